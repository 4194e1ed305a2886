/*
 * Callbacks a merchant profile fragment uses to reach its host: category taps open a category
 * screen, loaded banner lists feed the banner pager, and a fresh Merchant replaces the host's
 * copy.
 */
package com.solnofen.opa.view.merchant.profile;

import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.MerchantBanner;
import com.solnofen.opa.model.PromoBanner;

import java.util.List;

public interface IMerchantProfileInteractions {
    void onCategoryItemClicked(int index, Products products, boolean useDiscount);
    void onBannerReady(List<MerchantBanner> merchantBanners, List<PromoBanner> promoBanners);
    void updateMerchantData(Merchant merchant);
}
