package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Hands the RECEIVER_CONTENT broadcast's extras (id, name, type) to the analytics kit as a "view_item" event. */
public class ReceiverContent extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseAnalytics.getInstance(context).logEvent("view_item", intent.getExtras());
    }
}
