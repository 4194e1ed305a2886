/*
 * Presenter for the profile edit screen. It uploads a new avatar image, or sends name and address
 * changes, to the server through Retrofit, then copies each accepted change into the user stored
 * in Realm and tells the view. Both operations follow the same path: show a blocking progress
 * dialog, enqueue an asynchronous call, and hide the dialog in the callback. A null body is routed
 * into onFailure, so HTTP errors and network errors end in the same connection message, while a
 * reply whose isSuccessful is false shows the server's own message. onAttachView must run first,
 * since it has the view set up its widgets.
 */
package com.solnofen.opa.view.edit_profile;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.ChangeAvatarResponse;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.RetrofitUtils;
import com.solnofen.opa.util.SessionManager;
import com.valvirex.util.Utils;

import io.realm.Realm;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class EditProfilePresenterImpl implements EditProfileContract.EditProfilePresenter {
    EditProfileContract.EditProfileView mView;
    EventBus mEventBus;

    public EditProfilePresenterImpl(EditProfileContract.EditProfileView view){
        mEventBus = EventBus.getDefault();
        this.mView = view;
    }

    @Override
    public void onAttachView() {
        // Widget setup is left entirely to the view; no request starts on attach.
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    /**
     * Sends three multipart parts: the user id, the file name, and the image under the form field
     * form_file. The dialog is shown before the existence check, so every branch, including the
     * missing-file one, must hide it.
     */
    @Override
    public void changeAvatar(String userId, String filePath) {
        mView.showProgressDialog("Mengubah foto profil...", true);

        File file = new File(filePath);
        if(file.exists()){
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part imageFileBody = MultipartBody.Part.createFormData("form_file", file.getName(), requestFile);
            // Keeps the text after the last slash, so /sdcard/DCIM/a.jpg gives a.jpg. A path with
            // no slash gives the whole string, since lastIndexOf returns -1 and -1+1 is 0.
            String fileName = filePath.substring(filePath.lastIndexOf("/")+1);

            RequestBody userIdBody = RetrofitUtils.toRequestBody(userId);
            RequestBody fileNameBody = RetrofitUtils.toRequestBody(fileName);

            Utils.log("foto:"+fileName);

            NetworkService networkService = RestClient.createService(NetworkService.class);
            Call<OpaResponse<ChangeAvatarResponse>> call = networkService.changeAvatar(userIdBody, fileNameBody, imageFileBody);
            call.enqueue(new Callback<OpaResponse<ChangeAvatarResponse>>() {
                @Override
                public void onResponse(Call<OpaResponse<ChangeAvatarResponse>> call, Response<OpaResponse<ChangeAvatarResponse>> response) {
                    mView.showProgressDialog(null, false);
                    // Retrofit leaves the body null for non-2xx replies. Wrapping the response in
                    // HttpException and calling onFailure reuses the connection-error path, and
                    // the return stops the success code from running.
                    OpaResponse<ChangeAvatarResponse> apiResponse = response.body();
                    if (apiResponse == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    if(apiResponse.isSuccessful()){
                        String photo = apiResponse.getObject().getFoto();

                        // The user comes from the session, not from DBController by id. The
                        // setters sit between beginTransaction and commitTransaction because Realm
                        // only allows changes to managed objects inside a write transaction.
                        // copyToRealmOrUpdate then stores the object under its primary key.
                        final SessionManager sessionManager = new SessionManager(mView.getActivity());
                        final User currentUser = sessionManager.getCurrentUser(mView.getActivity());

                        Realm realm = DBController.with(mView.getActivity()).getRealm();
                        realm.beginTransaction();
                        // The same returned value goes into both the avatar and the photo fields.
                        currentUser.setAvatar(photo);
                        currentUser.setPhoto(photo);
                        realm.copyToRealmOrUpdate(currentUser);
                        realm.commitTransaction();

                        // Called only after the commit, so the view reads the new value from
                        // storage.
                        mView.onAvatarUpdated();
                    } else {
                        mView.showError(apiResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<OpaResponse<ChangeAvatarResponse>> call, Throwable t) {
                    // Reached from real network failures and from the null-body branch above. Both
                    // show the same connection message, and only the log keeps t's message.
                    Utils.log("error response:"+t.getMessage());
                    mView.showProgressDialog(null, false);
                    mView.showError(mView.getActivity().getString(R.string.message_error_connection));
                }
            });
        } else{
            // A missing file makes no request; only the dialog opened above is closed.
            mView.showProgressDialog(null, false);
            mView.showError("Can't find photo");
        }
    }

    @Override
    public void saveProfile(final String userId, final String name, final String address) {
        // An empty name marks the name field with ERROR_NAME and returns before any dialog or
        // request. The address is not checked, so an empty address is sent as it is.
        if(name.isEmpty()){
            mView.invalidForm(mView.getActivity().getString(R.string.error_field_empty), EditProfileContract.EditProfileView.ERROR_NAME);
            return;
        }


        mView.showProgressDialog("Memperbarui profil...", true);
        mView.hideKeyboard();
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = networkService.completeProfile(userId, name, address);
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                mView.showProgressDialog(null, false);
                OpaResponse apiResponse = response.body();
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if(apiResponse.isSuccessful()){
                    // The name is saved to the session first. The Realm user is then updated only
                    // if one exists for userId, and a missing local user still counts as success,
                    // ending in onProfileUpdated.
                    SessionManager sessionManager = new SessionManager(mView.getContext());
                    sessionManager.saveName(name);

                    User user = DBController.with(mView.getActivity()).getUser(userId);
                    if(user != null){
                        Realm realm = DBController.with(mView.getActivity()).getRealm();
                        realm.beginTransaction();
                        user.setName(name);
                        user.setAddress(address);
                        realm.copyToRealmOrUpdate(user);
                        realm.commitTransaction();
                    }

                    mView.onProfileUpdated();
                } else{
                    mView.showError(apiResponse.getMessage());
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
