/*
 * Reuses DisclaimerActivity's screen, changing only the title and the string resource it displays.
 */
package com.solnofen.opa.view.setting.about;

import com.solnofen.opa.R;
import com.solnofen.opa.view.setting.disclaimer.DisclaimerActivity;

/**
 * Shows what the app is for.
 */
public class AboutActivity extends DisclaimerActivity {

    @Override
    protected String getScreenTitle() {
        return "Tentang OPA";
    }

    @Override
    protected int getTextResource() {
        return R.string.about_text;
    }
}
