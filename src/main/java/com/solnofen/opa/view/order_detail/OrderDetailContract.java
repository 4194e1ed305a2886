/*
 * Pairs the order-detail screen's view and presenter interfaces. The presenter loads an
 * OrderDetail by id and cancels an order, and the view receives the data, a cancellation callback
 * and a progress-dialog toggle.
 */
package com.solnofen.opa.view.order_detail;

import com.solnofen.opa.api.response.OrderDetail;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

public class OrderDetailContract {
    public interface OrderDetailView extends MvpLceView<OrderDetail> {
        void onOrderCanceled();

        void showProgressDialog(String message, boolean show);
    }

    public interface OrderDetailPresenter extends MvpLcePresenter<OrderDetail> {
        void getOrderDetail(String orderId);

        void cancelOrder(String orderId, String userId, String merchantId);
    }
}
