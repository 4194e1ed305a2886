/*
 * Drives the login screen: it checks the phone and password fields held by the view, sends them to
 * the login endpoint, and on success stores the first returned user in the session and in Realm
 * before announcing it on the default EventBus. A successful login starts two more independent
 * asynchronous calls. One reports the Firebase messaging token for that user. The other loads
 * merchant categories into Realm and then posts them as a CategoryChangeEvent. Login errors reach
 * the UI only as RetrofitErrorEvent posts, not through view methods.
 */
package com.solnofen.opa.view.login;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.UserList;
import com.solnofen.opa.event.CategoryChangeEvent;
import com.solnofen.opa.event.LoginEvent;
import com.solnofen.opa.event.RetrofitErrorEvent;
import com.solnofen.opa.model.MerchantCategory;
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

public class LoginPresenterImpl implements LoginContract.LoginPresenter {

    /**
     * The view is read during validation and again inside each network callback, and onDetachView
     * does not clear it, so it must still be usable when responses arrive.
     */
    LoginContract.LoginView mView;

    public LoginPresenterImpl(LoginContract.LoginView mView) {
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
    public void onLoginClicked() {
        // Clears earlier field errors first, so only the problem found by this tap is shown.
        mView.resetErrors();

        final String phone = mView.getPhone();
        // Phone is checked before password, so at most one error appears per tap: an empty phone
        // hides any password problem until the phone is filled.
        if (phone.isEmpty()) {
            mView.showInvalidForm(ERROR_PHONE, R.string.error_empty_phone);
        } else {
            final String password = mView.getPassword();
            if (password.isEmpty()) {
                mView.showInvalidForm(ERROR_PASSWORD, R.string.error_empty_password);
            } else {
                mView.hideKeyboard();
                // authenticate reads phone and password from the view again rather than reusing
                // these locals.
                authenticate();
            }
        }
    }

    @Override
    public void authenticate() {
        final EventBus mEventBus = EventBus.getDefault();

        // Loading is switched off in both callbacks, and a null body also reaches onFailure, so
        // every finished request clears it.
        mView.showLoading(true);

        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<UserList>> call = networkService.login(
                mView.getPhone(),
                mView.getPassword());
        call.enqueue(new Callback<OpaResponse<UserList>>() {
            @Override
            public void onResponse(Call<OpaResponse<UserList>> call, Response<OpaResponse<UserList>> response) {
                mView.showLoading(false);
                OpaResponse<UserList> apiResponse = response.body();
                // A missing body, such as the one Retrofit gives for a non-2xx status, goes
                // through onFailure, so the user sees the generic connection message rather than
                // any server text.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Utils.log("response:" + response.raw());
                // Only a parsed body with a success flag stores a session.
                if (apiResponse.isSuccessful()) {
                    UserList userList = apiResponse.getObject();
                    // Only the first user in the returned list is used.
                    User user = userList.get(0); //first index
                    SessionManager sessionManager = new SessionManager(mView.getContext());
                    sessionManager.saveUserId(user.getUserId());
                    sessionManager.saveName(user.getName());
                    // The onboard status is reset to false on every successful login.
                    sessionManager.saveOnBoardStatus(false);

                    Realm realm = DBController.with(mView.getActivity()).getRealm();
                    // Realm only accepts writes inside a transaction, so the insert is wrapped in
                    // begin and commit.
                    realm.beginTransaction();
                    realm.copyToRealm(user);
                    realm.commitTransaction();

                    // Posted after the session and Realm writes, so subscribers can read both.
                    mEventBus.post(new LoginEvent(user));

                    // Neither follow-up call changes the login outcome, and their failures are not
                    // reported.
                    sendRegistrationToServer(user.getUserId());
                    getMerchantCatgories();
                } else {
                    // On a parsed body without the success flag, the server's own message is
                    // shown.
                    mEventBus.post(new RetrofitErrorEvent(apiResponse.getMessage()));
                }

            }

            @Override
            public void onFailure(Call<OpaResponse<UserList>> call, Throwable t) {
                mView.showLoading(false);
                // The message comes from resources whatever the Throwable was.
                mEventBus.post(new RetrofitErrorEvent(mView.getContext().getString(R.string.message_error_connection)));
            }
        });
    }

    @Override
    public void getUserDetails(String userId) {
    }

    /**
     * Downloads merchant categories and upserts each into Realm. Failures and unsuccessful
     * responses post nothing and leave stored categories as they were.
     */
    public void getMerchantCatgories() {
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<MerchantCategories>> call = networkService.getMerchantCategories();
        call.enqueue(new Callback<OpaResponse<MerchantCategories>>() {
            @Override
            public void onResponse(Call<OpaResponse<MerchantCategories>> call, Response<OpaResponse<MerchantCategories>> response) {
                OpaResponse<MerchantCategories> apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {
                    MerchantCategories merchantCategories = apiResponse.getObject();

                    Realm realm = DBController.with(mView.getActivity()).getRealm();
                    for (int i = 0; i < merchantCategories.size(); i++) {
                        MerchantCategory category = merchantCategories.get(i);

                        // Each category commits in its own transaction, and copyToRealmOrUpdate
                        // replaces an existing row with the same primary key rather than adding a
                        // duplicate.
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(category);
                        realm.commitTransaction();
                    }
                    // Posted once, after every category is written, with the full downloaded list.
                    EventBus.getDefault().post(new CategoryChangeEvent(merchantCategories));
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<MerchantCategories>> call, Throwable t) {
            }
        });
    }

    public void sendRegistrationToServer(String userId) {
        // Firebase returns null here while no token has been issued yet, and that value is sent as
        // is.
        final String token = FirebaseInstanceId.getInstance().getToken();
        Utils.log("fcm-token:" + token);

        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = networkService.updateFcmToken(userId, token);
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                OpaResponse<UserList> apiResponse = response.body();
                // A missing body is treated as a failure, which this call ignores.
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

}
