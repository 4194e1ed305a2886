/*
 * Saves a new home location in two server calls. updateLocation sends the coordinates, and only
 * after the server accepts them does it call updateAddress to send the address text. Each accepted
 * step is also written to the stored user inside a Realm transaction, so a failure in the second
 * call leaves the new coordinates saved while the address stays unchanged. The one progress dialog
 * opened by updateLocation spans both calls and is closed by whichever callback ends the chain.
 * currentUser is shared by both callbacks, but each reloads it by id before use.
 */
package com.solnofen.opa.view.edit_profile.edit_address;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class EditAddressPresenterImpl implements EditAddressContract.EditAddressPresenter {
    EditAddressContract.EditAddressView mView;
    User currentUser;

    public EditAddressPresenterImpl(EditAddressContract.EditAddressView view){
        this.mView = view;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {
    }

    @Override
    public void updateLocation(final String userId, final String address, final double lat, final double lng) {
        mView.showProgressDialog("Mengganti lokasi...", true);

        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = networkService.updateLocation(userId, String.valueOf(lat), String.valueOf(lng));
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                OpaResponse apiResponse = response.body();
                // A null body, which Retrofit gives for non-2xx replies, goes to onFailure, which
                // closes the dialog.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On success the dialog stays up; updateAddress, which sends the address next,
                // hides it.
                if(apiResponse.isSuccessful()){
                    // The user is reloaded by id; updateAddress reloads it for itself.
                    currentUser = DBController.with(mView.getActivity()).getUser(userId);

                    Realm realm = DBController.with(mView.getActivity()).getRealm();
                    realm.beginTransaction();
                    // Only the coordinates are stored here; updateAddress stores the address.
                    currentUser.setLatitude(lat);
                    currentUser.setLongitude(lng);
                    realm.copyToRealmOrUpdate(currentUser);
                    realm.commitTransaction();

                    updateAddress(userId, address);
                } else {
                    mView.showProgressDialog(null, false);
                    mView.showError(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                // A failed first call ends the chain, and updateAddress is never called.
                mView.showProgressDialog(null, false);
                mView.showError(mView.getActivity().getString(R.string.message_error_connection));
            }
        });
    }

    @Override
    public void updateAddress(final String userId, final String address) {
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = networkService.updateAddress(userId, address);
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                mView.showProgressDialog(null, false);
                OpaResponse apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if(apiResponse.isSuccessful()){
                    // After the address is committed, onAddressUpdated lets the view publish the
                    // new location and close.
                    currentUser = DBController.with(mView.getActivity()).getUser(userId);

                    Realm realm = DBController.with(mView.getActivity()).getRealm();
                    realm.beginTransaction();
                    currentUser.setAddress(address);
                    realm.copyToRealmOrUpdate(currentUser);
                    realm.commitTransaction();

                    mView.onAddressUpdated();
                } else {
                    // A rejected address is not stored, but the coordinates saved in the first
                    // step remain.
                    mView.showError(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                mView.showProgressDialog(null, false);
                mView.showError(mView.getActivity().getString(R.string.message_error_connection));
            }
        });
    }
}
