/*
 * A started service that runs one countdown, whose length in milliseconds comes from the
 * "plusTime" extra, and reports it by broadcasts. Each tick sends the remaining time in a
 * "countdown" extra, a one-second window just below five minutes also sends the end-notify
 * broadcast, and the end sends the finish broadcast. A new start cancels any running timer, as
 * does onDestroy.
 */
package com.dorririx;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class QRBroadcastService extends Service {

    Intent tickIntent = new Intent("plus.countdown_timer");
    Intent endNotifyIntent = new Intent("plus.end_timer_notify");
    Intent finishIntent = new Intent("plus.countdown_finish");
    CountDownTimer countDownTimer = null;
    private int totalTime;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            Log.i("QRBroadcastService", "Timer cancelled");
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent carries no time, so nothing starts and the system is told not to recreate
        // the service.
        if (intent == null)
            return Service.START_NOT_STICKY;

        // Without the extra the total is 0, so the timer ends almost at once and only the finish
        // broadcast goes out.
        totalTime = intent.hasExtra("plusTime") ? intent.getIntExtra("plusTime", 0) : 0;

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(totalTime, 1000) {
            public void onTick(long millisUntilFinished) {
                // The same Intent object is reused, so each tick overwrites the previous extra.
                tickIntent.putExtra("countdown", millisUntilFinished);

                // The window lies between 299000 and 300000 ms, so with ticks every 1000 ms it is
                // hit about once.
                if (millisUntilFinished < 5 * 60 * 1000 && millisUntilFinished > 299000) {
                    sendBroadcast(endNotifyIntent);
                }

                sendBroadcast(tickIntent);
            }

            public void onFinish() {
                sendBroadcast(finishIntent);
            }
        };

        countDownTimer.start();
        // Returns the base class's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }
}
