/*
 * Binds ForgotPasswordActivity's toolbar and phone field and wires the send button to
 * onSendBtnClicked, and unbind undoes all three. The button view is kept in a field so unbind can
 * remove its listener.
 */
package com.solnofen.opa.view.forgot_password.step1;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ForgotPasswordActivity> implements Unbinder {
    protected T target;

    private View view2131755297;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mPhoneEditText = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEditText'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_send, "method 'onSendBtnClicked'");
      view2131755297 = view;
      // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
      // handled, so rapid taps start one request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSendBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mPhoneEditText = null;

      // Clearing the listener stops the button from calling into the activity after unbind.
      view2131755297.setOnClickListener(null);
      view2131755297 = null;

      this.target = null;
    }
  }
}
