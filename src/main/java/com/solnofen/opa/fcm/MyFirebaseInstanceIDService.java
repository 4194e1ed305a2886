package com.solnofen.opa.fcm;

import android.util.Log;

import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.UserList;
import com.solnofen.opa.util.SessionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.valvirex.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the server's copy of this device's FCM token in step with the one Firebase issues, but
 * only while a user is logged in.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when the InstanceID token is updated; sends the new token to the server
     * if a user is logged in.
     */
    @Override
    public void onTokenRefresh() {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        SessionManager sessionManager = new SessionManager(getApplicationContext());
        // A token refreshed while nobody is logged in is never sent here, so it has to be sent by
        // whatever code handles login.
        String userId = sessionManager.getUserId();

        if (!(userId == null || userId.isEmpty())) {
            sendRegistrationToServer(userId, refreshedToken);
        }

    }

    /**
     * Sends the user's FCM token to the server.
     *
     * @param userId   The logged-in user's id.
     * @param fcmToken The new token.
     */
    public void sendRegistrationToServer(String userId, String fcmToken) {
        NetworkService service = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = service.updateFcmToken(userId, fcmToken);
        // Runs asynchronously, so onTokenRefresh returns before the server answers. A failed
        // upload is not retried here.
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                OpaResponse<UserList> apiResponse = response.body();

                Utils.log("response:" + response.raw());
                // A successful response needs no further handling, and a null body is ignored the
                // same way.
                if (apiResponse != null && apiResponse.isSuccessful()) {

                }

            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                // do nothing
            }
        });
    }
}
