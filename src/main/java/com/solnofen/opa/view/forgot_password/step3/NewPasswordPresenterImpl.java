/*
 * Checks the new-password form and, if it is valid, sends the password for the given user id.
 * requestNewPassword reports at most one form error per call, the first that applies, through
 * invalidForm. Only a valid form clears the errors, opens the progress dialog and starts the
 * request. The request's callback then either reports success or shows an error.
 */
package com.solnofen.opa.view.forgot_password.step3;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NewPasswordPresenterImpl implements NewPasswordContract.NewPasswordPresenter {
    NewPasswordContract.NewPasswordView mView;

    public NewPasswordPresenterImpl(NewPasswordContract.NewPasswordView mView) {
        this.mView = mView;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void requestNewPassword(String userId, String password, String confirmPassword) {
        // The checks run in this order: empty password, empty confirmation, mismatch. For example,
        // password "abc" with confirmation "" flags the confirmation as empty, and "abc" with
        // "abd" flags it as not matching.
        if (password.isEmpty()) {
            mView.invalidForm(ERROR_NEW_PASSWORD, R.string.error_field_empty);
        } else if (confirmPassword.isEmpty()) {
            mView.invalidForm(ERROR_CONFIRM_PASSWORD, R.string.error_field_empty);
        } else if (!confirmPassword.equals(password)) {
            mView.invalidForm(ERROR_CONFIRM_PASSWORD, R.string.error_confirm_password_to_be_same);
        } else {
            mView.resetErrors();
            mView.showProgressDialog("Mengubah kata sandi...", true);

            NetworkService api = RestClient.createService(NetworkService.class);
            // Only the password is sent; the confirmation is used just for the local check.
            Call<OpaResponse> call = api.newPassword(userId, password);
            call.enqueue(new Callback<OpaResponse>() {
                @Override
                public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                    mView.showProgressDialog(null, false);
                    OpaResponse apiResponse = response.body();
                    if (apiResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if (apiResponse.isSuccessful()) {
                        mView.onPasswordChangeSuccess();
                    } else {
                        mView.showError(apiResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<OpaResponse> call, Throwable t) {
                    mView.showProgressDialog(null, false);
                    // An empty body also lands here, so any failed request shows the connection
                    // error message.
                    mView.showError(mView.getActivity().getString(R.string.message_error_connection));
                }
            });

        }
    }
}
