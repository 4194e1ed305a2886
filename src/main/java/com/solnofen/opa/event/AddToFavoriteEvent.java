/*
 * Event that carries a product id in a public, mutable field.
 */
package com.solnofen.opa.event;

public class AddToFavoriteEvent {
    public String productId;

    public AddToFavoriteEvent(String productId){
        this.productId = productId;
    }
}
