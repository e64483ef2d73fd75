/*
 * Drives the comment screens from a book page against BackendServer. The tests post a first
 * comment, page through the list of all comments, like and report a comment, and reply in a
 * thread. The post helper fills a field, taps submit, and treats a cleared field with submit
 * enabled again as the post having finished. BookPage supplies the opened page, login, text taps,
 * the current dialog and toast, and the next started activity.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fidibo.majd.white.R;
import com.prireTra.BookPage;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.BackendServer;

/** All comments of a book and a comment's thread, reached from the book page. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private static void post(Activity screen, int input, String text) {
        EditText field = (EditText) screen.findViewById(input);
        field.setText(text);
        screen.findViewById(R.id.submitBTNComment).performClick();
        // Both conditions must hold, so each post in the loop starts only after the one before it
        // is done.
        AppRunner.waitFor(() -> field.getText().length() == 0 && screen.findViewById(R.id.submitBTNComment).isEnabled(), 10000);
    }

    @Test
    public void allCommentsPageAndTakeReportsAndLikes() throws Exception {
        View page = BookPage.open("105").getView();
        BookPage.login((Activity) page.getContext(), "critic@bookstore.example", "secret2");
        BookPage.tap(page, "نظر بدهید");
        ((EditText) BookPage.dialog().findViewById(R.id.userCommentDialog)).setText("نظر ۰");
        BookPage.dialog().findViewById(R.id.submitBTNComment).performClick();
        // The link text shows the count of one comment; tapping it opens the all-comments screen.
        AppRunner.waitFor(() -> AppRunner.findText(page, "همه ۱ نظر") != null, 10000);
        BookPage.tap(page, "همه ۱ نظر");
        Activity all = AppRunner.start(BookPage.next());
        for (int i = 1; i <= 15; i++) {
            post(all, R.id.txt_comment_to, "نظر " + i);
        }
        AppRunner.idle(500);
        RecyclerView list = (RecyclerView) ((ViewGroup) all.findViewById(R.id.listOfCommentsInBo)).getChildAt(0);
        // The server now holds 16 comments (the dialog's one plus 15), but the list shows 15, so
        // one page is 15. Scrolling to row 14 must load the 16th.
        assertEquals(15, list.getAdapter().getItemCount());
        list.scrollToPosition(14);
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() == 16, 10000);

        list.scrollToPosition(0);
        AppRunner.idle(300);
        View top = list.getChildAt(0);
        // The list is newest first, so the top row is the last one posted, number 15.
        assertNotNull(AppRunner.findText(top, "نظر 15"));
        top.findViewById(R.id.layout_like_comment).performClick();
        top.findViewById(R.id.layout_report_comment).performClick();
        AppRunner.idle(300);
        BookPage.tap(BookPage.dialog(), "بله");
        AppRunner.waitFor(() -> BookPage.toast().equals("گزارش شما ثبت شد"), 10000);
        JSONArray stored = BackendServer.start().comments("105");
        // The server keeps comments in posting order, so index 15 is the 16th stored, the same
        // comment as the top row.
        assertEquals("نظر 15", stored.getJSONObject(15).getString("text"));
        assertEquals(1, stored.getJSONObject(15).getInt("likes"));
        assertEquals(1, stored.getJSONObject(15).getInt("reports"));
        // The like count shows in Persian digits, so one like reads ۱.
        assertEquals("۱", ((TextView) top.findViewById(R.id.like_comment_count)).getText().toString());
    }

    @Test
    public void threadShowsCommentAndTakesReply() throws Exception {
        View page = BookPage.open("301").getView();
        BookPage.login((Activity) page.getContext(), "reader@bookstore.example", "secret1");
        BookPage.tap(page, "پاسخ");
        Activity thread = AppRunner.start(BookPage.next());
        View root = thread.getWindow().getDecorView();
        AppRunner.waitFor(() -> AppRunner.findText(root, "صدای گوینده عالی است.") != null, 10000);
        post(thread, R.id.txt_reply_to, "با شما موافقم");
        AppRunner.waitFor(() -> AppRunner.findText(root, "با شما موافقم") != null, 10000);
        JSONArray stored = BackendServer.start().comments("301");
        // The reply's reply_to must equal the id of book 301's first stored comment, the one the
        // thread opened on.
        assertEquals(stored.getJSONObject(0).getInt("id"), stored.getJSONObject(1).getInt("reply_to"));
    }
}
