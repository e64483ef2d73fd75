package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Hands the RECEIVER_CUSTOM_EV broadcast to the analytics kit as an event named by its evName extra (with uId). */
public class ReceiverCustomEv extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("evName");
        FirebaseAnalytics.getInstance(context).logEvent(name != null ? name : "custom_event", intent.getExtras());
    }
}
