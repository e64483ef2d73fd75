/*
 * Turns one push payload, a JSON object, into app behaviour. The constructor copies known keys
 * into string fields and may trigger a sync broadcast. onPushReceive then does one of three
 * things: it starts a silent update download, it posts a system notification whose tap broadcasts
 * the whole payload back as "On_Click_PushListener", or it signals a notification-list refresh.
 * When that tap arrives, OnClickPushListener builds a new instance from the same JSON. It then
 * calls handleFCMOpenQueue to record the push hash and getPushIntent to choose the screen to open.
 */
package net.nightwhistler.pageturner;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.fidibo.majd.white.R;
import com.soldaria.MainActivity;
import com.soldaria.UpdateActivity;
import com.soldaria.WebViewActivity;
import com.dorririx.ConfigClass;
import com.dorririx.DownloadAutoAppService;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PushRegistration;
import unnamed.FcmQueueDb;
import unnamed.AppKeys;
import unnamed.ApiMethods;
import com.squareup.picasso.Target;

public class MyPushBroadcastReceiver {
    private Context context;
    /**
     * Each field keeps "" when its key is absent from the payload, so the later switch and equals
     * calls compare against an empty string and never against null.
     */
    private String alert = "", title = "", message = "", book_item = "", book_img = "", version = "", audience = "", target = "", view = "", banner = "", CommentId = "";
    private String hashData = "";
    /**
     * extraData stays an empty object when "extra_data" is missing, so the has() checks in
     * getPushIntent and onPushReceive simply return false instead of failing.
     */
    private JSONObject pushData = new JSONObject(), extraData = new JSONObject();
    /**
     * Assigned in onPushReceive and read again later by the banner callback, which re-posts the
     * notification after the image arrives.
     */
    private NotificationManager myNotificationManager;
    // Picasso holds a Target only weakly: the banner targets are kept here until their image arrives.
    private static final Set<Target> bannerTargets = new HashSet<>();

    /**
     * Parsing runs eagerly, so initData's side effects happen on every construction. That includes
     * the rebuild done when the user taps the notification, so forceSync fires both on receipt and
     * on tap.
     */
    public MyPushBroadcastReceiver(Context context, JSONObject pushData) {
        this.context = context;
        this.pushData = pushData;
        initData(pushData);
    }

