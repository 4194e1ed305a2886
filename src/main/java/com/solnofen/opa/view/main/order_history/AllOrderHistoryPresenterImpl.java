/*
 * Fetches the order history for the user id held by SessionManager and passes it to the view.
 * getOrders hides the empty state and shows the loader before enqueuing the asynchronous call, and
 * each callback hides the loader first. A null body goes through onFailure as an HttpException and
 * ends in the generic connection error. An unsuccessful response shows the server's message, and a
 * successful one reaches the view via showData.
 */
package com.solnofen.opa.view.main.order_history;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.Orders;
import com.solnofen.opa.util.SessionManager;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class AllOrderHistoryPresenterImpl implements AllOrderHistoryContract.OrderHistoryPresenter {
    AllOrderHistoryContract.OrderHistoryView mView;

    public AllOrderHistoryPresenterImpl(AllOrderHistoryContract.OrderHistoryView view) {
        mView = view;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void showData(Orders orders, boolean append, int source) {
        mView.setData(orders, append, source);
    }

    @Override
    public void getOrders(final boolean reset) {
        mView.showEmpty(false);
        mView.showLoading(true);

        // The session lookup needs a Context, so the view must be attached and able to return one
        // before getOrders is called.
        SessionManager sessionManager = new SessionManager(mView.getContext());
        String userId = sessionManager.getUserId();

        NetworkService service = RestClient.createService(NetworkService.class);
        Call<OpaResponse<Orders>> call = service.getOrders(userId);

        call.enqueue(new Callback<OpaResponse<Orders>>() {
            @Override
            public void onResponse(Call<OpaResponse<Orders>> call, Response<OpaResponse<Orders>> response) {
                mView.showLoading(false);
                OpaResponse<Orders> opaResponse = response.body();
                if (opaResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (opaResponse.isSuccessful()) {
                    Orders orderList = opaResponse.getObject();
                    // append is the inverse of reset: getOrders(true) replaces the shown orders,
                    // and getOrders(false) adds to them.
                    showData(orderList, !reset, MvpLcePresenter.SOURCE_API);
                } else {
                    mView.showError(opaResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<Orders>> call, Throwable t) {
                mView.showLoading(false);
                mView.showError(MvpLceView.LCE_ERROR, R.string.message_error_connection);
            }
        });

    }
}
