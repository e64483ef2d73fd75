/*
 * Exercises store browsing from the app's first screen: the showcase, category and author book
 * lists, the category tabs, the local "my books" grid, and offline retry. Every test begins from
 * launch(), which waits until the showcase fragment in frame_container has its first sections. The
 * tests then click views and poll with AppRunner.waitFor until the fragment shown in that
 * container, and its list, reach the expected state. Requests are checked through lastCall, which
 * reads the calls the backend recorded. Because of this, assertions on paging, filter, sort,
 * category and author go by what the app actually sent, not by what it displays.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.model.HoldBook;
import com.soldaria.MainActivity;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowListPopupWindow;

/** Store browsing from the app's start against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoreBrowsingTest {
    /**
     * Set afresh by launch() before each test; root is the decor view, searched for texts and
     * views across all fragments.
     */
    private MainActivity main;
    private View root;

    @Before
    public void launch() {
        main = (MainActivity) AppRunner.launch();
        root = main.getWindow().getDecorView();
        // The extra idle after the sections arrive lets the showcase finish laying out its rows
        // before a test clicks them.
        AppRunner.waitFor(() -> shown() instanceof VitrinFragment && ((VitrinFragment) shown()).sectionCount > 0, 20000);
        AppRunner.idle(1000);
    }

    private Fragment shown() {
        // Whatever fragment currently fills frame_container, or null when there is none.
        return main.getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container);
    }

    /** The body of the last call the backend got on a path ending so. */
    static JSONObject lastCall(String pathEnd) {
        JSONArray calls = server.BackendServer.start().recorded("calls");
        // Walks from the end so the most recent matching call wins; a match with no body yields
        // null as well.
        for (int i = calls.length() - 1; i >= 0; i--)
            if (calls.optJSONObject(i).optString("path").endsWith(pathEnd)) return calls.optJSONObject(i).optJSONObject("body");
        return null;
    }

    /** Waits for a list fragment of the given type whose list holds at least that many rows. */
    private RecyclerView listOf(Class<?> type, int rows) {
        // The type check keeps the wait from settling on the previous fragment's list during a
        // transition; rows is a minimum, not an exact count.
        AppRunner.waitFor(() -> type.isInstance(shown()) && list() != null && list().getAdapter().getItemCount() >= rows, 20000);
        return list();
    }

    private RecyclerView list() {
        // Returns null while the fragment has no view or frame yet, so waitFor keeps polling; the
        // frame's first child is taken to be the list.
        View frame = shown().getView() == null ? null : shown().getView().findViewById(AppResources.Ids.frame);
        return frame == null ? null : (RecyclerView) ((ViewGroup) frame).getChildAt(0);
    }

    @Test
    public void showcaseShowsRowsAndMoreOnScroll() {
        VitrinFragment vitrin = (VitrinFragment) shown();
        // The first showcase page brings 5 sections.
        assertEquals(5, vitrin.sectionCount);
        assertNotNull(AppRunner.findText(root, server.BackendServer.start().showcaseTitle()));
        // Scrolling far past the bottom makes the showcase ask for its next page, which shows as a
        // second page request and more sections.
        vitrin.scroller.scrollTo(0, 100000);
        AppRunner.waitFor(() -> vitrin.sectionCount > 5, 20000);
        assertEquals(2, lastCall("vitrin/get").optInt("page"));
    }

    @Test
    public void categoryListFiltersSortsAndPages() {
        // Show more on the first showcase row opens a category list; its first request uses the
        // "recent" order and brings at least 15 books.
        root.findViewById(AppResources.Ids.btn_show_more).performClick();
        RecyclerView books = listOf(BookListFragment.class, 15);
        assertEquals("recent", lastCall("by-category").optString("order"));
        // Position 14 is the last of the first 15 rows; reaching it requests page 2.
        books.scrollToPosition(14);
        AppRunner.waitFor(() -> books.getAdapter().getItemCount() > 15, 20000);
        assertEquals(2, lastCall("by-category").optInt("page"));

        shown().getView().findViewById(AppResources.Ids.txt_filter).performClick();
        // Item 3 of the filter popup sends filter FREE, and item 1 of the sort popup sends order
        // best_seller.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(3);
        AppRunner.waitFor(() -> "FREE".equals(lastCall("by-category").optString("filter")), 20000);
        shown().getView().findViewById(AppResources.Ids.txt_sort).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        AppRunner.waitFor(() -> "best_seller".equals(lastCall("by-category").optString("order")), 20000);
        JSONObject request = lastCall("by-category");
        assertEquals("FREE", request.optString("filter"));
        // Changing the sort keeps the filter and restarts paging at page 1.
        assertEquals(1, request.optInt("page"));
        AppRunner.idle(1000);
        assertNotNull(AppRunner.findText(root, "بوستان"));
    }

    @Test
    public void categoryListLoadsWhenTheAppComesBackWhileItsFirstPageLoads() {
        root.findViewById(AppResources.Ids.btn_show_more).performClick();
        // Running queued main-thread work creates the list fragment and sends its first request
        // before the pause, so the pause and resume fall while that page is loading.
        shadowOf(Looper.getMainLooper()).idle(); // the list opens and asks for its first page
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
        // The list must still reach its 15 rows after that pause and resume.
        listOf(BookListFragment.class, 15);
    }

    @Test
    public void categoryTabsListCategoriesThatOpenTheirBooks() {
        main.findViewById(AppResources.Ids.categoryNavBtn).performClick();
        AppRunner.waitFor(() -> shown() instanceof CategoryPagerFragment, 10000);
        View tabs = shown().getView().findViewById(AppResources.Ids.tabs_strip);
        assertTrue(AppRunner.texts(tabs).contains("کتاب") && AppRunner.texts(tabs).contains("صوتی"));
        // A one-element array, because the lambda cannot assign a local; the list is fetched again
        // on each poll until it has groups.
        final ExpandableListView[] categories = new ExpandableListView[1];
        AppRunner.waitFor(() -> (categories[0] = visibleCategories()) != null && categories[0].getAdapter() != null
                && categories[0].getAdapter().getCount() > 0, 20000);
        ExpandableListView list = categories[0];
        list.expandGroup(0);
        AppRunner.idle(300);
        // After group 0 is expanded, flat position 1 is that group's first child, which opens
        // category 11 with its name as the title.
        list.performItemClick(null, 1, 0);
        RecyclerView books = listOf(BookListFragment.class, 1);
        assertEquals(11, lastCall("by-category").optInt("category_id"));
        assertEquals("رمان ایرانی", main.titleText.getText().toString());
        assertNotNull(AppRunner.findText(books, "بوف کور"));
    }

    private ExpandableListView visibleCategories() {
        // Among the pager's child fragments, the category fragment with the user-visible hint is
        // the selected tab; null until it has a view.
        for (Fragment f : shown().getChildFragmentManager().getFragments())
            if (f instanceof CategoryFragmentFactory && f.getUserVisibleHint() && f.getView() != null)
                return (ExpandableListView) f.getView().findViewById(AppResources.Ids.lstExpList);
        return null;
    }

    @Test
    public void bookPageOpensTheAuthorsListOfBooks() {
        View card = AppRunner.findText(root, "آنا کارنینا");
        while (!(card.getParent() instanceof RecyclerView)) card = (View) card.getParent();
        card.performClick();
        final View[] authorRow = new View[1];
        // The book page's author row is found by a ResourceIds id, and the wait also requires its
        // show-more button.
        AppRunner.waitFor(() -> (authorRow[0] = root.findViewById(ResourceIds.Ids.authorBooks)) != null
                && authorRow[0].findViewById(AppResources.Ids.btn_show_more) != null, 20000);
        AppRunner.idle(500);
        authorRow[0].findViewById(AppResources.Ids.btn_show_more).performClick();
        // The author's list is a StoreFragment rather than a BookListFragment, and the author id
        // is sent as the string "3".
        RecyclerView books = listOf(StoreFragment.class, 2);
        assertEquals("3", lastCall("by-author").optString("author_id"));
        assertNotNull(AppRunner.findText(books, "جنگ و صلح"));
    }

    /** The library tab, then its "my books" tile: the grid of the books in the local database. */
    private BookGridFragment openMyBooks() {
        main.findViewById(AppResources.Ids.libraryNavBtn).performClick();
        AppRunner.waitFor(() -> main.findViewById(AppResources.Ids.listOfLibraryTypes) != null, 10000);
        AppRunner.idle(500);
        ListView tiles = main.findViewById(AppResources.Ids.listOfLibraryTypes);
        // Tile 5 is "my books"; its row view is built through the adapter so the click carries a
        // real view.
        tiles.performItemClick(tiles.getAdapter().getView(5, null, tiles), 5, 0);
        AppRunner.waitFor(() -> shown() instanceof BookGridFragment, 10000);
        AppRunner.idle(500);
        return (BookGridFragment) shown();
    }

    @Test
    public void myBooksGridListsFiltersAndLinksToTheStoreWhenEmpty() {
        BookGridFragment grid = openMyBooks();
        // With no local books the grid shows its empty view, whose button leads back to the
        // showcase.
        assertTrue(grid.libraryEmptyView.isShown());
        grid.getView().findViewById(AppResources.Ids.selectBookBtn).performClick();
        AppRunner.waitFor(() -> shown() instanceof VitrinFragment, 10000);

        // The two books are granted on the backend before sign-in, so signing in brings them into
        // the local library.
        server.BackendServer.start().grantBook("reader@bookstore.example", "101");
        server.BackendServer.start().grantBook("reader@bookstore.example", "110");
        main.findViewById(AppResources.Ids.profileNavBtn).performClick();
        AppRunner.idle(300);
        main.findViewById(AppResources.Ids.loginBtn).performClick();
        AppRunner.idle(100);
        // Login was started for a result; Robolectric neither runs it nor returns the result, so
        // the test starts it, fills it in, and passes its result back with receiveResult.
        Activity login = AppRunner.start(shadowOf(main).getNextStartedActivityForResult().intent);
        ((EditText) login.findViewById(AppResources.Ids.emailValue)).setText("reader@bookstore.example");
        ((EditText) login.findViewById(AppResources.Ids.passValue)).setText("secret1");
        login.findViewById(AppResources.Ids.loginBtn).performClick();
        AppRunner.waitFor(login::isFinishing, 15000);
        shadowOf(main).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        // The long idle gives the library time to take in the granted books before the grid is
        // opened again.
        AppRunner.idle(3000);

        View books = openMyBooks().booksRecyclerView;
        AppRunner.waitFor(() -> AppRunner.findText(books, "بوف کور") != null && AppRunner.findText(books, "گلستان") != null, 20000);
        ((EditText) shown().getView().findViewById(AppResources.Ids.search_phrase)).setText("گلستان");
        AppRunner.waitFor(() -> AppRunner.findText(books, "بوف کور") == null, 10000);
        assertNotNull(AppRunner.findText(books, "گلستان"));
    }

    /** A book of the library that is being read on this device (the readers mark it so when opened). */
    public static void readingOnThisDevice(Context app, String bookId, String title) {
        HoldBook reading = new HoldBook();
        reading.bookId = bookId;
        reading.bookTitle = title;
        reading.reading = true;
        new BookDatabase(app).insertBook(reading, 1);
    }

    @Test
    public void showcaseReadingShelfRowShowAllAndBannerOpenTheirTargets() {
        // Only a book marked as reading on this device makes the showcase show its reading shelf.
        readingOnThisDevice(main, "110", "گلستان");
        main.findViewById(AppResources.Ids.vitrinNavBtn).performClick(); // home again: the showcase refreshes
        View shelf = main.findViewById(AppResources.Ids.myBookFrame);
        AppRunner.waitFor(() -> AppRunner.findText(shelf, "گلستان") != null, 20000);
        assertNotNull(AppRunner.findText(shelf, main.getString(AppResources.Strings.allReadingBooks)));

        AppRunner.waitFor(() -> AppRunner.findText(root, "رایگان‌ها") != null, 20000);
        View row = AppRunner.findText(root, "رایگان‌ها");
        while (!(row instanceof com.dorririx.BookShelve)) row = (View) row.getParent();
        row.findViewById(AppResources.Ids.btn_show_more).performClick();
        RecyclerView free = listOf(BookListFragment.class, 1);
        assertEquals("FREE", lastCall("by-category").optString("filter"));
        AppRunner.waitFor(() -> AppRunner.findText(free, "بوستان") != null, 10000);

        main.onBackPressed();
        // The banner only gets its click listener once its data is loaded, so the wait covers both
        // returning to the showcase and the banner being ready.
        AppRunner.waitFor(() -> shown() instanceof VitrinFragment && root.findViewById(AppResources.Ids.banner).hasOnClickListeners(), 20000);
        root.findViewById(AppResources.Ids.banner).performClick();
        // The banner opens book 210's overview and requests that book from the backend.
        AppRunner.waitFor(() -> shown() instanceof com.prireTra.BookOverview && lastCall("book/210/get") != null, 20000);
    }

    @Test
    public void showcaseLoadedOfflineOffersRetry() {
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back before the retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the showcase reload fails, shows retry and keeps 0 sections.
        shadowOf(network).setActiveNetworkInfo(null);
        main.findViewById(AppResources.Ids.vitrinNavBtn).performClick(); // home again: the showcase reloads
        View retry = root.findViewById(AppResources.Ids.retry);
        AppRunner.waitFor(retry::isShown, 10000);
        assertEquals(0, ((VitrinFragment) shown()).sectionCount);
        shadowOf(network).setActiveNetworkInfo(online);
        retry.performClick();
        // Retrying once the network is back loads the first page's 5 sections again and hides the
        // retry view.
        AppRunner.waitFor(() -> ((VitrinFragment) shown()).sectionCount == 5, 20000);
        assertFalse(retry.isShown());
        assertNotNull(AppRunner.findText(root, server.BackendServer.start().showcaseTitle()));
    }
}
