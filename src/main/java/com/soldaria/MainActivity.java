/*
 * Hosts the app's main screen: it swaps content fragments into the frame container, restyles the
 * action bar and bottom navigation to match whichever fragment is on top, and anchors a sliding
 * audio player panel above the navigation. onCreate and onResume drive start-up work: session
 * check, launch-intent routing, paged library sync, statistics upload and notification fetch.
 * onPause unregisters the receivers that onResume registers again. Broadcast receivers and the
 * PlaybackNotifier listener let services and other screens show loading bars, start syncs, react
 * to connectivity changes and switch a timed plus mode on or off. The isVisibleToUser flag, set in
 * onResume and cleared in onStop, gates most dialogs, toasts and background checks, while static
 * fields hold lazily loaded typefaces and the storage root shared with other classes.
 */
package com.soldaria;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import android.app.ActionBar;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.welnonex.LoginActivity;
import com.welnonex.QR;
import com.welnonex.QrIntro;
import com.welnonex.HelpOverlays;
import com.welnonex.SearchHelpActivity;
import com.welnonex.StoreHelpActivity;
import com.adapter.AdapterForGridInLibrary;
import com.briteTec.fragments.FragmentMainAudioBook;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.quarevex.Search;
import com.prireTra.BookOverview;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorririx.ConfigClass;
import com.dorririx.DownloadAutoAppService;
import com.dorririx.QRBroadcastService;
import com.model.HoldBook;
import com.spyhunter99.supertooltips.ToolTip;
import com.spyhunter99.supertooltips.ToolTipManager;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.io.File;
import java.io.FilenameFilter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppResources;
import unnamed.ApiMethods;
import unnamed.ApiRequest;
import unnamed.ApiUrls;
import unnamed.Action;
import unnamed.AudioPlayerFragment;
import unnamed.AutoUpdateChecker;
import unnamed.BasketFragment;
import unnamed.BookDatabase;
import unnamed.BookGridFragment;
import unnamed.BookIntegrityChecker;
import unnamed.BookItem;
import unnamed.BookListFragment;
import unnamed.CategoryPagerFragment;
import unnamed.CategoryTreeAdapter;
import unnamed.ChangeLogAdapter;
import unnamed.DeviceKeyProvider;
import unnamed.FavoriteBooksFragment;
import unnamed.LibraryDashboardFragment;
import unnamed.MessageActionDialog;
import unnamed.MessageToast;
import unnamed.PersianDigits;
import unnamed.PlayListFragment;
import unnamed.PlaybackNotifier;
import unnamed.PlaybackQueue;
import unnamed.PlaybackStats;
import unnamed.PlayerEngine;
import unnamed.PlusModeManager;
import unnamed.ProfileFragment;
import unnamed.RequestCallback;
import unnamed.RequestParams;
import unnamed.SearchResultFragment;
import unnamed.StoreFragment;
import unnamed.TwoButtonDialog;
import unnamed.VitrinFragment;

public class MainActivity extends FragmentActivity implements PlaybackNotifier.PlayerEventListener {

