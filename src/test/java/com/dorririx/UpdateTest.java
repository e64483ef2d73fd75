/*
 * Checks both update paths. The first test publishes a background release and runs the silent
 * update service twice on a partial file: once with wrong leading bytes, once with the right ones.
 * It then checks the finished file, the saved version and the install notification. The second
 * test opens the update screen from a push and fakes matching package signatures. It then pauses
 * and resumes the download and checks the installer intent and the complete file. The @After
 * method publishes release 3.1 again, because the backend's state carries across tests.
 */
package com.dorririx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.messaging.PushDelivery;
import com.soldaria.MainActivity;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.AppResources;

/** App updates: app/start's background update (Range resume, CRC, install notification) and the update screen. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** The backend keeps its state for the whole run: later tests get the release the catalogue ships. */
    @org.junit.After
    public void withdrawRelease() {
        // Version code 31, name "3.1", shown as a popup.
        server.BackendServer.start().publishRelease(31, "3.1", "popup");
    }

    /**
     * Reads the whole response body of the link into memory.
     */
    private static byte[] fetch(String link) throws Exception {
        try (InputStream in = new URL(link).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void backgroundUpdateResumesChecksItsCrcAndOffersTheInstall() throws Exception {
        // the update is checked from the second start on; what the first one started (its help) is set aside
        Activity first = AppRunner.launch();
        // The showcase title appearing shows the first start has finished loading.
        AppRunner.waitFor(() -> AppRunner.findText(first.getWindow().getDecorView(), server.BackendServer.start().showcaseTitle()) != null, 20000);
        AppRunner.idle(1000);
        while (shadowOf(first).getNextStartedActivity() != null) ;
        // Release 40 / "4.0" marked "background" makes the next start update silently instead of
        // asking.
        server.BackendServer.start().publishRelease(40, "4.0", "background");
        Activity main = AppRunner.launch();
        Context app = main.getApplicationContext();
        Intent[] start = new Intent[1];
        // The one-element array lets the lambda store the intent it polls for.
        AppRunner.waitFor(() -> (start[0] = shadowOf(main.getApplication()).getNextStartedService()) != null, 20000);
        assertTrue(start[0].getBooleanExtra("isSilentModeUpdate", false));
        byte[] apk = fetch(start[0].getStringExtra("linkOfLastVersion"));
        // The partial download lives in the temp directory and is moved to the app directory only
        // when complete.
        File part = new File(MainActivity.getTmpDirectory(), "exampleapp4.0");
        File done = new File(MainActivity.getAppDirectory(), "exampleapp4.0");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // a part left by an earlier run, then the rest by a Range request: a wrong part fails the CRC, the right one passes
        for (byte[] earlier : new byte[][]{new byte[apk.length / 2], Arrays.copyOf(apk, apk.length / 2)}) {
            Files.write(part.toPath(), earlier);
            ServiceController<DownloadAutoAppService> service = Robolectric.buildService(DownloadAutoAppService.class, start[0]).create().startCommand(0, 1);
            // The service removes the partial file whether or not the CRC matched, so its absence
            // marks the end of each round.
            AppRunner.waitFor(() -> !part.exists(), 20000);
            AppRunner.idle(500);
            // Destroying the service lets the next round build a new one from the same intent.
            service.destroy();
            // Only the all-zero round has a first byte of 0, and after it neither the finished
            // file nor notification 1113 may exist.
            if (earlier[0] == 0) {
                assertFalse(done.exists());
                assertNull(shadowOf(manager).getNotification(1113));
            }
        }
        assertArrayEquals(apk, Files.readAllBytes(done.toPath()));
        assertEquals("4.0", ConfigClass.getLastVersionUpdated(app));
        // The notification's content intent is a PendingIntent, and the shadow gives back the
        // intent it wraps, which opens the saved file as an Android package.
        Intent install = shadowOf(shadowOf(manager).getNotification(1113).contentIntent).getSavedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(done.getPath(), install.getData().getPath());
    }

    @Test
    public void updateScreenFromAPushDownloadsPausesResumesAndHandsTheFileToTheInstaller() throws Exception {
        Activity main = AppRunner.launch();
        Context app = main.getApplicationContext();
        server.BackendServer.start().publishRelease(40, "4.0", "popup");
        String link = "https://cdn.bookstore.example/files/app/4.0.apk";
        // A push with view "update" and a target link makes the app post a notification that leads
        // to the update screen.
        PushDelivery.deliver(app, new JSONObject().put("alert", "نسخه تازه").put("view", "update").put("target", link)
                .put("version", "4.0").put("message", "تازه‌ها"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Sending the first notification's content intent stands for the user tapping it.
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
        Intent[] opened = new Intent[1];
        AppRunner.waitFor(() -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null && opened[0].getComponent().getClassName().endsWith("UpdateActivity"), 20000);
        // an earlier part of the file, and a package signed as the installed app (what the system reads from a signed file)
        byte[] apk = fetch(link);
        File file = new File(Environment.getExternalStorageDirectory(), "Download/bookapp4.0.apk");
        file.getParentFile().mkdirs();
        // Writes a third of the file as an earlier download, so the screen must resume from there.
        Files.write(file.toPath(), Arrays.copyOf(apk, apk.length / 3));
        PackageManager pm = app.getPackageManager();
        // The installed package and the downloaded archive get the same signature, so a signature
        // comparison between them passes.
        Signature[] signatures = {new Signature("0a0b0c")};
        shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = signatures;
        shadowOf(pm).setPackageArchiveInfo(file.getPath(), archive);

        Activity update = AppRunner.start(opened[0]);
        TextView pause = update.findViewById(AppResources.Ids.cancelProgress);
        // The first tap pauses and the button offers to continue; the second resumes and the
        // button offers to stop.
        pause.performClick();
        assertEquals("ادامه", pause.getText().toString());
        pause.performClick();
        assertEquals("متوقف", pause.getText().toString());
        Intent[] installer = new Intent[1];
        // The installer is opened by an ACTION_VIEW intent on the finished file.
        AppRunner.waitFor(() -> (installer[0] = shadowOf(update).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(installer[0].getAction()), 20000);
        assertEquals(file.getPath(), installer[0].getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // The full file and 100 on the progress bar show the resumed download reached the end.
        assertEquals(100, ((ProgressBar) update.findViewById(AppResources.Ids.progressBar)).getProgress());
    }
}
