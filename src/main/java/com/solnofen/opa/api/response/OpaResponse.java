/*
 * Generic API reply envelope that holds a status code, a payload of type T and a message.
 */
package com.solnofen.opa.api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpaResponse<T> {

    public static final int SUCCESS_CODE = 1;

    @Expose
    private int code;

    @SerializedName(value = "data", alternate = {"kategori"})
    @Expose
    private T results;

    @SerializedName("pesan")
    @Expose
    private String message;

    public OpaResponse(T result) {
        results = result;
    }

    /**
     * Any code other than 1 counts as failure, including the default 0 of a response built with
     * the constructor.
     */
    public boolean isSuccessful() {
        return code == SUCCESS_CODE;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getObject() {
        return results;
    }
}
