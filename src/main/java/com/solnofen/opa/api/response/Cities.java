/*
 * Named ArrayList of City, so the list has its own concrete class.
 */
package com.solnofen.opa.api.response;

import com.solnofen.opa.model.City;

import java.util.ArrayList;

public class Cities extends ArrayList<City> {
}
