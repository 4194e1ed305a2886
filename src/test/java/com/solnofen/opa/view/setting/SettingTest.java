/*
 * Robolectric tests for the settings tab of MainActivity, run against TestBackend and the local
 * Realm store reached through DBController: province and city, category subscriptions, password
 * change, the text pages, logout, account deactivation and the connection-error path. A test signs
 * in, settings() opens MainActivity on tab 3, and open() clicks a settings row and builds whatever
 * activity that click launched, using the launching intent. Results are read through Robolectric
 * shadows: the latest toast, the latest dialog and the next started intent. click() idles the main
 * looper so work posted by a click has run before the assertions. TestBackend.idleUntil is given a
 * condition for results that arrive later.
 */
package com.solnofen.opa.view.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.api.response.MerchantCategories;
import com.solnofen.opa.model.City;
import com.solnofen.opa.model.MerchantCategory;
import com.solnofen.opa.model.Province;
import com.solnofen.opa.model.User;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.login.LoginActivity;
import com.solnofen.opa.view.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Controllers built by start(). Each one is inserted at index 0, so the list runs newest first
     * and tearDown takes down a screen before the MainActivity that opened it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Walks every started activity out of the resumed state that setup() left it in, in
        // reverse lifecycle order.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void changesProvinceAndCity() throws Exception {
        // newCustomer returns the phone number of a fresh customer with the given password. The
        // user id is kept so the user can be looked up both locally and on the backend.
        String id = TestBackend.signIn(TestBackend.newCustomer("sandi1"), "sandi1").getUserId();
        Activity a = open(R.id.rl_edit_province);
        Spinner prov = (Spinner) a.findViewById(R.id.sp_province);
        Spinner city = (Spinner) a.findViewById(R.id.sp_city);
        // The spinners fill after the screen opens. Position 0 of each spinner holds an entry that
        // the form refuses (see the next test), so a count above 1 means the real cities have
        // arrived.
        TestBackend.idleUntil(() -> city.getCount() > 1);
        assertEquals("DKI Jakarta", ((Province) prov.getSelectedItem()).getName());
        assertEquals("Jakarta Pusat", ((City) city.getSelectedItem()).getName());

        // Province position 2 has a city list of three entries: the refused one plus two cities.
        // The city spinner stays on position 0, so the first save is refused with
        // error_empty_city.
        prov.setSelection(2);
        TestBackend.idleUntil(() -> city.getCount() == 3);
        assertEquals("Kota Bogor", ((City) city.getItemAtPosition(1)).getName());
        click(a.findViewById(R.id.btn_next));
        assertEquals(a.getString(R.string.error_empty_city), toast());
        // City position 2 is the one stored as 3273 under province 32. The save is checked in the
        // local copy first and then in the backend's user detail.
        city.setSelection(2);
        click(a.findViewById(R.id.btn_next));
        // A toast starting with Berhasil marks a successful save; the reply comes back later.
        TestBackend.idleUntil(() -> toast().startsWith("Berhasil"));
        assertEquals("3273", DBController.getInstance().getUser(id).getCityId());
        User stored = TestBackend.service().getUserDetail(id).execute().body().getObject().get(0);
        assertEquals("32", stored.getProvinceId());
        assertEquals("3273", stored.getCityId());
    }

    @Test
    public void placeholdersAreRefusedAlsoForUserWithoutPlace() throws Exception {
        String id = TestBackend.signIn(TestBackend.newCustomer("sandi1"), "sandi1").getUserId();
        // A user holding nothing but the signed-in id, written over that user's stored record, so
        // the form opens with no province or city chosen.
        User bare = new User();
        bare.setUserId(id);
        Realm realm = DBController.getInstance().getRealm();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(bare);
        realm.commitTransaction();
        Activity a = open(R.id.rl_edit_province);
        Spinner prov = (Spinner) a.findViewById(R.id.sp_province);
        Spinner city = (Spinner) a.findViewById(R.id.sp_city);
        // With no stored province, both spinners start on the refused position 0.
        TestBackend.idleUntil(() -> prov.getCount() > 1);
        click(a.findViewById(R.id.btn_next));
        assertEquals(a.getString(R.string.error_empty_province), toast());
        prov.setSelection(1);
        TestBackend.idleUntil(() -> city.getCount() > 1);
        click(a.findViewById(R.id.btn_next));
        assertEquals(a.getString(R.string.error_empty_city), toast());
        // Both refused saves left the local city unset, as the bare user wrote it.
        assertNull(DBController.getInstance().getUser(id).getCityId());
    }

    @Test
    public void editsSubscribedCategoriesMergedWithTheBackends() {
        TestBackend.signIn();
        MainActivity main = settings();
        Activity edit = open(main, R.id.rl_edit_category);
        // Row i stands for category id i+1. Row 2 (id 3) starts unchecked, and clicking the row
        // toggles its checkbox.
        RecyclerView rv = rows(edit, 5);
        assertFalse(checked(rv, 2));
        click(rv.getChildAt(2));
        click(edit.findViewById(R.id.btn_next));
        // Saving finishes the screen and shows its toast without a wait, and Realm already holds
        // the new flags.
        assertTrue(edit.isFinishing());
        assertEquals("Berhasil memperbarui kategori", toast());
        assertTrue(DBController.getInstance().getMerchantCategoryById("3").isSubscribed());
        assertFalse(DBController.getInstance().getMerchantCategoryById("1").isSubscribed());

        // Reopened from the same MainActivity. When pb_category is gone, loading has finished and
        // the rows show the saved subscription merged with the backend's list.
        Activity again = open(main, R.id.rl_edit_category);
        TestBackend.idleUntil(() -> again.findViewById(R.id.pb_category).getVisibility() == View.GONE);
        assertTrue(checked(rows(again, 5), 2));
        assertFalse(checked(rows(again, 5), 0));
    }

    @Test
    public void storedCategoriesToggleWithoutTheBackend() throws Exception {
        TestBackend.signIn();
        // The backend's categories are written straight into Realm with the second one (id 2)
        // subscribed, before any screen opens.
        MerchantCategories stored = TestBackend.service().getMerchantCategories().execute().body().getObject();
        stored.get(1).setSubscribed(true);
        Realm realm = DBController.getInstance().getRealm();
        realm.beginTransaction();
        for (MerchantCategory c : stored) realm.copyToRealm(c);
        realm.commitTransaction();
        MainActivity main = settings();
        // Port 1 on the local host normally has no listener, so requests made with this URL fail
        // to connect. The screen then has only the stored categories.
        System.setProperty("opa.api.url", "http://127.0.0.1:1/");
        try {
            Activity edit = open(main, R.id.rl_edit_category);
            RecyclerView rv = rows(edit, 5);
            assertTrue(checked(rv, 1));
            TestBackend.idleUntil(() -> edit.findViewById(android.support.design.R.id.snackbar_text) != null);
            assertEquals(edit.getString(R.string.message_error_connection),
                    ((TextView) edit.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
            // Row 0 (id 1) goes from unchecked to checked and row 1 (id 2) from checked to
            // unchecked, and the save must work without the backend.
            click(rv.getChildAt(0));
            click(rv.getChildAt(1));
            click(edit.findViewById(R.id.btn_next));
        } finally {
            // Runs in finally, so the backend is restarted even when an assertion above fails.
            TestBackend.start();
        }
        // The checks run after the restart and read only the local Realm flags.
        assertTrue(DBController.getInstance().getMerchantCategoryById("1").isSubscribed());
        assertFalse(DBController.getInstance().getMerchantCategoryById("2").isSubscribed());
    }

    @Test
    public void changesPassword() throws Exception {
        String phone = TestBackend.newCustomer("lama123");
        TestBackend.signIn(phone, "lama123");
        Activity a = open(R.id.rl_edit_password);
        // fill() sets all three fields and then presses save; the screen finishes only after the
        // backend accepts the change.
        fill(a, "lama123", "baru456", "baru456");
        TestBackend.idleUntil(a::isFinishing);
        assertEquals("Berhasil mengubah kata sandi", toast());
        // Logging in straight through the service proves the backend stored the change, not just
        // the screen.
        assertTrue(TestBackend.service().login(phone, "baru456").execute().body().isSuccessful());
        assertFalse(TestBackend.service().login(phone, "lama123").execute().body().isSuccessful());
    }

    @Test
    public void passwordFormErrorsAndWrongOldPassword() throws Exception {
        String phone = TestBackend.newCustomer("lama123");
        TestBackend.signIn(phone, "lama123");
        Activity a = open(R.id.rl_edit_password);
        String empty = a.getString(R.string.error_field_empty);
        // Each call leaves exactly one field empty, so each error shown can be pinned to that
        // field.
        fill(a, "", "baru456", "baru456");
        assertEquals(empty, error(a, R.id.et_old_password));
        fill(a, "lama123", "", "baru456");
        assertEquals(empty, error(a, R.id.et_new_password));
        fill(a, "lama123", "baru456", "");
        assertEquals(empty, error(a, R.id.et_confirm_password));
        // All fields are filled but the two new passwords differ. The error goes on the confirm
        // field.
        fill(a, "lama123", "baru456", "baru789");
        assertEquals(a.getString(R.string.error_confirm_password_to_be_same), error(a, R.id.et_confirm_password));
        // Form validation passes and only the backend rejects the old password. No toast was shown
        // before, so waiting for any text waits for this reply.
        fill(a, "salah", "baru456", "baru456");
        TestBackend.idleUntil(() -> !toast().isEmpty());
        assertEquals("Password lama salah", toast());
        // The mismatch error from the previous fill no longer shows on the confirm field.
        assertNull(error(a, R.id.et_confirm_password));
        // The failed change keeps the screen open and the backend password unchanged.
        assertFalse(a.isFinishing());
        assertTrue(TestBackend.service().login(phone, "lama123").execute().body().isSuccessful());
    }

    @Test
    public void showsAboutDisclaimerAndTerms() {
        TestBackend.signIn();
        MainActivity main = settings();
        // Each pair is a settings row and the string resource its screen shows.
        int[][] pages = {{R.id.rl_about, R.string.about_text}, {R.id.rl_disclaimer, R.string.disclaimer_text_konsumen},
                {R.id.rl_tos, R.string.tos_text}};
        for (int[] page : pages) {
            Activity a = open(main, page[0]);
            String text = ((TextView) a.findViewById(R.id.tv_content)).getText().toString();
            // The screen renders the resource as HTML, so the expected text goes through
            // Html.fromHtml too.
            assertEquals(Html.fromHtml(a.getString(page[1])).toString(), text);
            // Guards against an empty resource matching an empty view.
            assertTrue(text.length() > 20);
        }
    }

    @Test
    public void logsOutOnlyAfterYa() {
        String id = TestBackend.signIn(TestBackend.newCustomer("sandi1"), "sandi1").getUserId();
        MainActivity main = settings();
        SessionManager session = new SessionManager(main);
        // Pressing the negative button must start nothing, keep the session and keep the local
        // user.
        answer(main, R.id.rl_logout, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(session.isLoggedIn());
        assertNotNull(DBController.getInstance().getUser(id));

        answer(main, R.id.rl_logout, DialogInterface.BUTTON_POSITIVE);
        // The positive button does the logout that assertLoggedOut checks.
        assertLoggedOut(main, session, id);
    }

    @Test
    public void deletesAccount() throws Exception {
        String phone = TestBackend.newCustomer("sandi1");
        String id = TestBackend.signIn(phone, "sandi1").getUserId();
        MainActivity main = settings();
        SessionManager session = new SessionManager(main);
        answer(main, R.id.rl_deactivate, DialogInterface.BUTTON_POSITIVE);
        // Deactivation finishes only after the backend replies, so the test waits for the session
        // to end.
        TestBackend.idleUntil(() -> !session.isLoggedIn());
        assertLoggedOut(main, session, id);
        // A deactivated account can no longer log in.
        assertFalse(TestBackend.service().login(phone, "sandi1").execute().body().isSuccessful());
    }

    @Test
    public void anErrorStatusShowsTheConnectionError() {
        TestBackend.signIn();
        // TestBackend.failAt is given the request path to fail. Each loop opens a fresh settings
        // screen and then the province form, which must toast the connection error.
        for (String failing : new String[]{"province", "city"}) {
            TestBackend.failAt(failing);
            connectionError(open(R.id.rl_edit_province));
        }
        TestBackend.failAt("customer/deactivate");
        MainActivity main = settings();
        answer(main, R.id.rl_deactivate, DialogInterface.BUTTON_POSITIVE);
        connectionError(main);
        // A failed deactivation keeps the session and starts no login screen.
        assertTrue(new SessionManager(main).isLoggedIn());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static void connectionError(Activity a) {
        // Waits for the connection-error toast and then resets the toasts, so the next wait cannot
        // be met by this one.
        TestBackend.idleUntil(() -> a.getString(R.string.message_error_connection).equals(toast()));
        ShadowToast.reset();
    }

    private static void assertLoggedOut(Activity main, SessionManager session, String id) {
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Masks the intent's flags down to these two, so other flags don't matter. Both must be
        // set, so the login screen starts on a cleared task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                login.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertFalse(session.isLoggedIn());
        // The local user record must be gone as well as the session.
        assertNull(DBController.getInstance().getUser(id));
    }

    private static void answer(Activity main, int row, int button) {
        click(main.findViewById(row));
        // The dialog the row click just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(button));
        // Either button must close the dialog.
        assertFalse(dialog.isShowing());
    }

    private static void fill(Activity a, String old, String pw, String confirm) {
        ((EditText) a.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_password)).setText(pw);
        ((EditText) a.findViewById(R.id.et_confirm_password)).setText(confirm);
        click(a.findViewById(R.id.btn_save));
    }

    private static String error(Activity a, int field) {
        CharSequence e = ((EditText) a.findViewById(field)).getError();
        // Null when the field shows no error.
        return e == null ? null : e.toString();
    }

    private static RecyclerView rows(Activity a, int count) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_category);
        TestBackend.idleUntil(() -> {
            // Rows are attached only through a layout pass, so each poll measures with spec 0
            // (unspecified) and lays out into 1080×5000. The wait ends once exactly count rows are
            // attached.
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 5000);
            return rv.getChildCount() == count;
        });
        return rv;
    }

    private static boolean checked(RecyclerView rv, int row) {
        // The row index is a child index. It matches the adapter position only while all rows are
        // attached, which rows() has ensured.
        return ((CheckBox) rv.getChildAt(row).findViewById(R.id.cb_subscribed)).isChecked();
    }

    private static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        // Gives an empty string instead of null when no toast was shown, so callers can use
        // equals, startsWith and isEmpty directly.
        return text == null ? "" : text;
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private MainActivity settings() {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // Tab 3 holds the rows these tests click. The looper is idled so the tab switch has taken
        // effect before the rows are looked up.
        main.mBottomBar.getTabAt(3).select();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private <T extends Activity> T start(ActivityController<T> controller) {
        opened.add(0, controller);
        // setup() takes the activity through create, start and resume before it is returned.
        return controller.setup().get();
    }

    private Activity open(Activity from, int row) {
        click(from.findViewById(row));
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class named in the intent is loaded and built with that same intent, so its
            // extras reach the new activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return start(Robolectric.buildActivity(cls, next));
        } catch (ClassNotFoundException e) {
            // A class that can't be loaded fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    private Activity open(int row) {
        // Builds a new MainActivity on every call.
        return open(settings(), row);
    }
}
