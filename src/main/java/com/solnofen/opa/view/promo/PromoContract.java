/*
 * Defines the promo screen's view and presenter contract: the presenter loads a user's promo list
 * and activates a code, and reports back through the view's loading, progress, error and result
 * callbacks.
 */
package com.solnofen.opa.view.promo;

import com.solnofen.opa.model.Promo;
import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

import java.util.ArrayList;

public class PromoContract {
    public interface PromoView extends MvpView {
        void showLoading(boolean show);

        void showProgressDialog(String message, boolean show);

        void showError(String error);

        void hideKeyboard();

        void onPromoDataRetrieved(ArrayList<Promo> promoList);

        void onPromoCodeActivated();
    }

    public interface PromoPresenter extends MvpPresenter {
        void getPromoData(String userId);

        void activate(String customerId, String promoCode);
    }
}
