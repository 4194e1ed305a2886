/*
 * Asks the presenter for the category list as soon as the view is ready and shows it through
 * MerchantCategorySubscriptionAdapter. The next button passes the same MerchantCategories object
 * to saveCategories, and onCategorySubscriptionDone closes the dialog and opens TncActivity. A
 * load error shows a snackbar whose action requests the list again. showEmpty and enableLoadMore
 * do nothing, so an empty result just shows an empty list.
 */
package com.solnofen.opa.view.onboard.step3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.onboard.step4.TncActivity;
import com.valvirex.mvp.MvpLcePresenter;

/**
 * Onboarding step 3: the user ticks the merchant categories to follow.
 */
public class SubscribeCategoryActivity extends OpaActivity implements SubscribeCategoryContract.SubscribeCategoryView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.pb_category)
    ProgressBar mProgressBar;

    @BindView(R.id.rv_category)
    RecyclerView mRecyclerView;

    /**
     * Created in onViewReady and used for the first load, for retries and for saving.
     */
    SubscribeCategoryContract.SubscribeCategoryPresenter mPresenter;
    ProgressDialog mProgressDialog;
    /**
     * Null until setData runs. The adapter is given this same object, and the next button later
     * saves it.
     */
    MerchantCategories categories;

    @Override
    protected int getActivityView() {
        return R.layout.activity_subscribe_category;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        mPresenter = new SubscribeCategoryPresenterImpl(this);
        mPresenter.onAttachView();
        // The retry action in showError(int, int) requests the list with this same source.
        mPresenter.getCategories(MvpLcePresenter.SOURCE_API);
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Pilih Kategori Toko");
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @OnClick(R.id.btn_next)
    public void onNextBtnClicked() {
        // Nothing to save until the list has arrived.
        if (categories != null) {
            mPresenter.saveCategories(categories);
        }
    }

    @Override
    public void onCategorySubscriptionDone() {
        // The presenter leaves its dialog open.
        mProgressDialog.dismiss();
        startActivity(new Intent(this, TncActivity.class));
    }

    @Override
    public void showProgressDialog(String message, boolean cancellable) {
        // Asked twice for one save; one dialog is enough.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            // ProgressDialog.show's last argument decides whether Back can dismiss the dialog. If
            // a dialog is already showing, the new message and flag are ignored.
            mProgressDialog = ProgressDialog.show(this, "", message, true, cancellable);
        }
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int errorType, int messageResId) {
        // LENGTH_INDEFINITE keeps the message up instead of timing out, so the retry action stays
        // reachable; errorType does not change the behaviour.
        Snackbar.make(mRecyclerView, getString(messageResId), Snackbar.LENGTH_INDEFINITE)
                .setAction("Coba Lagi", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.getCategories(MvpLcePresenter.SOURCE_API);
                    }
                })
                .show();
    }

    @Override
    public void showLoading(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmpty(boolean show) {

    }

    @Override
    public void enableLoadMore(boolean enable) {

    }

    @Override
    public void setData(MerchantCategories data, boolean canLoadMore, int dataSource) {
        categories = data;
        // Each call installs a fresh adapter, so a retry replaces whatever list was there before.
        mRecyclerView.setAdapter(new MerchantCategorySubscriptionAdapter(data));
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
