/*
 * Links the close button in a SuccessAddMerchantActivity layout to the activity's
 * onCloseButtonClicked, and removes that link on unbind. bind creates an InnerUnbinder, whose
 * constructor does the lookup and sets the listener; the caller keeps the returned Unbinder, and a
 * second unbind throws.
 */
package com.solnofen.opa.view.preactive.step3;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

// Generated code from Butter Knife. Do not modify!
public class SuccessAddMerchantActivity$$ViewBinder<T extends SuccessAddMerchantActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SuccessAddMerchantActivity> implements Unbinder {
    protected T target;

    private View closeButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when R.id.btn_close is missing from source; the string names the
      // target method in that failure message.
      view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseButtonClicked'");
      closeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseButtonClicked();
        }
      });
    }

    @Override public void unbind() {
      // target doubles as the bound flag: null means unbind already ran, so a repeated call throws
      // instead of touching a cleared view.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      closeButtonView.setOnClickListener(null);
      closeButtonView = null;

      this.target = null;
    }
  }
}
