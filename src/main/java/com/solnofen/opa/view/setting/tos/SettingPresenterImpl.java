/*
 * Sends an account deactivation request for a user id and reports the outcome to the bound view.
 * The call is queued in the background through a newly built network service. A progress dialog is
 * shown before queuing and hidden in every callback. The view then gets a success callback, the
 * server's own message, or a generic connection-error string.
 */
package com.solnofen.opa.view.setting.tos;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SettingPresenterImpl implements SettingContract.SettingPresenter {

    SettingContract.SettingView mView;

    public SettingPresenterImpl(SettingContract.SettingView mView) {
        this.mView = mView;
    }

    @Override
    public void onAttachView() { mView.initViews(); }
    @Override
    public void onDetachView(){}

    @Override
    public void deactivateAccount(String userId) {

        // The dialog is shown before enqueue, so it is already up before any callback can hide it.
        mView.showProgressDialog("Menghapus akun...", true);
        NetworkService service = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = service.deactivateAccount(userId);

        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                mView.showProgressDialog(null, false);
                // body() is null for non-2xx HTTP replies, which take the failure path.
                OpaResponse apiResponse = response.body();
                if (apiResponse == null) {
                    // Routing a null body here hides the dialog a second time and shows the
                    // generic connection message rather than any text from the server.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if(apiResponse.isSuccessful()){
                    mView.onSuccessDeactivate();
                } else {
                    // A parsed reply that reports failure shows the server's message instead of
                    // the generic connection text.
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
