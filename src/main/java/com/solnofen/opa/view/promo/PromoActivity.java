/*
 * Shows the signed-in user's promos and lets them redeem a promo code, acting as the view side of
 * PromoContract. onViewReady sets up the session, creates the presenter and asks it for the user's
 * promos; the presenter answers through onPromoDataRetrieved, showLoading, showProgressDialog and
 * showError. After a successful activation the list is fetched again, so the newly redeemed promo
 * appears without leaving the screen.
 */
package com.solnofen.opa.view.promo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.model.Promo;
import com.solnofen.opa.view.base.OpaActivity;
import com.valvirex.util.DisplayUtils;

import java.util.ArrayList;

/**
 * Lists the signed-in customer's promos and activates a promo code.
 */
public class PromoActivity extends OpaActivity implements PromoContract.PromoView {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.et_promo_code) EditText mPromoCodeEditText;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.ll_promo_container) LinearLayout mPromoContainer;
    @BindView(R.id.tv_empty) TextView mEmptyTextView;

    ProgressDialog mProgressDialog;
    PromoContract.PromoPresenter mPresenter;

    @Override
    protected int getActivityView() {
        return R.layout.activity_promo;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        // session must exist before the presenter is used, because the first fetch here and the
        // later activate and refresh calls all read its user id.
        initUserSession();
        mPresenter = new PromoPresenterImpl(this);
        mPresenter.onAttachView();
        mPresenter.getPromoData(session.getUserId());
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Promo");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_activate)
    public void onActivateButtonClicked() {
        // Trimming keeps spaces typed or pasted around the code from reaching the presenter.
        mPresenter.activate(session.getUserId(), mPromoCodeEditText.getText().toString().trim());
    }

    @Override
    public void onPromoDataRetrieved(ArrayList<Promo> promoList) {
        // Rows are rebuilt from scratch on each call, so the refetch after activation replaces the
        // old list instead of appending to it.
        mPromoContainer.removeAllViews();
        for (Promo promo : promoList) {
            // Inflating with attachToRoot false gives the row the container's layout params while
            // leaving the actual add to addView below.
            View view = getLayoutInflater().inflate(R.layout.view_promo_item, mPromoContainer, false);
            ((TextView) view.findViewById(R.id.tv_promo_name)).setText(promo.getName());
            ((TextView) view.findViewById(R.id.tv_merchant_name)).setText(promo.getMerchantName());
            ((TextView) view.findViewById(R.id.tv_promo_details)).setText(promo.getDetails());
            ((TextView) view.findViewById(R.id.tv_end_date)).setText("Berlaku sampai " + promo.getEndDate());
            mPromoContainer.addView(view);
        }
        // An empty list leaves the container bare and shows the empty-state label in its place.
        mEmptyTextView.setVisibility(promoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPromoCodeActivated() {
        Toast.makeText(this, "Kode promo berhasil diaktifkan", Toast.LENGTH_SHORT).show();
        // Clearing the field keeps the redeemed code from being sent again by another tap.
        mPromoCodeEditText.setText("");
        mPresenter.getPromoData(session.getUserId());
    }

    @Override
    public void showLoading(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgressDialog(String message, boolean show) {
        if (show) {
            // Each show stores a new dialog and hide dismisses only the last one stored, so hide
            // expects a matching earlier show.
            mProgressDialog = ProgressDialog.show(this, "", message, true);
        } else {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void hideKeyboard() {
        DisplayUtils.hideKeyboard(this);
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
