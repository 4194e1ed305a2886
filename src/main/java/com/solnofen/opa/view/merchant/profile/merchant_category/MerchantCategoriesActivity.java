/*
 * Reads the page index, the discount flag and the merchant id from the launching intent, then asks
 * the presenter for the merchant detail. When setData arrives, it puts the merchant's name in the
 * toolbar and places a MerchantProductsFragment in fl_container. While the request runs, the
 * presenter drives showLoading and showError.
 */
package com.solnofen.opa.view.merchant.profile.merchant_category;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.merchant.profile.product.MerchantProductsFragment;

/**
 * A mini-market's products by category: loads the merchant again and shows MerchantProductsFragment
 * opened at the tapped category's page.
 */
public class MerchantCategoriesActivity extends OpaActivity implements MerchantCategoryContract.MerchantCategoryView {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * The page MerchantProductsFragment opens at. Without arg.index it is 0, which is the
     * ready-order page.
     */
    int index;
    boolean useDiscount;
    /**
     * Created in onViewReady; setData depends on this presenter's merchant-detail callback.
     */
    MerchantCategoryContract.MerchantCategoryPresenter mPresenter;

    @Override
    protected int getActivityView() {
        return R.layout.activity_merchant_categories;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            // The title stays blank until setData supplies the merchant name.
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        index = getIntent().getIntExtra("arg.index", 0);
        useDiscount = getIntent().getBooleanExtra("arg.use_discount", false);

        // The session has to exist before session.getUserId() is read two lines below.
        initUserSession();
        mPresenter = new MerchantCategoryPresenterImpl(this);
        // The second argument travels in the customer-id slot of the merchant detail request.
        mPresenter.getMerchantDetail(getIntent().getStringExtra("arg.merchant_id"), session.getUserId());
    }

    @Override
    public void showLoading(boolean isLoading) {
        mProgressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setData(Merchant merchant, Products products) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(merchant.getName());
        }
        // initData must run before the fragment's view is created, since its initViews reads it.
        MerchantProductsFragment merchantProductsFragment = new MerchantProductsFragment();
        merchantProductsFragment.initData(index, merchant, products, useDiscount);
        // Uses replace rather than add, so if setData runs a second time the new fragment swaps in
        // instead of stacking on the old one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, merchantProductsFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed so it behaves like the Back key; the superclass result
            // is still returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
