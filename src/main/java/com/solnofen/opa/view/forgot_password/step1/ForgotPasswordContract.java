/*
 * Declares the view and presenter roles for the first step of password recovery, where a phone
 * number is submitted and a verification code id comes back to the view.
 */
package com.solnofen.opa.view.forgot_password.step1;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class ForgotPasswordContract {
    public interface ForgotPasswordView extends MvpView {

        public void showProgressDialog(String message, boolean show);

        public void hideKeyboard();

        public void showError(String message);

        void onRequestCodeDone(String verificationCodeId);
    }

    public interface ForgotPasswordPresenter extends MvpPresenter {

        void getCode(String phoneNumber);

    }
}
