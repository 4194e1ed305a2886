/*
 * Exercises the delivery-address step of ordering for a customer whose home is already set, with a
 * cart filled from one shop in each test. The step offers either the home address or the current
 * position on a map. Lanjut asks a question naming the choice; on Ya the step fetches the shop's
 * fee and the charges and opens the confirmation with a NewOrder parcel. The tests cover the
 * current-position path with map moves, a home outside the shop's range, failing fee or charge
 * requests, and a failed location fix.
 */
package com.solnofen.opa.view.order.step1;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.solnofen.opa.PlaceGeocoder;
import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.NewOrder;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.view.order.OrderSupport;
import com.solnofen.opa.view.order.step2.ConfirmOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solnofen.opa.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceGeocoder.class)
public class DeliveryAddressTest {

    private String userId;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh customer, signed in, whose name, address and home location are
        // already set through the backend, so the screen opens on the home address.
        userId = OrderSupport.newCustomer().getUserId();
    }

    /** Lanjut, then the confirmation's question; answers Ya and returns the question. */
    static String next(DeliveryAddressActivity activity) {
        activity.findViewById(R.id.btn_next).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        return question;
    }

    /**
     * Waits for the confirmation to launch, checks its class and returns the order it carries
     * under "arg.new_order", which holds everything this step decided.
     */
    static NewOrder confirmed(DeliveryAddressActivity activity) {
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getParcelableExtra("arg.new_order");
    }

    @Test
    public void currentPositionMovedOnTheMapWithNoteGoesToConfirmation() throws Exception {
        OrderSupport.fillCart(userId, "6", "601", 1);
        DeliveryAddressActivity activity = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        // With a home location on file, the home option starts selected.
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_home_address)).isChecked());
        assertEquals("Jl. Kebon Sirih No. 1", ((TextView) activity.findViewById(R.id.tv_address)).getText().toString());
        GoogleMap[] maps = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fm_map_delivery_address))
                .getMapAsync(googleMap -> maps[0] = googleMap);
        GoogleMap map = maps[0];
        assertEquals("Lokasi Rumah", map.getMarkers().get(0).getTitle());
        // The circle drawn on the map has a radius of 8000, in metres as GoogleMap circles use.
        assertEquals(8000, map.getCircles().get(0).getRadius(), 0);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-6.1985);
        fix.setLongitude(106.8440);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Permission, GPS provider and last fix are set first. Without any of them the fix fails
        // and the screen falls back to home, as the last test shows.
        activity.findViewById(R.id.cb_current_position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView picked = activity.findViewById(R.id.tv_lat_lng);
        // The shadow reverse-geocodes the fix, so the label starts with the street, and choosing
        // the current position unchecks home.
        assertTrue(picked.getText().toString().startsWith("Jl. Cikini Raya No. 21, Menteng"));
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_home_address)).isChecked());

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-6.1754, 106.8272), 15));
        shadowOf(Looper.getMainLooper()).idle();
        // No address is found for this camera target, so the label shows only the coordinates,
        // separated by a comma.
        assertEquals("-6.1754,106.8272", picked.getText().toString());
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(-6.1890, 106.8400), 15));
        shadowOf(Looper.getMainLooper()).idle();
        // Here an address is found, so it comes first and the coordinates follow on a new line.
        // Doubles print without trailing zeros, so -6.1890 becomes -6.189 and 106.8400 becomes
        // 106.84.
        assertEquals("Jl. Kwitang No. 9, Menteng\n-6.189,106.84", picked.getText().toString());
        ((EditText) activity.findViewById(R.id.et_delivery_note)).setText("Pagar hijau");
        // The question names the current-position option.
        assertTrue(next(activity).contains("Lokasi Saat Ini"));

        NewOrder order = confirmed(activity);
        // Delivery type 2 is the current-position choice; the last test gets 1 for home. The order
        // takes the last camera position and its address, not the GPS fix.
        assertEquals(2, order.getDeliveryType());
        assertEquals("Jl. Kwitang No. 9, Menteng", order.getDeliveryAddres());
        assertEquals(-6.1890, order.getLatitude(), 1e-9);
        assertEquals(5000, order.getFee());
        assertEquals("Pagar hijau", order.getNote());
        // The charges fetched from the backend during the step are saved locally, three of them
        // for this order.
        assertEquals(3, DBController.getInstance().getCharges().size());
    }

    @Test
    public void homeOutsideTheShopsRadiusIsRefused() throws Exception {
        // In this test the customer's home lies outside the shop's service radius, so Lanjut is
        // refused before any question is asked.
        OrderSupport.fillCart(userId, "5", "501", 6);
        DeliveryAddressActivity activity = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        activity.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lokasi Anda di luar jangkauan layanan toko", ShadowToast.getTextOfLatestToast());
        // No dialog appears at all, so neither the question nor a progress dialog was opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anErrorStatusOnTheFeeOrTheChargesClosesTheProgressAndStays() throws Exception {
        OrderSupport.fillCart(userId, "1", "101", 2);
        DeliveryAddressActivity activity = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        // Both failures run on the same activity, so the second pass also checks that the step can
        // be retried after the first one failed.
        for (String ending : new String[] {"fee", "charge"}) {
            TestBackend.failAt(ending);
            next(activity);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog progress = ShadowDialog.getLatestDialog();
            // On an error status the progress dialog must close rather than stay up.
            idleUntil(() -> !progress.isShowing());
            assertEquals("Gagal melanjutkan order. Silakan coba lagi.", ((TextView) activity
                    .findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
            // No confirmation is launched, so the user stays on this step.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void failedLocationFixGoesBackToTheHomeAddress() throws Exception {
        OrderSupport.fillCart(userId, "1", "101", 2);
        DeliveryAddressActivity activity = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        // No location permission is granted here, so the fix fails.
        activity.findViewById(R.id.cb_current_position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_home_address)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.cb_current_position)).isChecked());
        // After the fallback, the question names the home option and the order uses delivery type
        // 1 with the home address.
        assertTrue(next(activity).contains("Rumah"));
        NewOrder order = confirmed(activity);
        assertEquals(1, order.getDeliveryType());
        assertEquals("Jl. Kebon Sirih No. 1", order.getDeliveryAddres());
    }
}
