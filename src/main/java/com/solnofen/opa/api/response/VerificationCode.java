/*
 * Reply to checkVerificationCode: adds the kode_verifikasi value to the fields of OpaResponse, and
 * it stays null if the server sends none.
 */
package com.solnofen.opa.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationCode extends OpaResponse {
    @SerializedName("kode_verifikasi")
    @Expose
    String verificationCode;

    public VerificationCode(Object result) {
        super(result);
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
