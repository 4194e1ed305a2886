/*
 * Fills the fragment's swipe refresh layout, content area, empty view, empty text and order list
 * fields from views found by id in its layout, and clears them on unbind. Each lookup uses
 * findRequiredView, so a missing id fails when binding rather than later as a null field. The
 * returned InnerUnbinder keeps the fragment so unbind can null the same five fields and then drop
 * its own reference.
 */
package com.solnofen.opa.view.main.order_history;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class OrderHistoryFragment$$ViewBinder<T extends OrderHistoryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderHistoryFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
      target.mContentView = finder.findRequiredView(source, R.id.content, "field 'mContentView'");
      target.mEmptyView = finder.findRequiredView(source, R.id.ll_empty, "field 'mEmptyView'");
      target.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_order_history, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice throws here because the first call already dropped target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSwipeRefresh = null;
      target.mContentView = null;
      target.mEmptyView = null;
      target.mEmptyTextView = null;
      target.mRecyclerView = null;

      this.target = null;
    }
  }
}
