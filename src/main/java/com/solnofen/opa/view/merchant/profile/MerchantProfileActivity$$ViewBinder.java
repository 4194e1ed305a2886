/*
 * Binds MerchantProfileActivity's views and click handlers: bind creates an InnerUnbinder whose
 * constructor assigns every field and listener at once. The views that carry listeners are kept in
 * private fields so unbind can detach them later. unbind reverses the work by nulling the
 * activity's fields and listeners, and it may run only once.
 */
package com.solnofen.opa.view.merchant.profile;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

import me.relex.circleindicator.CircleIndicator;

public class MerchantProfileActivity$$ViewBinder<T extends MerchantProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder holds the target until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MerchantProfileActivity> implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the checkout listener; the cart and search fields below work
     * the same way.
     */
    private View checkoutButtonView;

    private View cartButtonView;

    private View searchButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // These are required lookups: if an id is missing from the inflated layout, the finder fails
      // here and the description string names the field. Layout changes must keep these ids.
      target.mAppBar = finder.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mSearchEditText = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
      target.mNameTextView = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTextView'", TextView.class);
      target.mJargonTextView = finder.findRequiredViewAsType(source, R.id.tv_jargon, "field 'mJargonTextView'", TextView.class);
      target.mAddressTextView = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddressTextView'", TextView.class);
      target.mAvatarImageView = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImageView'", ImageView.class);
      // btn_checkout fills a field and also gets a click handler, so one lookup serves both.
      View view = finder.findRequiredView(source, R.id.btn_checkout, "field 'mCheckoutView' and method 'onCheckoutButtonClicked'");
      target.mCheckoutView = view;
      checkoutButtonView = view;
      // The debouncing listener ignores taps that arrive before it re-enables itself, so a quick
      // double tap runs onCheckoutButtonClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCheckoutButtonClicked();
        }
      });
      target.mTotalPriceTextView = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTextView'", TextView.class);
      target.mBannerPager = finder.findRequiredViewAsType(source, R.id.viewpager_banner, "field 'mBannerPager'", ViewPager.class);
      target.mBannerIndicator = finder.findRequiredViewAsType(source, R.id.indicator_merchant_banner, "field 'mBannerIndicator'", CircleIndicator.class);
      target.mMerchantBannerContainer = finder.findRequiredView(source, R.id.merchant_banner_container, "field 'mMerchantBannerContainer'");
      target.promoBannerScrollView = finder.findRequiredView(source, R.id.promo_banner_scrollView, "field 'promoBannerScrollView'");
      target.mPromoBannerContainer = finder.findRequiredViewAsType(source, R.id.promo_banner_container, "field 'mPromoBannerContainer'", LinearLayout.class);
      target.mMinOrderTextView = finder.findRequiredViewAsType(source, R.id.tv_min_order, "field 'mMinOrderTextView'", TextView.class);
      target.mNextTextView = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'mNextTextView'", TextView.class);
      target.mMinOrderInfoContainer = finder.findRequiredView(source, R.id.minOrderInfoContainer, "field 'mMinOrderInfoContainer'");
      target.mNextBtnWrapper = finder.findRequiredView(source, R.id.btn_next_wrapper, "field 'mNextBtnWrapper'");
      // btn_cart and iv_search only need click handlers, so no field on the activity is set for
      // them.
      view = finder.findRequiredView(source, R.id.btn_cart, "method 'onCartBtnClicked'");
      cartButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCartBtnClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.iv_search, "method 'onSearchBtnClicked'");
      searchButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws here instead of running into the nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields drops the activity's references to its views.
      target.mAppBar = null;
      target.mToolbar = null;
      target.mSearchEditText = null;
      target.mNameTextView = null;
      target.mJargonTextView = null;
      target.mAddressTextView = null;
      target.mAvatarImageView = null;
      target.mCheckoutView = null;
      target.mTotalPriceTextView = null;
      target.mBannerPager = null;
      target.mBannerIndicator = null;
      target.mMerchantBannerContainer = null;
      target.promoBannerScrollView = null;
      target.mPromoBannerContainer = null;
      target.mMinOrderTextView = null;
      target.mNextTextView = null;
      target.mMinOrderInfoContainer = null;
      target.mNextBtnWrapper = null;

      // Listeners are removed because each one captures target; after that the held views are
      // released.
      checkoutButtonView.setOnClickListener(null);
      checkoutButtonView = null;
      cartButtonView.setOnClickListener(null);
      cartButtonView = null;
      searchButtonView.setOnClickListener(null);
      searchButtonView = null;

      // Cleared last, and this is the value the check at the top detects.
      this.target = null;
    }
  }
}
