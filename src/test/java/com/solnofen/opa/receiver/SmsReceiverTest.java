/*
 * Simulates incoming SMS by building a raw PDU and broadcasting it with the system's SMS_RECEIVED
 * action. It then listens on the default EventBus for the verification events the receiver posts.
 * The test delivers one ordinary message and one verification message and expects only the second
 * to yield a code.
 */
package com.solnofen.opa.receiver;

import android.content.Intent;

import com.solnofen.opa.event.SmsVerificationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    /** Broadcasts an incoming SMS as the phone does: one GSM SMS-DELIVER PDU (UCS-2 text). */
    public static void deliver(String text) {
        // UTF-16BE gives the two-byte big-endian characters that the PDU body is written in.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        for (int b : new int[]{0, 0x04, 4, 0x81, 0x21, 0x43, 0, 0x08, 0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0}) {
            pdu.write(b);
        }
        // write(int) keeps only the low eight bits, so this length byte is correct only for bodies
        // up to 255 bytes, at most 127 characters.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        // The pdus extra holds one byte array per message part; a single-part message is enough
        // here.
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()});
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Idling the main looper runs the receiver, so any event is posted before deliver returns.
        ShadowLooper.idleMainLooper();
    }

    public static class CodeListener {
        final List<String> codes = new ArrayList<>();

        @Subscribe
        public void onSms(SmsVerificationEvent event) {
            codes.add(event.getVerificationCode());
        }
    }

    @Test
    public void onlyAVerificationSmsYieldsItsCode() {
        CodeListener listener = new CodeListener();
        EventBus.getDefault().register(listener);
        try {
            // This text contains a four-digit code but not the verification wording, so it must
            // yield nothing.
            deliver("Pesanan Anda sedang diantar, kode 5521");
            deliver("Kode SMS untuk OPA :4821");
            assertEquals(singletonList("4821"), listener.codes);
        } finally {
            // Unregistering in finally keeps the shared default bus from holding the listener into
            // later tests, even when an assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
