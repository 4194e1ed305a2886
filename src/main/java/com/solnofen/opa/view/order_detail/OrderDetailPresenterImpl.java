/*
 * Drives the order-detail screen over the network. getOrderDetail fetches one order through
 * Retrofit and hands it to the view as LCE data, and cancelOrder posts a cancellation and reports
 * back through onOrderCanceled. Both run asynchronously with enqueue, show a loading state first
 * and hide it in the callbacks before reporting a result. An empty response body is treated as a
 * connection failure, and a body whose isSuccessful is false shows the server's message.
 */
package com.solnofen.opa.view.order_detail;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.OrderDetail;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class OrderDetailPresenterImpl implements OrderDetailContract.OrderDetailPresenter{
    /**
     * Set once in the constructor and used by every method and callback.
     */
    OrderDetailContract.OrderDetailView mView;


    public OrderDetailPresenterImpl(OrderDetailContract.OrderDetailView view) {
        mView = view;

    }



    /**
     * Only asks the view to initialize its widgets. Loading starts when getOrderDetail is called.
     */
    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void getOrderDetail(String orderId) {
        // Both callbacks turn the indicator off again, so every enqueued request ends with
        // showLoading(false).
        mView.showLoading(true);
        NetworkService service = RestClient.createService(NetworkService.class);
        Call<OpaResponse<OrderDetail>> call = service.getOrderDetail(orderId);

        call.enqueue(new Callback<OpaResponse<OrderDetail>>() {
            @Override
            public void onResponse(Call<OpaResponse<OrderDetail>> call, Response<OpaResponse<OrderDetail>> response) {
                mView.showLoading(false);
                OpaResponse<OrderDetail> apiResponse = response.body();
                // Retrofit leaves body null, for example on non-2xx replies. Wrapping the response
                // in HttpException sends those replies to onFailure's connection error, and
                // showLoading(false) runs a second time there.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }

                // isSuccessful is the API's own status inside the body, separate from the HTTP
                // status. When it is false, the server's message is shown as the error.
                if (apiResponse.isSuccessful()) {
                    OrderDetail orderDetail = apiResponse.getObject();
                    showData(orderDetail, false, MvpLcePresenter.SOURCE_API);
                } else {
                    mView.showError(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<OrderDetail>> call, Throwable t) {
                mView.showLoading(false);
                // The Throwable is not inspected, so network errors and the HttpException from an
                // empty body all show the same connection error resource.
                mView.showError(MvpLceView.LCE_ERROR, R.string.message_error_connection);
            }
        });
    }

    @Override
    public void cancelOrder(String orderId, String userId, String merchantId) {
        // Cancellation uses the progress dialog instead of the LCE loading state, and both
        // callbacks hide it with a null message.
        mView.showProgressDialog("Membatalkan pesanan...", true);
        NetworkService service = RestClient.createService(NetworkService.class);

        Call<OpaResponse> call = service.cancelOrder(orderId, userId, merchantId);

        call.enqueue(new Callback<OpaResponse>() {
            @Override
            public void onResponse(Call<OpaResponse> call, Response<OpaResponse> response) {
                mView.showProgressDialog(null, false);
                OpaResponse apiResponse = response.body();
                if (apiResponse == null) {
                    // An empty body takes the same route as in getOrderDetail, so the dialog is
                    // hidden a second time in onFailure.
                    onFailure(call, new HttpException(response));
                    return;
                }

                if (apiResponse.isSuccessful()) {
                    mView.onOrderCanceled();
                } else {
                    mView.showError(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse> call, Throwable t) {
                mView.showProgressDialog(null, false);
                // Here the error text is resolved through the view's activity and passed as a
                // String. The detail request instead passes LCE_ERROR with a resource id.
                mView.showError(mView.getActivity().getString(R.string.message_error_connection));
            }
        });

    }

    @Override
    public void showData(OrderDetail data, boolean append, int source) {
        // Passes the data straight to the view; append and source are forwarded as given.
        mView.setData(data, append, source);
    }
}
