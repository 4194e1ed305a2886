/*
 * Every load goes through loadOrders, which clears the shared OrderState.needRefresh flag and asks
 * the presenter for orders. The presenter answers through setData, showLoading and the showError
 * overloads. setData rebuilds the tab adapter from the orders. Loads are repeated by an error-text
 * tap, by an OrderChangeEvent while visible, and by the needRefresh flag in onResume and
 * onHiddenChanged.
 */
package com.solnofen.opa.view.main.order_history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.Orders;
import com.solnofen.opa.event.OrderChangeEvent;
import com.solnofen.opa.state.OrderState;
import com.solnofen.opa.view.base.OpaFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Order history page: loads every order once and shows them in the four status tabs. It loads
 * again when an order changes (OrderChangeEvent, or OrderState.needRefresh when it comes back).
 */
public class AllOrderHistoryFragment extends OpaFragment<Orders>
        implements AllOrderHistoryContract.OrderHistoryView {

    @BindView(R.id.content) View mContentView;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.progressBar) ProgressBar mProgressBar;
    @BindView(R.id.tv_error) TextView mErrorTextView;

    AllOrderHistoryContract.OrderHistoryPresenter mPresenter;

    @Override
    protected int getTitle() {
        return 0;
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_all_order_history;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {
        // onViewReady can run again for a new view; EventBus throws when an already registered
        // subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mPresenter = new AllOrderHistoryPresenterImpl(this);
        mPresenter.onAttachView();
        loadOrders();
    }

    @Override
    public void initViews() {
        mTabLayout.setupWithViewPager(mViewPager);
    }

    void loadOrders() {
        // Cleared before the request, so a change flagged after this point survives and triggers
        // another load later.
        OrderState.needRefresh = false;
        mPresenter.getOrders(true);
    }

    @OnClick(R.id.tv_error)
    public void onErrorTextClicked() {
        loadOrders();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden page skips the reload here; onHiddenChanged reloads when it is shown.
        if (OrderState.needRefresh && !isHidden()) {
            loadOrders();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity switches pages by show and hide, which does not resume the fragment, so
        // this call catches a flag set while the page was hidden.
        if (!hidden && OrderState.needRefresh) {
            loadOrders();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewReady, so a recreated view registers again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderChangeEvent(OrderChangeEvent event) {
        // An event that arrives while paused or hidden causes no load; only needRefresh can then
        // trigger one on return.
        if (isResumed() && !isHidden()) {
            loadOrders();
        }
    }

    @Override
    public void setData(Orders orders, boolean append, int source) {
        // A new adapter replaces the old one on each load; the current tab index is saved and
        // restored, so a reload does not jump back to the first tab.
        int currentPage = mViewPager.getCurrentItem();
        mViewPager.setAdapter(new OrderHistoryTabAdapter(getChildFragmentManager(), orders));
        mViewPager.setCurrentItem(currentPage);
    }

    @Override
    public void showLoading(boolean show) {
        mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmpty(boolean show) {
        mErrorTextView.setVisibility(View.GONE);
    }

    @Override
    public void enableLoadMore(boolean enable) {
    }

    @Override
    public void showError(String message) {
        Snackbar.make(mContentView, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Before any orders are shown the error takes the page and a tap loads again; otherwise the
     * shown orders stay and a Snackbar tells of the failure.
     */
    @Override
    public void showError(int errorType, int messageResId) {
        // No adapter means setData has not run for this view yet, so the failed first load fills
        // the page.
        if (mViewPager.getAdapter() == null) {
            // messageResId is not used on this branch; the text is always the tap-to-retry
            // connection message.
            mErrorTextView.setText(getString(R.string.message_error_connection_tap_to_retry));
            mErrorTextView.setVisibility(View.VISIBLE);
        } else {
            showError(getString(messageResId));
        }
    }
}
