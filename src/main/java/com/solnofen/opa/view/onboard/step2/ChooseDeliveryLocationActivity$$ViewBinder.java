/*
 * Wires the activity's toolbar and search field to their views, and attaches debounced click
 * handlers to three buttons that call the activity's current-location, search and next methods.
 * bind only creates an InnerUnbinder, whose constructor does every lookup and listener setup at
 * once. unbind undoes this by nulling the two fields, removing each listener and dropping the
 * target, and it may run once per binding.
 */
package com.solnofen.opa.view.onboard.step2;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class ChooseDeliveryLocationActivity$$ViewBinder<T extends ChooseDeliveryLocationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the three clicked views so that unbind can detach listeners from exactly
   * the views that received them.
   */
  protected static class InnerUnbinder<T extends ChooseDeliveryLocationActivity> implements Unbinder {
    protected T target;

    private View view2131755250;

    private View view2131755249;

    private View view2131755251;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The required lookups fail when the view is absent from the layout, and the quoted text
      // names the field or method that needed it.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mSearchEditText = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
      view2131755250 = finder.findRequiredView(source, R.id.btn_current_location, "method 'onCurrentLocationBtnClicked'");
      // The debouncing listener ignores clicks that arrive in quick succession, so a rapid double
      // tap runs the handler once.
      view2131755250.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCurrentLocationBtnClicked();
        }
      });
      view2131755249 = finder.findRequiredView(source, R.id.iv_search, "method 'onSearchBtnClicked'");
      view2131755249.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchBtnClicked();
        }
      });
      view2131755251 = finder.findRequiredView(source, R.id.btn_next, "method 'onNextBtnClicked'");
      view2131755251.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNextBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds the target already null and throws, so each binding can be cleared
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mSearchEditText = null;

      view2131755250.setOnClickListener(null);
      view2131755250 = null;
      view2131755249.setOnClickListener(null);
      view2131755249 = null;
      view2131755251.setOnClickListener(null);
      view2131755251 = null;

      // Clearing the target last is what marks this binding as spent for the check above.
      this.target = null;
    }
  }
}
