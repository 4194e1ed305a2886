/*
 * Binds EditAddressActivity's annotated fields and click handlers to views found in source, and
 * undoes that binding. bind creates an InnerUnbinder whose constructor does every lookup at once.
 * Each lookup is required, so a missing id fails right there, and the field or method name in the
 * description string identifies it. The three clickable views are kept so that unbind can detach
 * their listeners before clearing target.
 */
package com.solnofen.opa.view.edit_profile.edit_address;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@SuppressWarnings("ALL")
public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the three clicked views from construction until unbind.
   */
  protected static class InnerUnbinder<T extends EditAddressActivity> implements Unbinder {
    protected T target;

    private View view2131755249;

    private View view2131755245;

    private View view2131755250;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mAddressEditText = finder.findRequiredViewAsType(source, R.id.et_address, "field 'mAddressEditText'", EditText.class);
      target.mSearchEditText = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mSearchEditText'", EditText.class);
      target.mMapProgressBar = finder.findRequiredViewAsType(source, R.id.map_progress_bar, "field 'mMapProgressBar'", MaterialProgressBar.class);
      view = finder.findRequiredView(source, R.id.iv_search, "method 'onSearchBtnClicked'");
      view2131755249 = view;
      // DebouncingOnClickListener filters rapid repeated taps before passing one on to doClick,
      // which forwards to the activity's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearchBtnClicked();
        }
      });
      // The method-name string is used only in the error reported if btn_save is not found.
      view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveButtonClikced'");
      view2131755245 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveButtonClikced();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_current_location, "method 'onCurrentLocationBtnClicked'");
      view2131755250 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCurrentLocationBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: null means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mAddressEditText = null;
      target.mSearchEditText = null;
      target.mMapProgressBar = null;

      // Removing the listeners stops the views from holding the activity through the anonymous
      // listener classes.
      view2131755249.setOnClickListener(null);
      view2131755249 = null;
      view2131755245.setOnClickListener(null);
      view2131755245 = null;
      view2131755250.setOnClickListener(null);
      view2131755250 = null;

      this.target = null;
    }
  }
}
