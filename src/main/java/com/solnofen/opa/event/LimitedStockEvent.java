/*
 * A value object naming a product and its stock count. All three fields are set once in the
 * constructor and have no setters.
 */
package com.solnofen.opa.event;

public class LimitedStockEvent {
    private String productId;
    private String productName;
    private int stock;

    public LimitedStockEvent(String productId, String productName, int stock) {
        this.productId = productId;
        this.productName = productName;
        this.stock = stock;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getStock() {
        return stock;
    }
}
