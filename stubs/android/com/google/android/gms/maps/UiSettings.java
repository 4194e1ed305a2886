// Stand-in for com.google.android.gms.maps.UiSettings (Google Maps): which gestures the map takes.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean scrollGesturesEnabled = true;
    private boolean otherGesturesEnabled = true;

    UiSettings() {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
        otherGesturesEnabled = enabled;
    }
}
