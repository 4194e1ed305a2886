/*
 * Fetches one merchant's detail through an enqueued Retrofit call and prepares it for the merchant
 * profile screen. getMerchantDetail hides the empty state, shows loading and sends the request. In
 * the callback it collects the promos' free items and marks discounted and free-item products,
 * then hands everything to showData, which forwards it unchanged to the view's setData. Failures,
 * null bodies and unsuccessful responses end in showError or onMerchantClosed instead. The only
 * state is the view reference given at construction.
 */
package com.solnofen.opa.view.merchant.profile;

import com.solnofen.opa.R;
import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.api.response.MerchantDetail;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.FreeItem;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.MerchantBanner;
import com.solnofen.opa.model.Promo;
import com.solnofen.opa.model.PromoBanner;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MerchantProfilePresenterImpl implements MerchantProfileContract.MerchantProfilePresenter {

    private MerchantProfileContract.MerchantProfileView mView;

    public MerchantProfilePresenterImpl(MerchantProfileContract.MerchantProfileView mView) {
        this.mView = mView;
    }

    @Override
    public void onAttachView() {
        mView.initViews();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void getMerchantDetail(final int dataSource, String merchantId, String customerId) {
        mView.showEmpty(false);
        mView.showLoading(true);
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<MerchantDetail>> call = networkService.getMerchantDetail(merchantId, customerId);
        call.enqueue(new Callback<OpaResponse<MerchantDetail>>() {
            @Override
            public void onResponse(Call<OpaResponse<MerchantDetail>> call, Response<OpaResponse<MerchantDetail>> response) {
                // Loading is turned off before any branch, so every response outcome, including
                // the null-body path, leaves the spinner hidden.
                mView.showLoading(false);
                OpaResponse<MerchantDetail> apiResponse = response.body();
                // Retrofit gives a null body for non-2xx statuses, and here that is routed to
                // onFailure, so it shows the same connection error as a network failure.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {
                    MerchantDetail merchantDetail = apiResponse.getObject();
                    // Only the first merchant is used; the merchants list must be non-empty or
                    // get(0) throws inside the callback.
                    Merchant merchant = merchantDetail.getMerchants().get(0);
                    MerchantCategories merchantCategories = merchantDetail.getCategories();
                    Products products = merchantDetail.getProducts();
                    List<PromoBanner> promoBanners = merchantDetail.getPromoBanners();
                    boolean useDiscount = merchantDetail.isUse_discount();

                    // get promo
                    List<Promo> promo = merchantDetail.getPromo();
                    ArrayList<FreeItem> freeItems = new ArrayList<FreeItem>();
                    boolean isUvp = false;
                    if (promo != null && promo.size() > 0) {
                        // Unit-price promo marking (isUvp) applies only when the merchant allows
                        // discounts and the first promo, not any later one, has type 1.
                        if (useDiscount && promo.get(0).getType() == 1) {
                            isUvp = true;
                        }
                        // Every free item of every promo is tagged with its promo's type and added
                        // to one flat list; each promo's free-item list must be non-null.
                        for (int i = 0; i < promo.size(); i++) {
                            int promoType = promo.get(i).getType();
                            List<FreeItem> promoFreeItems = promo.get(i).getFreeItems();
                            for (int j = 0; j < promoFreeItems.size(); j++) {
                                FreeItem freeItem = promoFreeItems.get(j);
                                freeItem.setType(promoType);
                                freeItems.add(freeItem);
                            }
                        }
                    }

                    // set uvp
                    for (int i = 0; i < products.size(); i++) {
                        // Example: with isUvp true, a product with promoPrice 5000 is flagged as
                        // promo with type 1, while one with promoPrice 0 is left as received.
                        if (isUvp && products.get(i).getPromoPrice() > 0) {
                            products.get(i).setPromo(true);
                            products.get(i).setPromoType(1);
                        }
                    }

                    // set freeitem
                    for (int i = 0; i < freeItems.size(); i++) {
                        FreeItem item = freeItems.get(i);
                        for (int j = 0; j < products.size(); j++) {
                            // Matching is by productId equality, so each item needs a non-null
                            // productId. When several free items match one product, the last one
                            // in freeItems wins and its type replaces the type 1 set above. The
                            // item's price2 and categoryName come from the last product that
                            // matches it.
                            if (item.getProductId().equals(products.get(j).getProductId())) {
                                item.setPrice2(products.get(j).getPrice());
                                item.setCategoryName(products.get(j).getCategoryName());
                                products.get(j).setFreeItem(item);
                                products.get(j).setPromoType(item.getType());
                                products.get(j).setPromo(true);
                            }
                        }
                    }

                    showData(merchant, merchantCategories, products, merchantDetail.getMerchantBanners(), promoBanners, useDiscount, MvpLcePresenter.SOURCE_API);
                } else {
                    // An unsuccessful response with code 0 is shown as a closed merchant; any
                    // other code shows the server's message.
                    if (apiResponse.getCode() == 0) {
                        mView.onMerchantClosed();
                    } else {
                        mView.showError(apiResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<MerchantDetail>> call, Throwable t) {
                mView.showLoading(false);
                // A fixed connection-error string resource is shown whatever the throwable is.
                mView.showError(MvpLceView.LCE_ERROR, R.string.message_error_connection);
            }
        });
    }

    @Override
    public void showData(Merchant merchant, MerchantCategories merchantCategories, Products products, List<MerchantBanner> merchantBanners, List<PromoBanner> promoBanners, boolean useDiscount, int source) {
        // Data is passed through unchanged, because all promo marking has already been applied to
        // the products in onResponse.
        mView.setData(merchant, merchantCategories, products, merchantBanners, promoBanners, useDiscount, source);
    }

    @Override
    public void showData(Merchant merchant, boolean pullToRefresh, int source) {

    }
}
