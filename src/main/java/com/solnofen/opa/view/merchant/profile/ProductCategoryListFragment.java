/*
 * Turns each category into its name and shows the names as a plain list. A tap is passed to the
 * interactions callback, together with the products and the discount flag this fragment was given.
 * The caller must call init and setMerchantProfileInteraction before the view is created:
 * onCreateView iterates productCategories, and the click handler calls the callback without a null
 * check.
 */
package com.solnofen.opa.view.merchant.profile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnofen.opa.R;
import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.ProductCategory;

import java.util.ArrayList;

/**
 * "Produk" tab of a mini-market: the merchant's product categories. A tap opens the category
 * screen at that category's page; page 0 there is the ready-order list, so the index is
 * position + 1.
 */
public class ProductCategoryListFragment extends Fragment {

    ArrayList<ProductCategory> productCategories;
    Products products;
    boolean useDiscount;
    IMerchantProfileInteractions merchantProfileInteractions;

    public void init(ArrayList<ProductCategory> productCategories, Products products, boolean useDiscount) {
        this.productCategories = productCategories;
        this.products = products;
        this.useDiscount = useDiscount;
    }

    public void setMerchantProfileInteraction(IMerchantProfileInteractions merchantProfileInteractions) {
        this.merchantProfileInteractions = merchantProfileInteractions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast straight to ListView, so fragment_product_category_list must
        // have a ListView as its root element.
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_product_category_list, container, false);
        // Names are copied in category order, so a row's position equals that category's index in
        // productCategories.
        ArrayList<String> names = new ArrayList<>();
        for (ProductCategory productCategory : productCategories) {
            names.add(productCategory.getName());
        }
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The products and useDiscount values from init are handed on unchanged, so the
                // category screen works with the same data as this tab.
                merchantProfileInteractions.onCategoryItemClicked(position + 1, products, useDiscount);
            }
        });
        return listView;
    }
}
