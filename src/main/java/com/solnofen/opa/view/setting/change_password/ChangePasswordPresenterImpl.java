/*
 * Checks a password-change form and, if it passes, sends the change to the server. Validation
 * stops at the first bad field and reports it through invalidForm, so one call marks at most one
 * field. When all checks pass, it clears old errors, shows progress and queues an asynchronous
 * updatePassword call. Both callbacks close the progress dialog first and then report success or
 * an error message to the view.
 */
package com.solnofen.opa.view.setting.change_password;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordPresenterImpl implements ChangePasswordContract.ChangePasswordPresenter {

    ChangePasswordContract.ChangePasswordView mView;

    public ChangePasswordPresenterImpl(ChangePasswordContract.ChangePasswordView view) {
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
    public void changePassword(String userId, String oldPassword, String newPassword, String confirmNewPassword) {
        // Checks run in field order and stop at the first failure. For example, an empty old
        // password together with a mismatched confirmation reports only ERROR_OLD_PASSWORD. All
        // four strings must be non-null because isEmpty is called on them.
        if (oldPassword.isEmpty()) {
            mView.invalidForm(ERROR_OLD_PASSWORD, R.string.error_field_empty);
        } else if (newPassword.isEmpty()) {
            mView.invalidForm(ERROR_NEW_PASSWORD, R.string.error_field_empty);
        } else if (confirmNewPassword.isEmpty()) {
            mView.invalidForm(ERROR_CONFIRM_PASSWORD, R.string.error_field_empty);
        } else if (!confirmNewPassword.equals(newPassword)) {
            mView.invalidForm(ERROR_CONFIRM_PASSWORD, R.string.error_confirm_password_to_be_same);
        } else {
            mView.resetErrors();
            mView.showProgressDialog("Mengubah kata sandi...", true);
            final NetworkService networkService = RestClient.createService(NetworkService.class);
            // The confirmation is checked only on the client side; the request carries just the
            // user id and the old and new passwords.
            final Call<OpaResponse> call = networkService.updatePassword(userId, oldPassword, newPassword);

            call.enqueue(new Callback<OpaResponse>() {
                @Override
                public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                    // Hides the progress dialog shown before the request no matter which branch
                    // follows, matching the show=true call above.
                    mView.showProgressDialog(null, false);
                    final OpaResponse apiResponse = response.body();

                    // HTTP error responses carry no body
                    if (apiResponse == null) {
                        mView.showError(mView.getActivity()
                                .getString(R.string.message_error_connection));
                    } else if (apiResponse.isSuccessful()) {
                        mView.onPasswordChangeSuccess();
                    } else {
                        // The server answered but reported failure, so its own message is shown as
                        // is.
                        mView.showError(apiResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<OpaResponse> call, Throwable t) {
                    // Covers failures with no HTTP response at all; the user sees the same
                    // connection message as for a response with no body.
                    mView.showProgressDialog(null, false);
                    mView.showError(mView.getActivity()
                            .getString(R.string.message_error_connection));
                }
            });
        }
    }
}
