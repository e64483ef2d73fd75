/*
 * Application subclass that sets up the whole process. onCreate stores the application context in
 * statics and configures analytics, crash reporting and attribution. It then installs the
 * highlight-sync callback on MainActivity, measures the screen, and finally registers broadcast
 * receivers. Each receiver forwards every intent to a fresh instance of a handler class. Other
 * code reads applicationContext, applicationHandler, displaySize, density and getInstance(), which
 * hold real values only after onCreate has run. MultiDex is installed in attachBaseContext, which
 * runs before onCreate.
 */
package net.nightwhistler.pageturner;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.fidibo.majd.white.R;
import com.soldaria.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorririx.ConfigClass;
import com.receiver.ReceiverCheckout;
import com.receiver.ReceiverContent;
import com.receiver.ReceiverCustomEv;
import com.receiver.ReceiverPu;
import com.receiver.ReceiverPurchase;
import com.receiver.ReceiverSignUp;
import com.receiver.ReceiverSignin;

import java.io.File;
import java.util.List;

import net.nightwhistler.pageturner.dto.HighLight;
import net.nightwhistler.pageturner.view.HighlightManager;

import unnamed.App;
import unnamed.RequestParams;
import unnamed.ApiRequest;
import unnamed.AppInitializer;
import unnamed.CrashReporter;
import unnamed.AudioDatabaseHelper;
import unnamed.MediaButtonReceiver;

public class PageTurner extends App {

    public static final String TAG = PageTurner.class.getSimpleName();
    private static PageTurner mInstance;

    /**
     * Created in onCreate on the main looper, and null until then. volatile makes the assignment
     * visible to other threads.
     */
    public static volatile Handler applicationHandler = null;

    /**
     * checkDisplaySize fills this Point in place, so it reads (0,0) until then. density stays 1
     * until onCreate reads the real value.
     */
    public static Point displaySize = new Point();
    public static float density = 1;
    public static Context applicationContext = null;

    public AudioDatabaseHelper DB_HELPER;

