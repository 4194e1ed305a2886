/*
 * Shared defaults for the map's starting position and zoom, plus a tracking interval and a sender
 * id setting.
 */
package com.solnofen.opa.config;

public class Constant {
    public static final double DEFAULT_LATITUDE = -6.17537797457652;
    public static final double DEFAULT_LONGITUDE = 106.82715274393559;
    public static final int DEFAULT_MAP_ZOOM = 15;
    /**
     * Holds the same value as DEFAULT_MAP_ZOOM.
     */
    public static final int MEDIUM_MAP_ZOOM = 15;
    public static final long TRACKING_INTERVAL = 5000;
    public static final String GCM_ID = "YOUR_GCM_SENDER_ID";
}
