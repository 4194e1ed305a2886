/*
 * Event that carries an Orders result, read back through getOrders.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.api.response.Orders;

public class GetOrdersEvent {
    private Orders orders;

    public GetOrdersEvent(Orders orders, boolean append) {
        this.orders = orders;
    }

    public Orders getOrders() {
        return orders;
    }
}
