/*
 * Pairs a splash view and presenter: the presenter fetches merchant categories, and the view
 * offers loading, error and categories-received callbacks.
 */
package com.solnofen.opa.view.splash;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class SplashContract {

    public interface SplashView extends MvpView {

        void showLoading(boolean loading);
        void onCategoriesReceived();
        void showError(String msg);

    }


    public interface SplashPresenter extends MvpPresenter {

        void getMerchantCategories();
    }
}
