/*
 * Sends the profile-completion request and mirrors a successful result into local storage.
 * saveProfile shows a progress dialog, hides the keyboard and enqueues the Retrofit call. Both
 * callbacks dismiss the dialog before anything else. On success the name goes into SessionManager,
 * any stored user row for the id gets the new name and address, and the view is told the profile
 * was saved. A server-side failure shows the server's message; a missing body or a network failure
 * shows the connection error string.
 */
package com.solnofen.opa.view.onboard.step1;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompleteProfilePresenterImpl implements CompleteProfileContract.CompleteProfilePresenter {

    CompleteProfileContract.CompleteProfileView mView;

    public CompleteProfilePresenterImpl(CompleteProfileContract.CompleteProfileView view) {
        this.mView = view;
    }

    @Override
    public void onAttachView() {
        // Attaching only asks the view to set up its widgets; no request is made until
        // saveProfile.
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void saveProfile(final String userId, final String name, final String address) {
        mView.showProgressDialog("Mohon tunggu", true);
        mView.hideKeyboard(true);

        NetworkService service = RestClient.createService(NetworkService.class);
        // enqueue runs the request asynchronously, and the result comes back through one of the
        // two callbacks below.
        Call<OpaResponse> call = service.completeProfile(userId, name, address);
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                // The dialog is dismissed first so every outcome, including the early return,
                // leaves no dialog open.
                mView.showProgressDialog(null, false);

                OpaResponse opaResponse = response.body();

                // HTTP error responses carry no body
                if (opaResponse == null) {
                    mView.showError(mView.getActivity().getString(R.string.message_error_connection));
                    return;
                }

                if (opaResponse.isSuccessful()) {
                    SessionManager sessionManager = new SessionManager(mView.getContext());
                    sessionManager.saveName(name);

                    // If no local user exists for this id, only the session name changes and the
                    // profile still counts as saved.
                    User user = DBController.with(mView.getActivity()).getUser(userId);
                    if (user != null) {
                        Realm realm = DBController.with(mView.getActivity()).getRealm();
                        // The edits and the copy sit between begin and commit so Realm applies
                        // them together as one write.
                        realm.beginTransaction();
                        user.setName(name);
                        user.setAddress(address);
                        realm.copyToRealmOrUpdate(user);
                        realm.commitTransaction();
                    }

                    mView.onProfileSaved();
                } else {
                    // The server answered but rejected the profile, and its own message is shown.
                    mView.showError(opaResponse.getMessage());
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
