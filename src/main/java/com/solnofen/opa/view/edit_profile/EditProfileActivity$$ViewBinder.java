/*
 * Connects EditProfileActivity's four view fields and three click handlers to its layout, and
 * undoes all of it on unbind. For the avatar, one lookup both fills mAvatarImageView and receives
 * a click listener. The address row and save button have no field on the activity and are kept
 * only in this class so unbind can detach their listeners. Every click goes through a
 * DebouncingOnClickListener to onAvatarImageClicked, onEditAddressButtonClicked or
 * onSaveButtonClicked.
 */
package com.solnofen.opa.view.edit_profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends EditProfileActivity> implements Unbinder {
    protected T target;

    /**
     * These three private view fields keep the clickable views so unbind can clear their
     * listeners.
     */
    private View view2131755256;

    private View view2131755290;

    private View view2131755245;

    /**
     * target is final so the anonymous listeners below can call its handlers.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      View view;
      // The message names both the field and the method so that a missing view reports both.
      view = finder.findRequiredView(source, R.id.iv_avatar, "field 'mAvatarImageView' and method 'onAvatarImageClicked'");
      // castView converts the found view to the field's declared type, ImageView.
      target.mAvatarImageView = finder.castView(view, R.id.iv_avatar, "field 'mAvatarImageView'");
      view2131755256 = view;
      // The debouncing listener drops repeated taps that arrive before the previous click has been
      // handled, so a double tap calls the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAvatarImageClicked();
        }
      });
      target.mAddressEditText = finder.findRequiredViewAsType(source, R.id.et_address, "field 'mAddressEditText'", EditText.class);
      target.mNameEditText = finder.findRequiredViewAsType(source, R.id.et_user_name, "field 'mNameEditText'", EditText.class);
      // This row has no field on the activity, only a click handler.
      view = finder.findRequiredView(source, R.id.rl_edit_address, "method 'onEditAddressButtonClicked'");
      view2131755290 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onEditAddressButtonClicked();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_save, "method 'onSaveButtonClicked'");
      view2131755245 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSaveButtonClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mAvatarImageView = null;
      target.mAddressEditText = null;
      target.mNameEditText = null;

      // Detaching the listeners means the views no longer reference the activity after unbind.
      view2131755256.setOnClickListener(null);
      view2131755256 = null;
      view2131755290.setOnClickListener(null);
      view2131755290 = null;
      view2131755245.setOnClickListener(null);
      view2131755245 = null;

      this.target = null;
    }
  }
}
