/*
 * Same-named subclass of the library's sliding panel layout, adding only the constructor that
 * layout inflation uses.
 */
package com.solnofen.opa.view.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
