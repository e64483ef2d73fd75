/*
 * Checks the first session start from the launcher. Credentials are saved the old way before the
 * launch. The launch intent starts the splash screen, and the test waits for a token. It then asks
 * the backend about the session and checks the saved device and account state. Finally it checks
 * that the splash screen goes on to MainActivity.
 */
package com.dorririx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.soldaria.MainActivity;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

import unnamed.RequestParams;

/** The session start from the launcher (SplashActivity -> ConfigClass.sendAppStart) against the backend. */
@RunWith(RobolectricTestRunner.class)
public class SessionStartTest {

    @Test
    public void splashStartsASessionForTheSavedAccount() throws Exception {
        Context app = AppRunner.app();
        // Credentials an earlier app version saved: the first start signs the new session in with them.
        ConfigClass.saveUserCredentials(app, "reader@bookstore.example", "secret1", 7);
        // The package manager's launch intent opens the same first screen a launcher would.
        Activity splash = AppRunner.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // A non-empty token shows the app/start request has come back.
        AppRunner.waitFor(() -> !RequestParams.getToken(app).isEmpty(), 20000);
        // The backend is looked up by the session id the app stored, so this checks the session
        // the app is really using.
        JSONObject account = BackendServer.start().account(ConfigClass.getSessionId(app));
        assertTrue(account.getBoolean("session_valid"));
        assertEquals("reader@bookstore.example", account.getString("email"));
        assertFalse(ConfigClass.getFidiboDeviceId(app).isEmpty());
        assertFalse(ConfigClass.isPlusMode(app));
        // The password is empty afterwards: it was used for the sign-in and not kept.
        assertTrue(ConfigClass.getPassword(app).isEmpty());
        AppRunner.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).peekNextStartedActivity().getComponent().getClassName());
    }
}
