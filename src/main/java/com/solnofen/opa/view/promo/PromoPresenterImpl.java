/*
 * Drives the promo screen by issuing asynchronous REST calls and turning each reply into view
 * callbacks. Both requests hide the keyboard and show a busy indicator first, and every reply path
 * turns it off before reporting. A null body is rerouted to the failure handler, so HTTP errors
 * and network failures show the same connection message. A well-formed but unsuccessful reply
 * shows the server's own message instead.
 */
package com.solnofen.opa.view.promo;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.Promo;
import com.valvirex.util.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PromoPresenterImpl implements PromoContract.PromoPresenter {
    PromoContract.PromoView mView;

    public PromoPresenterImpl(PromoContract.PromoView view) {
        mView = view;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void getPromoData(String userId) {
        mView.hideKeyboard();
        mView.showLoading(true);

        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<ArrayList<Promo>>> call = networkService.getPromoData(userId);
        call.enqueue(new Callback<OpaResponse<ArrayList<Promo>>>() {

            @Override
            public void onResponse(Call<OpaResponse<ArrayList<Promo>>> call, Response<OpaResponse<ArrayList<Promo>>> response) {
                mView.showLoading(false);

                OpaResponse<ArrayList<Promo>> apiResponse = response.body();
                // Retrofit leaves body() null for non-2xx replies; wrapping the response in an
                // HttpException hands it to onFailure, so the user sees the connection error.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {
                    // getObject() carries the promo list, which is passed on unchanged whether or
                    // not it is empty.
                    mView.onPromoDataRetrieved(apiResponse.getObject());

                } else {
                    mView.showError(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<ArrayList<Promo>>> call, Throwable t) {
                mView.showLoading(false);
                mView.showError(mView.getContext().getString(R.string.message_error_connection));
            }
        });
    }

    @Override
    public void activate(String customerId, String promoCode) {
        mView.hideKeyboard();
        // A blocking progress dialog is used here rather than the inline loader; each outcome
        // below closes it with (null, false).
        mView.showProgressDialog("Mengaktifkan kode promo...",true);

        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = networkService.activatePromoCode(customerId, promoCode);
        Utils.log("activate-promo-code:"+promoCode);
        call.enqueue(new Callback<OpaResponse>() {

            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                mView.showProgressDialog(null,false);

                OpaResponse apiResponse = response.body();
                if (apiResponse == null) {
                    // Same rerouting as in getPromoData: a missing body becomes a connection
                    // error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A successful activation carries no data; the view is only told that the code
                // took effect.
                if (apiResponse.isSuccessful()) {
                    mView.onPromoCodeActivated();

                } else {
                    mView.showError(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                mView.showProgressDialog(null,false);
                mView.showError(mView.getContext().getString(R.string.message_error_connection));

            }
        });
    }

}
