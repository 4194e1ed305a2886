/*
 * Holds the details of a merchant being registered, with coordinates and region ids, and passes
 * them between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel are
 * the two halves of one format: fields go out and come back in the same fixed sequence, and the
 * receiver rebuilds the object through the no-argument constructor.
 */
package com.solnofen.opa.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PreActiveMerchant implements Parcelable {

    String name;

    String contact;

    String address;

    String email;

    double lat;

    double lng;

    String provinceId;

    String cityId;

    String photoLocalPath;

    public PreActiveMerchant() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getPhotoLocalPath() {
        return photoLocalPath;
    }

    public void setPhotoLocalPath(String photoLocalPath) {
        this.photoLocalPath = photoLocalPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(contact);
        dest.writeString(address);
        dest.writeString(email);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(provinceId);
        dest.writeString(cityId);
        dest.writeString(photoLocalPath);
    }

    public static final Creator<PreActiveMerchant> CREATOR = new Creator<PreActiveMerchant>() {
        @Override
        public PreActiveMerchant createFromParcel(Parcel source) {
            // Reads must mirror writeToParcel exactly, since a Parcel carries no field names.
            // Swapping lat and lng on one side would silently swap the coordinates, and a
            // readDouble where a string was written would misread every later field. Null strings
            // come back as null, because writeString records null.
            PreActiveMerchant target = new PreActiveMerchant();
            target.name = source.readString();
            target.contact = source.readString();
            target.address = source.readString();
            target.email = source.readString();
            target.lat = source.readDouble();
            target.lng = source.readDouble();
            target.provinceId = source.readString();
            target.cityId = source.readString();
            target.photoLocalPath = source.readString();
            return target;
        }

        @Override
        public PreActiveMerchant[] newArray(int size) {
            return new PreActiveMerchant[size];
        }
    };
}
