/*
 * Event that carries a verification code string, set at construction and read through
 * getVerificationCode.
 */
package com.solnofen.opa.event;

public class SmsVerificationEvent {
    private String verificationCode;

    public SmsVerificationEvent(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
