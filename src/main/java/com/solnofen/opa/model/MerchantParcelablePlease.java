/*
 * Flattens a Merchant into a Parcel and restores it field by field. Strings, ints and doubles are
 * read in the same order they were written. A Parcel carries no field names, so any change to the
 * order has to be made in both methods together.
 */
package com.solnofen.opa.model;

import android.os.Parcel;

public class MerchantParcelablePlease {

  public static void writeToParcel(Merchant instance, Parcel dest, int flags) {
    dest.writeString(instance.merchantId);
    dest.writeString(instance.credit);
    dest.writeString(instance.genreId);
    dest.writeString(instance.categoryId);
    dest.writeInt(instance.type);
    dest.writeString(instance.name);
    dest.writeString(instance.jargon);
    dest.writeString(instance.address);
    dest.writeInt(instance.minimumPriceOrder);
    dest.writeString(instance.handphone);
    dest.writeString(instance.provinceId);
    dest.writeString(instance.cityId);
    // The coordinates are written as full doubles, so latitude and longitude come back without
    // losing precision.
    dest.writeDouble(instance.latitude);
    dest.writeDouble(instance.longitude);
    dest.writeInt(instance.radiusId);
    dest.writeString(instance.photo);
    dest.writeString(instance.avatar);
    dest.writeString(instance.merchantCode);
    dest.writeInt(instance.status);
    // open_status sits between status and radius. If the reader's order drifted, one int would
    // silently fill another field, because the Parcel checks nothing but position.
    dest.writeInt(instance.open_status);
    dest.writeInt(instance.radius);
    dest.writeString(instance.cityName);
  }

  public static void readFromParcel(Merchant instance, Parcel in) {
    instance.merchantId = in.readString();
    instance.credit = in.readString();
    instance.genreId = in.readString();
    instance.categoryId = in.readString();
    instance.type = in.readInt();
    instance.name = in.readString();
    instance.jargon = in.readString();
    instance.address = in.readString();
    instance.minimumPriceOrder = in.readInt();
    instance.handphone = in.readString();
    instance.provinceId = in.readString();
    instance.cityId = in.readString();
    instance.latitude = in.readDouble();
    instance.longitude = in.readDouble();
    instance.radiusId = in.readInt();
    instance.photo = in.readString();
    instance.avatar = in.readString();
    instance.merchantCode = in.readString();
    instance.status = in.readInt();
    instance.open_status = in.readInt();
    instance.radius = in.readInt();
    instance.cityName = in.readString();
  }
}
