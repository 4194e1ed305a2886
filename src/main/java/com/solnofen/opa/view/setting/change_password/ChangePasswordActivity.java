/*
 * Settings screen where the signed-in user changes their password. The save button hands the three
 * typed fields and the session's user id to a ChangePasswordPresenterImpl. The presenter answers
 * through this class's view methods: field errors, a progress dialog, a toast on failure, or
 * success, which closes the screen.
 */
package com.solnofen.opa.view.setting.change_password;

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

public class ChangePasswordActivity extends OpaActivity implements ChangePasswordContract.ChangePasswordView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.et_old_password)
    EditText mOldPasswordEditText;

    @BindView(R.id.et_new_password)
    EditText mNewPasswordEditText;

    @BindView(R.id.et_confirm_password)
    EditText mConfirmPasswordEditText;

    ChangePasswordContract.ChangePasswordPresenter mPresenter;
    /**
     * Holds the dialog from the last showProgressDialog(text, true) so a later call with false can
     * dismiss that same dialog.
     */
    ProgressDialog mProgressDialog;

    @Override
    protected int getActivityView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        initUserSession();
        // The presenter keeps this activity as its view, so it is created only after the session
        // is set up on the line above.
        mPresenter = new ChangePasswordPresenterImpl(this);
        mPresenter.onAttachView();
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Ubah Kata Sandi");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick(R.id.btn_save)
    public void onSaveBtnClicked() {
        // Sends the raw text of all three fields without checking them here; any form error comes
        // back through invalidForm.
        mPresenter.changePassword(session.getUserId(),
                mOldPasswordEditText.getText().toString(),
                mNewPasswordEditText.getText().toString(),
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
    public void resetErrors() {
        mOldPasswordEditText.setError(null);
        mNewPasswordEditText.setError(null);
        mConfirmPasswordEditText.setError(null);
    }

    @Override
    public void invalidForm(int target, int message) {
        // Any target other than the old or new password constant falls to the confirm field, so an
        // unknown target still marks some field.
        EditText editText;
        if (target == ChangePasswordContract.ChangePasswordPresenter.ERROR_OLD_PASSWORD) {
            editText = mOldPasswordEditText;
        } else if (target == ChangePasswordContract.ChangePasswordPresenter.ERROR_NEW_PASSWORD) {
            editText = mNewPasswordEditText;
        } else {
            editText = mConfirmPasswordEditText;
        }
        // The message is a string resource id, resolved here into the error shown on the field.
        editText.setError(getString(message));
        // Focus moves to the field that failed, so the user sees which one needs fixing.
        editText.requestFocus();
    }

    @Override
    public void onPasswordChangeSuccess() {
        Toast.makeText(this, "Berhasil mengubah kata sandi", Toast.LENGTH_SHORT).show();
        // Closes the screen after the toast, returning to the screen that opened it.
        finish();
    }

    @Override
    public void showProgressDialog(String text, boolean show) {
        if (show) {
            // The dialog has an empty title and is indeterminate. Its reference is kept for the
            // hide call.
            mProgressDialog = ProgressDialog.show(this, "", text, true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        // The presenter reaches both a Context and an Activity through the same object.
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
