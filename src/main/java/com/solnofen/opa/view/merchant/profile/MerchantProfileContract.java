/*
 * Pairs the view and presenter interfaces of the merchant profile, built on MvpLceView and
 * MvpLcePresenter with Merchant as the content type. The presenter fetches a merchant by id for
 * a customer and passes results on through showData. The view receives the merchant,
 * categories, products, both banner lists and the discount flag in setData, and has a separate
 * onMerchantClosed callback.
 */
package com.solnofen.opa.view.merchant.profile;

import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.MerchantBanner;
import com.solnofen.opa.model.PromoBanner;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

import java.util.List;

public class MerchantProfileContract {
    public interface MerchantProfileView extends MvpLceView<Merchant> {
        void setData(Merchant mMerchant, MerchantCategories mCategories,Products mProducts, List<MerchantBanner> merchantBanners, List<PromoBanner> promoBanners, boolean useDiscount,int source);
        void onMerchantClosed();
    }

    public interface MerchantProfilePresenter extends MvpLcePresenter<Merchant> {
        void getMerchantDetail(int dataSource, String merchantId, String customerId);
        void showData(Merchant mMerchant, MerchantCategories mCategories, Products mProducts,
                      List<MerchantBanner> merchantBanners,
                      List<PromoBanner> promoBanners, boolean useDiscount,
                      int source);
    }
}
