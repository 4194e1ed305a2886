// Stand-in for com.akhgupta.easylocation.EasyLocationAppCompatActivity (android-easylocation).
package com.akhgupta.easylocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.List;

// One fix through android.location.LocationManager (last known GPS/network location, else one update), reported from the main looper.
public abstract class EasyLocationAppCompatActivity extends AppCompatActivity {

    public abstract void onLocationPermissionGranted();

    public abstract void onLocationPermissionDenied();

    public abstract void onLocationReceived(Location location);

    public abstract void onLocationProviderEnabled();

    public abstract void onLocationProviderDisabled();

    protected void requestSingleLocationFix(final EasyLocationRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                getSingleFix(request);
            }
        });
    }

    private void getSingleFix(EasyLocationRequest request) {
        // Unlike the library, which asks the user for location permission and then calls
        // onLocationPermissionGranted, this stub never requests it or calls that method; it only
        // reports denial.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLocationPermissionDenied();
            return;
        }
        final LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsFirst = request.locationRequest.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY;
        List<String> providers = new ArrayList<>();
        for (String provider : gpsFirst
                ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            onLocationProviderDisabled();
            return;
        }
        // Unlike the library, which waits for a fresh fix and falls back to the last location only
        // after fallBackToLastLocationTime, this stub returns any cached fix at once and never
        // reads that time.
        for (String provider : providers) {
            Location last = locationManager.getLastKnownLocation(provider);
            if (last != null) {
                onLocationReceived(last);
                return;
            }
        }
        final List<LocationListener> listeners = new ArrayList<>();
        for (String provider : providers) {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    for (LocationListener l : listeners) {
                        locationManager.removeUpdates(l);
                    }
                    onLocationReceived(location);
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
            listeners.add(listener);
            locationManager.requestSingleUpdate(provider, listener, Looper.getMainLooper());
        }
    }
}
