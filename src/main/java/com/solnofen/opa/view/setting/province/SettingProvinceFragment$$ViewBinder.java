/*
 * Wires a SettingProvinceFragment's widgets and callbacks to its layout. bind creates an
 * InnerUnbinder, and its constructor looks up each view by resource id, stores it in the matching
 * fragment field, and attaches listeners that forward province and city selections and clicks on
 * the next button to the fragment's methods. unbind reverses this: it clears the fragment fields,
 * removes the listeners and drops its own references, so it can run only once per bind.
 */
package com.solnofen.opa.view.setting.province;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class SettingProvinceFragment$$ViewBinder<T extends SettingProvinceFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SettingProvinceFragment> implements Unbinder {
    protected T target;

    /**
     * Each of the three view fields keeps a view whose listener has to be removed in unbind; the
     * fragment fields alone are not enough, because they are cleared first.
     */
    private View view2131755329;

    private View view2131755331;

    private View view2131755251;

    /**
     * findRequiredView and findRequiredViewAsType fail with the given description if the id is
     * missing or the type is wrong, so a layout without one of these five views cannot be bound.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mProvinceProgressBar = finder.findRequiredViewAsType(source, R.id.pb_province, "field 'mProvinceProgressBar'", ProgressBar.class);
      target.mCityProgressBar = finder.findRequiredViewAsType(source, R.id.pb_city, "field 'mCityProgressBar'", ProgressBar.class);
      view = finder.findRequiredView(source, R.id.sp_province, "field 'mProvinceSpinner' and method 'onProvinceItemSelected'");
      target.mProvinceSpinner = finder.castView(view, R.id.sp_province, "field 'mProvinceSpinner'");
      view2131755329 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the AdapterView and position are passed on; castParam narrows the AdapterView to
          // Spinner, and the row view and row id are dropped.
          target.onProvinceItemSelected(finder.<Spinner>castParam(p0, "onItemSelected", 0, "onProvinceItemSelected", 0), p2);
        }

        @Override
        public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
      view = finder.findRequiredView(source, R.id.sp_city, "field 'mCitySpinner' and method 'onCityItemSelected'");
      target.mCitySpinner = finder.castView(view, R.id.sp_city, "field 'mCitySpinner'");
      view2131755331 = view;
      ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onCityItemSelected(finder.<Spinner>castParam(p0, "onItemSelected", 0, "onCityItemSelected", 0), p2);
        }

        @Override
        public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
      view = finder.findRequiredView(source, R.id.btn_next, "field 'mNextButton' and method 'onSaveBtnClicked'");
      target.mNextButton = finder.castView(view, R.id.btn_next, "field 'mNextButton'");
      view2131755251 = view;
      // DebouncingOnClickListener forwards a click through doClick while filtering rapid repeated
      // clicks, which keeps a double tap from starting two save requests.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSaveBtnClicked();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A second call to unbind throws instead of silently doing nothing, because target is set to
      // null at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProvinceProgressBar = null;
      target.mCityProgressBar = null;
      target.mProvinceSpinner = null;
      target.mCitySpinner = null;
      target.mNextButton = null;

      ((AdapterView<?>) view2131755329).setOnItemSelectedListener(null);
      view2131755329 = null;
      ((AdapterView<?>) view2131755331).setOnItemSelectedListener(null);
      view2131755331 = null;
      view2131755251.setOnClickListener(null);
      view2131755251 = null;

      this.target = null;
    }
  }
}
