/*
 * Connects a PhoneVerificationFragment to its layout: the constructor looks up four required
 * views, stores them in the fragment's fields, and attaches debounced click listeners that forward
 * to the fragment's send and resend handlers. unbind reverses this by clearing the fields and both
 * listeners, and it can run only once for each binder.
 */
package com.solnofen.opa.view.register.step3;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class PhoneVerificationFragment$$ViewBinder<T extends PhoneVerificationFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PhoneVerificationFragment> implements Unbinder {
    /**
     * Kept so unbind can detach the send button's listener; view2131755350 does the same for the
     * resend text.
     */
    private View view2131755297;

    private View view2131755350;

    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.rootView = finder.findRequiredView(source, R.id.fragment_register_verification, "field 'rootView'");
      target.mCodeEditText = finder.findRequiredViewAsType(source, R.id.et_code, "field 'mCodeEditText'", EditText.class);
      target.mGuideMessageTextView = finder.findRequiredViewAsType(source, R.id.tv_guide_message, "field 'mGuideMessageTextView'", TextView.class);
      // One lookup serves both the mSendButton field and its click listener, so the same View is
      // cast, stored and wired.
      View view = finder.findRequiredView(source, R.id.btn_send, "field 'mSendButton' and method 'onSendBtnClicked'");
      target.mSendButton = finder.castView(view, R.id.btn_send, "field 'mSendButton'");
      view2131755297 = view;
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
      // A second unbind finds target null and throws rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rootView = null;
      target.mCodeEditText = null;
      target.mGuideMessageTextView = null;
      target.mSendButton = null;

      view2131755297.setOnClickListener(null);
      view2131755297 = null;
      view2131755350.setOnClickListener(null);
      view2131755350 = null;

      this.target = null;
    }
  }
}
