// Stand-in for com.yayandroid.locationmanager.constants.FailType (yayandroid LocationManager): why no location came.
package com.yayandroid.locationmanager.constants;

public final class FailType {

    public static final int PERMISSION_DENIED = 1;
    public static final int NETWORK_NOT_AVAILABLE = 2;

    private FailType() {
    }
}
