/*
 * Gson target for a province, mapped from id_provinsi, nama_provinsi and status; the setters also
 * let one be built by hand.
 */
package com.solnofen.opa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Province {

    @SerializedName("id_provinsi")
    @Expose
    String provinceId;

    @SerializedName("nama_provinsi")
    @Expose
    String name;

    /**
     * The field has a setter but no getter, so outside code can write it but never read it.
     */
    @SerializedName("status")
    @Expose
    int status;

    public Province() {
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getName() {
        return name;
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
