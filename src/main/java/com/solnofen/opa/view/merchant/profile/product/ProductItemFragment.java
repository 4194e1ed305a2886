package com.solnofen.opa.view.merchant.profile.product;

import com.solnofen.opa.model.Product;
import com.solnofen.opa.view.merchant.profile.ProductListFragment;

import java.util.ArrayList;

/**
 * Product list of one category (a category page), or of every product given when categoryId is
 * null (search results, whose screen shows its own empty text).
 */
public class ProductItemFragment extends ProductListFragment {

    String categoryId;

    public void init(ArrayList<Product> products, String categoryId, boolean useDiscount) {
        init(products, "category", useDiscount, false);
        this.categoryId = categoryId;
    }

    public void updateItems(ArrayList<Product> products) {
        this.products = products;
        showProducts();
    }

    @Override
    protected boolean isShown(Product product) {
        return categoryId == null || categoryId.equals(product.getCategoryId());
    }

    @Override
    protected String getEmptyText() {
        return null;
    }
}
