// Stand-in for com.google.android.gms.maps.model.Marker (Google Maps): a marker added to a GoogleMap.
package com.google.android.gms.maps.model;

/**
 * Holds the option values fixed; Google Maps markers also have setters and remove().
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
