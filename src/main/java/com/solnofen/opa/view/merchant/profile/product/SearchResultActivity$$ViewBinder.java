/*
 * Connects a SearchResultActivity's fields to views in its layout and wires two click handlers,
 * then undoes this on unbind. bind builds an InnerUnbinder, and its constructor does all the work:
 * it looks up each required view through the Finder and assigns it to the target field. It also
 * attaches debounced listeners that call onCheckoutButtonClicked and onSearchBtnClicked. The
 * unbinder keeps the target and both clickable views so unbind can null the fields and detach the
 * listeners. A second unbind throws.
 */
package com.solnofen.opa.view.merchant.profile.product;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

// Generated code from Butter Knife. Do not modify!
public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ViewBinder<T> {
  /**
   * The returned unbinder has already filled every field and listener by the time bind returns, so
   * the activity can use its views right after this call.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SearchResultActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the checkout view so unbind can remove its click listener.
     */
    private View view2131755309;

    /**
     * Holds the search icon view, which has no field on the activity, so this is the only
     * reference unbind can use to detach its listener.
     */
    private View view2131755249;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails if the id is missing from the layout, and the quoted description
      // names the field in that failure's message.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
      target.mSearchEditText = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_checkout, "field 'mCheckoutView' and method 'onCheckoutButtonClicked'");
      target.mCheckoutView = view;
      view2131755309 = view;
      // The debouncing listener suppresses rapid repeat clicks, so a double tap does not run
      // checkout twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCheckoutButtonClicked();
        }
      });
      target.mTotalPriceTextView = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTextView'", TextView.class);
      target.mMinOrderLabel = finder.findRequiredViewAsType(source, R.id.tv_min_order_label, "field 'mMinOrderLabel'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_search, "method 'onSearchBtnClicked'");
      view2131755249 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchBtnClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The target is nulled at the end of unbind, so this guard makes a second call fail instead
      // of touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mEmptyTextView = null;
      target.mProgressBar = null;
      target.mSearchEditText = null;
      target.mCheckoutView = null;
      target.mTotalPriceTextView = null;
      target.mMinOrderLabel = null;

      // Detaching the listeners drops the references that the anonymous classes hold to the
      // activity.
      view2131755309.setOnClickListener(null);
      view2131755309 = null;
      view2131755249.setOnClickListener(null);
      view2131755249 = null;

      this.target = null;
    }
  }
}
