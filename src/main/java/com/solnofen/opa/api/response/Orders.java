/*
 * Parceling writes the list with writeTypedList, which records the size and then writes each Order
 * through its own writeToParcel. CREATOR reads the list back in the same order into a new Orders
 * using Order.CREATOR.
 */
package com.solnofen.opa.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnofen.opa.model.Order;

import java.util.ArrayList;

/**
 * A concrete Order list type for Gson that can also travel in a Bundle.
 */
public class Orders extends ArrayList<Order> implements Parcelable {

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this);
    }

    public static final Creator<Orders> CREATOR = new Creator<Orders>() {
        @Override
        public Orders createFromParcel(Parcel source) {
            Orders orders = new Orders();
            source.readTypedList(orders, Order.CREATOR);
            return orders;
        }

        @Override
        public Orders[] newArray(int size) {
            return new Orders[size];
        }
    };
}
