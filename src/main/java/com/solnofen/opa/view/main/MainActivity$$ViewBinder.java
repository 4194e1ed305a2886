/*
 * Binds the main screen's toolbar, sync progress bar and bottom bar into MainActivity and nulls
 * them on unbind. It adds no listeners; MainActivity attaches its own tab listener to the bound
 * bottom bar.
 */
package com.solnofen.opa.view.main;

import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;
import com.solnofen.opa.view.widget.BottomBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails with the quoted field name if the id is missing or the view's type does
      // not match.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mSyncProgressBar = finder.findRequiredViewAsType(source, R.id.pb_sync, "field 'mSyncProgressBar'", ProgressBar.class);
      // mBottomBar must be bound here before onViewReady adds its tab listener and reads the
      // current tab.
      target.mBottomBar = finder.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", BottomBar.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, because the first unbind cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mSyncProgressBar = null;
      target.mBottomBar = null;

      this.target = null;
    }
  }
}
