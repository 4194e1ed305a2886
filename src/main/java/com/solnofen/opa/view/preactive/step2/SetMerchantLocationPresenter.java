/*
 * Sends a PreActiveMerchant to the server as a multipart request and reports progress and the
 * outcome to its view. Each field becomes a text part; the photo becomes a file part only if its
 * local path points to an existing file. The request runs asynchronously through Retrofit's
 * enqueue. Both callbacks return early once onDetachView has cleared mView, so a reply that
 * arrives after the screen is destroyed is ignored.
 */
package com.solnofen.opa.view.preactive.step2;

import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.model.PreActiveMerchant;
import com.solnofen.opa.util.RetrofitUtils;
import com.valvirex.util.Utils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetMerchantLocationPresenter implements SetMerchantLocationContract.Presenter {
    /**
     * Set in the constructor and nulled by onDetachView; the network callbacks check it before
     * each use.
     */
    SetMerchantLocationContract.View mView;

    public SetMerchantLocationPresenter(SetMerchantLocationContract.View view) {
        this.mView = view;
    }

    @Override
    public void onAttachView() {

    }

    /**
     * Called when the screen is destroyed; a reply that arrives later touches no view.
     */
    @Override
    public void onDetachView() {
        mView = null;
    }



    @Override
    public void submitMerchant(PreActiveMerchant preActiveMerchant) {
        // Latitude and longitude are turned into text with String.valueOf. All values then go
        // through RetrofitUtils.toRequestBody, like the other fields.
        String name = preActiveMerchant.getName(),
                contactNumber = preActiveMerchant.getContact(),
                address = preActiveMerchant.getAddress(),
                email = preActiveMerchant.getEmail(),
                lat = String.valueOf(preActiveMerchant.getLat()),
                lng = String.valueOf(preActiveMerchant.getLng()),
                city = preActiveMerchant.getCityId(),
                province = preActiveMerchant.getProvinceId(),
                imagePath = preActiveMerchant.getPhotoLocalPath();

        RequestBody nameParam = RetrofitUtils.toRequestBody(name),
                contactNumberParam = RetrofitUtils.toRequestBody(contactNumber),
                addressParam = RetrofitUtils.toRequestBody(address),
                emailParam = RetrofitUtils.toRequestBody(email),
                latParam = RetrofitUtils.toRequestBody(lat),
                lngParam = RetrofitUtils.toRequestBody(lng),
                cityParam = RetrofitUtils.toRequestBody(city),
                provinceParam = RetrofitUtils.toRequestBody(province);

        // The photo part stays null when there is no path or the file is missing, and it is passed
        // to addMerchant as null.
        MultipartBody.Part imageParam = null;
        if(imagePath!=null) {
            File imageFile = new File(imagePath);
            if (imageFile.exists()) {

                // The whole file is sent as the body under the form field "form_file", with the
                // file's own name as its filename.
                RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
                imageParam =
                        MultipartBody.Part.createFormData("form_file", imageFile.getName(), requestFile);
            }
        }

        // The dialog is shown before enqueue. Each callback hides it again unless the view has
        // already been detached.
        mView.showProgressDialog("Menambahkan toko...", true);
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse> call = networkService.addMerchant(nameParam, contactNumberParam, addressParam,
                emailParam, latParam, lngParam, cityParam, provinceParam, imageParam);
        // enqueue returns at once; on Android, Retrofit delivers these callbacks on the main
        // thread, so they can touch the view directly.
        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                if (mView == null) {
                    return;
                }
                mView.showProgressDialog(null, false);

                // Retrofit gives a null body for a non-2xx response or an empty reply. Both cases
                // fall into the generic failure message below.
                OpaResponse apiResponse = response.body();
                Utils.log("response:" + response.raw());

                if (apiResponse == null) {
                    mView.onFailedAddMerchant("Gagal menambahkan toko");
                } else if (apiResponse.isSuccessful()) {
                    mView.onSuccessAddMerchant();
                } else {
                    // The server reached the request but refused it, so its own message is shown
                    // to the user.
                    mView.onFailedAddMerchant(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                if (mView == null) {
                    return;
                }
                mView.showProgressDialog(null, false);
                // Network or conversion failures show the same generic message as a response
                // without a body.
                mView.onFailedAddMerchant("Gagal menambahkan toko");
            }
        });
    }
}
