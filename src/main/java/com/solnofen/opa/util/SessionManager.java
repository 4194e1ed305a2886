/*
 * Stores the logged-in user's id, name and onboarding flag in shared preferences and exposes them
 * through a static instance that init creates. Logging out wipes the local database and
 * preferences, then restarts the app at the login screen.
 */
package com.solnofen.opa.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.solnofen.opa.model.User;
import com.solnofen.opa.view.login.LoginActivity;
import com.valvirex.util.SharedPrefUtil;
import com.valvirex.util.Utils;

import java.util.HashMap;

public class SessionManager
{
    /**
     * Any constructor call, including one through init, replaces this; getInstance returns null
     * before the first call.
     */
    private static SessionManager instance;

    // Context
    private Context mContext;

    // All Shared Preferences Keys (public to access from outside)
    public static String KEY_USER_ID = "user_id";
    public static String KEY_NAME = "name";
    public static String KEY_ONBOARD = "is_onboard";

    // Map for holding the user data
    private HashMap<String, String > userData;

    // singleton
    public static SessionManager getInstance()
    {
        return instance;
    }

    public static void init(Context context)
    {
        new SessionManager(context);
    }

    /**
     * Constructor
     * @param context
     */
    public SessionManager(Context context){

        instance = this;
        // Holding the application context keeps the singleton from retaining an Activity.
        this.mContext = context.getApplicationContext();
        userData = new HashMap<>();
    }

    public void saveUserId(String userId) {
        SharedPrefUtil.saveString(mContext, KEY_USER_ID, userId);
    }
    public void saveName(String name) {
        SharedPrefUtil.saveString(mContext, KEY_NAME, name);
    }

    public void saveOnBoardStatus(boolean isOnBoard) {
        SharedPrefUtil.saveBoolean(mContext, KEY_ONBOARD, isOnBoard);
    }

    public String getUserId() {
        return SharedPrefUtil.readString(mContext, KEY_USER_ID, "");
    }

    public String getName() {
        return SharedPrefUtil.readString(mContext, KEY_NAME, "");
    }

    public boolean getOnBoardStatus() {
        // A missing value reads as true, the same value clearUserSession writes back.
        return SharedPrefUtil.readBoolean(mContext, KEY_ONBOARD, true);
    }


    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserSessionData(){
        // One map is reused across calls, so every caller shares it and each call overwrites the
        // three entries; the onboarding flag is stored as "true" or "false".
        String userId = SharedPrefUtil.readString(mContext, KEY_USER_ID, "");
        String name = SharedPrefUtil.readString(mContext, KEY_NAME, "");
        boolean isOnBoard = SharedPrefUtil.readBoolean(mContext, KEY_ONBOARD, true);

        userData.put(KEY_USER_ID, userId);
        userData.put(KEY_NAME, name);
        userData.put(KEY_ONBOARD, String.valueOf(isOnBoard));

        return userData;
    }

    public User getCurrentUser(Activity context) {
        Utils.log("user-id:"+getUserId());
        // Looks up the user in the local database by the stored id, which is an empty string when
        // nobody is logged in.
        return DBController.with(context).getUser(getUserId());
    }

    /**
     * Quick check for login
     * **/
    public boolean isLoggedIn(){
        String userId = SharedPrefUtil.readString(mContext, KEY_USER_ID, "");
        // Logged in means the stored user id is non-empty; clearUserSession writes an empty one.
        return !userId.isEmpty();
    }

    /**
     * Clear session details
     * */
    public void clearUserSession(){
        SharedPrefUtil.saveString(mContext, KEY_USER_ID, "");
        SharedPrefUtil.saveString(mContext, KEY_NAME, "");
        SharedPrefUtil.saveBoolean(mContext, KEY_ONBOARD, true);
    }

    /**
     * Clear all stored data and go back to the login screen
     * */
    public void logoutUser(){

        // The database is cleared first, then the session keys are reset and the whole preference
        // store is truncated.
        DBController.getInstance().clearAll();
        // Clearing all data from Shared Preferences
        clearUserSession();
        SharedPrefUtil.truncatePreference(mContext);

        // After logout redirect user to Login Activity
        Intent i = new Intent(mContext, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK is needed because the application context is not an Activity, and CLEAR_TASK
        // removes every screen left in the back stack.
        mContext.startActivity(i);
    }
}
