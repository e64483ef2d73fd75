/*
 * logEvent only logs while collection is enabled; user properties and session durations are stored
 * but never read, whereas Firebase applies them to the data it collects.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here). Plain:
 * it keeps the user and session settings and writes each event to the log; nothing leaves the device.
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private boolean collectionEnabled = true;
    private String userId;
    private final Bundle userProperties = new Bundle();
    private long minimumSessionDuration = 10000;
    private long sessionTimeoutDuration = 1800000;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public void setUserProperty(String name, String value) {
        userProperties.putString(name, value);
    }

    public void setMinimumSessionDuration(long milliseconds) {
        minimumSessionDuration = milliseconds;
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutDuration = milliseconds;
    }

    public void logEvent(String name, Bundle params) {
        if (collectionEnabled) {
            Log.d("FA", name + " " + (params == null ? "{}" : params.toString()) + " user=" + userId);
        }
    }
}
