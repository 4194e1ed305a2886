/*
 * Flattens an Order into a Parcel and restores it. The fields are ids, names, dates, amounts,
 * delivery and customer addresses, coordinates, status, notes and charge. Each value is written
 * and read in one fixed order. Strings, ints and doubles are consumed purely by position, so
 * inserting, removing or reordering a field in one method without the other shifts every later
 * value into the wrong field.
 */
package com.solnofen.opa.model;

import android.os.Parcel;

public class OrderParcelablePlease {

  public static void writeToParcel(Order instance, Parcel dest, int flags) {
    dest.writeString(instance.orderId);
    dest.writeString(instance.productName);
    dest.writeString(instance.categoryName);
    dest.writeString(instance.customerId);
    dest.writeString(instance.merchantId);
    dest.writeString(instance.orderDate);
    dest.writeString(instance.processDate);
    // total and fee are whole ints, so amounts cross the Parcel without rounding.
    dest.writeInt(instance.total);
    dest.writeInt(instance.fee);
    dest.writeString(instance.addressType);
    dest.writeString(instance.deliveryAddress);
    dest.writeString(instance.addressDetails);
    // The delivery coordinates are stored as doubles, so the location keeps full precision across
    // the round trip.
    dest.writeDouble(instance.latitudeDelivery);
    dest.writeDouble(instance.longitudeDelivery);
    dest.writeString(instance.deliveryEstimationId);
    dest.writeString(instance.deliveryEstimationNote);
    dest.writeString(instance.customerName);
    dest.writeString(instance.customerAddress);
    dest.writeString(instance.customerContact);
    // The customer's position is written as latitude and then longitude. costumerPosLng is used as
    // spelled in both methods.
    dest.writeDouble(instance.customerPosLat);
    dest.writeDouble(instance.costumerPosLng);
    dest.writeInt(instance.status);
    dest.writeString(instance.merchantName);
    dest.writeString(instance.jargon);
    dest.writeString(instance.customerNote);
    // charge is the last value. Any new field added after it must also be read after it.
    dest.writeInt(instance.charge);
  }

  public static void readFromParcel(Order instance, Parcel in) {
    instance.orderId = in.readString();
    instance.productName = in.readString();
    instance.categoryName = in.readString();
    instance.customerId = in.readString();
    instance.merchantId = in.readString();
    instance.orderDate = in.readString();
    instance.processDate = in.readString();
    instance.total = in.readInt();
    instance.fee = in.readInt();
    instance.addressType = in.readString();
    instance.deliveryAddress = in.readString();
    instance.addressDetails = in.readString();
    instance.latitudeDelivery = in.readDouble();
    instance.longitudeDelivery = in.readDouble();
    instance.deliveryEstimationId = in.readString();
    instance.deliveryEstimationNote = in.readString();
    instance.customerName = in.readString();
    instance.customerAddress = in.readString();
    instance.customerContact = in.readString();
    instance.customerPosLat = in.readDouble();
    instance.costumerPosLng = in.readDouble();
    instance.status = in.readInt();
    instance.merchantName = in.readString();
    instance.jargon = in.readString();
    instance.customerNote = in.readString();
    instance.charge = in.readInt();
  }
}
