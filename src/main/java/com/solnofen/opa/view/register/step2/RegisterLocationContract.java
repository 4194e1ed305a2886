/*
 * Declares the view and presenter pair for the location step of registration: the view reports the
 * chosen province and city ids and toggles loading states, while the presenter loads provinces and
 * cities and checks the selection.
 */
package com.solnofen.opa.view.register.step2;

import com.valvirex.mvp.MvpFormView;
import com.valvirex.mvp.MvpPresenter;

public class RegisterLocationContract {
    public interface RegisterLocationView extends MvpFormView{
        String getSelectedProvince();

        String getSelectedCity();

        void showInvalidForm(int errorCode, int messageId);

        void showLoadingProvince(boolean show);

        void showLoadingCityy(boolean show);
    }
    public interface RegisterLocationPresenter extends MvpPresenter{
        int ERROR_PROVINCE = 1;
        int ERROR_CITY = 2;

        void onNextClicked();

        void getProvince();

        void getCities();
    }
}
