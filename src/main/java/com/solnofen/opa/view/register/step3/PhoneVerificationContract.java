/*
 * Pairs the phone-verification presenter, which requests and checks an SMS code, with the view
 * that supplies the phone number, typed code and code id.
 */
package com.solnofen.opa.view.register.step3;

import com.valvirex.mvp.MvpFormView;
import com.valvirex.mvp.MvpPresenter;

public class PhoneVerificationContract {
    public interface PhoneVerificationPresenter extends MvpPresenter {
        void onNextClicked();

        void verifyCode();

        void getCode();
    }

    public interface PhoneVerificationView extends MvpFormView {
        String getPhone();

        String getCode();

        String getVerificationCodeId();
    }
}
