/*
 * Pairs the view and presenter interfaces for order confirmation: the presenter submits an order
 * through doOrder and reports progress, errors, success and stock shortages back through the view.
 */
package com.solnofen.opa.view.order.step2;

import com.solnofen.opa.model.NewOrder;
import com.solnofen.opa.model.Product;
import com.valvirex.mvp.MvpPresenter;
import com.valvirex.mvp.MvpView;

import java.util.List;

public class ConfirmOrderContract {
  public interface ConfirmOrderView extends MvpView {
    void showProgressDialog(String message, boolean show);
    void showError(String message);
    void onOrderSuccess(String orderId);
    void onStockLimited(List<Product> products);
  }

  public interface ConfirmOrderPresenter extends MvpPresenter {
    void doOrder(String userId, NewOrder newOrder);
  }
}
