/*
 * Event that carries a Cities list, set once at construction and read through getCities.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.api.response.Cities;

public class GetCityEvent {
    private Cities cities;

    public GetCityEvent(Cities cities) {
        this.cities = cities;
    }

    public Cities getCities() {
        return cities;
    }
}
