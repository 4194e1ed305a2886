/*
 * Pairs the view callbacks for fee loading, success and failure with the presenter calls that
 * fetch the fee and the cart charges.
 */
package com.solnofen.opa.view.order.step1;

public class DeliveryAddressContract {

    public interface DeliveryAddressView {

        void onGettingFee();
        void onSuccessGettingFee(int fee);
        void onFailedGettingFee();
    }

    public interface DeliveryAddressPresenter {

        void getFee(String merchantId, int distance);
        void getCharge(DeliveryAddressPresenterImpl.GetChargeCallback getChargeCallback);

    }
}
