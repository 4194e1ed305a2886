// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps): a move of the camera, to a target and/or a zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return CameraPosition.fromLatLngZoom(target != null ? target : camera.target, zoom);
    }
}
