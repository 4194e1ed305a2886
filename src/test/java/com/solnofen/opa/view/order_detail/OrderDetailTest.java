/*
 * Tests the order detail screen for an order placed through the backend. The order is opened from
 * the order history, its fields and contact actions are checked, and it is cancelled. Another test
 * places an order through the confirmation screen and checks that each row's count times price
 * adds up to the stored total. The remaining tests cover error statuses on loading and cancelling,
 * including tap-to-retry, and a cancel the backend refuses because the shop has already taken the
 * order.
 */
package com.solnofen.opa.view.order_detail;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.config.OrderStatus;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.order.OrderSupport;
import com.solnofen.opa.view.order.step2.ConfirmOrderActivity;
import com.solnofen.opa.view.order.step2.ConfirmOrderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.solnofen.opa.TestBackend.idleUntil;
import static com.solnofen.opa.view.main.order_history.OrderHistoryTest.list;
import static com.solnofen.opa.view.main.order_history.OrderHistoryTest.openHistory;
import static com.solnofen.opa.view.main.order_history.OrderHistoryTest.page;
import static com.solnofen.opa.view.main.order_history.OrderHistoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private String orderId;

    @Before
    public void setUp() throws Exception {
        // Every test starts with one order by a fresh customer: 10 of product 204 at 3000 from
        // shop 2. That makes the items 30000, plus the 2000 charge and no fee.
        orderId = OrderSupport.order(OrderSupport.newCustomer().getUserId(), "2", "204", 10, 3000);
    }

    /**
     * Builds the detail from the given intent and waits until the total is shown, which marks the
     * detail as loaded.
     */
    public static OrderDetailActivity open(Intent intent) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        View root = detail.findViewById(R.id.content);
        idleUntil(() -> !text(root, R.id.tv_total_price).isEmpty());
        return detail;
    }

    /**
     * Clicks a contact button, runs the looper, and returns the started intent's action and data
     * URI as one string so a single assertion can check both.
     */
    private static String started(OrderDetailActivity detail, int button) {
        detail.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return intent.getAction() + " " + intent.getData();
    }

    private static void cancel(OrderDetailActivity detail) {
        detail.findViewById(R.id.btn_cancel).performClick();
    }

    @Test
    public void detailFromTheHistoryShowsTheOrderContactsTheShopAndCancels() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = openHistory(main.get());
        // The order placed in setUp is the first row of the first history page.
        list(page(pager, 0)).getChildAt(0).findViewById(R.id.item_view).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Main is paused and stopped so that resuming it later makes the history reload.
        main.pause().stop();
        OrderDetailActivity detail = open(intent);
        View root = detail.findViewById(R.id.content);
        // The date is compared with the backend row's stored order date run through the same
        // formatter, so the test does not depend on when it runs.
        assertEquals(DataUtil.getFormattedDateTime(OrderSupport.row("order", "id_order", orderId)
                .get("tanggal_order").getAsString()), text(root, R.id.tv_order_date));
        assertEquals("Menunggu respon dari pemilik usaha", text(root, R.id.tv_status));
        assertEquals("Sari Dewi", text(root, R.id.tv_name));
        assertEquals("Jl. Kebon Sirih No. 1", text(root, R.id.tv_address));
        assertEquals("Pagar hijau", text(root, R.id.tv_note));
        assertEquals("Minimarket Sumber Rejeki", text(root, R.id.tv_merchant_name));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.ll_order_item_container)).getChildCount());
        assertEquals("Mi Goreng Instan", text(root, R.id.tv_product_name));
        assertEquals("Administrasi Aplikasi: " + DataUtil.toRupiahFormat("2000"), text(root, R.id.tv_charge));
        assertEquals("Ongkos Kirim Toko: Gratis", text(root, R.id.tv_fee));
        // 32000 is 10 × 3000 for the item plus the 2000 application charge, with the fee free.
        assertEquals(DataUtil.toRupiahFormat("32000"), text(root, R.id.tv_total_price));

        assertEquals(Intent.ACTION_DIAL + " tel:081322223333", started(detail, R.id.btn_call));
        assertEquals(Intent.ACTION_SENDTO + " smsto:081322223333", started(detail, R.id.btn_sms));
        // The map intent points at the shop's coordinates. Only the prefix is checked because a
        // query follows it.
        assertTrue(started(detail, R.id.btn_map).startsWith(Intent.ACTION_VIEW + " geo:-6.1702,106.831?q="));

        cancel(detail);
        // Cancelling is asynchronous, and the status text changes once the backend answers.
        idleUntil(() -> text(root, R.id.tv_status).equals("Dibatalkan"));
        assertEquals("Order berhasil dibatalkan", ShadowToast.getTextOfLatestToast());
        // A cancelled order no longer shows a cancel button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_cancel).getVisibility());

        detail.finish();
        main.start().resume();
        // After resuming, the history reloads. The order has left the first page, which now shows
        // its empty view, and is the only item on the fourth page.
        idleUntil(() -> pager.getAdapter() != null && list(page(pager, 3)).getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, page(pager, 0).findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void rowsOfAnOrderWithAPromoPricedItemAddUpToItsTotal() throws Exception {
        OrderSupport.fillCart(OrderSupport.newCustomer().getUserId(), "6", "601", 2, "602", 1);
        ConfirmOrderActivity confirm = ConfirmOrderTest.toConfirmation();
        confirm.findViewById(R.id.btn_process).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        OrderDetailActivity detail = open(shadowOf(confirm).getNextStartedActivity());
        ViewGroup rows = detail.findViewById(R.id.ll_order_item_container);
        int sum = 0;
        // Sums each row's count times its shown price. Every non-digit is removed from the
        // formatted price first, so currency signs and separators don't break parsing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            sum += Integer.parseInt(text(row, R.id.tv_count))
                    * Integer.parseInt(text(row, R.id.tv_product_price).replaceAll("\\D", ""));
        }
        // The promo-priced item must be shown at the price the backend used, or the sum would not
        // match the stored total of 50000.
        assertEquals(50000, OrderSupport.row("order", "id_order", detail.orderId).get("total").getAsInt());
        assertEquals(50000, sum);
    }

    @Test
    public void anErrorStatusOnLoadingOrCancellingShowsTheConnectionError() throws Exception {
        // Loading fails first, so the screen shows its error text instead of the detail.
        TestBackend.failAt("order/detail");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("arg.order_id", orderId)).setup().get();
        TextView error = detail.findViewById(R.id.tv_error);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.message_error_connection_tap_to_retry), error.getText().toString());

        TestBackend.failAt("order/cancel");
        // Tapping the error reloads and the detail now loads, while the cancel request is set to
        // fail.
        error.performClick();
        View root = detail.findViewById(R.id.content);
        idleUntil(() -> !text(root, R.id.tv_total_price).isEmpty());
        cancel(detail);
        // Waits for the cancel progress dialog to close before reading the snackbar.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(detail.getString(R.string.message_error_connection),
                ((TextView) detail.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // The failed cancel leaves the status unchanged.
        assertEquals("Menunggu respon dari pemilik usaha", text(root, R.id.tv_status));
    }

    @Test
    public void cancellingAnOrderTheShopHasTakenShowsTheBackendsMessage() throws Exception {
        OrderDetailActivity detail = open(new Intent().putExtra("arg.order_id", orderId));
        // The stored row is changed behind the open screen, which still shows the cancel button.
        // The backend therefore refuses the cancel, and its message appears in a snackbar.
        OrderSupport.row("order", "id_order", orderId).addProperty("status", OrderStatus.ORDER_PROCESSED);
        cancel(detail);
        idleUntil(() -> detail.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertEquals("Order tidak dapat dibatalkan karena sudah diproses",
                ((TextView) detail.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
    }
}
