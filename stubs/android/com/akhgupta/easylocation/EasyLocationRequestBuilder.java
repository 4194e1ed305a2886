// Stand-in for com.akhgupta.easylocation.EasyLocationRequestBuilder (android-easylocation).
package com.akhgupta.easylocation;

import com.google.android.gms.location.LocationRequest;

public class EasyLocationRequestBuilder {

    private LocationRequest locationRequest = new LocationRequest();
    private long fallBackToLastLocationTime;

    public EasyLocationRequestBuilder setLocationRequest(LocationRequest locationRequest) {
        this.locationRequest = locationRequest;
        return this;
    }

    public EasyLocationRequestBuilder setFallBackToLastLocationTime(long millis) {
        fallBackToLastLocationTime = millis;
        return this;
    }

    public EasyLocationRequest build() {
        return new EasyLocationRequest(locationRequest, fallBackToLastLocationTime);
    }
}
