/*
 * Runs the two network steps of phone verification: getCode asks the server to send a code to the
 * view's phone number, and verifyCode sends the stored code id with the typed code. Each call runs
 * asynchronously through Retrofit. Its callback turns off the loading state and posts the outcome
 * on the default EventBus instead of calling the view, so results reach whichever subscriber is
 * registered. A missing body counts as a connection failure, while a body that reports no success
 * is posted as an untagged error carrying its own message.
 */
package com.solnofen.opa.view.register.step3;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.VerificationCode;
import com.solnofen.opa.api.response.VerificationCodeID;
import com.solnofen.opa.event.GetVerificationCodeIDEvent;
import com.solnofen.opa.event.RetrofitErrorEvent;
import com.solnofen.opa.event.VerifyCodeEvent;
import com.valvirex.util.Utils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class PhoneVerificationPresenterImpl implements PhoneVerificationContract.PhoneVerificationPresenter {
    /**
     * This is the same default bus the fragment registers with, so events posted while the
     * fragment is stopped go unread.
     */
    EventBus mEventBus = EventBus.getDefault();
    PhoneVerificationContract.PhoneVerificationView mView;

    public PhoneVerificationPresenterImpl(PhoneVerificationContract.PhoneVerificationView view) {
        mView = view;
    }

    @Override
    public void onNextClicked() {
        mView.hideKeyboard();
        // Verification needs the id from an earlier successful getCode; without it an error
        // message is shown and no request is made.
        if (mView.getVerificationCodeId() == null) {
            mView.showError(R.string.error_verification_code);
        } else if (mView.getCode().isEmpty()) {
            mView.showError(R.string.error_empty_verification_code);
        } else verifyCode();
    }

    @Override
    public void getCode() {
        mView.showLoading(true);

        String phoneNumber = mView.getPhone();
        // A service is built for each request rather than kept in a field.
        NetworkService apiService = RestClient.createService(NetworkService.class);
        Call<VerificationCodeID> call = apiService.getVerificationCode(phoneNumber);

        call.enqueue(new Callback<VerificationCodeID>() {
            @Override
            public void onResponse(Call<VerificationCodeID> call, Response<VerificationCodeID> response) {
                mView.showLoading(false);
                VerificationCodeID mVerificationCodeID = response.body();
                if (mVerificationCodeID == null) {
                    // An HTTP error status or an empty body leaves body() null, so the response is
                    // routed to onFailure and gets the tagged retry dialog.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (mVerificationCodeID.isSuccessful()) {
                    mEventBus.post(new GetVerificationCodeIDEvent(mVerificationCodeID));
                } else mEventBus.post(new RetrofitErrorEvent(mVerificationCodeID.getMessage()));
            }

            @Override
            public void onFailure(Call<VerificationCodeID> call, Throwable t) {
                mView.showLoading(false);
                // The ERROR_PHONE_VERIFICATION tag makes the fragment offer a retry of getCode.
                RetrofitErrorEvent e = new RetrofitErrorEvent(PhoneVerificationFragment.ERROR_PHONE_VERIFICATION,
                        mView.getContext().getString(R.string.message_error_connection));
                mEventBus.post(e);
            }
        });
    }

    @Override
    public void verifyCode() {
        mView.showLoading(true);

        String verificationCodeId = mView.getVerificationCodeId();
        String verificationCode = mView.getCode();
        NetworkService apiService = RestClient.createService(NetworkService.class);
        Call<VerificationCode> call = apiService.checkVerificationCode(verificationCodeId, verificationCode);

        Utils.log("verify-code:" + verificationCodeId);

        call.enqueue(new Callback<VerificationCode>() {
            @Override
            public void onResponse(Call<VerificationCode> call, Response<VerificationCode> response) {
                mView.showLoading(false);
                VerificationCode mVerificationCode = response.body();
                if (mVerificationCode == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (mVerificationCode.isSuccessful()) {
                    Utils.log("verify-code: verified");
                    mEventBus.post(new VerifyCodeEvent(mVerificationCode));
                } else mEventBus.post(new RetrofitErrorEvent(mVerificationCode.getMessage()));
            }

            @Override
            public void onFailure(Call<VerificationCode> call, Throwable t) {
                mView.showLoading(false);
                // The ERROR_CODE_VERIFICATION tag makes the fragment's retry call verifyCode
                // again, not getCode.
                RetrofitErrorEvent e = new RetrofitErrorEvent(PhoneVerificationFragment.ERROR_CODE_VERIFICATION,
                        mView.getContext().getString(R.string.message_error_connection));
                mEventBus.post(e);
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
