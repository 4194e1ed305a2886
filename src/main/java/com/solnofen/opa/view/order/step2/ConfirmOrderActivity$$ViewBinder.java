/*
 * Binds the order-confirmation activity's views and its process button. bind only creates an
 * InnerUnbinder. Its constructor looks up each required view by resource id, casts it to the
 * field's type and stores it on the target. It also wires the process button to a debounced click
 * that calls onProcessOrderButtonClicked. unbind reverses all of this by clearing the view fields,
 * detaching the button listener and dropping the target, so the object holds bindings only between
 * construction and one unbind call.
 */
package com.solnofen.opa.view.order.step2;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The returned Unbinder is the only handle for clearing these bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ConfirmOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the process button so unbind can still detach its listener after the target's fields
     * are nulled.
     */
    private View view2131755255;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The quoted description names the field or method in the error a failed required lookup
      // reports.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mUserNameTextView = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mUserNameTextView'", TextView.class);
      target.mAddressTextView = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTextView'", TextView.class);
      target.mNoteTextView = finder.findRequiredViewAsType(source, R.id.tv_note, "field 'mNoteTextView'", TextView.class);
      target.mMerchantNameTextView = finder.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mMerchantNameTextView'", TextView.class);
      target.mMerchantAddressTextView = finder.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'mMerchantAddressTextView'", TextView.class);
      target.mOrderItemContainer = finder.findRequiredViewAsType(source, R.id.ll_order_item_container, "field 'mOrderItemContainer'", LinearLayout.class);
      target.mMerchantAvatar = finder.findRequiredViewAsType(source, R.id.iv_merchant_logo, "field 'mMerchantAvatar'", ImageView.class);
      target.mCustomerAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mCustomerAvatar'", ImageView.class);
      target.mChargeTextView = finder.findRequiredViewAsType(source, R.id.tv_charge, "field 'mChargeTextView'", TextView.class);
      target.mFeeTextView = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'mFeeTextView'", TextView.class);
      target.mTotalPriceTextView = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTextView'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_process, "method 'onProcessOrderButtonClicked'");
      view2131755255 = view;
      // The debouncing listener collapses rapid repeat taps, so a double tap does not run doClick,
      // and with it doOrder, twice in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProcessOrderButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is nulled at the end of unbind, so a second unbind call fails here instead of
      // touching cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mUserNameTextView = null;
      target.mAddressTextView = null;
      target.mNoteTextView = null;
      target.mMerchantNameTextView = null;
      target.mMerchantAddressTextView = null;
      target.mOrderItemContainer = null;
      target.mMerchantAvatar = null;
      target.mCustomerAvatar = null;
      target.mChargeTextView = null;
      target.mFeeTextView = null;
      target.mTotalPriceTextView = null;

      // Removing the listener drops the anonymous class's reference to the target along with the
      // view reference.
      view2131755255.setOnClickListener(null);
      view2131755255 = null;

      this.target = null;
    }
  }
}
