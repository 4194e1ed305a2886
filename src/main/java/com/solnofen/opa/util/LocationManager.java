/*
 * Wraps the platform location service for a screen that needs one position along with status
 * callbacks. getLocation checks permission and the enabled providers, then starts a
 * LocationTracker that reports fixes through the nested LocationListener, so results arrive later
 * rather than through its return value. checkLocationServiceProvider and showSettingsAlert ask the
 * user to turn on location or GPS; cancelling the GPS prompt falls back to getLocation. The
 * platform LocationListener callbacks here are empty, and all updates flow through the tracker.
 */
package com.solnofen.opa.util;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;

import com.solnofen.opa.R;
import com.valvirex.util.Utils;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

public class LocationManager extends Service implements android.location.LocationListener {

    private final Context mContext;

    private LocationListener locationListener;

    // flag for GPS status
    public boolean isGPSEnabled = false;

    // flag for network status
    public boolean isNetworkEnabled = false;
    /**
     * Set by getLocation: true when at least one of GPS or network was enabled on the last call.
     */
    boolean canGetLocation = false;

    /**
     * The latest fix delivered by the tracker; it stays null until the first onLocationFound.
     */
    Location location = null; // location
    LocationTracker myTracker;
    double latitude; // latitude
    double longitude; // longitude

    protected android.location.LocationManager locationManager;

    public static final int RC_LOCATION = 1;

    /**
     * Fetches the platform location manager once; this class's own name shadows it, so the
     * platform type is written fully qualified throughout.
     */
    public LocationManager(Context context,  LocationListener listener) {
        this.mContext = context;
        this.locationListener = listener;
        locationManager = (android.location.LocationManager) mContext.getSystemService(LOCATION_SERVICE);
    }

