/*
 * Contract for the final registration call: the presenter sends every collected field in one
 * request, and the view only toggles loading and shows errors by resource id.
 */
package com.solnofen.opa.view.register;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class RegisterContract {
    public interface RegisterView extends MvpView {
        void showLoading(boolean show);

        void showError(int resId);
    }

    public interface RegisterPresenter extends MvpPresenter {
        void doRegister(String phone, String password, String province, String city, String verificationId, String verificationCode);
    }
}
