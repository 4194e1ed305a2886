/*
 * Base fragment that gives subclasses a SessionManager built from the host activity.
 * initUserSession must run while the fragment is attached, because getActivity returns null
 * otherwise.
 */
package com.solnofen.opa.view.base;

import com.solnofen.opa.util.SessionManager;
import com.valvirex.mvp.ValvirexFragment;

import java.util.HashMap;

public abstract class OpaFragment<Data extends Object> extends ValvirexFragment<Data> {
    protected SessionManager session;
    protected HashMap<String, String> userSessionData;

    protected void initUserSession(){
        session = new SessionManager(getActivity());
    }
}
