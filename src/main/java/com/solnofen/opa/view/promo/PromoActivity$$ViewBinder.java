/*
 * Fills PromoActivity's toolbar, promo-code field, progress bar, list container and empty-state
 * label from the inflated layout, and routes clicks on the activate button to
 * onActivateButtonClicked. The InnerUnbinder constructor writes those views straight into the
 * target's package-visible fields; unbind nulls them again and detaches the click listener. Every
 * lookup is required, so a layout lacking any of these ids fails at bind time rather than later
 * with a null field.
 */
package com.solnofen.opa.view.promo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class PromoActivity$$ViewBinder<T extends PromoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PromoActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear the listener it set; the activity holds no field for the
     * activate button.
     */
    private View activateButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mPromoCodeEditText = finder.findRequiredViewAsType(source, R.id.et_promo_code, "field 'mPromoCodeEditText'", EditText.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
      target.mPromoContainer = finder.findRequiredViewAsType(source, R.id.ll_promo_container, "field 'mPromoContainer'", LinearLayout.class);
      target.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_activate, "method 'onActivateButtonClicked'");
      activateButtonView = view;
      // DebouncingOnClickListener ignores a repeat tap that arrives before the previous one has
      // been handled, so a quick double tap does not start two activations.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onActivateButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared; calling unbind twice is an error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mPromoCodeEditText = null;
      target.mProgressBar = null;
      target.mPromoContainer = null;
      target.mEmptyTextView = null;

      activateButtonView.setOnClickListener(null);
      activateButtonView = null;

      this.target = null;
    }
  }
}
