/*
 * Event that carries a VerificationCodeID. The getter is named getVerificationCodeID, not after
 * the codeID field.
 */
package com.solnofen.opa.event;

import com.solnofen.opa.api.response.VerificationCodeID;

public class GetVerificationCodeIDEvent {
    private VerificationCodeID codeID;

    public GetVerificationCodeIDEvent(VerificationCodeID codeID) {
        this.codeID = codeID;
    }

    public VerificationCodeID getVerificationCodeID() {
        return codeID;
    }
}
