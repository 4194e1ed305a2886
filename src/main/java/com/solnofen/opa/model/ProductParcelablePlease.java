/*
 * Copies a Product to and from a Parcel. Its strings, ints, promo flags and nested free item are
 * written in one order and read back in that same order. The nested FreeItem travels as a
 * Parcelable and is rebuilt with FreeItem's class loader.
 */
package com.solnofen.opa.model;

import android.os.Parcel;

public class ProductParcelablePlease {

  public static void writeToParcel(Product instance, Parcel dest, int flags) {
    dest.writeString(instance.productId);
    dest.writeString(instance.merchantId);
    dest.writeString(instance.categoryId);
    dest.writeString(instance.name);
    dest.writeInt(instance.stock);
    dest.writeInt(instance.min_antar);
    dest.writeString(instance.details);
    dest.writeInt(instance.price);
    dest.writeInt(instance.promoPrice);
    dest.writeString(instance.promoNote);
    dest.writeInt(instance.status);
    dest.writeString(instance.photo);
    dest.writeString(instance.version);
    dest.writeString(instance.categoryName);
    dest.writeInt(instance.promoType);
    // isPromo is a single byte where 1 means true. On reading, anything other than 1 becomes
    // false.
    dest.writeByte((byte) (instance.isPromo ? 1 : 0));
    // writeParcelable records a null marker when there is no free item, and readParcelable then
    // returns null. A product without a free item therefore round-trips with freeItem still null.
    dest.writeParcelable(instance.freeItem, flags);
    dest.writeByte((byte) (instance.isFreeItem ? 1 : 0));
  }

  public static void readFromParcel(Product instance, Parcel in) {

    instance.productId = in.readString();
    instance.merchantId = in.readString();
    instance.categoryId = in.readString();
    instance.name = in.readString();
    instance.stock = in.readInt();
    instance.min_antar = in.readInt();
    instance.details = in.readString();
    instance.price = in.readInt();
    instance.promoPrice = in.readInt();
    instance.promoNote = in.readString();
    instance.status = in.readInt();
    instance.photo = in.readString();
    instance.version = in.readString();
    instance.categoryName = in.readString();
    instance.promoType = in.readInt();
    instance.isPromo = in.readByte() == 1;
    instance.freeItem = in.readParcelable(FreeItem.class.getClassLoader());
    instance.isFreeItem = in.readByte() == 1;
  }
}
