/*
 * Holds a pair of colour resource ids, one for a title and one for a snippet, set at construction
 * and changeable through setters.
 */
package com.solnofen.opa.view.widget;

public class InfoWindowConfig {

    /**
     * These are resource ids, not resolved colour values, so they need a lookup such as
     * ContextCompat.getColor before use.
     */
    private int titleColorResId;
    private int snipetColorResId;
    private String iconResource;

    public InfoWindowConfig(int titleColorResId, int snipetColorResId) {
        this.titleColorResId = titleColorResId;
        this.snipetColorResId = snipetColorResId;
    }

    public int getTitleColorResId() {
        return titleColorResId;
    }

    public void setTitleColorResId(int titleColorResId) {
        this.titleColorResId = titleColorResId;
    }

    public int getSnipetColorResId() {
        return snipetColorResId;
    }

    public void setSnipetColorResId(int snipetColorResId) {
        this.snipetColorResId = snipetColorResId;
    }
}
