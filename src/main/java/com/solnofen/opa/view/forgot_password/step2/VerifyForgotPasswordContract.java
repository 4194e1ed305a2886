/*
 * Declares the view and presenter roles for the second step, which checks a received code and can
 * request a fresh one; the view receives either a user id or a new code id.
 */
package com.solnofen.opa.view.forgot_password.step2;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class VerifyForgotPasswordContract {
    public interface VerifyForgotPasswordView extends MvpView {

        public void showProgressDialog(String message, boolean show);

        public void hideKeyboard();

        public void showError(String message);

        void onCodeVerified(String userId);

        void onRequestCodeDone(String verificationCodeId);
    }

    public interface VerifyForgotPasswordPresenter extends MvpPresenter {

        void verifyCode(String phone, String code, String codeId);
        void getCode(String phone);

    }
}