    /**
     * Without either fine or coarse permission, it only asks the listener to request permission
     * and returns null. With permission, it returns whatever fix is already cached, which is null
     * before the first fix. The new fix arrives later through onLocationDetected or
     * onLocationTimeout.
     */
    public Location getLocation() {
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION )
        != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION )
                != PackageManager.PERMISSION_GRANTED)
        {
            locationListener.onRequestPermission();
            return null;
        }
        else
        {
            // Any exception while checking providers or starting the tracker is swallowed, and the
            // method falls through to return the cached location.
            try {

                // getting GPS status
                isGPSEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

                // getting network status
                isNetworkEnabled = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
                Utils.log("network status:"+isNetworkEnabled);

                // With both providers off, no tracker is started and the cached location, if any,
                // is returned.
                if (!isGPSEnabled && !isNetworkEnabled) {
                    // no network provider is enabled
                    this.canGetLocation = false;

                } else {
                    this.canGetLocation = true;
                    // get location updates from the location tracker library
                    TrackerSettings settings = new TrackerSettings()
                            .setUseGPS(true)
                            .setUseNetwork(true)
                            .setUsePassive(true)
                            .setTimeBetweenUpdates(30*60*1000) // 30 min
                            .setMetersBetweenUpdates(100); // 100 meter before an update

                    // A retry replaces the tracker of the earlier call, which stops listening.
                    if (myTracker != null) {
                        locationManager.removeUpdates(myTracker);
                    }
                    // The new tracker is created only after the old one is removed, so at most one
                    // tracker from this object listens at a time; 30*60*1000 is 1,800,000 ms
                    // between updates.
                    myTracker = new LocationTracker(mContext, settings) {
                        @Override
                        public void onLocationFound(Location location) {
                            // Called when the location is found
                            LocationManager.this.location = location;
                            // The fix is cached before the listener is told, so getLatitude and
                            // getLongitude already see it inside the callback.
                            locationListener.onLocationDetected(location.getLatitude(), location.getLongitude());
                        }

                        @Override
                        public void onTimeout() {
                            // Called when the location fetch timeout is reached
                            locationListener.onLocationTimeout();
                        }
                    };
                    // The listener hears onFindingLocation before listening starts, so a progress
                    // state is in place before any fix callback.
                    locationListener.onFindingLocation();
                    myTracker.startListening();
                }
            } catch (Exception e) {}
        }

        return location;
    }

    /**
     * Function to get latitude
     * */
    public double getLatitude(){
        if(location != null){
            // A reading of exactly 0 keeps the previous latitude, so a zero coordinate is never
            // stored; a stored -6.2 survives a fix reporting 0.0, and the value is 0.0 until a fix
            // arrives.
            latitude =  location.getLatitude()==0 ? latitude : location.getLatitude();
        }

        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     * */
    public double getLongitude(){
        if(location != null){
            longitude = location.getLongitude()==0 ? longitude : location.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /**
     * A static check that needs no instance; any failure to reach the service is logged and
     * reported as false.
     */
    public static boolean isGPSEnabled(Context context) {

        boolean isGPSEnable = false;
        try {
            android.location.LocationManager locationManager
                    = (android.location.LocationManager) context.getSystemService(LOCATION_SERVICE);

            isGPSEnable = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        } catch (Exception e) {
            Utils.log("can't access gps :"+e.getMessage());
        }
        return isGPSEnable;
    }

    @Override
    public void onLocationChanged(Location location) {}

    @Override
    public void onProviderDisabled(String provider) {}

    @Override
    public void onProviderEnabled(String provider) {}

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * enum type for check which location setting needed to be settled by user
     */
    enum LocationStatus
    {
        LOCATION_DISABLED,
        GPS_DISABLED
    }
    /**
     * Function to check GPS or network is enabled
     *
     * @return boolean
     * */
    public boolean canGetLocation() {
        // Refreshes both public provider flags as a side effect, which
        // checkLocationServiceProvider relies on when it reads isGPSEnabled next.
        isGPSEnabled = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        // getting network status
        isNetworkEnabled = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);

        return this.isGPSEnabled || this.isNetworkEnabled;
    }


    /**
     * Returns true only when GPS itself is on; with only the network provider on, it still shows
     * the GPS dialog and returns false.
     */
    public boolean checkLocationServiceProvider(final LocationSettingDialogListener locationDialogListener)
    {
        boolean locationReady = false;
        if (!canGetLocation()) {
            showSettingsAlert(LocationStatus.LOCATION_DISABLED, locationDialogListener);
        } else if (!isGPSEnabled) {
            // don't start listeners
            showSettingsAlert(LocationStatus.GPS_DISABLED, locationDialogListener);
        } else {
            locationReady = true;
        }
        return locationReady;
    }
    /**
     * Function to show settings alert dialog
     * */
    public void showSettingsAlert(final LocationStatus locationStatus, final LocationSettingDialogListener locationDialogListener) {
        String alertMessage;
        if (locationStatus == LocationStatus.LOCATION_DISABLED)
        {
            alertMessage = mContext.getString(R.string.location_disabled);
        }
        else
            {
            alertMessage = mContext.getString(R.string.gps_disabled);
        }

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);

        // Setting Dialog Title
        alertDialog.setTitle(mContext.getString(R.string.location_settings));

        // Setting Dialog Message
        alertDialog.setMessage(alertMessage);

        // On pressing Settings button
        alertDialog.setPositiveButton(mContext.getString(R.string.settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int which) {
                // The settings action is left to the caller's listener; the dialog itself opens no
                // screen.
                locationDialogListener.onSettingOptionSelected();
            }
        });

        // on pressing cancel button
        alertDialog.setNegativeButton(mContext.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                locationDialogListener.onCancelOptionSelected();
                // Cancelling the GPS prompt still starts tracking, since the network provider is
                // on in that case; cancelling the location-disabled prompt does not.
                if (locationStatus == LocationStatus.GPS_DISABLED)
                {
                    getLocation();
                }
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    public interface LocationSettingDialogListener {
        void onSettingOptionSelected();
        void onCancelOptionSelected();
    }


    /**
     * Function to get location status and accuracy
     * */
    public interface LocationListener {
        void onRequestPermission();
        void onFindingLocation();
        void onLocationDetected(double lat, double lng);
        void onLocationTimeout();
    }
}
