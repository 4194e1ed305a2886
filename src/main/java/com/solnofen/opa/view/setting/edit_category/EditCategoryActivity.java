/*
 * Lets the user change which merchant categories they follow, reusing the onboarding layout and
 * row adapter. On start the presenter loads the list twice, first locally and then from the API,
 * and each result replaces the adapter. The save button sends the most recently delivered list
 * back to the presenter. A load error shows a snackbar whose action retries the API load.
 */
package com.solnofen.opa.view.setting.edit_category;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.onboard.step3.MerchantCategorySubscriptionAdapter;
import com.valvirex.mvp.MvpLcePresenter;

/**
 * Settings screen for the merchant categories the user follows; it shares the onboarding layout.
 */
public class EditCategoryActivity extends OpaActivity implements EditCategoryContract.EditCategoryView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.pb_category)
    ProgressBar mProgressBar;

    @BindView(R.id.rv_category)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_next)
    Button mSaveButton;

    EditCategoryContract.EditCategoryPresenter mPresenter;
    /**
     * The list most recently passed to setData. It is null until the first load arrives, and until
     * then the save button does nothing.
     */
    MerchantCategories categories;

    @Override
    protected int getActivityView() {
        return R.layout.activity_subscribe_category;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        mPresenter = new EditCategoryPresenterImpl(this);
        mPresenter.onAttachView();
        // The stored choices show at once; the server list then comes back with them merged in.
        mPresenter.getCategories(MvpLcePresenter.SOURCE_LOCAL);
        mPresenter.getCategories(MvpLcePresenter.SOURCE_API);
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Kategori Toko");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // RecyclerView shows no rows without a layout manager, so this must be set before setData
        // installs an adapter.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The shared layout's next button is relabelled as a save button.
        mSaveButton.setText("Simpan");
    }

    @OnClick(R.id.btn_next)
    public void onNextBtnClicked() {
        if (categories != null) {
            // Saves the same object that was handed to the adapter, so changes made through the
            // rows go into what is saved.
            mPresenter.saveCategory(categories);
        }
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
    public void onCategoryUpdated() {
        Toast.makeText(this, "Berhasil memperbarui kategori", Toast.LENGTH_SHORT).show();
        // Closes the screen after a successful save.
        finish();
    }

    @Override
    public void showError(String msg) {
        // Short toast for messages that come as text. The overload below handles load errors,
        // which come as resource ids and offer a retry.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int errorType, int messageResId) {
        // LENGTH_INDEFINITE keeps the snackbar up until it is dismissed or its action is tapped.
        Snackbar.make(mRecyclerView, getString(messageResId), Snackbar.LENGTH_INDEFINITE)
                .setAction("Coba Lagi", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry always reloads from the API, whichever source failed.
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
