// Stand-in for com.yayandroid.locationmanager.configuration.LocationConfiguration (yayandroid LocationManager).
package com.yayandroid.locationmanager.configuration;

public class LocationConfiguration {

    final String rationalMessage;
    final String gpsMessage;

    LocationConfiguration(String rationalMessage, String gpsMessage) {
        this.rationalMessage = rationalMessage;
        this.gpsMessage = gpsMessage;
    }
}
