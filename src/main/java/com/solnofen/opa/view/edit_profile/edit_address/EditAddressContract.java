/*
 * Pairs the address screen's view callbacks with the presenter operations it calls. updateLocation
 * sends the coordinates and, once they are accepted, chains into updateAddress, which ends in
 * onAddressUpdated.
 */
package com.solnofen.opa.view.edit_profile.edit_address;

import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

public class EditAddressContract {
    public interface EditAddressView extends MvpView {
        void showProgressDialog(String message, boolean show);
        void onAddressUpdated();
        void showError(String message);
    }

    public interface EditAddressPresenter extends MvpPresenter {
        void updateAddress(String userId, String address);
        void updateLocation(String userId, String address, double lat, double lng);
    }
}
