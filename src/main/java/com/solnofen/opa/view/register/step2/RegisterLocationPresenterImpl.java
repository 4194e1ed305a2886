/*
 * Loads provinces and cities for the location step with Retrofit and validates the selection.
 * Loading indicators are toggled on the view directly, but results and errors are posted as events
 * on the default EventBus for the fragment to pick up. The selected ids are always read from the
 * view, where "0" means nothing has been chosen.
 */
package com.solnofen.opa.view.register.step2;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.Cities;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.ProvinceList;
import com.solnofen.opa.event.GetCityEvent;
import com.solnofen.opa.event.GetProvinceEvent;
import com.solnofen.opa.event.RetrofitErrorEvent;
import com.valvirex.util.Utils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegisterLocationPresenterImpl implements RegisterLocationContract.RegisterLocationPresenter {

    RegisterLocationContract.RegisterLocationView mView;
    /**
     * This is the same default bus the fragment registers with, so posted events reach it only
     * while it is started.
     */
    EventBus mEventBus = EventBus.getDefault();

    public RegisterLocationPresenterImpl(RegisterLocationContract.RegisterLocationView view){
        this.mView = view;
    }

    @Override
    public void onAttachView() {
        // Attaching only triggers view setup, which may in turn call getProvince.
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void onNextClicked() {
        // Only the first failing check is reported: if both ids are "0", only ERROR_PROVINCE is
        // shown.
        mView.resetErrors();
        if (mView.getSelectedProvince().equals("0")){
            mView.showInvalidForm(ERROR_PROVINCE, R.string.error_empty_province);
        }else if (mView.getSelectedCity().equals("0")){
            mView.showInvalidForm(ERROR_CITY, R.string.error_empty_city);
        }else{
            mView.hideKeyboard();
        }
    }

    @Override
    public void getProvince() {
        mView.showLoadingProvince(true);

        // A service is created for each request rather than kept.
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<ProvinceList>> call = networkService.getProvinces();
        // The request runs asynchronously; Retrofit on Android delivers these callbacks on the
        // main thread, so the view can be updated here.
        call.enqueue(new Callback<OpaResponse<ProvinceList>>() {
            @Override
            public void onResponse(Call<OpaResponse<ProvinceList>> call, Response<OpaResponse<ProvinceList>> response) {
                // The indicator is turned off before the body is examined, so it clears on both
                // success and error.
                mView.showLoadingProvince(false);

                OpaResponse<ProvinceList> apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Utils.log("response:" + response.raw());

                // Success is judged by the API wrapper's own flag, and its message is carried into
                // the error event.
                if (apiResponse.isSuccessful()){
                    ProvinceList provinces = apiResponse.getObject();
                    mEventBus.post(new GetProvinceEvent(provinces));
                }else{
                    mEventBus.post(new RetrofitErrorEvent(apiResponse.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<ProvinceList>> call, Throwable t) {
                mView.showLoadingProvince(false);
                // A transport failure uses the generic connection error text from resources.
                mEventBus.post(new RetrofitErrorEvent(mView.getContext().getString(R.string.message_error_connection)));
            }
        });
    }

    @Override
    public void getCities() {
        // No request is made while the placeholder is selected, so the city list stays as it was.
        if (!mView.getSelectedProvince().equals("0")){
            mView.showLoadingCityy(true);
            Utils.log("selected-prov:"+mView.getSelectedProvince());

            NetworkService networkService = RestClient.createService(NetworkService.class);
            // The stored province id is sent as the request argument, limiting the cities to that
            // province.
            Call<OpaResponse<Cities>> call = networkService.getCities(mView.getSelectedProvince());
            call.enqueue(new Callback<OpaResponse<Cities>>() {
                @Override
                public void onResponse(Call<OpaResponse<Cities>> call, Response<OpaResponse<Cities>> response) {
                    mView.showLoadingCityy(false);

                    OpaResponse<Cities> apiResponse = response.body();
                    if (apiResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    Utils.log("response:" + response.raw());

                    if (apiResponse.isSuccessful()){
                        Cities cities = apiResponse.getObject();
                        // The fragment replaces its city list when it receives this event.
                        mEventBus.post(new GetCityEvent(cities));
                    }else{
                        mEventBus.post(new RetrofitErrorEvent(apiResponse.getMessage()));
                    }
                }

                @Override
                public void onFailure(Call<OpaResponse<Cities>> call, Throwable t) {
                    mView.showLoadingCityy(false);
                    mEventBus.post(new RetrofitErrorEvent(mView.getContext().getString(R.string.message_error_connection)));
                }
            });
        }
    }
}
