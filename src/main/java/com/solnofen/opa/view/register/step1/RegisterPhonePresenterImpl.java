/*
 * Asks the server whether a phone number is already in use and reports the answer to the phone
 * step's view. A successful reply means the number is free and triggers no callback. A null body
 * is rerouted to onFailure and so shows the connection error. The progress callbacks bracket each
 * request.
 */
package com.solnofen.opa.view.register.step1;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegisterPhonePresenterImpl implements RegisterPhoneContract.RegisterPhonePresenter{
    EventBus mEventBus = EventBus.getDefault();
    RegisterPhoneContract.RegisterPhonenView mView;

    public RegisterPhonePresenterImpl(RegisterPhoneContract.RegisterPhonenView view) {
        mView = view;
    }

    @Override
    public void checkPhoneNumber(String phoneNumber) {
        mView.showProgressDialog(true);
        NetworkService networkService = RestClient.createService(NetworkService.class);
        // Each focus loss with a long enough number issues a new request. Earlier requests are not
        // cancelled, so their replies can arrive in any order.
        Call<OpaResponse> call = networkService.checkPhoneNumber(phoneNumber);
        call.enqueue(new Callback<OpaResponse>() {

            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                mView.showProgressDialog(false);

                OpaResponse apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // An unsuccessful reply is read as the number being taken; the message is not
                // used.
                if (!apiResponse.isSuccessful()) {
                    mView.onNumberRegistered();
                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                mView.showProgressDialog(false);
                // Only failed requests show an error; a free number gives no feedback at all.
                mView.showError(R.string.message_error_connection);
            }
        });
    }

    @Override
    public void onAttachView() {
        // initViews is where the fragment installs the listeners that call checkPhoneNumber, so
        // this must run before any check can happen.
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }
}
