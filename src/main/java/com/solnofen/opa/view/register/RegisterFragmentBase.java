/*
 * Common parent for the registration step fragments; it holds the host callback they report to,
 * plus neutral title and layout defaults that each step overrides.
 */
package com.solnofen.opa.view.register;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvirex.mvp.ValvirexFragment;

public class RegisterFragmentBase extends ValvirexFragment {

    protected IRegisterActivity registerActivityInterface;

    public void setRegisterActivityInterface(IRegisterActivity registerActivityInterface) {
        this.registerActivityInterface = registerActivityInterface;
    }

    @Override
    protected int getTitle() {
        return 0;
    }

    @Override
    protected int getFragmentView() {
        return 0;
    }

    @Override
    protected void onViewReady(@Nullable Bundle savedInstanceState) {

    }

    /**
     * The tag is the title's resource id as text, so the base class itself yields "0".
     */
    protected String getFragmentTag() {
        return String.valueOf(getTitle());
    }
}
