/*
 * Wraps the map's view in a FrameLayout whose dispatchTouchEvent calls the listener before passing
 * the event on. The listener therefore hears about a touch before the map handles it.
 */
package com.solnofen.opa.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Map fragment that reports touches on the map, so a scrolling parent can stop taking them.
 */
public class WorkaroundMapFragment extends SupportMapFragment {
    /**
     * Null until setListener is called, and touches are then passed on without notice.
     */
    private OnTouchListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mapView = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout wrapper = new FrameLayout(getActivity()) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                // Fires for every event (down, each move and up), not just the first touch.
                if (mListener != null) {
                    mListener.onTouch();
                }
                // The event still goes on to the map, so panning and zooming keep working.
                return super.dispatchTouchEvent(event);
            }
        };
        wrapper.addView(mapView);
        return wrapper;
    }

    public void setListener(OnTouchListener listener) {
        mListener = listener;
    }

    public interface OnTouchListener {
        void onTouch();
    }
}
