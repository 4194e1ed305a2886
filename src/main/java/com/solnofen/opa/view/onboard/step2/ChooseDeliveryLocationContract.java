/*
 * Declares both sides of the delivery-location screen: the view shows progress, errors and
 * success, and the presenter saves a coordinate for a user id.
 */
package com.solnofen.opa.view.onboard.step2;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class ChooseDeliveryLocationContract {

    public interface ChooseDeliveryView extends MvpView {
        void showProgressDialog(String message, boolean show);
        void showError(String message);
        void onDeliveryLocationSaved();
    }

    public interface ChooseDeliveryPresenter extends MvpPresenter {
        void saveDeliveryLocation(String userId, double latitude, double longitude);
    }
}
