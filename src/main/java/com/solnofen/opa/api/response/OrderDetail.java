package com.solnofen.opa.api.response;

import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.Order;
import com.solnofen.opa.model.OrderItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The order with its items and its merchant; merchant is null once the shop has been deleted.
 */
public class OrderDetail {
    @SerializedName("order")
    @Expose
    Order order;

    @SerializedName("pemilik")
    @Expose
    Merchant merchant;

    @SerializedName("item")
    @Expose
    List<OrderItem> items;

    public Order getOrder() {
        return order;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    public List<OrderItem> getItems() {
        return items;
    }
}
