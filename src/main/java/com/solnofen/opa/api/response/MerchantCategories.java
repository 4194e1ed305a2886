/*
 * Named ArrayList of MerchantCategory, so the list has its own concrete class.
 */
package com.solnofen.opa.api.response;

import com.solnofen.opa.model.MerchantCategory;

import java.util.ArrayList;

public class MerchantCategories extends ArrayList<MerchantCategory> {
}
