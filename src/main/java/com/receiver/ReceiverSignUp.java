package com.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Hands the RECEIVER_SIGN_UP broadcast's extras (uId) to the analytics kit as a "sign_up" event. */
public class ReceiverSignUp extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        FirebaseAnalytics.getInstance(context).logEvent("sign_up", intent.getExtras());
    }
}
