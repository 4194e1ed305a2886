/*
 * Declares the calls between the location screen and its presenter: the view shows progress,
 * errors and the submit result, and the presenter submits the merchant.
 */
package com.solnofen.opa.view.preactive.step2;

import com.solnofen.opa.model.PreActiveMerchant;
import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class SetMerchantLocationContract {
    public interface View extends MvpView {
        void showProgressDialog(String msgs, boolean show);

        void showError(String msgErr);

        void invalidForm(int type, int resMsg);

        void onFailedAddMerchant(String msgErr);

        void onSuccessAddMerchant();
    }

    public interface Presenter extends MvpPresenter {

        /**
         * An error type code available to the presenter side of the contract.
         */
        public static final int ERORR_LOCATION_NAME = 1;

        public void submitMerchant(PreActiveMerchant preActiveMerchant);
    }
}
