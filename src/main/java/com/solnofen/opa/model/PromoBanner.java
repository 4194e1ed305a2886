/*
 * Gson target for a promotion banner, mapping id_banner and gambar to id and image; a Promo holds
 * a list of these.
 */
package com.solnofen.opa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoBanner {

    @SerializedName("id_banner")
    @Expose
    String id;

    @SerializedName("gambar")
    @Expose
    String image;

    public PromoBanner() {
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }
}
