/*
 * Base activity that adds a SessionManager and an onboarding gate to ValvirexActivity. Subclasses
 * must call initUserSession before checkOnBoard, because checkOnBoard dereferences session.
 */
package com.solnofen.opa.view.base;

import android.content.Intent;

import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.onboard.step1.CompleteProfileActivity;
import com.valvirex.mvp.ValvirexActivity;

import java.util.HashMap;

public abstract class OpaActivity<Data extends Object> extends ValvirexActivity<Data> {

    protected SessionManager session;
    protected HashMap<String, String> user;

    protected void initUserSession(){
        session = new SessionManager(this);
    }

    /**
     * Returns true only when the user is logged in and getOnBoardStatus is false. A logged-out
     * user gets logoutUser, and pending onboarding starts CompleteProfileActivity; both cases
     * return false so the caller can stop setting up the screen.
     */
    protected boolean checkOnBoard(){
        boolean isLogin = false;

        if (!session.isLoggedIn()) {
            session.logoutUser();
        } else if (session.getOnBoardStatus()) {
            Intent i = new Intent(getApplicationContext(), CompleteProfileActivity.class);
            // CLEAR_TASK together with NEW_TASK discards the current task's back stack, so Back
            // cannot return to this screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            isLogin = true;
        }

        return isLogin;
    }
}
