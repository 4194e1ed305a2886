/*
 * Fetches merchant categories from the server in the background and stores them in the local Realm
 * database. Before saving, it copies each stored category's subscribed flag onto the fresh copy,
 * so a refresh does not reset it. The view serves only as the source of an Activity for database
 * access. No callback reports success or failure to it.
 */
package com.solnofen.opa.view.splash;

import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.MerchantCategory;
import com.solnofen.opa.util.DBController;
import com.valvirex.util.Utils;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashContract.SplashPresenter {

    SplashContract.SplashView mView;

    public SplashPresenterImpl(SplashContract.SplashView mView) {
        this.mView = mView;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    private void saveCategories(MerchantCategories categories) {

        // Each category is written in its own transaction, so a failure partway through leaves the
        // earlier categories committed. copyToRealmOrUpdate replaces a stored object that has the
        // same primary key instead of inserting a duplicate.
        Realm realm = DBController.with(mView.getActivity()).getRealm();
        for (int i = 0; i < categories.size(); i++) {

            MerchantCategory category = categories.get(i);
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(category);
            realm.commitTransaction();
        }

    }



    @Override
    public void getMerchantCategories() {

        NetworkService service = RestClient.createService(NetworkService.class);
        Call<OpaResponse<MerchantCategories>> call = service.getMerchantCategories();
        call.enqueue(new Callback<OpaResponse<MerchantCategories>>() {
            @Override
            public void onResponse(Call<OpaResponse<MerchantCategories>> call, Response<OpaResponse<MerchantCategories>> response) {
                OpaResponse<MerchantCategories> apiResponse = response.body();
                // A null body, as with non-2xx replies, is handed to onFailure, which does
                // nothing, so such errors are dropped without any report.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {

                    MerchantCategories merchantCategories = apiResponse.getObject();

                    // keep the local subscription state of categories already stored
                    for (int i = 0; i < merchantCategories.size(); i++) {

                        MerchantCategory serverCategory = merchantCategories.get(i);
                        MerchantCategory storedCategory =
                                DBController.with(mView.getActivity())
                                        .getMerchantCategoryById(serverCategory.getCategoryId());
                        // Example: if category id 7 is stored with subscribed true and the server
                        // sends id 7 with subscribed false, the server copy is set to true before
                        // saving. Ids not yet stored keep the server's value.
                        if (storedCategory != null) {

                            Utils.log(storedCategory.getName() + " is-subscribed:" + storedCategory.isSubscribed());
                            merchantCategories.get(i).setSubscribed(storedCategory.isSubscribed());
                        }
                    }

                    saveCategories(merchantCategories);
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<MerchantCategories>> call, Throwable t) {
            }
        });
    }
}
