/*
 * Connects RegisterPhoneFragment's fields and click handlers to views in its inflated layout, and
 * undoes this on unbind. bind returns an InnerUnbinder whose constructor does all the lookups.
 * unbind must be called exactly once, because a second call throws.
 */
package com.solnofen.opa.view.register.step1;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class RegisterPhoneFragment$$ViewBinder<T extends com.solnofen.opa.view.register.step1.RegisterPhoneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.solnofen.opa.view.register.step1.RegisterPhoneFragment> implements Unbinder {
    protected T target;

    /**
     * These views are kept only so that unbind can remove the click listeners set on them.
     */
    private View view2131755439;

    private View view2131755438;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mPhoneEditText = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'mPhoneEditText'", EditText.class);
      target.mPasswordEditText = finder.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEditText'", EditText.class);
      // btn_register is looked up once and used both for the mRegisterButton field and for its
      // click handler.
      view = finder.findRequiredView(source, R.id.btn_register, "field 'mRegisterButton' and method 'onRegisterBtnClicked'");
      target.mRegisterButton = (Button) finder.castView(view, R.id.btn_register, "field 'mRegisterButton'");
      view2131755439 = view;
      // ButterKnife's debouncing listener drops a click that arrives while the previous one is
      // still being handled, so a double tap calls onRegisterBtnClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onRegisterBtnClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_login_here, "method 'onLoginBtnClicked'");
      view2131755438 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLoginBtnClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is set to null at the end, so a repeated unbind fails
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneEditText = null;
      target.mPasswordEditText = null;
      target.mRegisterButton = null;

      view2131755439.setOnClickListener(null);
      view2131755439 = null;
      view2131755438.setOnClickListener(null);
      view2131755438 = null;

      this.target = null;
    }
  }
}
