/*
 * Defines the profile screen's contract: the view asks the presenter to load a user from a given
 * source, and the presenter reports loading, data, errors or an empty result.
 */
package com.solnofen.opa.view.main.profile;

import com.solnofen.opa.model.User;
import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class ProfileContract {
    public interface ProfilePresenter extends MvpPresenter {
        void loadProfile(String userId, int source);
    }

    public interface ProfileView extends MvpView {
        void showLoading(boolean loading);
        void setData(User user, int source);
        void showError(String message);
        void onUserEmpty();
    }
}
