/*
 * Mutable holder for where a picked image goes: the Activity that launches pick intents and
 * receives their results, the ImageView to fill, and the folder, extension and name of the saved
 * file. CameraUtils reads its fields both directly and through the getters.
 */
package com.valvirex.util.camera;

import android.app.Activity;
import android.widget.ImageView;

public class CameraResultConfig {


    Activity activity;
    ImageView targetImage;
    /**
     * CameraUtils concatenates this directly with targetFileName, so '/pics/' plus 'a.jpg' gives
     * '/pics/a.jpg'.
     */
    String targetPath;
    /**
     * Serves as the camera temp-file suffix after a dot, e.g. 'jpg' gives '.jpg'; the saved copy
     * is written as JPEG either way.
     */
    String targetFiletype;
    /**
     * Also the camera temp-file prefix, which File.createTempFile requires to be at least three
     * characters long.
     */
    String targetFileName;

    public CameraResultConfig(Activity activity, ImageView targetImage, String targetPath, String targetFiletype, String targetFileName) {
        this.activity = activity;
        this.targetImage = targetImage;
        this.targetPath = targetPath;
        this.targetFiletype = targetFiletype;
        this.targetFileName = targetFileName;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public ImageView getTargetImage() {
        return targetImage;
    }

    public void setTargetImage(ImageView targetImage) {
        this.targetImage = targetImage;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getTargetFiletype() {
        return targetFiletype;
    }

    public void setTargetFiletype(String targetFiletype) {
        this.targetFiletype = targetFiletype;
    }

    public String getTargetFileName() {
        return targetFileName;
    }

    public void setTargetFileName(String targetFileName) {
        this.targetFileName = targetFileName;
    }
}
