/*
 * Base view contract: view setup plus access to the Context and Activity.
 */
package com.valvirex.mvp;

import android.app.Activity;
import android.content.Context;

public interface MvpView {

    void initViews();

    Context getContext();

    Activity getActivity();
}
