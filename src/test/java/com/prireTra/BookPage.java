package com.prireTra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fidibo.majd.white.R;
import com.soldaria.MainActivity;
import com.welnonex.LoginActivity;

import net.nightwhistler.pageturner.AppRunner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test steps of the book page: the app from its start, a book opened by a deep link, the login screen, dialogs and toasts. */
public class BookPage {

    /** Starts the app and opens the book page of a store link to the book. */
    public static BookOverview open(String bookId) {
        MainActivity main = (MainActivity) AppRunner.launch();
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookstore.example/book/view/" + bookId)));
        BookOverview[] page = new BookOverview[1];
        AppRunner.waitFor(() -> (page[0] = find(main)) != null && page[0].noCommentsText != null, 20000);
        AppRunner.idle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the help overlays shown on the way
        return page[0];
    }

    static BookOverview find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookOverview) return (BookOverview) f;
        }
        return null;
    }

    /** Signs in through the login screen the app opens. */
    public static void login(Activity from, String email, String password) {
        BookOverview.openLogin(from);
        login(next(), email, password);
    }

    /** Signs in on a login screen the app asked for. */
    public static void login(Intent loginScreen, String email, String password) {
        assertEquals(LoginActivity.class.getName(), loginScreen.getComponent().getClassName());
        Activity login = AppRunner.start(loginScreen);
        ((EditText) login.findViewById(R.id.emailValue)).setText(email);
        ((EditText) login.findViewById(R.id.passValue)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        AppRunner.waitFor(login::isFinishing, 10000);
    }

    /** The activity the app asked to start last. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the shown view whose text contains the text, under the root. */
    public static void tap(View root, String text) {
        View v = AppRunner.findText(root, text);
        if (v == null) throw new AssertionError("no view shows " + text + " in " + AppRunner.texts(root));
        v.performClick();
        AppRunner.idle(300);
    }

    /** The decor of the dialog shown last, or null. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? null : d.getWindow().getDecorView();
    }

    /** The text of the app's last toast. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? "" : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.messageView)).getText().toString();
    }
}
