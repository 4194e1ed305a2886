/*
 * Pairs the order history view with its presenter; getOrders(reset) loads the orders and replaces
 * the shown list when reset is true.
 */
package com.solnofen.opa.view.main.order_history;

import com.solnofen.opa.api.response.Orders;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

public class AllOrderHistoryContract {

    public interface OrderHistoryView extends MvpLceView<Orders> {

    }

    public interface OrderHistoryPresenter extends MvpLcePresenter<Orders> {

        public void getOrders(final boolean reset);
    }
}
