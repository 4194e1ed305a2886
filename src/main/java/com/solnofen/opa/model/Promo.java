/*
 * Gson target for one promotion. Each field is filled from the server key named in its
 * @SerializedName, and the two lists nest FreeItem and PromoBanner objects parsed from the same
 * response. The class has only getters, so a Promo is read as received.
 */
package com.solnofen.opa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Promo {

    @SerializedName("id_promo")
    @Expose
    String id;

    @SerializedName("tipe")
    @Expose
    int type;

    @SerializedName("nama_promo")
    @Expose
    String name;

    @SerializedName("keterangan")
    @Expose
    String details;

    @SerializedName("id_pemilik")
    @Expose
    String merchantId;

    @SerializedName("nama_pemilik")
    @Expose
    String merchantName;

    /**
     * The value stays as the raw string from the response, and nothing here parses it into a date.
     */
    @SerializedName("tanggal_selesai")
    @Expose
    String endDate;

    /**
     * This is null when the response lacks the key, because Gson leaves absent fields unset.
     */
    @SerializedName("item_gratis")
    @Expose
    List<FreeItem> freeItems;

    @SerializedName("banner")
    @Expose
    List<PromoBanner> promoBanners;

    public Promo() {
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getEndDate() {
        return endDate;
    }

    public List<FreeItem> getFreeItems() {
        return freeItems;
    }

    public List<PromoBanner> getPromoBanners() {
        return promoBanners;
    }
}
