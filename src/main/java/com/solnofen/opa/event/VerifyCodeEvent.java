/*
 * Event that carries a VerificationCode result. Whoever holds the event can replace the result
 * through setVerificationCode after it is built.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.api.response.VerificationCode;

public class VerifyCodeEvent {
    private VerificationCode verificationCode;

    public VerifyCodeEvent(VerificationCode verificationCode) {
        this.verificationCode = verificationCode;
    }

    public VerificationCode getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(VerificationCode verificationCode) {
        this.verificationCode = verificationCode;
    }
}
