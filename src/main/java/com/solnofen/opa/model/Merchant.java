/*
 * Gson model of a merchant as the server sends it: ids, contact data, location, minimum order,
 * status flags and photo links. Every field is @Expose, so the Gson from RestClient reads all of
 * them. Any key missing from the reply leaves its field at the default, for example 0.0 for a
 * missing latitude or null for a missing name. The class passes between screens as a Parcelable,
 * with both directions handled by MerchantParcelablePlease.
 */
package com.solnofen.opa.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Merchant implements Parcelable {

    @SerializedName("id_pemilik")
    @Expose
    String merchantId;

    @SerializedName("kredit")
    @Expose
    String credit;

    @SerializedName("id_genre")
    @Expose
    String genreId;

    @SerializedName("id_kategori")
    @Expose
    String categoryId;

    @SerializedName("tipe")
    @Expose
    int type;

    @SerializedName("nama_pemilik")
    @Expose
    String name;

    @SerializedName("jargon")
    @Expose
    String jargon;

    @SerializedName("alamat")
    @Expose
    String address;

    /**
     * The minimum order amount as an int; it reads as 0 when min_order is absent.
     */
    @SerializedName("min_order")
    @Expose
    int minimumPriceOrder;

    @SerializedName("no_hp")
    @Expose
    String handphone;

    @SerializedName("id_provinsi")
    @Expose
    String provinceId;

    @SerializedName("id_kota")
    @Expose
    String cityId;

    /**
     * Latitude and longitude are doubles here, while NetworkService sends coordinates as strings.
     */
    @SerializedName("latitude")
    @Expose
    double latitude;

    @SerializedName("longitude")
    @Expose
    double longitude;

    @SerializedName("id_radius")
    @Expose
    int radiusId;

    @SerializedName("foto")
    @Expose
    String photo;

    @SerializedName("avatar")
    @Expose
    String avatar;

    @SerializedName("kode_pemilik")
    @Expose
    String merchantCode;

    /**
     * status and open_status come from separate keys and are kept apart.
     */
    @SerializedName("status")
    @Expose
    int status;

    @SerializedName("open_status")
    @Expose
    int open_status;

    /**
     * radius is an int read from radius, separate from radiusId, which comes from id_radius.
     */
    @SerializedName("radius")
    @Expose
    int radius;

    @SerializedName("nama_kota")
    @Expose
    String cityName;

    public Merchant() {
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public String getJargon() {
        return jargon;
    }

    public String getAddress() {
        return address;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getRadius() {
        return radius;
    }

    public int getStatus() {
        return status;
    }

    public int getOpen_status() {
        return open_status;
    }

    public int getMinimumPriceOrder() {
        return minimumPriceOrder;
    }

    public int getType() {
        return type;
    }

    public String getHandphone() {
        return handphone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MerchantParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<Merchant> CREATOR = new Creator<Merchant>() {
        @Override
        public Merchant createFromParcel(Parcel source) {
            // Reading needs the public no-argument constructor, because the helper fills a new
            // instance.
            Merchant target = new Merchant();
            MerchantParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public Merchant[] newArray(int size) {
            return new Merchant[size];
        }
    };
}
