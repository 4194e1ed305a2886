/*
 * View contract for form screens covering loading, resource-id errors, error reset, disabling the
 * form and hiding the keyboard.
 */
package com.valvirex.mvp;

public interface MvpFormView extends MvpView {

    void showLoading(boolean pullToRefresh);

    void showError(int msgTextId);

    void resetErrors();

    void disableForm(boolean disable);

    void hideKeyboard();
}
