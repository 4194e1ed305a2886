/*
 * A value object for a location: two double coordinates and an address string, fixed at
 * construction with no setters.
 */
package com.solnofen.opa.event;

public class LocationChangeEvent {
    private double latitude;
    private double longitude;
    private String address;

    public LocationChangeEvent(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
