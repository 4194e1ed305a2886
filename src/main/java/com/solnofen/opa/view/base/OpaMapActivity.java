/*
 * Base for map screens. onCreate inflates the subclass layout, binds its views with ButterKnife
 * and only then calls onViewReady, so bound fields are set there. session stays null until a
 * subclass calls initUserSession.
 */
package com.solnofen.opa.view.base;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.akhgupta.easylocation.EasyLocationAppCompatActivity;
import com.solnofen.opa.util.SessionManager;

/**
 * OpaActivity's lifecycle and session on the location-aware base activity, for the map screens.
 */
public abstract class OpaMapActivity extends EasyLocationAppCompatActivity {

    protected SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityView());
        ButterKnife.bind(this);
        onViewReady(savedInstanceState);
    }

    protected abstract int getActivityView();

    protected abstract void onViewReady(Bundle savedInstanceState);

    protected void initUserSession() {
        session = new SessionManager(this);
    }
}
