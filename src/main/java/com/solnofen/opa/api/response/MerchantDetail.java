/*
 * Holds one merchant detail payload with merchant info, products, categories, banners, promos, a
 * discount flag and two integer amounts. Each field is mapped from the JSON key in its
 * SerializedName. The getters and setters only store and return fields, and nothing combines the
 * values.
 */
package com.solnofen.opa.api.response;

import com.solnofen.opa.model.MerchantBanner;
import com.solnofen.opa.model.Promo;
import com.solnofen.opa.model.PromoBanner;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantDetail {
    /**
     * The info key is read as a list, so it maps to Merchants rather than to a single merchant.
     */
    @SerializedName("info")
    @Expose
    Merchants merchants;

    @SerializedName("produk")
    @Expose
    Products products;

    /**
     * Categories are read from the pemilik key, not from a key named after categories.
     */
    @SerializedName("pemilik")
    @Expose
    MerchantCategories categories;

    /**
     * The SerializedName fixes the JSON key, so this field and its isUse_discount and
     * setUse_discount accessors can be renamed without changing parsing.
     */
    @SerializedName("use_discount")
    @Expose
    boolean use_discount;

    /**
     * These list fields stay null when their key is absent, so check them before iterating.
     */
    @SerializedName("banner")
    @Expose
    List<MerchantBanner> merchantBanners;

    @SerializedName("promo")
    @Expose
    List<Promo> promo;

    @SerializedName("promo_banners")
    @Expose
    List<PromoBanner> promoBanners;

    /**
     * As primitives, charge and fee default to 0 when their key is missing, so an absent value
     * reads as zero rather than null.
     */
    @SerializedName("charge")
    @Expose
    int charge;

    @SerializedName("fee")
    @Expose
    int fee;

    public MerchantCategories getCategories() {
        return categories;
    }

    public Merchants getMerchants() {
        return merchants;
    }

    public Products getProducts() {
        return products;
    }

    public void setCategories(MerchantCategories categories) {
        this.categories = categories;
    }

    public void setMerchants(Merchants merchants) {
        this.merchants = merchants;
    }

    public void setProducts(Products products) {
        this.products = products;
    }

    public boolean isUse_discount() {
        return use_discount;
    }

    public void setUse_discount(boolean use_discount) {
        this.use_discount = use_discount;
    }

    public List<MerchantBanner> getMerchantBanners() {
        return merchantBanners;
    }

    public void setMerchantBanners(List<MerchantBanner> merchantBanners) {
        this.merchantBanners = merchantBanners;
    }

    public List<Promo> getPromo() {
        return promo;
    }

    public void setPromo(List<Promo> promo) {
        this.promo = promo;
    }

    public List<PromoBanner> getPromoBanners() {
        return promoBanners;
    }

    public void setPromoBanners(List<PromoBanner> promoBanners) {
        this.promoBanners = promoBanners;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }
}
