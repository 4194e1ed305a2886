/*
 * Describes a free-item offer as Gson reads it: one product with its name, photo and quantity, and
 * a second product with the same fields under keys ending in 2. It is Parcelable, and
 * FreeItemParcelablePlease handles both writing and reading.
 */
package com.solnofen.opa.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FreeItem implements Parcelable {

    @SerializedName("id_item")
    @Expose
    String id;

    int type;

    @SerializedName("id_produk")
    @Expose
    String productId;

    @SerializedName("nama_produk")
    @Expose
    String productName;

    @SerializedName("foto")
    @Expose
    String photo;

    @SerializedName("kuantitas")
    @Expose
    int quantity;

    @SerializedName("id_produk2")
    @Expose
    String productId2;

    @SerializedName("nama_produk2")
    @Expose
    String productName2;

    @SerializedName("foto2")
    @Expose
    String photo2;

    @SerializedName("kuantitas2")
    @Expose
    int quantity2;

    /**
     * Like type, price2 and categoryName are left out of JSON parsing. Only their setters fill
     * them, and until then they are 0 and null.
     */
    int price2;

    String categoryName;

    public FreeItem() {
    }

    public String getProductId() {
        return productId;
    }

    public int getType() {
        return type;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getProductId2() {
        return productId2;
    }

    public String getProductName2() {
        return productName2;
    }

    public String getPhoto2() {
        return photo2;
    }

    public int getQuantity2() {
        return quantity2;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPrice2(int price2) {
        this.price2 = price2;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        FreeItemParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<FreeItem> CREATOR = new Creator<FreeItem>() {
        @Override
        public FreeItem createFromParcel(Parcel source) {
            // A new instance is made with the no-argument constructor and then filled by the
            // helper.
            FreeItem target = new FreeItem();
            FreeItemParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public FreeItem[] newArray(int size) {
            return new FreeItem[size];
        }
    };
}
