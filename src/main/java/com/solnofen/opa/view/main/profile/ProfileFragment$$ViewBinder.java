/*
 * Connects the profile fragment's fields to views in its layout and routes two click targets to
 * fragment methods. The unbinder does all lookups when it is built and holds the clicked views so
 * it can later detach their listeners. Each lookup is required, so the layout must contain every
 * referenced id. Unbinding clears each field and listener and may happen once.
 */
package com.solnofen.opa.view.main.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens eagerly here; the returned unbinder owns undoing it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ProfileFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so that unbind can remove the listeners set in the constructor.
     */
    private View promoButtonView;
    private View addressButtonView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView fails when the id is absent from source, and the description string names
      // the missing field in that error.
      target.mainContentView = finder.findRequiredView(source, R.id.content, "field 'mainContentView'");
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.pb_profile, "field 'mProgressBar'", ProgressBar.class);
      target.mScrollView = finder.findRequiredViewAsType(source, R.id.sv_profile, "field 'mScrollView'", ScrollView.class);
      target.mAvatarImageView = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImageView'", ImageView.class);
      target.mNameTextView = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
      target.mPhoneTextView = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mPhoneTextView'", TextView.class);
      target.mAddressTextView = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTextView'", TextView.class);
      // The same view is stored as the fragment field and used as a click target.
      View view = finder.findRequiredView(source, R.id.rl_edit_promo, "field 'mEditPromoButton' and method 'onEditPromoBtnClicked'");
      target.mEditPromoButton = view;
      promoButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditPromoBtnClicked();
        }
      });
      // The edit-address field is bound to one id, while clicks for the address editor come from
      // the separate map mask view below.
      target.mEditAddressButton = finder.findRequiredView(source, R.id.rl_edit_address, "field 'mEditAddressButton'");
      view = finder.findRequiredView(source, R.id.map_mask_view, "method 'onEditAddressButtonClicked'");
      addressButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditAddressButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mainContentView = null;
      target.mProgressBar = null;
      target.mScrollView = null;
      target.mAvatarImageView = null;
      target.mNameTextView = null;
      target.mPhoneTextView = null;
      target.mAddressTextView = null;
      target.mEditPromoButton = null;
      target.mEditAddressButton = null;

      // The listeners call back into the fragment, so removing them keeps clicks from reaching a
      // fragment whose views have been released.
      promoButtonView.setOnClickListener(null);
      promoButtonView = null;
      addressButtonView.setOnClickListener(null);
      addressButtonView = null;

      this.target = null;
    }
  }
}
