/*
 * Walks the three-step password reset screens under Robolectric against the test backend, which
 * setUp starts while also clearing the local database before each test. Each test builds a screen,
 * fills fields with type and presses buttons with click. It then uses next to wait for the screen
 * that the current one started, check its class and build it from the same intent. Failures are
 * read as toasts through connectionError or as field errors through error. TestBackend.failAt
 * makes backend paths answer with an error status and TestBackend.start undoes that, so where
 * those calls sit relative to each click decides which request fails.
 */
package com.solnofen.opa.view.forgot_password;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.view.forgot_password.step1.ForgotPasswordActivity;
import com.solnofen.opa.view.forgot_password.step2.VerifyForgotPasswordActivity;
import com.solnofen.opa.view.forgot_password.step3.NewPasswordActivity;
import com.solnofen.opa.view.login.LoginActivity;
import com.solnofen.opa.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.OpaServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * Kept from setUp so the tests can read, through lastCode, the verification code the backend
     * issued for a phone instead of hard-coding one.
     */
    private OpaServer server;

    @Before
    public void setUp() {
        // The backend must be up before any activity sends a request, and clearing the database
        // keeps a user stored by an earlier test from affecting this one.
        server = TestBackend.start();
        DBController.getInstance().clearAll();
    }

    /**
     * Sets the whole text in one call; the view with that id must be an EditText or the cast
     * throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ButterKnife takes one click until the main looper has run again. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Waits with peek, which leaves the intent queued, then takes it with getNextStartedActivity,
     * asserts its target is cls and builds that activity from the same intent so its extras reach
     * the next screen; a wrong class fails here.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        TestBackend.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Returns null when the field has no error set, so assertEquals can compare the result
     * directly with a string resource or a null.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void resetPasswordThenSignInWithTheNewOne() {
        // The customer starts with the old password "lama123"; the flow then goes from login, to
        // the three reset steps, back to login and on to the main screen.
        String phone = TestBackend.newCustomer("lama123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgot_password);
        ForgotPasswordActivity step1 = next(login, ForgotPasswordActivity.class);
        type(step1, R.id.et_phone, phone);
        click(step1, R.id.btn_send);

        VerifyForgotPasswordActivity step2 = next(step1, VerifyForgotPasswordActivity.class);
        // The code only exists once step one has succeeded, so it is read after next has seen step
        // two start.
        type(step2, R.id.et_code, server.lastCode(phone));
        click(step2, R.id.btn_send);

        NewPasswordActivity step3 = next(step2, NewPasswordActivity.class);
        type(step3, R.id.et_new_password, "baru456");
        type(step3, R.id.et_confirm_password, "baru456");
        click(step3, R.id.btn_save);

        // Reaching MainActivity after signing in with "baru456" shows the backend saved the new
        // password, not just that the screen closed.
        LoginActivity again = next(step3, LoginActivity.class);
        type(again, R.id.et_phone, phone);
        type(again, R.id.et_password, "baru456");
        click(again, R.id.btn_login);
        next(again, MainActivity.class);
    }

    @Test
    public void unknownPhoneAndWrongCodeAreRefused() {
        String phone = TestBackend.newCustomer("lama123");
        ForgotPasswordActivity step1 = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // This number is never registered by the test, so step one must refuse it with a toast and
        // start no screen.
        type(step1, R.id.et_phone, "0811000000009");
        click(step1, R.id.btn_send);
        TestBackend.idleUntil(() -> "Nomor HP tidak terdaftar".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step1).getNextStartedActivity());

        type(step1, R.id.et_phone, phone);
        click(step1, R.id.btn_send);
        VerifyForgotPasswordActivity step2 = next(step1, VerifyForgotPasswordActivity.class);
        // A code typed by hand rather than read from the server, expected to be rejected by the
        // check.
        type(step2, R.id.et_code, "12345");
        click(step2, R.id.btn_send);
        TestBackend.idleUntil(() -> "Kode verifikasi salah".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(step2).getNextStartedActivity());
    }

    @Test
    public void anErrorStatusShowsTheConnectionErrorOnEachStep() {
        String phone = TestBackend.newCustomer("lama123");
        ForgotPasswordActivity step1 = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // With no paths given, failAt here makes step one's request fail; TestBackend.start below
        // restores normal answers before the retry on the same screen.
        TestBackend.failAt();
        type(step1, R.id.et_phone, phone);
        click(step1, R.id.btn_send);
        connectionError(step1);
        assertNull(shadowOf(step1).getNextStartedActivity());

        TestBackend.start();
        click(step1, R.id.btn_send);
        VerifyForgotPasswordActivity step2 = next(step1, VerifyForgotPasswordActivity.class);
        TestBackend.failAt();
        click(step2, R.id.tv_resend_code);
        connectionError(step2);
        type(step2, R.id.et_code, server.lastCode(phone));
        // The send button on step two is failed twice, first at verification/check and then, with
        // the check passing, at customer/forgot_password, so each request behind the button must
        // show the connection error and start nothing.
        TestBackend.failAt("verification/check");
        click(step2, R.id.btn_send);
        connectionError(step2);
        TestBackend.failAt("customer/forgot_password");
        click(step2, R.id.btn_send);
        connectionError(step2);
        assertNull(shadowOf(step2).getNextStartedActivity());

        // Built without an intent, so step three runs without any extras that step two would pass.
        NewPasswordActivity step3 = Robolectric.buildActivity(NewPasswordActivity.class).setup().get();
        TestBackend.failAt();
        type(step3, R.id.et_new_password, "baru456");
        type(step3, R.id.et_confirm_password, "baru456");
        click(step3, R.id.btn_save);
        connectionError(step3);
        assertNull(shadowOf(step3).getNextStartedActivity());
    }

    /**
     * Resets the recorded toasts after the match; without it, the next call would match this same
     * toast at once and not wait for a new one.
     */
    private static void connectionError(Activity activity) {
        TestBackend.idleUntil(() -> activity.getString(R.string.message_error_connection).equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void emptyAndMismatchedPasswordsShowOnTheirFields() {
        NewPasswordActivity step3 = Robolectric.buildActivity(NewPasswordActivity.class).setup().get();
        String empty = step3.getString(R.string.error_field_empty);

        // Each click leaves the earlier field filled, so the checks are met in order: empty new
        // password, then empty confirmation, then "beda789" not matching "baru456".
        click(step3, R.id.btn_save);
        assertEquals(empty, error(step3, R.id.et_new_password));

        type(step3, R.id.et_new_password, "baru456");
        click(step3, R.id.btn_save);
        assertEquals(empty, error(step3, R.id.et_confirm_password));

        type(step3, R.id.et_confirm_password, "beda789");
        click(step3, R.id.btn_save);
        assertEquals(step3.getString(R.string.error_confirm_password_to_be_same), error(step3, R.id.et_confirm_password));
        assertNull(shadowOf(step3).getNextStartedActivity());
    }
}
