/*
 * Declares the view and presenter contract for choosing a province and city: the view reports the
 * selected ids and shows per-list loading, a progress dialog and form errors, and the presenter
 * fetches both lists and saves the pair for a user.
 */
package com.solnofen.opa.view.setting.province;

import com.valvirex.mvp.MvpFormView;
import com.valvirex.mvp.MvpPresenter;

public class SettingProvinceContract {
    public interface View extends MvpFormView{
        void showInvalidForm(int form, int messageResId);
        void showLoadingProvince(boolean showLoading);
        void showLoadingCityy(boolean showLoading);
        void showProgressDialog(String message, boolean show);
        String getSelectedProvince();
        String getSelectedCity();
        void onUpdateProvinceSuccess();
    }

    public interface Presenter extends MvpPresenter{
        /**
         * Form codes passed to showInvalidForm, so the view can tell a missing province (1) from a
         * missing city (2).
         */
        int ERROR_PROVINCE=1;
        int ERROR_CITY=2;

        void getProvince();
        void getCities();
        void saveProvince(String userId, String provinceId, String cityId);
    }
}
