/*
 * Handles incoming SMS broadcasts by looking for a message that starts with a fixed 20-character
 * prefix, then posting the text after that prefix as a verification code on the default EventBus.
 * Each PDU in the broadcast is decoded on its own, and scanning stops at the first message that
 * matches.
 */
package com.solnofen.opa.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.solnofen.opa.event.SmsVerificationEvent;
import com.valvirex.util.Utils;

import org.greenrobot.eventbus.EventBus;

public class SmsReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        final Bundle bundle = intent.getExtras();
        if (bundle != null)
        {
            // The platform puts the raw message parts under the "pdus" extra, one byte array per
            // part.
            final Object[] pdusObj = (Object[]) bundle.get("pdus");
            Utils.log("SMS Received");
            for (int i = 0; i < pdusObj.length; i++) {
                SmsMessage currentMessage = SmsMessage.createFromPdu((byte[]) pdusObj[i]);
                String senderAddress = currentMessage.getDisplayOriginatingAddress();
                String message = currentMessage.getDisplayMessageBody();

                Utils.log("Received SMS, Sender: " + senderAddress);

                // check the message format matches our predefined format
                if(message.length()>20 && isMessageFormatMatch(message)) {
                    // verification sms received
                    String verificationCode = getVerificationCode(message);
                    Utils.log("Verification code received");
                    // sent event to starter user
                    EventBus.getDefault().post(new SmsVerificationEvent(verificationCode));
                    break;
                }
            }
        }
    }

    private boolean isMessageFormatMatch(String smsMessage) {
        boolean isFormatMatch = false;
        try {
            String prefixMessage = smsMessage.substring(0, 20);
            isFormatMatch = prefixMessage.equalsIgnoreCase("Kode SMS untuk OPA :");
        } catch (Exception e) {

        }
        return isFormatMatch;
    }

    private String getVerificationCode(String smsMessage) {
        // Everything from index 20 onward is the code, including any trailing text or spaces; a
        // 26-character match yields six characters.
        String code = smsMessage.substring(20);
        return code;
    }
}
