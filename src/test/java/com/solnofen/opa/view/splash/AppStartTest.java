/*
 * Robolectric tests of app start. With nothing stored, SplashActivity leads to LoginActivity, and
 * signing in there with TestBackend's account leads to MainActivity with four working tabs. A
 * wrong password must show the backend's message in a snackbar and leave the login screen open.
 * setUp starts TestBackend and clears the local database before each test, so that state from
 * earlier tests doesn't leak in.
 */
package com.solnofen.opa.view.splash;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.view.login.LoginActivity;
import com.solnofen.opa.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestBackend.start();
        DBController.getInstance().clearAll();
    }

    @Test
    public void startsOnLoginScreenAndSignsIntoMainScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idles the main looper across 5 seconds of clock time, so tasks that the splash posted
        // with delays up to that long run.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        signIn(login, TestBackend.PASSWORD);
        // peek leaves the intent in place, so the next line can still take it.
        TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // Selecting each of the four tabs in turn must make it the current one.
        assertEquals(4, mainActivity.mBottomBar.getTabCount());
        for (int i = 0; i < 4; i++) {
            mainActivity.mBottomBar.getTabAt(i).select();
            assertEquals(i, mainActivity.mBottomBar.getCurrentTabPosition());
        }
        assertFalse(mainActivity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheBackendsMessage() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signIn(login, "salah");
        // The login reply arrives later, and the snackbar view exists only once it has been shown.
        TestBackend.idleUntil(() -> snackbarText(login) != null);
        assertEquals("Nomor HP atau password salah", snackbarText(login));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    private static void signIn(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The looper isn't idled here; the callers' idleUntil waits do that.
        login.findViewById(R.id.btn_login).performClick();
    }

    private static String snackbarText(Activity activity) {
        View text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
