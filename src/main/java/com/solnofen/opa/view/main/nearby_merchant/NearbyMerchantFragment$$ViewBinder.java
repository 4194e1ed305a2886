/*
 * Looks up each view that NearbyMerchantFragment needs in the inflated layout and stores it in the
 * fragment's fields. It also wires the current-location button to the fragment's
 * onLocationFabClicked. bind creates an InnerUnbinder whose constructor does every lookup at once.
 * Its unbind later nulls the same fields and detaches the click listener, so it must follow bind
 * and can run only once.
 */
package com.solnofen.opa.view.main.nearby_merchant;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;
import com.solnofen.opa.view.widget.SlidingUpPanelLayout;

public class NearbyMerchantFragment$$ViewBinder<T extends NearbyMerchantFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<T>(target, finder, source);
  }

  /**
   * Keeps the target and the one clicked view so unbind can undo exactly what the constructor set
   * up. target doubles as the already-unbound flag.
   */
  protected static class InnerUnbinder<T extends NearbyMerchantFragment> implements Unbinder {
    protected T target;

    private View llBtnCurrentLoc;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequired call throws with the quoted field or method name when the id is absent
      // from the layout, so a renamed id fails at bind time rather than as a later null.
      target.mainContentView = finder.findRequiredView(source, R.id.content, "field 'mainContentView'");
      target.mSwipeRefresh = finder.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_merchants, "field 'mRecyclerView'", RecyclerView.class);
      target.mEmptyText = finder.findRequiredViewAsType(source, R.id.text_empty, "field 'mEmptyText'", TextView.class);
      target.mInfoText = finder.findRequiredViewAsType(source, R.id.textInfo, "field 'mInfoText'", TextView.class);
      target.emptyView = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
      target.mMapContainerView = finder.findRequiredView(source, R.id.container_map, "field 'mMapContainerView'");
      target.mLocationFabImageView = finder.findRequiredViewAsType(source, R.id.iv_fab_location, "field 'mLocationFabImageView'", ImageView.class);
      target.mSlidingPanel = finder.findRequiredViewAsType(source, R.id.sliding_layout, "field 'mSlidingPanel'", SlidingUpPanelLayout.class);
      // The button view is kept only so unbind can clear its listener; the fragment has no field
      // for it.
      View view = finder.findRequiredView(source, R.id.ll_btn_current_loc, "method 'onLocationFabClicked'");
      llBtnCurrentLoc = view;
      // DebouncingOnClickListener ignores further clicks until it has re-enabled itself on the
      // main thread, so a fast double tap calls onLocationFabClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLocationFabClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of touching
      // released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mainContentView = null;
      target.mSwipeRefresh = null;
      target.mRecyclerView = null;
      target.mEmptyText = null;
      target.mInfoText = null;
      target.emptyView = null;
      target.mMapContainerView = null;
      target.mLocationFabImageView = null;
      target.mSlidingPanel = null;

      llBtnCurrentLoc.setOnClickListener(null);
      llBtnCurrentLoc = null;


      this.target = null;
    }
  }
}
