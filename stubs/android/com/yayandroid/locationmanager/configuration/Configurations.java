// Stand-in for com.yayandroid.locationmanager.configuration.Configurations (yayandroid LocationManager).
package com.yayandroid.locationmanager.configuration;

public final class Configurations {

    private Configurations() {
    }

    public static LocationConfiguration defaultConfiguration(String rationalMessage, String gpsMessage) {
        // Keeps only the two texts, with none of the library's permission, GPS or timing settings.
        return new LocationConfiguration(rationalMessage, gpsMessage);
    }
}
