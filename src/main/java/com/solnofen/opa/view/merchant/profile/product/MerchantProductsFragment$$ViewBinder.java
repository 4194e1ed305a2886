/*
 * Wires a MerchantProductsFragment's view fields and its two click handlers to views looked up by
 * resource id in a source, and undoes that wiring on request. bind only creates an InnerUnbinder,
 * whose constructor does every lookup at once. The unbinder keeps the target and the two clickable
 * views so that unbind can null the target's fields and detach both listeners. unbind can run once
 * per bind; a second call throws.
 */
package com.solnofen.opa.view.merchant.profile.product;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class MerchantProductsFragment$$ViewBinder<T extends MerchantProductsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run in the InnerUnbinder constructor, so a required view that is missing fails
    // during binding rather than later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MerchantProductsFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can clear the checkout listener after the target's own mCheckoutView field
     * has already been nulled.
     */
    private View checkoutView;

    /**
     * The cart button has no field on the target, so this reference is the only handle for
     * removing its listener.
     */
    private View cartView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
      target.mEmptyTextView = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyTextView'", TextView.class);
      target.mViewPagerContentView = finder.findRequiredView(source, R.id.vp_content, "field 'mViewPagerContentView'");
      target.mContainer = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
      target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
      // The description names both the field and the handler, so a lookup failure identifies
      // everything that needed this view.
      View view = finder.findRequiredView(source, R.id.btn_checkout, "field 'mCheckoutView' and method 'onCheckoutButtonClicked'");
      target.mCheckoutView = view;
      checkoutView = view;
      // The debouncing listener forwards to doClick only when no other debounced click is pending,
      // so a rapid double tap starts one checkout.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCheckoutButtonClicked();
        }
      });
      target.mTotalPriceTextView = finder.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTotalPriceTextView'", TextView.class);
      target.mMinOrderTextView = finder.findRequiredViewAsType(source, R.id.tv_min_order, "field 'mMinOrderTextView'", TextView.class);
      target.mNextTextView = finder.findRequiredViewAsType(source, R.id.tv_next, "field 'mNextTextView'", TextView.class);
      target.mMinOrderInfoContainer = finder.findRequiredView(source, R.id.minOrderInfoContainer, "field 'mMinOrderInfoContainer'");
      target.mNextBtnWrapper = finder.findRequiredView(source, R.id.btn_next_wrapper, "field 'mNextBtnWrapper'");
      // The local view variable is reused for the cart button, which binds only a click handler.
      view = finder.findRequiredView(source, R.id.btn_cart, "method 'onCartBtnClicked'");
      cartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCartBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings that are already cleared, so a repeated unbind fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabLayout = null;
      target.mViewPager = null;
      target.mEmptyTextView = null;
      target.mViewPagerContentView = null;
      target.mContainer = null;
      target.mProgressBar = null;
      target.mCheckoutView = null;
      target.mTotalPriceTextView = null;
      target.mMinOrderTextView = null;
      target.mNextTextView = null;
      target.mMinOrderInfoContainer = null;
      target.mNextBtnWrapper = null;

      // Listeners are removed through the held views because the target's matching field was
      // nulled above.
      checkoutView.setOnClickListener(null);
      checkoutView = null;
      cartView.setOnClickListener(null);
      cartView = null;

      this.target = null;
    }
  }
}
