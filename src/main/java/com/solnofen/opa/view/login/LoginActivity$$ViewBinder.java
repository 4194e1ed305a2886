/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its layout, and
 * later disconnects them. bind creates an InnerUnbinder. Its constructor looks up each required
 * view by id, stores the root view and two text fields on the target, and attaches click listeners
 * that call doLogin, openForgotPassword and openRegisterPage. unbind reverses this and may run
 * only once.
 */
package com.solnofen.opa.view.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View view2131755304;

    private View view2131755242;

    private View view2131755293;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from the layout; the text argument names the
      // field or method for that error message.
      target.rootView = finder.findRequiredView(source, R.id.activity_login, "field 'rootView'");
      target.mPhoneEditText = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEditText'", EditText.class);
      target.mPasswordEditText = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEditText'", EditText.class);
      view = finder.findRequiredView(source, R.id.btn_login, "method 'doLogin'");
      view2131755304 = view;
      // DebouncingOnClickListener drops a click that arrives right after another, so a quick
      // double tap calls doLogin once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.doLogin();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_forgot_password, "method 'openForgotPassword'");
      view2131755242 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openForgotPassword();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_register_here, "method 'openRegisterPage'");
      view2131755293 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.openRegisterPage();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rootView = null;
      target.mPhoneEditText = null;
      target.mPasswordEditText = null;

      // The listeners are cleared before the references are dropped, so the views no longer call
      // back into the activity.
      view2131755304.setOnClickListener(null);
      view2131755304 = null;
      view2131755242.setOnClickListener(null);
      view2131755242 = null;
      view2131755293.setOnClickListener(null);
      view2131755293 = null;

      this.target = null;
    }
  }
}
