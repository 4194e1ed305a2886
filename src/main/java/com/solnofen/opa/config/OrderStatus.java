/*
 * Integer codes for the order lifecycle, numbered 1 to 4: waiting, processed, canceled and done.
 */
package com.solnofen.opa.config;

public class OrderStatus {
    public static final int ORDER_WAITING = 1;
    public static final int ORDER_PROCESSED = 2;
    public static final int ORDER_CANCELED = 3;
    public static final int ORDER_DONE = 4;
}
