/*
 * Wires the views of one product row into a ProductItemAdapter.ProductItemViewHolder and later
 * clears them. bind creates an InnerUnbinder, and its constructor looks up each annotated view by
 * layout id and assigns it to the matching holder field. unbind nulls the same fields. The
 * holder's constructor binds through ButterKnife, so its view fields can be used only after that
 * call returns.
 */
package com.solnofen.opa.view.merchant.profile.product;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;
import com.solnofen.opa.view.widget.NumberPicker;

// Generated code from Butter Knife. Do not modify!
public class ProductItemAdapter$ProductItemViewHolder$$ViewBinder<T extends ProductItemAdapter.ProductItemViewHolder> implements ViewBinder<T> {
  /**
   * Returns a new unbinder on each call. All view lookups happen in its constructor, so binding is
   * complete when this method returns.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProductItemAdapter.ProductItemViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredView call fails when the id is missing from source and names the field in
      // its message. The AsType variants also check the view's class, so a layout change that
      // removes or retypes one of these views fails here, at bind time.
      target.itemView = finder.findRequiredView(source, R.id.item_view, "field 'itemView'");
      target.mNameTextView = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mNameTextView'", TextView.class);
      target.mPriceTextView = finder.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mPriceTextView'", TextView.class);
      target.mPriceStrikeTextView = finder.findRequiredViewAsType(source, R.id.tv_product_price_strike, "field 'mPriceStrikeTextView'", TextView.class);
      target.mPhotoImageView = finder.findRequiredViewAsType(source, R.id.iv_product_photo, "field 'mPhotoImageView'", ImageView.class);
      target.mNumberPicker = finder.findRequiredViewAsType(source, R.id.number_picker, "field 'mNumberPicker'", NumberPicker.class);
      target.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
      target.mPromoCaptionTextView = finder.findRequiredViewAsType(source, R.id.tv_promo_caption, "field 'mPromoCaptionTextView'", TextView.class);
      target.mPromoNoteTextView = finder.findRequiredViewAsType(source, R.id.tv_promo_note, "field 'mPromoNoteTextView'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind is rejected, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.itemView = null;
      target.mNameTextView = null;
      target.mPriceTextView = null;
      target.mPriceStrikeTextView = null;
      target.mPhotoImageView = null;
      target.mNumberPicker = null;
      target.mEmptyTextView = null;
      target.mPromoCaptionTextView = null;
      target.mPromoNoteTextView = null;

      this.target = null;
    }
  }
}
