/*
 * Holds what the checkout flow collects before NetworkService.order is called: the Cart, delivery
 * type, address, note, coordinates and fee. Nothing here talks to the network. Because order takes
 * strings, the caller must turn the int and double fields into text. It is Parcelable through
 * NewOrderParcelablePlease, so it can pass between screens.
 */
package com.solnofen.opa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NewOrder implements Parcelable {

    /**
     * Provides the items, the merchant and the total for the order.
     */
    Cart cart;

    int deliveryType;

    String deliveryAddres;

    String note;

    double latitude;

    double longitude;

    /**
     * The fee as an int, the same type that Fee.getFee returns.
     */
    int fee;

    public NewOrder() {
    }

    public Cart getCart() {
        return cart;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public String getDeliveryAddres() {
        return deliveryAddres;
    }

    public String getNote() {
        return note;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getFee() {
        return fee;
    }

    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setDeliveryAddres(String deliveryAddres) {
        this.deliveryAddres = deliveryAddres;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        NewOrderParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<NewOrder> CREATOR = new Creator<NewOrder>() {
        @Override
        public NewOrder createFromParcel(Parcel source) {
            // Created empty and then filled by the helper.
            NewOrder target = new NewOrder();
            NewOrderParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public NewOrder[] newArray(int size) {
            return new NewOrder[size];
        }
    };
}
