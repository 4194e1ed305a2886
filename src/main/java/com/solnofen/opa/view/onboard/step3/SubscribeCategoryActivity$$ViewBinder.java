/*
 * Binds SubscribeCategoryActivity's toolbar, category progress bar and recycler view by id, and
 * sends clicks on btn_next to onNextBtnClicked. Every lookup is required, so a layout without
 * pb_category, rv_category or btn_next fails at bind time. unbind clears the three fields and the
 * button's listener, and throws if called twice.
 */
package com.solnofen.opa.view.onboard.step3;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class SubscribeCategoryActivity$$ViewBinder<T extends SubscribeCategoryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SubscribeCategoryActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the button only so that unbind can remove its click listener.
     */
    private View view2131755251;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.pb_category, "field 'mProgressBar'", ProgressBar.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_category, "field 'mRecyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextBtnClicked'");
      view2131755251 = view;
      // The debouncing listener ignores a click that arrives before the previous one has been
      // handled, so a quick double tap triggers one save attempt.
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mProgressBar = null;
      target.mRecyclerView = null;

      // Detaching the listener drops the button's reference to target after unbinding.
      view2131755251.setOnClickListener(null);
      view2131755251 = null;

      this.target = null;
    }
  }
}
