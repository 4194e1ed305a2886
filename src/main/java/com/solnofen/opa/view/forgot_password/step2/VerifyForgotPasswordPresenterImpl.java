/*
 * Verifies the code sent to a phone and, if the code is accepted, completes the recovery request
 * that yields a user id. verifyCode and forgotPassword run in sequence: the success callback of
 * the first request starts the second. getCode repeats the step-one code request so the user can
 * ask for a new code from this screen. The presenter stores nothing but the view, so each call
 * must be given the phone, code and code id again. Every callback closes the progress dialog and
 * treats an empty response body as a connection failure.
 */
package com.solnofen.opa.view.forgot_password.step2;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.ForgotPasswordResponse;
import com.solnofen.opa.api.response.VerificationCode;
import com.solnofen.opa.api.response.VerificationCodeID;
import com.valvirex.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VerifyForgotPasswordPresenterImpl implements VerifyForgotPasswordContract.VerifyForgotPasswordPresenter {
    VerifyForgotPasswordContract.VerifyForgotPasswordView mView;

    public VerifyForgotPasswordPresenterImpl(VerifyForgotPasswordContract.VerifyForgotPasswordView view) {
        this.mView = view;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    /**
     * The parameters are final because the anonymous callback reads them later to start the
     * follow-up request.
     */
    @Override
    public void verifyCode(final String phone, final String code, final String codeId) {
        mView.hideKeyboard();
        mView.showProgressDialog("Memverifikasi kode...", true);

        NetworkService service = RestClient.createService(NetworkService.class);
        // Only the code id and the code are sent here; the phone number is used only in the
        // follow-up call.
        Call<VerificationCode> call = service.checkVerificationCode(codeId, code);

        Utils.log("verify-code:" + codeId);

        call.enqueue(new Callback<VerificationCode>() {
            @Override
            public void onResponse(Call<VerificationCode> call, Response<VerificationCode> response) {
                mView.showProgressDialog(null, false);
                VerificationCode apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {
                    // Only a successful check moves on to the recovery request; a rejected code
                    // shows the server's message and the chain stops.
                    forgotPassword(phone, code, codeId);
                } else {
                    mView.showError(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<VerificationCode> call, Throwable t) {
                mView.showProgressDialog(null, false);
                mView.showError(mView.getContext().getString(R.string.message_error_connection));
            }
        });
    }

    @Override
    public void getCode(String phoneNumber) {
        // As in step one, an empty phone number leaves the screen unchanged.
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
                    if (apiResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (apiResponse.isSuccessful()) {
                        // The presenter keeps no copy of this id, so the view must hold it and
                        // pass it as codeId to later verifyCode calls.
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

    /**
     * Sends phone, code id and code together to finish recovery; the service call takes the code
     * id before the code, the reverse of this method's parameters. On success the returned user id
     * goes to the view through onCodeVerified.
     */
    private void forgotPassword(final String phoneNumber, final String code, final String codeId) {
        NetworkService service = RestClient.createService(NetworkService.class);
        Call<ForgotPasswordResponse> call = service.forgotPassword(phoneNumber, codeId, code);

        Utils.log("forgot_password:" + phoneNumber + " " + codeId);

        call.enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                mView.showProgressDialog(null, false);
                ForgotPasswordResponse apiResponse = response.body();
                // An empty body is treated like a connection error, as in the other callbacks.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {
                    String userId = apiResponse.getUserId();
                    Utils.log("user-id::"+userId);
                    mView.onCodeVerified(userId);
                } else {
                    mView.showError(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
                mView.showProgressDialog(null, false);
                mView.showError(mView.getContext().getString(R.string.message_error_connection));
            }
        });
    }
}
