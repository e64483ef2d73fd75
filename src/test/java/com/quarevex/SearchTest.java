/*
 * Checks the bottom bar's search. The @Before step opens the search screen, and each test drives
 * it through its fields. Helpers wait for the suggestion sections or the result list. lastCall
 * reads the body of the newest request the backend recorded for a path, so tests can check the
 * type and page the app sent. Other tests check a screen rebuilt under a linked book and the book
 * request form shown when nothing matches.
 */
package com.quarevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.prireTra.BookOverview;
import com.soldaria.MainActivity;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResourceIds;
import unnamed.SearchResultFragment;

/** The bottom bar's search against the backend stand-in: suggestions, results, book requests. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Replaced when a test restarts or recreates the activity, so helpers always read the current
     * instance.
     */
    private MainActivity main;

    @Before
    public void openSearch() {
        main = (MainActivity) AppRunner.launch();
        main.findViewById(ResourceIds.Ids.searchNavBtn).performClick();
        // Typing is only tested once the Search fragment is resumed in the frame.
        AppRunner.waitFor(() -> shown() instanceof Search && shown().isResumed(), 10000);
    }

    private Fragment shown() {
        // The fragment in frame_container is whichever screen the bar shows, search or results.
        return main.getSupportFragmentManager().findFragmentById(ResourceIds.Ids.frame_container);
    }

    private EditText field(int id) {
        return (EditText) shown().getView().findViewById(id);
    }

    /**
     * Scans the recorded calls from the newest down and returns the first body whose path matches,
     * or null if none.
     */
    private static JSONObject lastCall(String path) {
        JSONArray calls = server.BackendServer.start().recorded("calls");
        for (int i = calls.length() - 1; i >= 0; i--)
            if (calls.optJSONObject(i).optString("path").equals(path)) return calls.optJSONObject(i).optJSONObject("body");
        return null;
    }

    /** Types the phrase and waits for the suggestion sections. */
    private ViewGroup suggest(String phrase) {
        field(ResourceIds.Ids.search_phrase).setText(phrase);
        ViewGroup sections = shown().getView().findViewById(ResourceIds.Ids.suggestList);
        // Waits for the first section to appear, then idles so the rest are added too.
        AppRunner.waitFor(() -> sections.getChildCount() > 0, 20000);
        AppRunner.idle(500);
        return sections;
    }

    /** The result screen's list, once it holds at least that many rows. */
    private RecyclerView results(int rows) {
        AppRunner.waitFor(() -> shown() instanceof SearchResultFragment && shown().getView() != null, 10000);
        // The result container holds the list as its first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) shown().getView().findViewById(ResourceIds.Ids.searchResultListContainer)).getChildAt(0);
        // The list is ready only when it holds at least the rows asked for, since results arrive
        // over the network.
        AppRunner.waitFor(() -> list.getAdapter().getItemCount() >= rows, 20000);
        AppRunner.idle(500);
        return list;
    }

    @Test
    public void suggestionsShowSectionsWhoseAllOpensTheResults() {
        field(ResourceIds.Ids.search_phrase).setText("ح");
        AppRunner.idle(1000);
        // A single character sends no suggest request even after a second.
        assertNull(lastCall("search/suggest"));
        ViewGroup sections = suggest("حافظ");
        assertNotNull(AppRunner.findText(sections, "غزلیات حافظ"));
        ((View) AppRunner.findText(sections, "نویسنده").getParent()).performClick();
        RecyclerView authors = results(1);
        assertEquals("author", lastCall("search").optString("type"));
        assertNotNull(AppRunner.findText(authors, "حافظ شیرازی"));
    }

    @Test
    public void searchKeyListsBookResultsAndPagesOnScroll() {
        suggest("نشر");
        field(ResourceIds.Ids.search_phrase).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // 15 rows are the first page, so showing row 14, the last one, makes the list load page 2.
        RecyclerView books = results(15);
        assertEquals("book", lastCall("search").optString("type"));
        books.scrollToPosition(14);
        AppRunner.waitFor(() -> books.getAdapter().getItemCount() > 15, 20000);
        assertEquals(2, lastCall("search").optInt("page"));
    }

    @Test
    public void resultsComeBackWhenTheScreenIsRebuiltUnderALinkedBook() {
        // The app is closed, then opened from a book's link.
        AppRunner.started.pause().stop().destroy();
        // The activity starts from a VIEW intent for book 101, the way a link would open it.
        main = (MainActivity) AppRunner.start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookstore.example/book/view/101"), main, MainActivity.class));
        AppRunner.waitFor(() -> shown() instanceof BookOverview, 10000);
        main.findViewById(ResourceIds.Ids.searchNavBtn).performClick();
        AppRunner.waitFor(() -> shown() instanceof Search && shown().isResumed(), 10000);
        suggest("نشر");
        field(ResourceIds.Ids.search_phrase).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        results(15);
        // A turn of the device rebuilds the screen, the link's book opens again on top, and back shows the results.
        AppRunner.started.recreate();
        main = (MainActivity) AppRunner.started.get();
        AppRunner.waitFor(() -> shown() instanceof BookOverview, 10000);
        main.onBackPressed();
        AppRunner.idle(300);
        // Back from the reopened book shows the results kept from before the rebuild, still
        // holding the book.
        assertNotNull(AppRunner.findText(results(15), "بوف کور"));
    }

    @Test
    public void noMatchShowsTheRequestFormThatSendsTheBookRequest() {
        // A phrase with no matches shows the book request form instead of suggestions.
        field(ResourceIds.Ids.search_phrase).setText("zzqq");
        View form = shown().getView().findViewById(ResourceIds.Ids.bookRequestFrame);
        AppRunner.waitFor(form::isShown, 20000);
        field(ResourceIds.Ids.bookTitle).setText("کتاب تازه");
        field(ResourceIds.Ids.bookAuthor).setText("نویسنده تازه");
        field(ResourceIds.Ids.bookPublisher).setText("نشر تازه");
        form.findViewById(ResourceIds.Ids.sendRequestForBook).performClick();
        // Waits until the backend has stored the request, then idles for the toast to show.
        AppRunner.waitFor(() -> server.BackendServer.start().recorded("book_requests").length() > 0, 20000);
        AppRunner.idle(1000);
        JSONObject request = server.BackendServer.start().recorded("book_requests").optJSONObject(0);
        assertEquals("کتاب تازه", request.optString("book_name"));
        assertEquals("نویسنده تازه", request.optString("author_name"));
        assertEquals("نشر تازه", request.optString("publisher_name"));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(ResourceIds.Ids.messageView);
        assertEquals("درخواست کتاب با موفقیت ارسال شد", toast.getText().toString());
    }
}
