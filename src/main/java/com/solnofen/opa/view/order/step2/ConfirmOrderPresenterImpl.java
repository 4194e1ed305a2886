/*
 * Submits a NewOrder to the backend and reports the outcome to the view. onAttachView only asks
 * the view to initialise itself. doOrder shows a progress dialog, flattens the order into form
 * values plus a JSON array of items, and enqueues an asynchronous call. Every callback path hides
 * the dialog first, then reports success, a server error with an optional stock-shortage list, or
 * a connection error.
 */
package com.solnofen.opa.view.order.step2;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OrderResponse;
import com.solnofen.opa.model.NewOrder;
import com.solnofen.opa.model.OrderItem;
import com.solnofen.opa.util.DataUtil;
import com.valvirex.util.Utils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ConfirmOrderPresenterImpl implements ConfirmOrderContract.ConfirmOrderPresenter {

  ConfirmOrderContract.ConfirmOrderView mView;
  EventBus mEventBus;

  public ConfirmOrderPresenterImpl(ConfirmOrderContract.ConfirmOrderView view) {
    this.mView = view;
    this.mEventBus = EventBus.getDefault();
  }

  @Override public void onAttachView() {
    mView.initViews();
  }

  @Override public void onDetachView() {

  }

  @Override public void doOrder(String userId, NewOrder newOrder) {
    mView.showProgressDialog("Mohon tunggu...", true);

    int deliveryType = newOrder.getDeliveryType();
    String deliveryAddress = newOrder.getDeliveryAddres();
    double lat = newOrder.getLatitude();
    double lng = newOrder.getLongitude();
    String note = newOrder.getNote();
    String merchantId = newOrder.getCart().getMerchant().getMerchantId();
    // The charge is recomputed from the cart total with the same calculateCharge the activity
    // displays, so the shown and sent values match.
    int charge = DataUtil.calculateCharge(newOrder.getCart().getTotalPrice());
    int fee = newOrder.getFee();

    JSONArray jsonArray = new JSONArray();
    // Each item becomes an object holding product id, quantity as a string, unit price and
    // subtotal, so two items yield an array of two objects. An item whose put throws is logged and
    // left out without stopping the order.
    for (int i = 0; i < newOrder.getCart().getOrderItems().size(); i++) {
      JSONObject jsonOrder = new JSONObject();
      try {
        OrderItem orderItem = newOrder.getCart().getOrderItems().get(i);
        jsonOrder.put("id_produk", orderItem.getProductId());
        jsonOrder.put("kuantitas", String.valueOf(orderItem.getCount()));
        jsonOrder.put("harga", orderItem.getPrice());
        jsonOrder.put("subtotal", orderItem.getTotalPrice());
        jsonArray.put(jsonOrder);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    Utils.log("=====ORDER=======");

    Utils.log("total-order:" + newOrder.getCart().getTotalPrice());
    Utils.log("json-order:" + jsonArray.toString());
    Utils.log("fee:" + fee);
    Utils.log("charge:" + charge);
    Utils.log("total:" + newOrder.getCart().getTotalPrice());

    NetworkService networkService = RestClient.createService(NetworkService.class);
    // All numbers are sent as strings, the total sent is the cart total without charge or fee, and
    // the items go as one JSON string.
    Call<OrderResponse> call = networkService.order(userId, String.valueOf(deliveryType), deliveryAddress,
        note, String.valueOf(lat), String.valueOf(lng), merchantId, String.valueOf(newOrder.getCart().getTotalPrice()),
        String.valueOf(charge), String.valueOf(fee), jsonArray.toString());
    call.enqueue(new Callback<OrderResponse>() {
      @Override public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
        // The dialog is dismissed before any branching so it closes on every response path,
        // matching the show at the start of doOrder.
        mView.showProgressDialog(null, false);
        OrderResponse apiResponse = response.body();
        // A missing body is sent to onFailure, so the user gets the connection error message.
        if (apiResponse == null) {
          onFailure(call, new HttpException(response));
          return;
        }
        if (apiResponse.isSuccessful()) {
          mView.onOrderSuccess(apiResponse.getorderId());
        } else {
          mView.showError(apiResponse.getMessage());
          // The stock-shortage handling runs only when the server includes a product list.
          if (apiResponse.getUnavailableProducts() != null) {
            mView.onStockLimited(apiResponse.getUnavailableProducts());
          }
        }
      }

      @Override public void onFailure(Call<OrderResponse> call, Throwable t) {
        mView.showProgressDialog(null, false);
        // The message comes from a string resource resolved through the view's activity.
        mView.showError(mView.getActivity().getString(R.string.message_error_connection));
      }
    });
  }
}
