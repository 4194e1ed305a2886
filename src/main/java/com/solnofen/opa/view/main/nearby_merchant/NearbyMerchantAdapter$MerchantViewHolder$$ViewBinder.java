/*
 * Binds the five view fields of a NearbyMerchantAdapter.MerchantViewHolder from a source and
 * attaches a debounced click listener on the item view that calls onItemClicked. bind returns an
 * Unbinder that holds the target and the clicked view. unbind nulls every bound field, removes the
 * listener and drops its own references, and it throws if it is called a second time.
 */
package com.solnofen.opa.view.main.nearby_merchant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class NearbyMerchantAdapter$MerchantViewHolder$$ViewBinder<T extends NearbyMerchantAdapter.MerchantViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NearbyMerchantAdapter.MerchantViewHolder> implements Unbinder {
    protected T target;

    private View itemView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup throws when the id is absent from the source, and the quoted
      // description names the field in that error.
      target.mNameTextView = finder.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mNameTextView'", TextView.class);
      target.mJargonTextView = finder.findRequiredViewAsType(source, R.id.tv_merchant_jargon, "field 'mJargonTextView'", TextView.class);
      target.mRadiusTextView = finder.findRequiredViewAsType(source, R.id.tv_radius, "field 'mRadiusTextView'", TextView.class);
      target.mLogoImageView = finder.findRequiredViewAsType(source, R.id.iv_merchant_logo, "field 'mLogoImageView'", ImageView.class);
      target.mInactiveLayer = finder.findRequiredView(source, R.id.view_inactive_layer, "field 'mInactiveLayer'");
      // The clicked view is kept so unbind can remove its listener later.
      View view = finder.findRequiredView(source, R.id.item_view, "method 'onItemClicked'");
      itemView = view;
      // The debouncing listener ignores repeated taps that arrive in quick succession, so
      // onItemClicked is not run twice for one double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onItemClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag, and null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNameTextView = null;
      target.mJargonTextView = null;
      target.mRadiusTextView = null;
      target.mLogoImageView = null;
      target.mInactiveLayer = null;

      itemView.setOnClickListener(null);
      itemView = null;

      this.target = null;
    }
  }
}
