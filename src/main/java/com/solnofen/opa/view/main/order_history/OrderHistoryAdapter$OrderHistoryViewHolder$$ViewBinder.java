/*
 * Connects the five view fields of an order history row holder to views found by id in the row
 * layout, and clears them again. bind hands the work to InnerUnbinder, whose constructor looks up
 * each id with findRequiredView, so binding fails at once if the layout lacks one. The returned
 * Unbinder keeps the holder so unbind can null every field.
 */
package com.solnofen.opa.view.main.order_history;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class OrderHistoryAdapter$OrderHistoryViewHolder$$ViewBinder<T extends OrderHistoryAdapter.OrderHistoryViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderHistoryAdapter.OrderHistoryViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mMerchantNameTextView = finder.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mMerchantNameTextView'", TextView.class);
      target.mDateTimeTextView = finder.findRequiredViewAsType(source, R.id.tv_date_time, "field 'mDateTimeTextView'", TextView.class);
      target.mTotalPriceTextView = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTextView'", TextView.class);
      target.mStatusTextView = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mStatusTextView'", TextView.class);
      target.mItemView = finder.findRequiredView(source, R.id.item_view, "field 'mItemView'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each Unbinder can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mMerchantNameTextView = null;
      target.mDateTimeTextView = null;
      target.mTotalPriceTextView = null;
      target.mStatusTextView = null;
      target.mItemView = null;

      this.target = null;
    }
  }
}
