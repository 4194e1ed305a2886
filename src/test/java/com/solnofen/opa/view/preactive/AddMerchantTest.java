/*
 * Drives the add-shop flow under Robolectric against a backend that TestBackend.start() gives each
 * test. The main test goes from the main screen's menu through the step one form, with a photo
 * taken from the Gallery provider, then the step two location from a shadowed GPS fix, then the
 * success screen. It then checks the stored merchant, the uploaded photo and the refreshed nearby
 * list. The other tests cover step one validation, a refused submission and a reply that arrives
 * after step two is destroyed. Every action is followed by idling the main looper or by polling
 * with TestBackend.idleUntil, so posted and background work finishes before the asserts.
 */
package com.solnofen.opa.view.preactive;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solnofen.opa.PlaceGeocoder;
import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.StorageUtils;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.main.nearby_merchant.NearbyMerchantFragment;
import com.solnofen.opa.view.preactive.step1.AddMerchantActivity;
import com.solnofen.opa.view.preactive.step2.SetMerchantLocationActivity;
import com.solnofen.opa.view.preactive.step3.SuccessAddMerchantActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import backend.OpaServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddMerchantTest {

    /**
     * These coordinates are sent as the customer's location and set as the last known GPS fix, and
     * the stored shop's latitude is later compared with LAT.
     */
    static final double LAT = -6.9147, LNG = 107.6098;

    /**
     * Set in setUp; used to read uploaded files, find stored rows and build an alternate API URL.
     */
    OpaServer server;
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.start();
    }

    @Test
    public void newShopFromMainScreenShowsNearbyAsNonPartner() throws Exception {
        // newCustomer returns the new phone number, which then signs in with the same password.
        String phone = TestBackend.newCustomer("toko123");
        User user = TestBackend.signIn(phone, "toko123");
        TestBackend.service().updateLocation(user.getUserId(), String.valueOf(LAT), String.valueOf(LNG)).execute();
        // The second sign-in follows the location update, so the session is taken after the
        // backend holds these coordinates.
        TestBackend.signIn(phone, "toko123");

        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        // Runs posted work first, so the toolbar's menu is in place before it is read.
        ShadowLooper.idleMainLooper();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Tambah Toko", menu.findItem(R.id.menu_add_merchant).getTitle().toString());
        menu.performIdentifierAction(R.id.menu_add_merchant, 0);
        // Robolectric only records started intents, so each next screen is built from the intent
        // the previous one started.
        ActivityController<AddMerchantActivity> step1 = Robolectric.buildActivity(AddMerchantActivity.class, next(main)).setup();
        AddMerchantActivity add = step1.get();

        // An 8x8 PNG in the cache dir is served for any query on the "media" authority, so the
        // gallery pick below resolves to this file.
        File photo = new File(app.getCacheDir(), "depan.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ShadowContentResolver.registerProviderInternal("media", new Gallery(photo));
        // Tapping the avatar asks for permissions first; the test grants them in the shadow app
        // and then reports the result itself.
        add.findViewById(R.id.iv_avatar).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(add).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        add.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Choosing item 1 of the photo source dialog must start a gallery pick.
        Intent pick = next(add);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The item id in the URI is arbitrary, because Gallery returns the same file path whatever
        // URI is queried.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
        ImageView avatar = add.findViewById(R.id.iv_avatar);
        // Picasso hands its decoded images over in batches 200 ms apart (clock time).
        TestBackend.idleUntil(() -> {
            // Each poll advances the main looper 100 ms so delayed posts run, and the wait ends
            // once the ImageView holds a decoded bitmap.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return avatar.getDrawable() instanceof BitmapDrawable;
        });

        // fillStep1 submits step one, and the intent it starts opens step two.
        fillStep1(add, "Warung Uji Bandung");
        ActivityController<SetMerchantLocationActivity> step2 = Robolectric.buildActivity(SetMerchantLocationActivity.class, next(add)).setup();
        SetMerchantLocationActivity locate = step2.get();
        // Permission, provider and last known fix are all set before the button is tapped, so the
        // current-location lookup resolves to LAT and LNG.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        locate.findViewById(R.id.btn_current_location).performClick();
        // The progress bar hides once the location lookup has finished.
        TestBackend.idleUntil(() -> locate.findViewById(R.id.map_progress_bar).getVisibility() == View.GONE);
        ((EditText) locate.findViewById(R.id.et_search)).setText("Braga");
        View send = locate.findViewById(R.id.btn_next);
        assertTrue(send.isEnabled());
        send.performClick();
        // peek leaves the intent queued, so next(locate) below still receives it.
        TestBackend.idleUntil(() -> shadowOf(locate).peekNextStartedActivity() != null);

        SuccessAddMerchantActivity success = Robolectric.buildActivity(SuccessAddMerchantActivity.class, next(locate)).setup().get();
        success.findViewById(R.id.btn_close).performClick();
        // Closing finishes the success screen and starts MainActivity, whose intent is kept for
        // relaunching the main screen.
        assertTrue(success.isFinishing());
        Intent back = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // After a pause and resume, both earlier steps are expected to be finishing.
        step2.pause().resume();
        step1.pause().resume();
        assertTrue(locate.isFinishing());
        assertTrue(add.isFinishing());
        step2.pause().stop().destroy();
        step1.pause().stop().destroy();
        // Once destroyed, neither step may stay registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(locate) || EventBus.getDefault().isRegistered(add));

        Merchant shop = null;
        // Takes the last merchant near LAT and LNG with the shop's name; if none matches, shop
        // stays null and the next line throws.
        for (Merchant m : TestBackend.service().getMerchants("0", String.valueOf(LAT), String.valueOf(LNG)).execute().body().getObject()) {
            if (m.getName().equals("Warung Uji Bandung")) shop = m;
        }
        // A newly added shop is expected to have status 0.
        assertEquals(0, shop.getStatus());
        assertEquals(LAT, shop.getLatitude(), 1e-9);
        // The upload is the JPEG copy that CameraUtils writes to its target file; the picked photo stays as it was.
        assertArrayEquals(Files.readAllBytes(new File(StorageUtils.getPicturePath(StorageUtils.DIRECTORY_TYPE.PROFILE_DIR),
                "profile-temp-" + user.getUserId() + ".jpg").toPath()), server.file(shop.getPhoto()));

        // The main screen is brought back with the intent from the success screen.
        mainCtl.pause().stop().newIntent(back).restart().resume();
        // The new shop shows on the list's next load, here a pull to refresh.
        ((NearbyMerchantFragment) main.getSupportFragmentManager().findFragmentByTag("page.nearby")).onRefresh();
        RecyclerView list = main.findViewById(R.id.rv_merchants);
        TestBackend.idleUntil(() -> row(list, "Warung Uji Bandung") != null);
        // Clears earlier intents, so the assert below sees only what the row click starts.
        shadowOf(main).clearNextStartedActivities();
        click(row(list, "Warung Uji Bandung").findViewById(R.id.item_view));
        // Tapping this shop's row is expected to start nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void unchosenCityAndEmptyNameAddressOrPhoneAreMarked() {
        TestBackend.signIn();
        AddMerchantActivity add = Robolectric.buildActivity(AddMerchantActivity.class).setup().get();
        EditText name = add.findViewById(R.id.et_merchant_name), phone = add.findViewById(R.id.et_phone),
                address = add.findViewById(R.id.et_merchant_address);
        // With no province or city chosen, the form shows a snackbar and marks no field.
        click(add.findViewById(R.id.btn_next));
        assertEquals("Data pendaftaran belum lengkap",
                ((TextView) add.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertNull(name.getError());
        pick(add.findViewById(R.id.sp_province), "Jawa Barat");
        pick(add.findViewById(R.id.sp_city), "Kota Bandung");
        // Once province and city are chosen, empty fields are marked one per tap, in this order:
        // name, phone, address.
        click(add.findViewById(R.id.btn_next));
        assertEquals("Kolom ini harus diisi", String.valueOf(name.getError()));
        name.setText("Toko Kosong");
        click(add.findViewById(R.id.btn_next));
        assertEquals("Kolom ini harus diisi", String.valueOf(phone.getError()));
        phone.setText("0811");
        click(add.findViewById(R.id.btn_next));
        assertEquals("Kolom ini harus diisi", String.valueOf(address.getError()));
        // No attempt got past step one.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void refusedShopShowsFailure() {
        TestBackend.signIn();
        AddMerchantActivity add = Robolectric.buildActivity(AddMerchantActivity.class).setup().get();
        fillStep1(add, "Toko Ditolak");
        SetMerchantLocationActivity locate = Robolectric.buildActivity(SetMerchantLocationActivity.class, next(add)).setup().get();
        ((EditText) locate.findViewById(R.id.et_search)).setText("Monas");
        // Pointing the API URL at this path before the tap sends only the submission there, so it
        // is refused while both screens loaded normally.
        System.setProperty("opa.api.url", server.url() + "ditolak/");
        locate.findViewById(R.id.btn_next).performClick();
        // The failure shows as a toast, and step two neither finishes nor starts a screen.
        TestBackend.idleUntil(() -> "Gagal menambahkan toko".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(locate).getNextStartedActivity());
        assertFalse(locate.isFinishing());
    }

    @Test
    @Config(shadows = PlaceGeocoder.class)
    public void searchMovesTheMapAndAReplyAfterClosingTouchesNoScreen() throws Exception {
        TestBackend.signIn();
        AddMerchantActivity add = Robolectric.buildActivity(AddMerchantActivity.class).setup().get();
        fillStep1(add, "Toko Layar Tertutup");
        ActivityController<SetMerchantLocationActivity> step2 = Robolectric.buildActivity(SetMerchantLocationActivity.class, next(add)).setup();
        SetMerchantLocationActivity locate = step2.get();
        EditText search = locate.findViewById(R.id.et_search);
        search.setText("Monas");
        // Sending the search action from the keyboard starts the lookup.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The lookup runs off the UI thread, so its dialog shows until the result arrives.
        Dialog searching = ShadowDialog.getLatestDialog();
        assertTrue(searching.isShowing());
        TestBackend.idleUntil(() -> !searching.isShowing());

        // Step two is destroyed right after submitting, so the backend's reply arrives with no
        // screen alive.
        locate.findViewById(R.id.btn_next).performClick();
        step2.pause().stop().destroy();
        TestBackend.idleUntil(() -> server.find("pemilik", "nama_pemilik", "Toko Layar Tertutup") != null);
        // The stored latitude is not LAT, so the position saved is the one the search moved the
        // map to.
        assertEquals(-6.176, server.find("pemilik", "nama_pemilik", "Toko Layar Tertutup").get("latitude").getAsDouble(), 1e-9);
        Thread.sleep(500); // the reply follows the stored shop
        ShadowLooper.idleMainLooper();
        // The late reply must not start a screen from the destroyed activity.
        assertNull(shadowOf(locate).getNextStartedActivity());
    }

    /**
     * Fills every step one field and taps next; callers take the started step two intent with
     * next(add).
     */
    private static void fillStep1(AddMerchantActivity add, String name) {
        pick(add.findViewById(R.id.sp_province), "Jawa Barat");
        pick(add.findViewById(R.id.sp_city), "Kota Bandung");
        ((EditText) add.findViewById(R.id.et_merchant_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_merchant_address)).setText("Jl. Braga No. 10");
        ((EditText) add.findViewById(R.id.et_phone)).setText("0227654321");
        ((EditText) add.findViewById(R.id.et_email)).setText("uji@toko.example");
        add.findViewById(R.id.btn_next).performClick();
    }

    /**
     * Selects the entry whose dropdown label matches, waiting until the spinner holds more than
     * one entry, and fails with the label as message when none matches.
     */
    private static void pick(Spinner spinner, String label) {
        TestBackend.idleUntil(() -> spinner.getCount() > 1);
        spinner.performClick();
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < spinner.getCount(); i++) {
            // Matches by the dropdown view's label text rather than by the adapter's item.
            View item = spinner.getAdapter().getDropDownView(i, null, spinner);
            if (label.equals(((TextView) item.findViewById(R.id.label)).getText().toString())) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError(label);
    }

    /**
     * Idles after the tap, so a snackbar or error posted by the click is shown before the caller
     * asserts.
     */
    private static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Consumes the queued intent, and gives null when the activity started nothing.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Only attached children are scanned, so a row scrolled off-screen gives null just like a
     * missing one.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_merchant_name)).getText().toString())) return row;
        }
        return null;
    }

    /** The gallery's media provider: the picked item's DATA column is the image file. */
    static class Gallery extends ContentProvider {
        /**
         * The file whose path is returned for every query.
         */
        final File file;

        Gallery(File file) {
            this.file = file;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // One row holding the file path, whatever URI or selection is asked; MatrixCursor
            // needs the row length to equal the column count, so this expects a single-column
            // projection.
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a PNG, matching the written file.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not used by the test; insert returns no URI and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
