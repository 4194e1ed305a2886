/*
 * Declares the login screen's view and presenter roles. ERROR_PHONE and ERROR_PASSWORD tell
 * showInvalidForm which field to flag, and getUserDetails takes an auth key.
 */
package com.solnofen.opa.view.login;

import com.valvirex.mvp.MvpFormView;
import com.valvirex.mvp.MvpPresenter;

public class LoginContract {
    public interface LoginView extends MvpFormView {
        String getPhone();

        String getPassword();

        void showInvalidForm(int which, int errorText);

        void onLoginSuccess();

        void showPassword(boolean show);
    }

    public interface LoginPresenter extends MvpPresenter {
        int ERROR_PHONE = 1;
        int ERROR_PASSWORD = 2;

        void onLoginClicked();

        void authenticate();
        void getUserDetails(String authKey);
    }
}
