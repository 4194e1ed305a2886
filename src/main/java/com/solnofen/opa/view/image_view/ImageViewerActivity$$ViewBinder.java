/*
 * Binds the single ImageView of the full-screen image screen into the activity and clears it again
 * on unbind. The binding has no click listeners, so unbind only nulls that one field and itself.
 */
package com.solnofen.opa.view.image_view;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.solnofen.opa.R;

public class ImageViewerActivity$$ViewBinder<T extends ImageViewerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ImageViewerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Fails with the quoted field name if iv_image is missing or is not an ImageView.
      target.mImageView = finder.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeat unbind throws, since target was nulled by the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mImageView = null;

      this.target = null;
    }
  }
}
