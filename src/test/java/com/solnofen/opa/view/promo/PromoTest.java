/*
 * Tests the promo screen against TestBackend: the promo list, activating a code, an unknown code,
 * and failed requests. activate types a code, taps activate and polls until the latest toast shows
 * the expected reply. useDiscount asks the backend for merchant detail, to see whether activation
 * took effect server-side. The one test that opens MainActivity keeps its controller in a field so
 * tearDown can destroy it.
 */
package com.solnofen.opa.view.promo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.User;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.main.profile.ProfileTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /**
     * Null unless a test opened the profile tab, which tearDown checks before destroying.
     */
    ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Pending posts run before the activity is torn down.
        ShadowLooper.idleMainLooper();
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void activate(PromoActivity promo, String code, String reply) {
        ((EditText) promo.findViewById(R.id.et_promo_code)).setText(code);
        promo.findViewById(R.id.btn_activate).performClick();
        // The reply arrives asynchronously, so the wait is on the toast text, not on the click.
        TestBackend.idleUntil(() -> reply.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static boolean useDiscount(User user) throws Exception {
        // Reads the discount flag of merchant "2" for this user from the backend.
        return TestBackend.service().getMerchantDetail("2", user.getUserId()).execute().body().getObject().isUse_discount();
    }

    @Test
    public void listsThePromosAndActivatesACode() throws Exception {
        User user = TestBackend.signIn(TestBackend.newCustomer("rahasia1"), "rahasia1");
        controller = ProfileTest.openProfileTab(false);
        controller.get().findViewById(R.id.rl_edit_promo).performClick();
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class,
                shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        LinearLayout promos = (LinearLayout) promo.findViewById(R.id.ll_promo_container);
        // The four rows appear only after the list request returns.
        TestBackend.idleUntil(() -> promos.getChildCount() == 4);
        assertEquals("Harga Hemat Sembako",
                ((TextView) promos.getChildAt(0).findViewById(R.id.tv_promo_name)).getText().toString());
        assertEquals(View.GONE, promo.findViewById(R.id.tv_empty).getVisibility());
        // The flag must go from false to true, showing the code took effect on the backend.
        assertFalse(useDiscount(user));

        activate(promo, "hemat10", "Kode promo berhasil diaktifkan");
        assertTrue(useDiscount(user));
    }

    @Test
    public void anUnknownCodeShowsTheBackendsMessage() {
        TestBackend.signIn();
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        // The message shown is the backend's reply for an unknown code.
        activate(promo, "BUKANKODE", "Kode promo tidak valid");
    }

    @Test
    public void errorStatusesShowTheConnectionError() {
        TestBackend.signIn();
        // Both the list load and the activation request fail.
        TestBackend.failAt("promo", "promo/activate");
        PromoActivity promo = Robolectric.buildActivity(PromoActivity.class).setup().get();
        String error = promo.getString(R.string.message_error_connection);
        // The failed list load already shows the error; resetting toasts makes the next wait need
        // a new toast from the activation.
        TestBackend.idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        activate(promo, "hemat10", error);
    }
}