    /**
     * Keys are read in a fixed order inside one try block. A JSONException stops every read after
     * the failing key. For example, if "extra_data" holds a string rather than an object, then
     * message, version and the forceSync check are all skipped and keep their defaults.
     */
    private void initData(JSONObject pushData) {
        try {

            if (pushData.has("audience"))
                audience = pushData.getString("audience");

            if (pushData.has("alert"))
                alert = pushData.getString("alert");

            if (pushData.has("title"))
                title = pushData.getString("title");

            if (pushData.has("target"))
                target = pushData.getString("target");

            if (pushData.has("view"))
                view = pushData.getString("view");

            if (pushData.has("banner"))
                banner = pushData.getString("banner");

            if (pushData.has("push_hash"))
                hashData = pushData.getString("push_hash").toString();

            if (pushData.has("extra_data"))
                extraData = pushData.getJSONObject("extra_data");

            if (pushData.has("message"))
                message = pushData.getString("message");

            if (pushData.has("version"))
                version = pushData.getString("version");

            // Only the presence of "forceSync" matters; its value is never read. The flag is
            // stored before the broadcast goes out, so receivers of FORCE_SYNC_FROM_PUSH already
            // see it set.
            if (pushData.has("forceSync")) {
                ConfigClass.setShouldSync(context, true);
                context.sendBroadcast(new Intent("FORCE_SYNC_FROM_PUSH"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an intent for MainActivity and adds extras that depend on view. The cases "url",
     * "inAppUrl" and "update" replace the intent entirely. If a lookup throws, the catch adds
     * "fromIntro" to whatever intent exists at that point. For example, in the "book" case book_id
     * is already set when a bad commentId fails.
     */
    public Intent getPushIntent() {
        Intent mIntent = new Intent(context, MainActivity.class);

        try {
            MainActivity.logAnalyticsEvent(context, "FromPush");
            switch (view) {
                case "book":
                    mIntent.putExtra("book_id", target);
                    // For a payload {"commentId": 42} this puts "42". The value is "0" when the
                    // key is absent. A value that getInt cannot read as an int throws and drops
                    // into the catch below.
                    mIntent.putExtra("comment_id", extraData.has("commentId") ? String.valueOf(extraData.getInt("commentId")) : "0");
                    break;

                case "author":
                    mIntent.putExtra("showSpecialListBooks", "author");
                    mIntent.putExtra("method", "books/list/0/by-author");
                    mIntent.putExtra("which", "author_id");
                    mIntent.putExtra("whichId", target);
                    // The list screen's title comes from the alert text, not from the payload's
                    // title field.
                    mIntent.putExtra("title", alert);
                    break;

                case "publisher":
                    mIntent.putExtra("showSpecialListBooks", "publisher");
                    mIntent.putExtra("method", "books/list/0/by-publisher");
                    mIntent.putExtra("which", "publisher_id");
                    mIntent.putExtra("whichId", target);
                    mIntent.putExtra("title", alert);
                    break;

                case "vitrin":
                    mIntent.putExtra("showVitrin", target);
                    mIntent.putExtra("fromIntro", "fromIntro");
                    break;

                case "library":
                    mIntent.putExtra("showDashboardLibrary", target);
                    mIntent.putExtra("fromIntro", "fromIntro");
                    break;

                case "profile":
                    mIntent.putExtra("profile", target);
                    mIntent.putExtra("fromIntro", "fromIntro");
                    break;

                case "category":
                    mIntent.putExtra("showStore", target);
                    break;

                case "url":
                    // This is an implicit view intent for whatever app handles the URI, so none of
                    // MainActivity's extras apply.
                    mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                    break;

                case "inAppUrl":
                    mIntent = new Intent(context, WebViewActivity.class);
                    mIntent.putExtra("link", target);
                    mIntent.putExtra("title", "Readwell");
                    break;

                case "proCredit":
                    mIntent.putExtra("proCredit", target);
                    break;

                case "update":
                    mIntent = new Intent(context, UpdateActivity.class);
                    mIntent.putExtra("linkOfLastVersion", target);
                    mIntent.putExtra("updateDetails", message);
                    mIntent.putExtra("lastVersion", version);
                    break;

                // An empty or unrecognised view falls back to plain MainActivity with "fromIntro".
                default:
                    mIntent.putExtra("fromIntro", "fromIntro");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mIntent.putExtra("fromIntro", "fromIntro");

        }
        // setFlags replaces any earlier flags. A new task is needed because the caller passes a
        // receiver's or application's context, not an activity.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return mIntent;
    }

    /**
     * The branches depend on alert and view. An empty alert with view "silent_update" starts a
     * download. A non-empty alert with any view except "notification" posts a notification. View
     * "notification" only broadcasts a refresh. An empty alert with view "book" does nothing at
     * all.
     */
    public void onPushReceive() {
        if (alert != null && alert.equals("") && view.equals("silent_update")) {
            // These stay "0" when extra_data lacks "version" or "crc".
            String latestVersion = "0";
            String fileCRC = "0";
            try {
                if (extraData.has("version"))
                    latestVersion = extraData.getString("version");
                if (extraData.has("crc"))
                    fileCRC = extraData.getString("crc");

            } catch (JSONException e) {
                e.printStackTrace();

            }

            Intent downloader = new Intent(context, DownloadAutoAppService.class);
            downloader.putExtra("linkOfLastVersion", target);
            downloader.putExtra("versionOfUpdating", latestVersion);
            downloader.putExtra("isSilentModeUpdate", true);
            downloader.putExtra("fileCRC", fileCRC);
            // The intent is always built, but the service starts only when shouldDownload accepts
            // this version.
            if (DownloadAutoAppService.shouldDownload(context, latestVersion)) {
                context.startService(downloader);
            }
        } else {

            if (alert != null && !alert.equals("") && !view.equals("notification")) {
                // The broadcast is limited to this app's package and carries the full payload
                // string, so the tap handler rebuilds exactly the state seen here.
                Intent clickIntent = new Intent("On_Click_PushListener");
                clickIntent.setPackage(context.getPackageName());
                clickIntent.putExtra("data", pushData.toString());
                // This one value is both the PendingIntent request code and the notification id.
                // Distinct request codes stop FLAG_UPDATE_CURRENT from overwriting another
                // notification's extras. Two pushes that draw the same id share one slot, and the
                // later replaces the earlier.
                final int randomId = getRandomId();
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, randomId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // This custom layout is shown only if a banner image later loads.
                final RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
                Bitmap largeIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                // On Android O and later, the settings of channel AppKeys.baseKey govern sound and
                // importance, and the builder's values are not used.
                android.support.v4.app.NotificationCompat.Builder builder =
                        new android.support.v4.app.NotificationCompat.Builder(context, AppKeys.baseKey)
                                .setSmallIcon(R.drawable.ic_launcher)
                                .setLargeIcon(largeIconBitmap)
                                .setContentTitle(alert)
                                .setContentText(title)
                                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                .setAutoCancel(true);

                // This overrides the small icon already set on the builder above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSmallIcon(R.drawable.ic_launcher_trans);
                } else {
                    builder.setSmallIcon(R.drawable.ic_launcher);
                }
                final Notification notification = builder.build();
                // The tap action is attached to the built Notification directly rather than
                // through the builder.
                notification.contentIntent = pendingIntent;
                myNotificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
                // This runs on every push with the same channel id, so one "push" channel is
                // reused.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel(AppKeys.baseKey, "push", importance);
                    notificationChannel.setShowBadge(false);
                    notificationChannel.setSound(null, null);
                    myNotificationManager.createNotificationChannel(notificationChannel);
                }
                // The plain notification is posted right away. The banner callback later re-posts
                // under the same id, which updates it in place.
                myNotificationManager.notify(randomId,
                        notification);
                // Picasso loads the banner asynchronously; the notification above is already
                // visible while it loads.
                if (!banner.equals("") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // On success, the target installs the bitmap in the custom layout and makes
                    // that layout the expanded view at maximum priority. It then re-notifies with
                    // the same randomId, so the existing notification changes instead of a second
                    // one appearing.
                    Target bitmapTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            bannerTargets.remove(this);
                            contentView.setImageViewBitmap(R.id.banner, bitmap);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                notification.bigContentView = contentView;
                                notification.priority = Notification.PRIORITY_MAX;

                                builder.setCustomBigContentView(contentView).build();
                                myNotificationManager.notify(randomId,
                                        notification);
                            }
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                            // On failure the plain notification simply stays. The target is
                            // dropped from the set so it can be collected.
                            bannerTargets.remove(this);

                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    // The target is added before loading starts, so the static set keeps it
                    // reachable until one of the callbacks removes it.
                    bannerTargets.add(bitmapTarget);
                    Picasso.get().load(banner).noFade().into(bitmapTarget);
                }
            }

            // This check is independent of the one above, and the notification branch excludes
            // this view. A "notification" payload therefore never posts a system notification; it
            // only asks listeners to refresh.
            if (view.equals("notification"))
                context.sendBroadcast(new Intent(ApiMethods.notificationUpdateKey));

        }
    }

    /**
     * nextInt(999) yields 0 to 998, so the id ranges from 1 to 999 and is never zero.
     */
    private int getRandomId() {
        Random rnd = new Random();
        return 1 + rnd.nextInt(999);
    }

    /**
     * The hash is saved first, even when it is "". Sending is attempted only when the network is
     * available and a push id is registered.
     */
    public void handleFCMOpenQueue() {
        FcmQueueDb fcmQueueBase = new FcmQueueDb(context);
        fcmQueueBase.saveHash(hashData);
        if (MainActivity.isNetworkAvailable(context, false)) {
            if (PushRegistration.hasPushId()) {
                PushRegistration.sendPendingPush();
            }
        }
    }
}
