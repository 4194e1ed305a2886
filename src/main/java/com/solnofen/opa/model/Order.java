/*
 * Gson model of an order as getOrders and getOrderDetail return it: ids, dates, money amounts,
 * delivery data, customer data, status and merchant name. Dates stay as the server's strings and
 * are not parsed here. Amounts are ints, and total, fee and charge are separate fields with no
 * arithmetic done on them in this class. It is Parcelable through OrderParcelablePlease, and
 * Orders relies on it through Order.CREATOR to read its list back.
 */
package com.solnofen.opa.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Order implements Parcelable {

    @SerializedName("id_order")
    @Expose
    String orderId;

    @SerializedName("nama_produk")
    @Expose
    String productName;

    @SerializedName("nama_kategori")
    @Expose
    String categoryName;

    @SerializedName("id_konsumen")
    @Expose
    String customerId;

    @SerializedName("id_pemilik")
    @Expose
    String merchantId;

    /**
     * orderDate and processDate are raw strings, and any formatting is left to whoever reads them.
     */
    @SerializedName("tanggal_order")
    @Expose
    String orderDate;

    @SerializedName("tanggal_proses")
    @Expose
    String processDate;

    @SerializedName("total")
    @Expose
    int total;

    @SerializedName("fee")
    @Expose
    int fee;

    /**
     * tipe_antar arrives here as a string, while NewOrder keeps the delivery type as an int.
     */
    @SerializedName("tipe_antar")
    @Expose
    String addressType;

    @SerializedName("alamat_antar")
    @Expose
    String deliveryAddress;

    /**
     * The catatan key, which NetworkService.order sends as the note, is stored as addressDetails.
     * The customer's own note is the separate catatan_konsumen.
     */
    @SerializedName("catatan")
    @Expose
    String addressDetails;

    /**
     * Two coordinate pairs are kept, the delivery point and the customer's position, and each is
     * 0.0 when its keys are missing.
     */
    @SerializedName("latitude_antar")
    @Expose
    double latitudeDelivery;

    @SerializedName("longitude_antar")
    @Expose
    double longitudeDelivery;

    @SerializedName("id_perkiraan_antar")
    @Expose
    String deliveryEstimationId;

    @SerializedName("perkiraan_antar")
    @Expose
    String deliveryEstimationNote;

    @SerializedName("nama_konsumen")
    @Expose
    String customerName;

    @SerializedName("alamat_konsumen")
    @Expose
    String customerAddress;

    @SerializedName("hp_konsumen")
    @Expose
    String customerContact;

    @SerializedName("latitude_konsumen")
    @Expose
    double customerPosLat;

    @SerializedName("longitude_konsumen")
    @Expose
    double costumerPosLng;

    @SerializedName("status")
    @Expose
    int status;

    @SerializedName("nama_pemilik")
    @Expose
    String merchantName;

    @SerializedName("jargon")
    @Expose
    String jargon;

    @SerializedName("catatan_konsumen")
    @Expose
    String customerNote;

    /**
     * charge is read next to total and fee, and a missing key gives 0.
     */
    @SerializedName("charge")
    @Expose
    int charge;

    public Order() {
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public int getTotal() {
        return total;
    }

    public int getFee() {
        return fee;
    }

    public int getCharge() {
        return charge;
    }

    public int getStatus() {
        return status;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getCustomerNote() {
        return customerNote;
    }

    public String getDeliveryEstimationNote() {
        return deliveryEstimationNote;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getAddressDetails() {
        return addressDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        OrderParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            Order target = new Order();
            OrderParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
