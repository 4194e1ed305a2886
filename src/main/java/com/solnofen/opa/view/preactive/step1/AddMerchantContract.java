/*
 * Declares the two sides of the add-merchant step. The View exposes form values, error display,
 * loading states and spinner data, and the Presenter exposes the actions the view triggers. The
 * presenter reads values through the View getters and answers through the show methods or
 * goToNextStep.
 */
package com.solnofen.opa.view.preactive.step1;

import com.solnofen.opa.api.response.Cities;
import com.solnofen.opa.api.response.ProvinceList;
import com.valvirex.mvp.MvpFormView;
import com.valvirex.mvp.MvpPresenter;

public class AddMerchantContract {
    public interface View extends MvpFormView {
        String getSelectedProvince();
        String getSelectedCity();

        String getMerchantName();
        String getMerchantContact();
        String getMerchantAddress();
        String getMerchantEmail();

        /**
         * errorType is one of the Presenter error codes and messageId is a string resource; the
         * activity picks where the message appears from errorType.
         */
        void showInvalidForm(int errorType, int messageId);

        void showLoadingProvince(boolean loading);
        void showLoadingCity(boolean loading);
        void showProvinces(ProvinceList provinceData);
        void showCities(Cities cityData);
        void goToNextStep();
    }

    public interface Presenter extends MvpPresenter {
        int ERROR_PROVINCE = 0x00000001; //invalid province id
        int ERROR_CITY = 0x00000002; //invalid city id
        int ERROR_NAME = 0x00000003; //merchant name is empty
        int ERROR_PHONE = 0x00000004; //phone/contact is empty
        int ERROR_ADDRESS = 0x00000005; //merchant address is empty

        void onNextClicked();
        void getProvince();
        void getCities();
    }
}
