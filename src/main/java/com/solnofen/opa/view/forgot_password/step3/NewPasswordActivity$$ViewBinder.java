/*
 * Connects the new-password screen's layout to the activity. The InnerUnbinder constructor fills
 * the toolbar and both password fields and sends save-button taps to onSaveBtnClicked. unbind
 * clears those fields and the listener and may run only once.
 */
package com.solnofen.opa.view.forgot_password.step3;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class NewPasswordActivity$$ViewBinder<T extends NewPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends NewPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the save button so unbind can remove its click listener.
     */
    private View view2131755245;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the quoted field name when the view is missing or has
      // another type.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mNewPasswordEditText = finder.findRequiredViewAsType(source, R.id.et_new_password, "field 'mNewPasswordEditText'", EditText.class);
      target.mConfirmPasswordEditText = finder.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mConfirmPasswordEditText'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveBtnClicked'");
      view2131755245 = view;
      // The debouncing listener drops a tap that closely follows the previous one, so one double
      // tap sends one password request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, and a repeat unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mNewPasswordEditText = null;
      target.mConfirmPasswordEditText = null;

      view2131755245.setOnClickListener(null);
      view2131755245 = null;

      // Setting target to null last lets the check above detect a second unbind.
      this.target = null;
    }
  }
}
