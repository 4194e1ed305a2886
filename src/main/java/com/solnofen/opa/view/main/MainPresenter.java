/*
 * Fetches the charge list asynchronously and, when the server marks the response successful, hands
 * the list to the shared DBController instance to save. Nothing is returned or posted, so callers
 * see the result only through the stored data. A null body is sent to onFailure, which does
 * nothing, so every failure leaves the stored charges unchanged and unreported.
 */
package com.solnofen.opa.view.main;

import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.Charge;
import com.solnofen.opa.util.DBController;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainPresenter implements MainContract.Presenter {

    @Override
    public void getCharge() {
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<ArrayList<Charge>>> call = networkService.getCharge();
        call.enqueue(new Callback<OpaResponse<ArrayList<Charge>>>() {
            @Override
            public void onResponse(Call<OpaResponse<ArrayList<Charge>>> call, Response<OpaResponse<ArrayList<Charge>>> response) {
                OpaResponse<ArrayList<Charge>> apiResponse = response.body();
                if (apiResponse == null) {
                    // A missing body is handled like a network failure.
                    onFailure(call, new HttpException(response));
                    return;
                }

                // Only successful responses are saved.
                if (apiResponse.isSuccessful()) {
                    DBController.getInstance().saveCharges(apiResponse.getObject());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<ArrayList<Charge>>> call, Throwable t) {

            }
        });
    }
}
