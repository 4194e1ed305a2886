package com.solnofen.opa.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.solnofen.opa.R;
import com.solnofen.opa.event.OrderChangeEvent;
import com.solnofen.opa.state.OrderState;
import com.solnofen.opa.view.order_detail.OrderDetailActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns order-status data messages into a notification, then tells the open screens that order
 * data has changed.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // A data message without "status" makes this null, and the equals calls below would
            // then throw before any notification is shown.
            String status = remoteMessage.getData().get("status");
            // Any status other than "1" to "4" keeps this default text, the same text as status
            // "1".
            String keterangan = "Order Anda berhasil. Menunggu respon dari pemilik usaha.";
            if (status.equals("1")) {
                keterangan = "Order Anda berhasil. Menunggu respon dari pemilik usaha.";
            } else if (status.equals("2")) {
                keterangan = "Order Anda sedang diproses";
            } else if (status.equals("3")) {
                keterangan = "Order Anda telah dibatalkan";
            } else if (status.equals("4")) {
                keterangan = "Order Anda telah selesai";
            }

            String orderId = remoteMessage.getData().get("id_order");
            String merchantName = remoteMessage.getData().get("nama_pemilik");
            String deliveryEstimation = remoteMessage.getData().get("perkiraan_antar");

            // A missing "nama_pemilik" shows up as "OPA - null" in the title.
            sendNotification(orderId,"OPA - " + merchantName, deliveryEstimation, keterangan);
            // The event refreshes screens that are subscribed right now, and the static flag lets
            // screens that are not yet visible refresh later.
            EventBus.getDefault().post(new OrderChangeEvent());
            OrderState.needRefresh = true;
        }

    }

    /**
     * Create and show a notification that opens the order's detail screen.
     *
     * @param orderId       Id of the order the notification is about.
     * @param title         Notification title.
     * @param subText       Notification sub text.
     * @param statusMessage Order status message shown as notification text.
     */
    private void sendNotification(String orderId, String title, String subText, String statusMessage) {
        try {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("arg.order_id", orderId);
            intent.putExtra("arg.from_notif", true);
            intent.putExtra("arg.status_message", statusMessage);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code 0 plus FLAG_UPDATE_CURRENT means each new intent replaces the last one's
            // extras, and FLAG_ONE_SHOT means the intent works for one tap only.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The custom raw sound set below takes the place of defaultSoundUri, so that variable
            // never reaches the notification.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ico_status_bar)
                    .setContentTitle(title)
                    .setContentText(statusMessage)
                    .setSubText(subText)
                    .setAutoCancel(true)
                    .setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.notification))
                    .setVibrate(new long[] {500, 500})
                    .setLights(Color.RED, 1, 1)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(statusMessage))
                    .setUsesChronometer(true)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // The fixed id 1 means every order notification replaces the previous one instead of
            // stacking up.
            notificationManager.notify(1 /* ID of notification */, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
