/*
 * Static helpers that store and read String and boolean values by key. Each call fetches the
 * SharedPreferences from the Context again. Writes go through apply, which updates the in-memory
 * copy at once and saves to disk in the background, so a read right after a save already sees the
 * new value.
 */
package com.valvirex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefUtil {

    /**
     * Shared by every save and read helper here; a key saved with saveString and read with
     * readBoolean makes getBoolean throw ClassCastException.
     */
    private static final String PREF_FILE_NAME = "valvirex_pref.opa";

    public static void saveString(Context context, String preferenceName, String preferenceValue){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(preferenceName, preferenceValue);
        editor.apply();
    }

    public static void saveBoolean(Context context, String preferenceName, boolean preferenceValue){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(preferenceName, preferenceValue);
        editor.apply();
    }

    public static String readString(Context context, String preferenceName, String defaultValue){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return pref.getString(preferenceName, defaultValue);
    }

    public static boolean readBoolean(Context context, String preferenceName, boolean defaultValue){
        SharedPreferences pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean(preferenceName, defaultValue);
    }

    /**
     * Removes every key from the default preferences obtained through PreferenceManager,
     * committing asynchronously through apply.
     */
    public static void truncatePreference(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.apply();
    }
}
