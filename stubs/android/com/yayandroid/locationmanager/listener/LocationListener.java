// Stand-in for com.yayandroid.locationmanager.listener.LocationListener (yayandroid LocationManager).
package com.yayandroid.locationmanager.listener;

import android.location.Location;

/**
 * Declares only two of the library's listener methods.
 */
public interface LocationListener {

    void onLocationChanged(Location location);

    void onLocationFailed(int type);
}
