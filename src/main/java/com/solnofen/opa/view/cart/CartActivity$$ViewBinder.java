/*
 * Connects CartActivity's four @BindView fields to views in its layout and releases them again.
 * bind creates an InnerUnbinder that looks up each view by id and type, and unbind clears the same
 * fields.
 */
package com.solnofen.opa.view.cart;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends CartActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is missing from the layout or the view has another
      // type, and the quoted field name goes into the message.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_cart, "field 'mRecyclerView'", RecyclerView.class);
      target.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
      target.mTotalPriceTextView = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call throws, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mRecyclerView = null;
      target.mEmptyTextView = null;
      target.mTotalPriceTextView = null;

      this.target = null;
    }
  }
}
