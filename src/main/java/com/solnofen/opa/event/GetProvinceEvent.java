/*
 * Event that carries a ProvinceList, set once in the constructor and read through getProvinces.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.api.response.ProvinceList;

public class GetProvinceEvent {
    private ProvinceList provinces;

    public GetProvinceEvent(ProvinceList provinces) {
        this.provinces = provinces;
    }

    public ProvinceList getProvinces() {
        return provinces;
    }
}
