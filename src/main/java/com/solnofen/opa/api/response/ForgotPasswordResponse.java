/*
 * Response wrapper that adds a user id, read from the id_konsumen JSON key, to the code, message
 * and payload kept by the base class.
 */
package com.solnofen.opa.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForgotPasswordResponse extends OpaResponse {
    @SerializedName("id_konsumen")
    @Expose
    String userId;

    /**
     * Leaves userId null.
     */
    public ForgotPasswordResponse(Object result) {
        super(result);
    }

    public ForgotPasswordResponse(Object result, String userId) {
        super(result);
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
