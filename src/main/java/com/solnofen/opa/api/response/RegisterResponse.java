/*
 * Reply to register: adds the new customer id, read from id_konsumen, to the fields of
 * OpaResponse. It is null when the key is missing.
 */
package com.solnofen.opa.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends OpaResponse {
    @SerializedName("id_konsumen")
    @Expose
    String customerId;

    public RegisterResponse(Object result) {
        super(result);
    }

    public String getCustomerId() {
        return customerId;
    }
}
