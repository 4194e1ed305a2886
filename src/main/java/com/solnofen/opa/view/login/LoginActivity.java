/*
 * Shows the login form and routes its actions: the login button goes to the presenter, while the
 * forgot-password and register links start other screens. The activity creates and attaches
 * LoginPresenterImpl once its view is ready, and gives it the typed phone and password, field
 * errors and the loading dialog. Login success arrives either as a direct onLoginSuccess call or
 * as a LoginEvent on the EventBus. The activity listens to that bus only between onStart and
 * onStop. Request errors arrive as a RetrofitErrorEvent and show a Snackbar.
 */
package com.solnofen.opa.view.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.event.LoginEvent;
import com.solnofen.opa.event.RetrofitErrorEvent;
import com.solnofen.opa.view.forgot_password.step1.ForgotPasswordActivity;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.register.RegisterActivity;
import com.valvirex.mvp.ValvirexActivity;
import com.valvirex.util.DisplayUtils;
import com.valvirex.util.IntentBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends ValvirexActivity implements LoginContract.LoginView {
    ProgressDialog mProgressDialog;
    @BindView(R.id.activity_login)
    View rootView;
    @BindView(R.id.et_phone)
    EditText mPhoneEditText;
    @BindView(R.id.et_password)
    EditText mPasswordEditText;

    private LoginContract.LoginPresenter mPresenter;

    @OnClick(R.id.btn_login)
    public void doLogin() {
        mPresenter.onLoginClicked();
    }

    @OnClick(R.id.tv_forgot_password)
    public void openForgotPassword() {
        // The screen is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK; the login screen is not finished and stays below it.
        IntentBuilder.forActivity(getApplicationContext(), ForgotPasswordActivity.class)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // onAttachView calls back into initViews on this activity, which does nothing here.
        mPresenter = new LoginPresenterImpl(this);
        mPresenter.onAttachView();

    }

    @OnClick(R.id.tv_register_here)
    public void openRegisterPage() {
        IntentBuilder.forActivity(getApplicationContext(), RegisterActivity.class)
                .addFlag(Intent.FLAG_ACTIVITY_NEW_TASK)
                .start();
    }

    @Override
    protected int getActivityView() {
        return R.layout.activity_login;
    }

    @Override
    public String getPhone() {
        return mPhoneEditText.getText().toString();
    }

    @Override
    public String getPassword() {
        return mPasswordEditText.getText().toString();
    }

    @Override
    public void showInvalidForm(int which, int errorText) {
        // The which argument takes the presenter's ERROR_PHONE and ERROR_PASSWORD codes; any other
        // value is ignored. The matching field gets the error text and the focus.
        if (which == LoginContract.LoginPresenter.ERROR_PASSWORD) {
            mPasswordEditText.setError(getString(errorText));
            mPasswordEditText.requestFocus();
        } else if (which == LoginContract.LoginPresenter.ERROR_PHONE) {
            mPhoneEditText.setError(getString(errorText));
            mPhoneEditText.requestFocus();
        }
    }

    @Override
    public void disableForm(boolean disabled) {

    }

    @Override
    public void showLoading(boolean show) {
        if (show){
            // Opens a new dialog with an empty title that the user can cancel; hiding dismisses
            // the dialog opened most recently.
            mProgressDialog = ProgressDialog.show(this, "", "Login...", false, true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onLoginSuccess() {
        IntentBuilder.forActivity(this, MainActivity.class)
                .start();

        // finish removes the login screen, so going back from MainActivity does not return to it.
        finish();
    }

    @Override
    public void showError(int message) {

    }

    @Override
    public void hideKeyboard() {
        DisplayUtils.hideKeyboard(this);
    }

    @Override
    public void showPassword(boolean show) {

    }

    @Override
    public void resetErrors() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so events posted while the screen is stopped
        // are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // An event without a user is ignored.
        if (event.getUser() != null) {
            onLoginSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRetrofitErrorEvent(RetrofitErrorEvent event) {
        // The error message is shown over the root layout for a short time.
        Snackbar.make(rootView, event.getMessage(), Snackbar.LENGTH_SHORT).show();
    }
}
