package com.solnofen.opa.event;

/**
 * Carries no data of its own, only the optional BaseEvent tag.
 */
public class ProfileUpdateEvent extends BaseEvent {
    // This event will notify when user successfully update their profile
}