    /**
     * Static typeface caches, each filled by its getter on first use and reused afterwards for the
     * whole process. Three of them (this one, the title one and the secondary one) load the same
     * irsansbold.ttf asset but are cached in separate fields, so each getter creates its own
     * instance.
     */
    public static Typeface typefaceIrSansBold;
    public static Typeface typefaceBadr;
    public static Typeface typefaceIrSansBoldTitle;
    public static Typeface typefaceNazanin;
    public static Typeface typefaceIrSansBoldSecondary;
    public static Typeface typefaceArialBold;
    public static Typeface typefaceVerdana;
    public static Typeface typefaceIranSansMedium;
    public static Typeface typefaceReserved;
    public static Typeface typefaceAdobeArabic;
    public static Typeface typefaceBZar;
    public static Typeface typefaceFarMitra;
    /**
     * Set from outside this class; syncEpubFiles hands the found epub files to it only when it is
     * non-null, so without a handler the scan result is dropped.
     */
    public static EpubSyncHandler epubSyncHandler;
    private static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Base path for book storage; getAppDirectory, getTmpDirectory, ensureDirectories,
     * syncLocalBooks and syncEpubFiles all build their paths from it, so it has to be assigned
     * before any of them run.
     */
    public static String storageRoot = "";
    /**
     * Filled in onCreate from DeviceKeyProvider.deviceKey using the application context, and
     * replaced on every creation of this activity.
     */
    public static String appIdentifier = "";
    /**
     * Read by internetReceiver to skip the book-status fetch when reconnecting; onCreate resets it
     * to false.
     */
    public static boolean suppressAudioPrompt = false;
    /**
     * Request code for IncreaseCashActivity; onActivityResult opens the basket when that activity
     * returns RESULT_OK with this code.
     */
    static int increaseCashRequestCode = 55556;
    /**
     * Cleared in onStop and set in onResume; it starts true so the work onCreate schedules before
     * the first onResume still passes its visibility checks.
     */
    public boolean isVisibleToUser = true;
    public String subCategoryId;
    public String pendingTitle = "";
    public String subCategoryTitle = "";
    /**
     * Updated by setPageMode, setPageModeWithId and openSpecialList; it records the last requested
     * section, not necessarily the fragment now on screen.
     */
    public PageMode currentPageMode = PageMode.store;
    public boolean isSyncPending = false;
    /**
     * Measured in the post() run by initViews; both stay 0 until that first layout pass, so
     * padding applied earlier uses zero heights.
     */
    public int actionBarHeight = 0;
    public int bottomBarHeight = 0;
    public ImageView libraryNavButton;
    public ImageView vitrinNavButton;
    public ImageView profileNavButton;
    public ImageView searchNavButton;
    public ImageView categoryNavButton;
    public ImageView basketButton;
    public ImageView backButton;
    public ImageView bookRequestButton;
    public ImageView syncButton;
    public ImageView qrButton;
    public ImageView shareButton;
    public ImageView giftButton;
    public ImageView sortButton;
    public ToggleButton currencyModeToggle;
    /**
     * Optional observer told about the end of a library sync or a stats save; every call site
     * checks it for null first.
     */
    public SyncResultListener syncResultListener;
    public ImageView notifyBadge;
    public ProgressBar horProgress;
    public ProgressBar circularProgress;
    public ProgressBar horLoadingProgress;
    public TextView titleText;
    public TextView basketCountText;
    public SlidingUpPanelLayout slidingLayout;
    public FrameLayout frameContainer;
    public RelativeLayout actionBarLayout;
    public TableLayout bottomBarNav;
    RelativeLayout toolbarFrame, secondaryLayout;
    FrameLayout audioPlayerContainer;
    ImageView horLoadingIcon;
    TextView plusRemainingTimeText;
    /**
     * Chooses plus-mode titles and the timer bar in updateUiForFragment. It is seeded from
     * ConfigClass.isPlusMode in onCreate, set by showWelcomeDialog and cleared by handleQrStop and
     * showDoneMessage.
     */
    boolean isPlusUser;
    View bottomLineView;
    int lightGrayColor;
    int activeIconColor;
    LinearLayout actionBarButtonArea;
    /**
     * Holds the most recent request built by syncLibraryPage or syncBookStats; each call
     * overwrites it, so only the latest one is kept.
     */
    ApiRequest currentRequest;
    /**
     * Shows the circular spinner for the SHOW_LOADING_CIR broadcast, but only when a network is
     * up, so nothing spins while offline.
     */
    BroadcastReceiver showCircularLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable(MainActivity.this, false)) {
                showLoadingIndicator("cir");
            }
        }
    };
    /**
     * Receives the plus-mode countdown-finish broadcast and ends plus mode through
     * showDoneMessage.
     */
    BroadcastReceiver countdownFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showDoneMessage(context);
        }
    };
    /**
     * Receives the plus-mode end-timer broadcast and asks, through showContinueReadingDialog,
     * whether to keep reading.
     */
    BroadcastReceiver endTimerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showContinueReadingDialog(context);
        }
    };
    /**
     * Turns the remaining plus-mode milliseconds into an HH:MM:SS label and persists them. It is
     * one of the four receivers that stay registered until onDestroy, so the timer keeps updating
     * while the activity is paused.
     */
    BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            // Without any extras the tick is ignored; with extras but no countdown value, millis
            // defaults to 0 and the label shows 00:00:00.
            if (bundle != null) {
                long millis = intent.getLongExtra("countdown", 0);
                // Each field subtracts the whole larger units already counted. Example: 3,725,000
                // ms gives 1 hour, then 62 minutes minus 60 leaves 2, then 3725 seconds minus 3720
                // leaves 5, so the label is 01:02:05.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
                        TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                        TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                plusRemainingTimeText.setText(PersianDigits.toPersianDigits(hms));
                // Stores the latest remaining time, which onCreate and showWelcomeDialog later
                // read back and pass to startQrService.
                ConfigClass.setPlusModeTimeOut(context, (int) millis);
            }
        }
    };
    /**
     * Runs on the connectivity broadcast registered in registerReceivers. It first resends pending
     * reading state, then refreshes the status of the current audio track if the network is now
     * up.
     */
    BroadcastReceiver internetReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            refreshHoldBooks();
            BookItem item = PlayerEngine.getInstance().getCurrentTrack();
            if (item != null && isNetworkAvailable(MainActivity.this, false)) {
                // The status refresh needs all four conditions: the track is not downloaded, the
                // player fragment is attached, the prompt is not suppressed, and a login session
                // is cached.
                FragmentMainAudioBook audioFragment = (FragmentMainAudioBook) getSupportFragmentManager().findFragmentById(AppResources.Ids.fragmentAudioPlayer);
                if (!item.isDownloaded() && audioFragment != null && !suppressAudioPrompt && ConfigClass.hasCachedSession(getApplicationContext())) {
                    audioFragment.fetchBookStatus(MainActivity.this, item.getBookId());
                }
            }
        }
    };
    /**
     * Horizontal counterpart of the circular receiver, also skipped while offline.
     */
    BroadcastReceiver showHorLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable(MainActivity.this, false)) {
                showLoadingIndicator("hor");
            }
        }
    };
    /**
     * Hides both progress bars; finishSyncUi reaches it by sending HIDE_LOADING, so the bars are
     * hidden only while this receiver is registered.
     */
    BroadcastReceiver hideLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoadingIndicator();
        }
    };
    /**
     * Starts plus mode when the QR activation broadcast arrives; the ShowMsg extra defaults to
     * true, so the tone and welcome dialog play unless the sender turns them off.
     */
    BroadcastReceiver showMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean shouldShowMessage = intent.getBooleanExtra("ShowMsg", true);
            showWelcomeDialog(context, shouldShowMessage);
        }
    };
    /**
     * Ends plus mode on the QR deactivation broadcast; like countdownReceiver, it is registered
     * once and removed only in onDestroy.
     */
    BroadcastReceiver qrReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleQrStop(context);
        }
    };
    /**
     * Ignored while plus mode is active. Otherwise it shows the QR button and its one-time
     * showcase when the feature is available, or hides the button and runs the same start-up steps
     * that showShowcase runs after its prompt.
     */
    BroadcastReceiver plusActivateIconReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean available = intent.getBooleanExtra("fidiboxAvailable", false);
            if (!ConfigClass.isPlusMode(getApplicationContext())) {
                if (available) {
                    qrButton.setVisibility(View.VISIBLE);
                    showShowcase();
                } else {
                    qrButton.setVisibility(View.GONE);
                    // The server message and update check run only for a launch from the intro
                    // screen, with no media player created and while the one-time loading flag is
                    // still set; the one-second delay lets the screen settle first.
                    if (PlayerEngine.getInstance().mediaPlayer == null && getIntent() != null && getIntent().hasExtra("fromIntro") && ConfigClass.isLoading) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showServerMessageDialog(MainActivity.this);
                                if (isVisibleToUser) {
                                    new AutoUpdateChecker(MainActivity.this).checkForUpdate();
                                }
                            }
                        }, 1000);
                    }
                    // Clearing ConfigClass.isLoading right after the change log means later
                    // broadcasts, the showcase path and onCreate's checks see it as done and do
                    // not show it again.
                    if (ConfigClass.isLoading) {
                        showChangeLog();
                        ConfigClass.isLoading = false;
                    }
                }
            }
        }
    };
    /**
     * Set by clearCachedRequests before each library page request and cleared once syncLocalBooks
     * finishes the final page.
     */
    boolean hasPendingSync = false;
    /**
     * Paging state shared across the recursive syncLibraryPage calls: the server's total, the
     * number received so far, and the parsed books gathered for the final reconcile;
     * resetBookPaging clears all three.
     */
    int remoteBookCount = 0;
    int loadedBookCount = 0;
    ArrayList<HoldBook> loadedBooks = new ArrayList<HoldBook>();
    /**
     * After a login broadcast, restarts a full library sync from page 1.
     */
    BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncLibraryPage(true, 1, false);
        }
    };
    /**
     * A push-triggered sync request also restarts the full library sync from page 1.
     */
    BroadcastReceiver forceSyncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            syncLibraryPage(true, 1, false);
        }
    };
    /**
     * When the auto-update download finishes, installs or clears files through
     * startDownloadService, but only while the screen is visible.
     */
    BroadcastReceiver downloadServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisibleToUser)
                startDownloadService();
        }
    };
    BroadcastReceiver basketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable(MainActivity.this, false)) {
                openBasket();
            }
        }
    };
    /**
     * Shows the audio loading error toast only when the download reports isCanceled and the screen
     * is visible.
     */
    BroadcastReceiver downloadErrorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isError = intent.getBooleanExtra("isCanceled", false);

            if (isError && isVisibleToUser) {
                Toast.makeText(MainActivity.this, getResources().getString(AppResources.Strings.showErrorOnAudioLoading), Toast.LENGTH_LONG).show();
            }
        }
    };
    /**
     * Toggled by the tooltip runnable in showNotificationTooltip to tell its first run, which
     * schedules the close, from its second run, which closes.
     */
    private boolean isTooltipShown = false;
    /**
     * receiversRegistered guards against registering twice (onCreate and onResume both register).
     * persistentReceiversRegistered covers the four receivers that are registered once and removed
     * only in onDestroy.
     */
    private boolean receiversRegistered = false;
    private boolean persistentReceiversRegistered = false;
    /**
     * Refetches notifications when the notification-update broadcast arrives and a network is up.
     */
    BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkAvailable(MainActivity.this, false)) {
                fetchNotifications(getApplicationContext());
            }
        }
    };

    /**
     * Creates the app, storage-root and tmp directories with any missing parents; directories that
     * already exist are left alone. All three paths derive from storageRoot.
     */
    public static void ensureDirectories() {
        File appDir = new File(getAppDirectory());
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        File storageDir = new File(getStorageRoot());
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        File tmpDir = new File(getTmpDirectory());
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
        }
    }

    /**
     * Sends a named analytics event through Firebase Analytics; every open... navigation method
     * below calls it with its own event name.
     */
    public static void logAnalyticsEvent(Context context, String eventName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle params = new Bundle();
        params.putString("sessionId", ConfigClass.getSessionId(context));
        params.putString("token", RequestParams.getToken(context));
        // A failure reading the user id is only printed, so the event is still logged.
        try {
            params.putInt("userId", ConfigClass.getUserId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        firebaseAnalytics.logEvent(eventName, new Bundle());
    }

    /**
     * Loads the asset on the first call and caches it statically; later calls return that same
     * instance, whichever Context they pass.
     */
    public static Typeface getIrSansBoldTypeface(Context context) {
        if (typefaceIrSansBold == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "irsansbold.ttf");
            typefaceIrSansBold = toReturn;
            return toReturn;
        } else {
            return typefaceIrSansBold;
        }
    }

    /**
     * Reads the same file as getIrSansBoldTypeface but keeps its own cache, so the first call here
     * creates a second Typeface object.
     */
    public static Typeface getTitleTypeface(Context context) {
        if (typefaceIrSansBoldTitle == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "irsansbold.ttf");
            typefaceIrSansBoldTitle = toReturn;
            return toReturn;
        } else {
            return typefaceIrSansBoldTitle;
        }
    }

    public static Typeface getAdobeArabicTypeface(Context context) {
        if (typefaceAdobeArabic == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "AdobeArabic_Regular.otf");
            typefaceAdobeArabic = toReturn;
            return toReturn;
        } else {
            return typefaceAdobeArabic;
        }
    }

    public static Typeface getBZarTypeface(Context context) {
        if (typefaceBZar == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "BZar.ttf");
            typefaceBZar = toReturn;
            return toReturn;
        } else {
            return typefaceBZar;
        }
    }

    public static Typeface getFarMitraTypeface(Context context) {
        if (typefaceFarMitra == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "Far_Mitra.ttf");
            typefaceFarMitra = toReturn;
            return toReturn;
        } else {
            return typefaceFarMitra;
        }
    }

    public static Typeface getNazaninTypeface(Context context) {
        if (typefaceNazanin == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "Nazanintar.ttf");
            typefaceNazanin = toReturn;
            return toReturn;
        } else {
            return typefaceNazanin;
        }
    }

    public static Typeface getBadrTypeface(Context context) {
        if (typefaceBadr == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "Badr.ttf");
            typefaceBadr = toReturn;
            return toReturn;
        } else {
            return typefaceBadr;
        }
    }

    public static Typeface getArialBoldTypeface(Context context) {
        if (typefaceArialBold == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "ARLRDBD.TTF");
            typefaceArialBold = toReturn;
            return toReturn;
        } else {
            return typefaceArialBold;
        }
    }

    public static Typeface getVerdanaTypeface(Context context) {
        if (typefaceVerdana == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "verdana.ttf");
            typefaceVerdana = toReturn;
            return toReturn;
        } else {
            return typefaceVerdana;
        }
    }

    /**
     * A third cache for irsansbold.ttf, independent of the two above.
     */
    public static Typeface getBoldTypeface(Context context) {
        if (typefaceIrSansBoldSecondary == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "irsansbold.ttf");
            typefaceIrSansBoldSecondary = toReturn;
            return toReturn;
        } else {
            return typefaceIrSansBoldSecondary;
        }
    }

    public static Typeface getIranSansMediumTypeface(Context context) {
        if (typefaceIranSansMedium == null) {
            Typeface toReturn = Typeface.createFromAsset(context.getAssets(), "IRANSansMobile_Medium.ttf");
            typefaceIranSansMedium = toReturn;
            return toReturn;
        } else {
            return typefaceIranSansMedium;
        }
    }

    /**
     * Returns the platform serif face; the context argument is not used.
     */
    public static Typeface getSerifTypeface(Context context) {
        return Typeface.SERIF;
    }

    /**
     * Delegates to the title typeface, so it shares that cache.
     */
    public static Typeface getDefaultTypeface(Context context) {
        return getTitleTypeface(context);
    }

    /**
     * Reports whether the active network is connected; no active network counts as offline. Only
     * when showFeedBack is true and the check fails does it also show the offline toast. For
     * example, syncLibraryPage passes isVisibleToUser, so the toast appears only for a visible
     * screen.
     */
    public static boolean isNetworkAvailable(Context context, boolean showFeedBack) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        boolean available = (networkInfo != null && networkInfo.isConnected());
        if (showFeedBack && !available) {
            MessageToast.showToast(context, context.getString(AppResources.Strings.no_internet), AppResources.Color2.offline_message, Toast.LENGTH_SHORT, AppResources.Icons.offline);
            Log.d("noInternet", context.toString());
        }
        return available;
    }

    public static String getStorageRoot() {
        return storageRoot;
    }

    /**
     * With storageRoot set to /x, this yields /x/app; getTmpDirectory yields /x/tmp the same way.
     */
    public static String getAppDirectory() {
        return storageRoot + "/app";
    }

    public static String getTmpDirectory() {
        return storageRoot + "/tmp";
    }

    /**
     * Opens the URL with whatever app handles ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it; a null context does nothing.
     */
    public static void openUrl(Context context, String url) {
        if (context != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Broadcasts the library-reload action; onBottomNavClick and syncLocalBooks use it so store
     * and library screens refresh.
     */
    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent(ApiMethods.reloadLibraryInVitrin);
        context.sendBroadcast(intent);
    }

    /**
     * Relaunches this activity with its own intent, swapping the routing extra so handleIntent
     * lands on the library (closePlusMode true) or the store (false). Removing the opposite extra
     * keeps the stale one from winning in handleIntent's chain, where showVitrin is checked before
     * showDashboardLibrary.
     */
    private void restartWithSection(boolean closePlusMode) {
        if (closePlusMode) {
            Intent intentNoSave = getIntent();
            intentNoSave.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intentNoSave.removeExtra("showVitrin");
            intentNoSave.putExtra("showDashboardLibrary", "showDashboardLibrary");
            // Finishing before starting, with a zero transition, hides the exit animation, so the
            // restart shows only the fade-in.
            finish();
            overridePendingTransition(0, 0);
            startActivity(intentNoSave);
            overridePendingTransition(AppResources.Anims.fade_in, 0);
        } else {
            Intent intentNoSave = getIntent();
            intentNoSave.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intentNoSave.removeExtra("showDashboardLibrary");
            intentNoSave.putExtra("showVitrin", "showVitrin");
            finish();
            overridePendingTransition(0, 0);
            startActivity(intentNoSave);
            overridePendingTransition(AppResources.Anims.fade_in, 0);
        }

    }

    /**
     * Shows the QR button's intro prompt once per install, keyed by first_time in the showCaseView
     * preferences. Either branch then runs the same start-up steps: server message, update check
     * and change log.
     */
    private void showShowcase() {
        final SharedPreferences prefs = getSharedPreferences("showCaseView", MODE_PRIVATE);
        if (prefs.getBoolean("first_time", true)) {

            // Disables the button while the prompt is up, so a tap on the highlighted target
            // cannot open the QR screen before the prompt is dismissed; it is enabled again when
            // the prompt closes.
            qrButton.setEnabled(false);

            new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(qrButton)
                    .setPrimaryTextTypeface(getTitleTypeface(getApplicationContext()))
                    .setSecondaryTextTypeface(getTitleTypeface(getApplicationContext()))
                    .setPrimaryText("یک خبر خوب")
                    .setPrimaryTextSize(getResources().getDimension(AppResources.Dimens.book_title_big_in_ov))
                    .setSecondaryTextSize(getResources().getDimension(AppResources.Dimens.book_title_in_ov))
                    .setBackgroundColour(getResources().getColor(AppResources.Color2.blue_v6_transparent))
                    .setSecondaryText("افتتاح کتابینو؛ کتابخانه\u200cای به وسعت یک شهر.\n" +
                            "قرار است در برخی از مکان\u200cهای عمومی از جمله مترو رایگان کتاب بخوانید؛باید دستگاه های سیاه رنگ کتابینو را پیدا کنید تا با اسکن کد اختصاصی از مطالعه ده\u200cها عنوان کتاب لذت ببرید. ")
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt showcase, int action) {

                            // Only dismissal or completion runs the follow-up; other state changes
                            // are ignored.
                            if (action == MaterialTapTargetPrompt.STATE_DISMISSED || action == MaterialTapTargetPrompt.STATE_FINISHED) {

                                if (PlayerEngine.getInstance().mediaPlayer == null && getIntent() != null && getIntent().hasExtra("fromIntro") && ConfigClass.isLoading) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showServerMessageDialog(MainActivity.this);
                                            if (isVisibleToUser) {
                                                new AutoUpdateChecker(MainActivity.this).checkForUpdate();
                                            }
                                        }
                                    }, 1000);
                                }
                                if (ConfigClass.isLoading) {
                                    showChangeLog();
                                    ConfigClass.isLoading = false;
                                }

                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putBoolean("first_time", false);
                                // commit() writes synchronously, so the flag is saved before the
                                // button becomes usable again.
                                editor.commit();

                                qrButton.setEnabled(true);
                            }
                        }
                    })
                    .show();
        } else {

            // Same launch-from-intro condition as in plusActivateIconReceiver, checked here for
            // installs whose showcase was already seen.
            if (PlayerEngine.getInstance().mediaPlayer == null && getIntent() != null && getIntent().hasExtra("fromIntro") && ConfigClass.isLoading) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showServerMessageDialog(MainActivity.this);
                        if (isVisibleToUser) {
                            new AutoUpdateChecker(MainActivity.this).checkForUpdate();
                        }
                    }
                }, 1000);
            }
            if (ConfigClass.isLoading) {
                showChangeLog();
                ConfigClass.isLoading = false;
            }
        }

    }

    /**
     * Leaves plus mode: stops the QR service if it runs, restyles the bar for the current
     * fragment, stops playback unless the playlist view is showing, then relaunches into the
     * store.
     */
    private void handleQrStop(Context context) {
        isPlusUser = false;
        if (isServiceRunning(QRBroadcastService.class)) {
            stopService(new Intent(getApplicationContext(), QRBroadcastService.class));
        }
        final Fragment targetFragment = getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
        if (targetFragment != null) {
            updateUiForFragment(targetFragment);
        }
        // A playlist in view keeps its track loaded; otherwise the current track is stopped, with
        // both flags passed as true.
        if (FragmentMainAudioBook.currentFragmentState != FragmentMainAudioBook.FragmentState.listPlay) {
            if (PlayerEngine.getInstance().getCurrentTrack() != null)
                PlayerEngine.getInstance().stopPlayer(context, true, true);
        }
        restartWithSection(false);
    }

    /**
     * Enters plus mode: starts the QR service with the stored timeout unless it already runs,
     * optionally beeps and shows the welcome dialog, and wires the dialog's buttons to relaunch
     * into store (one) or library (two). Any exception is printed and swallowed.
     */
    private void showWelcomeDialog(Context context, boolean needMessage) {
        try {
            isPlusUser = true;
            int timeOut = ConfigClass.getPlusModeTimeOut(context);
            if (!isServiceRunning(QRBroadcastService.class)) {
                // The stored timeout is already in ms.
                startQrService(timeOut);
            }
            PlusModeManager manager = new PlusModeManager(MainActivity.this);
            if (needMessage) {
                // The tone generator is released after the same 500 ms the tone lasts, which frees
                // it once the beep ends.
                final ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, 100);
                toneG.startTone(45, 500);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toneG.release();
                    }
                }, 500);
                manager.showDialog(MainActivity.this, getResources().getString(AppResources.Strings.selectBook), "welcome_message");
            }
            // The listener is attached after showDialog returns, so it serves clicks made after
            // that point.
            manager.clickListener = new PlusModeManager.DialogClickListener() {
                @Override
                public void onOneClick() {
                    restartWithSection(false);
                }

                @Override
                public void onTwoClick() {
                    restartWithSection(true);
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the top fragment in frame_container is a VitrinFragment; an empty container
     * returns false.
     */
    private boolean isStoreFragmentShown() {
        final Fragment targetFragment = getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
        return !(targetFragment == null || !(targetFragment instanceof VitrinFragment));
    }

    /**
     * The dialog appears only while the screen is visible; otherwise the end-timer notice is
     * dropped.
     */
    private void showContinueReadingDialog(Context context) {
        try {
            final PlusModeManager manager = new PlusModeManager(context);
            if (isVisibleToUser) {
                manager.showDialog(MainActivity.this, getResources().getString(AppResources.Strings.reading_continue), "ending_message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends plus mode when the countdown finishes. It clears the stored plus password, marks an
     * open BookOverview's book as unsynced and refreshes its button. While visible, it asks the
     * user first; while hidden, it deactivates at once.
     */
    private void showDoneMessage(Context context) {
        try {
            ConfigClass.savePlusModePassword(context, false, "", "");
            isPlusUser = false;
            final Fragment targetFragment = getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
            if (targetFragment != null && targetFragment instanceof BookOverview) {
                ((BookOverview) targetFragment).holdBook.setSynced(false);
                ((BookOverview) targetFragment).updateButtonState(((BookOverview) targetFragment).holdBook);
            }
            final PlusModeManager manager = new PlusModeManager(context);
            if (isVisibleToUser) {
                manager.showDialog(MainActivity.this, getResources().getString(AppResources.Strings.understand), "done_message");
            } else {
                manager.deactivatePlus();
                QR.resetPlusMode(getApplicationContext());
            }
            // Button one deactivates plus mode and resets QR state; button two closes the activity
            // without that reset.
            manager.clickListener = new PlusModeManager.DialogClickListener() {
                @Override
                public void onOneClick() {
                    manager.deactivatePlus();
                    QR.resetPlusMode(getApplicationContext());
                }

                @Override
                public void onTwoClick() {
                    finish();
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the books the local database marks as undelivered; refreshHoldBooks pushes their
     * reading state.
     */
    private ArrayList<HoldBook> loadHoldBooks() {
        BookDatabase bookDatabase = new BookDatabase(this.getApplicationContext());
        return bookDatabase.getUndeliveredBooks();
    }

    /**
     * Clears the should-sync flag only while visible, so a sync finished in the background leaves
     * it set and onCreate will sync again.
     */
    public void refreshConfigState() {
        Context context = MainActivity.this;
        if (isVisibleToUser) {
            ConfigClass.setShouldSync(context.getApplicationContext(), false);
        }
    }

    /**
     * Uploads locally stored playback statistics. The background step converts each record to
     * JSON, and the main-thread step posts them. Local records are cleared only when the server
     * answers result true, so a failed upload keeps them for the next onResume.
     */
    private void sendStatsToServer(final Context context) {
        AsyncTask<Void, Void, Void> statTask = new AsyncTask<Void, Void, Void>() {
            PlaybackStats stat = new PlaybackStats();
            JSONArray statsArray = new JSONArray();
            boolean hasStats = false;

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ArrayList<PlaybackStats> stats = PlaybackStats.load(context);
                    // An empty store leaves hasStats false and nothing is posted.
                    if (stats.size() < 1) {
                        hasStats = false;
                    } else {
                        for (PlaybackStats item : stats) {
                            JSONObject itemObject = new JSONObject();
                            itemObject.put("book_id", item.getBookId());
                            itemObject.put("reading_started", item.getStartDate());
                            itemObject.put("reading_stopped", item.getEndDate());
                            itemObject.put("percent_started", item.getStartPercentage());
                            itemObject.put("percent_stopped", item.getEndPercentage());
                            itemObject.put("is_sample", item.isSample());
                            statsArray.put(itemObject);
                        }
                        hasStats = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (hasStats) {
                    try {
                        final RequestParams params = new RequestParams();
                        params.put("session", ConfigClass.getSessionId(context)).put("stat_data", statsArray);
                        ApiRequest request = new ApiRequest(context, ApiUrls.statData, "nokey", "nocache", false);
                        request.callback = new RequestCallback() {
                            @Override
                            public void onSuccessJSONObject(JSONObject json) {
                                try {
                                    if (json.getJSONObject("output").getBoolean("result")) {
                                        PlaybackStats.clear(context);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ConfigClass.sendErrorReport(getApplicationContext(), params.toJson(), json, ApiUrls.statData);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        };
                        request.post(params.build(), false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.onPostExecute(result);
            }
        };
        // Runs on the shared thread pool, so it can overlap other AsyncTasks started here.
        statTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * When online, visible and logged in, resends the reading and had-read state of every
     * undelivered book. Any exception stops the loop for the remaining books.
     */
    public void refreshHoldBooks() {
        if (isNetworkAvailable(this.getApplicationContext(), false) && isVisibleToUser && ConfigClass.hasCachedSession(this.getApplicationContext())) {
            try {
                ArrayList<HoldBook> unDeliveredBooks = loadHoldBooks();
                for (int index = 0; index < unDeliveredBooks.size(); index++) {
                    HoldBook holdBook = unDeliveredBooks.get(index);
                    HoldBook.syncReadingStat(this.getApplicationContext(), holdBook.bookId, holdBook.reading, holdBook.hadRead);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * setIntent makes later getIntent calls, such as dispatchPendingPlayback and the link parsers,
     * see this new intent and not the launch one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        setIntent(intent);
        handleIntent(intent, true);
    }

    /**
     * Subscribes to five player events and registers the broadcast receivers (true), or undoes all
     * but the persistent four (false). onCreate and onResume register and onPause unregisters; the
     * guard flag makes the register branch a no-op while already registered.
     */
    public void registerReceivers(boolean shouldReceive) {
        if (shouldReceive) {
            if (receiversRegistered) return;
            receiversRegistered = true;
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_STOPPED);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PLAYBACK_UPDATED);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_SAMPLE_ENDED);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_FILE_MISSING);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_LOAD_FAILED);
            registerReceiver(internetReceiver, new IntentFilter("INTERNET_FIDIBO"));
            registerReceiver(showHorLoadingReceiver, new IntentFilter("SHOW_LOADING_HOR"));
            registerReceiver(showCircularLoadingReceiver, new IntentFilter("SHOW_LOADING_CIR"));
            registerReceiver(hideLoadingReceiver, new IntentFilter("HIDE_LOADING"));
            registerReceiver(downloadServiceReceiver, new IntentFilter(DownloadAutoAppService.finishedDownloadAction));
            registerReceiver(downloadErrorReceiver, new IntentFilter("com.audio.downloadmanager.error"));
            registerReceiver(forceSyncReceiver, new IntentFilter("FORCE_SYNC_FROM_PUSH"));
            registerReceiver(syncReceiver, new IntentFilter(ApiMethods.notificationUpdateKey));
            // Login, QR activate, QR deactivate and countdown receivers are registered once per
            // activity instance. The else branch leaves them in place, and onDestroy removes them,
            // so they keep working while paused.
            if (!persistentReceiversRegistered) {
                persistentReceiversRegistered = true;
                registerReceiver(loginReceiver, new IntentFilter(LoginActivity.googleLoginAction));
                registerReceiver(showMessageReceiver, new IntentFilter(QR.activateNotifyAction));
                registerReceiver(qrReceiver, new IntentFilter(QR.deactivateNotifyAction));
                registerReceiver(countdownReceiver, new IntentFilter("plus.countdown_timer"));
            }
            registerReceiver(plusActivateIconReceiver, new IntentFilter("show_plus_activate_icon"));
            registerReceiver(endTimerReceiver, new IntentFilter("plus.end_timer_notify"));
            registerReceiver(countdownFinishReceiver, new IntentFilter("plus.countdown_finish"));
        } else {
            receiversRegistered = false;
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PLAYBACK_UPDATED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_SAMPLE_ENDED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_STOPPED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_FILE_MISSING);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_LOAD_FAILED);
            unregisterReceiver(internetReceiver);
            unregisterReceiver(showHorLoadingReceiver);
            unregisterReceiver(showCircularLoadingReceiver);
            unregisterReceiver(hideLoadingReceiver);
            unregisterReceiver(syncReceiver);
            unregisterReceiver(downloadErrorReceiver);
            unregisterReceiver(forceSyncReceiver);
            unregisterReceiver(downloadServiceReceiver);
            unregisterReceiver(countdownFinishReceiver);
            unregisterReceiver(endTimerReceiver);
            unregisterReceiver(plusActivateIconReceiver);
        }
    }

    /**
     * Shows the server-supplied popup when not in plus mode, online, visible and a popup config is
     * loaded. The config needs message, positive_button, negative_button and an action object; if
     * any is missing, it returns without a dialog.
     */
    public void showServerMessageDialog(Context context) {
        if (!ConfigClass.isPlusMode(this) && isNetworkAvailable(context, false) && ConfigClass.popupConfig != null && isVisibleToUser) {
            JSONObject json = ConfigClass.popupConfig;
            if (json != null) {
                String message;
                String cancelTitle;
                String confirmTitle;
                Action action;
                try {
                    message = json.getString("message");
                    confirmTitle = json.getString("positive_button");
                    cancelTitle = json.getString("negative_button");
                    action = new Action(json.getJSONObject("action"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
                // The negative label goes on the first, gray button and the positive label on the
                // second, green one; only the second runs the action.
                final TwoButtonDialog dialog = new TwoButtonDialog(MainActivity.this, true, "", message, cancelTitle, AppResources.Color2.gray_v6, confirmTitle, AppResources.Color2.green_v6);
                dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void onOneClick() {
                        dialog.close();
                    }

                    @Override
                    public void onTwoClick() {
                        action.execute(MainActivity.this);
                        dialog.close();
                    }
                };
                dialog.open();
            }
        }
    }

    /**
     * If stale update files exist, it shows the install notification; otherwise it deletes the
     * downloaded files.
     */
    private void startDownloadService() {
        if (DownloadAutoAppService.hasStaleUpdateFiles(this)) {
            DownloadAutoAppService.showInstallNotification(this);
        } else {
            DownloadAutoAppService.deleteDownloadedFiles(this);
        }
    }

    /**
     * Start-up sequence: device key and plus password reset, layout and receivers, delayed
     * update-file check, plus-mode service restart when offline, intro-only messages, library or
     * stats sync, first-sync cleanup, directory creation, then session check and intent routing.
     * It ends with the back-stack listener, book count, feature setting and a delayed notification
     * fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceKeyProvider deviceKeyProvider = new DeviceKeyProvider();
        appIdentifier = deviceKeyProvider.deviceKey(getApplicationContext());
        ActionBar actionBar = getActionBar();
        // Clears the stored plus-mode password on every creation, before isPlusMode is read
        // further down.
        ConfigClass.savePlusModePassword(getApplicationContext(), false, "", "");
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setHomeButtonEnabled(true);
            actionBar.hide();
        }
        // The pre-loader layout is replaced almost at once, because initViews calls setContentView
        // with the main layout.
        setContentView(AppResources.Layouts.pre_loader_layout);
        registerReceivers(true);
        initViews();
        // The update-file check waits five seconds and runs only if the screen is still visible
        // then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisibleToUser)
                    startDownloadService();
            }
        }, 5000);
        AdjustEvent event = new AdjustEvent("syedo9");
        Adjust.trackEvent(event);
        suppressAudioPrompt = false;
        lightGrayColor = getResources().getColor(AppResources.Color2.light_gray_v6);
        activeIconColor = getResources().getColor(AppResources.Color2.bottom_bar_icon);
        isPlusUser = ConfigClass.isPlusMode(MainActivity.this);
        // Offline with plus mode on and time left, the QR service is (re)started with the stored
        // timeout. A running service is stopped first so it picks up that value.
        if (!isNetworkAvailable(MainActivity.this, false)) {
            if (isPlusUser) {
                int timeOut = ConfigClass.getPlusModeTimeOut(getApplicationContext());
                if (timeOut > 0) {
                    if (!isServiceRunning(QRBroadcastService.class)) {
                        startQrService(timeOut);
                    } else {
                        stopService(new Intent(getApplicationContext(), QRBroadcastService.class));
                        startQrService(timeOut);
                    }
                }
            }
        }

        // This intro path needs the loading flag cleared, while the receiver and showcase paths
        // need it set, so the flag picks which route shows the server message.
        if (PlayerEngine.getInstance().mediaPlayer == null && getIntent() != null && getIntent().hasExtra("fromIntro") && !ConfigClass.isLoading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showServerMessageDialog(MainActivity.this);
                    if (isVisibleToUser) {
                        new AutoUpdateChecker(MainActivity.this).checkForUpdate();
                    }
                }
            }, 1000);
        }
        // A pending full sync takes priority. Otherwise only reading stats are synced, and not
        // during the one-time loading phase.
        if (ConfigClass.shouldSync(getApplicationContext())) {
            syncLibraryPage(true, 1, false);
        } else if (!ConfigClass.isLoading) {
            syncBookStats();
        }
        // On the loading phase, or a logged-in first sync, invalid books are removed in the
        // background and a full library sync follows. The first-sync flag is set before the task
        // starts; syncLocalBooks clears it after a successful final page.
        if (ConfigClass.isLoading || (ConfigClass.hasCachedSession(this) && ConfigClass.shouldFirstSync(this))) {
            AsyncTask<Void, Void, Void> initTask = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    final Context context = MainActivity.this;
                    if (isVisibleToUser) {
                        BookIntegrityChecker.removeInvalidBooks(context);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    syncLibraryPage(true, 1, false);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    ConfigClass.setShouldFirstSync(MainActivity.this, true);
                }
            };
            initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        ensureDirectories();

        // Online with an invalid session: the app-start call runs first, then the intent is routed
        // on success or the store is shown on failure. Online with a valid session: it routes
        // directly. Offline: it always shows the store.
        if (isNetworkAvailable(this, false)) {
            if (ConfigClass.isSessionInvalid(this)) {
                ConfigClass.sendAppStart(this, new ConfigClass.SimpleEventListener() {
                    @Override
                    public void DoSimpleEvent(boolean isSuccess) {
                        if (isSuccess)
                            handleLaunchIntent();
                        else
                            showDefaultPage();
                    }
                }, ConfigClass.CallingSourceSelector.other);
            } else
                handleLaunchIntent();
        } else {
            showDefaultPage();
        }
        // After any back-stack change, it hides the soft keyboard and restyles the bars for the
        // fragment now on top.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                try {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final Fragment targetFragment = getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
                if (targetFragment != null) {
                    updateUiForFragment(targetFragment);
                }
            }
        });
        fetchBookCount();
        ConfigClass.fetchFidiboxSetting(MainActivity.this);
        // The notification fetch is delayed 1.5 seconds, which gives initViews' views and layout
        // time to be ready for the badge.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchNotifications(MainActivity.this);
            }
        }, 1500);
    }

    /**
     * Posts the session to the notification endpoint. A non-empty notifications text opens the
     * tooltip, and the notify flag shows or hides the profile badge. INVISIBLE keeps the badge's
     * space in the layout.
     */
    public void fetchNotifications(Context context) {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(context));
            ApiRequest request = new ApiRequest(context, ApiUrls.notifications, "nokey", "nocache", false);
            request.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject json) {
                    try {
                        if (json.getJSONObject("output").has("notifications")) {
                            String notif = json.getJSONObject("output").getString("notifications");
                            if (!notif.isEmpty())
                                showNotificationTooltip(notif);
                        }

                        if (json.getJSONObject("output").has("notify")) {
                            if (json.getJSONObject("output").getBoolean("notify")) {
                                notifyBadge.setVisibility(View.VISIBLE);
                            } else {
                                notifyBadge.setVisibility(View.INVISIBLE);
                            }
                        }

                    } catch (JSONException e) {
                        // A malformed response is printed and reported with the request parameters
                        // and the raw JSON.
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(MainActivity.this.getApplicationContext(), params.toJson(), json, ApiUrls.notifications);
                    }
                }

                @Override
                public void onError() {
                }
            };
            request.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the notification text in a tooltip anchored to the profile button, only while visible;
     * tapping the tooltip closes it and opens the profile.
     */
    public void showNotificationTooltip(String text) {
        if (isVisibleToUser) {
            ToolTipManager tooltipManager = new ToolTipManager(MainActivity.this);
            final Handler handler = new Handler();
            View notificationContent = this.getLayoutInflater().inflate(AppResources.Layouts.layout_of_notif_badge, null);
            TextView notifyContentText = (TextView) notificationContent.findViewById(AppResources.Ids.notifContent);
            notifyContentText.setText(PersianDigits.toPersianDigits(text));
            notifyContentText.setTypeface(getTitleTypeface(MainActivity.this));

            ToolTip toolTip = new ToolTip()
                    .withContentView(notificationContent)
                    .withColor(getResources().getColor(AppResources.Color2.rred))
                    .withAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW)
                    .withDuration(700);
            tooltipManager.showToolTip(toolTip.withShadow(), profileNavButton);
            // Hides the tooltip again after seven seconds
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first run marks the tooltip shown and reposts itself; the second run
                    // closes it and clears the flag, so the next tooltip starts fresh. A second
                    // tooltip while one is pending would find the flag already set and close at
                    // once.
                    if (!isTooltipShown) {
                        isTooltipShown = true;
                        handler.postDelayed(this, 7000);
                    } else {
                        tooltipManager.closeActiveTooltip();
                        handler.removeCallbacks(this);
                        isTooltipShown = false;
                    }
                }
            });

            notificationContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tooltipManager.closeActiveTooltip();
                    openProfile();
                }
            });
        }
    }

    /**
     * Shows a fixed one-line change log in a cancelable dialog at 70 percent of screen width. It
     * also stores irserif under font_face_fa in this activity's private preferences.
     */
    private void showChangeLog() {
        if (isVisibleToUser) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(AppResources.Layouts.changes_log, null);
            builder.setView(view);
            builder.setCancelable(true);
            final Dialog dialog = builder.create();
            ListView listViewChange = (ListView) view.findViewById(AppResources.Ids.listOfChanges);
            String changes[] = {"-رفع مشکلات جزئی\n"};
            listViewChange.setAdapter(new ChangeLogAdapter(
                    this, changes, AppResources.Layouts.item_of_change_log));
            listViewChange.setEnabled(false);
            TextView txtTitle = (TextView) view.findViewById(AppResources.Ids.changeLogTitle);
            txtTitle.setTypeface(getTitleTypeface(MainActivity.this));
            TextView txtTick = (TextView) view.findViewById(AppResources.Ids.log_tick);
            txtTick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            txtTick.setTypeface(getTitleTypeface(MainActivity.this));
            // Example: a 1080-pixel-wide screen gives a 756-pixel dialog; the cast truncates any
            // fraction.
            int dialogWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.7);
            dialog.getWindow().setLayout(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            SharedPreferences preferences = getPreferences(0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("font_face_fa", "irserif");
            editor.apply();
        }
    }

    /**
     * Shows ConfigClass.basketItemCount in Persian digits; fetchBasketInfo refreshes that count
     * from the server.
     */
    private void updateBasketCount() {
        basketCountText.setText(PersianDigits.toPersianDigits(String.valueOf(ConfigClass.basketItemCount)));
    }

    /**
     * Inflates the main layout, binds every view used by the bar presets and tint methods, and
     * attaches the audio player fragment. Those methods dereference these fields directly, so this
     * must run before any of them.
     */
    private void initViews() {
        setContentView(AppResources.Layouts.activity_main);
        slidingLayout = (SlidingUpPanelLayout) findViewById(AppResources.Ids.sliding_layout);
        horProgress = (ProgressBar) findViewById(AppResources.Ids.progressLoading);
        circularProgress = (ProgressBar) findViewById(AppResources.Ids.progressLoadingC);
        circularProgress.getIndeterminateDrawable().setColorFilter(0xff02B5D1, PorterDuff.Mode.MULTIPLY);
        horProgress.getIndeterminateDrawable().setColorFilter(0xff02B5D1, PorterDuff.Mode.MULTIPLY);
        titleText = (TextView) findViewById(AppResources.Ids.titleOfSection);
        basketCountText = (TextView) findViewById(AppResources.Ids.basketCount);
        titleText.setTypeface(getTitleTypeface(this));
        basketCountText.setTypeface(getTitleTypeface(this));
        updateBasketCount();
        frameContainer = (FrameLayout) findViewById(AppResources.Ids.frame_container);

        currencyModeToggle = (ToggleButton) findViewById(AppResources.Ids.currencyMode);
        bottomLineView = findViewById(AppResources.Ids.bottomLine);
        libraryNavButton = (ImageView) findViewById(AppResources.Ids.libraryNavBtn);
        vitrinNavButton = (ImageView) findViewById(AppResources.Ids.vitrinNavBtn);
        profileNavButton = (ImageView) findViewById(AppResources.Ids.profileNavBtn);
        categoryNavButton = (ImageView) findViewById(AppResources.Ids.categoryNavBtn);
        searchNavButton = (ImageView) findViewById(AppResources.Ids.searchNavBtn);
        basketButton = (ImageView) findViewById(AppResources.Ids.basketBtnActionBar);
        notifyBadge = (ImageView) findViewById(AppResources.Ids.notify);
        backButton = (ImageView) findViewById(AppResources.Ids.backBtnActionBar);
        syncButton = (ImageView) findViewById(AppResources.Ids.syncBtnActionBar);
        qrButton = (ImageView) findViewById(AppResources.Ids.qrBtnActionBar);
        giftButton = (ImageView) findViewById(AppResources.Ids.giftBtnActionBar);
        shareButton = (ImageView) findViewById(AppResources.Ids.shareBtnActionBar);
        sortButton = (ImageView) findViewById(AppResources.Ids.sortBtnActionBar);
        bookRequestButton = (ImageView) findViewById(AppResources.Ids.book_req);

        plusRemainingTimeText = (TextView) findViewById(AppResources.Ids.plus_remain_time);
        plusRemainingTimeText.setTypeface(getTitleTypeface(this));

        audioPlayerContainer = (FrameLayout) findViewById(AppResources.Ids.fragmentAudioPlayer);
        actionBarLayout = (RelativeLayout) findViewById(AppResources.Ids.mainActionBar);
        toolbarFrame = (RelativeLayout) findViewById(AppResources.Ids.toolbarFrame);
        bottomBarNav = (TableLayout) findViewById(AppResources.Ids.mainBottomBarNav);
        actionBarButtonArea = (LinearLayout) findViewById(AppResources.Ids.boActionBarBtnArea);
        // Posted so it runs after the first layout pass, when the bars have measured heights. The
        // content frame is padded by both bars. The panel height grows by the bottom bar's height
        // so the collapsed player sits above the navigation. Example: bars of 56 and 48 px pad the
        // frame 56/48, and a 60 px panel becomes 108 px.
        slidingLayout.post(new Runnable() {
            @Override
            public void run() {
                actionBarHeight = actionBarLayout.getMeasuredHeight();
                bottomBarHeight = bottomBarNav.getMeasuredHeight();
                frameContainer.setPadding(0, actionBarHeight, 0, bottomBarHeight);
                slidingLayout.setPanelHeight(slidingLayout.getPanelHeight() + bottomBarHeight);
            }
        });
        attachAudioPlayerFragment();
    }

    public void attachAudioPlayerFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(AppResources.Ids.fragmentAudioPlayer, FragmentMainAudioBook.newInstance());
        fragmentTransaction.commit();
    }

    /**
     * A null book does nothing; otherwise it shows the player and opens the book in the attached
     * player fragment.
     */
    public void openAudioBook(HoldBook holdBook) {
        if (holdBook != null) {
            showAudioPlayer();
            FragmentMainAudioBook audioFragment = (FragmentMainAudioBook) getSupportFragmentManager().findFragmentById(AppResources.Ids.fragmentAudioPlayer);
            audioFragment.openBook(holdBook);
        }
    }

    /**
     * Shows the player container, then asks the attached fragment to show its panel, animated or
     * not. If the fragment is missing, only the container is shown.
     */
    public void setAudioPlayerExpanded(boolean animateOpen) {
        showAudioPlayer();
        final FragmentMainAudioBook audioFragment = (FragmentMainAudioBook) getSupportFragmentManager().findFragmentById(AppResources.Ids.fragmentAudioPlayer);
        if (audioFragment != null) {
            audioFragment.showPlayerPanel(animateOpen);
        }
    }

    /**
     * Bottom padding switches to the panel height, so content is not hidden behind the collapsed
     * player; posting it lets the visibility change lay out first.
     */
    public void showAudioPlayer() {
        audioPlayerContainer.setVisibility(View.VISIBLE);
        frameContainer.post(new Runnable() {
            @Override
            public void run() {
                frameContainer.setPadding(0, actionBarHeight, 0, slidingLayout.getPanelHeight());
            }
        });
    }

    /**
     * Collapses and hides the panel, restores bottom padding to the navigation bar height, and
     * moves both bars back to offset 0.
     */
    public void hideAudioPlayer() {
        slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        audioPlayerContainer.setVisibility(View.GONE);
        frameContainer.post(new Runnable() {
            @Override
            public void run() {
                frameContainer.setPadding(0, actionBarHeight, 0, bottomBarHeight);
            }
        });
        translateBarsByOffset(0);
    }

    public void playAudioBook(HoldBook book) {
        showAudioPlayer();
        FragmentMainAudioBook audioFragment = (FragmentMainAudioBook) getSupportFragmentManager().findFragmentById(AppResources.Ids.fragmentAudioPlayer);
        audioFragment.showBookList(book);
    }

    private void showDefaultPage() {
        openStore();
    }

    /**
     * Routes a deep link whose path is /book/view/<id> or /book/<id>[-slug] to the book overview.
     * Example: /book/view/123 gives 123, and /book/456-some-title gives 456. /book/view alone
     * yields an empty id and returns false. The /book/view test must come first, because such
     * paths also start with /book/.
     */
    private boolean openBookFromLink() {
        if (getIntent() == null || getIntent().getData() == null || getIntent().getData().getScheme() == null)
            return false;
        String path = getIntent().getData().getPath();
        String id;
        if (path.startsWith("/book/view")) {
            id = path.length() > "/book/view".length() ? path.substring("/book/view".length() + 1) : "";
        } else if (path.startsWith("/book/")) {
            id = path.substring("/book/".length());
            if (id.contains("-")) {
                id = id.split("-")[0];
            }
        } else {
            return false;
        }
        if (id.length() > 0) {
            ConfigClass.showFragment(this, BookOverview.newInstanceFromId(id, false));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Routes /list/category/<id>[/...] to a book list. Example: /list/category/12/new gives 12. A
     * bare /list/category gives an empty id and returns false.
     */
    private boolean openCategoryFromLink() {
        if (getIntent() == null || getIntent().getData() == null || getIntent().getData().getScheme() == null)
            return false;
        String path = getIntent().getData().getPath();
        if (!path.startsWith("/list/category")) return false;
        String id = path.length() > "/list/category".length() ? path.substring("/list/category".length() + 1) : "";
        if ((id.contains("/"))) {
            id = id.split("/")[0];
        }
        if (id.length() > 0) {
            ConfigClass.showFragment(this, BookListFragment.newInstance(id, 0));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps path prefixes to sections. /library and /syncLibrary both open the all-books view and
     * start a full sync, while /basket and /account/increase-credit both open the basket.
     */
    private boolean openSectionFromLink() {
        if (getIntent() == null || getIntent().getData() == null || getIntent().getData().getScheme() == null)
            return false;
        String path = getIntent().getData().getPath();
        if (path.startsWith("/basket")) {
            openBasket();
            return true;
        } else if (path.startsWith("/library")) {
            openLibrary(true);
            syncLibraryPage(true, 1, false);
            return true;
        } else if (path.startsWith("/account/increase-credit")) {
            openBasket();
            return true;
        } else if (path.startsWith("/vitrin")) {
            openStore();
            return true;
        } else if (path.startsWith("/syncLibrary")) {
            openLibrary(true);
            syncLibraryPage(true, 1, false);
            return true;
        }
        return false;
    }

    /**
     * An 800 ms linear spin around the icon's centre repeats until cleared. The button is disabled
     * while spinning, so a second tap cannot start an overlapping sync.
     */
    private void setSyncAnimating(boolean animating) {
        if (syncButton != null) {
            if (animating) {
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(800);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                syncButton.startAnimation(rotateAnimation);
                syncButton.setEnabled(false);
            } else {
                syncButton.setEnabled(true);
                syncButton.clearAnimation();
            }
        }
    }

    private void resetBookPaging() {
        remoteBookCount = 0;
        loadedBookCount = 0;
        loadedBooks.clear();
    }

    /**
     * Fetches one page of the user's books and, while more remain, requests the next one from its
     * own success callback. Page 1 resets the paging state and starts the spinner. Pages are
     * handed to syncLocalBooks, and only the page that completes the count triggers the database
     * reconcile.
     */
    public void syncLibraryPage(boolean replaceLocal, int pageNumber, boolean isUserAction) {
        // Offline feedback is shown only when the screen is visible.
        if (isNetworkAvailable(this, isVisibleToUser)) {
            // Without a cached login nothing is requested; the not-logged-in toast appears only
            // when the user pressed sync.
            if (!ConfigClass.hasCachedSession(this.getApplicationContext())) {
                if (isUserAction) {
                    Toast.makeText(this.getApplicationContext(), "هنوز به حساب کاربری وارد نشده\u200cاید.", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (pageNumber == 1) {
                    resetBookPaging();
                    setSyncAnimating(true);
                }
                try {
                    final RequestParams params = new RequestParams();
                    params.put("session", ConfigClass.getSessionId(this.getApplicationContext())).put("page", pageNumber).put("size", LibraryDashboardFragment.PAGE_SIZE);
                    currentRequest = new ApiRequest(this.getApplicationContext(), ApiUrls.userBooks, "", "", false, true);
                    currentRequest.callback = new RequestCallback() {
                        @Override
                        public void onSuccessJSONObject(JSONObject json) {
                            try {
                                boolean shouldReplaceLocal = true;
                                JSONArray booksArray = null;
                                JSONObject output = json.getJSONObject("output");
                                if (output.has("count")) {
                                    remoteBookCount = output.getInt("count");
                                }
                                if (output.has("fav_count")) {
                                    ConfigClass.setUserFavCount(getApplicationContext(), output.getInt("fav_count"));
                                }
                                if (output.has("books")) {
                                    booksArray = output.getJSONArray("books");
                                    // booksArray stays null when the response has no books key,
                                    // and the counter is then unchanged.
                                    loadedBookCount += booksArray.length();
                                }
                                // Request the next page until every book has been loaded
                                if (loadedBookCount < remoteBookCount) {
                                    // Example with count 45 and a page size of 20: page 1 brings
                                    // 20 (20 < 45, fetch page 2), page 2 brings 40 (fetch page 3),
                                    // and page 3 brings 45, which stops the chain. Non-final pages
                                    // pass false to syncLocalBooks so they only gather books.
                                    syncLibraryPage(true, pageNumber + 1, false);
                                    shouldReplaceLocal = false;
                                }
                                // If replaceLocal is false or the page carried no books array, it
                                // just hides loading and stops the spinner.
                                if (replaceLocal && booksArray != null) {
                                    syncLocalBooks(booksArray, shouldReplaceLocal);
                                } else {
                                    finishSyncUi();
                                }
                                int itemsCount = booksArray != null ? booksArray.length() : 0;
                                // An empty page while the server reports books is treated as a
                                // network problem and a retry toast is shown.
                                if (itemsCount == 0 && remoteBookCount > 0 && isVisibleToUser) {
                                    MessageToast.showToast(MainActivity.this, "اشکال در شبکه اینترنت. دوباره امتحان کنید", AppResources.Color2.sync_fail_message, Toast.LENGTH_LONG, AppResources.Icons.fail);
                                }
                            } catch (JSONException e) {
                                // A parse error stops the spinner and reports the response; the
                                // paging counters are left as they are until the next page-1 call
                                // resets them.
                                e.printStackTrace();
                                setSyncAnimating(false);
                                ConfigClass.sendErrorReport(getApplicationContext(), params.toJson(), json, ApiUrls.userBooks);
                            }
                        }

                        @Override
                        public void onError() {
                            // The failure toast, listener call and paging reset happen only while
                            // visible, so a background failure leaves the spinner state unchanged.
                            if (isVisibleToUser) {
                                setSyncAnimating(false);
                                if (isNetworkAvailable(getApplicationContext(), false)) {
                                    MessageToast.showToast(MainActivity.this, "همگام سازی کامل نشد!", AppResources.Color2.sync_fail_message, Toast.LENGTH_LONG, AppResources.Icons.fail);
                                }
                                if (syncResultListener != null) {
                                    syncResultListener.onSyncFailure();
                                }
                                resetBookPaging();
                            }
                        }
                    };
                    // Runs before posting, so hasPendingSync is set and any reset-cache request is
                    // handled before this page's response can arrive.
                    clearCachedRequests(this.getApplicationContext(), currentRequest);
                    currentRequest.post(params.build(), true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches per-book reading stats for a logged-in user and stores them through
     * saveReadingStats. A false result or a parse error only stops the spinner. A request error
     * while visible offers a retry dialog whose sync button calls this method again.
     */
    public void syncBookStats() {
        if (isNetworkAvailable(this, false) && ConfigClass.hasCachedSession(this.getApplicationContext())) {
            setSyncAnimating(true);
            try {
                final RequestParams params = new RequestParams();
                params.put("session", ConfigClass.getSessionId(this.getApplicationContext()));
                currentRequest = new ApiRequest(this.getApplicationContext(), ApiUrls.booksStats, "", "", false, true);
                currentRequest.callback = new RequestCallback() {
                    @Override
                    public void onSuccessJSONObject(JSONObject json) {
                        try {
                            JSONObject output = json.getJSONObject("output");
                            boolean resultStatus = output.getBoolean("result");
                            if (resultStatus == true) {
                                // A result without books_stats still goes through saveReadingStats
                                // with an empty array, so the spinner stops and the listener is
                                // told of success.
                                JSONArray stats = output.has("books_stats") ? output.getJSONArray("books_stats") : new JSONArray();
                                saveReadingStats(stats);
                            } else {
                                setSyncAnimating(false);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            setSyncAnimating(false);
                            ConfigClass.sendErrorReport(getApplicationContext(), params.toJson(), json, ApiUrls.booksStats);
                        }

                    }

                    @Override
                    public void onError() {
                        if (isVisibleToUser) {
                            setSyncAnimating(false);
                            final MessageActionDialog dialog = new MessageActionDialog(MainActivity.this, "همگام سازی کامل نشد!", true, AppResources.Color2.sync_fail_message);
                            dialog.open();
                            dialog.listener = new MessageActionDialog.MessageActionListener() {
                                @Override
                                public void onSyncClick() {
                                    syncBookStats();
                                    dialog.close();
                                }

                                @Override
                                public void onCancelClick() {
                                    dialog.close();
                                }
                            };
                            if (syncResultListener != null) {
                                syncResultListener.onSyncFailure();
                            }
                        }
                    }
                };
                currentRequest.post(params.build(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses one page of books into loadedBooks in the background. When replaceLastUpdate is true
     * (the final page), it reconciles the local database with the whole gathered list. Tasks run
     * on the serial executor, so every earlier page has been parsed before the final reconcile
     * starts.
     */
    protected void syncLocalBooks(final JSONArray jsonBooks, final boolean replaceLastUpdate) {
        final BookDatabase bookDatabase = new BookDatabase(this.getApplicationContext());
        AsyncTask<Void, Void, Void> syncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // An entry that fails to parse is printed and skipped; the rest of the page is
                // still added.
                for (int index = 0; index < jsonBooks.length(); index++) {
                    try {
                        JSONObject json = jsonBooks.getJSONObject(index);
                        HoldBook holdBook = new HoldBook(MainActivity.this.getApplicationContext(), json);
                        loadedBooks.add(holdBook);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (replaceLastUpdate) {
                    ArrayList<HoldBook> buyableBooks = bookDatabase.getAllBooks();
                    for (HoldBook buyable : buyableBooks) {
                        // A local book that is not buyable, not synced, not free and absent from
                        // the server list has its row and stored file deleted.
                        if (!buyable.isBuyable() && !buyable.synced && !buyable.free && !containsBook(loadedBooks, buyable)) {
                            bookDatabase.deleteBook(buyable.bookId);
                            File file = new File(MainActivity.getStorageRoot() + "/" + buyable.fileName);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                        // A buyable local entry whose file name matches a server book has its row
                        // and both copies (storage root and tmp) removed. continue then skips the
                        // rename step for it, and the server copy is inserted below.
                        if (buyable.isBuyable() && containsBook(loadedBooks, buyable)) {
                            try {
                                bookDatabase.deleteBook(buyable.bookId);
                                File file = new File(MainActivity.getStorageRoot() + "/" + buyable.fileName);
                                if (file.exists()) {
                                    file.delete();
                                }
                                File oldEpubFile = new File(getTmpDirectory() + "/" + buyable.fileName);
                                if (oldEpubFile.exists()) {
                                    oldEpubFile.delete();
                                }
                                continue;
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                        }

                        // A buyable, openable file whose name contains both sample_ and _nemune is
                        // renamed with those parts removed and lowercased, and its database row
                        // follows. Example: sample_123_nemune.epub becomes 123.epub. The contains
                        // checks are case-sensitive on the original name.
                        if (buyable.isBuyable() && buyable.fileName.contains("sample_") && buyable.fileName.contains("_nemune") && buyable.isOpenable()) {
                            String newName = buyable.fileName.toLowerCase().replace("sample_", "").replace("_nemune", "");
                            File directory = new File(MainActivity.getStorageRoot());
                            File oldFile = new File(directory, buyable.fileName);
                            File newFile = new File(directory, newName);
                            oldFile.renameTo(newFile);
                            bookDatabase.setFileName(buyable.bookId, newName);
                        }
                    }
                    // Every gathered book is updated if its id is already stored, or inserted
                    // otherwise.
                    for (int index = 0; index <= loadedBooks.size() - 1; index++) {
                        HoldBook localBook = loadedBooks.get(index);
                        if (bookDatabase.hasBook(localBook.bookId)) {
                            bookDatabase.updateBook(localBook);
                        } else {
                            bookDatabase.insertBook(localBook, 1);
                        }
                    }
                }
                return null;
            }

            // Matches only on fileName, so two books with different ids but the same file name
            // count as the same.
            private boolean containsBook(ArrayList<HoldBook> books, HoldBook book) {
                for (int index = 0; index < books.size(); index++) {
                    HoldBook item = books.get(index);
                    if (book.fileName.equals(item.fileName)) return true;
                }
                return false;
            }

            @Override
            protected void onPostExecute(Void arg) {
                super.onPostExecute(arg);
                // Only the final page does the completion work: clearing the sync flag and showing
                // a toast (while visible), hiding loading, resetting paging, notifying the
                // listener, clearing the first-sync flag and broadcasting a library refresh.
                if (replaceLastUpdate) {
                    try {
                        if (isVisibleToUser) {
                            refreshConfigState();
                            MessageToast.showToast(MainActivity.this, "همگام سازی کامل شد", AppResources.Color2.sync_complete_message, Toast.LENGTH_SHORT, AppResources.Icons.success);
                        }
                        hasPendingSync = false;
                        finishSyncUi();
                        resetBookPaging();
                        if (syncResultListener != null) {
                            syncResultListener.onSyncSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ConfigClass.setShouldFirstSync(MainActivity.this, false);

                    sendRefreshBroadcast(getApplicationContext());
                }
            }
        };
        syncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Writes each stat's reading flags and last-update time into the local database in the
     * background, then stops the loading UI and reports success. An entry with a missing key or a
     * bad value is printed and skipped.
     */
    protected void saveReadingStats(final JSONArray jsonStats) {
        final BookDatabase bookDatabase = new BookDatabase(this.getApplicationContext());
        AsyncTask<Void, Void, Void> syncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                for (int index = 0; index < jsonStats.length(); index++) {
                    try {
                        JSONObject json = jsonStats.getJSONObject(index);
                        bookDatabase.setReadState(json.getString("book_id"), json.getBoolean("reading"), json.getBoolean("had_read"));
                        bookDatabase.setLastModify(json.getString("book_id"), parseLastUpdate(json.getString("last_update")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            // Converts the server timestamp into epoch seconds by dividing milliseconds by 1000.
            // Any parse failure yields 0.
            private Long parseLastUpdate(String lastUpdate) {
                try {
                    Date parsedDate;
                    // 24-hour clock, as the server writes it.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    parsedDate = dateFormat.parse(lastUpdate);
                    Timestamp lastUpdateTime = new Timestamp(parsedDate.getTime());
                    return lastUpdateTime.getTime() / 1000L;
                } catch (Exception e) {
                    e.printStackTrace();
                    return 0L;
                }
            }

            // Runs even when every entry failed, so the listener is told of success regardless of
            // how many rows were written.
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                try {
                    finishSyncUi();
                    if (syncResultListener != null) {
                        syncResultListener.onSyncSuccess();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        syncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Empties the shared holdBooks list and marks a sync as pending. If the grid fragment left a
     * reset-cache marker, it also removes the marker, runs the cache task for this request's key
     * and clears the whole request cache.
     */
    public void clearCachedRequests(Context context, ApiRequest request) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (ConfigClass.holdBooks.size() > 0)
            ConfigClass.holdBooks.clear();
        if (prefs.contains(BookGridFragment.RESET_CACHE_KEY)) {
            hasPendingSync = true;
            prefs.edit().remove(BookGridFragment.RESET_CACHE_KEY).apply();
            if (request.cacheKey != null) {
                ApiRequest.runTask(context, request.cacheKey);
            }
            if (ApiRequest.cache != null)
                ApiRequest.cache.clear();
        } else {
            hasPendingSync = true;
        }
    }

    /**
     * Hides loading through a broadcast; hideLoadingReceiver handles it only while registered.
     */
    private void finishSyncUi() {
        sendBroadcast(new Intent("HIDE_LOADING"));
        setSyncAnimating(false);
    }

    /**
     * Routes an intent to a screen. The three player extras open the player after 300 ms, giving
     * the player fragment time to attach. A new intent stops there; a launch intent shows the
     * store and then also goes through the routing chain below. A new intent that reaches the
     * chain opens the store first and then routes on top of it.
     */
    private void handleIntent(final Intent intent, boolean fromNewIntent) {
        if (intent != null) {
            if (intent.hasExtra(ApiMethods.showPlayerKey)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // It expands the player unless the panel is already expanded in player
                        // state. Any other fragment state always expands.
                        if (slidingLayout.getPanelState().equals(SlidingUpPanelLayout.PanelState.EXPANDED) == false && FragmentMainAudioBook.currentFragmentState == FragmentMainAudioBook.FragmentState.player) {
                            setAudioPlayerExpanded(true);
                        } else if (FragmentMainAudioBook.currentFragmentState != FragmentMainAudioBook.FragmentState.player) {
                            setAudioPlayerExpanded(true);
                        }
                    }
                }, 300);
                if (fromNewIntent) return;
                showDefaultPage();

            } else if (intent.hasExtra(ApiMethods.showPlayerListKey)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BookDatabase bookDatabase = new BookDatabase(MainActivity.this);
                        playAudioBook(bookDatabase.getBook(intent.getStringExtra(ApiMethods.showPlayerListKey)));
                    }
                }, 300);
                if (fromNewIntent) return;
                showDefaultPage();
            } else if (intent.hasExtra(ApiMethods.showPlayerFromHomeKey)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BookDatabase bookDatabase = new BookDatabase(MainActivity.this);
                        openAudioBook(bookDatabase.getBook(intent.getStringExtra(ApiMethods.showPlayerFromHomeKey)));
                        // Removes the extra after use, so a later onResume or
                        // dispatchPendingPlayback does not act on it again.
                        getIntent().removeExtra(ApiMethods.showPlayerFromHomeKey);
                    }
                }, 300);
                if (fromNewIntent) return;
                showDefaultPage();
            }
            if (fromNewIntent) {
                openStore();
            }
            // A comment id of 0 means no comment, so such intents open the plain book overview.
            if (intent.hasExtra("book_id") && intent.hasExtra("comment_id") && !intent.getStringExtra("comment_id").equals("0")) {
                ConfigClass.showFragment(MainActivity.this, BookOverview.newInstanceFromIdAndComment(intent.getStringExtra("book_id"), false, intent.getStringExtra("comment_id")));
            } else if (intent.hasExtra("book_id")) {
                ConfigClass.showFragment(MainActivity.this, BookOverview.newInstanceFromId(intent.getStringExtra("book_id"), false));
            } else if (intent.hasExtra("proCredit")) {
                openIncreaseCredit();
            } else if (intent.hasExtra("showVitrin")) {
                openStore();
            } else if (intent.hasExtra("showStore")) {
                openSubCategory(intent.getStringExtra("showStore"));
            } else if (intent.hasExtra("showSpecialListBooks")) {
                String method = intent.getStringExtra("method");
                String which = intent.getStringExtra("which");
                String whichId = intent.getStringExtra("whichId");
                openSpecialList(method, which, whichId);
            } else if (intent.hasExtra("showDashboardLibrary")) {
                openLibrary(false);
            } else if (intent.hasExtra("profile")) {
                openProfile();
            } else if (intent.hasExtra("showBasket")) {
                openBasket();
            } else if (openBookFromLink()) {
                return;
            } else if (openSectionFromLink()) {
                return;
            } else if (openCategoryFromLink()) {
                return;
            } else {
                showDefaultPage();
            }
        }
    }

    /**
     * Routes the launch intent, then, for a logged-in user, hands the downloaded full epubs to the
     * sync handler without user feedback.
     */
    private void handleLaunchIntent() {
        handleIntent(getIntent(), false);
        if (ConfigClass.hasCachedSession(this)) {
            syncEpubFiles(false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Puts an entry in the saved state, so the bundle passed to the superclass is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides the loading bars and drops the non-persistent receivers and player listeners; onResume
     * registers them again.
     */
    @Override
    public void onPause() {
        hideLoadingIndicator();
        super.onPause();
        registerReceivers(false);
    }

    public void showActionBar() {
        actionBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Slides the bars off screen in proportion to the offset. Example: at 0.5, with a 100 px
     * bottom bar and a 60 px action bar, the bottom bar moves down 50 px, and the action bar and
     * content move up 30 px. An offset of 0 puts everything back.
     */
    public void translateBarsByOffset(float verticalOffset) {
        bottomBarNav.setTranslationY(bottomBarNav.getHeight() * verticalOffset);
        actionBarLayout.setTranslationY(-actionBarLayout.getHeight() * verticalOffset);
        frameContainer.setTranslationY(-actionBarLayout.getHeight() * verticalOffset);
    }

    /**
     * Stops a paused track and unregisters the four persistent receivers, which onPause leaves
     * registered. It also resets the player fragment state and clears the book cache and update
     * config.
     */
    @Override
    protected void onDestroy() {
        if(PlayerEngine.getInstance().isPaused()){
            PlayerEngine.getInstance().stopPlayer(MainActivity.this, true, true);
        }
        unregisterReceiver(qrReceiver);
        unregisterReceiver(showMessageReceiver);
        unregisterReceiver(loginReceiver);
        unregisterReceiver(countdownReceiver);
        FragmentMainAudioBook.currentFragmentState = FragmentMainAudioBook.FragmentState.none;
        ConfigClass.bookCache.clear();
        ConfigClass.updateConfig = null;
        super.onDestroy();
    }

    /**
     * Click handler for action-bar controls, dispatched by view id. Share and gift sit in the
     * button area that updateUiForFragment shows only for BookOverview, so the casts depend on
     * that pairing.
     */
    public void onActionBarNavClick(View button) {
        int targetId = button.getId();
        if (targetId == AppResources.Ids.basketBtnActionBar) {
            openBasket();
        } else if (targetId == AppResources.Ids.vitrinNavBtn) {
            openStore();
        } else if (targetId == AppResources.Ids.sortBtnActionBar) {
            // The sort button has no action here.
        } else if (targetId == AppResources.Ids.backBtnActionBar) {
            onBackPressed();
        } else if (targetId == AppResources.Ids.qrBtnActionBar) {
            if (isNetworkAvailable(this, true)) {
                SharedPreferences preferences = getSharedPreferences("plus_mode", MODE_PRIVATE);
                boolean checkQrIntro = preferences.getBoolean("showQrIntro", true);
                // The QR intro screen opens until showQrIntro in the plus_mode preferences turns
                // false; after that the QR scanner opens directly.
                if (checkQrIntro) {
                    startActivityForResult(new Intent(this, QrIntro.class), 777);
                } else {
                    startActivityForResult(new Intent(this, QR.class), 777);
                }
            }
        } else if (targetId == AppResources.Ids.plus_remain_time) {
            startActivityForResult(new Intent(this, QR.class), 777);
        } else if (targetId == AppResources.Ids.syncBtnActionBar) {
            syncLibraryPage(true, 1, true);
        } else if (targetId == AppResources.Ids.shareBtnActionBar) {
            final BookOverview targetFragment = (BookOverview) getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
            targetFragment.share();
        } else if (targetId == AppResources.Ids.giftBtnActionBar) {
            if (isNetworkAvailable(this, true)) {
                final BookOverview targetFragment = (BookOverview) getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
                targetFragment.giftBook(MainActivity.this);
            }
        } else if (targetId == AppResources.Ids.book_req) {
            // Reuses the current Search fragment to show its not-found view; with no fragment in
            // the container, it opens a new Search with true.
            Search targetFragment = (Search) getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
            if (targetFragment != null) {
                targetFragment.showNotFound(false);
            } else {
                ConfigClass.showFragment(MainActivity.this, Search.newInstance(true));
            }
        }
    }

    /**
     * Bottom-navigation click handler. It opens the chosen section and then restyles the bars for
     * whatever fragment is now in the container. The store button also broadcasts a refresh when
     * the store is already shown.
     */
    public void onBottomNavClick(View button) {
        int targetId = button.getId();
        if (targetId == AppResources.Ids.libraryNavBtn) {
            openLibrary(false);
        } else if (targetId == AppResources.Ids.vitrinNavBtn) {
            openStore();
            if (isStoreFragmentShown()) {
                sendRefreshBroadcast(MainActivity.this);
            }
        } else if (targetId == AppResources.Ids.profileNavBtn) {
            openProfile();
        } else if (targetId == AppResources.Ids.searchNavBtn) {
            openSearch();
        } else if (targetId == AppResources.Ids.categoryNavBtn) {
            openCategory();
        }

        final Fragment targetFragment = getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
        if (targetFragment != null) {
            updateUiForFragment(targetFragment);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Fetches basket totals without the item list, storing the user credit and item count in
     * ConfigClass and refreshing the badge. onResume calls it for logged-in users.
     */
    public void fetchBasketInfo() {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(this)).put("no_item", true);
            ApiRequest apiRequest = new ApiRequest(this, ApiUrls.basket, "nokey", "nocache", false);
            apiRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject json) {
                    try {
                        if (json.getJSONObject("output").getBoolean("result")) {
                            ConfigClass.basketItemsCredit = String.valueOf(json.getJSONObject("output").getJSONObject("basket").getInt("userCredit"));
                            ConfigClass.basketItemCount = json.getJSONObject("output").getInt("item_count");
                            updateBasketCount();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(getApplicationContext(), params.toJson(), json, ApiUrls.basket);
                    }
                }

                @Override
                public void onError() {
                }
            };
            apiRequest.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == increaseCashRequestCode && resultCode == RESULT_OK) {
            openBasket();
        }
    }

    /**
     * Compares the class name against every running service the system reports.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the QR service through the application context, passing the remaining plus time as
     * plusTime.
     */
    private void startQrService(int timeOut) {
        Intent intent = new Intent(getApplicationContext(), QRBroadcastService.class);
        intent.putExtra("plusTime", timeOut);
        getApplicationContext().startService(intent);
    }

    /**
     * First of the action-bar presets; each one picks which bar controls are visible for a screen.
     * This one hides every control.
     */
    public void hideAllActionButtons() {
        syncButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        actionBarButtonArea.setVisibility(View.GONE);
        currencyModeToggle.setVisibility(View.GONE);
        bookRequestButton.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        qrButton.setVisibility(View.GONE);
        plusRemainingTimeText.setVisibility(View.GONE);
    }

    /**
     * When the feature is unavailable, the QR button keeps whatever visibility it had before.
     */
    public void showQrButtonBar() {
        syncButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        actionBarButtonArea.setVisibility(View.GONE);
        currencyModeToggle.setVisibility(View.GONE);
        bookRequestButton.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        if (ConfigClass.isFidiboxAvailable(getApplicationContext())) {
            qrButton.setVisibility(View.VISIBLE);
        }
        plusRemainingTimeText.setVisibility(View.GONE);
    }

    public void showPlusTimerBar() {
        syncButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        actionBarButtonArea.setVisibility(View.GONE);
        currencyModeToggle.setVisibility(View.GONE);
        bookRequestButton.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        qrButton.setVisibility(View.GONE);
        plusRemainingTimeText.setVisibility(View.VISIBLE);
    }

    /**
     * With the feature on, plus mode shows the remaining-time label in place of the QR button.
     * With the feature off, both are hidden.
     */
    public void showSyncAndQrBar() {
        syncButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        actionBarButtonArea.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        currencyModeToggle.setVisibility(View.GONE);
        bookRequestButton.setVisibility(View.GONE);
        if (ConfigClass.isFidiboxAvailable(getApplicationContext())) {
            if (ConfigClass.isPlusMode(getApplicationContext())) {
                qrButton.setVisibility(View.GONE);
                plusRemainingTimeText.setVisibility(View.VISIBLE);
            } else {
                qrButton.setVisibility(View.VISIBLE);
                plusRemainingTimeText.setVisibility(View.GONE);
            }
        } else {
            qrButton.setVisibility(View.GONE);
            plusRemainingTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * Used only for BookOverview; it reveals the button area that holds share and gift.
     */
    public void showBackAreaBar() {
        syncButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        actionBarButtonArea.setVisibility(View.VISIBLE);
        currencyModeToggle.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        bookRequestButton.setVisibility(View.GONE);
        qrButton.setVisibility(View.GONE);
        plusRemainingTimeText.setVisibility(View.GONE);
    }

    public void showBackBar() {
        syncButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        actionBarButtonArea.setVisibility(View.GONE);
        currencyModeToggle.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        bookRequestButton.setVisibility(View.GONE);
        qrButton.setVisibility(View.GONE);
        plusRemainingTimeText.setVisibility(View.GONE);
    }

    public void showSyncAndBackBar() {
        syncButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.VISIBLE);
        actionBarButtonArea.setVisibility(View.GONE);
        currencyModeToggle.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        bookRequestButton.setVisibility(View.GONE);
        qrButton.setVisibility(View.GONE);
        plusRemainingTimeText.setVisibility(View.GONE);
    }

    public void showCurrencyBar() {
        syncButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        actionBarButtonArea.setVisibility(View.GONE);
        currencyModeToggle.setVisibility(View.VISIBLE);
        bookRequestButton.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        qrButton.setVisibility(View.GONE);
        plusRemainingTimeText.setVisibility(View.GONE);
    }

    public void showBookRequestBar() {
        syncButton.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        actionBarButtonArea.setVisibility(View.GONE);
        currencyModeToggle.setVisibility(View.GONE);
        sortButton.setVisibility(View.GONE);
        bookRequestButton.setVisibility(View.VISIBLE);
        qrButton.setVisibility(View.GONE);
        plusRemainingTimeText.setVisibility(View.GONE);
    }

    /**
     * Unlike the other presets, it leaves the sort button's visibility unchanged.
     */
    public void showBackOnlyBar() {
        syncButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        actionBarButtonArea.setVisibility(View.GONE);
        currencyModeToggle.setVisibility(View.GONE);
        bookRequestButton.setVisibility(View.GONE);
        qrButton.setVisibility(View.GONE);
        plusRemainingTimeText.setVisibility(View.GONE);
    }

    /**
     * Picks title, active tab and bar preset by matching the fragment's class name. Every call
     * first shows the title, applies the light colours and shows the action bar. A fragment not
     * listed keeps the buttons it had before.
     */
    public void updateUiForFragment(Fragment targetFragment) {
        String fragmentName = targetFragment.getClass().getName();
        titleText.setVisibility(View.VISIBLE);
        setActionBarColors(false);
        showActionBar();
        if (fragmentName.equals(LibraryDashboardFragment.class.getName())) {
            showTitle("کتابخانه");
            tintLibraryActive();
            showSyncAndQrBar();
            // The UI-update broadcast waits 300 ms, giving the library fragment time to attach.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent(ApiMethods.needUpdateUiKey));
                }
            }, 300);
        } else if (fragmentName.equals(VitrinFragment.class.getName())) {
            ((VitrinFragment) targetFragment).showShelf();
            tintStoreActive();
            // The store help overlay is anchored to the basket button; the search one, below, is
            // anchored to the request button.
            HelpOverlays.showOnce(this, StoreHelpActivity.class, basketButton);
            if (!isPlusUser) {
                showTitle("خانه");
                showQrButtonBar();
            } else {
                showTitle(ConfigClass.getPlusModeTitle(getApplicationContext()));
                showPlusTimerBar();
            }
        } else if (fragmentName.equals(FavoriteBooksFragment.class.getName())) {
            tintLibraryActive();
            showTitle(getString(AppResources.Strings.wishBooks));
            showBackBar();
        } else if (fragmentName.equals(BookGridFragment.class.getName())) {
            showTitle("کتابخانه");
            tintLibraryActive();
            showSyncAndBackBar();
        } else if (fragmentName.equals(BookListFragment.class.getName())) {
            showBackOnlyBar();
            if (!isPlusUser) {
                showTitle("فروشگاه");
            } else {
                showTitle(ConfigClass.getPlusModeTitle(getApplicationContext()));
            }
            tintStoreActive();
        } else if (fragmentName.equals(StoreFragment.class.getName())) {
            showBackBar();
            if (!isPlusUser) {
                showTitle("فروشگاه");
            } else {
                showTitle(ConfigClass.getPlusModeTitle(getApplicationContext()));
            }
            tintStoreActive();
        } else if (fragmentName.equals(CategoryPagerFragment.class.getName())) {
            showTitle("دسته\u200cبندی");
            tintCategoryActive();
            hideAllActionButtons();
        } else if (fragmentName.equals(Search.class.getName())) {
            showTitle("جستجو در فروشگاه");
            tintSearchActive();
            showBookRequestBar();
            HelpOverlays.showOnce(this, SearchHelpActivity.class, bookRequestButton);
        } else if (fragmentName.equals(SearchResultFragment.class.getName())) {
            showBackBar();
        } else if (fragmentName.equals(ProfileFragment.class.getName())) {
            showTitle("پروفایل");
            tintProfileActive();
            hideAllActionButtons();
        } else if (fragmentName.equals(BasketFragment.class.getName())) {
            showTitle("سبد خرید");
            tintStoreActive();
            if (ConfigClass.shouldCheckBazaar(getApplicationContext())) {
                showBackBar();
            } else {
                showCurrencyBar();
            }
        } else if (fragmentName.equals(BookOverview.class.getName())) {
            // The book overview shows no section title, only the back area bar.
            titleText.setVisibility(View.GONE);
            showBackAreaBar();
        }
    }

    public void showTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * With the player panel expanded, back either switches a playing track's playlist to its
     * player view or collapses the panel. Otherwise it pops one fragment. A single entry finishes
     * the activity, so the last fragment is never popped into an empty frame.
     */
    @Override
    public void onBackPressed() {
        if (slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            PlayListFragment playListFragment = null;
            if (FragmentMainAudioBook.currentFragmentState == FragmentMainAudioBook.FragmentState.listPlay) {
                playListFragment = (PlayListFragment) getSupportFragmentManager().findFragmentById(AppResources.Ids.mainFragmentAudioBook);
            }
            // The player view is shown only when something is playing, the playlist view is
            // active, and that playlist belongs to the current track.
            if (PlayerEngine.getInstance().isPlaying() && FragmentMainAudioBook.currentFragmentState == FragmentMainAudioBook.FragmentState.listPlay && playListFragment != null && PlayerEngine.getInstance().getCurrentTrack().getBookId().equals(playListFragment.bookId)) {
                FragmentMainAudioBook.showFragment(MainActivity.this, AudioPlayerFragment.newInstanceForTrack(PlayerEngine.getInstance().getCurrentTrack()), true);
            } else {
                if (slidingLayout != null)
                    slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        } else {
            int entryCount = getSupportFragmentManager().getBackStackEntryCount();
            if (entryCount > 1) {
                getSupportFragmentManager().popBackStack();
            } else if (entryCount == 1) {
                finish();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onLowMemory() {
        ConfigClass.bookCache.clear();
        super.onLowMemory();
    }

    /**
     * Each tint method colours its own tab with the active colour and the other four with light
     * gray.
     */
    private void tintLibraryActive() {
        vitrinNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        libraryNavButton.getDrawable().setColorFilter(activeIconColor, PorterDuff.Mode.SRC_ATOP);
        searchNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        profileNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        categoryNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
    }

    private void tintStoreActive() {
        vitrinNavButton.getDrawable().setColorFilter(activeIconColor, PorterDuff.Mode.SRC_ATOP);
        libraryNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        searchNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        profileNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        categoryNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
    }

    private void tintProfileActive() {
        vitrinNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        libraryNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        searchNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        profileNavButton.getDrawable().setColorFilter(activeIconColor, PorterDuff.Mode.SRC_ATOP);
        categoryNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
    }

    private void tintSearchActive() {
        vitrinNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        libraryNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        searchNavButton.getDrawable().setColorFilter(activeIconColor, PorterDuff.Mode.SRC_ATOP);
        profileNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        categoryNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
    }

    private void tintCategoryActive() {
        vitrinNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        libraryNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        searchNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        profileNavButton.getDrawable().setColorFilter(lightGrayColor, PorterDuff.Mode.SRC_ATOP);
        categoryNavButton.getDrawable().setColorFilter(activeIconColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Library entry point: true opens the all-books grid; false opens the dashboard, adding the
     * sync and QR bar for a logged-in user.
     */
    public void openLibrary(boolean viewAllBooks) {
        logAnalyticsEvent(this, "DashboardLibrary");
        if (viewAllBooks) {
            setPageMode(PageMode.allBooks);
        } else {
            setPageMode(PageMode.library);
            if (ConfigClass.hasCachedSession(MainActivity.this)) {
                showSyncAndQrBar();
            }
        }
        if (secondaryLayout != null) {
            secondaryLayout.setVisibility(View.VISIBLE);
        }
    }

    public void openBasket() {
        setPageMode(PageMode.basket);
        logAnalyticsEvent(this, "Basket");
    }

    public void openStore() {
        setPageMode(PageMode.store);
        hideAllActionButtons();
        logAnalyticsEvent(this, "Vitrin");
    }

    /**
     * The dark style applies only when asked for and the store is showing; every other call gets
     * the light style. updateUiForFragment always passes false.
     */
    public void setActionBarColors(boolean isDark) {
        if (isDark && isStoreFragmentShown()) {
            qrButton.setColorFilter(getResources().getColor(AppResources.Color2.white));
            basketButton.setColorFilter(getResources().getColor(AppResources.Color2.white));
            toolbarFrame.setBackgroundColor(getResources().getColor(AppResources.Color2.bottom_bar_icon));
            actionBarLayout.setBackgroundColor(getResources().getColor(AppResources.Color2.bottom_bar_icon));
            titleText.setTextColor(getResources().getColor(AppResources.Color2.white));
            basketCountText.setTextColor(getResources().getColor(AppResources.Color2.white));
        } else {
            qrButton.setColorFilter(getResources().getColor(AppResources.Color2.blue_v6));
            basketButton.setColorFilter(getResources().getColor(AppResources.Color2.gray_v6));
            toolbarFrame.setBackgroundColor(getResources().getColor(AppResources.Color2.white));
            actionBarLayout.setBackgroundColor(getResources().getColor(AppResources.Color2.main_background_gray_v6));
            titleText.setTextColor(getResources().getColor(AppResources.Color2.gray_v6));
            basketCountText.setTextColor(getResources().getColor(AppResources.Color2.red_v6));
        }
    }

    public void openProfile() {
        setPageMode(PageMode.profile);
        logAnalyticsEvent(this, "Profile");
    }

    public void openIncreaseCredit() {
        startActivityForResult(new Intent(this, IncreaseCashActivity.class), increaseCashRequestCode);
    }

    public void openSearch() {
        setPageMode(PageMode.search);
        logAnalyticsEvent(this, "search");
    }

    public void openCategory() {
        setPageMode(PageMode.category);
        logAnalyticsEvent(this, "category");
    }

    public void openSubCategory(String categoryId) {
        this.subCategoryId = categoryId;
        setPageMode(PageMode.subCat);
        logAnalyticsEvent(this, "Store");
    }

    /**
     * Sets the mode directly instead of calling setPageMode, so the action buttons are not reset
     * before the store list opens.
     */
    public void openSpecialList(String key, String value, String valueId) {
        currentPageMode = PageMode.subCat;
        logAnalyticsEvent(this, "Store");
        ConfigClass.showFragment(this, StoreFragment.newInstance(true, key, value, valueId));
    }

    /**
     * Passes the text both as subCategoryTitle and as the filter id for setPageModeWithId.
     */
    public void openStoreSection(String method, String text) {
        this.subCategoryId = method;
        this.subCategoryTitle = text;
        setPageModeWithId(PageMode.subCat, text);
        logAnalyticsEvent(this, "Store");
    }

    /**
     * The title is stored in pendingTitle, which setPageModeWithId uses once for the header and
     * then clears.
     */
    public void openSubCategoryWithTitle(String method, String title, String categoryName) {
        this.subCategoryId = method;
        this.pendingTitle = title;
        this.subCategoryTitle = categoryName;
        setPageModeWithId(PageMode.subCat, categoryName);
        logAnalyticsEvent(this, "Store");
    }

    /**
     * Any type other than hor shows the circular spinner.
     */
    public void showLoadingIndicator(String loadingType) {
        if (loadingType.equals("hor")) {
            if (horProgress != null) {
                horProgress.setVisibility(View.VISIBLE);
            }
            if (horLoadingIcon != null && horLoadingProgress != null) {
                horLoadingIcon.setVisibility(View.INVISIBLE);
                horLoadingProgress.setVisibility(View.VISIBLE);
            }
        } else {
            if (circularProgress != null) {
                circularProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideLoadingIndicator() {
        if (horProgress != null) {
            horProgress.setVisibility(View.GONE);
        }
        if (circularProgress != null) {
            circularProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Records the mode, hides all action buttons, and opens the matching fragment. Modes without a
     * branch only do the first two steps.
     */
    public void setPageMode(PageMode pageMode) {
        currentPageMode = pageMode;
        hideAllActionButtons();
        if (pageMode == PageMode.library) {
            ConfigClass.showFragment(this, LibraryDashboardFragment.newInstance(false));
        } else if (pageMode == PageMode.store) {
            ConfigClass.showFragment(this, VitrinFragment.newInstance());
        } else if (pageMode == PageMode.subCat) {
            // An empty pendingTitle means the header is built from subCategoryId; otherwise the
            // pending title is used once and then cleared.
            if (pendingTitle.equals("")) {
                titleText.setText(CategoryTreeAdapter.formatText(subCategoryId).toString());
            } else {
                titleText.setText(CategoryTreeAdapter.formatText(pendingTitle).toString());
                pendingTitle = "";
            }
            ConfigClass.showFragment(this, BookListFragment.newInstance(subCategoryId, 0));
        } else if (pageMode == PageMode.profile) {
            ConfigClass.showFragment(this, ProfileFragment.newInstance());
        } else if (pageMode == PageMode.search) {
            ConfigClass.showFragment(this, Search.newInstance(false));
        } else if (pageMode == PageMode.category) {
            ConfigClass.showFragment(this, CategoryPagerFragment.newInstance());
        } else if (pageMode == PageMode.basket) {
            ConfigClass.showFragment(this, BasketFragment.newInstance());
            // The basket gets the back bar or the currency bar, depending on a ConfigClass flag;
            // updateUiForFragment applies the same rule.
            if (ConfigClass.shouldCheckBazaar(getApplicationContext())) {
                showBackBar();
            } else {
                showCurrencyBar();
            }
        } else if (pageMode == PageMode.allBooks) {
            ConfigClass.showFragment(MainActivity.this, BookGridFragment.newInstance(true, AdapterForGridInLibrary.Type.allMyBooks));
        }
    }

    /**
     * Same as setPageMode, except that the sub-category list is opened with id as its filter;
     * every other mode ignores id.
     */
    public void setPageModeWithId(PageMode pageMode, String id) {
        currentPageMode = pageMode;
        hideAllActionButtons();
        if (pageMode == PageMode.library) {
            ConfigClass.showFragment(this, LibraryDashboardFragment.newInstance(false));
        } else if (pageMode == PageMode.store) {
            ConfigClass.showFragment(this, VitrinFragment.newInstance());
        } else if (pageMode == PageMode.subCat) {
            if (pendingTitle.equals("")) {
                titleText.setText(CategoryTreeAdapter.formatText(subCategoryId).toString());
            } else {
                titleText.setText(CategoryTreeAdapter.formatText(pendingTitle).toString());
                pendingTitle = "";
            }
            ConfigClass.showFragment(this, BookListFragment.newInstanceWithFilter(subCategoryId, 0, id));
        } else if (pageMode == PageMode.profile) {
            ConfigClass.showFragment(this, ProfileFragment.newInstance());
        } else if (pageMode == PageMode.search) {
            ConfigClass.showFragment(this, Search.newInstance(false));
        } else if (pageMode == PageMode.category) {
            ConfigClass.showFragment(this, CategoryPagerFragment.newInstance());
        } else if (pageMode == PageMode.basket) {
            ConfigClass.showFragment(this, BasketFragment.newInstance());
            if (ConfigClass.shouldCheckBazaar(getApplicationContext())) {
                showBackBar();
            } else {
                showCurrencyBar();
            }
        } else if (pageMode == PageMode.allBooks) {
            ConfigClass.showFragment(MainActivity.this, BookGridFragment.newInstance(true, AdapterForGridInLibrary.Type.allMyBooks));
        }
    }

    /**
     * Collects files under the storage root that end in .epub and do not contain sample, both
     * checked case-insensitively; for example, Book.EPUB passes and sample_1.epub does not. A
     * missing root gives null and nothing happens. Only a user-started sync with zero matches
     * shows the no-books toast.
     */
    private void syncEpubFiles(boolean isUserAction) {
        File root = new File(getStorageRoot());
        FilenameFilter fileFilter = new FilenameFilter() {
            @Override
            public boolean accept(File src, String name) {
                String small = name.toLowerCase();
                return small.endsWith(".epub") && !small.contains("sample");
            }
        };
        File[] fileList = root.listFiles(fileFilter);
        if (fileList != null && fileList.length > 0) {
            if (epubSyncHandler != null) {
                epubSyncHandler.doSync(fileList, isUserAction);
            }
        } else if (isUserAction && fileList != null && fileList.length == 0) {
            MessageToast.showToast(MainActivity.this, getResources().getString(AppResources.Strings.toast_you_have_no_books_downloaded), AppResources.Color2.offline_message, Toast.LENGTH_SHORT, AppResources.Icons.ic_launcher);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    /**
     * isVisibleToUser must be true before refreshHoldBooks, which checks it. The visibility-gated
     * work that follows (stats upload, pending playback) also runs after receivers are back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerReceivers(true);
        if (ConfigClass.hasCachedSession(MainActivity.this)) {
            fetchBasketInfo();
        }
        updateBasketCount();
        isVisibleToUser = true;
        refreshHoldBooks();
        sendStatsToServer(this);
        dispatchPendingPlayback();
    }

    /**
     * If the intent asks for the player but no media player exists, a stop event is posted so
     * onPlayerEvent hides the empty panel. Without player extras, a live track gets a collapsed
     * panel after 400 ms. Otherwise a stop event is posted unless the playlist view is active.
     */
    private void dispatchPendingPlayback() {
        if (getIntent() != null && PlayerEngine.getInstance().mediaPlayer == null && getIntent().hasExtra(ApiMethods.showPlayerKey) && FragmentMainAudioBook.currentFragmentState != FragmentMainAudioBook.FragmentState.listPlay) {
            PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_STOPPED, PlaybackQueue.currentTrack);
        }
        if (getIntent() != null && !getIntent().hasExtra(ApiMethods.showPlayerListKey) && !getIntent().hasExtra(ApiMethods.showPlayerKey)) {
            if (PlayerEngine.getInstance().getCurrentTrack() != null && PlayerEngine.getInstance().mediaPlayer != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setAudioPlayerExpanded(false);
                    }
                }, 400);
            } else {
                if (FragmentMainAudioBook.currentFragmentState != FragmentMainAudioBook.FragmentState.listPlay) {
                    PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_STOPPED, PlaybackQueue.currentTrack);
                }
            }
        }
    }

    /**
     * Stores the server's book count, in Persian digits, under book_count_in_fidibo in the default
     * preferences; failures are printed and reported.
     */
    public void fetchBookCount() {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(this));
            ApiRequest request = new ApiRequest(this, ApiUrls.bookCount, "", "", false);
            request.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject json) {
                    try {
                        String result = json.getJSONObject("output").getString("BookCount");
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("book_count_in_fidibo", PersianDigits.toPersianDigits(String.format(result)));
                        editor.apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(getApplicationContext(), params.toJson(), json, ApiUrls.bookCount);
                    }
                }

                @Override
                public void onError() {
                }
            };
            request.post(params.build(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers to buy the full audiobook after a sample ends; yes adds the book to the basket, and
     * no just closes.
     */
    private void showBuyFullAudioBookDialog(String bookId, String bookTitle) {
        String title = getResources().getString(AppResources.Strings.get_full_vs_of_audio_book_one) + " " + bookTitle + " " + getResources().getString(AppResources.Strings.get_full_vs_of_audio_book_two);
        final TwoButtonDialog dialog = new TwoButtonDialog(MainActivity.this, true, "",
                title, getResources().getString(AppResources.Strings.no), AppResources.Color2.red_v6, getResources().getString(AppResources.Strings.yes), AppResources.Color2.green_v6);
        dialog.open();
        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onOneClick() {
                dialog.close();
            }

            @Override
            public void onTwoClick() {
                BookOverview.addToBasket(MainActivity.this, bookId, isVisibleToUser);
                dialog.close();
            }
        };
    }

    private void showAudioLoadError() {
        if (isVisibleToUser) {
            Toast.makeText(MainActivity.this, getResources().getString(AppResources.Strings.showErrorOnAudioLoading), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reacts to player events. Updates refresh an open BookOverview's button. A finished sample
     * offers the full book and hides the player. A stop hides the player, resets saved speed and
     * refreshes the button. A missing file shows a toast. A load failure shows an error and
     * reopens the book's list from the database.
     */
    @Override
    public void onPlayerEvent(int eventType, BookItem track) {
        final Fragment targetFragment = getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
        if (eventType == PlaybackNotifier.EVENT_PLAYBACK_UPDATED) {
            if (targetFragment != null && targetFragment instanceof BookOverview) {
                ((BookOverview) targetFragment).updateButtonState(((BookOverview) targetFragment).holdBook);
            }
        } else if (eventType == PlaybackNotifier.EVENT_SAMPLE_ENDED) {
            // The purchase dialog needs a track and a network; the offline toast appears only when
            // visible.
            if (track != null && isNetworkAvailable(this, isVisibleToUser)) {
                showBuyFullAudioBookDialog(track.getBookId(), track.getTitle());
            }
            hideAudioPlayer();
        } else if (eventType == PlaybackNotifier.EVENT_STOPPED) {
            hideAudioPlayer();
            ConfigClass.saveSpeed(this.getApplicationContext(), "", 0);
            if (targetFragment != null && targetFragment instanceof BookOverview) {
                ((BookOverview) targetFragment).updateButtonState(((BookOverview) targetFragment).holdBook);
            }
        } else if (eventType == PlaybackNotifier.EVENT_FILE_MISSING) {
            if (isVisibleToUser) {
                Toast.makeText(this, getResources().getString(AppResources.Strings.file_not_donwloaded), Toast.LENGTH_LONG).show();
            }
        } else if (eventType == PlaybackNotifier.EVENT_LOAD_FAILED) {
            showAudioLoadError();
            if (track != null) {
                playAudioBook(new BookDatabase(this).getBook(track.getBookId()));
            }
        } else if (eventType == PlaybackNotifier.EVENT_PROGRESS_UPDATED) {
            if (targetFragment != null && targetFragment instanceof BookOverview) {
                ((BookOverview) targetFragment).updateButtonState(((BookOverview) targetFragment).holdBook);
            }
        }
    }

    @Override
    public void onTrackChanged(BookItem track) {
    }

    /**
     * setPageMode and setPageModeWithId open fragments for eight of these values; the other six
     * only set currentPageMode and hide the action buttons.
     */
    public enum PageMode {
        library, store, subCat, search, category,
        basket, profile, allBooks, wishListBooks,
        readBooks, readingBooks, bookOverView, downloadBooks, allAudioBooks
    }

    enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Receives the full epub files found under the storage root; isUserAction is true only for a
     * manual sync.
     */
    public interface EpubSyncHandler {
        public void doSync(File[] filePath, boolean isUserAction);
    }

    /**
     * Success follows a completed final library page or a stats save. Failure follows a request
     * error seen while visible.
     */
    public interface SyncResultListener {
        public void onSyncSuccess();
        public void onSyncFailure();
    }
}
