/*
 * Payload of changeAvatar: holds the foto value from the reply, which Gson fills.
 */
package com.solnofen.opa.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeAvatarResponse {
    @SerializedName("foto")
    @Expose
    String foto;

    public String getFoto() {
        return foto;
    }
}
