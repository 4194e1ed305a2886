/*
 * Tests registration: phone and password with SMS permissions, then province and city, then a code
 * sent by SMS, ending at MainActivity, which sends the new customer on to the profile-completion
 * screen. Each test starts a fresh backend, clears the local database and uses a new phone number.
 * stepOne is shared to reach step two, and the error test uses TestBackend.failAt to make chosen
 * endpoints fail. Each call to failAt replaces the previous set, so it walks the failure dialogs
 * step by step.
 */
package com.solnofen.opa.view.register;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.City;
import com.solnofen.opa.receiver.SmsReceiverTest;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.login.LoginActivity;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.onboard.step1.CompleteProfileActivity;
import com.solnofen.opa.view.register.step2.ProvinceAdapter;
import com.solnofen.opa.view.register.step3.PhoneVerificationFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.OpaServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private OpaServer server;
    private String phone;

    @Before
    public void setUp() {
        server = TestBackend.start();
        // Clears local data, so the user read back later can only come from this registration.
        DBController.getInstance().clearAll();
        // Appends up to eight digits of nanoTime; 123456789012 gives 56789012, so "089756789012",
        // while a small remainder such as 42 gives the shorter "089742".
        phone = "0897" + (System.nanoTime() % 100000000);
    }

    /**
     * The result type is inferred from the assignment, so a wrong type fails with
     * ClassCastException at the caller.
     */
    private static <T extends View> T view(RegisterActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Null until a snackbar is shown, which lets idleUntil polls wait for one.
     */
    private static String snackbar(RegisterActivity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Step 1: phone and password, then the SMS permissions asked and granted. */
    private RegisterActivity stepOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register_here).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // Waits until the fragment has put the phone field on screen.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.et_phone) != null);
        ((EditText) view(activity, R.id.et_phone)).setText(phone);
        ((EditText) view(activity, R.id.et_password)).setText("sandi123");
        view(activity, R.id.btn_register).performClick();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Consumes the permission screen's intent, so later reads see only what the app starts.
        shadowOf(activity).getNextStartedActivity(); // the system's permission screen
        // Exactly these two permissions are expected, in this order.
        assertEquals(asList(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS),
                asList(request.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Step two is showing once the province spinner exists.
        TestBackend.idleUntil(() -> activity.findViewById(R.id.sp_province) != null);
        return activity;
    }

    @Test
    public void registersInThreeStepsAndSendsTheNewCustomerToOnboarding() {
        RegisterActivity activity = stepOne();
        Spinner provinces = view(activity, R.id.sp_province);
        Spinner cities = view(activity, R.id.sp_city);
        TestBackend.idleUntil(() -> provinces.getCount() > 1);
        // Province "31" is chosen by id through the adapter; the city list loads only after that.
        provinces.setSelection(((ProvinceAdapter) provinces.getAdapter()).getPositionById("31"));
        TestBackend.idleUntil(() -> cities.getCount() > 1);
        cities.setSelection(1);
        ShadowLooper.idleMainLooper();
        view(activity, R.id.btn_next).performClick();

        // Step 3: the code arrives by SMS and fills itself in.
        TestBackend.idleUntil(() -> server.lastSms(phone) != null && snackbar(activity) != null);
        // The receiver fills the code in, and the code is sent without a tap.
        SmsReceiverTest.deliver(server.lastSms(phone));
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The filled field must hold the backend's last code for this phone.
        assertEquals(server.lastCode(phone), ((EditText) view(activity, R.id.et_code)).getText().toString());

        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        SessionManager session = new SessionManager(activity);
        // Registration leaves a user id in the session, the onboarding flag set, and the same user
        // in the local database.
        assertFalse(session.getUserId().isEmpty());
        assertTrue(session.getOnBoardStatus());
        assertEquals(session.getUserId(), DBController.getInstance().getUser(session.getUserId()).getUserId());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // MainActivity finishes at once and starts the profile-completion screen.
        assertTrue(mainActivity.isFinishing());
        assertEquals(CompleteProfileActivity.class.getName(),
                shadowOf(mainActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void takenNumberDisablesTheButtonUntilTheNumberChanges() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TestBackend.idleUntil(() -> activity.findViewById(R.id.et_phone) != null);
        EditText phoneField = view(activity, R.id.et_phone);
        phoneField.requestFocus();
        // The number is already registered, and the check runs when focus leaves the field.
        phoneField.setText(TestBackend.PHONE);
        view(activity, R.id.et_password).requestFocus();
        TestBackend.idleUntil(() -> phoneField.getError() != null);

        assertEquals("Nomor telepon sudah terdaftar", phoneField.getError().toString());
        assertFalse(view(activity, R.id.btn_register).isEnabled());
        // Changing the number enables the button again without waiting for the backend.
        phoneField.setText(phone);
        assertTrue(view(activity, R.id.btn_register).isEnabled());
    }

    @Test
    public void wrongCodeAndBackendRefusalShowTheirMessages() {
        RegisterActivity activity = stepOne();
        // No province or city chosen: the backend refuses the registration.
        view(activity, R.id.btn_next).performClick();
        TestBackend.idleUntil(() -> server.lastSms(phone) != null && snackbar(activity) != null);

        EditText code = view(activity, R.id.et_code);
        code.setText("12345");
        view(activity, R.id.btn_send).performClick();
        TestBackend.idleUntil(() -> "Kode verifikasi salah".equals(snackbar(activity)));

        // With the right code, the refusal's message shows and no session is saved.
        code.setText(server.lastCode(phone));
        view(activity, R.id.btn_send).performClick();
        TestBackend.idleUntil(() -> "Provinsi atau kota tidak dikenal".equals(snackbar(activity)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", new SessionManager(activity).getUserId());
        // The activity stays on the verification fragment.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_container)
                instanceof PhoneVerificationFragment);
    }

    @Test
    public void anErrorStatusShowsTheConnectionErrorOnEachStep() {
        // Step 1: the number check fails, and fails again once the screen is left.
        TestBackend.failAt("customer/check_phone");
        // Kept as a controller, so this first screen can be destroyed before step two starts.
        ActivityController<RegisterActivity> left = Robolectric.buildActivity(RegisterActivity.class).setup();
        TestBackend.idleUntil(() -> left.get().findViewById(R.id.et_phone) != null);
        EditText phoneField = view(left.get(), R.id.et_phone);
        phoneField.requestFocus();
        phoneField.setText(phone);
        view(left.get(), R.id.et_password).requestFocus();
        TestBackend.idleUntil(() -> left.get().getString(R.string.message_error_connection).equals(ShadowToast.getTextOfLatestToast()));
        // Another focus round trip sends the number check again while it still fails.
        phoneField.requestFocus();
        view(left.get(), R.id.et_password).requestFocus();
        left.pause().stop().destroy();

        // Step 2: the provinces fail, then the cities.
        TestBackend.failAt("province");
        // stepOne reaches step two, where the province load fails with a dialog.
        RegisterActivity activity = stepOne();
        AlertDialog failed = connectionFailed();
        // The positive button reloads provinces, which now succeed because only the city endpoint
        // is set to fail.
        TestBackend.failAt("city");
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Spinner provinces = view(activity, R.id.sp_province);
        TestBackend.idleUntil(() -> provinces.getCount() > 1);
        provinces.setSelection(((ProvinceAdapter) provinces.getAdapter()).getPositionById("31"));
        // Choosing a province loads its cities, which fail; the negative button closes that
        // dialog.
        connectionFailed().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Step 3: the code request fails; Batal goes back to step 2, which keeps the chosen city.
        TestBackend.failAt("verification/request");
        // Cities load now, because the failing set no longer contains the city endpoint.
        provinces.setSelection(((ProvinceAdapter) provinces.getAdapter()).getPositionById("32"));
        Spinner cities = view(activity, R.id.sp_city);
        TestBackend.idleUntil(() -> cities.getCount() > 1);
        cities.setSelection(2);
        ShadowLooper.idleMainLooper();
        // Keeps the chosen city's id, to check it survives the return from step three.
        String city = ((City) cities.getSelectedItem()).getCityId();
        view(activity, R.id.btn_next).performClick();
        // The code request fails, and the negative button leads back to step two.
        connectionFailed().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Waits 1.5 s of real time with the looper idling before the next step.
        idleFor(1500);
        TestBackend.failAt("verification/check", "customer/fcm_token");
        view(activity, R.id.btn_next).performClick();
        // Back on step two, the activity still holds the city chosen before.
        assertEquals(city, activity.city);

        // The code check fails, then passes; the token request after registering fails.
        TestBackend.idleUntil(() -> server.lastSms(phone) != null && snackbar(activity) != null);
        ((EditText) view(activity, R.id.et_code)).setText(server.lastCode(phone));
        view(activity, R.id.btn_send).performClick();
        // The code check fails; the failing set then keeps only the token request, so the retry
        // passes.
        failed = connectionFailed();
        TestBackend.failAt("customer/fcm_token");
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        idleFor(2000);
        // The failed token request still leads to MainActivity with the session saved.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(new SessionManager(activity).getUserId().isEmpty());
    }

    /**
     * Waits until the latest dialog is a showing AlertDialog and returns it.
     */
    private static AlertDialog connectionFailed() {
        TestBackend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Waits by real clock while idling; with 2000, polling ends once currentTimeMillis passes
     * start plus 2000.
     */
    private static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        TestBackend.idleUntil(() -> System.currentTimeMillis() > end);
    }
}
