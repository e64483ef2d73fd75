package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Hands the RECEIVER_CHECK broadcast's extras (total, curr, count, uId) to the analytics kit as a "begin_checkout" event. */
public class ReceiverCheckout extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseAnalytics.getInstance(context).logEvent("begin_checkout", intent.getExtras());
    }
}
