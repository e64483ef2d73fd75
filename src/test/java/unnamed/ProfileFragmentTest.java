/*
 * Signs a user in against server.BackendServer and works the profile tab's dialogs and menu items,
 * checking both the views and what the backend stored. Each test starts the backend, launches the
 * main activity and signs in through LoginActivityTest.signIn before clicking. Every dialog is
 * read through ShadowDialog.getLatestDialog right after the click that opens it, so nothing may
 * open another dialog in between. sendDiscountCode wraps the discount dialog's round trip and
 * hands back the toast, so one test can try several codes in a row.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dorririx.ConfigClass;
import com.fidibo.majd.white.R;
import com.prireTra.BookPage;
import com.welnonex.LoginActivityTest;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab of a signed-in user: editing the user's info, then logging out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void editInfoReachesServerAndSignOutShowsLoginCard() throws Exception {
        server.BackendServer backend = server.BackendServer.start();
        Activity main = AppRunner.launch();
        LoginActivityTest.signIn(main, "critic@bookstore.example", "secret2");
        View root = main.getWindow().getDecorView();
        // Waiting for the user's name proves the profile has loaded before the edit button is
        // used.
        AppRunner.waitFor(() -> AppRunner.findText(root, "رضا") != null, 15000);

        main.findViewById(R.id.editInfo).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.nameValue)).setText("رضا علی");
        ((EditText) edit.findViewById(R.id.mobileValue)).setText("09123334444");
        edit.findViewById(R.id.saveBtn).performClick();
        // The dialog closing marks the save as finished, and only then are the backend's stored
        // values read.
        AppRunner.waitFor(() -> !edit.isShowing(), 15000);
        assertEquals("رضا علی", backend.account("critic@bookstore.example").getString("name"));
        assertEquals("09123334444", backend.account("critic@bookstore.example").getString("mobile"));
        // The profile view itself also shows the new name, not only the backend.
        assertNotNull(AppRunner.findText(root, "رضا علی"));

        // Logout's data wipe is checked in MainActivityTest; here, the profile goes back to its login card.
        String session = ConfigClass.getSessionId(main);
        main.findViewById(R.id.signOutBtn).performClick();
        // twoBtn is the confirming button of the sign-out dialog; without it no logout happens.
        ShadowDialog.getLatestDialog().findViewById(R.id.twoBtn).performClick();
        // Logout is complete once the backend's account for that session has no email.
        AppRunner.waitFor(() -> backend.account(session).isNull("email"), 15000);
        assertTrue(main.findViewById(R.id.loginCard).isShown());
        assertFalse(main.findViewById(R.id.logoutCard).isShown());
    }

    /** Types a code into the profile's discount dialog and sends it; returns the toast the app shows. */
    private static String sendDiscountCode(Activity main, String code) {
        main.findViewById(R.id.action_off_code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.discountValue)).setText(code);
        dialog.findViewById(R.id.btn_add_discount).performClick();
        // The dialog closes once the code's response is handled, so the toast read next belongs to
        // this code.
        AppRunner.waitFor(() -> !dialog.isShowing(), 15000);
        return BookPage.toast();
    }

    @Test
    public void discountCodeAndWebPages() throws Exception {
        server.BackendServer backend = server.BackendServer.start();
        Activity main = AppRunner.launch();
        LoginActivityTest.signIn(main, "reader@bookstore.example", "secret1");
        // A rejected code leaves the backend's discount null.
        assertEquals("کد تخفیف معتبر نیست", sendDiscountCode(main, "NOPE"));
        assertTrue(backend.account("reader@bookstore.example").isNull("discount"));
        // A lowercase code is accepted and the backend stores it in upper case.
        assertEquals("کد تخفیف اعمال شد", sendDiscountCode(main, "welcome20"));
        assertEquals("WELCOME20", backend.account("reader@bookstore.example").getString("discount"));

        // Clearing the queue makes the next getNextStartedActivity return the help page opened by
        // the click below.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.action_help).performClick();
        // Robolectric only records started activities, so AppRunner.start brings this one up from
        // its intent to inspect its WebView.
        Activity page = AppRunner.start(shadowOf(main).getNextStartedActivity());
        assertNotNull(AppRunner.findText(page.getWindow().getDecorView(), "راهنما"));
        // Help loads its page into the page's own WebView, with a view=inapp query.
        assertEquals("http://bookstore.example/app/help_android?view=inapp",
                shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
        main.findViewById(R.id.action_contact_us).performClick();
        // Contact and about do not load the page themselves; they pass its address to the started
        // activity in the "link" extra.
        assertEquals("http://bookstore.example/app/contact?view=inapp", shadowOf(main).getNextStartedActivity().getStringExtra("link"));
        main.findViewById(R.id.action_about_fidibo).performClick();
        assertEquals("http://bookstore.example/staticpages/about?view=inapp", shadowOf(main).getNextStartedActivity().getStringExtra("link"));
    }
}
