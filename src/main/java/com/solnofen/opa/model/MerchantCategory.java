/*
 * A merchant category that Gson reads from the server and Realm stores. categoryId is the primary
 * key, so two objects with the same id map to one stored row.
 */
package com.solnofen.opa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class MerchantCategory extends RealmObject {

    @SerializedName("id_kategori")
    @Expose
    @PrimaryKey
    String categoryId;

    @SerializedName("nama_kategori")
    @Expose
    String name;

    @SerializedName("berlangganan")
    @Expose
    boolean subscribed;

    public MerchantCategory() {
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    /**
     * On an object managed by Realm, this change must run inside a write transaction.
     */
    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
