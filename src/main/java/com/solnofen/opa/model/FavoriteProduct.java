/*
 * One entry of the favorites list; only the product id is read, from id_produk.
 */
package com.solnofen.opa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavoriteProduct {

    @SerializedName("id_produk")
    @Expose
    String productId;

    public FavoriteProduct() {
    }

    public String getProductId() {
        return productId;
    }
}
