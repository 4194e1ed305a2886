/*
 * Binds the location-picking screen's views by resource id and routes clicks on three buttons to
 * the screen's handler methods. All lookups and listeners are set up in the InnerUnbinder
 * constructor. unbind later nulls the four view fields, removes the three listeners and drops the
 * target, so it can run only once.
 */
package com.solnofen.opa.view.preactive.step2;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class SetMerchantLocationActivity$$ViewBinder<T extends SetMerchantLocationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The caller must keep the returned object, because calling unbind on it is the only way to
    // release these bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SetMerchantLocationActivity> implements Unbinder {
    protected T target;

    /**
     * These three views are kept here only so unbind can remove their listeners. Two of them, the
     * current-location and search buttons, have no field on the target.
     */
    private View searchButtonView;
    private View nextButtonView;
    private View currentLocationButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mSearchEditText = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
      // The description names both the field and the handler, so the error raised when the id is
      // missing from the layout reports both uses.
      view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextButton' and method 'onNextBtnClicked'");
      target.mNextButton = finder.castView(view, R.id.btn_next, "field 'mNextButton'");
      nextButtonView = view;
      // ButterKnife's debouncing listener ignores a second click that arrives before the first has
      // been handled. A quick double tap on Next therefore submits once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNextBtnClicked();
        }
      });
      target.mMapProgressBar = finder.findRequiredViewAsType(source, R.id.map_progress_bar, "field 'mMapProgressBar'", MaterialProgressBar.class);
      view = finder.findRequiredView(source, R.id.btn_current_location, "method 'onCurrentLocationBtnClicked'");
      currentLocationButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCurrentLocationBtnClicked();
        }
      });
      // Only the handler is bound for the search icon; the activity declares no field for it.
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
      // The target is nulled at the end of unbind, so a second call lands here and throws instead
      // of touching views that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mSearchEditText = null;
      target.mNextButton = null;
      target.mMapProgressBar = null;

      nextButtonView.setOnClickListener(null);
      nextButtonView = null;
      currentLocationButtonView.setOnClickListener(null);
      currentLocationButtonView = null;
      searchButtonView.setOnClickListener(null);
      searchButtonView = null;

      this.target = null;
    }
  }
}
