/*
 * Runs the first reset screen through a presenter. onViewReady creates ForgotPasswordPresenterImpl
 * and calls onAttachView, and the send button hands the typed phone number to getCode. The
 * presenter reports back through the view methods (progress, keyboard, errors, onRequestCodeDone).
 * When a code id arrives, the next step starts with that id and the phone number.
 */
package com.solnofen.opa.view.forgot_password.step1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.forgot_password.step2.VerifyForgotPasswordActivity;
import com.valvirex.util.DisplayUtils;
import com.valvirex.util.IntentBuilder;

/**
 * First step of a password reset: asks for the phone number and requests a verification code.
 */
public class ForgotPasswordActivity extends OpaActivity implements ForgotPasswordContract.ForgotPasswordView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.et_phone)
    EditText mPhoneEditText;

    ForgotPasswordContract.ForgotPasswordPresenter mPresenter;
    ProgressDialog mProgressDialog;

    @Override
    protected int getActivityView() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The presenter is created only after views are bound, so any callback it makes during
        // onAttachView can use the bound fields.
        mPresenter = new ForgotPasswordPresenterImpl(this);
        mPresenter.onAttachView();
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Lupa Kata Sandi");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.btn_send)
    public void onSendBtnClicked() {
        // The text is passed on exactly as typed, with no trimming here.
        mPresenter.getCode(mPhoneEditText.getText().toString());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showProgressDialog(String message, boolean show) {
        if (show) {
            // Each show call replaces mProgressDialog, and the hide branch dismisses only the
            // latest one, so calls are expected in show/hide pairs.
            mProgressDialog = ProgressDialog.show(this, "", message, true);
        } else {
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
    public void onRequestCodeDone(String verificationCodeId) {
        // The phone number is read again from the field here, so it is whatever the field holds
        // when the code id arrives.
        IntentBuilder.forActivity(this, VerifyForgotPasswordActivity.class)
                .addExtra(VerifyForgotPasswordActivity.ARG_PHONE, mPhoneEditText.getText().toString())
                .addExtra(VerifyForgotPasswordActivity.ARG_VERIFICATION_CODE_ID, verificationCodeId)
                .start();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
