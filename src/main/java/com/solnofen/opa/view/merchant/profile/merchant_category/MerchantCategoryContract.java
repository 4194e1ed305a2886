/*
 * Declares both sides of the merchant category screen: a view that shows loading, errors and a
 * merchant with its products, and a presenter that fetches the merchant detail and forwards it.
 */
package com.solnofen.opa.view.merchant.profile.merchant_category;

import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.Merchant;

public class MerchantCategoryContract {
    public interface MerchantCategoryView {
        void showLoading(boolean isLoading);
        void showError(String message);
        void setData(Merchant merchant, Products products);
    }

    public interface MerchantCategoryPresenter {
        void getMerchantDetail(String merchantId, String customerId);
        void showData(Merchant merchant, Products products);
    }

}
