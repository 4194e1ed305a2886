/*
 * Copies an OrderItem's ids, name, count, prices, status, flags, photo, category and promo item id
 * to and from a Parcel. Each read follows the matching write in the same order.
 */
package com.solnofen.opa.model;

import android.os.Parcel;

public class OrderItemParcelablePlease {

  public static void writeToParcel(OrderItem instance, Parcel dest, int flags) {
    dest.writeString(instance.productId);
    dest.writeString(instance.merchantId);
    dest.writeString(instance.productName);
    dest.writeInt(instance.count);
    dest.writeString(instance.details);
    dest.writeInt(instance.price);
    dest.writeInt(instance.promoPrice);
    dest.writeInt(instance.totalPrice);
    dest.writeInt(instance.status);
    // Booleans go as a single byte, 1 for true and 0 for false. The reader treats only 1 as true,
    // so any other byte reads back as false.
    dest.writeByte((byte) (instance.canDeliver ? 1 : 0));
    dest.writeString(instance.photo);
    dest.writeString(instance.categoryName);
    // isFreeItem sits between categoryName and promoItemId. Both methods must keep this slot in
    // the same place.
    dest.writeByte((byte) (instance.isFreeItem ? 1 : 0));
    dest.writeString(instance.promoItemId);
  }

  public static void readFromParcel(OrderItem instance, Parcel in) {
    instance.productId = in.readString();
    instance.merchantId = in.readString();
    instance.productName = in.readString();
    instance.count = in.readInt();
    instance.details = in.readString();
    instance.price = in.readInt();
    instance.promoPrice = in.readInt();
    instance.totalPrice = in.readInt();
    instance.status = in.readInt();
    instance.canDeliver = in.readByte() == 1;
    instance.photo = in.readString();
    instance.categoryName = in.readString();
    instance.isFreeItem = in.readByte() == 1;
    instance.promoItemId = in.readString();
  }
}
