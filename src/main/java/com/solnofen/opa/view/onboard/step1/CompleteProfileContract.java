/*
 * Defines how the profile-completion screen and its presenter talk. The presenter saves a user id,
 * name and address, and reports progress, success, errors and keyboard hiding back through the
 * view.
 */
package com.solnofen.opa.view.onboard.step1;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class CompleteProfileContract {

    /**
     * Complete Profile View contract
     */
    public interface CompleteProfileView extends MvpView {

        /**
         * When show is false the message may be null; the presenter passes null to dismiss.
         */
        void showProgressDialog(String message, boolean show);

        void onProfileSaved();

        void showError(String message);

        void hideKeyboard(boolean shouldHide);
    }

    /**
     * Complete Profile Presenter contract
     */
    public interface CompleteProfilePresenter extends MvpPresenter {

        void saveProfile(String userId, String name, String address);
    }
}
