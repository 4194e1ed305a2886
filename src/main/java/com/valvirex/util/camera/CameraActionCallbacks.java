/*
 * Receives CameraUtils errors, the saved image to display, and the completion signal.
 */
package com.valvirex.util.camera;

import android.widget.ImageView;

public interface CameraActionCallbacks {
    void showError(String msg);
    void setImage(ImageView imgv, String path);
    void onImagePicked();
}
