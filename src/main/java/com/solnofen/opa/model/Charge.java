/*
 * Holds one charge record. Gson fills it from JSON keys, and Realm stores it as a database object
 * keyed by id.
 */
package com.solnofen.opa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Charge extends RealmObject {

    @Expose
    @SerializedName("id")
    @PrimaryKey
    private String id;

    @Expose
    @SerializedName("batas_bawah")
    private int bottomBound;

    @Expose
    @SerializedName("batas_atas")
    private int topBound;

    @Expose
    @SerializedName("nominal")
    private int nominal;

    @Expose
    @SerializedName("status")
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBottomBound() {
        return bottomBound;
    }

    public void setBottomBound(int bottomBound) {
        this.bottomBound = bottomBound;
    }

    public int getTopBound() {
        return topBound;
    }

    public void setTopBound(int topBound) {
        this.topBound = topBound;
    }

    public int getNominal() {
        return nominal;
    }

    public void setNominal(int nominal) {
        this.nominal = nominal;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Realm needs a public no-argument constructor to create instances. Gson can also use it when
     * it maps JSON into a Charge.
     */
    public Charge() {
    }

}
