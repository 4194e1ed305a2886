/*
 * Requests a delivery fee for a merchant and distance, then refreshes the cart charges and reports
 * the outcome to the view. getFee tells the view it is loading and queues the fee request. On a
 * successful body it chains into getCharge, which saves the charge list through DBController
 * before its callback passes the fee to onSuccessGettingFee. A missing body, an unsuccessful
 * status or a network failure at either step ends in onFailedGettingFee.
 */
package com.solnofen.opa.view.order.step1;

import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.Fee;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.Charge;
import com.solnofen.opa.util.DBController;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class DeliveryAddressPresenterImpl implements DeliveryAddressContract.DeliveryAddressPresenter {

    DeliveryAddressContract.DeliveryAddressView mView;

    public DeliveryAddressPresenterImpl (DeliveryAddressContract.DeliveryAddressView view) {
        this.mView = view;
    }

    @Override
    public void getFee(String merchantId, int distance) {
        // Called before the request is queued so the view can show progress; the outcome callbacks
        // close it.
        mView.onGettingFee();

        NetworkService networkService = RestClient.createService(NetworkService.class);
        // The distance is sent as its decimal string, so 1250 becomes "1250".
        Call<OpaResponse<Fee>> call = networkService.getFee(merchantId, String.valueOf(distance));

        call.enqueue(new Callback<OpaResponse<Fee>>() {
            @Override
            public void onResponse(Call<OpaResponse<Fee>> call, Response<OpaResponse<Fee>> response) {
                final OpaResponse<Fee> apiResponse = response.body();
                // Retrofit gives a null body for non-2xx responses, so that case is sent to
                // onFailure wrapped in an HttpException.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (apiResponse.isSuccessful()) {

                    // get cart charges
                    getCharge(new GetChargeCallback() {
                        @Override
                        public void onFinishGettingCharge() {
                            // apiResponse is final so this later callback can read the fee.
                            mView.onSuccessGettingFee(apiResponse.getObject().getFee());
                        }
                    });

                } else {
                    mView.onFailedGettingFee();
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<Fee>> call, Throwable t) {
                mView.onFailedGettingFee();
            }
        });
    }

    /**
     * Lets getFee continue after getCharge succeeds; getCharge does not call it on failure.
     */
    interface GetChargeCallback {
        void onFinishGettingCharge();
    }

    @Override
    public void getCharge(final GetChargeCallback getChargeCallback) {
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<ArrayList<Charge>>> call = networkService.getCharge();

        call.enqueue(new Callback<OpaResponse<ArrayList<Charge>>>() {
            @Override
            public void onResponse(Call<OpaResponse<ArrayList<Charge>>> call, Response<OpaResponse<ArrayList<Charge>>> response) {
                OpaResponse<ArrayList<Charge>> apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (apiResponse.isSuccessful()) {
                    DBController.getInstance().saveCharges(apiResponse.getObject());

                    getChargeCallback.onFinishGettingCharge();

                } else {
                    // A charge failure reuses the fee failure callback, since the view has no
                    // separate charge error.
                    mView.onFailedGettingFee();
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<ArrayList<Charge>>> call, Throwable t) {
                mView.onFailedGettingFee();
            }
        });
    }
}
