/*
 * Requests a verification code for a phone number and reports the outcome to the view. getCode
 * hides the keyboard, shows a progress dialog and sends the request asynchronously. The callback
 * closes the dialog, then either passes the returned code id to the view or shows the server's
 * message. A missing response body is handled the same way as a connection failure.
 */
package com.solnofen.opa.view.forgot_password.step1;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.VerificationCodeID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordContract.ForgotPasswordPresenter {
    ForgotPasswordContract.ForgotPasswordView mView;

    public ForgotPasswordPresenterImpl(ForgotPasswordContract.ForgotPasswordView view) {
        this.mView = view;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void getCode(String phoneNumber) {
        // An empty phone number does nothing at all: no dialog, no request and no error is shown.
        if (!phoneNumber.isEmpty()) {

            mView.hideKeyboard();

            mView.showProgressDialog("Meminta kode verifikasi...", true);

            NetworkService service = RestClient.createService(NetworkService.class);
            Call<VerificationCodeID> call = service.getVerificationCodeForgotPassword(phoneNumber);
            call.enqueue(new Callback<VerificationCodeID>() {
                @Override
                public void onResponse(Call<VerificationCodeID> call, Response<VerificationCodeID> response) {
                    mView.showProgressDialog(null, false);
                    VerificationCodeID apiResponse = response.body();
                    // Retrofit gives no body for a non-2xx response, so that case is sent into
                    // onFailure with an HttpException and the user sees the generic connection
                    // message.
                    if (apiResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (apiResponse.isSuccessful()) {
                        mView.onRequestCodeDone(apiResponse.getId());
                    } else {
                        mView.showError(apiResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<VerificationCodeID> call, Throwable t) {
                    mView.showProgressDialog(null, false);
                    mView.showError(mView.getContext().getString(R.string.message_error_connection));
                }
            });
        }
    }
}
