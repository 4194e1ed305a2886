/*
 * Holds a checkout basket: the chosen order items, their merchant and a total price, all set by
 * callers through setters. Nothing here works out the total from the items. Both writing and
 * reading a parcel go through CartParcelablePlease, so writeToParcel and CREATOR stay in step as
 * long as both use that helper.
 */
package com.solnofen.opa.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Cart implements Parcelable {

    List<OrderItem> orderItems;

    Merchant merchant;

    int totalPrice;

    public Cart() {
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public Merchant getMerchant() {
        return merchant;
    }

    /**
     * The list is stored as given, not copied, so later changes made by the caller show up here.
     */
    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setMerchant(Merchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        CartParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<Cart> CREATOR = new Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel source) {
            // The helper fills an instance made by the no-argument constructor, so that
            // constructor must stay.
            Cart target = new Cart();
            CartParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };
}
