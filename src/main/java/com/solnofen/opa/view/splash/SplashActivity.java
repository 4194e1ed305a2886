/*
 * Shows a fullscreen splash screen, then after a short delay opens the main screen if a session is
 * logged in, or the login screen otherwise, and finishes itself either way. For a logged-in user
 * it first asks the presenter to fetch merchant categories. That request runs in the background
 * and is not awaited before navigating. Errors reported to this view appear as a toast and also
 * close the splash.
 */
package com.solnofen.opa.view.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.solnofen.opa.R;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.base.OpaActivity;
import com.solnofen.opa.view.login.LoginActivity;
import com.solnofen.opa.view.main.MainActivity;
import com.valvirex.util.IntentBuilder;

public class SplashActivity extends OpaActivity implements SplashContract.SplashView {

    /**
     * Delay in milliseconds before routing, as passed to postDelayed.
     */
    private static int SPLASH_TIME_OUT = 500;

    SplashContract.SplashPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before super.onCreate, so the window is
        // configured before the base class continues creation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getActivityView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onViewReady(Bundle savedInstanceState) {

        initUserSession();
        mPresenter = new SplashPresenterImpl(this);
        mPresenter.onAttachView();
        load();

    }

    private void load() {
        // The Handler is bound to the calling thread's looper, so run() executes on that thread
        // once the delay has passed.
        new Handler().postDelayed(new Runnable() {

            // Showing splash screen with a timer.

            @Override
            public void run() {

                SessionManager sessionManager =
                        new SessionManager(getApplicationContext());

                // check if user is already logged in !!
                if (sessionManager.isLoggedIn()) {

                    // load categories
                    mPresenter.getMerchantCategories();

                    // FLAG_ACTIVITY_NEW_TASK is added because the activity is started from the
                    // application context rather than from this activity.
                    IntentBuilder
                            .forActivity(getApplicationContext(),
                                    MainActivity.class).addFlag(
                            Intent.FLAG_ACTIVITY_NEW_TASK).start();
                    finish();
                } else {
                    // user is not logged in show logIn activity
                    IntentBuilder
                            .forActivity(getApplicationContext(),
                                    LoginActivity.class).addFlag(
                            Intent.FLAG_ACTIVITY_NEW_TASK).start();
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }


    @Override
    public void showLoading(boolean loading) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showError(String err) {

        Toast.makeText(this.getContext(), err, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onCategoriesReceived() {

    }
}
