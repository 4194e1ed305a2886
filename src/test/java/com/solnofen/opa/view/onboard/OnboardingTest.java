/*
 * Drives a new customer through the four onboarding screens under Robolectric: the main screen's
 * redirect to the profile form, then the delivery-location map, category subscription and terms,
 * and back to the main screen. Each screen is reached by waiting for the intent the previous
 * activity started and building the next activity from it, so the screens come up in the order the
 * app launches them. At the end the test checks the session flag, the local category table and the
 * user record returned by the backend service.
 */
package com.solnofen.opa.view.onboard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.solnofen.opa.PlaceGeocoder;
import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.onboard.step1.CompleteProfileActivity;
import com.solnofen.opa.view.onboard.step2.ChooseDeliveryLocationActivity;
import com.solnofen.opa.view.onboard.step3.SubscribeCategoryActivity;
import com.solnofen.opa.view.onboard.step4.TncActivity;
import com.solnofen.opa.view.widget.CategoryItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class OnboardingTest {

    /**
     * Clicks the view and then runs everything already queued on the main looper, so handlers and
     * posted UI updates from the click have run before the caller asserts.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Screens launch the next one after asynchronous work, so this polls until a started
        // intent is queued. Peek leaves it in place for the get below, which removes it.
        TestBackend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Builds the activity from the exact intent the previous screen sent, so its extras
        // arrive, and setup takes it through create, start and resume.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Compares both coordinates to within 1e-6 degrees, because the camera target is a double that
     * may not equal the expected literal exactly.
     */
    private static void assertAt(double lat, double lng, LatLng target) {
        assertEquals(lat, target.latitude, 1e-6);
        assertEquals(lng, target.longitude, 1e-6);
    }

    @Test
    public void newCustomerCompletesOnboardingAndReachesTheMainScreen() throws Exception {
        String phone = TestBackend.newCustomer("awal123");
        String userId = TestBackend.signIn(phone, "awal123").getUserId();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // True means onboarding is still pending, so the main screen sends the user to the profile
        // step, which the next lines depend on.
        session.saveOnBoardStatus(true); // as registration leaves a new customer

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CompleteProfileActivity profile = next(main, CompleteProfileActivity.class);
        ((EditText) profile.findViewById(R.id.et_user_name)).setText("Sari Wulandari");
        ((EditText) profile.findViewById(R.id.et_address)).setText("Jl. Kenari No. 5, Jakarta Pusat");
        click(profile, R.id.btn_next);

        // Home location: the map centre, a place searched by name, then the current position.
        ChooseDeliveryLocationActivity location = next(profile, ChooseDeliveryLocationActivity.class);
        // A one-element array lets the lambda store the map. The target is read right after, so
        // the callback is expected to have run during getMapAsync.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) location.getSupportFragmentManager().findFragmentById(R.id.fragment_map))
                .getMapAsync(googleMap -> map[0] = googleMap);
        // Before any search or fix, the camera sits at the screen's default centre.
        assertAt(-6.17537797457652, 106.82715274393559, map[0].getCameraPosition().target);
        ((EditText) location.findViewById(R.id.et_search)).setText("Bundaran HI");
        location.findViewById(R.id.iv_search).performClick();
        // The lookup runs off the UI thread, so its dialog shows until the result arrives.
        Dialog searching = ShadowDialog.getLatestDialog();
        // The dialog must still be showing right after the click, which holds only if the lookup
        // has not finished synchronously.
        assertTrue(searching.isShowing());
        TestBackend.idleUntil(() -> !searching.isShowing());
        // The place name is resolved through the PlaceGeocoder shadow registered on the class, and
        // the camera moves to the result.
        assertAt(-6.195, 106.823, map[0].getCameraPosition().target);

        // The current-position button needs the permission, an enabled GPS provider and a last
        // known fix, so all three are set before the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) location.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.1862);
        here.setLongitude(106.8341);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(location, R.id.btn_current_location);
        // A second idle runs work that the first pass queued, such as the camera move after the
        // fix is read.
        ShadowLooper.idleMainLooper();
        assertAt(-6.1862, 106.8341, map[0].getCameraPosition().target);
        click(location, R.id.btn_next);

        SubscribeCategoryActivity categories = next(location, SubscribeCategoryActivity.class);
        RecyclerView list = categories.findViewById(R.id.rv_category);
        // Categories load from the backend, so the list stays empty until the response is bound.
        TestBackend.idleUntil(() -> list.getChildCount() > 0);
        CategoryItemView first = (CategoryItemView) list.getChildAt(0);
        first.performClick();
        click(categories, R.id.btn_next);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Once Lanjut has been handled, the progress dialog from saving the choice must already be
        // dismissed.
        assertFalse(progress.isShowing());

        TncActivity tnc = next(categories, TncActivity.class);
        click(tnc, R.id.tv_ok);
        MainActivity done = next(tnc, MainActivity.class);
        assertFalse(done.isFinishing());
        // Finishing the terms step clears the pending flag set at the start.
        assertFalse(session.getOnBoardStatus());
        // Only the one category clicked above is kept in the local database.
        assertEquals(1, DBController.getInstance().getSubscribedMerchantCategories().size());

        // The record read back from the backend carries the last position chosen on the map. That
        // is the GPS fix, not the searched place.
        User stored = TestBackend.service().getUserDetail(userId).execute().body().getObject().get(0);
        assertEquals("Sari Wulandari", stored.getName());
        assertEquals("Jl. Kenari No. 5, Jakarta Pusat", stored.getAddress());
        assertEquals(-6.1862, stored.getLatitude(), 1e-6);
        assertEquals(106.8341, stored.getLongitude(), 1e-6);
    }
}
