/*
 * Named ArrayList of Province, so the list has its own concrete class.
 */
package com.solnofen.opa.api.response;

import com.solnofen.opa.model.Province;

import java.util.ArrayList;

public class ProvinceList extends ArrayList<Province> {
}
