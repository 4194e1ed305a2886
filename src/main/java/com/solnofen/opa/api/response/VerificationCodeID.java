/*
 * Reply to both code requests. The id read from id_verifikasi is sent back as id_verifikasi when
 * checking a code or registering.
 */
package com.solnofen.opa.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerificationCodeID extends OpaResponse {
    @SerializedName("id_verifikasi")
    @Expose
    String id;

    public VerificationCodeID(Object result) {
        super(result);
    }

    public String getId() {
        return id;
    }
}
