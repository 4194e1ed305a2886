/*
 * Terms-of-service page that reuses the disclaimer screen, changing only the title and text hooks.
 */
package com.solnofen.opa.view.setting.tos;

import com.solnofen.opa.R;
import com.solnofen.opa.view.setting.disclaimer.DisclaimerActivity;

/**
 * Shows the terms of service.
 */
public class TosActivity extends DisclaimerActivity {

    @Override
    protected String getScreenTitle() {
        return "Syarat dan Ketentuan";
    }

    /**
     * Read by DisclaimerActivity.onViewReady and rendered as HTML.
     */
    @Override
    protected int getTextResource() {
        return R.string.tos_text;
    }
}
