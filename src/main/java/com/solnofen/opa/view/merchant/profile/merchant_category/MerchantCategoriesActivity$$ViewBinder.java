/*
 * Binds MerchantCategoriesActivity's toolbar and progress bar by id and nulls both on unbind. Both
 * lookups are required, so a missing toolbar or progressBar id fails at bind time.
 */
package com.solnofen.opa.view.merchant.profile.merchant_category;

import android.support.v7.widget.Toolbar;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

// Generated code from Butter Knife. Do not modify!
public class MerchantCategoriesActivity$$ViewBinder<T extends MerchantCategoriesActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target only so that unbind can clear its two fields.
   */
  protected static class InnerUnbinder<T extends MerchantCategoriesActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mProgressBar = null;

      this.target = null;
    }
  }
}
