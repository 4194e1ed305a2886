/*
 * Defines the two sides of the password-change screen. The presenter validates input and calls the
 * server. The view shows field errors, progress and results, with the integer codes below naming
 * which field an error belongs to.
 */
package com.solnofen.opa.view.setting.change_password;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class ChangePasswordContract {

    public interface ChangePasswordPresenter extends MvpPresenter {

        /**
         * These codes are what the presenter passes as the target argument of invalidForm; the
         * message argument is a separate string resource id.
         */
        int ERROR_OLD_PASSWORD = 1;
        int ERROR_NEW_PASSWORD = 2;
        int ERROR_CONFIRM_PASSWORD = 3;

        void changePassword(String userId, String oldPassword, String newPassword, String confirmNewPassword);
    }

    public interface ChangePasswordView extends MvpView {

        void resetErrors();

        void invalidForm(int target, int message);

        void onPasswordChangeSuccess();

        void showProgressDialog(String text, boolean show);

        void showError(String message);
    }

}
