/*
 * Event that carries a product id in a public field, in the same shape as AddToFavoriteEvent.
 */
package com.solnofen.opa.event;

public class RemoveFromFavoriteEvent {
    public String productId;

    public RemoveFromFavoriteEvent(String productId){
        this.productId = productId;
    }
}
