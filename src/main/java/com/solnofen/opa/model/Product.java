/*
 * Carries a product as Gson builds it from JSON, with @SerializedName mapping each server key to a
 * field, and lets it be handed between components as a Parcelable. A second group of fields with
 * no JSON keys (promo type, promo flag, free item) is set afterwards through setters. Parcel
 * encoding is delegated to ProductParcelablePlease in both directions, so this class only supplies
 * the entry points.
 */
package com.solnofen.opa.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {

    @SerializedName("id_produk")
    @Expose
    String productId;

    @SerializedName("id_pemilik")
    @Expose
    String merchantId;

    @SerializedName("id_kategori")
    @Expose
    String categoryId;

    @SerializedName("nama_produk")
    @Expose
    String name;

    @SerializedName("stok")
    @Expose
    int stock;

    /**
     * The field keeps its server name in Java too, and its getter is getMin_antar.
     */
    @SerializedName("min_antar")
    @Expose
    int min_antar;

    @SerializedName("keterangan")
    @Expose
    String details;

    @SerializedName("harga")
    @Expose
    int price;

    @SerializedName("harga_promo")
    @Expose
    int promoPrice;

    @SerializedName("catatan_promo")
    @Expose
    String promoNote;

    @SerializedName("status")
    @Expose
    int status;

    @SerializedName("foto")
    @Expose
    String photo;

    @SerializedName("versi")
    @Expose
    String version;

    @SerializedName("nama_kategori")
    @Expose
    String categoryName;

    int promoType;

    boolean isPromo;

    FreeItem freeItem;

    boolean isFreeItem;

    public Product() {
    }

    public String getProductId() {
        return productId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public int getPrice() {
        return price;
    }

    public int getPromoPrice() {
        return promoPrice;
    }

    public String getPromoNote() {
        return promoNote;
    }

    public int getPromoType() {
        return promoType;
    }

    public int getStock() {
        return stock;
    }

    public int getMin_antar() {
        return min_antar;
    }

    public FreeItem getFreeItem() {
        return freeItem;
    }

    public boolean isPromo() {
        return isPromo;
    }

    public boolean isFreeItem() {
        return isFreeItem;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPromoPrice(int promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPromoType(int promoType) {
        this.promoType = promoType;
    }

    public void setFreeItem(FreeItem freeItem) {
        this.freeItem = freeItem;
    }

    /**
     * Setter names differ from the getters: isPromo pairs with setPromo, and isFreeItem pairs with
     * setIsFreeItem.
     */
    public void setPromo(boolean isPromo) {
        this.isPromo = isPromo;
    }

    public void setIsFreeItem(boolean isFreeItem) {
        this.isFreeItem = isFreeItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing and reading both go through ProductParcelablePlease, so the order of fields is
        // defined in that one place.
        ProductParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel source) {
            // The object starts from the empty constructor, so any field the helper does not read
            // keeps its Java default (null, 0 or false).
            Product target = new Product();
            ProductParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
