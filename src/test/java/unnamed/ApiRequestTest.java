/*
 * Tests how ApiRequest handles three kinds of backend reply: an expired session, a password
 * changed elsewhere and plus mode. The @Before step opens a session with sendAppStart from a bare
 * Activity, which then serves as the request's screen. The call helper posts one request with that
 * session and waits for its callback. It returns the reply on success and null on onError. Each
 * test then checks how ConfigClass state, dialogs, started activities or services and the backend
 * account changed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.dorririx.ConfigClass;
import com.dorririx.QRBroadcastService;
import com.welnonex.LoginActivity;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** ApiRequest's reply branches against the backend: an expired session (renewed for its user), a password changed elsewhere, plus mode. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private Application app;
    private Activity screen;
    private BackendServer backend;

    @Before
    public void startSession() {
        app = (Application) AppRunner.app();
        backend = BackendServer.start();
        // A bare Activity is enough as the requesting screen; its started activities are read in
        // the password test.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        // errorShown is static and so carries over from earlier tests; each test starts with it
        // false.
        ApiRequest.errorShown = false;
        boolean[] started = new boolean[1];
        // The wait ends only when the callback reports true; a false start keeps waiting until the
        // 20000 ms timeout.
        ConfigClass.sendAppStart(app, ok -> started[0] = ok, ConfigClass.CallingSourceSelector.splash);
        AppRunner.waitFor(() -> started[0], 20000);
    }

    /** Posts a call from a screen with the app's session; the reply handed to the callback, or null when onError came. */
    private JSONObject call(String path, RequestParams params) throws Exception {
        // The slot holds the JSONObject or the string "error", so null only ever means no reply
        // yet.
        Object[] reply = new Object[1];
        ApiRequest request = new ApiRequest(screen, path, "nokey", "nocache", false);
        request.callback = new RequestCallback() {
            public void onSuccessJSONObject(JSONObject json) {
                reply[0] = json;
            }

            public void onError() {
                reply[0] = "error";
            }
        };
        // The app's current session is added to every call's parameters just before posting.
        request.post(params.put("session", ConfigClass.getSessionId(app)).build(), false);
        AppRunner.waitFor(() -> reply[0] != null, 20000);
        // A null return therefore means onError ran, which is what the assertNull checks rely on.
        return reply[0] instanceof JSONObject ? (JSONObject) reply[0] : null;
    }

    @Test
    public void expiredSessionStartsANewOneForTheSignedInUser() throws Exception {
        // The login's user id and device token are stored as the signed-in user, so the renewed
        // session can be tied to them.
        JSONObject login = call("user/login/email", new RequestParams().put("user_name", "critic@bookstore.example").put("user_password", "secret2")).getJSONObject("output");
        ConfigClass.saveUserId(app, login.getInt("user_id"));
        ConfigClass.saveDeviceTokenAndReset(app, login.getString("user_device_token"));
        String old = ConfigClass.getSessionId(app);
        backend.expireSessions();
        // With sessions expired the call itself must fail, yet a new session id must have been
        // stored by then.
        assertNull(call(ApiUrls.bookCount, new RequestParams()));
        assertNotEquals(old, ConfigClass.getSessionId(app));
        // The new session must be valid on the backend, belong to the same email and keep the
        // stored user id, device token and cached session.
        JSONObject account = backend.account(ConfigClass.getSessionId(app));
        assertTrue(account.getBoolean("session_valid"));
        assertEquals("critic@bookstore.example", account.getString("email"));
        assertEquals(login.getInt("user_id"), ConfigClass.getUserId(app));
        assertEquals(login.getString("user_device_token"), RequestParams.getToken(app));
        assertTrue(ConfigClass.hasCachedSession(app));
    }

    @Test
    public void passwordChangedElsewhereAsksOnceToLogInAgain() throws Exception {
        JSONObject login = call("user/login/email", new RequestParams().put("user_name", "critic@bookstore.example").put("user_password", "secret2"));
        assertTrue(login.getJSONObject("output").getBoolean("result"));
        // The password is restored in finally so later logins with secret2 still work if an
        // assertion fails.
        backend.changePassword("critic@bookstore.example", "changed");
        try {
            assertNull(call(ApiUrls.userInfo, new RequestParams()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertNotNull(AppRunner.findText(dialog.getWindow().getDecorView(), "رمز عبور شما تغییر کرده است"));
            // A second failing call must not open another dialog: the shown-dialog count stays at
            // 1.
            assertNull(call(ApiUrls.userInfo, new RequestParams()));
            assertEquals(1, ShadowDialog.getShownDialogs().size());
            // The dialog's single button must start LoginActivity from the requesting screen.
            dialog.findViewById(AppResources.Ids.oneBtn).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        } finally {
            backend.changePassword("critic@bookstore.example", "secret2");
        }
    }

    @Test
    public void repliesSwitchPlusModeAndItsTimer() throws Exception {
        // The plusGet reply's qr_id must be the code the backend scans.
        String qrId = call(ApiUrls.plusGet, new RequestParams()).getJSONObject("output").getString("qr_id");
        assertEquals(qrId, backend.scanLatestQr());
        PlusModeManager manager = new PlusModeManager(app);
        manager.activatePlus(qrId);
        AppRunner.waitFor(() -> ConfigClass.isPlusMode(app), 20000);
        Intent timer = shadowOf(app).getNextStartedService();
        assertEquals(QRBroadcastService.class.getName(), timer.getComponent().getClassName());
        // The service's time and the stored timeout are both in ms.
        int plusTime = timer.getIntExtra("plusTime", 0);
        // plusTime must be at least 60000 ms and within 5000 ms of the stored timeout; for example
        // 7,198,000 against 7,200,000 passes.
        assertTrue(plusTime >= 60000 && Math.abs(plusTime - ConfigClass.getPlusModeTimeOut(app)) <= 5000);
        manager.deactivatePlus();
        AppRunner.waitFor(() -> !ConfigClass.isPlusMode(app), 20000);
        // Deactivation must also reset the stored timeout to 0.
        assertEquals(0, ConfigClass.getPlusModeTimeOut(app));
    }
}
