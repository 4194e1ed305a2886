/*
 * Carries one loading flag, true or false, fixed at construction.
 */
package com.solnofen.opa.event;

public class NearbyMerchantLoadEvent {
    private boolean loading;

    public NearbyMerchantLoadEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
