/*
 * Pairs an empty view contract with a presenter that fetches charges.
 */
package com.solnofen.opa.view.main;

public class MainContract {

    interface View {

    }

    interface Presenter {
        void getCharge();
    }
}
