/*
 * Binds the fragment to its layout with Butter Knife. It finds the two progress bars and two
 * spinners by id and assigns them to the fragment's fields. Item selection on each spinner is
 * routed to the matching fragment method, and clicks on the next button go to onNextBtnClicked
 * through a debouncing listener. The views that got listeners are kept so that unbind can detach
 * them and clear the fragment's fields.
 */
package com.solnofen.opa.view.register.step2;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class RegisterLocationFragment$$ViewBinder<T extends RegisterLocationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the views that received listeners, so that unbind can undo exactly what
   * the constructor set up.
   */
  protected static class InnerUnbinder<T extends RegisterLocationFragment> implements Unbinder {
    protected T target;

    private View provinceSpinnerView;

    private View citySpinnerView;

    private View nextButtonView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup fails if the id is missing from the layout; the description string names
      // the field in that error message.
      target.mProvinceProgressBar = finder.findRequiredViewAsType(source, R.id.pb_province, "field 'mProvinceProgressBar'", ProgressBar.class);
      target.mCityProgressBar = finder.findRequiredViewAsType(source, R.id.pb_city, "field 'mCityProgressBar'", ProgressBar.class);
      // One lookup serves both the field and the listener, which is why the description names
      // both.
      View view = finder.findRequiredView(source, R.id.sp_province, "field 'mProvinceSpinner' and method 'onProvinceItemSelected'");
      target.mProvinceSpinner = finder.castView(view, R.id.sp_province, "field 'mProvinceSpinner'");
      provinceSpinnerView = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // The parent view is cast to Spinner for the method's first parameter; the row id is not
          // passed on.
          target.onProvinceItemSelected(finder.castParam(parent, "onItemSelected", 0, "onProvinceItemSelected", 0), position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
      view = finder.findRequiredView(source, R.id.sp_city, "field 'mCitySpinner' and method 'onCityItemSelected'");
      target.mCitySpinner = finder.castView(view, R.id.sp_city, "field 'mCitySpinner'");
      citySpinnerView = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          target.onCityItemSelected(finder.castParam(parent, "onItemSelected", 0, "onCityItemSelected", 0), position);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
      });
      view = finder.findRequiredView(source, R.id.btn_next, "method 'onNextBtnClicked'");
      nextButtonView = view;
      // The debouncing listener drops clicks that come in quick succession, so a fast double tap
      // reaches onNextBtnClicked only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNextBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings that were already cleared, so calling unbind a second time
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the fields stops the fragment from holding on to views after its layout is gone.
      target.mProvinceProgressBar = null;
      target.mCityProgressBar = null;
      target.mProvinceSpinner = null;
      target.mCitySpinner = null;

      ((AdapterView<?>) provinceSpinnerView).setOnItemSelectedListener(null);
      provinceSpinnerView = null;
      ((AdapterView<?>) citySpinnerView).setOnItemSelectedListener(null);
      citySpinnerView = null;
      nextButtonView.setOnClickListener(null);
      nextButtonView = null;

      // Marks these bindings as cleared for the check at the start of this method.
      this.target = null;
    }
  }
}
