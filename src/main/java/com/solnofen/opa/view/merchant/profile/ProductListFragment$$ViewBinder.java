/*
 * Binds ProductListFragment's recycler view, empty-state text and progress bar by id, and nulls
 * them again on unbind. Every lookup is required, so a layout that lacks rv_products, tv_empty or
 * progressBar fails at bind time instead of leaving a null field.
 */
package com.solnofen.opa.view.merchant.profile;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

// Generated code from Butter Knife. Do not modify!
public class ProductListFragment$$ViewBinder<T extends ProductListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so that unbind can clear the fields it filled.
   */
  protected static class InnerUnbinder<T extends ProductListFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_products, "field 'mRecyclerView'", RecyclerView.class);
      target.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRecyclerView = null;
      target.mEmptyTextView = null;
      target.mProgressBar = null;

      this.target = null;
    }
  }
}
