/*
 * Connects the verify-code screen's layout to the activity. bind returns an InnerUnbinder, and its
 * constructor does every lookup at once: it fills the toolbar, guide-text and code-field fields
 * and sends taps on the send button and the resend-code text to the activity's handlers. unbind
 * reverses each step and may run only once per binding.
 */
package com.solnofen.opa.view.forgot_password.step2;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class VerifyForgotPasswordActivity$$ViewBinder<T extends VerifyForgotPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the lookups and listener wiring happen inside this constructor, so the returned object
    // is already fully bound.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VerifyForgotPasswordActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the send button so unbind can detach its listener after the activity's fields are
     * cleared.
     */
    private View view2131755297;

    /**
     * Holds the resend-code text so unbind can detach its listener in the same way.
     */
    private View view2131755350;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails when source has no view with this id or the view is of
      // another type; the quoted text names the field in that failure.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mGuideMessageTextView = finder.findRequiredViewAsType(source, R.id.tv_guide_message, "field 'mGuideMessageTextView'", TextView.class);
      target.mCodeEditText = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEditText'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_send, "method 'onSendBtnClicked'");
      view2131755297 = view;
      // DebouncingOnClickListener drops taps that come right after one it has just passed on, so a
      // quick double tap calls onSendBtnClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendBtnClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_resend_code, "method 'onResendCodeButtonClicked'");
      view2131755350 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onResendCodeButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each binding must be released
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mGuideMessageTextView = null;
      target.mCodeEditText = null;

      view2131755297.setOnClickListener(null);
      view2131755297 = null;
      view2131755350.setOnClickListener(null);
      view2131755350 = null;

      // Clearing target last is what marks this binding as released for the check above.
      this.target = null;
    }
  }
}
