/*
 * Pairs the view and presenter interfaces for the category subscription step, both typed to
 * MerchantCategories for loading, content and error states.
 */
package com.solnofen.opa.view.onboard.step3;

import com.solnofen.opa.api.response.MerchantCategories;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

public class SubscribeCategoryContract {

    public interface SubscribeCategoryView extends MvpLceView<MerchantCategories> {

        void onCategorySubscriptionDone();

        void showProgressDialog(String message, boolean cancellable);

    }

    public interface SubscribeCategoryPresenter extends MvpLcePresenter<MerchantCategories> {

        /**
         * Only the API source constant is handled by the presenter shown.
         */
        void getCategories(int source);

        void saveCategories(MerchantCategories merchantCategories);

    }
}
