/*
 * Wires TncActivity to its layout. On bind, it looks up the disclaimer TextView and assigns it to
 * the activity's field, then attaches a debouncing click listener on the OK view that calls
 * onOkButtonClicked. Both lookups use the required variants. Unbinding reverses this by clearing
 * the field and listener, and it can run only once per binding.
 */
package com.solnofen.opa.view.onboard.step4;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class TncActivity$$ViewBinder<T extends TncActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TncActivity> implements Unbinder {
    protected T target;

    private View okButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mDisclaimerTextView = finder.findRequiredViewAsType(
          source, R.id.tv_disclaimer, "field 'mDisclaimerTextView'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.tv_ok, "method 'onOkButtonClicked'");
      okButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOkButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same binding throws, because target is nulled below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mDisclaimerTextView = null;

      // Removing the listener drops the view's reference to the activity through the anonymous
      // click handler.
      okButtonView.setOnClickListener(null);
      okButtonView = null;

      this.target = null;
    }
  }
}
