/*
 * Checks the book page reached through a store link to a book. Each test opens a book through
 * BookPage, which starts the app, delivers the link and waits for the overview fragment. The tests
 * then tap tabs and buttons and follow the activities the app asks to start. Login, rating,
 * comment, wishlist and gift steps are checked against what the backend records, and the wishlist
 * also against the local library.
 */
package com.prireTra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorririx.ConfigClass;
import com.bookOverView.bookOverViewFragments.TableOfContentsActivity;
import com.fidibo.majd.white.R;
import com.soldaria.MainActivity;
import com.soldaria.WebViewActivity;
import com.soldaria.bookDescriptionActivity;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import server.BackendServer;
import unnamed.BookDatabase;

/** The book page's jobs from the app's start (a store link to the book), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookOverviewTest {

    @Test
    public void showsBookWithCommentPreviewShelvesAndContents() {
        // Book "101" is a text book whose page shows comments, shelves and a table of contents.
        View page = BookPage.open("101").getView();
        for (String shown : new String[]{"بوف کور", "صادق هدایت", "نشر نمونه", "۴۵٠٠٠ تومان", "رمانی کوتاه و تاریک",
                "یکی از بهترین رمان‌های فارسی.", "موافقم، نثرش بی‌نظیر است.", "کتاب‌های دیگر این نویسنده"}) {
            // The text itself is the failure message, so a failing run names the missing text.
            assertNotNull(shown, AppRunner.findText(page, shown));
        }
        // The contents list every chapter from the first, on the page and on its read-more screen.
        BookPage.tap(page, "فهرست");
        assertNotNull(AppRunner.findText(page, "فصل 1"));
        page.findViewById(R.id.btn_read_more).performClick();
        Activity toc = AppRunner.start(BookPage.next());
        assertTrue(toc instanceof TableOfContentsActivity);
        assertNotNull(AppRunner.findText(toc.getWindow().getDecorView(), "فصل 1"));
    }

    @Test
    public void failedLoadOffersRetry() {
        MainActivity main = (MainActivity) AppRunner.launch();
        // Book 999 is one the backend doesn't serve, so the page must show the fetch error.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookstore.example/book/view/999")));
        String error = main.getString(R.string.error_while_fetching_book);
        AppRunner.waitFor(() -> BookPage.dialog() != null && AppRunner.findText(BookPage.dialog(), error) != null, 20000);
        View first = BookPage.dialog();
        first.findViewById(R.id.syncActionImg).performClick();
        // A dialog other than the first shows the retry tap made a new request, which failed
        // again.
        AppRunner.waitFor(() -> BookPage.dialog() != null && BookPage.dialog() != first, 20000);
        assertNotNull(AppRunner.findText(BookPage.dialog(), error));
    }

    @Test
    public void audioContentsAndReadMoreScreens() {
        // Book "301" is an audiobook, so its contents list parts with their durations.
        BookOverview overview = BookPage.open("301");
        View page = overview.getView();
        BookPage.tap(page, "درباره کتاب");
        page.findViewById(R.id.btn_read_more).performClick();
        Activity about = AppRunner.start(BookPage.next());
        assertTrue(about instanceof bookDescriptionActivity);
        assertNotNull(AppRunner.findText(about.getWindow().getDecorView(), "بوف کور با صدای نیما صدری."));
        BookPage.tap(page, "فهرست");
        // The adapter holds exactly the three parts.
        assertEquals(3, ((ListView) page.findViewById(R.id.tocFrame)).getAdapter().getCount());
        assertNotNull(AppRunner.findText(page, "بخش 1 (۰:۰۵)"));
        page.findViewById(R.id.btn_read_more).performClick();
        Activity toc = AppRunner.start(BookPage.next());
        assertTrue(toc instanceof TableOfContentsActivity);
        assertNotNull(AppRunner.findText(toc.getWindow().getDecorView(), "بخش 3"));
    }

    @Test
    public void ratesAndCommentsAfterLogin() throws Exception {
        View page = BookPage.open("102").getView();
        // Asking to comment while signed out opens the login screen, whose intent login receives
        // next.
        BookPage.tap(page, "نظر بدهید");
        BookPage.login(BookPage.next(), "reader@bookstore.example", "secret1");

        BookPage.tap(page, "نظر بدهید");
        BookPage.dialog().findViewById(R.id.btn_rate_4_star).performClick();
        comment(R.id.submitBTNComment, "نثری روان");
        AppRunner.waitFor(() -> AppRunner.findText(page, "نثری روان") != null, 10000);
        // The backend keeps the rating per book id, 4 for "102".
        assertEquals(4, BackendServer.start().account("reader@bookstore.example").getJSONObject("rates").getInt("102"));
        BookPage.tap(page, "ویرایش");
        comment(R.id.submitBTNComment, "نثری روان و گیرا");
        AppRunner.waitFor(() -> AppRunner.findText(page, "نثری روان و گیرا") != null, 10000);
        BookPage.tap(page, "ویرایش");
        // Deleting sends an empty text, yet the backend keeps the last text and only marks the
        // comment deleted.
        comment(R.id.deleteBTNcomment, "");
        AppRunner.waitFor(() -> AppRunner.findText(page, "اولین نظر را شما بنویسید") != null, 10000);
        JSONObject stored = BackendServer.start().comments("102").getJSONObject(0);
        assertEquals("نثری روان و گیرا", stored.getString("text"));
        assertTrue(stored.getBoolean("deleted"));
    }

    /**
     * Fills the comment dialog's field with the text, then taps the given button.
     */
    private static void comment(int button, String text) {
        View dialog = BookPage.dialog();
        ((EditText) dialog.findViewById(R.id.userCommentDialog)).setText(text);
        dialog.findViewById(button).performClick();
    }

    @Test
    public void wishlistOnAndOffInServerAndLibrary() throws Exception {
        BookOverview overview = BookPage.open("103");
        View page = overview.getView();
        // The wishlist tap right after this one opens the login screen.
        page.findViewById(R.id.sample_buy_btn_OV).performClick();
        page.findViewById(R.id.wishListBO).performClick();
        BookPage.login(BookPage.next(), "reader@bookstore.example", "secret1");
        String session = ConfigClass.getSessionId(page.getContext());
        BookDatabase library = new BookDatabase(page.getContext());
        // Turns the wishlist on, then off, checking the backend first and then the local library
        // each time.
        for (boolean on : new boolean[]{true, false}) {
            page.findViewById(R.id.wishListBO).performClick();
            // The favourites array is compared as its JSON text, so a match means "103" appears
            // somewhere in it.
            AppRunner.waitFor(() -> BackendServer.start().account(session).optJSONArray("favourites").toString().contains("103") == on, 10000);
            // The short idle lets the local database catch up after the backend has changed.
            AppRunner.idle(300);
            assertEquals(on, library.getBook("103").favorite);
        }
    }

    @Test
    public void sharesComposedCoverAndLinkAndGiftsThroughWebPage() {
        BookOverview overview = BookPage.open("104");
        MainActivity main = (MainActivity) overview.getActivity();
        main.findViewById(R.id.shareBtnActionBar).performClick();
        Intent[] chooser = new Intent[1];
        AppRunner.waitFor(() -> (chooser[0] = BookPage.next()) != null, 10000);
        // The share chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("جنگ و صلح\n") && send.getStringExtra(Intent.EXTRA_TEXT).contains("/book/view/104"));
        // The composed cover is written to images/image.png in the cache and shared through the
        // file provider's content URI.
        assertEquals("content://com.fidibo.majd.white.fileprovider/images/image.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        assertTrue(new File(main.getCacheDir(), "images/image.png").length() > 0);

        // The gift button also needs a signed-in user, so the first tap goes to login and the
        // second opens the gift page.
        main.findViewById(R.id.giftBtnActionBar).performClick();
        BookPage.login(BookPage.next(), "reader@bookstore.example", "secret1");
        main.findViewById(R.id.giftBtnActionBar).performClick();
        Intent gift = BookPage.next();
        // The gift link holds the book id and a session token and asks for the in-app view.
        assertTrue(gift.getStringExtra("link").startsWith("https://" + ConfigClass.appSignature + "/addgift/104?view=inapp&token="));
        Activity web = AppRunner.start(gift);
        assertTrue(web instanceof WebViewActivity);
        // The web screen loaded exactly the link it was given.
        assertEquals(gift.getStringExtra("link"), shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}
