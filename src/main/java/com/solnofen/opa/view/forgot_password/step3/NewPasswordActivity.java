/*
 * Reads the user id from step 2 and passes it to the presenter together with the two password
 * texts when save is tapped. Field problems come back through resetErrors and invalidForm, which
 * put the error on one field and focus it. Success shows a toast and restarts the app at the login
 * screen with the task cleared.
 */
package com.solnofen.opa.view.forgot_password.step3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.login.LoginActivity;
import com.valvirex.util.IntentBuilder;

/**
 * Last step of a password reset: sets the new password, then goes back to the login screen.
 */
public class NewPasswordActivity extends OpaActivity implements NewPasswordContract.NewPasswordView {

    /**
     * Intent extra key; without it userId is null and is still sent to the presenter.
     */
    public static final String ARG_USER_ID = "arg.user_id";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.et_new_password)
    EditText mNewPasswordEditText;

    @BindView(R.id.et_confirm_password)
    EditText mConfirmPasswordEditText;

    NewPasswordContract.NewPasswordPresenter mPresenter;
    ProgressDialog mProgressDialog;
    String userId;

    @Override
    protected int getActivityView() {
        return R.layout.activity_new_password;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra(ARG_USER_ID);
        mPresenter = new NewPasswordPresenterImpl(this);
        mPresenter.onAttachView();
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Kata Sandi Baru");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.btn_save)
    public void onSaveBtnClicked() {
        // Sends both field texts unchanged; this activity performs no comparison, length rule or
        // empty check itself.
        mPresenter.requestNewPassword(userId, mNewPasswordEditText.getText().toString(),
                mConfirmPasswordEditText.getText().toString());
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
            mProgressDialog = ProgressDialog.show(this, "", message, true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPasswordChangeSuccess() {
        Toast.makeText(this, "Kata sandi berhasil diubah. Silakan masuk kembali.", Toast.LENGTH_SHORT).show();
        // Started from the application context, so FLAG_ACTIVITY_NEW_TASK is required, and
        // CLEAR_TASK with it removes every activity in the task, including the earlier reset
        // screens, so back from login cannot return into the reset flow.
        IntentBuilder.forActivity(getApplicationContext(), LoginActivity.class)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start();
        // Ends this screen too, in case it remains after the task is cleared.
        finish();
    }

    @Override
    public void resetErrors() {
        mNewPasswordEditText.setError(null);
        mConfirmPasswordEditText.setError(null);
    }

    @Override
    public void invalidForm(int field, int errorText) {
        // Only ERROR_NEW_PASSWORD picks the new-password field; any other value, whatever it is,
        // marks the confirm field.
        EditText editText = field == NewPasswordContract.NewPasswordPresenter.ERROR_NEW_PASSWORD
                ? mNewPasswordEditText : mConfirmPasswordEditText;
        // errorText is a string resource id, resolved here into the shown error text.
        editText.setError(getString(errorText));
        // Focus moves to the marked field, so with two errors the one reported last gets the
        // cursor.
        editText.requestFocus();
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
