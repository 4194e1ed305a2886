/*
 * Builds the pages of a tabbed pager over one product list. The constructor fixes all pages up
 * front. A ProductListFragment titled "SIAP ANTAR" comes first, then one ProductItemFragment per
 * category, in the order each category first appears among the products. getItem, getCount and
 * getPageTitle only read the two parallel lists, so later changes to products add or remove no
 * tabs.
 */
package com.solnofen.opa.view.merchant.profile.product;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solnofen.opa.model.Product;
import com.solnofen.opa.model.ProductCategory;
import com.solnofen.opa.view.merchant.profile.ProductListFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductTabAdapter extends FragmentStatePagerAdapter {
    /**
     * Index i of fragments and of title describe the same tab, so both lists are appended
     * together.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<String> title = new ArrayList<>();

    ArrayList<Product> products;
    List<ProductCategory> productCategories;

    public ProductTabAdapter(FragmentManager fm,
                             ArrayList<Product> products,
                             boolean useDiscount,
                             boolean isMiniMarket) {
        super(fm);
        this.products = products;
        productCategories = populateProductCategories(products);
        ProductListFragment readyOrderFragment = new ProductListFragment();

        // The first page gets the whole product list with the "ready.order" tag. Each category
        // page gets the same list plus a category id.
        readyOrderFragment.init(products, "ready.order", useDiscount, isMiniMarket);
        fragments.add(readyOrderFragment);
        title.add("SIAP ANTAR");
        for (int i = 0; i < productCategories.size(); i++) {
            ProductItemFragment productItemFragment = new ProductItemFragment();
            productItemFragment.init(products, productCategories.get(i).getCategoryId(), useDiscount);
            fragments.add(productItemFragment);
            title.add(productCategories.get(i).getName());
        }
    }

    private ArrayList<Product> getReadyDeliverProduct() {
        ArrayList<Product> filteredProduct = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            // Keeps, in order, the products whose getMin_antar() is 0.
            if (products.get(i).getMin_antar() == 0) {
                filteredProduct.add(products.get(i));
            }
        }
        return filteredProduct;
    }

    private List<ProductCategory> populateProductCategories(ArrayList<Product> products) {
        ArrayList<String> categoryIds = new ArrayList<>();
        List<ProductCategory> productCategories = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            String catId = products.get(i).getCategoryId();
            String catName = products.get(i).getCategoryName();
            int withMinOrder = products.get(i).getMin_antar();
            // Example: named categories A, A, B give tabs A then B, each with the min-order value
            // of its category's first product. A product with a null or empty name is skipped
            // without recording its id, so a later product with the same id and a name still
            // creates the tab.
            if (!categoryIds.contains(catId)) {
                if (catName != null && !catName.equals("")) {
                    categoryIds.add(catId);
                    ProductCategory productCategory = new ProductCategory(catId, catName, withMinOrder);
                    productCategories.add(productCategory);
                }
            }
        }
        return productCategories;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title.get(position);
    }
}
