/*
 * Stores the logged-in consumer in Realm and is also the Gson target of the profile response, so
 * each field carries both a server key and a Realm column. userId is the primary key: Realm
 * inserts or updates by it, and DBController.getUser queries on it.
 */
package com.solnofen.opa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class User extends RealmObject {

    @SerializedName("id_konsumen")
    @Expose
    @PrimaryKey
    String userId;

    @SerializedName("nama")
    @Expose
    String name;

    @SerializedName("no_hp")
    @Expose
    String phone;

    @SerializedName("alamat")
    @Expose
    String address;

    @SerializedName("foto")
    @Expose
    String photo;

    @SerializedName("avatar")
    @Expose
    String avatar;

    @SerializedName("id_provinsi")
    @Expose
    String provinceId;

    @SerializedName("id_kota")
    @Expose
    String cityId;

    /**
     * The coordinates are doubles, so a key missing from the server leaves 0.0 rather than null.
     */
    @SerializedName("latitude")
    @Expose
    double latitude;

    @SerializedName("longitude")
    @Expose
    double longitude;

    public User() {
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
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

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * On a managed Realm object these setters must run inside a write transaction; an unmanaged
     * instance can be set freely before it is copied in.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
