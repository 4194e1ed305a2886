// Stand-in for com.google.android.gms.maps.model.Circle (Google Maps): a circle added to a GoogleMap.
package com.google.android.gms.maps.model;

public final class Circle {

    private final CircleOptions options;

    public Circle(CircleOptions options) {
        this.options = options;
    }

    public double getRadius() {
        return options.radius;
    }
}
