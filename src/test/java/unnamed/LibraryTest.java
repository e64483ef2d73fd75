/*
 * Runs the library's jobs through the real screens: a book page opened by a view link starts a
 * download service, which the test then runs itself; the library tab's dashboard tiles open grids
 * whose rows are found by title and driven through their popup menus. Broadcasts, started services
 * and started activities are read from Robolectric's shadows, and results are checked in three
 * places: the grid's titles, the local BookDatabase and the account that BackendServer keeps for
 * the session. Each test starts from launch(), which waits for a session id before anything else
 * runs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorririx.ConfigClass;
import com.dorririx.DownloadService;
import com.euphratesmedia.CancelDownloadReceiver;
import com.github.barteksc.pdfviewer.PDFView;
import com.model.HoldBook;
import com.prireTra.BookOverview;
import com.soldaria.MainActivity;
import com.welnonex.LoginActivityTest;

import net.nightwhistler.pageturner.AppRunner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * The library's jobs from the app's start against the backend stand-in: a free book is fetched
 * from its page, then read, listed, counted and deleted from the library.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
    private Application app;
    private MainActivity main;
    private View root;

    /**
     * Looked up by name at run time from the app's resources rather than through AppResources.
     */
    private int downloadButton;

    @Before
    public void launch() {
        main = (MainActivity) AppRunner.launch();
        app = RuntimeEnvironment.getApplication();
        root = main.getWindow().getDecorView();
        downloadButton = app.getResources().getIdentifier("sample_buy_btn_OV", "id", app.getPackageName());
        // Every later server check reads the account by session id, so tests only start once the
        // app has one.
        AppRunner.waitFor(() -> ConfigClass.getSessionId(app).length() > 0, 20000);
    }

    /** Opens the book's page by its link and taps its read/download/listen button. */
    private void tapPageButton(String bookId) {
        // The link goes to the running MainActivity through onNewIntent, as a link opened while
        // the app is up would.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://bookstore.example/book/view/" + bookId)));
        AppRunner.waitFor(() -> root.findViewById(downloadButton) != null && root.findViewById(downloadButton).isShown(), 20000);
        // After the button is shown, a further idle lets queued work run before the tap.
        AppRunner.idle(1500);
        root.findViewById(downloadButton).performClick();
    }

    /** Taps the book page's button; returns the download service intent. */
    private Intent requestDownload(String bookId) {
        tapPageButton(bookId);
        // The one-element array lets the lambda store the intent; getNextStartedService hands each
        // started service out once, so a later call sees only newer ones.
        final Intent[] started = new Intent[1];
        AppRunner.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null, 20000);
        return started[0];
    }

    /** Runs the download service on the intent; returns the result of its final broadcast. */
    private int runDownload(Intent intent) {
        // Only broadcasts sent after this count are read, so results of earlier downloads in the
        // same test are not picked up again.
        int before = results().size();
        // The service is built and given its start command directly, because Robolectric only
        // records the start and does not run the service.
        Robolectric.buildService(DownloadService.class, intent).create().startCommand(0, 1);
        AppRunner.waitFor(() -> results().size() > before, 20000);
        AppRunner.idle(300);
        // The final broadcast names the file; an error also sends one without it.
        for (Intent result : results().subList(before, results().size()))
            if (!result.getStringExtra("filepath").isEmpty()) return result.getIntExtra("result", 99);
        // 99 is returned when no new result broadcast names a file; the tests expect -1 for a
        // finished download and 0 for a cancelled or refused one.
        return 99;
    }

    private List<Intent> results() {
        return broadcasts("com.euphratesmedia.downloadmanager");
    }

    private List<Intent> broadcasts(String action) {
        List<Intent> sent = new ArrayList<>();
        // The loop reads a copy of the shadow's list, and only intents whose action matches
        // exactly are kept.
        for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) if (action.equals(i.getAction())) sent.add(i);
        return sent;
    }

    private File stored(String fileName) {
        return new File(MainActivity.getStorageRoot(), fileName);
    }

    private void download(String bookId) {
        assertEquals(-1, runDownload(requestDownload(bookId)));
    }

    /** The library tab, then one of the dashboard's tiles. */
    private void openTile(int position) {
        main.findViewById(AppResources.Ids.libraryNavBtn).performClick();
        AppRunner.waitFor(() -> screen().findViewById(AppResources.Ids.listOfLibraryTypes) != null, 10000);
        AppRunner.idle(500);
        ListView tiles = screen().findViewById(AppResources.Ids.listOfLibraryTypes);
        // A fresh row view comes from the adapter for the click, so the tile need not be laid out
        // on screen.
        tiles.performItemClick(tiles.getAdapter().getView(position, null, tiles), position, 0);
        AppRunner.idle(1000);
    }

    /** The screen on top: the app adds each page over the ones before it. */
    private View screen() {
        return main.getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container).getView();
    }

    /** The row of the library grid that shows the title. */
    private View row(String title) {
        final View[] found = new View[1];
        AppRunner.waitFor(() -> (found[0] = AppRunner.findText(screen(), title)) != null, 10000);
        View v = found[0];
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    private void menu(String title, String item) {
        row(title).findViewById(AppResources.Ids.menu).performClick();
        // The shadow keeps the popup from showing its list: the item is tapped through its listener.
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        // Items are compared with equals against the menu text, so the adapter's items are
        // expected to be the menu strings; every matching item is tapped, with null views.
        ListAdapter items = ReflectionHelpers.getField(popup, "mAdapter");
        AdapterView.OnItemClickListener tap = ReflectionHelpers.getField(popup, "mItemClickListener");
        for (int i = 0; i < items.getCount(); i++)
            if (item.equals(items.getItem(i))) tap.onItemClick(null, null, i, i);
        AppRunner.idle(500);
    }

    /** Taps the cover in the grid and starts the reader the app asked for. */
    private ActivityController<? extends Activity> openFromGrid(String title) throws Exception {
        row(title).findViewById(AppResources.Ids.sdv_image).performClick();
        Intent reader = shadowOf(main).getNextStartedActivity();
        // The reader class named in the intent is built and taken through setup; callers pause,
        // stop and destroy it to close the book, and the epub test shows that closing is when the
        // read percent is saved.
        return Robolectric.buildActivity(Class.forName(reader.getComponent().getClassName()).asSubclass(Activity.class), reader).setup();
    }

    /** Asks for the book, sends the cancel its notification carries, then cuts the part left to its first half. */
    private File cancelHalfWay(String bookId, String fileName) throws Exception {
        Intent intent = requestDownload(bookId);
        // The cancel is sent before the service runs, so the run ends with 0 and no stored file.
        app.sendBroadcast(new Intent(app, CancelDownloadReceiver.class).putExtra("reload_book", fileName).putExtra("cancel", true));
        AppRunner.idle(200);
        assertEquals(0, runDownload(intent));
        assertFalse(stored(fileName).exists());
        // The stand-in's books fit in one chunk; a cancel in a longer download leaves a first part.
        File part = new File(MainActivity.getTmpDirectory(), fileName);
        RandomAccessFile cut = new RandomAccessFile(part, "rw");
        // Truncating to half leaves a partial file, e.g. a 4000-byte part becomes 2000 bytes, for
        // the next download to resume from.
        cut.setLength(part.length() / 2);
        cut.close();
        return part;
    }

    /** The titles that the grid on top shows, as a set. */
    private Set<String> shownTitles() {
        // The grid is the first child of the top screen's frame; a TreeSet makes the comparison
        // ignore order and repeated titles.
        ViewGroup grid = (ViewGroup) ((ViewGroup) screen().findViewById(AppResources.Ids.frame)).getChildAt(0);
        Set<String> titles = new TreeSet<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            titles.add(((TextView) grid.getChildAt(i).findViewById(AppResources.Ids.lbl_title)).getText().toString());
        return titles;
    }

    /** A field of the book's reading stat that the server keeps for this session's account, or "". */
    private String stat(String bookId, String key) {
        JSONObject stat = server.BackendServer.start().account(ConfigClass.getSessionId(app)).optJSONObject("stats").optJSONObject(bookId);
        // A book with no stat yet gives "", so a waitFor on "0" or "1" keeps waiting instead of
        // failing.
        return stat == null ? "" : stat.optString(key);
    }

    @Test
    @Config(qualifiers = "h1000dp") // a screen tall enough for every row of the grid
    public void dashboardTilesOpenTheirLists() throws Exception {
        download("103");
        download("204");
        tapPageButton("303"); // a free audiobook joins the library
        AppRunner.waitFor(() -> new BookDatabase(app).hasBook("303"), 20000);
        // Opening the book through tile 5 sets it reading; marking the other book read puts it on
        // the read tile.
        openTile(5);
        openFromGrid("سنگی بر گوری").pause().stop().destroy();
        menu("بوستان", "اضافه به خوانده شده");
        // The lists are indexed by tile: reading, downloaded, read, wish list, audio, all; tile 3
        // has null and is skipped because it asks a guest to sign in first.
        String[][] lists = {{"سنگی بر گوری"}, {"بوستان", "سنگی بر گوری"}, {"بوستان"}, null, {"گلستان (صوتی)"},
                {"بوستان", "سنگی بر گوری", "گلستان (صوتی)"}};
        for (int tile : new int[]{0, 1, 2, 4, 5}) {
            openTile(tile);
            assertEquals("tile " + tile, new TreeSet<>(Arrays.asList(lists[tile])), shownTitles());
        }
    }

    @Test
    public void wishListAsksForLoginThenListsTheAccountsFavourites() throws Exception {
        String reader = "reader@bookstore.example";
        // The two favourites exist only on the server, so seeing them proves the list is fetched
        // for the account after sign-in.
        server.BackendServer.start().favourite(reader, "101"); // wished on another device
        server.BackendServer.start().favourite(reader, "205");
        openTile(3);
        // Opening the wish-list tile as a guest starts the login activity for result, and this
        // test signs in through it.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivityTest.signIn(main, AppRunner.start(asked), reader, "secret1");
        AppRunner.waitFor(() -> AppRunner.findText(screen(), "دیوان حافظ") != null, 20000);
        assertEquals(new TreeSet<>(Arrays.asList("بوف کور", "دیوان حافظ")), shownTitles());

        menu("بوف کور", "حذف از فهرست");
        // Removal must reach the server and clear the local favourite flag, then drop the row from
        // the grid.
        AppRunner.waitFor(() -> !server.BackendServer.start().account(reader).optJSONArray("favourites").toString().contains("101"), 10000);
        assertFalse(new BookDatabase(app).getBook("101").favorite);
        assertEquals(Collections.singleton("دیوان حافظ"), shownTitles());
        menu("دیوان حافظ", "درباره کتاب");
        // The about item replaces the top screen with a BookOverview; the wait ends once the
        // author's name is shown.
        AppRunner.waitFor(() -> main.getSupportFragmentManager().findFragmentById(AppResources.Ids.frame_container) instanceof BookOverview
                && AppRunner.findText(screen(), "حافظ شیرازی") != null, 20000);
    }

    @Test
    public void readingListMenuAddsToHomeRemovesAndMarksRead() throws Exception {
        download("103");
        download("107");
        openTile(5);
        openFromGrid("سنگی بر گوری").pause().stop().destroy();
        openFromGrid("هملت").pause().stop().destroy();
        openTile(0);
        menu("هملت", "افزودن به صفحه اصلی");
        // Adding to the home screen is a launcher shortcut broadcast whose inner intent points at
        // the stored epub file.
        AppRunner.waitFor(() -> !broadcasts("com.android.launcher.action.INSTALL_SHORTCUT").isEmpty(), 20000);
        Intent shortcut = broadcasts("com.android.launcher.action.INSTALL_SHORTCUT").get(0);
        assertEquals("هملت", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(stored("107.epub").getPath(), ((Intent) shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getData().getPath());

        menu("سنگی بر گوری", "حذف از فهرست");
        // Removing from the list sends reading 0 to the server, and marking read sends had_read 1;
        // with both, the reading tile ends up empty.
        AppRunner.waitFor(() -> "0".equals(stat("103", "reading")), 10000);
        menu("هملت", "افزودن به خوانده شده");
        AppRunner.waitFor(() -> "1".equals(stat("107", "had_read")), 10000);
        assertTrue(shownTitles().isEmpty());
        assertFalse(new BookDatabase(app).getBook("103").reading);
        assertTrue(new BookDatabase(app).getBook("107").hadRead);
    }

    @Test
    public void gridMenuBuysASampleAndDownloadsAnOwnedBook() throws Exception {
        // The grant is made only on the server, so book 105 reaches the library through the
        // account after sign-in.
        server.BackendServer.start().grantBook("reader@bookstore.example", "105"); // paid on the web site
        LoginActivityTest.signIn(main, "reader@bookstore.example", "secret1");
        // Book 101 is downloaded as its sample, so its grid menu offers buying it.
        assertEquals(-1, runDownload(requestDownload("101"))); // its sample
        openTile(5);
        menu("بوف کور", "خرید کتاب");
        AppRunner.waitFor(() -> server.BackendServer.start().account("reader@bookstore.example").optJSONArray("basket").toString().contains("101"), 10000);
        menu("جنایت و مکافات", "دانلود کتاب");
        final Intent[] started = new Intent[1];
        // The download item starts the service straight from the menu, so the intent is taken from
        // started services, not from a page tap.
        AppRunner.waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null, 20000);
        assertEquals(-1, runDownload(started[0]));
        assertTrue(stored("105.epub").exists());
    }

    @Test
    public void downloadResumesAfterCancelAndChecksCrc() throws Exception {
        cancelHalfWay("107", "107.epub");
        download("107");
        HoldBook book = new BookDatabase(app).getBook("107");
        // The stored CRC and the decrypted key field show the resumed file was checked and
        // registered; the notification is looked up under id 107 in this test.
        assertEquals(DownloadService.computeCrc(stored("107.epub").getPath()), (long) book.tempLong);
        assertFalse(new DeviceKeyProvider(app).decrypt(book.emptyString).isEmpty());
        assertFalse(broadcasts(DownloadService.bookDownloadedAction).isEmpty());
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(107);
        assertTrue(done.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("هملت"));

        // A spoiled first part fails the CRC: nothing is kept and the next try starts anew.
        File part = cancelHalfWay("103", "103.epub");
        RandomAccessFile spoil = new RandomAccessFile(part, "rw");
        spoil.write(~spoil.readByte());
        spoil.close();
        // A refused part ends with 0 and leaves neither the part nor a stored book, so the next
        // request starts from zero.
        assertEquals(0, runDownload(requestDownload("103")));
        assertFalse(part.exists());
        assertFalse(stored("103.epub").exists());
    }

    @Test
    public void epubOpensToItsTextAndItsPercentReachesTheLibrary() throws Exception {
        download("103");
        openTile(5);
        ActivityController<? extends Activity> opened = openFromGrid("سنگی بر گوری");
        Activity reader = opened.get();
        assertNotNull(AppRunner.findText(reader.getWindow().getDecorView(), "متن فصل 1 از کتاب سنگی بر گوری"));
        assertNotNull(AppRunner.findText(reader.getWindow().getDecorView(), "متن فصل 3 از کتاب سنگی بر گوری"));
        // Read to the end and closed: the library shows it 100 percent read.
        ScrollView page = (ScrollView) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        // The scroll offset is the content height minus the view height, the furthest the page can
        // scroll, so the position saved on close is the end of the book.
        page.scrollTo(0, page.getChildAt(0).getHeight() - page.getHeight());
        opened.pause().stop().destroy();
        // The percent lands in the database when the reader closes, and the reading tile's
        // progress bar shows the same 100.
        assertEquals(100f, new BookDatabase(app).getBook("103").getProgress(app), 0f);
        openTile(0);
        assertEquals(100, ((ProgressBar) row("سنگی بر گوری").findViewById(AppResources.Ids.reading_progress)).getProgress());
    }

    @Test
    public void pdfOpensWithItsPasswordAndPageChangesMoveThePercent() throws Exception {
        download("204");
        openTile(5);
        Activity reader = openFromGrid("بوستان").get();
        // The reader gets the PDF's password as the pass extra, and the book must open with it.
        assertFalse(reader.getIntent().getStringExtra("pass").isEmpty());
        ViewGroup screen = (ViewGroup) ((ViewGroup) reader.findViewById(android.R.id.content)).getChildAt(0);
        PDFView pdf = (PDFView) screen.getChildAt(0);
        ListView pages = (ListView) screen.getChildAt(1);
        assertEquals(3, pdf.getPageCount());
        // With three pages the first counts as 33 percent; moving to page index 2, the last one,
        // gives 100.
        assertEquals(33, HoldBook.getPercentage(app, "204.pdf"));
        pages.performItemClick(pages.getAdapter().getView(2, null, pages), 2, 2);
        assertEquals(2, pdf.getCurrentPage());
        assertEquals(100, HoldBook.getPercentage(app, "204.pdf"));
    }

    @Test
    public void deleteFromLibraryRemovesTheBookHereAndAtTheServer() throws Exception {
        download("103");
        openTile(5);
        menu("سنگی بر گوری", "حذف از کتابخانه");
        // The menu item only opens a confirm dialog; the book goes only after its button is
        // pressed.
        View confirm = ShadowDialog.getLatestDialog().findViewById(AppResources.Ids.buy_btn_Bas);
        assertEquals("حذف کتاب", ((TextView) confirm).getText().toString());
        confirm.performClick();
        AppRunner.waitFor(() -> !new BookDatabase(app).hasBook("103"), 10000);
        assertFalse(stored("103.epub").exists());
        // Deletion must empty the server's library for the account as well as remove the database
        // row and the file.
        assertEquals(0, server.BackendServer.start().account(ConfigClass.getSessionId(app)).getJSONArray("library").length());
        assertEquals(null, AppRunner.findText(screen(), "سنگی بر گوری"));
    }

    @Test
    public void dashboardCountsTheLibrary() {
        download("103");
        download("204");
        openTile(5);
        menu("بوستان", "اضافه به خوانده شده");
        // The count is read only after the server records had_read, so the read tile already
        // counts the book.
        AppRunner.waitFor(() -> "1".equals(server.BackendServer.start().account(ConfigClass.getSessionId(app)).optJSONObject("stats").optJSONObject("204").optString("had_read")), 10000);
        main.findViewById(AppResources.Ids.libraryNavBtn).performClick();
        AppRunner.waitFor(() -> screen().findViewById(AppResources.Ids.listOfLibraryTypes) != null, 10000);
        ListView tiles = screen().findViewById(AppResources.Ids.listOfLibraryTypes);
        StringBuilder counts = new StringBuilder();
        // Each tile's count is read from a fresh adapter view, six in all, joined with |; the
        // expected string holds Persian digits.
        for (int i = 0; i < 6; i++) counts.append(((TextView) tiles.getAdapter().getView(i, null, tiles).findViewById(AppResources.Ids.value)).getText()).append('|');
        // reading, downloaded, read, wish list, audio, all
        assertEquals("۰ کتاب |۲ کتاب |۱ کتاب |۰ کتاب |۰ کتاب |۲ کتاب |", counts.toString());
    }

    @Test
    public void corruptBookIsRemovedAtStartUp() throws Exception {
        LoginActivityTest.signIn(main, "critic@bookstore.example", "secret2"); // the start-up check is a signed-in user's
        download("103");
        download("107");
        RandomAccessFile damage = new RandomAccessFile(stored("103.epub"), "rw");
        damage.setLength(damage.length() / 2);
        damage.close();
        // The first library sync is due again, as when the app was closed before it ended.
        ConfigClass.setShouldFirstSync(app, true);
        // Activities started so far are cleared so that what the relaunch starts is not mixed with
        // them.
        shadowOf(app).clearNextStartedActivities();
        main = (MainActivity) AppRunner.launch();
        AppRunner.waitFor(() -> !stored("103.epub").exists(), 20000);
        // Only the damaged file is removed; the intact 107 file stays.
        assertTrue(stored("107.epub").exists());
    }
}
