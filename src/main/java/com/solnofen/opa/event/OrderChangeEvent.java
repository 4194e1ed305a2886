package com.solnofen.opa.event;

/**
 * Carries no data; only its type matters.
 */
public class OrderChangeEvent {
    // This Event will notify that order status changes
}
