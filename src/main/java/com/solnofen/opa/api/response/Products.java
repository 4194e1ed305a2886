/*
 * Named ArrayList of Product, so the list has its own concrete class.
 */
package com.solnofen.opa.api.response;

import com.solnofen.opa.model.Product;

import java.util.ArrayList;

public class Products extends ArrayList<Product>{
}
