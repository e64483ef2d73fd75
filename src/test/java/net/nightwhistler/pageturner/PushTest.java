/*
 * Runs a push round trip under Robolectric. It launches the app, waits for the FCM device id and
 * checks the backend recorded an INSTALLATION with the token. It then walks the kinds table: it
 * delivers each push through PushDelivery.deliver and finds the notification by its title. It
 * checks the text and banner, fires the content intent as a tap, and waits for the APPOPEN report
 * carrying that push's hash. Last it checks what opened. Two final pushes, silent_update and
 * notification, must post no notification and must instead start the download service or send the
 * badge broadcast.
 */
package net.nightwhistler.pageturner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorririx.ConfigClass;
import com.dorririx.DownloadAutoAppService;
import com.google.firebase.messaging.PushDelivery;
import com.soldaria.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.BackendServer;
import unnamed.ApiMethods;
import unnamed.AppResources;

/** Push registration, then a push of each kind: its notification with banner, the APPOPEN report of its tap, its target. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {

    @Test
    public void eachKindOfPushShowsItsNotificationAndOpensItsTarget() throws Exception {
        // launch() follows the splash to the main screen; the cast fails at once if another
        // activity opened.
        MainActivity main = (MainActivity) AppRunner.launch();
        Context app = main.getApplicationContext();
        BackendServer server = BackendServer.start();
        // An empty device id means registration hasn't finished; the backend's push records are
        // read only after this.
        AppRunner.waitFor(() -> !ConfigClass.getFcmDeviceId(app).isEmpty(), 20000);
        // The first recorded push request must be the registration, with a token starting
        // push-token-.
        JSONObject installation = server.recorded("push").getJSONObject(0);
        assertEquals("INSTALLATION", installation.getString("request_type"));
        assertTrue(installation.getString("device_token").startsWith("push-token-"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The same package link serves as the update row's target and as the silent_update target
        // below.
        String apk = "https://cdn.bookstore.example/files/app/3.1.apk";
        // view ("" with forceSync), target, what a tap opens (activity or link), a text the opened screen shows
        String[][] kinds = {{"book", "101", "com.soldaria.MainActivity", "بوف کور"},
                {"category", "11", "com.soldaria.MainActivity", "مدیر مدرسه"},
                {"url", "https://example.org/news", "https://example.org/news", null},
                {"inAppUrl", "https://example.org/page", "com.soldaria.WebViewActivity", "Readwell"},
                {"update", apk, "com.soldaria.UpdateActivity", null},
                {"", "", "com.soldaria.MainActivity", null}};
        for (String[] kind : kinds) {
            // The title is built from the view name so notification() can find this push's
            // notification among all those posted.
            String alert = "پیام " + kind[0];
            // push_hash "hash-" + view ties the APPOPEN report read below to this exact push.
            JSONObject push = new JSONObject().put("alert", alert).put("title", "متن").put("view", kind[0]).put("target", kind[1])
                    .put("push_hash", "hash-" + kind[0]).put("banner", "https://cdn.bookstore.example/banners/101.png");
            // Only the row with an empty view gets forceSync=true; the broadcast check after the
            // loop depends on it.
            PushDelivery.deliver(app, kind[0].isEmpty() ? push.put("forceSync", true) : push);
            Notification[] shown = new Notification[1];
            // The wait also needs bigContentView, the expanded layout holding the banner, so the
            // banner check never sees a notification without it.
            AppRunner.waitFor(() -> (shown[0] = notification(manager, alert)) != null && shown[0].bigContentView != null, 20000);
            assertEquals("متن", shown[0].extras.getString(Notification.EXTRA_TEXT));
            ImageView banner = shown[0].bigContentView.apply(app, new FrameLayout(app)).findViewById(AppResources.Ids.banner);
            // An intrinsic width of 720 shows the banner image itself reached the expanded layout.
            assertEquals(720, banner.getDrawable().getIntrinsicWidth());

            // Sending the content intent stands for the user's tap on the notification.
            shown[0].contentIntent.send();
            // The report travels over the network, so the test waits until the last record carries
            // this push's hash before checking its type and device id.
            AppRunner.waitFor(() -> last(server.recorded("push")).optString("push_hash").equals("hash-" + kind[0]), 20000);
            assertEquals("APPOPEN", last(server.recorded("push")).getString("request_type"));
            assertTrue(last(server.recorded("push")).toString().contains(ConfigClass.getFcmDeviceId(app)));
            Intent opened = shadowOf(main).getNextStartedActivity();
            // Intents without a component, as in the url row, are compared by their data string,
            // which must be the link itself.
            assertEquals(kind[2], opened.getComponent() != null ? opened.getComponent().getClassName() : opened.getDataString());
            // Rows with a null text (url, update, the empty view) only check what opened, not the
            // screen's contents.
            if (kind[3] != null) {
                // MainActivity is single-task: the running one gets the intent and shows the target page on top
                Activity screen = kind[2].equals(MainActivity.class.getName()) ? main : AppRunner.start(opened);
                if (screen == main) main.onNewIntent(opened);
                // On the main screen the text is looked for in the fragment in frame_container; on
                // another screen, in its whole window.
                AppRunner.waitFor(() -> AppRunner.findText(screen != main ? screen.getWindow().getDecorView()
                        : main.getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container).getView(), kind[3]) != null, 20000);
            }
        }
        // Among all broadcasts sent, one must carry FORCE_SYNC_FROM_PUSH, from the forceSync row.
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "FORCE_SYNC_FROM_PUSH".equals(i.getAction())));

        // silent_update: no notification, the background download of the given version
        PushDelivery.deliver(app, new JSONObject().put("alert", "").put("view", "silent_update").put("target", apk)
                .put("extra_data", new JSONObject().put("version", "4.0").put("crc", "123")));
        // A silent update must start the download service with versionOfUpdating "4.0" from
        // extra_data.
        Intent download = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(DownloadAutoAppService.class.getName(), download.getComponent().getClassName());
        assertEquals("4.0", download.getStringExtra("versionOfUpdating"));
        // notification: no notification either, the notifications badge is refreshed
        PushDelivery.deliver(app, new JSONObject().put("alert", "پیام notification").put("view", "notification"));
        // A push of view "notification" must post nothing under its title and must send the
        // badge-refresh broadcast instead.
        assertNull(notification(manager, "پیام notification"));
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream().anyMatch(i -> ApiMethods.notificationUpdateKey.equals(i.getAction())));
    }

    /**
     * Scans every notification the shadow manager holds and returns the first whose EXTRA_TITLE
     * equals title, or null when none matches.
     */
    private static Notification notification(NotificationManager manager, String title) {
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) return n;
        }
        return null;
    }

    private static JSONObject last(JSONArray records) {
        // For an empty array the index is -1, and optJSONObject returns null instead of throwing.
        return records.optJSONObject(records.length() - 1);
    }
}
