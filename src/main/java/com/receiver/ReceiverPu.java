package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Hands the RECEIVER_PU broadcast's extras to the analytics kit as an "add_to_cart" event. */
public class ReceiverPu extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseAnalytics.getInstance(context).logEvent("add_to_cart", intent.getExtras());
    }
}
