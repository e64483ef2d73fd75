/*
 * Sleep-timer service: it counts down from the "sleepTime" milliseconds extra and broadcasts the
 * remaining time about once a second, then a finish broadcast. Each start command cancels any
 * running timer and starts a new one, and onDestroy cancels it.
 */
package com.briteTec.manager;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class BroadcastService extends Service {
    private int remainingMillis;
    /**
     * This Intent is reused on every tick, and its countdown extra is overwritten each time.
     */
    Intent countdownIntent = new Intent("audio.countdown_br");
    Intent finishIntent = new Intent("audio.countdown_finish");

    CountDownTimer countdownTimer = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        Log.i("BroadcastService", "Timer cancelled");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gets no timer and START_NOT_STICKY.
        if (intent == null) {
            return START_NOT_STICKY;
        } else {
            // A missing extra gives 0 ms, so the timer finishes almost at once and sends the
            // finish broadcast.
            remainingMillis = intent.hasExtra("sleepTime")
                    ? intent.getIntExtra("sleepTime", 0) : 0;

            // Cancelling first keeps only one timer running when a new start replaces the old one.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            countdownTimer = new CountDownTimer(remainingMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    countdownIntent.putExtra("countdown", millisUntilFinished);
                    sendBroadcast(countdownIntent);
                }

                @Override
                public void onFinish() {
                    sendBroadcast(finishIntent);
                }
            };
            countdownTimer.start();
            // Returns the base Service default, START_STICKY, so a system restart may deliver the
            // null intent handled above.
            return super.onStartCommand(intent, flags, startId);
        }
    }
}
