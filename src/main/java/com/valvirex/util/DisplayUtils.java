/*
 * Static helpers for hiding the soft keyboard, showing a long snackbar and reading the screen
 * width.
 */
package com.valvirex.util;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class DisplayUtils {

    public static void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so the keyboard is left alone.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public static int getDeviceScreenWidth(Context context) {
        // In pixels, for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
