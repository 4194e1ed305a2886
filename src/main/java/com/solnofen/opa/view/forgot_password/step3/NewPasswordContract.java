/*
 * Declares the last step, where a new password is submitted for a user id; the presenter's two
 * error codes tell the view which field to flag, the new password or its confirmation.
 */
package com.solnofen.opa.view.forgot_password.step3;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class NewPasswordContract {

    public interface NewPasswordPresenter extends MvpPresenter {

        int ERROR_NEW_PASSWORD = 1;
        int ERROR_CONFIRM_PASSWORD = 2;

        void requestNewPassword(String userId, String password, String confirmPassword);
    }

    public interface NewPasswordView extends MvpView {

        void showProgressDialog(String message, boolean show);

        void showError(String message);

        void onPasswordChangeSuccess();

        void resetErrors();
        void invalidForm(int field, int errorText);


    }
}
