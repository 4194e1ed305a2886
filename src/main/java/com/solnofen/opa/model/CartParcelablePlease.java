/*
 * Writes a Cart's order items, merchant and total price into a Parcel and reads them back. A
 * Parcel holds no field names, so readFromParcel must take values in exactly the order
 * writeToParcel put them in.
 */
package com.solnofen.opa.model;

import android.os.Parcel;

import java.util.ArrayList;

public class CartParcelablePlease {

  public static void writeToParcel(Cart instance, Parcel dest, int flags) {
    // A byte of 1 or 0 comes before the list. That way a null list is read back as null, not as an
    // empty list.
    dest.writeByte((byte) (instance.orderItems != null ? 1 : 0));
    if (instance.orderItems != null) {
      dest.writeList(instance.orderItems);
    }
    dest.writeParcelable(instance.merchant, flags);
    dest.writeInt(instance.totalPrice);
  }

  public static void readFromParcel(Cart instance, Parcel in) {
    boolean orderItemsNullHelper;
    orderItemsNullHelper = in.readByte() == 1;
    if (orderItemsNullHelper) {
      ArrayList<OrderItem> orderItemsListHelper = new ArrayList<>();
      //noinspection unchecked
      in.readList(orderItemsListHelper, OrderItem.class.getClassLoader());
      instance.orderItems = orderItemsListHelper;
    } else {

      instance.orderItems = null;
    }
    // The merchant is read with Merchant's class loader so that the class name recorded for the
    // nested Parcelable can be resolved.
    instance.merchant = in.readParcelable(Merchant.class.getClassLoader());
    instance.totalPrice = in.readInt();
  }
}
