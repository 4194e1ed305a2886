/*
 * Supplies the pages of a merchant's product pager by building each page fragment once, in the
 * constructor, and returning it by position. A mini market gets four pages: favorite list,
 * category list, promo list and ready-order list. Any other merchant gets two, favorite and ready
 * order. Each list page is initialised with the same products reference, a filter key and the
 * discount flag, and only the category page receives the interaction callback. Titles come from a
 * fixed switch keyed on the same isMiniMarket flag.
 */
package com.solnofen.opa.view.merchant.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.ProductCategory;

import java.util.ArrayList;
import java.util.List;

public class ProductListTabAdapter extends FragmentStatePagerAdapter {

    /**
     * Holds the prebuilt pages; list order defines tab positions, and getItem and getCount read it
     * directly.
     */
    List<Fragment> fragments = new ArrayList<>();
    Products products;
    ArrayList<ProductCategory> productCategories;
    int minOrderValue; // not used now
    boolean isMiniMarket;
    boolean useDiscount;

    IMerchantProfileInteractions merchantProfileInteractions;

    public ProductListTabAdapter(FragmentManager fm, Products products, ArrayList<ProductCategory> productCategories, int minOrderValue, boolean isMiniMarket, boolean useDiscount, IMerchantProfileInteractions merchantProfileInteractions) {
        super(fm);
        this.products = products;
        this.productCategories = productCategories;
        this.minOrderValue = minOrderValue;
        this.isMiniMarket = isMiniMarket;
        this.useDiscount = useDiscount;
        this.merchantProfileInteractions = merchantProfileInteractions;
        // The branch taken here fixes the page count, since nothing in this class rebuilds
        // fragments afterwards.
        if (this.isMiniMarket) {
            ProductListFragment favoriteFragment = new ProductListFragment();
            favoriteFragment.init(products, "favorite", useDiscount, this.isMiniMarket);
            fragments.add(favoriteFragment);

            ProductCategoryListFragment productCategoryListFragment = new ProductCategoryListFragment();
            productCategoryListFragment.init(productCategories, products, useDiscount);
            productCategoryListFragment.setMerchantProfileInteraction(merchantProfileInteractions);
            fragments.add(productCategoryListFragment);

            ProductListFragment promoFragment = new ProductListFragment();
            promoFragment.init(products, "promo", useDiscount, this.isMiniMarket);
            fragments.add(promoFragment);

            ProductListFragment readyOrderFragment = new ProductListFragment();
            readyOrderFragment.init(products, "ready.order", useDiscount, this.isMiniMarket);
            fragments.add(readyOrderFragment);
        } else {
            ProductListFragment favoriteFragment = new ProductListFragment();
            favoriteFragment.init(products, "favorite", useDiscount, this.isMiniMarket);
            fragments.add(favoriteFragment);

            ProductListFragment readyOrderFragment = new ProductListFragment();
            readyOrderFragment.init(products, "ready.order", useDiscount, this.isMiniMarket);
            fragments.add(readyOrderFragment);
        }

    }

    @Override
    public Fragment getItem(int position) {
        // Returns the same prebuilt instance on every call; position must be below getCount or get
        // throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions not covered by the switch, such as 2 and 3 when isMiniMarket is false, fall
        // through to an empty title.
        if (isMiniMarket) {
            switch (position) {
                case 0:
                    return "Favorit";
                case 1:
                    return "Produk";
                case 2:
                    return "Promo";
                case 3:
                    return "Tanpa Minimum";
            }
        } else {
            switch (position) {
                case 0:
                    return "Favorit";
                case 1:
                    return "Produk";
            }
        }
        return "";
    }
}
