/*
 * Pairs a presenter that loads and changes a customer's favorite products with the view it reports
 * to. The view answers each request with loading or progress state, then with a result, a failure
 * callback or an error message.
 */
package com.solnofen.opa.view.merchant.profile.product;

import com.solnofen.opa.model.FavoriteProduct;
import com.solnofen.opa.model.Product;

import java.util.ArrayList;

public class ProductItemContract {
    interface Presenter {
        void getFavoriteProducts(String customerId);

        void addToFavorite(String customerId, Product product);

        void removeFromFavorite(String customerId, Product product);
    }

    public interface View {
        void showLoading(boolean showLoading);

        void showProgressDialog(String message, boolean showDialog);

        void showError(String errorMessage);

        void setFavoriteProducts(ArrayList<FavoriteProduct> favoriteProducts);

        void onFailedGetFavoriteProducts();

        void onSuccessAddToFavorite(Product product);

        void onSuccessRemoveFromFavorite(Product product);
    }
}
