/*
 * Loads a merchant's detail for the category screen through an enqueued Retrofit call and passes
 * the merchant and its products to the view. The callback collects every promo's free items into
 * one list and tags products with promo types. It then calls showData, which forwards to setData.
 * Null bodies and failures show a fixed connection message, while unsuccessful responses show the
 * server's message.
 */
package com.solnofen.opa.view.merchant.profile.merchant_category;

import com.solnofen.opa.api.NetworkService;
import com.solnofen.opa.api.RestClient;
import com.solnofen.opa.api.response.MerchantDetail;
import com.solnofen.opa.api.response.OpaResponse;
import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.FreeItem;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.Promo;
import com.solnofen.opa.model.PromoBanner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MerchantCategoryPresenterImpl implements MerchantCategoryContract.MerchantCategoryPresenter {

    MerchantCategoryContract.MerchantCategoryView mView;

    public MerchantCategoryPresenterImpl(MerchantCategoryContract.MerchantCategoryView mView) {
        this.mView = mView;
    }

    @Override
    public void getMerchantDetail(String merchantId, String customerId) {
        mView.showLoading(true);
        NetworkService networkService = RestClient.createService(NetworkService.class);
        Call<OpaResponse<MerchantDetail>> call = networkService.getMerchantDetail(merchantId, customerId);
        call.enqueue(new Callback<OpaResponse<MerchantDetail>>() {
            @Override
            public void onResponse(Call<OpaResponse<MerchantDetail>> call, Response<OpaResponse<MerchantDetail>> response) {
                // Loading is hidden first so every outcome ends without the spinner.
                mView.showLoading(false);
                OpaResponse<MerchantDetail> apiResponse = response.body();
                // A null body is handled by calling onFailure directly with an HttpException built
                // from the response.
                if (apiResponse == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (apiResponse.isSuccessful()) {
                    MerchantDetail merchantDetail = apiResponse.getObject();
                    // Only the first merchant is used; an empty merchants list makes get(0) throw.
                    Merchant merchant = merchantDetail.getMerchants().get(0);
                    Products products = merchantDetail.getProducts();

                    // get promo
                    List<Promo> promo = merchantDetail.getPromo();
                    ArrayList<FreeItem> freeItems = new ArrayList<FreeItem>();
                    if (promo != null && promo.size() > 0) {
                        // Each free item takes its promo's type, so a type-2 promo with two free
                        // items adds two type-2 entries to freeItems.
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

                    // Products are tagged only when at least one promo exists. No discount flag is
                    // consulted, and only the promo type is set, not a promo flag.
                    if (promo != null && promo.size() > 0) {
                        // set non free-item product
                        for (int i = 0; i < products.size(); i++) {
                            // Any product with a positive promoPrice gets type 1; for example,
                            // promoPrice 3000 gives type 1, while 0 leaves the type as received.
                            if (products.get(i).getPromoPrice() > 0) {
                                products.get(i).setPromoType(1);
                            }

                            // set freeitem
                            for (int k = 0; k < freeItems.size(); k++) {
                                FreeItem item = freeItems.get(k);
                                if (item.getProductId().equals(products.get(i).getProductId())) {
                                    item.setPrice2(products.get(i).getPrice());
                                    item.setCategoryName(products.get(i).getCategoryName());
                                    products.get(i).setFreeItem(item);
                                    products.get(i).setPromoType(item.getType());
                                }
                            }
                        }
                    }

                    List<PromoBanner> firstPromoBanners = new ArrayList<>();
                    List<PromoBanner> secondPromoBanners = new ArrayList<>();
                    // Banners are gathered from the first two promos only when there are at least
                    // two, and each of those promos must return a non-null banner list for addAll.
                    if (promo != null && promo.size() >= 2) {
                        firstPromoBanners.addAll(promo.get(0).getPromoBanners());
                        secondPromoBanners.addAll(promo.get(1).getPromoBanners());
                    }

                    showData(merchant, products);
                } else {
                    mView.showError(apiResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<OpaResponse<MerchantDetail>> call, Throwable t) {
                mView.showLoading(false);
                // A fixed English message is shown whatever the throwable is.
                mView.showError("Connection Failed.");
            }
        });
    }

    @Override
    public void showData(Merchant merchant, Products products) {
        mView.setData(merchant, products);
    }

}
