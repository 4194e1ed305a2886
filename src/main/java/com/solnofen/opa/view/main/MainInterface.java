/*
 * Declares the single call a host uses to toggle sync loading.
 */
package com.solnofen.opa.view.main;

public interface MainInterface {

    void showSyncLoading(boolean show);
}
