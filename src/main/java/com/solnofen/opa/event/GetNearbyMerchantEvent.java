/*
 * Event that carries a Merchants list and an append flag. Both can be changed through setters
 * after construction.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.api.response.Merchants;

public class GetNearbyMerchantEvent {
    private Merchants merchants;
    /**
     * The event only stores and returns this flag, and what a true value means is left to whoever
     * receives the event.
     */
    private boolean append;

    public GetNearbyMerchantEvent(Merchants merchants, boolean append) {
        this.merchants = merchants;
        this.append = append;
    }

    public Merchants getMerchants() {
        return merchants;
    }

    public void setMerchants(Merchants merchants) {
        this.merchants = merchants;
    }

    public boolean isAppend() {
        return append;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }
}
