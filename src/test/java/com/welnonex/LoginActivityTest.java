/*
 * Tests the login screen's flows against BackendServer and holds sign-in helpers other tests
 * reuse. openLogin reaches the login screen through the profile tab and starts the intent main
 * asked a result for. submit fills both fields and taps a button, and signIn waits for the login
 * screen to finish, then hands its result back to main through the shadow. The tests cover form
 * checks, a refused password, a good login's session, token, push and broadcasts, sign-up, and the
 * Google button with no Google service to answer.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorririx.ConfigClass;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.AppResources;
import unnamed.RequestParams;

/** Login, sign-up and Google sign-in, reached from the main screen's profile tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** Bottom bar profile, then the login card's button: the login screen it starts. */
    public static Activity openLogin(Activity main) {
        main.findViewById(AppResources.Ids.profileNavBtn).performClick();
        AppRunner.idle(300);
        // A shown login card confirms the profile tab opened signed out.
        assertTrue(main.findViewById(com.fidibo.majd.white.R.id.loginCard).isShown());
        main.findViewById(AppResources.Ids.loginBtn).performClick();
        AppRunner.idle(100);
        // The intent main started for a result is taken from the shadow's queue and run as an
        // activity, so its result can later be handed back.
        return AppRunner.start(shadowOf(main).getNextStartedActivityForResult().intent);
    }

    /** Types into the form and taps the button; for the form's own checks (no request). */
    static void submit(Activity login, String email, String password, int button) {
        ((EditText) login.findViewById(AppResources.Ids.emailValue)).setText(email);
        ((EditText) login.findViewById(AppResources.Ids.passValue)).setText(password);
        // Form errors appear on the click itself, which is why a caller can read getError right
        // after without waiting.
        login.findViewById(button).performClick();
    }

    /** Logs in through the profile's login card and hands the result back to the main screen. */
    public static void signIn(Activity main, String email, String password) {
        signIn(main, openLogin(main), email, password);
    }

    /** Logs in on the login screen the main screen asked for and hands the result back to it. */
    public static void signIn(Activity main, Activity login, String email, String password) {
        submit(login, email, password, AppResources.Ids.loginBtn);
        AppRunner.waitFor(login::isFinishing, 15000);
        // The result goes back under login.getIntent(), the request main started, because
        // Robolectric does not deliver it between activities by itself.
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        AppRunner.idle(1500);
    }

    @Test
    public void wrongPasswordIsRefusedThenTheRightOneSignsIn() throws Exception {
        Activity main = AppRunner.launch();
        Activity login = openLogin(main);
        View errorText = login.findViewById(AppResources.Ids.errorText);
        submit(login, "reader@bookstore.example", "", AppResources.Ids.loginBtn);
        // An empty password is caught by the form: the password field gets an error before any
        // request.
        assertNotNull(((EditText) login.findViewById(AppResources.Ids.passValue)).getError());
        submit(login, "reader@bookstore.example", "wrong-one", AppResources.Ids.loginBtn);
        // A wrong password reaches the server. Its refusal shows errorText with the invalid_login
        // string, leaving the screen open and no session cached.
        AppRunner.waitFor(errorText::isShown, 15000);
        assertEquals(login.getString(AppResources.Strings.invalid_login), AppRunner.texts(errorText).get(0));
        assertFalse(login.isFinishing());
        assertFalse(ConfigClass.hasCachedSession(login));

        submit(login, "reader@bookstore.example", "secret1", AppResources.Ids.loginBtn);
        AppRunner.waitFor(login::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        JSONObject account = server.BackendServer.start().account("reader@bookstore.example");
        // The stored user id must equal the account's id, and the stored session id must lead back
        // to this email at the backend.
        assertEquals(account.getInt("id"), ConfigClass.getUserId(login));
        assertEquals("reader@bookstore.example", server.BackendServer.start().account(ConfigClass.getSessionId(login)).getString("email"));
        assertTrue(RequestParams.getToken(login).length() > 0);
        // A good login also records a push registration and sends the RECEIVER_SIGN_IN broadcast.
        assertTrue(server.BackendServer.start().recorded("push").length() > 0);
        List<Intent> sent = shadowOf(login.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "RECEIVER_SIGN_IN".equals(i.getAction())));
        // Slashes are escaped in the recorded JSON text, so the library request path is searched
        // as user\/books\/get.
        AppRunner.waitFor(() -> server.BackendServer.start().recorded("calls").toString().contains("user\\/books\\/get"), 15000);

        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, shadowOf(login).getResultIntent());
        AppRunner.idle(1500);
        // The logout card's parent is the profile container; once main has the result it must show
        // the email.
        View profile = (View) main.findViewById(com.fidibo.majd.white.R.id.logoutCard).getParent();
        System.out.println("Profile after login: " + AppRunner.texts(profile));
        assertNotNull(AppRunner.findText(profile, "reader@bookstore.example"));
        assertFalse(main.findViewById(com.fidibo.majd.white.R.id.loginCard).isShown());
    }

    @Test
    public void signUpMakesTheAccountAndSignsIn() throws Exception {
        Activity main = AppRunner.launch();
        Activity login = openLogin(main);
        // registerBtn is tapped once before the form is filled and again as the submit button
        // passed to submit.
        login.findViewById(AppResources.Ids.registerBtn).performClick();
        ((EditText) login.findViewById(AppResources.Ids.passValueVerification)).setText("newpass");
        submit(login, "new.reader@bookstore.example", "newpass", AppResources.Ids.registerBtn);
        AppRunner.waitFor(login::isFinishing, 15000);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        JSONObject account = server.BackendServer.start().account(ConfigClass.getSessionId(login));
        assertEquals("new.reader@bookstore.example", account.getString("email"));
        List<Intent> sent = shadowOf(login.getApplication()).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "RECEIVER_SIGN_UP".equals(i.getAction())));

        shadowOf(main).receiveResult(login.getIntent(), Activity.RESULT_OK, shadowOf(login).getResultIntent());
        View frame = main.findViewById(com.fidibo.majd.white.R.id.notificationFrame);
        // After sign-up, main shows a notification frame; tapping its content must mark the note
        // read on the server and open a BookListFragment.
        AppRunner.waitFor(frame::isShown, 15000);
        System.out.println("Notifications: " + AppRunner.texts(frame));
        frame.findViewById(AppResources.Ids.contentArea).performClick();
        AppRunner.waitFor(() -> server.BackendServer.start().account("new.reader@bookstore.example").toString().contains("\"read\":true"), 15000);
        Object shown = ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
        assertEquals("BookListFragment", shown.getClass().getSimpleName());
    }

    @Test
    public void googleButtonEndsWithoutSessionWhenNoGoogleServiceAnswers() {
        Activity main = AppRunner.launch();
        Activity login = openLogin(main);
        login.findViewById(AppResources.Ids.google_sign_in_button).performClick();
        assertTrue(login.findViewById(AppResources.Ids.progressLoading).isShown());
        // The Google button shows the progress bar and starts the sign-in activity for a result,
        // taken here from the queue.
        Intent google = shadowOf(login).getNextStartedActivityForResult().intent;
        // Google's sign-in screen hands on to Google's service, which this host lacks, and ends with its failure.
        shadowOf(login.getApplication()).checkActivities(true);
        Activity hub = AppRunner.start(google);
        // The started screen finishes on its own, giving the failure result that is handed back to
        // login.
        assertTrue(hub.isFinishing());
        shadowOf(login).receiveResult(google, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        AppRunner.idle(300);
        // The failed result must hide the progress, keep the login screen open and leave no
        // session cached.
        assertFalse(login.findViewById(AppResources.Ids.progressLoading).isShown());
        assertFalse(login.isFinishing());
        assertFalse(ConfigClass.hasCachedSession(login));
    }
}
