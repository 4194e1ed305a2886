/*
 * Gson model for one city row from getCities, mapping the server keys to the city id, province id,
 * name and an int status. The no-argument constructor and the setters also let code build a City
 * by hand.
 */
package com.solnofen.opa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class City {

    @SerializedName("id_kota")
    @Expose
    String cityId;

    @SerializedName("id_provinsi")
    @Expose
    String provinceId;

    @SerializedName("nama_kota")
    @Expose
    String name;

    @SerializedName("status")
    @Expose
    int status;

    public City() {
    }

    public String getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
