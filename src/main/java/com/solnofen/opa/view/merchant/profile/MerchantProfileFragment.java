/*
 * Creates the presenter and requests the merchant's detail from the API with the merchant id and
 * the session's user id. The answer arrives through the seven-argument setData. It stores the
 * fresh merchant and passes the merchant and both banner lists to the host through
 * IMerchantProfileInteractions. It then builds the product tabs from the products and their
 * derived categories.
 */
package com.solnofen.opa.view.merchant.profile;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.MerchantBanner;
import com.solnofen.opa.model.ProductCategory;
import com.solnofen.opa.model.PromoBanner;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.view.base.OpaFragment;
import com.valvirex.mvp.MvpLcePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Catalogue part of the merchant profile: loads the merchant's detail for the signed-in customer,
 * hands the fresh merchant and the banners to the host and shows the product tabs.
 */
public class MerchantProfileFragment extends OpaFragment<Merchant> implements MerchantProfileContract.MerchantProfileView {

    /**
     * Argument key for the Parcelable merchant read in onViewReady.
     */
    public static final String ARG_MERCHANT = "arg.merchant";

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_empty)
    TextView mEmptyTextView;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    /**
     * Starts as the merchant from the arguments and is replaced by the fresh one in setData.
     */
    Merchant merchant;
    /**
     * Used without a null check in setData, so the host must call setMerchantProfileInteraction
     * before any data arrives.
     */
    IMerchantProfileInteractions merchantProfileInteractions;
    MerchantProfileContract.MerchantProfilePresenter mPresenter;

    public static MerchantProfileFragment newInstance(Merchant merchant) {
        MerchantProfileFragment fragment = new MerchantProfileFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MERCHANT, merchant);
        fragment.setArguments(args);
        return fragment;
    }

    public void setMerchantProfileInteraction(IMerchantProfileInteractions merchantProfileInteractions) {
        this.merchantProfileInteractions = merchantProfileInteractions;
    }

    @Override
    protected int getTitle() {
        return 0;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_merchant_profile;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        // getArguments is set only by newInstance, so creating this fragment another way leaves it
        // null here.
        merchant = getArguments().getParcelable(ARG_MERCHANT);
        // Must run before the session's user id is read in the detail request below.
        initUserSession();
        mPresenter = new MerchantProfilePresenterImpl(this);
        mPresenter.onAttachView();
        // SOURCE_API asks for API data; the customer's user id goes with the merchant id.
        mPresenter.getMerchantDetail(MvpLcePresenter.SOURCE_API, merchant.getMerchantId(), session.getUserId());
    }

    @Override
    public void initViews() {
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void setData(Merchant merchant, MerchantCategories categories, Products products,
                        List<MerchantBanner> merchantBanners, List<PromoBanner> promoBanners, boolean useDiscount, int source) {
        this.merchant = merchant;
        // The host gets the fresh merchant first, then the banners.
        merchantProfileInteractions.updateMerchantData(merchant);
        // The host changes both lists in place, so missing ones are given as new empty lists.
        merchantProfileInteractions.onBannerReady(
                merchantBanners != null ? merchantBanners : new ArrayList<MerchantBanner>(),
                promoBanners != null ? promoBanners : new ArrayList<PromoBanner>());

        // Categories are derived from the products and copied into a new ArrayList for the
        // adapter.
        ArrayList<ProductCategory> productCategories = new ArrayList<>(DataUtil.populateCategoriesFromProducts(products));
        // Uses the fresh merchant's minimum order and passes true only when getType returns 2; the
        // host's interactions go to the product tabs too.
        mViewPager.setAdapter(new ProductListTabAdapter(getChildFragmentManager(), products, productCategories,
                merchant.getMinimumPriceOrder(), merchant.getType() == 2, useDiscount, merchantProfileInteractions));
    }

    /**
     * Left empty: the merchant data arrives only through the seven-argument setData.
     */
    @Override
    public void setData(Merchant data, boolean canLoadMore, int dataSource) {
    }

    @Override
    public void onMerchantClosed() {
        // getActivity is null once the fragment is detached, and nothing happens then.
        if (getActivity() != null) {
            getActivity().finish();
            Toast.makeText(getContext(), "Toko sedang tutup. Tidak dapat melayani order", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmpty(boolean show) {
        mEmptyTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableLoadMore(boolean enable) {
    }

    @Override
    public void showError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(int errorType, int messageResId) {
        // The error text reuses the empty-state view and makes it visible.
        mEmptyTextView.setText(messageResId);
        mEmptyTextView.setVisibility(View.VISIBLE);
    }
}
