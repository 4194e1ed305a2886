/*
 * ButterKnife binder for DisclaimerActivity. On bind it looks up the toolbar and content text by
 * id and stores them in the activity's fields. On unbind it clears both fields and then itself.
 */
package com.solnofen.opa.view.setting.disclaimer;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class DisclaimerActivity$$ViewBinder<T extends DisclaimerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisclaimerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the field in the error raised when the view is missing or of
      // the wrong type.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mContentTextView = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTextView'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mContentTextView = null;

      this.target = null;
    }
  }
}
