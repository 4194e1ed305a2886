/*
 * Tests the confirmation step of ordering. The screen is reached through the delivery step with
 * the home address; it shows the customer, shop, items and costs, and its process button places
 * the order. On success the order detail opens and the cart is emptied; on an error status a
 * connection message shows and the screen stays. Products out of stock are reported, and the shop
 * page then marks them empty. Each test fills the cart before calling toConfirmation, which needs
 * the cart and a signed-in customer to exist.
 */
package com.solnofen.opa.view.order.step2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.model.Merchant;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.view.cart.CartActivity;
import com.solnofen.opa.view.merchant.profile.MerchantProfileActivity;
import com.solnofen.opa.view.order.OrderSupport;
import com.solnofen.opa.view.order.step1.DeliveryAddressActivity;
import com.solnofen.opa.view.order_detail.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.solnofen.opa.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    /**
     * Reads the text of a TextView on the activity; the cast throws if the id belongs to another
     * kind of view.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Home address, Lanjut, Ya. */
    public static ConfirmOrderActivity toConfirmation() {
        DeliveryAddressActivity delivery = Robolectric.buildActivity(DeliveryAddressActivity.class).setup().get();
        delivery.findViewById(R.id.btn_next).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The confirmation is launched only after the fee and charges have been fetched, so this
        // waits for the started intent.
        idleUntil(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        // Built from the delivery step's intent so that it receives the NewOrder parcel.
        return Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(delivery).getNextStartedActivity()).setup().get();
    }

    @Test
    public void confirmedOrderIsPlacedItsDetailOpensAndTheCartIsEmpty() throws Exception {
        OrderSupport.fillCart(OrderSupport.newCustomer().getUserId(), "1", "101", 2, "102", 1);
        ConfirmOrderActivity confirm = toConfirmation();
        assertEquals("Sari Dewi", text(confirm, R.id.tv_name));
        assertEquals("Jl. Kebon Sirih No. 1", text(confirm, R.id.tv_address));
        assertEquals("Warung Nasi Bu Tini", text(confirm, R.id.tv_merchant_name));
        // One row for each distinct product in the cart, here products 101 and 102.
        assertEquals(2, ((ViewGroup) confirm.findViewById(R.id.ll_order_item_container)).getChildCount());
        assertEquals("Administrasi Aplikasi: " + DataUtil.toRupiahFormat("2000"), text(confirm, R.id.tv_charge));
        assertEquals("Ongkos Kirim Toko: Gratis", text(confirm, R.id.tv_fee));
        // The total of 42000 is the items plus the 2000 application charge, since the shop fee is
        // free, so the items come to 40000.
        assertEquals(DataUtil.toRupiahFormat("42000"), text(confirm, R.id.tv_total_price));

        confirm.findViewById(R.id.btn_process).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The success toast is checked once the detail has been launched.
        assertEquals("Order berhasil", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        idleUntil(() -> !text(detail, R.id.tv_total_price).isEmpty());
        // The detail loads from the backend, so the test waits for its total, which must match the
        // confirmation's.
        assertEquals(DataUtil.toRupiahFormat("42000"), text(detail, R.id.tv_total_price));

        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // A placed order clears the cart, so a newly built cart screen shows its empty view and a
        // zero total.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(DataUtil.toRupiahFormat("0"), text(cart, R.id.tv_total_price));
    }

    @Test
    public void anErrorStatusOnTheOrderShowsTheConnectionError() throws Exception {
        OrderSupport.fillCart(OrderSupport.newCustomer().getUserId(), "1", "101", 1);
        ConfirmOrderActivity confirm = toConfirmation();
        // This is set only after toConfirmation returns, so the delivery step's fee and charge
        // requests have already run.
        TestBackend.failAt("order/new");
        confirm.findViewById(R.id.btn_process).performClick();
        idleUntil(() -> confirm.getString(R.string.message_error_connection).equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is closed and no detail is launched.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(confirm).getNextStartedActivity());
    }

    @Test
    public void productsShortOfStockAreReportedAndTheShopsListsShowTheirStock() throws Exception {
        // A second customer who will take the stock from under the first one.
        String rival = TestBackend.signIn(TestBackend.newCustomer("saingan1"), "saingan1").getUserId();
        String userId = OrderSupport.newCustomer().getUserId();
        Merchant shop = OrderSupport.fillCart(userId, "6", "603", 2);
        ActivityController<MerchantProfileActivity> shopPage = Robolectric.buildActivity(MerchantProfileActivity.class,
                new Intent().putExtra("arg.merchant", shop)).setup();
        // The shop's product list loads asynchronously. While the croissant is in stock, its row
        // shows the quantity picker.
        idleUntil(() -> croissantRow(shopPage.get()) != null);
        assertEquals(View.VISIBLE, croissantRow(shopPage.get()).findViewById(R.id.number_picker).getVisibility());
        // The shop page is paused and stopped so that resuming it later reloads the list.
        shopPage.pause().stop();

        // The rival orders 6 of product 603 at 22000 each, after which the cart's 2 of the same
        // product are reported out of stock below.
        String taken = OrderSupport.order(rival, "6", "603", 6, 22000);
        try {
            ConfirmOrderActivity confirm = toConfirmation();
            confirm.findViewById(R.id.btn_process).performClick();
            // Waits for a second toast. The latest one lists each product short of stock on its
            // own line after a dash.
            idleUntil(() -> ShadowToast.shownToastCount() == 2);
            assertEquals("Stok produk berikut habis:\n- Croissant Mentega\n", ShadowToast.getTextOfLatestToast());

            shopPage.start().resume();
            idleUntil(() -> croissantRow(shopPage.get()).findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
            // After resuming, the row shows its empty label and hides the picker.
            assertEquals(View.GONE, croissantRow(shopPage.get()).findViewById(R.id.number_picker).getVisibility());
        } finally {
            // Runs even when an assertion fails, so the rival's order is always withdrawn.
            TestBackend.service().cancelOrder(taken, rival, "6").execute();
        }
    }

    /**
     * Finds the first view showing the product's name, then walks up its parents until it reaches
     * the view whose parent is a RecyclerView, which is the whole row. Returns null while no such
     * text is shown.
     */
    private static View croissantRow(MerchantProfileActivity shopPage) {
        ArrayList<View> names = new ArrayList<>();
        shopPage.getWindow().getDecorView().findViewsWithText(names, "Croissant Mentega", View.FIND_VIEWS_WITH_TEXT);
        View row = names.isEmpty() ? null : names.get(0);
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }
}
