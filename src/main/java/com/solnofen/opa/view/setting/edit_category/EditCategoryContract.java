/*
 * Pairs a load-content-error view that shows merchant categories and reports a saved change with a
 * presenter that loads categories from a chosen source and saves them.
 */
package com.solnofen.opa.view.setting.edit_category;

import com.solnofen.opa.api.response.MerchantCategories;
import com.valvirex.mvp.MvpLcePresenter;
import com.valvirex.mvp.MvpLceView;

public class EditCategoryContract {
    public interface EditCategoryView extends MvpLceView<MerchantCategories> {
        void onCategoryUpdated();
    }

    public interface EditCategoryPresenter extends MvpLcePresenter<MerchantCategories>{
        void getCategories(int source);

        void saveCategory(MerchantCategories category);
    }
}
