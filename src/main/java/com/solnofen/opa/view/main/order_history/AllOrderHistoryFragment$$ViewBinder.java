/*
 * Binds the order-history page's content view, tabs, pager, progress bar and error text into the
 * fragment, with a click on the error text calling onErrorTextClicked. unbind nulls all five
 * fields and removes that listener, once per binding.
 */
package com.solnofen.opa.view.main.order_history;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class AllOrderHistoryFragment$$ViewBinder<T extends AllOrderHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AllOrderHistoryFragment> implements Unbinder {
    protected T target;

    /**
     * Keeps the error text so unbind can remove its click listener.
     */
    private View errorTextView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView only checks the view exists, so mContentView stays a plain View.
      target.mContentView = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
      // One lookup serves both the field and the click handler; the quoted text names both for the
      // failure message.
      view = finder.findRequiredView(source, R.id.tv_error, "field 'mErrorTextView' and method 'onErrorTextClicked'");
      // castView checks the found view is the field's type before assigning it.
      target.mErrorTextView = finder.castView(view, R.id.tv_error, "field 'mErrorTextView'");
      errorTextView = view;
      // Debounced, so a double tap on the error text starts one reload.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onErrorTextClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second unbind, since target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mContentView = null;
      target.mTabLayout = null;
      target.mViewPager = null;
      target.mProgressBar = null;
      target.mErrorTextView = null;

      // The listener is removed before the reference is dropped.
      errorTextView.setOnClickListener(null);
      errorTextView = null;

      this.target = null;
    }
  }
}
