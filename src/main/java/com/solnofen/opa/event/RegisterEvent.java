package com.solnofen.opa.event;

/**
 * Carries no data; only its type matters.
 */
public class RegisterEvent {
    // This event will notify when user successfully register
}
