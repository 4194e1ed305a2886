/*
 * Uses Butter Knife to wire an OrderDetailActivity's layout. bind returns an InnerUnbinder whose
 * constructor looks up each required view by resource id from source, stores it in the activity's
 * fields and attaches click listeners that call the activity's handler methods. The unbinder keeps
 * its own references to the five clickable views, so unbind can detach their listeners after it
 * nulls the activity fields. The constructor's lookups can only succeed once the activity's layout
 * is in place. unbind may run only once per binding, and a second call throws.
 */
package com.solnofen.opa.view.order_detail;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class OrderDetailActivity$$ViewBinder<T extends com.solnofen.opa.view.order_detail.OrderDetailActivity> implements ViewBinder<T> {
  /**
   * The finder decides how ids are resolved against source. Every lookup and listener registration
   * happens eagerly inside the InnerUnbinder constructor, so a missing view fails at bind time
   * rather than on first use.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solnofen.opa.view.order_detail.OrderDetailActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, and that null value is what marks the binding as already
     * cleared.
     */
    protected T target;

    /**
     * Held so unbind can remove the listener. The call, SMS and map buttons have no field on the
     * activity, so these private references are their only handles.
     */
    private View cancelButtonView;

    private View expandViewView;

    private View callButtonView;

    private View smsButtonView;

    private View mapButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each findRequired call fails with the quoted description if the id is absent from source.
      // findRequiredViewAsType also checks the view against the given class.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mainContent = finder.findRequiredView(source, R.id.content, "field 'mainContent'");
      target.mScrollView = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
      // One lookup serves both the field and the click handler, which is why the description names
      // both. The same view object is then reused for the cast, the listener and cancelButtonView.
      view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancelButton' and method 'onCancelButtonClicked'");
      // castView casts to the type of mCancelButton, inferred from the assignment, and reports the
      // id and description if the view is of another type.
      target.mCancelButton = finder.castView(view, R.id.btn_cancel, "field 'mCancelButton'");
      cancelButtonView = view;
      // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The
      // anonymous class captures target, so the view holds a path to the activity until unbind
      // clears the listener.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCancelButtonClicked();
        }
      });
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
      target.mErrorTextView = finder.findRequiredViewAsType(source, R.id.tv_error, "field 'mErrorTextView'", TextView.class);
      target.mNameTextView = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
      target.mAddressTextVie = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTextVie'", TextView.class);
      target.mNoteTextView = finder.findRequiredViewAsType(source, R.id.tv_note, "field 'mNoteTextView'", TextView.class);
      target.mMerchantInfoView = finder.findRequiredView(source, R.id.view_merchant_info, "field 'mMerchantInfoView'");
      target.mMerchantDeletedTextView = finder.findRequiredViewAsType(source, R.id.tv_merchant_deleted, "field 'mMerchantDeletedTextView'", TextView.class);
      target.mMerchantNameTextView = finder.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'mMerchantNameTextView'", TextView.class);
      target.mMerchantAddressTextView = finder.findRequiredViewAsType(source, R.id.tv_merchant_address, "field 'mMerchantAddressTextView'", TextView.class);
      target.mUserAvatarImageView = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mUserAvatarImageView'", ImageView.class);
      target.mMerchantLogoImageView = finder.findRequiredViewAsType(source, R.id.iv_merchant_logo, "field 'mMerchantLogoImageView'", ImageView.class);
      target.mOrderStatusTextView = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mOrderStatusTextView'", TextView.class);
      target.mCustomerNoteTextView = finder.findRequiredViewAsType(source, R.id.tv_customer_note, "field 'mCustomerNoteTextView'", TextView.class);
      target.mOrdersContainerView = finder.findRequiredViewAsType(source, R.id.ll_order_item_container, "field 'mOrdersContainerView'", LinearLayout.class);
      target.mChargeTextView = finder.findRequiredViewAsType(source, R.id.tv_charge, "field 'mChargeTextView'", TextView.class);
      target.mFeeTextView = finder.findRequiredViewAsType(source, R.id.tv_fee, "field 'mFeeTextView'", TextView.class);
      target.mTotalPriceTextView = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTextView'", TextView.class);
      target.mExpandTextView = finder.findRequiredViewAsType(source, R.id.tv_expand, "field 'mExpandTextView'", TextView.class);
      target.mChargeView = finder.findRequiredView(source, R.id.view_charge, "field 'mChargeView'");
      target.mChargeSeparator = finder.findRequiredView(source, R.id.separator_charge, "field 'mChargeSeparator'");
      view = finder.findRequiredView(source, R.id.expand_view, "field 'mExpandView' and method 'onExpandViewClicked'");
      // mExpandView is stored as a plain View, so no castView step is needed here.
      target.mExpandView = view;
      expandViewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onExpandViewClicked();
        }
      });
      target.mExpandImageIndicator = finder.findRequiredViewAsType(source, R.id.iv_expand, "field 'mExpandImageIndicator'", ImageView.class);
      target.mOrderDateTextView = finder.findRequiredViewAsType(source, R.id.tv_order_date, "field 'mOrderDateTextView'", TextView.class);
      // The description names only the method because this button has no activity field. It stays
      // reachable only through callButtonView.
      view = finder.findRequiredView(source, R.id.btn_call, "method 'onCallBtnClicked'");
      callButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCallBtnClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_sms, "method 'onSmsBtnClicked'");
      smsButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSmsBtnClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_map, "method 'onMapBtnClicked'");
      mapButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMapBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // this.target is nulled at the end, so a second unbind call stops here instead of
      // dereferencing the already nulled listener view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Every field assigned in the constructor is cleared so the activity stops referencing its
      // views. A field added to the binding must also be nulled here.
      target.mToolbar = null;
      target.mainContent = null;
      target.mScrollView = null;
      target.mCancelButton = null;
      target.mProgressBar = null;
      target.mErrorTextView = null;
      target.mNameTextView = null;
      target.mAddressTextVie = null;
      target.mNoteTextView = null;
      target.mMerchantInfoView = null;
      target.mMerchantDeletedTextView = null;
      target.mMerchantNameTextView = null;
      target.mMerchantAddressTextView = null;
      target.mUserAvatarImageView = null;
      target.mMerchantLogoImageView = null;
      target.mOrderStatusTextView = null;
      target.mCustomerNoteTextView = null;
      target.mOrdersContainerView = null;
      target.mChargeTextView = null;
      target.mFeeTextView = null;
      target.mTotalPriceTextView = null;
      target.mExpandTextView = null;
      target.mChargeView = null;
      target.mChargeSeparator = null;
      target.mExpandView = null;
      target.mExpandImageIndicator = null;
      target.mOrderDateTextView = null;

      // Listeners are removed through the unbinder's own view references, since the call, SMS and
      // map buttons were never stored on the activity.
      cancelButtonView.setOnClickListener(null);
      cancelButtonView = null;
      expandViewView.setOnClickListener(null);
      expandViewView = null;
      callButtonView.setOnClickListener(null);
      callButtonView = null;
      smsButtonView.setOnClickListener(null);
      smsButtonView = null;
      mapButtonView.setOnClickListener(null);
      mapButtonView = null;

      // Cleared last, after all field and listener cleanup, so the state check above reports
      // cleared only once the whole teardown has run.
      this.target = null;
    }
  }
}
