// Stand-in for fr.quentinklein.slt.LocationTracker (SimpleLocationTracker).
package fr.quentinklein.slt;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

// Location updates from the enabled providers of android.location.LocationManager; onTimeout when none has come within a minute.
public abstract class LocationTracker implements LocationListener {

    private final Context context;
    private final TrackerSettings settings;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean locationFound;

    public LocationTracker(Context context, TrackerSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    /**
     * There is no stopListening in this stub, so requested updates are never removed; the library
     * can stop them.
     */
    public void startListening() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        boolean[] used = {settings.useGPS, settings.useNetwork, settings.usePassive};
        for (int i = 0; i < providers.length; i++) {
            if (used[i] && locationManager.isProviderEnabled(providers[i])) {
                locationManager.requestLocationUpdates(providers[i], settings.timeBetweenUpdates,
                        settings.metersBetweenUpdates, this, Looper.getMainLooper());
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!locationFound) {
                    onTimeout();
                }
            }
        }, TrackerSettings.DEFAULT_TIMEOUT);
    }

    @Override
    public void onLocationChanged(Location location) {
        locationFound = true;
        onLocationFound(location);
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
}
