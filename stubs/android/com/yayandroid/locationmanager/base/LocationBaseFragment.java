// Stand-in for com.yayandroid.locationmanager.base.LocationBaseFragment (yayandroid LocationManager).
package com.yayandroid.locationmanager.base;

import android.support.v4.app.Fragment;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

public abstract class LocationBaseFragment extends Fragment implements LocationListener {

    public abstract LocationConfiguration getLocationConfiguration();

    protected void getLocation() {
        // Makes a new manager on each call and forwards no permission or activity results, unlike
        // the library's base fragment.
        new LocationManager(getContext().getApplicationContext(), getLocationConfiguration(), this).get();
    }
}
