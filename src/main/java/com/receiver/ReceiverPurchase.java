package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Hands the RECEIVER_PURCHASE broadcast's extras to the analytics kit as an "ecommerce_purchase" event. */
public class ReceiverPurchase extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseAnalytics.getInstance(context).logEvent("ecommerce_purchase", intent.getExtras());
    }
}
