// Stand-in of Google's push service (not here): it hands a push payload to the app's push entry,
// MyPushBroadcastReceiver.onPushReceive, the way the real service delivers a message.
package com.google.firebase.messaging;

import android.content.Context;

import net.nightwhistler.pageturner.MyPushBroadcastReceiver;

import org.json.JSONObject;

public class PushDelivery {
    public static void deliver(Context context, JSONObject payload) {
        new MyPushBroadcastReceiver(context, payload).onPushReceive();
    }
}
