/*
 * Reads the phone number and the code id from the starting intent and creates a presenter with
 * this activity as its view. User actions become presenter calls: verifyCode when sending a code
 * and getCode when asking for a new one. The presenter answers through the view methods: progress
 * and error display, onRequestCodeDone with a fresh code id, and onCodeVerified with the user id
 * that opens the next step.
 */
package com.solnofen.opa.view.forgot_password.step2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.forgot_password.step3.NewPasswordActivity;
import com.valvirex.util.DisplayUtils;
import com.valvirex.util.IntentBuilder;

/**
 * Second step of a password reset: checks the code sent to the phone from step 1.
 */
public class VerifyForgotPasswordActivity extends OpaActivity implements VerifyForgotPasswordContract.VerifyForgotPasswordView {

    /**
     * Intent extra keys; getStringExtra returns null for a key the caller did not put, so both
     * fields then start as null.
     */
    public static final String ARG_PHONE = "arg.phone";
    public static final String ARG_VERIFICATION_CODE_ID = "arg.verification_code_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tv_guide_message)
    TextView mGuideMessageTextView;

    @BindView(R.id.et_code)
    EditText mCodeEditText;

    VerifyForgotPasswordContract.VerifyForgotPasswordPresenter mPresenter;
    ProgressDialog mProgressDialog;
    String phoneNumber;
    /**
     * Starts as the id from the intent and is replaced by onRequestCodeDone, so verifyCode always
     * sends the id of the latest code request.
     */
    String verificationCodeId;

    @Override
    protected int getActivityView() {
        return R.layout.activity_verify_forgot_password;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        phoneNumber = getIntent().getStringExtra(ARG_PHONE);
        verificationCodeId = getIntent().getStringExtra(ARG_VERIFICATION_CODE_ID);
        // The presenter must exist before either click handler can run, since both call mPresenter
        // without a check.
        mPresenter = new VerifyForgotPasswordPresenterImpl(this);
        mPresenter.onAttachView();
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Verifikasi Kode");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Fills the placeholder in the ph_code_verification format string with the phone number
        // read in onViewReady.
        mGuideMessageTextView.setText(String.format(getString(R.string.ph_code_verification), phoneNumber));
    }

    @OnClick(R.id.btn_send)
    public void onSendBtnClicked() {
        String code = mCodeEditText.getText().toString();
        // Only a zero-length entry is stopped here with a toast and no request; any other text,
        // even spaces, goes to the presenter.
        if (code.isEmpty()) {
            Toast.makeText(this, "Silakan isi kode verifikasi", Toast.LENGTH_SHORT).show();
        } else {
            mPresenter.verifyCode(phoneNumber, code, verificationCodeId);
        }
    }

    @OnClick(R.id.tv_resend_code)
    public void onResendCodeButtonClicked() {
        // Clears the old entry so a code typed for the previous request is not sent with the new
        // code id.
        mCodeEditText.setText("");
        mPresenter.getCode(phoneNumber);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow enabled in initViews; it behaves like the
        // back key and the event counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgressDialog(String message, boolean show) {
        if (show) {
            // Each show creates a new indeterminate dialog and keeps only the latest in
            // mProgressDialog, so a later hide dismisses only that one.
            mProgressDialog = ProgressDialog.show(this, "", message, true);
        } else {
            // A successful check hides the dialog twice; dismissing a closed dialog does nothing.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void hideKeyboard() {
        DisplayUtils.hideKeyboard(this);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCodeVerified(String userId) {
        // Only the user id is passed on; this activity is not finished, so it stays under the
        // new-password screen.
        IntentBuilder.forActivity(this, NewPasswordActivity.class)
                .addExtra(NewPasswordActivity.ARG_USER_ID, userId)
                .start();
    }

    @Override
    public void onRequestCodeDone(String verificationCodeId) {
        // Takes the id the new request returned, so the next verifyCode pairs the code with it.
        this.verificationCodeId = verificationCodeId;
        Toast.makeText(this, "Kode verifikasi telah dikirim ke nomor " + phoneNumber, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        // Both getters return the activity itself, so the presenter gets one object as its context
        // and as its activity.
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
