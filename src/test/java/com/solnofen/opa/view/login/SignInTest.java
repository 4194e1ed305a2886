/*
 * Signs in through LoginActivity against the test backend and checks what a sign-in leaves behind:
 * the session, the stored user, the merchant categories posted on the EventBus and saved locally,
 * and the push token stored on the server. CategoryListener records each posted category event.
 * The second test makes chosen backend paths fail to show which failures block sign-in and which
 * are ignored once it has succeeded.
 */
package com.solnofen.opa.view.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.event.CategoryChangeEvent;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.OpaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    public static class CategoryListener {
        final List<CategoryChangeEvent> events = new ArrayList<>();

        @Subscribe
        public void onCategoryChange(CategoryChangeEvent event) {
            events.add(event);
        }
    }

    private OpaServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        DBController.getInstance().clearAll();
    }

    /**
     * Fills TestBackend.PHONE and the given password and taps login without idling, so each caller
     * waits for the outcome it expects.
     */
    private static LoginActivity signIn(String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(TestBackend.PHONE);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void signInStoresTheSessionAndOpensTheMainScreen() throws Exception {
        CategoryListener listener = new CategoryListener();
        // Registered before signing in so the category event posted during sign-in is not missed,
        // and unregistered in finally so the listener does not stay on the shared default bus for
        // other tests.
        EventBus.getDefault().register(listener);
        try {
            final LoginActivity login = signIn(TestBackend.PASSWORD);
            // The category event and the token upload each arrive separately after login, so the
            // wait holds until both are seen: at least one event, and the server's token for
            // konsumen 1 equal to the local Firebase token.
            TestBackend.idleUntil(() -> !listener.events.isEmpty()
                    && FirebaseInstanceId.getInstance().getToken().equals(server.find("konsumen", "id_konsumen", "1").get("token").getAsString()));

            Intent main = shadowOf(login).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            SessionManager session = new SessionManager(login);
            assertEquals("1", session.getUserId());
            assertEquals("Budi Santoso", session.getName());
            assertFalse(session.getOnBoardStatus());
            assertEquals(TestBackend.PHONE, DBController.getInstance().getUser("1").getPhone());
            // The expected count is read from the backend itself, so both the event and the
            // database are compared with whatever categories the server holds.
            int categories = TestBackend.service().getMerchantCategories().execute().body().getObject().size();
            assertEquals(categories, listener.events.get(0).getCategories().size());
            assertEquals(categories, DBController.getInstance().getMerchantCategories().size());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void anErrorStatusShowsTheConnectionErrorOrIsIgnoredAfterSignIn() {
        // A failed login request shows the connection error in a snackbar and starts no screen.
        TestBackend.failAt("customer/login");
        LoginActivity refused = signIn(TestBackend.PASSWORD);
        TestBackend.idleUntil(() -> refused.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(refused.getString(R.string.message_error_connection),
                ((TextView) refused.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(refused).getNextStartedActivity());

        // The category and token requests after a sign-in fail; the sign-in stands.
        TestBackend.failAt("category", "customer/fcm_token");
        LoginActivity login = signIn(TestBackend.PASSWORD);
        TestBackend.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        // After the main screen starts, the loopers keep running for two more seconds so the
        // failed category and token requests can finish; only then do the session and the empty
        // category table show that those failures left the sign-in in place.
        long end = System.currentTimeMillis() + 2000;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
        assertEquals("1", new SessionManager(login).getUserId());
        assertTrue(DBController.getInstance().getMerchantCategories().isEmpty());
    }
}
