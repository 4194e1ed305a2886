package com.solnofen.opa.view.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Tab strip at the bottom of the main screen; each tab stands for one page.
 */
public class BottomBar extends TabLayout {

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentTabPosition() {
        return getSelectedTabPosition();
    }
}
