/*
 * Drives the app's Firebase handling end to end against the test backend. statusChanged first
 * writes the new status and delivery estimate into the backend's order row. It then feeds a
 * matching data payload straight into the messaging service and reads back the notification posted
 * under id 1, so each call replaces the one before. The tests follow that notification's content
 * intent into the order detail screen and check that the order history pages refresh. They also
 * check that the instance-ID service uploads a fresh token only while a session exists.
 */
package com.solnofen.opa.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.solnofen.opa.R;
import com.solnofen.opa.TestBackend;
import com.solnofen.opa.config.OrderStatus;
import com.solnofen.opa.util.SessionManager;
import com.solnofen.opa.view.main.MainActivity;
import com.solnofen.opa.view.order.OrderSupport;
import com.solnofen.opa.view.order_detail.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.solnofen.opa.TestBackend.idleUntil;
import static com.solnofen.opa.view.main.order_history.OrderHistoryTest.list;
import static com.solnofen.opa.view.main.order_history.OrderHistoryTest.openHistory;
import static com.solnofen.opa.view.main.order_history.OrderHistoryTest.page;
import static com.solnofen.opa.view.main.order_history.OrderHistoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    /** The shop changes the order and the backend hands Firebase the message. */
    private static Notification statusChanged(String orderId, int status) throws Exception {
        // The backend row is changed before the message is delivered, so any screen that reloads
        // on the message reads the new status and estimate rather than the old ones.
        OrderSupport.row("order", "id_order", orderId).addProperty("status", status);
        OrderSupport.row("order", "id_order", orderId).addProperty("perkiraan_antar", "30 menit");
        // The bundle mirrors the message's data payload, where every value is a string, so the
        // integer status is converted.
        Bundle data = new Bundle();
        data.putString("from", "opa");
        data.putString("status", String.valueOf(status));
        data.putString("id_order", orderId);
        data.putString("nama_pemilik", "Minimarket Sumber Rejeki");
        data.putString("perkiraan_antar", "30 menit");
        // setupService creates the service and onMessageReceived is called directly on the main
        // thread, so the notification is posted by the time the call returns.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Every message is expected under notification id 1, where a later message replaces the
        // earlier one.
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void orderStatusIsNotifiedOpensTheDetailAndRefreshesTheHistory() throws Exception {
        String orderId = OrderSupport.order(OrderSupport.newCustomer().getUserId(), "2", "204", 10, 3000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = openHistory(main);

        Notification notification = statusChanged(orderId, OrderStatus.ORDER_PROCESSED);
        assertEquals("OPA - Minimarket Sumber Rejeki", shadowOf(notification).getContentTitle());
        assertEquals("Order Anda sedang diproses", shadowOf(notification).getContentText());
        // The sound is expected as an android.resource URI built from the package name and the raw
        // resource id.
        assertEquals(Uri.parse("android.resource://com.solnofen.opa/" + R.raw.notification), notification.sound);
        // The history list refreshes asynchronously after the message, so the test polls until
        // page 1 holds the one order before reading its row.
        idleUntil(() -> list(page(pager, 1)).getAdapter().getItemCount() == 1);
        assertEquals("30 menit", text(list(page(pager, 1)).getChildAt(0), R.id.tv_status));

        // getSavedIntent unwraps the PendingIntent, so the detail screen is started with exactly
        // the intent a tap would deliver.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        // The detail screen loads the order in the background, and polling on the status prefix
        // waits for that load.
        idleUntil(() -> text(detail.findViewById(R.id.content), R.id.tv_status).startsWith("Diproses"));
        assertEquals("Diproses, perkiraan antar 30 menit", text(detail.findViewById(R.id.content), R.id.tv_status));

        // The test leaves the history tab before the done message and selects it again afterwards,
        // then expects the order to appear on page 2.
        main.mBottomBar.getTabAt(0).select();
        statusChanged(orderId, OrderStatus.ORDER_DONE);
        main.mBottomBar.getTabAt(1).select();
        idleUntil(() -> list(page(pager, 2)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void anUntappedNotificationOpensTheOrderOfTheLatestMessage() throws Exception {
        String userId = OrderSupport.newCustomer().getUserId();
        String first = OrderSupport.order(userId, "2", "204", 1, 3000);
        String second = OrderSupport.order(userId, "2", "204", 2, 3000);
        // Both messages use id 1, so only the second notification's intent remains; it must name
        // the second order and its done message.
        statusChanged(first, OrderStatus.ORDER_PROCESSED);
        Intent opened = shadowOf(statusChanged(second, OrderStatus.ORDER_DONE).contentIntent).getSavedIntent();
        assertEquals(second, opened.getStringExtra("arg.order_id"));
        assertEquals("Order Anda telah selesai", opened.getStringExtra("arg.status_message"));
    }

    /**
     * Reads the token column of the customer's backend row; null means no token was uploaded.
     */
    private static JsonElement token(String userId) {
        return OrderSupport.row("konsumen", "id_konsumen", userId).get("token");
    }

    @Test
    public void newTokenReachesTheBackendOnlyWhileACustomerIsSignedIn() throws Exception {
        String signedIn = TestBackend.signIn(TestBackend.newCustomer("token1"), "token1").getUserId();
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        // The upload runs in the background, so the test polls until the column is filled, then
        // compares it with the token the Firebase instance reports.
        idleUntil(() -> token(signedIn) != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token(signedIn).getAsString());

        String signedOut = TestBackend.signIn(TestBackend.newCustomer("token2"), "token2").getUserId();
        // logoutUser clears the session, so the second service start has no signed-in customer to
        // send the token for.
        new SessionManager(RuntimeEnvironment.getApplication()).logoutUser();
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        // An upload that should never happen can't be polled for, so a fixed pause gives any
        // request time to land before the column is checked for null.
        Thread.sleep(500);
        assertNull(token(signedOut));
    }
}