    /**
     * A new handler object is created per intent, so no state carries over between broadcasts. The
     * forwarding receivers below follow the same pattern.
     */
    private BroadcastReceiver audioManagerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new MediaButtonReceiver().onReceive(context, intent);
        }
    };

    /**
     * Receives the taps sent by notifications built in MyPushBroadcastReceiver.onPushReceive.
     */
    private BroadcastReceiver onPushClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new OnClickPushListener().onReceive(context, intent);
        }
    };

    private BroadcastReceiver fabricContentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new ReceiverContent().onReceive(context, intent);
        }
    };

    private BroadcastReceiver fabricCheckoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new ReceiverCheckout().onReceive(context, intent);
        }
    };
    private BroadcastReceiver fabricCustomEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new ReceiverCustomEv().onReceive(context, intent);
        }
    };
    private BroadcastReceiver fabricAddToCartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new ReceiverPu().onReceive(context, intent);
        }
    };
    private BroadcastReceiver fabricPurchaseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new ReceiverPurchase().onReceive(context, intent);
        }
    };
    private BroadcastReceiver fabricSignInReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new ReceiverSignin().onReceive(context, intent);
        }
    };
    private BroadcastReceiver fabricSignUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new ReceiverSignUp().onReceive(context, intent);
        }
    };

    /**
     * Returns null until onCreate assigns mInstance.
     */
    public static synchronized PageTurner getInstance() {
        return mInstance;
    }

    /**
     * The current configuration is copied so every other field keeps its value; only the locale
     * comes from the app's own Configuration class. The platform class is written fully qualified
     * because that short name is already taken by the app's class.
     */
    public static void changeLanguageSetting(Context context, Configuration cnf) {
        android.content.res.Configuration configuration = new android.content.res.Configuration(context.getResources().getConfiguration());
        configuration.locale = cnf.getLocale();
        context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
    }

    /**
     * Reads applicationContext, so it must run after onCreate sets it. Called earlier, the
     * resulting exception is caught and displaySize stays unchanged.
     */
    public static void checkDisplaySize() {
        try {
            WindowManager manager = (WindowManager) applicationContext.getSystemService(Activity.WINDOW_SERVICE);
            if (manager != null) {
                Display display = manager.getDefaultDisplay();
                if (display != null) {
                    display.getSize(displaySize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        // Must come first, because checkDisplaySize, the handler and other setup below read
        // applicationContext. Both statics receive the same context.
        applicationContext = App.applicationContext = getApplicationContext();
        ConfigClass.initAppInfo("31", "com.fidibo.majd.white", applicationContext.getResources().getString(R.string.host));
        FirebaseAnalytics mfirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mfirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Reading the user id, session id or token may throw. The try keeps analytics configured
        // even when those lookups fail.
        try {
            mfirebaseAnalytics.setUserId(String.valueOf(ConfigClass.getUserId(this)));
            mfirebaseAnalytics.setUserProperty("sessionId", ConfigClass.getSessionId(this));
            mfirebaseAnalytics.setUserProperty("tokenId", RequestParams.getToken(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The minimum session length is 20000 ms and the session timeout is 500 ms.
        mfirebaseAnalytics.setMinimumSessionDuration(20000L);
        mfirebaseAnalytics.setSessionTimeoutDuration(500L);
        CrashReporter.start(new CrashReporter.Builder(this)
                .kits(new Crashlytics(), new Answers())
                .debuggable(true)
                .build());

        AdjustConfig config = new AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production");
        Adjust.onCreate(config);
        Adjust.setEnabled(true);
        // Only resume and pause are forwarded to Adjust, through the callbacks class below.
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        if (Configuration.IS_EINK_DEVICE) {
            setTheme(R.style.AppBaseTheme);
        }

        // Set before AppInitializer.init(this) and the rest of setup, so any getInstance() call
        // from here on returns this object.
        mInstance = this;
        AppInitializer.init(this);

        ConfigClass.initStorageLocation(this);

        // Each doSync resets the static syncCounter and requests highlights per file name,
        // counting successful downloads. With 3 files, the report branch is reached on the third
        // download event. Errors only raise error_counter, which persists across syncs because it
        // belongs to this handler object. A failed file therefore keeps syncCounter below the file
        // count.
        MainActivity.epubSyncHandler = new MainActivity.EpubSyncHandler() {
            int error_counter = 0;

            @Override
            public void doSync(final File[] listOfFile, final boolean show_report) {
                Configuration config = new Configuration(PageTurner.this);
                syncCounter = 0;
                HighlightManager.HighlightsAndBookmarksDownloadedEvent downloadedEvent = new HighlightManager.HighlightsAndBookmarksDownloadedEvent() {
                    @Override
                    public void highlightsAndBookmarksDownloaded(List<HighLight> inoutHightlights, List<HighLight> inoutBookMarks) {
                        syncCounter++;
                        if (show_report && syncCounter == listOfFile.length) {
                            String.format(getResources().getString(R.string.your_n_books_synced_with_cloud), listOfFile.length);
                        }
                    }

                    @Override
                    public void errorInSync() {
                        error_counter++;
                    }
                };

                // One request slot per file, passed by index. Each sync replaces the array.
                gjr_for_highlight_syncing = new ApiRequest[listOfFile.length];
                for (int i = 0; i < listOfFile.length; i++) {
                    Log.v("readwell", "syncing : " + listOfFile[i].getName());
                    config.getHightLights_Local_and_Cloudy(gjr_for_highlight_syncing[i], listOfFile[i].getName(), downloadedEvent);
                }
            }
        };

        // Lets code on any thread post work to the main thread.
        applicationHandler = new Handler(applicationContext.getMainLooper());

        checkDisplaySize();
        density = applicationContext.getResources().getDisplayMetrics().density;

        // The parent's onCreate runs only after the statics and the handler above exist.
        super.onCreate();
        registerReceivers(true);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        registerReceivers(false);
    }

    /**
     * True registers every receiver and false unregisters them. audioManagerReceiver is registered
     * many times with one filter per action, and each registration routes to the same forwarding
     * receiver.
     */
    private void registerReceivers(boolean register) {
        if (register) {
            // The permission argument restricts which senders can deliver tap broadcasts to this
            // receiver.
            registerReceiver(onPushClickReceiver, new IntentFilter("On_Click_PushListener"), "net.nightwhistler.pageturner.permission.PUSH_CLICK", null);
            registerReceiver(fabricCheckoutReceiver, new IntentFilter("RECEIVER_CHECK"));
            registerReceiver(fabricContentReceiver, new IntentFilter("RECEIVER_CONTENT"));
            registerReceiver(fabricCustomEventReceiver, new IntentFilter("RECEIVER_CUSTOM_EV"));
            registerReceiver(fabricAddToCartReceiver, new IntentFilter("RECEIVER_PU"));
            registerReceiver(fabricPurchaseReceiver, new IntentFilter("RECEIVER_PURCHASE"));
            registerReceiver(fabricSignInReceiver, new IntentFilter("RECEIVER_SIGN_IN"));
            registerReceiver(fabricSignUpReceiver, new IntentFilter("RECEIVER_SIGN_UP"));
            registerReceiver(audioManagerReceiver, new IntentFilter("musicplayer.close.fidibo"));
            registerReceiver(audioManagerReceiver, new IntentFilter("musicplayer.pause.fidibo"));
            registerReceiver(audioManagerReceiver, new IntentFilter("musicplayer.next.fidibo"));
            registerReceiver(audioManagerReceiver, new IntentFilter("musicplayer.play.fidibo"));
            registerReceiver(audioManagerReceiver, new IntentFilter("musicplayer.sec.previous.fidibo"));
            registerReceiver(audioManagerReceiver, new IntentFilter("musicplayer.sec.next.fidibo"));
            registerReceiver(audioManagerReceiver, new IntentFilter("musicplayer.previous.fidibo"));
            // ACTION_AUDIO_BECOMING_NOISY is the system broadcast sent when audio output is about
            // to switch to the built-in speaker.
            registerReceiver(audioManagerReceiver, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
            registerReceiver(audioManagerReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        } else {
            unregisterReceiver(onPushClickReceiver);
            unregisterReceiver(fabricCheckoutReceiver);
            unregisterReceiver(fabricContentReceiver);
            unregisterReceiver(fabricCustomEventReceiver);
            unregisterReceiver(fabricAddToCartReceiver);
            unregisterReceiver(fabricPurchaseReceiver);
            unregisterReceiver(fabricSignInReceiver);
            unregisterReceiver(fabricSignUpReceiver);
            // One unregisterReceiver call removes every filter registered for this receiver.
            unregisterReceiver(audioManagerReceiver);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @SuppressWarnings("unused")
    private void initilizeDB() {
        if (DB_HELPER == null) {
            DB_HELPER = new AudioDatabaseHelper(PageTurner.this);
        }
    }

    /**
     * If DB_HELPER was never created, the resulting NullPointerException is caught and printed.
     */
    public void closeDB() {
        try {
            DB_HELPER.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ApiRequest[] gjr_for_highlight_syncing;
    static int syncCounter = 0;

    /**
     * Only resume and pause carry calls; every other lifecycle event is ignored.
     */
    static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        private AdjustLifecycleCallbacks() {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
