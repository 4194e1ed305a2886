// Stand-in for com.yayandroid.locationmanager.LocationManager (yayandroid LocationManager).
package com.yayandroid.locationmanager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.constants.FailType;
import com.yayandroid.locationmanager.listener.LocationListener;

import java.util.ArrayList;
import java.util.List;

// One fix through android.location.LocationManager (last known GPS/network location, else one update), reported from the main looper.
public class LocationManager {

    private final Context context;
    final LocationConfiguration configuration;
    private final LocationListener listener;

    public LocationManager(Context context, LocationConfiguration configuration, LocationListener listener) {
        this.context = context;
        this.configuration = configuration;
        this.listener = listener;
    }

    public void get() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getSingleFix();
            }
        });
    }

    private void getSingleFix() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Fails at once when neither permission is held; the library's default configuration
            // first asks the user, showing the rationale message.
            listener.onLocationFailed(FailType.PERMISSION_DENIED);
            return;
        }
        final android.location.LocationManager locationManager =
                (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = new ArrayList<>();
        for (String provider : new String[]{android.location.LocationManager.GPS_PROVIDER,
                android.location.LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            // No dialog asks the user to turn GPS on, so gpsMessage is never shown, unlike the
            // library.
            listener.onLocationFailed(FailType.NETWORK_NOT_AVAILABLE);
            return;
        }
        for (String provider : providers) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                listener.onLocationChanged(last);
                return;
            }
        }
        // Waits with no time limit; the library gives up with a timeout failure instead.
        final List<android.location.LocationListener> updateListeners = new ArrayList<>();
        for (String provider : providers) {
            android.location.LocationListener updateListener = new android.location.LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    for (android.location.LocationListener l : updateListeners) {
                        locationManager.removeUpdates(l);
                    }
                    listener.onLocationChanged(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            updateListeners.add(updateListener);
            locationManager.requestSingleUpdate(provider, updateListener, Looper.getMainLooper());
        }
    }
}
