/*
 * Shows a time-limited QR code for turning on plus mode, watches the server until the code is
 * used, and lets the user turn plus mode off again. When plus mode is off, onCreate asks
 * PlusModeManager for a code. Its listener's onSuccessGet passes the qr id to two methods.
 * showQrCode renders the code off the UI thread and starts a countdown. pollQrStatus asks the
 * server again on a timer until told to stop, then calls activatePlus. onSuccessActive and
 * onSuccessDeactive store the outcome, broadcast it and close the activity, while the isDestroyed
 * flag stops scheduled polls from rescheduling.
 */
package com.welnonex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaria.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.dorririx.ConfigClass;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.common.BitMatrix;
import unnamed.ApiRequest;
import unnamed.PersianDigits;
import unnamed.PlusModeManager;
import unnamed.UiUtils;
import unnamed.RequestCallback;
import unnamed.MessageToast;
import unnamed.AppResources;

public class QR extends Activity {

    /**
     * Sends the fetch, activate and deactivate requests, and every reply arrives through the
     * listener set in onCreate, so it must exist before fetchPlusMode is called.
     */
    PlusModeManager plusModeManager;
    /**
     * Reads the remaining plus-mode time as a long from the "countdown" extra and shows it as
     * hours, minutes and seconds through PersianDigits.toPersianDigits. It is registered only
     * between onResume and onPause.
     */
    BroadcastReceiver countdownReceiver = new BroadcastReceiver() {


        @Override
        public void onReceive(Context context, Intent intent) {


            // Intents with no extras are ignored; a bundle without the "countdown" key reads as 0
            // and shows 00:00:00.
            if (intent.getExtras() != null) {
                long millisUntilFinished = 0;
                millisUntilFinished = intent.getLongExtra("countdown", 0);
                // Each field is the total in its unit minus what the larger unit already counts:
                // 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, so
                // 01:02:05 before digit conversion.
                timeText.setText(PersianDigits.toPersianDigits(String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))));


            }
        }
    };
    TextView useInfoText;
    Bitmap qrBitmap;
    ProgressBar loadingProgress;
    /**
     * Cleared in onStop and set again in onResume; it gates the failure toasts in the listener and
     * is passed to MainActivity.isNetworkAvailable.
     */
    public boolean isVisibleToUser = true;
    /**
     * Set by onDestroy and by the cancel button; pollQrStatus checks it before posting another
     * poll.
     */
    boolean isDestroyed = false;
    ImageView qrImage;
    Button cancelButton;
    Button tryAgainButton, finishButton;
    TextView qrCodeText;
    TextView timeText;
    TextView remainTimeText, plusDescText;

    /**
     * Broadcast action names sent here: the activate action after a successful activation, the
     * deactivate action from resetPlusMode, and RESULT_ACTION after either succeeds.
     */
    public static String activateNotifyAction = "plus_activate_notify";
    public static String deactivateNotifyAction = "plus_deactivate_notify";
    public static String RESULT_ACTION = "plus_qr_result";

    /**
     * Static so it works with any Context: clears the stored plus-mode flag and timeout, then
     * broadcasts deactivateNotifyAction.
     */
    public static void resetPlusMode(Context context) {
        ConfigClass.setPlusMode(context, false);
        ConfigClass.setPlusModeTimeOut(context, 0);

        Intent intent = new Intent(QR.deactivateNotifyAction);
        context.sendBroadcast(intent);
    }

    /**
     * Builds the QR bitmap on a background thread, then on the UI thread reveals the code views
     * and starts a local countdown of validSeconds. When it ends the code counts as expired: the
     * disabled icon replaces it and the try-again button appears.
     */
    public void showQrCode(final String qrId, final int validSeconds) {
        // SERIAL_EXECUTOR runs these tasks one at a time, so a retry's bitmap work queues behind
        // any earlier one.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // If encoding throws, qrBitmap keeps its previous value, null on the first
                    // run, and onPostExecute shows that.
                    qrBitmap = createQrBitmap(qrId);
                } catch (WriterException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the UI thread, which is why the views are changed here and
                // not in doInBackground.
                qrImage.setImageBitmap(qrBitmap);
                loadingProgress.setVisibility(View.GONE);
                qrCodeText.setVisibility(View.VISIBLE);
                qrCodeText.setText(qrId);
                useInfoText.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                int interval = 1000;

                // Total and tick are milliseconds: validSeconds 120 gives 120,000 ms, ticking
                // every 1,000 ms.
                new CountDownTimer(validSeconds * interval, interval) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Only minutes within the hour and seconds are shown: 125,000 ms gives 2 -
                        // 0 = 2 minutes and 125 - 120 = 5 seconds, so 02:05.
                        timeText.setText(PersianDigits.toPersianDigits(String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)))));
                    }

                    @Override
                    public void onFinish() {
                        // Expired state; the try-again handler hides this button again and
                        // requests a fresh code through fetchPlusMode.
                        tryAgainButton.setVisibility(View.VISIBLE);
                        qrImage.setImageResource(AppResources.Icons.qrdisable);
                        qrCodeText.setText("");
                        useInfoText.setVisibility(View.GONE);
                    }

                }.start();
                super.onPostExecute(aVoid);
            }

        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);


    }


    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // Pairs with unregisterReceiver in onPause; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so both calls must stay in matching
        // lifecycle callbacks.
        registerReceiver(countdownReceiver, new IntentFilter("plus.countdown_timer"));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(countdownReceiver);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    @Override
    public void onDestroy() {
        // Set before super so any poll reply arriving afterward does not reschedule.
        isDestroyed = true;
        super.onDestroy();


    }

    /**
     * Encodes the string as a 500 by 500 QR matrix and copies it into a bitmap, set modules taking
     * the black colour resource and the rest the white one. Returns null when the encoder rejects
     * the input with IllegalArgumentException; WriterException goes to the caller.
     */
    Bitmap createQrBitmap(String param) throws WriterException {


        BitMatrix result = null;
        try {
            result = new QRCodeWriter().encode(param,
                    BarcodeFormat.QR_CODE,
                    500, 500, null);
        } catch (IllegalArgumentException iae) {
            return null;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                // Pixels are stored row by row, so module (x, y) lands at index y * w + x; both
                // colours are looked up from resources for every pixel.
                pixels[offset + x] = result.get(x, y) ? this.getResources().getColor(AppResources.Color2.black) : this.getResources().getColor(AppResources.Color2.white);
            }
        }
        // ARGB_4444 takes two bytes per pixel, half of ARGB_8888, which is enough for two flat
        // colours.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, 500, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Asks the server whether the code has been used and keeps asking on a timer until it says to
     * stop. Each reply posts at most one further call, so each call of this method starts a single
     * chain of polls.
     */
    private void pollQrStatus(final String qrId) {
        ApiRequest api = new ApiRequest(this);
        api.callback = new RequestCallback() {
            @Override
            public void onSuccessJSONObject(JSONObject jsonObject) {


                try {
                    // A reply without continue_polling throws JSONException, which is only logged,
                    // so the chain ends with neither a new poll nor activation.
                    boolean isContinue = jsonObject.getBoolean("continue_polling");
                    // Delay in seconds: 5 unless the server sends next_poll, so next_poll 3 posts
                    // the next call after 3,000 ms.
                    int nextPollTime = 5;
                    if (jsonObject.has("next_poll")) {
                        nextPollTime = jsonObject.getInt("next_poll");
                    }

                    // The else branch covers both the server ending the poll and a destroyed
                    // activity; in each it hands the qr id to activatePlus, whose reply comes to
                    // onSuccessActive.
                    if (!isDestroyed && isContinue) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                pollQrStatus(qrId);
                            }
                        }, nextPollTime * 1000);
                    } else {
                        plusModeManager.activatePlus(qrId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // Retries after the default poll delay while the activity is alive.
                if (!isDestroyed) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pollQrStatus(qrId);
                        }
                    }, 5 * 1000);
                }

            }
        };
        api.pollQrStatus(qrId);
    }

    /**
     * Stores plus mode as on, hides the cancel button and sends two broadcasts: the activation
     * notice with ShowMsg true, then RESULT_ACTION.
     */
    private void onPlusActivated() {
        ConfigClass.setPlusMode(getApplicationContext(), true);
        cancelButton.setVisibility(View.GONE);
        final Intent intent = new Intent(QR.activateNotifyAction);
        intent.putExtra("ShowMsg", true);
        sendBroadcast(intent);
        sendBroadcast(new Intent(RESULT_ACTION));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.qrcode);
        // Texts stored in these preferences override the built-in strings; an empty or missing
        // value falls back to the string resource.
        SharedPreferences prefs = getSharedPreferences("fidibox_setting", MODE_PRIVATE);
        String insideText = prefs.getString("inside_text", "");
        String introLinkText = prefs.getString("intro_link_text", "");

        qrImage = (ImageView) findViewById(AppResources.Ids.qr_img);
        cancelButton = (Button) findViewById(AppResources.Ids.cancel);
        cancelButton.setTypeface(MainActivity.getTitleTypeface(this));
        tryAgainButton = (Button) findViewById(AppResources.Ids.try_again);
        tryAgainButton.setTypeface(MainActivity.getTitleTypeface(this));
        finishButton = (Button) findViewById(AppResources.Ids.finish_plus_mode);
        finishButton.setTypeface(MainActivity.getTitleTypeface(this));
        plusDescText = (TextView) findViewById(AppResources.Ids.plus_desc);
        plusDescText.setTypeface(MainActivity.getTitleTypeface(this));
        String msgPlusDesc = introLinkText.equals("") ? getResources().getString(AppResources.Strings.qr_show_once) : introLinkText;
        plusDescText.setText(msgPlusDesc);
        plusDescText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        plusDescText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UiUtils.openWebView(QR.this, "http://bookstore.example/staticpages/aboutplus?view=inapp", "Bookstore");
            }
        });

        timeText = (TextView) findViewById(AppResources.Ids.time);
        timeText.setTypeface(MainActivity.getTitleTypeface(this));
        remainTimeText = (TextView) findViewById(AppResources.Ids.remain_time_text);
        remainTimeText.setTypeface(MainActivity.getTitleTypeface(this));
        useInfoText = (TextView) findViewById(AppResources.Ids.use_info);
        useInfoText.setTypeface(MainActivity.getTitleTypeface(this));
        String msg = insideText.equals("") ? getResources().getString(AppResources.Strings.qr_use_info) : insideText;
        useInfoText.setText(msg);
        qrCodeText = (TextView) findViewById(AppResources.Ids.qr_code);
        qrCodeText.setTypeface(MainActivity.getTitleTypeface(this));

        loadingProgress = (ProgressBar) findViewById(AppResources.Ids.progressLoadingC);

        // Created before the mode check below, because fetchPlusMode replies through this
        // listener.
        plusModeManager = new PlusModeManager(this);
        plusModeManager.listener = new PlusModeManager.PlusModeListener() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccessActive(JSONObject result) {

                finishButton.setVisibility(View.VISIBLE);
                try {
                    // Success is read from output.result. In both outcomes the finish button is
                    // shown first and the activity finishes; a JSONException leaves it open with
                    // the button visible.
                    if (result.getJSONObject("output").getBoolean("result")) {
                        onPlusActivated();
                        finish();
                    } else {
                        if (isVisibleToUser)
                            MessageToast.showToast(QR.this, "خطا در  فعال شدن", AppResources.Color2.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);

                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }

            @Override
            public void onSuccessDeactive(JSONObject result) {

                try {
                    // On success the stored state is cleared, the result broadcast goes out and
                    // the caller gets RESULT_OK with activate set to false; on failure the
                    // activity stays open.
                    if (result.getJSONObject("output").getBoolean("result")) {
                        resetPlusMode(getApplicationContext());
                        sendBroadcast(new Intent(RESULT_ACTION));

                        Intent newIntent = new Intent();
                        newIntent.putExtra("activate", false);
                        setResult(RESULT_OK, newIntent);

                        finish();
                    } else {
                        if (isVisibleToUser)
                            MessageToast.showToast(QR.this, "خطا در غیر فعال شدن", AppResources.Color2.sync_fail_message, Toast.LENGTH_SHORT, AppResources.Icons.fail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccessGet(JSONObject result) {
                try {
                    // Both values come from the output object; if either is missing, nothing is
                    // shown or polled and the loading spinner stays visible.
                    String qrId = result.getJSONObject("output").getString("qr_id");
                    int validSeconds = result.getJSONObject("output").getInt("valid_seconds");
                    showQrCode(qrId, validSeconds);
                    // Polling starts at once alongside the countdown, and the countdown's onFinish
                    // does not stop it.
                    pollQrStatus(qrId);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        // With plus mode already on, no code is fetched: the screen shows the active icon and the
        // finish button, and only countdownReceiver updates timeText.
        if (!ConfigClass.isPlusMode(getApplicationContext())) {
            loadingProgress.setVisibility(View.VISIBLE);
            remainTimeText.setVisibility(View.GONE);
            plusModeManager.fetchPlusMode();
        } else {
            finishButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.GONE);
            remainTimeText.setVisibility(View.VISIBLE);
            qrImage.setImageResource(AppResources.Icons.qractive);
        }


        // Deactivation is tried only when MainActivity.isNetworkAvailable reports a connection;
        // the reply goes to onSuccessDeactive.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.isNetworkAvailable(getApplicationContext(), isVisibleToUser)) {
                    plusModeManager.deactivatePlus();
                }
            }
        });
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingProgress.setVisibility(View.VISIBLE);
                tryAgainButton.setVisibility(View.GONE);
                plusModeManager.fetchPlusMode();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting the flag before finish means a reply to a poll already in flight posts
                // no further poll.
                isDestroyed = true;
                finish();
            }
        });
    }
}
