/*
 * Shows a merchant's products in swipeable tabs, with a checkout bar that tracks the current cart
 * against the merchant's minimum order. initData must run before the view is ready, because
 * initViews reads the merchant and products to build the tab adapter. The bar is refreshed from
 * CartController's current cart in onResume, and from each AddToCartEvent received between onStart
 * and onStop. Both refreshes use the same rule: ordering is allowed when the cart has items and
 * either holds a deliverable item or reaches the minimum price. Checkout records the merchant in
 * CartController and opens the delivery address screen.
 */
package com.solnofen.opa.view.merchant.profile.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.event.AddToCartEvent;
import com.solnofen.opa.model.Cart;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.Product;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.view.base.OpaFragment;
import com.solnofen.opa.view.cart.CartActivity;
import com.solnofen.opa.view.order.step1.DeliveryAddressActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MerchantProductsFragment extends OpaFragment<Merchant>{

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.tv_empty)
    TextView mEmptyTextView;

    @BindView(R.id.vp_content)
    View mViewPagerContentView;

    @BindView(R.id.container)
    View mContainer;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.btn_checkout)
    View mCheckoutView;

    @BindView(R.id.tv_total_price)
    TextView mTotalPriceTextView;

    @BindView(R.id.tv_min_order)
    TextView mMinOrderTextView;

    @BindView(R.id.tv_next)
    TextView mNextTextView;

    @BindView(R.id.minOrderInfoContainer)
    View mMinOrderInfoContainer;

    @BindView(R.id.btn_next_wrapper)
    View mNextBtnWrapper;

    ArrayList<Product> products;
    Merchant merchant;
    /**
     * Tab position selected when the views are built.
     */
    int index;
    ProductTabAdapter tabAdapter;
    boolean useDiscount;
    /**
     * Overwritten from CartController on every refresh and read only within that refresh.
     */
    boolean hasOrderDeliverableItem;

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_merchant_products;
    }

    @Override
    protected int getTitle() {
        return 0;
    }

    /**
     * Only stores values and touches no view, so it can be called before the layout exists.
     */
    public void initData(int index, Merchant merchant, ArrayList<Product> products, boolean useDiscount){
        this.products = products;
        this.merchant = merchant;
        this.index = index;
        this.useDiscount = useDiscount;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If there is no controller or no current cart, the bar keeps whatever state it last had.
        if(CartController.getInstance(getContext()) != null){
            hasOrderDeliverableItem =  CartController.getInstance(getContext()).getHasOrderDeliverableItemStatus();
            Cart cart = CartController.getInstance(getContext()).getCurrentCart();
            if(cart != null){
                int totalItem = cart.getOrderItems().size();
                int totalPrice = cart.getTotalPrice();
                int minPriceOrder = merchant.getMinimumPriceOrder();
                // Example: with a minimum of 50000, 2 items and a total of 30000, canOrder is
                // false, unless the cart has a deliverable item, which lifts the price
                // requirement.
                boolean canOrder= totalItem > 0 && (hasOrderDeliverableItem ||  totalPrice>= minPriceOrder);
                // Shown and enabled differ on purpose: a cart with items below the minimum shows a
                // disabled bar together with the minimum order info.
                mCheckoutView.setVisibility(totalItem > 0 && totalPrice > 0 ? View.VISIBLE : View.GONE);
                mCheckoutView.setEnabled(canOrder);
                mTotalPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(totalPrice)));

                mMinOrderInfoContainer.setVisibility(canOrder ? View.GONE : View.VISIBLE);
                if(canOrder){
                    mNextBtnWrapper.setBackgroundResource(R.drawable.button_orange_dark);
                }else{
                    mNextBtnWrapper.setBackgroundResource(R.drawable.button_grey);
                }
                mNextTextView.setVisibility(canOrder ? View.VISIBLE : View.GONE);
            }
        }

    }

    void initViews(){
        boolean isMiniMarket= merchant.getType() == 2;
        tabAdapter = new ProductTabAdapter(getActivity().getSupportFragmentManager(), products, useDiscount, isMiniMarket);
        mViewPager.setAdapter(tabAdapter);
        // The current item is set after the adapter, because before that the pager has no pages to
        // select.
        mViewPager.setCurrentItem(index);

        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tabs are built from the pager's adapter, so this must follow setAdapter.
        mTabLayout.setupWithViewPager(mViewPager);

        // With a single product category, the tab strip is hidden.
        if(tabAdapter.getCount() == 1){
            mTabLayout.setVisibility(View.GONE);
        }
        // The minimum order text is set only here; the refresh methods change the total but not
        // this label.
        String minOrder = DataUtil.toRupiahFormat(String.valueOf(merchant.getMinimumPriceOrder()));
        mMinOrderTextView.setText(minOrder);
    }

    @OnClick(R.id.btn_cart)
    public void onCartBtnClicked(){
        Intent intent = new Intent(getActivity(), CartActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_checkout)
    public void onCheckoutButtonClicked(){
        // The merchant is stored before the delivery address step opens, so later order steps can
        // read it from the controller.
        CartController.getInstance(getContext()).setMerchant(merchant);
        Intent intent = new Intent(getActivity(), DeliveryAddressActivity.class);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so events sent while the fragment is stopped are
        // missed; onResume catches up from the current cart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this on the main thread, where the view updates below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onAddToCartEvent(AddToCartEvent event){
        // Uses the event's cart rather than the controller's current cart, and unlike onResume it
        // has no null check.
        Cart cart = event.getCart();
        hasOrderDeliverableItem =  CartController.getInstance(getContext()).getHasOrderDeliverableItemStatus();
        int totalItem = cart.getOrderItems().size();
        int totalPrice = cart.getTotalPrice();
        int minPriceOrder = merchant.getMinimumPriceOrder();
        boolean canOrder= totalItem > 0 && (hasOrderDeliverableItem || totalPrice>= minPriceOrder );
        mCheckoutView.setVisibility(totalItem > 0 && totalPrice > 0 ? View.VISIBLE : View.GONE);
        mCheckoutView.setEnabled(canOrder);
        mTotalPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(totalPrice)));

        mMinOrderInfoContainer.setVisibility(canOrder ? View.GONE : View.VISIBLE);
        if(canOrder){
            mNextBtnWrapper.setBackgroundResource(R.drawable.button_orange_dark);
        }else{
            mNextBtnWrapper.setBackgroundResource(R.drawable.button_grey);
        }
        mNextTextView.setVisibility(canOrder ? View.VISIBLE : View.GONE);
    }
}
