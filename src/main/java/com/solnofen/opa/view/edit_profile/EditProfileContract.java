/*
 * Declares the edit-profile contract. The presenter accepts avatar changes and profile saves keyed
 * by user id, and the view exposes progress, success, error and form-error callbacks.
 */
package com.solnofen.opa.view.edit_profile;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class EditProfileContract {

    public interface EditProfilePresenter extends MvpPresenter {
        void changeAvatar(String consumenId, String resultPath);
        void saveProfile(String consumenId, String consumenName, String clientAddress);
    }

    public interface EditProfileView extends MvpView {
        /**
         * This is the formId passed to invalidForm for the name field, and the only one
         * EditProfileActivity acts on.
         */
        int ERROR_NAME = 1;

        void showProgressDialog(String message, boolean isShow);
        void onAvatarUpdated();
        void onProfileUpdated();
        void showError(String message);
        void invalidForm(String message, int formId);
        void hideKeyboard();
    }
}
