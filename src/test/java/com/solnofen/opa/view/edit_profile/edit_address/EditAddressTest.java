/*
 * Tests the address editor: moving the home position by a place search or by the device location,
 * saving, and checking that every screen follows. PlaceGeocoder shadows geocoding, so a search by
 * place name gives fixed coordinates. save opens the editor with a given intent, sets the position
 * one of two ways, types ADDRESS, saves and returns the user as the backend now stores it. The
 * first test then checks that the profile editor, the local database, the profile map and the
 * nearby map all show the new home.
 */
package com.solnofen.opa.view.edit_profile.edit_address;

import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.solnofen.opa.PlaceGeocoder;
import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.view.edit_profile.EditProfileActivity;
import com.solnofen.opa.view.edit_profile.EditProfileTest;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.main.nearby_merchant.NearbyMerchantTest;
import com.solnofen.opa.view.main.profile.ProfileTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class EditAddressTest {

    /**
     * Every save types this address, and the assertions compare against it.
     */
    static final String ADDRESS = "Jl. Medan Merdeka Barat No. 7";
    ActivityController<MainActivity> controller;
    EditAddressActivity edit;

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        if (controller != null) controller.pause().stop().destroy();
    }

    private static GoogleMap map(android.support.v4.app.FragmentActivity activity, int id) {
        // A one-slot array lets the lambda store the map; map[0] stays null unless the callback
        // has already run when getMapAsync returns.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(id)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private static void click(View view) {
        // Idling first runs posted UI work, so the click reaches views in their current state.
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** Moves the map to a place searched by name, or with no name to the current position, and saves. */
    private User save(User user, Intent opened, String place) throws Exception {
        edit = Robolectric.buildActivity(EditAddressActivity.class, opened).setup().get();
        if (place != null) {
            ((EditText) edit.findViewById(R.id.et_search)).setText(place);
            click(edit.findViewById(R.id.iv_search));
            // The search runs off the UI thread, so its dialog shows until the result arrives.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Polling until the dialog closes waits for the search result.
            TestBackend.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        } else {
            View progress = edit.findViewById(R.id.map_progress_bar);
            click(edit.findViewById(R.id.btn_current_location));
            // Right after the click the progress bar shows; with no location fix yet, the attempt
            // ends with the access-denied toast.
            assertEquals(View.VISIBLE, progress.getVisibility());
            TestBackend.idleUntil(() -> progress.getVisibility() == View.GONE);
            assertEquals("Akses ditolak. Gagal mendapatkan lokasi", ShadowToast.getTextOfLatestToast());
            // A network fix at -6.2, 106.845 is supplied before the second attempt, which then
            // succeeds.
            NearbyMerchantTest.giveFix(LocationManager.NETWORK_PROVIDER, -6.2, 106.845);
            click(edit.findViewById(R.id.btn_current_location));
            TestBackend.idleUntil(() -> progress.getVisibility() == View.GONE);
        }
        ((EditText) edit.findViewById(R.id.et_address)).setText(ADDRESS);
        click(edit.findViewById(R.id.btn_save));
        TestBackend.idleUntil(edit::isFinishing);
        // The saving dialog must be closed once the editor finishes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        User stored = TestBackend.service().getUserDetail(user.getUserId()).execute().body().getObject().get(0);
        assertEquals(ADDRESS, stored.getAddress());
        return stored;
    }

    @Test
    public void movesHomeOnTheMapFromTheProfileEditorAndEveryScreenFollows() throws Exception {
        String phone = TestBackend.newCustomer("rahasia1");
        User user = TestBackend.signIn(phone, "rahasia1");
        // The home starts at a different position on the server, so the later checks can only pass
        // if the move is saved.
        TestBackend.service().updateLocation(user.getUserId(), "-6.162", "106.84").execute();
        TestBackend.signIn(phone, "rahasia1");
        controller = ProfileTest.openProfileTab(true);
        MainActivity main = controller.get();
        EditProfileActivity profileEditor = EditProfileTest.openEditor(controller);
        click(profileEditor.findViewById(R.id.rl_edit_address));

        // The profile editor's address row starts the address editor, and its started intent is
        // handed to save.
        User stored = save(user, shadowOf(profileEditor).getNextStartedActivity(), "Monas");
        // These coordinates are the ones the search for Monas returns.
        assertEquals(-6.176, stored.getLatitude(), 1e-9);
        assertEquals(106.824, stored.getLongitude(), 1e-9);
        User local = DBController.getInstance().getUser(user.getUserId());
        assertEquals(-6.176, local.getLatitude(), 1e-9);
        assertEquals(ADDRESS, local.getAddress());
        // The profile editor, still open, shows the saved address.
        assertEquals(ADDRESS, ((EditText) profileEditor.findViewById(R.id.et_address)).getText().toString());

        profileEditor.finish();
        controller.restart().resume();
        assertEquals(ADDRESS, ((TextView) main.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(-6.176, map(main, R.id.fm_map_profile).getMarkers().get(0).getPosition().latitude, 1e-9);
        // Waiting for the sync progress bar to hide lets the main screen finish loading before the
        // nearby tab is opened.
        TestBackend.idleUntil(() -> main.findViewById(R.id.pb_sync).getVisibility() == View.GONE);
        main.mBottomBar.getTabAt(0).select();
        GoogleMap nearby = map(main, R.id.fragment_map);
        // The nearby map's home marker is found by its title and must move to the new longitude;
        // polling continues while it is missing or still at the old value.
        TestBackend.idleUntil(() -> {
            for (Marker m : nearby.getMarkers()) {
                if (m.getTitle().equals("Lokasi Rumah")) return m.getPosition().longitude == 106.824;
            }
            return false;
        });
    }

    @Test
    public void anErrorStatusOnLocationOrAddressShowsTheConnectionError() {
        TestBackend.signIn(TestBackend.newCustomer("rahasia1"), "rahasia1");
        edit = Robolectric.buildActivity(EditAddressActivity.class).setup().get();
        for (String ending : new String[] {"customer/update_location", "customer/update_address"}) {
            // Clearing toasts each round keeps the previous round's connection error from
            // satisfying the next wait.
            ShadowToast.reset();
            // Failing the location call and then the address call in turn shows that either step
            // failing leaves the editor open with its dialog closed.
            TestBackend.failAt(ending);
            click(edit.findViewById(R.id.btn_save));
            TestBackend.idleUntil(() -> edit.getString(R.string.message_error_connection).equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(edit.isFinishing());
        }
    }

    @Test
    public void takesTheCurrentPositionFromTheProfileMap() throws Exception {
        User user = TestBackend.signIn(TestBackend.newCustomer("rahasia1"), "rahasia1");
        controller = ProfileTest.openProfileTab(false);
        // Tapping the profile map's mask opens the address editor; save with no place then uses
        // the current location.
        click(controller.get().findViewById(R.id.map_mask_view));
        User stored = save(user, shadowOf(controller.get()).getNextStartedActivity(), null);
        // The saved position is the fix supplied inside save.
        assertEquals(-6.2, stored.getLatitude(), 1e-9);
        assertEquals(106.845, stored.getLongitude(), 1e-9);
    }
}
