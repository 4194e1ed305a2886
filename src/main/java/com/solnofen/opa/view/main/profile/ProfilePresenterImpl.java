/*
 * Loads the profile user for a view, either from the stored session or from the server. A local
 * load calls setData straight away. A server load runs asynchronously. It toggles loading, saves
 * the user's name to the session and the full user to Realm, then calls setData with the same
 * source. An empty result asks the view to handle a missing user. Failures show an error message.
 * The pending request is kept so that detaching can cancel it.
 */
package com.solnofen.opa.view.main.profile;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.UserList;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;
import com.valvirex.mvp.MvpLcePresenter;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ProfilePresenterImpl implements ProfileContract.ProfilePresenter {

    /**
     * Holds the most recent server request, replaced on each server load, so onDetachView can
     * cancel it.
     */
    Call<OpaResponse<UserList>> request;
    ProfileContract.ProfileView mView;

    public ProfilePresenterImpl(ProfileContract.ProfileView mView) {
        this.mView = mView;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {
        // isExecuted is true once the call has been enqueued, so only requests actually started
        // get cancelled.
        if (request != null && request.isExecuted()) {
            request.cancel();
        }
    }

    @Override
    public void loadProfile(String userId, final int source) {
        // SOURCE_LOCAL reads the stored session user, any other source fetches it from the server
        if (source == MvpLcePresenter.SOURCE_LOCAL) {
            // The local path is synchronous: setData runs before loadProfile returns, and that
            // setData starts the server load.
            SessionManager sessionManager = new SessionManager(mView.getContext());
            User user = sessionManager.getCurrentUser(mView.getActivity());
            mView.setData(user, MvpLcePresenter.SOURCE_LOCAL);

        } else {
            mView.showLoading(true);
            NetworkService networkService = RestClient.createService(NetworkService.class);
            request = networkService.getUserDetail(userId);
            request.enqueue(new Callback<OpaResponse<UserList>>() {
                @Override
                public void onResponse(Call<OpaResponse<UserList>> call, Response<OpaResponse<UserList>> response) {
                    mView.showLoading(false);
                    OpaResponse<UserList> apiResponse = response.body();
                    // Retrofit gives a null body for non-2xx responses, so those are routed to
                    // onFailure and show the connection error.
                    if (apiResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    if (apiResponse.isSuccessful()) {
                        UserList userList = apiResponse.getObject();

                        // Only the first user in the list is used; an empty list goes to
                        // onUserEmpty.
                        if (userList.size() > 0) {
                            User user = userList.get(0);

                            SessionManager sessionManager = new SessionManager(mView.getContext());
                            // Only the name is written to the session here; the whole user is
                            // stored in Realm below.
                            sessionManager.saveName(user.getName());

                            Realm realm = DBController.with(mView.getActivity()).
                                    getRealm();
                            realm.beginTransaction();
                            // copyToRealmOrUpdate inserts the user or overwrites the stored record
                            // with the same primary key, inside the transaction.
                            realm.copyToRealmOrUpdate(user);
                            realm.commitTransaction();

                            // The source passed here is the server source, so setData does not
                            // start another load.
                            mView.setData(user, source);
                        } else {
                            mView.onUserEmpty();
                        }
                    } else {
                        mView.showError(apiResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<OpaResponse<UserList>> call, Throwable t) {
                    mView.showLoading(false);
                    // The activity can be gone by the time the callback runs, so the message is
                    // shown only while it exists.
                    if (mView.getActivity() != null) {
                        mView.showError(mView.getActivity().getString(R.string.message_error_connection));
                    }
                }
            });
        }
    }
}
