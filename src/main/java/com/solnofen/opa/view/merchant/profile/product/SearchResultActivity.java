/*
 * Shows one merchant's products filtered by a search keyword, with a checkout bar driven by cart
 * events. onViewReady reads the merchant and keyword from the Intent, creates and attaches the
 * presenter, and requests merchant details. The presenter answers through the seven-argument
 * setData, which keeps the full product list, filters it by the search box text and shows the
 * result in a new ProductItemFragment. A search from the keyboard action or the search icon
 * refilters the full list into that fragment. While the screen is started, AddToCartEvent posts
 * update the total, the minimum-order label and the checkout button, and checkout opens
 * DeliveryAddressActivity.
 */
package com.solnofen.opa.view.merchant.profile.product;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.event.AddToCartEvent;
import com.solnofen.opa.model.Cart;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.MerchantBanner;
import com.solnofen.opa.model.Product;
import com.solnofen.opa.model.PromoBanner;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.merchant.profile.MerchantProfileContract;
import com.solnofen.opa.view.merchant.profile.MerchantProfilePresenterImpl;
import com.solnofen.opa.view.order.step1.DeliveryAddressActivity;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends OpaActivity<Products> implements MerchantProfileContract.MerchantProfileView {

    /**
     * Must carry a Parcelable Merchant; onViewReady dereferences it straight away, so a missing
     * extra fails there.
     */
    public static final String ARG_MERCHANT = "arg.merchant";
    /**
     * Must be present; initViews calls length() on it.
     */
    public static final String ARG_KEYWORD = "arg.keyword";

    MerchantProfileContract.MerchantProfilePresenter mPresenter;
    private boolean useDiscount;
    Merchant merchant;
    String keyword;
    ProductItemFragment productItemFragment;
    /**
     * Stays null until the first setData, and both search paths return early while it is null.
     */
    ArrayList<Product> filteredProducts;

    @BindView(R.id.tv_empty) TextView mEmptyTextView;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.et_search) EditText mSearchEditText;
    @BindView(R.id.btn_checkout) View mCheckoutView;
    @BindView(R.id.tv_total_price) TextView mTotalPriceTextView;
    @BindView(R.id.tv_min_order_label) TextView mMinOrderLabel;

    /**
     * True when the last cart event had at least one item.
     */
    boolean itemPicked;
    boolean hasOrderDeliverableItem;

    @Override
    protected int getActivityView() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        merchant = getIntent().getParcelableExtra(ARG_MERCHANT);
        keyword = getIntent().getStringExtra(ARG_KEYWORD);

        // Must run before the request below, which reads session.getUserId().
        initUserSession();
        mPresenter = new MerchantProfilePresenterImpl(this);
        mPresenter.onAttachView();

        // Asks for fresh data from the API; the answer arrives through setData or
        // onMerchantClosed.
        mPresenter.getMerchantDetail(MvpLcePresenter.SOURCE_API, merchant.getMerchantId(), session.getUserId());
    }

    @Override
    public void setData(Merchant data, boolean append, int source) {
        //do nothing
    }

    @Override
    public void setData(Merchant merchant, MerchantCategories categories, Products products,
                        List<MerchantBanner> merchantBanners, List<PromoBanner> promoBanners, boolean useDiscount, int source) {

        // The unfiltered list is kept in data so every later search filters the full catalogue,
        // not the previous result.
        data = products;
        // Filters by the box's current text rather than the original keyword, so edits made while
        // loading are applied.
        filteredProducts = DataUtil.filterProduct(data, mSearchEditText.getText().toString());
        // The search handlers below do nothing while filteredProducts is still null.
        showEmpty(filteredProducts == null || filteredProducts.size() == 0);
        this.useDiscount = useDiscount;
        // A fresh fragment replaces whatever occupies fl_container. commitAllowingStateLoss avoids
        // the exception a plain commit throws if the response arrives after the state is saved.
        productItemFragment = new ProductItemFragment();
        productItemFragment.init(filteredProducts ,null, useDiscount);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, productItemFragment).commitAllowingStateLoss();
    }

    @Override
    public void onMerchantClosed() {
        if (getActivity() != null) {
            getActivity().finish();
            Toast.makeText(getContext(), "Toko sedang tutup. Tidak dapat melayani order", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading(boolean show) {
        // Hides the empty message whenever loading is toggled, so only a later showEmpty can bring
        // it back.
        mEmptyTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmpty(boolean show) {
        mEmptyTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void enableLoadMore(boolean enable) {
        //do nothing
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Hides the empty message so the toast error is not shown alongside it.
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void showError(int errorType, int messageResId) {
        //do nothing
    }

    @Override
    public void initViews() {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mSearchEditText.setText(keyword);
        // Places the cursor after the prefilled keyword, so typing continues it.
        mSearchEditText.setSelection(keyword.length());

        // Handles the keyboard's search action; before setData has run, filteredProducts and
        // productItemFragment are null and setData itself filters by the box text.
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()        {
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event )
            {
                // Actions other than search return false, letting the default editor handling run.
                boolean handled = false;
                if ( actionId == EditorInfo.IME_ACTION_SEARCH )
                {
                    DisplayUtils.hideKeyboard(getActivity());
                    if (filteredProducts == null) {
                        return true;
                    }
                    filteredProducts.clear();
                    filteredProducts = DataUtil.filterProduct(data, mSearchEditText.getText().toString());
                    // When no product matches, for example a keyword like "xyz", the empty message
                    // shows and the fragment gets an empty list.
                    showEmpty(filteredProducts.size() == 0);
                    productItemFragment.updateItems(filteredProducts);

                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes this screen; the item still goes to super.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means cart events posted while the screen
        // is stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToCartEvent(AddToCartEvent event) {
        Cart cart = event.getCart();
        hasOrderDeliverableItem = CartController.getInstance(getContext()).getHasOrderDeliverableItemStatus();
        int totalItem = cart.getOrderItems().size();
        int totalPrice = cart.getTotalPrice();
        int minPriceOrder = merchant.getMinimumPriceOrder();
        // Ordering needs at least one item, plus either a deliverable item or a total of at least
        // the minimum. With 2 items, a total of 40000, a minimum of 50000 and no deliverable item,
        // this is false: the label shows and checkout is visible but disabled. With an empty cart
        // it is false and checkout is hidden.
        boolean canProceedOrder = totalItem > 0 && (hasOrderDeliverableItem || totalPrice >= minPriceOrder);

        mMinOrderLabel.setVisibility(canProceedOrder ? View.GONE : View.VISIBLE);
        // The label text is refreshed even when the label is hidden.
        mMinOrderLabel.setText("Minimum antar pembelian seharga " + DataUtil.toRupiahFormat(String.valueOf(minPriceOrder)));

        mCheckoutView.setVisibility(totalItem > 0 ? View.VISIBLE : View.GONE);
        mCheckoutView.setEnabled(canProceedOrder);
        mTotalPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(totalPrice)));
        itemPicked = totalItem > 0;
    }

    @OnClick(R.id.btn_checkout)
    public void onCheckoutButtonClicked() {
        // Records the merchant in the shared CartController before opening the delivery address
        // step.
        CartController.getInstance(getContext()).setMerchant(merchant);
        Intent intent = new Intent(getActivity(), DeliveryAddressActivity.class);
        startActivity(intent);
    }


    @OnClick(R.id.iv_search)
    public void onSearchBtnClicked() {
        performSearch();
    }

    /**
     * Uses the same steps as the keyboard search action: hide the keyboard, do nothing before data
     * has loaded, otherwise refilter and push the result to the fragment.
     */
    private void performSearch() {
        DisplayUtils.hideKeyboard(getActivity());
        if (filteredProducts == null) {
            return;
        }
        filteredProducts.clear();
        filteredProducts = DataUtil.filterProduct(data, mSearchEditText.getText().toString());
        showEmpty(filteredProducts.size() == 0);
        productItemFragment.updateItems(filteredProducts);
    }
}
