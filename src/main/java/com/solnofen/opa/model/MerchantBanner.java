/*
 * Gson model for a banner: an id from id_banner and an image value from gambar. Both can also be
 * set by hand through setters.
 */
package com.solnofen.opa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantBanner {

    @SerializedName("id_banner")
    @Expose
    String id;

    @SerializedName("gambar")
    @Expose
    String image;

    public MerchantBanner() {
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
