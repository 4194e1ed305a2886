/*
 * Binds the add-merchant screen's views to the activity's fields and sends their events to the
 * activity's handler methods. bind creates an InnerUnbinder, whose constructor finds each view in
 * source, casts it, stores it on the target and attaches listeners. unbind later clears the same
 * fields and listeners. The four view fields keep the views that got listeners, so unbind can
 * detach them without looking them up again. unbind may run only once for each bind.
 */
package com.solnofen.opa.view.preactive.step1;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class AddMerchantActivity$$ViewBinder<T extends AddMerchantActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener setup happen inside the constructor, so the returned object is the
    // only handle for undoing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AddMerchantActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the province spinner. The next three fields hold the city spinner, the avatar image
     * and the next button, each kept only so unbind can drop its listener.
     */
    private View view2131755329;

    private View view2131755331;

    private View view2131755256;

    private View view2131755251;

    protected InnerUnbinder(final T target, final Finder finder, Object source) {
      this.target = target;

      View view;
      // Each quoted description names the field or method that needs the view, and it is used in
      // the error raised when source has no view with that id.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mProvinceProgressBar = finder.findRequiredViewAsType(source, R.id.pb_province, "field 'mProvinceProgressBar'", ProgressBar.class);
      target.mCityProgressBar = finder.findRequiredViewAsType(source, R.id.pb_city, "field 'mCityProgressBar'", ProgressBar.class);
      // One lookup serves both the spinner field and the selection handler, so the view is found
      // once and then cast for the field.
      view = finder.findRequiredView(source, R.id.sp_province, "field 'mProvinceSpinner' and method 'onProvinceItemSelected'");
      target.mProvinceSpinner = finder.castView(view, R.id.sp_province, "field 'mProvinceSpinner'");
      view2131755329 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
            AdapterView<?> p0,
            View p1,
            int p2,
            long p3
        ) {
          // Only the adapter view, cast to Spinner, and the position reach the activity; the row
          // view and the row id are dropped.
          target.onProvinceItemSelected(finder.<Spinner>castParam(p0, "onItemSelected", 0, "onProvinceItemSelected", 0), p2);
        }

        // Left empty, so a cleared selection keeps whatever id the activity last stored.
        @Override
        public void onNothingSelected(AdapterView<?> p0) {
        }
      });
      view = finder.findRequiredView(source, R.id.sp_city, "field 'mCitySpinner' and method 'onCityItemSelected'");
      target.mCitySpinner = finder.castView(view, R.id.sp_city, "field 'mCitySpinner'");
      view2131755331 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
            AdapterView<?> p0,
            View p1,
            int p2,
            long p3
        ) {
          target.onCityItemSelected(finder.<Spinner>castParam(p0, "onItemSelected", 0, "onCityItemSelected", 0), p2);
        }

        @Override
        public void onNothingSelected(AdapterView<?> p0) {
        }
      });
      target.mMerchantNameEditText = finder.findRequiredViewAsType(source, R.id.et_merchant_name, "field 'mMerchantNameEditText'", EditText.class);
      target.mMerchantAddressEditText = finder.findRequiredViewAsType(source, R.id.et_merchant_address, "field 'mMerchantAddressEditText'", EditText.class);
      target.mMerchantContactEditText = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mMerchantContactEditText'", EditText.class);
      target.mMerchantEmailEditText = finder.findRequiredViewAsType(source, R.id.et_email, "field 'mMerchantEmailEditText'", EditText.class);
      // Kept as a plain View, so no cast is needed; the activity uses it only as the anchor for
      // Snackbar messages.
      target.mScrollView = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
      view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView' and method 'onAvatarImageClicked'");
      target.mAvatarImageView = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImageView'");
      view2131755256 = view;
      // The debouncing listener keeps a quick double tap from running the handler twice, so the
      // picker opens once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAvatarImageClicked();
        }
      });
      // The next button has no field on the activity; only its click handler is bound.
      view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextBtnClicked'");
      view2131755251 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNextBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and fails here, instead of touching listeners on
      // views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Fields are cleared first, then listeners are removed from the stored views, and target is
      // released last so that a repeated call is caught by the check above.
      target.mToolbar = null;
      target.mProvinceProgressBar = null;
      target.mCityProgressBar = null;
      target.mProvinceSpinner = null;
      target.mCitySpinner = null;
      target.mMerchantNameEditText = null;
      target.mMerchantAddressEditText = null;
      target.mMerchantContactEditText = null;
      target.mMerchantEmailEditText = null;
      target.mScrollView = null;
      target.mAvatarImageView = null;

      ((AdapterView<?>) view2131755329).setOnItemSelectedListener(null);
      view2131755329 = null;
      ((AdapterView<?>) view2131755331).setOnItemSelectedListener(null);
      view2131755331 = null;
      view2131755256.setOnClickListener(null);
      view2131755256 = null;
      view2131755251.setOnClickListener(null);
      view2131755251 = null;

      // A null target marks these bindings as cleared for the check at the start of unbind.
      this.target = null;
    }
  }
}
