/*
 * Flattens a NewOrder into a Parcel and restores it: its nested cart, delivery type, address,
 * note, coordinates and fee.
 */
package com.solnofen.opa.model;

public class NewOrderParcelablePlease {

  public static void writeToParcel(com.solnofen.opa.model.NewOrder instance, android.os.Parcel dest, int flags) {
    // The cart is written as a nested Parcelable, which records its class. readFromParcel loads it
    // with Cart's class loader so that the class can be found.
    dest.writeParcelable(instance.cart, flags);
    dest.writeInt(instance.deliveryType);
    dest.writeString(instance.deliveryAddres);
    dest.writeString(instance.note);
    dest.writeDouble(instance.latitude);
    dest.writeDouble(instance.longitude);
    dest.writeInt(instance.fee);
  }

  public static void readFromParcel(NewOrder instance,  android.os.Parcel in) {
    instance.cart = in.readParcelable(Cart.class.getClassLoader());
    instance.deliveryType = in.readInt();
    instance.deliveryAddres = in.readString();
    instance.note = in.readString();
    instance.latitude = in.readDouble();
    instance.longitude = in.readDouble();
    instance.fee = in.readInt();
  }
}
