/*
 * Runs MainActivity under Robolectric against BackendServer. Links route to fragments in the frame
 * container. Signing in pulls the account's library into BookDatabase, and logging out clears the
 * stored user data. The first start shows a change log and stores a book count, and later starts
 * send offline reading and listening records. The helpers shown, link and logIn are shared by the
 * tests; logIn opens LoginActivity directly rather than through the profile tab. Every step waits
 * with AppRunner.waitFor and a time limit, because screens and data change only after the backend
 * replies.
 */
package com.soldaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.dorririx.ConfigClass;
import com.fidibo.majd.white.R;
import com.model.HoldBook;
import com.prireTra.BookOverview;
import com.welnonex.LoginActivity;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import unnamed.AppResources;
import unnamed.BasketFragment;
import unnamed.BookDatabase;
import unnamed.BookGridFragment;
import unnamed.BookListFragment;
import unnamed.PersianDigits;
import unnamed.PlaybackStats;
import unnamed.RequestParams;
import unnamed.VitrinFragment;

/** The main screen's jobs against the backend: links into the store, the library sync, logout. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the fragment now in the main frame container, or null if none is attached; tests
     * check its type to see which screen opened.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
    }

    /** A store link as a browser hands it to Android, resolved through the manifest. */
    private static Intent link(Context app, String path) {
        // If no manifest intent filter accepts the path, resolveActivity returns null and the next
        // step throws, so an unrouted path fails the test here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookstore.example" + path)).addCategory(Intent.CATEGORY_BROWSABLE);
        return intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    /** Signs in on the login screen that the app opens for it. */
    private static void logIn(MainActivity main, String email, String password) {
        // Extra type 0 is the only argument the login screen gets here; the main activity serves
        // only as its context.
        Activity login = AppRunner.start(new Intent(main, LoginActivity.class).putExtra("type", 0));
        ((EditText) login.findViewById(AppResources.Ids.emailValue)).setText(email);
        ((EditText) login.findViewById(AppResources.Ids.passValue)).setText(password);
        login.findViewById(AppResources.Ids.loginBtn).performClick();
        // The login screen finishing is the sign that the sign-in went through; a refusal keeps it
        // open until the 20 second limit.
        AppRunner.waitFor(login::isFinishing, 20000);
    }

    @Test
    public void linksOpenTheirScreens() {
        Context app = AppRunner.app();
        // setup() creates, starts and resumes the activity with the book link as its first intent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link(app, "/book/view/104")).setup();
        MainActivity main = controller.get();
        AppRunner.waitFor(() -> shown(main) instanceof BookOverview, 20000);
        // bookIdArg carries the last path segment, 104 for /book/view/104.
        assertEquals("104", ((BookOverview) shown(main)).bookIdArg);
        String[] paths = {"/list/category/11", "/basket", "/library", "/vitrin"};
        Class<?>[] screens = {BookListFragment.class, BasketFragment.class, BookGridFragment.class, VitrinFragment.class};
        for (int i = 0; i < paths.length; i++) {
            Class<?> screen = screens[i];
            // newIntent hands each further link to the same running activity; paths and screens
            // are paired by index, so the frame must swap to each expected fragment type in turn.
            controller.newIntent(link(app, paths[i]));
            AppRunner.waitFor(() -> screen.isInstance(shown(main)), 20000);
        }
    }

    @Test
    public void signingInSyncsTheLibraryIntoTheDatabase() throws Exception {
        BackendServer.start().grantBook("reader@bookstore.example", "104");
        BookDatabase books = new BookDatabase(AppRunner.app());
        // A bought book from an earlier sign-in that this account does not hold.
        books.insertBook(new HoldBook(AppRunner.app(), new JSONObject("{\"id\":\"102\",\"book_id\":\"102\",\"format\":\"epub\",\"bought\":true}")), 1);
        MainActivity main = (MainActivity) AppRunner.launch();
        logIn(main, "reader@bookstore.example", "secret1");
        // Book 104 appearing shows the sync ran. Book 102, inserted locally but not held by this
        // account, must then be gone.
        AppRunner.waitFor(() -> books.hasBook("104"), 30000);
        assertFalse(books.hasBook("102"));
        // The user's local rows must match the server library in count, so no leftover book
        // survived the sync.
        assertEquals(BackendServer.start().account("reader@bookstore.example").getJSONArray("library").length(), books.getUserBooks().size());
    }

    @Test
    public void loggingOutWipesTheUsersData() {
        BackendServer.start().grantBook("critic@bookstore.example", "205");
        MainActivity main = (MainActivity) AppRunner.launch();
        logIn(main, "critic@bookstore.example", "secret2");
        AppRunner.waitFor(() -> new BookDatabase(main).hasBook("205"), 30000);
        main.findViewById(AppResources.Ids.profileNavBtn).performClick();
        // The sign-out button belongs to the profile screen and may not exist yet right after the
        // tap, so null is checked before isShown.
        AppRunner.waitFor(() -> main.findViewById(R.id.signOutBtn) != null && main.findViewById(R.id.signOutBtn).isShown(), 20000);
        main.findViewById(R.id.signOutBtn).performClick();
        // The click goes to twoBtn on the newest dialog, the one the sign-out tap opened.
        ShadowDialog.getLatestDialog().findViewById(AppResources.Ids.twoBtn).performClick();
        // An empty book table and user id -1 together mark the logout as done; the token and
        // username are then checked empty.
        AppRunner.waitFor(() -> new BookDatabase(main).getAllBooks().isEmpty() && ConfigClass.getUserId(main) == -1, 20000);
        assertEquals("", RequestParams.getToken(main));
        assertTrue(ConfigClass.getUsername(main).isEmpty());
    }

    @Test
    public void firstStartShowsTheChangeLogAndTheNextSplashTheStoresBookCount() {
        MainActivity main = (MainActivity) AppRunner.launch();
        // Re-checked until 15 seconds pass: a dialog must exist and hold the change-log line.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppRunner.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "رفع مشکلات جزئی") != null, 15000);
        Dialog log = ShadowDialog.getLatestDialog();
        log.findViewById(AppResources.Ids.log_tick).performClick();
        assertFalse(log.isShowing());
        // The stored book_count_in_fidibo key is the sign that the count is ready for the splash
        // to read.
        AppRunner.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(main).contains("book_count_in_fidibo"), 15000);
        // Starts the app's launcher entry afresh, the screen that holds the book_count view.
        Activity splash = AppRunner.start(main.getPackageManager().getLaunchIntentForPackage(main.getPackageName()));
        // The catalogue of the stub holds 36 books.
        assertEquals(PersianDigits.toPersianDigits("36") + " اثر تا این لحظه ", ((TextView) splash.findViewById(R.id.book_count)).getText().toString());
    }

    @Test
    public void laterStartsShowUnreadNotesAndSyncReadStatesAndListeningStats() throws Exception {
        BackendServer.start().grantBook("reader@bookstore.example", "104");
        MainActivity main = (MainActivity) AppRunner.launch();
        logIn(main, "reader@bookstore.example", "secret1");
        BookDatabase books = new BookDatabase(main);
        AppRunner.waitFor(() -> books.hasBook("104"), 30000);
        // Two more seconds let the sign-in's follow-up work settle before the local state is
        // changed by hand.
        AppRunner.idle(2000);
        // Finished on this phone while offline: the read state waits, and so does a listening session.
        books.setReadState("104", false, true);
        // Marks the read state as undelivered, so the next start has a pending record to send.
        books.setDeliveredToServer("104", false);
        PlaybackStats stat = new PlaybackStats();
        stat.setBookId("104");
        stat.setEndPercentage(40);
        // A saved listening session ending at 40 percent; the next start must send it and leave
        // PlaybackStats.load empty.
        PlaybackStats.save(main, stat);

        // This second launch is the "later start": it must record exactly one reading_log entry,
        // for book 104.
        MainActivity next = (MainActivity) AppRunner.launch();
        AppRunner.waitFor(() -> BackendServer.start().recorded("reading_log").length() == 1 && PlaybackStats.load(next).isEmpty(), 15000);
        assertEquals("104", BackendServer.start().recorded("reading_log").getJSONObject(0).getString("book_id"));
        // had_read as the string "1" in the account JSON shows that the offline read state reached
        // the server.
        AppRunner.waitFor(() -> BackendServer.start().account("reader@bookstore.example").toString().contains("\"had_read\":\"1\""), 15000);
        // The note of the granted book is unread: the badge and the tooltip ("N new messages") at the profile button.
        AppRunner.waitFor(() -> AppRunner.findText(next.getWindow().getDecorView(), " پیام تازه") != null, 15000);
        assertTrue(next.notifyBadge.isShown());

        // Another phone's state comes down on the next start.
        books.setReadState("104", false, false);
        // With read false locally and marked delivered, the next start has nothing to send and
        // must take the server's read state, so isRead turns true.
        books.setDeliveredToServer("104", true);
        AppRunner.launch();
        AppRunner.waitFor(() -> books.isRead("104"), 15000);
    }
}
