/*
 * Presenter for the province and city settings screen. getProvince and getCities fetch lists
 * through Retrofit and publish the results as GetProvinceEvent or GetCityEvent on the default
 * EventBus, and they do not call the view directly; failures are published as RetrofitErrorEvent.
 * saveProvince checks the view's selected ids against the "0" placeholder, sends the update, and
 * on success writes the new ids into the locally stored User before telling the view. Each request
 * switches its own loading indicator on before the call and off in both callbacks.
 */
package com.solnofen.opa.view.setting.province;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.Cities;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.ProvinceList;
import com.solnofen.opa.event.GetCityEvent;
import com.solnofen.opa.event.GetProvinceEvent;
import com.solnofen.opa.event.RetrofitErrorEvent;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.valvirex.util.Utils;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SettingProvincePresenterImpl implements SettingProvinceContract.Presenter {
    SettingProvinceContract.View mView;
    /**
     * Results are posted on the default bus instead of being set on the view, so they reach
     * whatever subscriber is registered when they arrive.
     */
    EventBus mEventBus=EventBus.getDefault();

    public SettingProvincePresenterImpl(SettingProvinceContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void getProvince() {
        mView.showLoadingProvince(true);
        NetworkService networkService= RestClient.createService(NetworkService.class);
        Call<OpaResponse<ProvinceList>> call=networkService.getProvinces();

        call.enqueue(new Callback<OpaResponse<ProvinceList>>() {
            @Override
            public void onResponse(Call<OpaResponse<ProvinceList>> call, Response<OpaResponse<ProvinceList>> response) {
                mView.showLoadingProvince(false);

                OpaResponse<ProvinceList> apiResponse=response.body();
                // A missing body is sent to onFailure, so it gives the same connection error as a
                // transport failure and does not reach getMessage on null.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Utils.log("response:"+response.raw());
                // A parsed response with the success flag off still carries a message, and that
                // message is shown instead of the generic one.
                if(apiResponse.isSuccessful()){
                    ProvinceList provinces=apiResponse.getObject();
                    mEventBus.post(new GetProvinceEvent(provinces));
                }
                else {
                    mEventBus.post(new RetrofitErrorEvent(apiResponse.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<ProvinceList>> call, Throwable t) {
                mView.showLoadingProvince(false);
                mEventBus.post(new RetrofitErrorEvent(mView.getContext().getString(R.string.message_error_connection)));
            }
        });

    }

    @Override
    public void getCities() {
        // With the placeholder province selected there is nothing to ask for, so no spinner is
        // shown and no request is made.
        if(mView.getSelectedProvince().equals("0"))return;
        mView.showLoadingCityy(true);
        Utils.log("selected-prov:"+mView.getSelectedProvince());
        NetworkService networkService=RestClient.createService(NetworkService.class);
        // The province id is read from the view when the call is built, so a later selection does
        // not change this request.
        Call<OpaResponse<Cities>> call=networkService.getCities(mView.getSelectedProvince());
        call.enqueue(new Callback<OpaResponse<Cities>>() {
            @Override
            public void onResponse(Call<OpaResponse<Cities>> call, Response<OpaResponse<Cities>> response) {
                mView.showLoadingCityy(false);
                OpaResponse<Cities> apiResponse=response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Utils.log("response:"+response.raw());
                if(apiResponse.isSuccessful()){
                    Cities cities=apiResponse.getObject();
                    mEventBus.post(new GetCityEvent(cities));
                }
                else {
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

    @Override
    public void saveProvince(final String userId, final String provinceId, final String cityId) {
        mView.resetErrors();
        // Validation reads the view's selections, not the parameters; the province is checked
        // first, so with both unset only the province error is shown.
        if(mView.getSelectedProvince().equals("0")){
            mView.showInvalidForm(ERROR_PROVINCE, R.string.error_empty_province);
        }
        else if(mView.getSelectedCity().equals("0")){
            mView.showInvalidForm(ERROR_CITY, R.string.error_empty_city);
        }
        else {
            mView.hideKeyboard();
            // The dialog is shown before enqueue, and every callback path dismisses it.
            mView.showProgressDialog("Mohon tunggu...", true);
            NetworkService networkService=RestClient.createService(NetworkService.class);
            Call<OpaResponse> call=networkService.updateProvinceCity(userId, provinceId,cityId);
            call.enqueue(new Callback<OpaResponse>() {
                @Override
                public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                    mView.showProgressDialog(null, false);
                    OpaResponse apiResponse=response.body();
                    if(apiResponse!=null){
                        if(apiResponse.isSuccessful()){
                            // update local db
                            Realm realm= DBController.with(mView.getActivity()).getRealm();
                            User user=DBController.getInstance().getUser(userId);
                            realm.beginTransaction();
                            user.setCityId(cityId);
                            user.setProvinceId(provinceId);
                            realm.copyToRealmOrUpdate(user);
                            realm.commitTransaction();
                            Utils.log("}}}save city:"+cityId);
                            mView.onUpdateProvinceSuccess();
                        }
                        else mEventBus.post(new RetrofitErrorEvent(apiResponse.getMessage()));
                    }
                    else {
                        mView.showProgressDialog(null, false);
                        // An empty body gets the API error message, which tells it apart from the
                        // connection error used in onFailure.
                        mEventBus.post(new RetrofitErrorEvent(mView.getContext().getString(R.string.message_api_error)));
                    }

                }

                @Override
                public void onFailure(Call<OpaResponse> call, Throwable t) {
                    mView.showProgressDialog(null, false);
                    mEventBus.post(new RetrofitErrorEvent(mView.getContext().getString(R.string.message_error_connection)));
                }
            });
        }
    }
}
