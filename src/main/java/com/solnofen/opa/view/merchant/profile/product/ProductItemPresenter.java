/*
 * Carries out a customer's favorite-list requests over the network and reports each outcome to its
 * ProductItemContract.View. Each method shows a loading indicator or progress dialog and enqueues
 * an asynchronous call on a fresh NetworkService from RestClient. The callback then hides the
 * indicator and calls either the view's success method or its failure method. A missing response
 * body counts as a failure, handled by calling the callback's own onFailure. Successful adds and
 * removals are also posted on the default EventBus with the product id.
 */
package com.solnofen.opa.view.merchant.profile.product;

import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.event.AddToFavoriteEvent;
import com.solnofen.opa.event.RemoveFromFavoriteEvent;
import com.solnofen.opa.model.FavoriteProduct;
import com.solnofen.opa.model.Product;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ProductItemPresenter implements ProductItemContract.Presenter {

    /**
     * Kept for the presenter's lifetime and called from every network callback.
     */
    ProductItemContract.View mView;

    public ProductItemPresenter(ProductItemContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getFavoriteProducts(String customerId) {
        // Loading is turned off on every outcome: after a success or a false status flag below, or
        // inside onFailure.
        mView.showLoading(true);
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<ArrayList<FavoriteProduct>>> call = networkService.getFavoriteProducts(customerId);
        call.enqueue(new Callback<OpaResponse<ArrayList<FavoriteProduct>>>() {
            @Override
            public void onResponse(Call<OpaResponse<ArrayList<FavoriteProduct>>> call, Response<OpaResponse<ArrayList<FavoriteProduct>>> response) {
                OpaResponse<ArrayList<FavoriteProduct>> apiResponse = response.body();
                // A null body, which Retrofit returns for a non-2xx status, is routed through
                // onFailure. The return keeps the code below from running with a null response.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // A body whose status flag is false is reported through
                // onFailedGetFavoriteProducts, the same way as a transport failure.
                if (apiResponse.isSuccessful()){
                    mView.setFavoriteProducts(apiResponse.getObject());
                } else {
                    mView.onFailedGetFavoriteProducts();
                }
                mView.showLoading(false);
            }

            @Override
            public void onFailure(Call<OpaResponse<ArrayList<FavoriteProduct>>> call, Throwable t) {
                mView.showLoading(false);
                mView.onFailedGetFavoriteProducts();
            }
        });
    }

    @Override
    public void addToFavorite(String customerId, final Product product) {
        // The dialog stays up until the callback runs. Both callback paths hide it.
        mView.showProgressDialog("Menambahkan ke favorit", true);
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = networkService.addToFavorite(customerId, product.getProductId());
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                mView.showProgressDialog(null, false);
                OpaResponse apiResponse = response.body();
                if (apiResponse == null) {
                    // The exception only routes control to onFailure, which shows a fixed message
                    // and does not inspect it.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {
                    mView.onSuccessAddToFavorite(product);
                    // The event is posted after the view is told, and it carries only the product
                    // id.
                    EventBus.getDefault().post(new AddToFavoriteEvent(product.getProductId()));
                } else {
                    mView.showError("Gagal menambahkan ke favorit");
                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                mView.showProgressDialog(null, false);
                mView.showError("Gagal menambahkan ke favorit");
            }
        });
    }

    @Override
    public void removeFromFavorite(String customerId, final Product product) {
        // Follows the same steps as addToFavorite, with the remove endpoint, its own messages,
        // onSuccessRemoveFromFavorite and a RemoveFromFavoriteEvent.
        mView.showProgressDialog("Menghapus dari favorit", true);
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = networkService.removeFromFavorite(customerId, product.getProductId());
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                mView.showProgressDialog(null, false);
                OpaResponse apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {
                    mView.onSuccessRemoveFromFavorite(product);
                    EventBus.getDefault().post(new RemoveFromFavoriteEvent(product.getProductId()));
                } else {
                    mView.showError("Gagal menghapus dari favorit");
                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                mView.showProgressDialog(null, false);
                mView.showError("Gagal menghapus dari favorit");
            }
        });
    }
}
