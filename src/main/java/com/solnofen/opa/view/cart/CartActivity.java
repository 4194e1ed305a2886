/*
 * Lists the current cart's items in a RecyclerView with their total price, and refreshes them when
 * an AddToCartEvent arrives. onViewReady draws the cart held by CartController. While the screen
 * is started it is registered on the default EventBus, and each event redraws from the event's own
 * cart.
 */
package com.solnofen.opa.view.cart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.event.AddToCartEvent;
import com.solnofen.opa.model.Cart;
import com.solnofen.opa.model.OrderItem;
import com.solnofen.opa.util.CartController;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.view.base.OpaActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the items of the current cart and their total.
 */
public class CartActivity extends OpaActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.rv_cart) RecyclerView mRecyclerView;
    @BindView(R.id.tv_empty) TextView mEmptyTextView;
    @BindView(R.id.tv_total_price) TextView mTotalPriceTextView;

    @Override
    protected int getActivityView() {
        return R.layout.activity_cart;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Keranjang Belanja");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // No cart exists until the first product is added.
        showCart(CartController.getInstance(this).getCurrentCart());
    }

    private void showCart(Cart cart) {
        // A null cart shows as an empty list, with the empty text visible and a total of 0
        // formatted through DataUtil.toRupiahFormat.
        List<OrderItem> orderItems = cart != null ? cart.getOrderItems() : new ArrayList<OrderItem>();
        // Each call makes a new adapter, so every refresh replaces the whole list instead of
        // updating single rows.
        mRecyclerView.setAdapter(new OrderItemAdapter(orderItems));
        mEmptyTextView.setVisibility(orderItems.isEmpty() ? View.VISIBLE : View.GONE);
        mTotalPriceTextView.setText(DataUtil.toRupiahFormat(String.valueOf(cart != null ? cart.getTotalPrice() : 0)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the screen is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The event's cart, since the controller takes it as current only after posting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToCartEvent(AddToCartEvent event) {
        // ThreadMode.MAIN delivers this on the main thread whichever thread posted the event, and
        // showCart needs that because it touches views.
        showCart(event.getCart());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
