/*
 * Builds Retrofit implementations of service interfaces such as NetworkService. Each call to
 * createService makes a new Gson and Retrofit instance, and nothing is cached.
 */
package com.solnofen.opa.api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    public static final String API_URL = "https://shop.example/webadmin/api/";

    public static <S> S createService(Class<S> serviceClass) {
        // Gson reads and writes only fields marked @Expose, so fields such as OrderItem.canDeliver
        // keep their defaults after parsing.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("opa.api.url", API_URL))
                .addConverterFactory(GsonConverterFactory.create(gson))
                // Android delivers callbacks on the main thread; say so for every platform.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
