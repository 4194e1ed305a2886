/*
 * Payload of getFee: one int read from the fee key, which is 0 if the key is absent.
 */
package com.solnofen.opa.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fee {
    @SerializedName("fee")
    @Expose
    int fee;

    public int getFee() {
        return fee;
    }
}
