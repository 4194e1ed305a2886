/*
 * Robolectric shadow for Geocoder. Forward lookups know two names, matched ignoring case, and
 * return an empty list for any other name. Reverse lookups return no address inside a small box
 * around one point. Anywhere else they return one Menteng address whose street depends on
 * latitude.
 */
package com.solnofen.opa;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The device's geocoding service: two places by name, and a street for any point outside the Monas park. */
@Implements(Geocoder.class)
public class PlaceGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<Address> found = new ArrayList<>();
        if (name.equalsIgnoreCase("Bundaran HI")) {
            // Gives only coordinates, with no address line or locality.
            found.add(address(-6.195, 106.823));
        } else if (name.equalsIgnoreCase("Monas")) {
            found.add(address(-6.176, 106.824));
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        // The box is ±0.003 degrees around (-6.1754, 106.8272). The Monas result (-6.176, 106.824)
        // is 0.0032 off in longitude, so it falls outside and gets a street.
        if (Math.abs(latitude + 6.1754) < 0.003 && Math.abs(longitude - 106.8272) < 0.003) {
            return new ArrayList<>();
        }
        Address address = address(latitude, longitude);
        // Points south of -6.19 get the Cikini street. For example, Bundaran HI at -6.195 gets
        // Cikini and Monas at -6.176 gets Kwitang.
        address.setAddressLine(0, latitude < -6.19 ? "Jl. Cikini Raya No. 21" : "Jl. Kwitang No. 9");
        address.setLocality("Menteng");
        return Collections.singletonList(address);
    }

    private static Address address(double latitude, double longitude) {
        // Uses the default locale, since the lookup's own locale does not reach this helper.
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }
}
