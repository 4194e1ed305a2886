/*
 * Reply to NetworkService.order. Besides the fields of OpaResponse, Gson fills the new order id
 * from id_order and the product list from produk_habis, and each stays null when its key is
 * missing.
 */
package com.solnofen.opa.api.response;

import com.solnofen.opa.model.Product;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderResponse extends OpaResponse {
    @SerializedName("id_order")
    @Expose
    String orderId;

    @SerializedName("produk_habis")
    @Expose
    List<Product> unavailableProducts;

    public OrderResponse(Object result) {
        super(result);
    }

    public String getorderId() {
        return orderId;
    }

    public List<Product> getUnavailableProducts() {
        return unavailableProducts;
    }
}
