/*
 * Loads merchants for a category near the user's coordinates and hands them to the view.
 * getMerchants clears the empty state, shows the loader and enqueues an asynchronous Retrofit
 * call. Each callback hides the loader first. A missing body goes through onFailure and shows the
 * same connection error as a network failure. A body flagged unsuccessful shows the server's
 * message, and a successful one reaches the view through showData.
 */
package com.solnofen.opa.view.main.nearby_merchant;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.Merchants;
import com.solnofen.opa.api.response.OpaResponse;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class NearbyMerchantPresenterImpl implements NearbyMerchantContract.NearbyMerchantPresenter {
    NearbyMerchantContract.NearbyMerchantView mView;

    public NearbyMerchantPresenterImpl(NearbyMerchantContract.NearbyMerchantView view) {
        mView = view;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void showData(Merchants merchants, boolean append, int source) {
        mView.setData(merchants, append, source);
    }

    @Override
    public void getMerchants(final boolean reset, String categoryId, String userLatitude, String userLongitude) {
        mView.showEmpty(false);
        mView.showLoading(true);

        NetworkService service = RestClient.createService(NetworkService.class);
        Call<OpaResponse<Merchants>> call = service.getMerchants(categoryId, userLatitude, userLongitude);

        call.enqueue(new Callback<OpaResponse<Merchants>>() {

            @Override
            public void onResponse(Call<OpaResponse<Merchants>> call, Response<OpaResponse<Merchants>> response) {
                mView.showLoading(false);
                OpaResponse<Merchants> opaResponse = response.body();
                // Retrofit leaves the body null on a non-2xx status, so wrapping the response in
                // HttpException sends that case down the failure path.
                if (opaResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (opaResponse.isSuccessful()) {
                    Merchants data = opaResponse.getObject();
                    showData(data, !reset, MvpLcePresenter.SOURCE_API);
                } else {
                    mView.showError(opaResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<Merchants>> call, Throwable t) {
                mView.showLoading(false);
                mView.showError(MvpLceView.LCE_ERROR, R.string.message_error_connection);
            }
        });
    }
}
