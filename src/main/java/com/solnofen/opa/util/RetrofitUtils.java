/*
 * Turns a string into a text/plain Retrofit request part and sends an empty body when the value is
 * null.
 */
package com.solnofen.opa.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtils {

    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }
}
