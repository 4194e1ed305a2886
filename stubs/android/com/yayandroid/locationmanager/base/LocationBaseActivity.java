// Stand-in for com.yayandroid.locationmanager.base.LocationBaseActivity (yayandroid LocationManager).
package com.yayandroid.locationmanager.base;

import android.support.v7.app.AppCompatActivity;

import com.yayandroid.locationmanager.LocationManager;
import com.yayandroid.locationmanager.configuration.LocationConfiguration;
import com.yayandroid.locationmanager.listener.LocationListener;

public abstract class LocationBaseActivity extends AppCompatActivity implements LocationListener {

    public abstract LocationConfiguration getLocationConfiguration();

    protected void getLocation() {
        // Makes a new manager on each call and forwards no permission or activity results, unlike
        // the library's base activity.
        new LocationManager(this, getLocationConfiguration(), this).get();
    }
}
