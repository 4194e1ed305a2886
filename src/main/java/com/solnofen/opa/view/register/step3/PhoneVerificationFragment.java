/*
 * Third registration screen: it asks the server to text a verification code to the phone number
 * passed in its arguments, lets the user type the code or receive it from an SMS event, and then
 * hands the code id and the checked code to the registration activity. The presenter makes the
 * network calls and answers by posting events on the default EventBus, which this fragment
 * receives only between onStart and onStop. The code id from the first call is kept here and read
 * back by the presenter for the check. Tagged connection errors get a retry dialog, and other
 * errors show a snackbar.
 */
package com.solnofen.opa.view.register.step3;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.event.GetVerificationCodeIDEvent;
import com.solnofen.opa.event.RetrofitErrorEvent;
import com.solnofen.opa.event.SmsVerificationEvent;
import com.solnofen.opa.event.VerifyCodeEvent;
import com.solnofen.opa.view.register.RegisterFragmentBase;
import com.valvirex.util.DisplayUtils;
import com.valvirex.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneVerificationFragment extends RegisterFragmentBase implements PhoneVerificationContract.PhoneVerificationView {
    /**
     * Key under which newInstance stores the phone number that onViewReady reads back.
     */
    public static final String ARG_PHONE = "arg.phone";
    /**
     * Tags the presenter attaches to connection-failure events, so onRetrofitErrorEvent can offer
     * a retry of the right request.
     */
    public static final String ERROR_CODE_VERIFICATION = "tag.error_code_verification";
    public static final String ERROR_PHONE_VERIFICATION = "tag.error_phone_verification";
    @BindView(R.id.fragment_register_verification)
    View rootView;
    @BindView(R.id.et_code)
    EditText mCodeEditText;
    @BindView(R.id.tv_guide_message)
    TextView mGuideMessageTextView;
    @BindView(R.id.btn_send)
    Button mSendButton;
    PhoneVerificationContract.PhoneVerificationPresenter mPresenter;
    ProgressDialog mProgressDialog;
    String phoneNumber;
    String verificationCode;
    /**
     * Set only by onGetVerificationCodeIDEvent, so it stays null until a code request succeeds,
     * and the presenter's onNextClicked checks for that.
     */
    String verificationCodeId;

    public static PhoneVerificationFragment newInstance(String phone) {
        PhoneVerificationFragment fragment = new PhoneVerificationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.btn_send)
    public void onSendBtnClicked() {
        // An empty field stops here with a toast, before any of the presenter's checks run.
        if (mCodeEditText.getText().toString().isEmpty()) {
            Toast.makeText(getActivity(), "Silakan isi kode verifikasi", Toast.LENGTH_SHORT).show();
        } else mPresenter.onNextClicked();
    }

    @Override
    protected int getTitle() {
        return R.string.title_register_verification;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_register_verification;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        // Order matters: phoneNumber must be set before onAttachView calls initViews, which masks
        // it, and before getCode sends it to the server.
        phoneNumber = getArguments().getString(ARG_PHONE);
        mPresenter = new PhoneVerificationPresenterImpl(this);
        mPresenter.onAttachView();
        mPresenter.getCode();
    }

    @Override
    public String getPhone() {
        return phoneNumber;
    }

    @Override
    public String getCode() {
        return mCodeEditText.getText().toString();
    }

    @Override
    public String getVerificationCodeId() {
        return verificationCodeId;
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            disableForm(true);
            mProgressDialog = ProgressDialog.show(getActivity(), "", "Mohon tunggu...", false, true);
        } else {
            disableForm(false);
            // Relies on an earlier showLoading(true) having created mProgressDialog; each
            // presenter callback makes this call after its request started with true.
            mProgressDialog.dismiss();
        }
    }

    @OnClick(R.id.tv_resend_code)
    public void onResendCodeButtonClicked() {
        // Clears the old entry and requests a new code; the previous verificationCodeId stays
        // until the new one arrives.
        mCodeEditText.setText("");
        mPresenter.getCode();
    }

    @Override
    public void disableForm(boolean disable) {
        mCodeEditText.setEnabled(!disable);
        // Only clickability changes, so the button is not disabled while a request runs.
        mSendButton.setClickable(!disable);
    }

    @Override
    public void resetErrors() {
        mCodeEditText.setError(null);
    }

    @Override
    public void hideKeyboard() {
        DisplayUtils.hideKeyboard(getActivity());
    }

    @Override
    public void showError(int resId) {
        DisplayUtils.showSnackBar(rootView, getString(resId));
    }

    @Override
    public void initViews() {
        // Mask the middle digits of the phone number for the guide message
        String numberStr = phoneNumber.substring(4, phoneNumber.length() - 3);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < numberStr.length(); i++)
            builder.append("*");
        String destStr = phoneNumber.replace(numberStr, builder.toString());
        mGuideMessageTextView.setText(String.format(getString(R.string.ph_code_verification), destStr));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so events posted while the fragment is stopped are not
        // delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVerificationCodeIDEvent(GetVerificationCodeIDEvent e) {
        if (e.getVerificationCodeID() != null) {
            disableForm(false);
            // This id is what the presenter later sends with the typed code to
            // checkVerificationCode.
            verificationCodeId = e.getVerificationCodeID().getId();
            Utils.log("ver-code-id:" + verificationCodeId);
            DisplayUtils.showSnackBar(rootView, "Kode verifikasi telah dikirim ke nomor " + phoneNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVerificationCodeEvent(VerifyCodeEvent e) {
        if (e.getVerificationCode() != null) {
            disableForm(false);
            verificationCode = e.getVerificationCode().getVerificationCode();
            // The activity receives both the id and the checked code; when no activity interface
            // is attached, the result is dropped.
            if (registerActivityInterface != null)
                registerActivityInterface.onPhoneVerificationDone(verificationCodeId, verificationCode);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsVerificationEvent(SmsVerificationEvent e) {
        if (e.getVerificationCode() != null) {
            // An incoming SMS code fills the field and submits at once, passing through the same
            // checks as a tap on send.
            mCodeEditText.setText(e.getVerificationCode());
            onSendBtnClicked();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrofitErrorEvent(RetrofitErrorEvent e) {
        // An error with no tag or an unknown tag only shows its message. The two presenter tags
        // open a dialog: its retry repeats the failed request and its cancel leaves the screen
        // through a back press.
        if (e.getTag() == null) {
            DisplayUtils.showSnackBar(rootView, e.getMessage());
        } else if (e.getTag().equals(ERROR_PHONE_VERIFICATION)) {
            new AlertDialog.Builder(getContext())
                    .setTitle("Koneksi Gagal")
                    .setMessage("Gagal mengirim kode verifikasi")
                    .setPositiveButton("Coba Lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            mPresenter.getCode();
                        }
                    })
                    .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().onBackPressed();
                        }
                    })
                    .show();
        } else if (e.getTag().equals(ERROR_CODE_VERIFICATION)) {
            new AlertDialog.Builder(getContext())
                    .setTitle("Koneksi Gagal")
                    .setMessage("Gagal verifikasi kode")
                    .setPositiveButton("Coba Lagi", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // verifyCode reads the stored id and the field text again at retry
                            // time.
                            mPresenter.verifyCode();
                        }
                    })
                    .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getActivity().onBackPressed();
                        }
                    })
                    .show();
        } else DisplayUtils.showSnackBar(rootView, e.getMessage());
    }
}
