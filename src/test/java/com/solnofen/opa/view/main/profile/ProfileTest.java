/*
 * Robolectric tests of the profile page on the main screen. Each test sets up backend and local
 * state through TestBackend, DBController or SessionManager, then opens the page with
 * openProfileTab. It then waits on the sync progress bar, a snackbar or a toast before asserting.
 * The tests cover three cases: the stored profile shown first and then replaced and saved from the
 * backend, a failing detail request, and an unknown user id leading to sign-out. The controller
 * field is shared with tearDown, so an activity a test leaves open is paused, stopped and
 * destroyed afterwards.
 */
package com.solnofen.opa.view.main.profile;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.login.LoginActivity;
import com.solnofen.opa.view.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Each test assigns this so tearDown can close the activity. A test that closes the activity
     * itself sets it back to null, so tearDown skips it.
     */
    ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Runs tasks still queued on the main looper before the lifecycle calls below.
        ShadowLooper.idleMainLooper();
        if (controller != null) controller.pause().stop().destroy();
    }

    /** The main screen with its nearby page loaded, then the profile page selected (and refreshed). */
    public static ActivityController<MainActivity> openProfileTab(boolean refreshed) {
        // setup() drives the activity through create, start, resume and visible in one call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View sync = controller.get().findViewById(R.id.pb_sync);
        // This first wait lets the nearby page's load finish, marked by pb_sync going GONE, before
        // the tab changes. As a result, any later visibility of pb_sync belongs to the profile
        // page.
        TestBackend.idleUntil(() -> sync.getVisibility() == View.GONE);
        // Tab index 2 is the profile page.
        controller.get().mBottomBar.getTabAt(2).select();
        // With refreshed false, the caller gets the page while its sync may still be running. That
        // is how the first test sees the stored values and the visible bar.
        if (refreshed) TestBackend.idleUntil(() -> sync.getVisibility() == View.GONE);
        return controller;
    }

    /**
     * Reads the text of a TextView by id from the activity's view tree. It fails with a
     * ClassCastException if the id is not a TextView.
     */
    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredProfileThenTheBackendsWhileSyncing() throws Exception {
        // Creates and signs in a fresh customer, then sets name, address and location on the
        // backend only. The local copy therefore still lacks them when the page opens.
        User user = TestBackend.signIn(TestBackend.newCustomer("rahasia1"), "rahasia1");
        TestBackend.service().completeProfile(user.getUserId(), "Siti Aminah", "Jl. Kebon Sirih 1").execute();
        TestBackend.service().updateLocation(user.getUserId(), "-6.18", "106.83").execute();
        controller = openProfileTab(false);
        MainActivity activity = controller.get();
        // Before the sync ends, only the locally stored phone is shown and the name is still
        // empty.
        assertEquals(user.getPhone(), text(activity, R.id.tv_phone));
        assertEquals("", text(activity, R.id.tv_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pb_sync).getVisibility());

        // Once pb_sync is GONE, the backend's profile has replaced the stored one.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.pb_sync).getVisibility() == View.GONE);
        assertEquals("Siti Aminah", text(activity, R.id.tv_name));
        assertEquals("Jl. Kebon Sirih 1", text(activity, R.id.tv_address));
        // The fetched profile is also written to the local database, not only shown.
        assertEquals("Siti Aminah", DBController.getInstance().getUser(user.getUserId()).getName());
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fm_map_profile))
                .getMapAsync(map -> {
                    // Expects one marker at the backend's latitude, compared within 1e-9, drawn
                    // with the home icon.
                    assertEquals(1, map.getMarkers().size());
                    assertEquals(-6.18, map.getMarkers().get(0).getPosition().latitude, 1e-9);
                    assertEquals(R.drawable.ico_rumah_map, map.getMarkers().get(0).getIcon().getResourceId());
                });
    }

    @Test
    public void anErrorStatusShowsTheConnectionErrorAndAClosedTabLeavesTheBus() {
        TestBackend.signIn();
        // Requests to customer/detail fail, so the refresh that openProfileTab(true) waits for
        // ends in an error.
        TestBackend.failAt("customer/detail");
        controller = openProfileTab(true);
        MainActivity activity = controller.get();
        TestBackend.idleUntil(() -> activity.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals(activity.getString(R.string.message_error_connection),
                text(activity, android.support.design.R.id.snackbar_text));
        // The fragment is looked up by its tag before destruction, so its EventBus registration
        // can still be checked afterwards.
        Fragment profile = activity.getSupportFragmentManager().findFragmentByTag("page.profile");
        controller.pause().stop().destroy();
        // Cleared so tearDown does not run the lifecycle calls a second time.
        controller = null;
        // Destroying the activity must leave the profile fragment unregistered from the default
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(profile));
    }

    @Test
    public void aCustomerTheBackendNoLongerKnowsIsSignedOut() {
        TestBackend.signIn();
        // Stores a local user whose id the backend does not know, then points the session at that
        // id in place of the signed-in one.
        User gone = new User();
        gone.setUserId("999999");
        Realm realm = DBController.getInstance().getRealm();
        realm.beginTransaction();
        realm.copyToRealm(gone);
        realm.commitTransaction();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.saveUserId("999999");

        controller = openProfileTab(false);
        // Waits for the toast the page shows when the backend rejects the session's user.
        TestBackend.idleUntil(() -> "Session Invalid".equals(ShadowToast.getTextOfLatestToast()));
        // The session is cleared, and the next started activity is the login screen.
        assertFalse(session.isLoggedIn());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
