/*
 * One product line of an order or cart: product and merchant ids, name, quantity, note, prices,
 * status, photo, category and promo data. Gson fills the exposed fields from the server's keys.
 * canDeliver is not exposed and is set only through setCanDeliver. The setters also let code build
 * items locally, and the class is Parcelable through OrderItemParcelablePlease.
 */
package com.solnofen.opa.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderItem implements Parcelable {

    @SerializedName("id_produk")
    @Expose
    String productId;

    @SerializedName("id_pemilik")
    @Expose
    String merchantId;

    @SerializedName("nama_produk")
    @Expose
    String productName;

    /**
     * The quantity, read from kuantitas; getCount and setCount use this name.
     */
    @SerializedName("kuantitas")
    @Expose
    int count;

    @SerializedName("keterangan")
    @Expose
    String details;

    /**
     * price, promoPrice and totalPrice are three separate ints. totalPrice comes from subtotal and
     * is not recalculated from count and price here.
     */
    @SerializedName("harga")
    @Expose
    int price;

    @SerializedName("harga_promo")
    @Expose
    int promoPrice;

    @SerializedName("subtotal")
    @Expose
    int totalPrice;

    @SerializedName("status")
    @Expose
    int status;

    boolean canDeliver;

    @SerializedName("foto")
    @Expose
    String photo;

    @SerializedName("nama_kategori")
    @Expose
    String categoryName;

    /**
     * Read from gratis; its getter is isFreeItem and its setter is setIsFreeItem.
     */
    @SerializedName("gratis")
    @Expose
    boolean isFreeItem;

    /**
     * The promo product id, read from id_produk_promo; it is null when the reply has no such key.
     */
    @SerializedName("id_produk_promo")
    @Expose
    String promoItemId;

    public OrderItem() {
    }

    public String getProductId() {
        return productId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getProductName() {
        return productName;
    }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    public int getPromoPrice() {
        return promoPrice;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPromoItemId() {
        return promoItemId;
    }

    public boolean isCanDeliver() {
        return canDeliver;
    }

    public boolean isFreeItem() {
        return isFreeItem;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPromoPrice(int promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setPromoItemId(String promoItemId) {
        this.promoItemId = promoItemId;
    }

    public void setCanDeliver(boolean canDeliver) {
        this.canDeliver = canDeliver;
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
        OrderItemParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            // Filled by the helper after being built with the no-argument constructor.
            OrderItem target = new OrderItem();
            OrderItemParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
