/*
 * Shows one tab of the order history: the orders whose status equals the tab's type, or an empty
 * message chosen for that type. newInstance stores the type and the full order list in the
 * arguments. onViewReady reads them back and filters, and only then builds the adapter and sets up
 * the list. Filtering builds a new Orders list instead of removing entries from the one read from
 * the arguments.
 */
package com.solnofen.opa.view.main.order_history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.Orders;
import com.solnofen.opa.model.Order;
import com.solnofen.opa.view.base.OpaFragment;

public class OrderHistoryFragment extends OpaFragment<Order> {
    public static final String ARG_DATA = "arg.data";
    public static final String ARG_TYPE = "arg.type";
    /**
     * These values are compared directly with order status codes in filterOrderData, so each must
     * equal the status it stands for; DONE is 4 and CANCELED is 3.
     */
    public static final int TYPE_NEW = 1;
    public static final int TYPE_ON_PROCESS = 2;
    public static final int TYPE_DONE = 4;
    public static final int TYPE_CANCELED = 3;

    Orders orders;
    int orderType;

    @BindView(R.id.content)
    View mContentView;

    @BindView(R.id.ll_empty)
    View mEmptyView;

    @BindView(R.id.tv_empty)
    TextView mEmptyTextView;

    @BindView(R.id.rv_order_history)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeRefresh;

    OrderHistoryAdapter mAdapter;

    @Override
    protected int getTitle() {
        return 0;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_order_history;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        // The arguments are read without a null check, so the fragment must be created through
        // newInstance.
        orders = getArguments().getParcelable(ARG_DATA);
        orderType = getArguments().getInt(ARG_TYPE);
        // Must run before the adapter is built, since it replaces orders with the filtered list
        // the adapter will hold; it also needs the bound views for showEmpty.
        filterOrderData();
        mAdapter = new OrderHistoryAdapter(orders);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        // no pull-to-refresh on this list
        mSwipeRefresh.setEnabled(false);

        // An unknown type leaves whatever text the layout gives the empty view.
        switch (orderType) {
            case TYPE_NEW:
                mEmptyTextView.setText("Belum ada order baru yang masuk.\nBeli ke toko tetangga? Pakai OPA.");
                break;
            case TYPE_ON_PROCESS:
                mEmptyTextView.setText("Belum ada order yang sedang diproses.\nBeli ke toko tetangga? Pakai OPA.");
                break;
            case TYPE_CANCELED:
                mEmptyTextView.setText("Belum ada order yang dibatalkan.\nBeli ke toko tetangga? Pakai OPA.");
                break;
            case TYPE_DONE:
                mEmptyTextView.setText("Belum ada order yang selesai.\nBeli ke toko tetangga? Pakai OPA.");
                break;
        }


    }

    public static Fragment newInstance(int type, Orders data) {
        OrderHistoryFragment orderHistoryFragment = new OrderHistoryFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putParcelable(ARG_DATA, data);
        orderHistoryFragment.setArguments(args);

        return orderHistoryFragment;
    }

    public void filterOrderData() {
        Orders validOrder = new Orders();
        // For example, with orderType 2 and statuses [1, 2, 2, 4], the two orders with status 2
        // are kept in their original order.
        for (int i = 0; i < orders.size(); i++) {
            Order order = orders.get(i);
            if (order.getStatus() == orderType) {
                validOrder.add(order);
            }
        }
        orders = validOrder;
        showEmpty(validOrder.size() == 0);
    }

    /**
     * Shows exactly one of the empty view and the list.
     */
    public void showEmpty(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
    }
}
