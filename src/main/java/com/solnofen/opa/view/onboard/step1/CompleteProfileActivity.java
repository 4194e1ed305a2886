/*
 * Collects the name and address, sends them to the presenter with the session user's id, and opens
 * ChooseDeliveryLocationActivity once onProfileSaved is called. onViewReady sets up the session
 * and the presenter before anything else runs, and initViews puts the toolbar in place with its
 * title. The other overrides are the view side of CompleteProfileContract: the dialog, errors, the
 * keyboard and the context.
 */
package com.solnofen.opa.view.onboard.step1;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.onboard.step2.ChooseDeliveryLocationActivity;
import com.valvirex.util.DisplayUtils;

/**
 * First onboarding step: the new user's name and address, then the home location on a map.
 */
public class CompleteProfileActivity extends OpaActivity implements CompleteProfileContract.CompleteProfileView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.et_user_name)
    EditText mNameEditText;

    @BindView(R.id.et_address)
    EditText mAddressEditText;

    CompleteProfileContract.CompleteProfilePresenter mPresenter;
    ProgressDialog mProgressDialog;

    @Override
    protected int getActivityView() {
        return R.layout.activity_complete_profile;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // The session has to exist before onNextBtnClicked reads session.getUserId().
        initUserSession();
        mPresenter = new CompleteProfilePresenterImpl(this);
        mPresenter.onAttachView();
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Lengkapi Profil");
        }
    }

    @OnClick(R.id.btn_next)
    public void onNextBtnClicked() {
        // Both texts are sent exactly as typed, untrimmed, and this method checks nothing itself.
        mPresenter.saveProfile(session.getUserId(), mNameEditText.getText().toString(),
                mAddressEditText.getText().toString());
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
    public void onProfileSaved() {
        // This activity is not finished, so Back from the next step returns here.
        startActivity(new Intent(this, ChooseDeliveryLocationActivity.class));
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideKeyboard(boolean shouldHide) {
        // Passing false leaves the keyboard as it is.
        if (shouldHide) {
            DisplayUtils.hideKeyboard(this);
        }
    }

    /**
     * getContext and getActivity both return this activity, for contract callers that need one or
     * the other.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
