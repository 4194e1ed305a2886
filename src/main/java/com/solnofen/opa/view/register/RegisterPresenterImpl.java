/*
 * Submits the complete registration and, on success, records the new customer. Its id goes into
 * the session store and into a local Realm User, and then the device's push token is sent for that
 * id. Outcomes of the registration call go out on the default EventBus as RegisterEvent or
 * RetrofitErrorEvent, not through view methods. The view is used only for the loading flag, the
 * empty-field error and a Context.
 */
package com.solnofen.opa.view.register;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.RegisterResponse;
import com.solnofen.opa.api.response.UserList;
import com.solnofen.opa.event.RegisterEvent;
import com.solnofen.opa.event.RetrofitErrorEvent;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.valvirex.util.Utils;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class RegisterPresenterImpl implements RegisterContract.RegisterPresenter {
    /**
     * This is the shared default bus, so subscribers registered elsewhere receive the registration
     * outcome.
     */
    EventBus mEventBus = EventBus.getDefault();
    RegisterContract.RegisterView mView;

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        mView = view;
    }

    @Override
    public void doRegister(String phone, String password, String province, String city, String verificationId, String verificationCode) {

        // Only null is rejected here; empty strings pass through to the server.
        if (phone == null || password == null || province == null || city == null
                || verificationId == null || verificationCode == null) {
            mView.showLoading(false);
            mView.showError(R.string.error_empty_field);
            return;
        }

        mView.showLoading(true);

        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<RegisterResponse> call = networkService.register(phone, password, province, city, verificationId, verificationCode);
        call.enqueue(new Callback<RegisterResponse>() {

            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                mView.showLoading(false);

                RegisterResponse apiResponse = response.body();
                // Unlike in the promo presenter, a null body is reported as an API error message
                // rather than a connection error.
                if (apiResponse != null) {
                    if (apiResponse.isSuccessful()) {
                        SessionManager manager = new SessionManager(mView.getContext());
                        // The session and the database are both written before the event is
                        // posted, so a RegisterEvent subscriber can already read the stored id.
                        manager.saveUserId(apiResponse.getCustomerId());

                        Realm realm = DBController.with(mView.getActivity()).getRealm();
                        User user = new User();
                        user.setUserId(apiResponse.getCustomerId());

                        // Realm writes must run inside a transaction. copyToRealmOrUpdate updates
                        // an existing object when the model's primary key matches.
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(user);
                        realm.commitTransaction();

                        sendRegistrationToServer(user.getUserId());

                        mEventBus.post(new RegisterEvent());

                    } else {
                        mEventBus.post(new RetrofitErrorEvent(apiResponse.getMessage()));
                    }


                } else {
                    mEventBus.post(new RetrofitErrorEvent(mView.getContext().getString(R.string.message_api_error)));
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                mView.showLoading(false);
                mEventBus.post(new RetrofitErrorEvent(mView.getContext().getString(R.string.message_error_connection)));
            }
        });
    }


    /**
     * Reads the current Firebase Instance ID token and posts it with the user id. The token can be
     * null if Firebase has not issued one yet, and it is sent as is; nothing about the reply
     * reaches the user.
     */
    public void sendRegistrationToServer(String userId) {
        String token = FirebaseInstanceId.getInstance().getToken();
        Utils.log("fcm-token:"+token);

        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = networkService.updateFcmToken(userId, token);
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                OpaResponse<UserList> apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {

                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }
}
