/*
 * Lifecycle hooks a presenter receives when its view attaches and detaches.
 */
package com.valvirex.mvp;

public interface MvpPresenter {

    void onAttachView();

    void onDetachView();
}
