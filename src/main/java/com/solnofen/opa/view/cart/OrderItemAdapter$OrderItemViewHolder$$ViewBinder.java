/*
 * Fills the five view fields of an OrderItemViewHolder from its item layout and clears them again.
 * bind creates an InnerUnbinder whose constructor looks up each required view by id and casts it
 * to the field's type, so a missing or wrongly typed view fails at bind time instead of surfacing
 * later as a null. unbind nulls the same fields and may run only once.
 */
package com.solnofen.opa.view.cart;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;
import com.solnofen.opa.view.widget.NumberPicker;

public class OrderItemAdapter$OrderItemViewHolder$$ViewBinder<T extends OrderItemAdapter.OrderItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * The stored target lets unbind reach the holder; a null target marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends OrderItemAdapter.OrderItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted field name goes into the exception message if the view with this id is absent.
      target.mNameTextView = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mNameTextView'", TextView.class);
      target.mPriceTextView = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mPriceTextView'", TextView.class);
      target.mPriceStrikeTextView = finder.findRequiredViewAsType(source, R.id.tv_product_price_strike, "field 'mPriceStrikeTextView'", TextView.class);
      target.mPhotoImageView = finder.findRequiredViewAsType(source, R.id.iv_product_photo, "field 'mPhotoImageView'", ImageView.class);
      target.mNumberPicker = finder.findRequiredViewAsType(source, R.id.number_picker, "field 'mNumberPicker'", NumberPicker.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNameTextView = null;
      target.mPriceTextView = null;
      target.mPriceStrikeTextView = null;
      target.mPhotoImageView = null;
      target.mNumberPicker = null;

      this.target = null;
    }
  }
}
