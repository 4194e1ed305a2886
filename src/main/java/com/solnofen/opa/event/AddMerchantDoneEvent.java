package com.solnofen.opa.event;

/**
 * Carries no data; only its type matters to a subscriber.
 */
public class AddMerchantDoneEvent {
    // This Event will notify that add merchant process have been done
}
