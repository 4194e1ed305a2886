/*
 * Exercises the nearby-merchants page of MainActivity: its list, map markers and panel, the switch
 * between map and list, searching around the current position, retrying after failures, and
 * opening shops. Every test signs in first. start keeps the controller and activity, captures the
 * GoogleMap when the map fragment delivers it and, when asked, waits for the list to fill. rows
 * lays the RecyclerView out by hand to read names, marker finds markers by title, and text reads
 * only visible views. tearDown drains the main looper, calls TestBackend.start, the call the tests
 * use to undo failAt and a changed opa.api.url, and then destroys the activity.
 */
package com.solnofen.opa.view.main.nearby_merchant;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.view.edit_profile.EditProfileActivity;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.setting.edit_category.EditCategoryActivity;
import com.solnofen.opa.view.widget.SlidingUpPanelLayout;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NearbyMerchantTest {

    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * Stays null until the getMapAsync callback runs; marker dereferences it, so tests call marker
     * only after start has given the map time to arrive.
     */
    GoogleMap map;

    @Before
    public void setUp() {
        TestBackend.signIn();
    }

    @After
    public void tearDown() {
        ShadowLooper.idleMainLooper();
        TestBackend.start();
        controller.pause().stop().destroy();
    }

    /** The location stand-in's next fix, with the permission granted. */
    public static void giveFix(String provider, double latitude, double longitude) {
        // Grants fine location, enables the provider and sets its last known location, so the app
        // reading that provider gets the given point.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(provider, true);
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(lm).setLastKnownLocation(provider, fix);
    }

    private void start(ActivityController<MainActivity> built, boolean load) {
        controller = built;
        activity = controller.get();
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_map))
                .getMapAsync(m -> map = m);
        // Waits for at least one adapter item; passing false lets tests whose load fails or comes
        // back empty start without hanging here.
        if (load) TestBackend.idleUntil(() -> list().getAdapter().getItemCount() > 0);
    }

    private void start(boolean load) {
        start(Robolectric.buildActivity(MainActivity.class).setup(), load);
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.rv_merchants);
    }

    /**
     * Idles the main looper first so posted adapter changes are applied, then lays the list out at
     * 1080 by 5000; only rows that fit in that height become children.
     */
    static RecyclerView laidOut(RecyclerView rv) {
        ShadowLooper.idleMainLooper();
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 5000);
        return rv;
    }

    /**
     * Names come in child order, which is the order shown on screen; a name missing from the list
     * makes indexOf return -1, so clickRow then gets a null child and throws.
     */
    private List<String> rows() {
        RecyclerView rv = laidOut(list());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            names.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_merchant_name)).getText().toString());
        }
        return names;
    }

    private void clickRow(String name) {
        list().getChildAt(rows().indexOf(name)).findViewById(R.id.item_view).performClick();
    }

    /**
     * Returns the first marker with that title, or null, so assertNull(marker(...)) checks that a
     * marker is absent.
     */
    private Marker marker(String title) {
        for (Marker m : map.getMarkers()) if (m.getTitle().equals(title)) return m;
        return null;
    }

    /**
     * Null for a view that is missing or not VISIBLE, so idleUntil(() -> text(id) != null) waits
     * for a message to actually be shown.
     */
    private String text(int id) {
        View v = activity.findViewById(id);
        return v == null || v.getVisibility() != View.VISIBLE ? null : ((TextView) v).getText().toString();
    }

    private String snackbar() {
        return text(android.support.design.R.id.snackbar_text);
    }

    @Test
    public void listsNearbyMerchantsInListAndOnMap() {
        // Laid out only once loaded, so the panel takes its state at once instead of sliding there.
        start(Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume(), true);
        controller.visible();
        // Searching from home gives five rows, and "Sayur Segar Pak Darto" is left out; it appears
        // only in the search around the current position.
        assertEquals(5, rows().size());
        assertFalse(rows().contains("Sayur Segar Pak Darto"));
        assertEquals(R.drawable.ico_pin_toko, marker("Warung Nasi Bu Tini").getIcon().getResourceId());
        assertEquals(R.drawable.ico_nonmitra_map, marker("Laundry Kilat").getIcon().getResourceId());
        assertEquals(R.drawable.ico_rumah_map, marker("Lokasi Rumah").getIcon().getResourceId());
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED,
                ((SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout)).getPanelState());
    }

    @Test
    public void noneNearbyAndBackendRefusalShowTheirMessages() throws Exception {
        // A one-off server on a free loopback port answers every path with code 0 and a pesan
        // message; pointing opa.api.url at it shows that the page puts the backend's own message
        // in a snackbar.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        refusing.createContext("/", ex -> {
            byte[] body = "{\"code\":0,\"pesan\":\"Layanan sedang dalam perbaikan\"}".getBytes("UTF-8");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        System.setProperty("opa.api.url", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        start(false);
        TestBackend.idleUntil(() -> snackbar() != null);
        assertEquals("Layanan sedang dalam perbaikan", snackbar());
        refusing.stop(0);

        // A new customer with no shops nearby; the old activity is destroyed and its page is
        // checked to be off the EventBus before a new activity is started, so only the new page
        // handles the load.
        TestBackend.signIn(TestBackend.newCustomer("rahasia1"), "rahasia1");
        Object page = activity.getSupportFragmentManager().findFragmentByTag("page.nearby");
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(page));
        start(false);
        TestBackend.idleUntil(() -> text(R.id.text_empty) != null);
        assertEquals("Belum ada toko di sekitar rumah Anda", text(R.id.text_empty));
    }

    @Test
    public void noConnectionOrAnErrorStatusShowsTapToRetryAndATapReloads() {
        // Nothing is expected to answer at this address, so the load fails without a connection
        // and the tap-to-retry message shows.
        System.setProperty("opa.api.url", "http://127.0.0.1:1/");
        start(false);
        TestBackend.idleUntil(() -> text(R.id.text_empty) != null);
        assertEquals(activity.getString(R.string.message_error_connection_tap_to_retry), text(R.id.text_empty));

        // Tapping the content area retries; this retry gets an error status from merchant/nearby
        // and must show the same message, and the next one, after TestBackend.start, fills the
        // list and hides it.
        TestBackend.failAt("merchant/nearby");
        activity.findViewById(R.id.content).performClick();
        TestBackend.idleUntil(() -> text(R.id.text_empty) != null);
        assertEquals(activity.getString(R.string.message_error_connection_tap_to_retry), text(R.id.text_empty));

        TestBackend.start();
        activity.findViewById(R.id.content).performClick();
        TestBackend.idleUntil(() -> list().getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, list().getVisibility());
        assertNull(text(R.id.text_empty));
    }

    @Test
    public void recreatedOnAnotherTabListsTheShopsAgain() {
        start(true);
        // The activity is recreated while tab 3 is selected, and the recreated controller must
        // still load and list the five shops.
        activity.mBottomBar.getTabAt(3).select();
        start(controller.recreate(), true);
        assertEquals(5, rows().size());
    }

    @Test
    public void switchesBetweenMapAndList() {
        start(true);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        View mapContainer = activity.findViewById(R.id.container_map);
        assertEquals(View.VISIBLE, mapContainer.getVisibility());
        // Each switch action toggles the map container between GONE and VISIBLE; while the map is
        // hidden the menu item shows the map icon.
        menu.performIdentifierAction(R.id.menu_switch_view, 0);
        assertEquals(View.GONE, mapContainer.getVisibility());
        assertEquals(R.drawable.ico_pamphlet_map,
                shadowOf(menu.findItem(R.id.menu_switch_view).getIcon()).getCreatedFromResId());
        menu.performIdentifierAction(R.id.menu_switch_view, 0);
        assertEquals(View.VISIBLE, mapContainer.getVisibility());
    }

    @Test
    public void searchesAroundCurrentPositionAndBackHome() {
        // The position is set before start so it is already known when the current-location button
        // is tapped; the rows change and the home marker is replaced by a current-position marker,
        // and a second tap returns to the home search.
        giveFix(LocationManager.GPS_PROVIDER, -6.162, 106.84);
        start(true);
        activity.findViewById(R.id.ll_btn_current_loc).performClick();
        TestBackend.idleUntil(() -> rows().contains("Sayur Segar Pak Darto"));
        assertFalse(rows().contains("Laundry Kilat"));
        assertEquals("Menjangkau lokasi Anda", text(R.id.textInfo));
        assertEquals(-6.162, marker("Lokasi Sekarang").getPosition().latitude, 1e-9);
        assertNull(marker("Lokasi Rumah"));

        activity.findViewById(R.id.ll_btn_current_loc).performClick();
        TestBackend.idleUntil(() -> rows().contains("Laundry Kilat"));
        assertEquals("Menjangkau rumah Anda", text(R.id.textInfo));
        assertTrue(marker("Lokasi Rumah") != null);
    }

    @Test
    public void failedFixGoesBackHome() {
        // No position is given here, so the tap cannot get one; the page goes back to the home
        // search with five rows and shows a snackbar.
        start(true);
        activity.findViewById(R.id.ll_btn_current_loc).performClick();
        TestBackend.idleUntil(() -> rows().size() == 5 && marker("Lokasi Rumah") != null);
        assertEquals("Menjangkau rumah Anda", text(R.id.textInfo));
        assertEquals("Gagal mendapatkan lokasi", snackbar());
    }

    @Test
    public void categoryChangeInSettingsReloadsTheList() {
        start(true);
        activity.mBottomBar.getTabAt(3).select();
        activity.findViewById(R.id.rl_edit_category).performClick();
        // The main activity is paused and stopped as it would be behind the settings screen;
        // picking the first category and pressing next finishes that screen.
        controller.pause().stop();
        EditCategoryActivity edit = Robolectric.buildActivity(EditCategoryActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView categories = (RecyclerView) edit.findViewById(R.id.rv_category);
        TestBackend.idleUntil(() -> laidOut(categories).getChildCount() > 0);
        categories.getChildAt(0).performClick();
        edit.findViewById(R.id.btn_next).performClick();
        assertTrue(edit.isFinishing());
        // The reload answers while the settings page is still shown.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.pb_sync).getVisibility() == View.GONE);
        controller.restart().resume();

        activity.mBottomBar.getTabAt(0).select();
        TestBackend.idleUntil(() -> rows().size() == 2);
        assertTrue(rows().contains("Warung Nasi Bu Tini") && rows().contains("Kopi Senja Menteng"));
        assertTrue(marker("Laundry Kilat") == null && marker("Kopi Senja Menteng") != null);
    }

    @Test
    public void aRowTappedWhileTheListChangesOpensNothing() {
        start(true);
        // The row view is taken before the current-location tap starts a reload, so the later
        // click lands on a row from the old list and must open nothing.
        View row = list().getChildAt(rows().indexOf("Warung Nasi Bu Tini")).findViewById(R.id.item_view);
        activity.findViewById(R.id.ll_btn_current_loc).performClick();
        ShadowLooper.idleMainLooper();
        row.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensShopsFromListAndInfoWindowButNotClosedOnes() {
        start(true);
        // Shops open both from a list row and from a map info window, each passing the Merchant
        // parcel with its id.
        clickRow("Warung Nasi Bu Tini");
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", ((Merchant) shop.getParcelableExtra("arg.merchant")).getMerchantId());
        map.clickInfoWindow(marker("Kopi Senja Menteng"));
        assertEquals("6", ((Merchant) shadowOf(activity).getNextStartedActivity()
                .getParcelableExtra("arg.merchant")).getMerchantId());

        // A closed shop's info window only shows a toast, "Laundry Kilat" opens nothing, and the
        // home marker opens EditProfileActivity.
        map.clickInfoWindow(marker("Apotek Sehat Selalu"));
        assertEquals("Toko Apotek Sehat Selalu sedang tutup, tidak dapat melayani order.",
                ShadowToast.getTextOfLatestToast());
        map.clickInfoWindow(marker("Laundry Kilat"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        map.clickInfoWindow(marker("Lokasi Rumah"));
        assertEquals(EditProfileActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
