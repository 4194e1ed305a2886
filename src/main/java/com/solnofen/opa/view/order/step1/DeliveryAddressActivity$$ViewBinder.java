/*
 * Connects a DeliveryAddressActivity's fields and click handlers to views found in a source, and
 * can undo that link later. bind creates an InnerUnbinder. Its constructor looks up each required
 * view by resource id, stores it in the target's fields, and attaches debounced click listeners to
 * the current-location icon and the next button. unbind nulls those fields, detaches both
 * listeners and forgets the target, so it can succeed only once.
 */
package com.solnofen.opa.view.order.step1;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class DeliveryAddressActivity$$ViewBinder<T extends DeliveryAddressActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder keeps the target until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DeliveryAddressActivity> implements Unbinder {
    protected T target;

    /**
     * Kept here so unbind can remove the listener, since the target has no field for this view.
     */
    private View ivCurrentLocationView;

    private View btnNextView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each required-view lookup is passed a label naming the field or method, which Butter Knife
      // uses in its error when the id is absent.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mContentView = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
      target.mAddressTextView = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTextView'", TextView.class);
      target.mLatLngTextView = finder.findRequiredViewAsType(source, R.id.tv_lat_lng, "field 'mLatLngTextView'", TextView.class);
      target.mHomeCheckBox = finder.findRequiredViewAsType(source, R.id.cb_home_address, "field 'mHomeCheckBox'", CheckBox.class);
      target.mCurrentPosCheckBox = finder.findRequiredViewAsType(source, R.id.cb_current_position, "field 'mCurrentPosCheckBox'", CheckBox.class);
      target.mDeliveryNoteEditText = finder.findRequiredViewAsType(source, R.id.et_delivery_note, "field 'mDeliveryNoteEditText'", EditText.class);
      target.mPinLocation = finder.findRequiredViewAsType(source, R.id.iv_pin_location, "field 'mPinLocation'", ImageView.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_current_location, "method 'onCurrentLocationButtonClicked'");
      ivCurrentLocationView = view;
      // Butter Knife's debouncing listener drops repeated clicks that come in quick succession, so
      // a double tap does not run the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onCurrentLocationButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextButtonClicked'");
      btnNextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNextButtonClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the target reference is cleared at the end of the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mContentView = null;
      target.mScrollView = null;
      target.mAddressTextView = null;
      target.mLatLngTextView = null;
      target.mHomeCheckBox = null;
      target.mCurrentPosCheckBox = null;
      target.mDeliveryNoteEditText = null;
      target.mPinLocation = null;

      // Removing the listeners drops the anonymous classes' references to the target along with
      // the views.
      ivCurrentLocationView.setOnClickListener(null);
      ivCurrentLocationView = null;
      btnNextView.setOnClickListener(null);
      btnNextView = null;

      this.target = null;
    }
  }
}
