/*
 * Event that carries a Cart, set once at construction and read through getCart.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.model.Cart;

public class AddToCartEvent {
    Cart cart;

    public AddToCartEvent(Cart cart) {
        this.cart = cart;
    }

    public Cart getCart() {
        return cart;
    }
}
