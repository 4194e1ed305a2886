/*
 * Builds one folder per DIRECTORY_TYPE under the public Pictures directory, for example
 * PROFILE_DIR gives ".../Pictures/OPA/profile_dir/". It creates the folder if needed and ends the
 * path with a slash, so callers can append a file name.
 */
package com.solnofen.opa.util;

import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public enum DIRECTORY_TYPE {
        PROFILE_DIR
    }

    public static String getPicturePath(DIRECTORY_TYPE type) {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File dir = new File(pictures, "OPA/" + type.name().toLowerCase());
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }
}
