/*
 * Named ArrayList of Merchant, so the list has its own concrete class.
 */
package com.solnofen.opa.api.response;

import com.solnofen.opa.model.Merchant;

import java.util.ArrayList;

public class Merchants extends ArrayList<Merchant> {
}
