/*
 * Pairs a view and presenter for account deactivation: the presenter takes a user id, and the view
 * receives progress, error and success callbacks.
 */
package com.solnofen.opa.view.setting.tos;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class SettingContract {

    public interface SettingView extends MvpView {
        void showError(String msg);
        void onSuccessDeactivate();
        void showProgressDialog(String msg, boolean show);

    }

    public interface SettingPresenter extends MvpPresenter {
        void deactivateAccount(String userId);

    }

}
