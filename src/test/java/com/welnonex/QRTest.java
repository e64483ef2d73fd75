/*
 * Runs the QR plus-mode flow under Robolectric against the stub backend. activateByQr launches the
 * app, waits for the showcase and taps the action-bar QR button. It then follows the intro into
 * the code screen and has the backend scan the shown code. Finally it checks that plus mode is on
 * both in ConfigClass and on the backend account. Both tests start from that helper, then end plus
 * mode in different ways: one through the finish button on the QR screen reached from the timer,
 * the other by running the countdown service's clock out.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorririx.ConfigClass;
import com.dorririx.QRBroadcastService;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.AppResources;

/** Plus mode by QR from the main screen's action bar: intro, code, scan, activation and its end. */
@RunWith(RobolectricTestRunner.class)
public class QRTest {
    /**
     * Held in a static field so the helper and both tests ask the same backend object for the
     * showcase title, the QR scan and the account state.
     */
    private static final server.BackendServer backend = server.BackendServer.start();

    /** From the store: QR button, intro ("don't show again"), the code; the phone scans it; plus mode comes on. */
    static Activity activateByQr() {
        // launch() marks the help overlays as seen, so no overlay covers the main screen before
        // the button is tapped.
        Activity main = AppRunner.launch();
        View root = main.getWindow().getDecorView();
        // The showcase title appearing shows the main screen has its backend data; waitFor throws
        // AssertionError after 20000 ms.
        AppRunner.waitFor(() -> AppRunner.findText(root, backend.showcaseTitle()) != null, 20000);
        // The app keeps this button hidden (the config step stores the box as unavailable); its handler is what a tap runs.
        main.findViewById(AppResources.Ids.qrBtnActionBar).performClick();
        // Robolectric only records the intent the button started for a result, so the test builds
        // that activity itself with AppRunner.start.
        Activity intro = AppRunner.start(shadowOf(main).getNextStartedActivityForResult().intent);
        System.out.println("QR intro: " + AppRunner.texts(intro.getWindow().getDecorView()));
        // Ticking the box must write showQrIntro=false to the plus_mode preferences at once,
        // before generate is tapped.
        intro.findViewById(AppResources.Ids.qrCheckBox).performClick();
        assertFalse(intro.getSharedPreferences("plus_mode", 0).getBoolean("showQrIntro", true));
        intro.findViewById(AppResources.Ids.code_generate).performClick();
        // Generating finishes the intro; the QR screen is then built from the intent the intro
        // started.
        assertTrue(intro.isFinishing());
        Activity qr = AppRunner.start(shadowOf(intro).getNextStartedActivityForResult().intent);
        TextView code = qr.findViewById(AppResources.Ids.qr_code), time = qr.findViewById(AppResources.Ids.time);
        // The code view being shown together with non-empty time text marks that the code reply
        // has arrived.
        AppRunner.waitFor(() -> code.isShown() && time.getText().length() > 0, 15000);
        System.out.println("QR screen: " + AppRunner.texts(qr.getWindow().getDecorView()));
        assertNotNull(((ImageView) qr.findViewById(AppResources.Ids.qr_img)).getDrawable());
        // The backend's latest QR must equal the code on screen; the test takes this call as the
        // phone's scan.
        assertEquals(code.getText().toString(), backend.scanLatestQr());
        // After the scan the QR screen is expected to finish on its own within 15000 ms.
        AppRunner.waitFor(qr::isFinishing, 15000);
        assertTrue(ConfigClass.isPlusMode(main));
        assertTrue(backend.account(ConfigClass.getSessionId(main)).optBoolean("plus"));
        // The timeout is kept in ms: 7200 × 1000 = 7,200,000 ms, two hours.
        assertEquals(7200 * 1000, ConfigClass.getPlusModeTimeOut(main));
        // Gives pending main-looper work half a second, so the dialogs and service starts the
        // tests read next are in place.
        AppRunner.idle(500);
        return main;
    }

    @Test
    public void finishButtonEndsPlusMode() {
        Activity main = activateByQr();
        // After activation the latest dialog is taken to be the welcome one; its single button
        // starts the next activity from main.
        Dialog welcome = ShadowDialog.getLatestDialog();
        System.out.println("Welcome dialog: " + AppRunner.texts(welcome.getWindow().getDecorView()));
        welcome.findViewById(AppResources.Ids.oneBtn).performClick();
        Activity store = AppRunner.start(shadowOf(main).getNextStartedActivity());
        AppRunner.idle(1000);
        View timer = store.findViewById(AppResources.Ids.plus_remain_time);
        // The remaining-time view must be shown in plus mode; tapping it opens the QR screen for a
        // result.
        assertTrue(timer.isShown());
        timer.performClick();
        Activity qr = AppRunner.start(shadowOf(store).getNextStartedActivityForResult().intent);
        qr.findViewById(AppResources.Ids.finish_plus_mode).performClick();
        AppRunner.waitFor(qr::isFinishing, 15000);
        // Ending must return RESULT_OK and clear plus mode both locally and on the backend
        // account.
        assertEquals(Activity.RESULT_OK, shadowOf(qr).getResultCode());
        assertFalse(ConfigClass.isPlusMode(store));
        assertFalse(backend.account(ConfigClass.getSessionId(store)).optBoolean("plus"));
    }

    @Test
    public void countdownEndEndsPlusMode() {
        Activity main = activateByQr();
        // Activation must have started QRBroadcastService; Robolectric only records it, so the
        // test builds the service with that exact intent.
        Intent timerIntent = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(QRBroadcastService.class.getName(), timerIntent.getComponent().getClassName());
        Robolectric.buildService(QRBroadcastService.class, timerIntent).create().startCommand(0, 1);
        AppRunner.idle(1100);
        TextView timer = main.findViewById(AppResources.Ids.plus_remain_time);
        System.out.println("Plus timer: " + timer.getText());
        // Moves the main looper's clock on by the full 7200 s without real waiting, so the
        // countdown reaches its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7200));
        Dialog done = ShadowDialog.getLatestDialog();
        System.out.println("Done dialog: " + AppRunner.texts(done.getWindow().getDecorView()));
        done.findViewById(AppResources.Ids.oneBtn).performClick();
        AppRunner.waitFor(() -> !backend.account(ConfigClass.getSessionId(main)).optBoolean("plus"), 15000);
        assertFalse(ConfigClass.isPlusMode(main));
        // The intro's showQrIntro=false still holds, so the QR button now goes straight to the QR
        // screen and skips the intro.
        main.findViewById(AppResources.Ids.qrBtnActionBar).performClick();
        assertEquals(QR.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
