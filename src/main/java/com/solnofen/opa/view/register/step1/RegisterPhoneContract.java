/*
 * Contract for the phone-entry step: the presenter checks whether a number is taken, and the view
 * learns the answer through onNumberRegistered or an error given by resource id.
 */
package com.solnofen.opa.view.register.step1;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class RegisterPhoneContract {
    public interface RegisterPhonenView extends MvpView {
        void showProgressDialog(boolean show);

        void showError(int resId);

        void onNumberRegistered();
    }

    public interface RegisterPhonePresenter extends MvpPresenter {
        void checkPhoneNumber(String phoneNumber);
    }
}
