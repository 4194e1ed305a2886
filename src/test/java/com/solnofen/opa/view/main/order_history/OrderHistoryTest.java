/*
 * Checks the order history tab of MainActivity: orders created through OrderSupport land in the
 * four status tabs, an empty page shows its message, and an error status or no connection shows a
 * tap-to-retry message that reloads when tapped. The public static helpers open the history tab
 * and wait for the pager's adapter, wait for a page's view, and read rows and text. Every wait
 * goes through TestBackend.idleUntil, so a condition that never holds fails the test in that
 * helper.
 */
package com.solnofen.opa.view.main.order_history;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.config.OrderStatus;
import com.solnofen.opa.util.DBController;
import com.solnofen.opa.util.DataUtil;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.order.OrderSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.solnofen.opa.TestBackend.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderHistoryTest {

    /**
     * Selects bottom tab 1 and waits until the pager has an adapter, since pages can only be
     * looked up through it.
     */
    public static ViewPager openHistory(MainActivity main) {
        main.mBottomBar.getTabAt(1).select();
        ViewPager pager = main.findViewById(R.id.view_pager);
        idleUntil(() -> pager.getAdapter() != null);
        return pager;
    }

    /**
     * Selects the tab first and then waits until that tab's fragment has a view, because the pager
     * creates page views only once they are selected or next to the selected one.
     */
    public static View page(ViewPager pager, int tab) {
        pager.setCurrentItem(tab);
        idleUntil(() -> ((OrderHistoryTabAdapter) pager.getAdapter()).getItem(tab).getView() != null);
        return ((OrderHistoryTabAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static RecyclerView list(View page) {
        return page.findViewById(R.id.rv_order_history);
    }

    @Test
    public void ordersShowInTheTabsOfTheirStatus() throws Exception {
        // Three orders for a new customer: one left waiting, one cancelled through the service,
        // and one whose stored row is set to processed with id_pemilik "0".
        String userId = OrderSupport.newCustomer().getUserId();
        String waiting = OrderSupport.order(userId, "2", "204", 10, 3000);
        String cancelled = OrderSupport.order(userId, "6", "602", 1, 20000);
        TestBackend.service().cancelOrder(cancelled, userId, "6").execute();
        String taken = OrderSupport.order(userId, "2", "205", 1, 3500);
        OrderSupport.row("order", "id_order", taken).addProperty("status", OrderStatus.ORDER_PROCESSED);
        OrderSupport.row("order", "id_order", taken).addProperty("id_pemilik", "0");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = openHistory(main);
        // Waits until three charges are stored locally, one per order, before reading the tabs.
        idleUntil(() -> DBController.getInstance().getCharges().size() == 3);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        String[] titles = {"Baru", "Diproses", "Selesai", "Batal"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        View row = list(page(pager, 0)).getChildAt(0);
        assertEquals(1, list(page(pager, 0)).getAdapter().getItemCount());
        assertEquals("Minimarket Sumber Rejeki", text(row, R.id.tv_merchant_name));
        assertEquals(DataUtil.getFormattedDateTime(OrderSupport.row("order", "id_order", waiting)
                .get("tanggal_order").getAsString()), text(row, R.id.tv_date_time));
        assertEquals(DataUtil.toRupiahFormat("32000"), text(row, R.id.tv_total_price));
        assertEquals("Menunggu respon dari pemilik usaha", text(row, R.id.tv_status));
        // The processed order, whose owner id was set to "0", must show the deleted-shop label in
        // the second tab.
        assertEquals("Toko Dihapus", text(list(page(pager, 1)).getChildAt(0), R.id.tv_merchant_name));
        assertEquals(View.VISIBLE, page(pager, 2).findViewById(R.id.ll_empty).getVisibility());
        assertEquals("Belum ada order yang selesai.\nBeli ke toko tetangga? Pakai OPA.", text(page(pager, 2), R.id.tv_empty));
        assertEquals("Dibatalkan", text(list(page(pager, 3)).getChildAt(0), R.id.tv_status));
    }

    @Test
    public void anErrorStatusOnTheChargesAndTheOrdersShowsTheConnectionError() throws Exception {
        OrderSupport.newCustomer();
        // Both the charges and the orders requests get an error status, so opening the tab must
        // show the tap-to-retry message.
        TestBackend.failAt("charge", "order");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.mBottomBar.getTabAt(1).select();
        TextView error = main.findViewById(R.id.tv_error);
        idleUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.message_error_connection_tap_to_retry), error.getText().toString());
    }

    @Test
    public void withoutConnectionTheMessageShowsAndATapLoadsAgain() throws Exception {
        OrderSupport.newCustomer();
        MainActivity main;
        // The unreachable address is set inside try so that finally puts the backend back with
        // TestBackend.start even if an assertion fails; the tap on the error after that must load
        // again and show tab 0's empty message for this customer.
        System.setProperty("opa.api.url", "http://127.0.0.1:1/");
        try {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.mBottomBar.getTabAt(1).select();
            TextView error = main.findViewById(R.id.tv_error);
            idleUntil(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(main.getString(R.string.message_error_connection_tap_to_retry), error.getText().toString());
        } finally {
            TestBackend.start();
        }
        main.findViewById(R.id.tv_error).performClick();
        ViewPager pager = openHistory(main);
        assertEquals("Belum ada order baru yang masuk.\nBeli ke toko tetangga? Pakai OPA.", text(page(pager, 0), R.id.tv_empty));
        assertEquals(View.GONE, main.findViewById(R.id.tv_error).getVisibility());
    }
}
