/*
 * Copies a FreeItem's fields to and from a Parcel as a flat run of strings and ints. Each read
 * takes the next value in the Parcel whatever its name, so the read order must match the write
 * order exactly.
 */
package com.solnofen.opa.model;

import android.os.Parcel;

public class FreeItemParcelablePlease {

  public static void writeToParcel(FreeItem instance, Parcel dest, int flags) {
    dest.writeString(instance.id);
    dest.writeInt(instance.type);
    dest.writeString(instance.productId);
    dest.writeString(instance.productName);
    dest.writeString(instance.photo);
    dest.writeInt(instance.quantity);
    // The second product's fields come after the first's. A new field must be placed at the same
    // position in both methods.
    dest.writeString(instance.productId2);
    dest.writeString(instance.productName2);
    dest.writeString(instance.photo2);
    dest.writeInt(instance.quantity2);
    dest.writeInt(instance.price2);
    dest.writeString(instance.categoryName);
  }

  public static void readFromParcel(FreeItem instance, Parcel in) {
    instance.id = in.readString();
    instance.type = in.readInt();
    instance.productId = in.readString();
    instance.productName = in.readString();
    instance.photo = in.readString();
    instance.quantity = in.readInt();
    instance.productId2 = in.readString();
    instance.productName2 = in.readString();
    instance.photo2 = in.readString();
    instance.quantity2 = in.readInt();
    instance.price2 = in.readInt();
    instance.categoryName = in.readString();
  }
}
