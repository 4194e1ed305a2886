/*
 * Validates the add-merchant form and loads the province and city lists for it. onNextClicked
 * pulls the current values from the view and reports either the first failing field or a pass
 * through goToNextStep. getProvince and getCities each start an asynchronous Retrofit call. Each
 * one shows a loading state first, hides it in both the response and the failure callback, and
 * hands the list to the view only when the body is present and marked successful. getCities relies
 * on the view already holding the chosen province id.
 */
package com.solnofen.opa.view.preactive.step1;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.Cities;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.ProvinceList;
import com.valvirex.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddMerchantPresenter implements AddMerchantContract.Presenter {
    /**
     * The only state; every result goes back through this view.
     */
    AddMerchantContract.View mView;

    public AddMerchantPresenter(AddMerchantContract.View view) {
        this.mView = view;
    }

    @Override
    public void onAttachView() {

    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onNextClicked() {
        String cityId = mView.getSelectedCity();
        String provinceId = mView.getSelectedProvince();

        String name = mView.getMerchantName();
        String contact = mView.getMerchantContact();
        String address = mView.getMerchantAddress();

        // Checks run in this order, and only the first failure is shown. The placeholder id "0"
        // means nothing is chosen.
        if (cityId.isEmpty() || cityId.equals("0")) {
            mView.showInvalidForm(ERROR_CITY, R.string.error_empty_field);
        } else if (provinceId.isEmpty() || provinceId.equals("0")) {
            mView.showInvalidForm(ERROR_PROVINCE, R.string.error_empty_field);
        } else if (name.isEmpty()) {
            mView.showInvalidForm(ERROR_NAME, R.string.error_field_empty);
        } else if (contact.isEmpty()) {
            mView.showInvalidForm(ERROR_PHONE, R.string.error_field_empty);
        } else if (address.isEmpty()) {
            mView.showInvalidForm(ERROR_ADDRESS, R.string.error_field_empty);
        } else {
            mView.goToNextStep();
        }
    }

    @Override
    public void getProvince() {
        mView.showLoadingProvince(true);
        // enqueue returns at once, and Retrofit delivers the callbacks later on the Android main
        // thread by default, so they can update views.
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<ProvinceList>> call = networkService.getProvinces();
        call.enqueue(new Callback<OpaResponse<ProvinceList>>() {
            @Override
            public void onResponse(Call<OpaResponse<ProvinceList>> call, Response<OpaResponse<ProvinceList>> response) {
                mView.showLoadingProvince(false);
                // For an unsuccessful HTTP status, Retrofit leaves the body null, so such replies,
                // like failures, only end the loading state.
                OpaResponse<ProvinceList> apiResponse = response.body();
                Utils.log("response:"+response.raw());
                if (apiResponse != null && apiResponse.isSuccessful()) {
                    ProvinceList provinces = apiResponse.getObject();
                    mView.showProvinces(provinces);
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<ProvinceList>> call, Throwable t) {
                // No error is shown, and the spinner keeps whatever list it had.
                mView.showLoadingProvince(false);
            }
        });
    }

    @Override
    public void getCities() {
        // The placeholder id "0" skips the request, so choosing the placeholder neither shows
        // loading nor changes the city list.
        if (!mView.getSelectedProvince().equals("0")) {
            mView.showLoadingCity(true);

            Utils.log("selected-prov:"+mView.getSelectedProvince());
            NetworkService networkService = RestClient.createService(NetworkService.class);
            // The province id is read again when the request is built, so a later selection does
            // not change this request.
            Call<OpaResponse<Cities>> call = networkService.getCities(mView.getSelectedProvince());
            call.enqueue(new Callback<OpaResponse<Cities>>() {
                @Override
                public void onResponse(Call<OpaResponse<Cities>> call, Response<OpaResponse<Cities>> response) {
                    mView.showLoadingCity(false);
                    OpaResponse<Cities> apiResponse = response.body();
                    Utils.log("response:"+response.raw());
                    if (apiResponse != null && apiResponse.isSuccessful()) {
                        // The view puts these entries after its placeholder city and rebuilds the
                        // city spinner.
                        Cities cities = apiResponse.getObject();
                        mView.showCities(cities);
                    }
                }

                @Override
                public void onFailure(Call<OpaResponse<Cities>> call, Throwable t) {
                    mView.showLoadingCity(false);
                }
            });
        }
    }
}
