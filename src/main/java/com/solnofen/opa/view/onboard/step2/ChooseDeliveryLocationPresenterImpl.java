/*
 * Saves a delivery coordinate on the server and, once the server accepts it, on the locally stored
 * user, then tells the view to move on. saveDeliveryLocation shows a progress dialog and sends the
 * call asynchronously, and both the response and the failure callbacks hide that dialog before
 * reporting. The local user is changed only after a successful reply, so a rejected or failed save
 * leaves it as it was.
 */
package com.solnofen.opa.view.onboard.step2;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseDeliveryLocationPresenterImpl implements ChooseDeliveryLocationContract.ChooseDeliveryPresenter {

    ChooseDeliveryLocationContract.ChooseDeliveryView mView;

    public ChooseDeliveryLocationPresenterImpl(ChooseDeliveryLocationContract.ChooseDeliveryView view) {
        mView = view;
    }

    @Override
    public void onAttachView() {
        // Attaching is what triggers the view's setup; the activity calls this right after
        // creating the presenter.
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void saveDeliveryLocation(final String userId, final double lat, final double lng) {
        mView.showProgressDialog("Mohon tunggu...", true);

        NetworkService networkService = RestClient.createService(NetworkService.class);

        // Coordinates are sent as decimal strings, for example -6.2 becomes "-6.2".
        Call<OpaResponse> call = networkService.setDeliveryLocation(
                userId,
                String.valueOf(lat),
                String.valueOf(lng));

        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                mView.showProgressDialog(null, false);
                OpaResponse apiResponse = response.body();
                // Success needs both a body and a successful flag in it; a body that reports
                // failure shows the server's own message instead.
                if (apiResponse != null && apiResponse.isSuccessful()) {
                    User user = DBController.with(mView.getActivity()).getUser(userId);
                    Realm realm = DBController.with(mView.getActivity()).getRealm();
                    // Changing the stored user's fields has to happen inside a write transaction;
                    // copyToRealmOrUpdate then inserts or updates it, and the commit finishes
                    // before the view moves on.
                    realm.beginTransaction();
                    user.setLatitude(lat);
                    user.setLongitude(lng);
                    realm.copyToRealmOrUpdate(user);
                    realm.commitTransaction();
                    mView.onDeliveryLocationSaved();
                } else if (apiResponse != null) {
                    mView.showError(apiResponse.getMessage());
                } else {
                    // Error responses carry no body
                    mView.showError(mView.getActivity().getString(R.string.message_error_connection));
                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                // Network errors and any other failure show the generic connection message.
                mView.showProgressDialog(null, false);
                mView.showError(mView.getActivity().getString(R.string.message_error_connection));
            }
        });
    }
}
