package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.nightwhistler.pageturner.AppRunner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Steps of the audiobook jobs as a user takes them, from the app's start against the backend stand-in. */
public class AudioTestSteps {
    public static Activity main;
    static View root;

    public static View root() {
        return root;
    }

    /** Every part "plays" for the given millis on Robolectric's MediaPlayer. */
    public static void partsLast(int millis) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(millis, 10));
    }

    /** Starts the app and opens the audiobook's page from the store. */
    public static void openBookPage(String title) {
        reset();
        main = AppRunner.launch();
        root = main.getWindow().getDecorView();
        AppRunner.waitFor(() -> AppRunner.findText(root, title) != null, 20000);
        tap(AppRunner.findText(root, title));
        AppRunner.waitFor(() -> root.findViewById(ResourceIds.Ids.sample_buy_btn_OV) != null, 20000);
        AppRunner.idle(500);
    }

    /** Taps the book page's listen button and waits until the player plays. */
    public static void listen() {
        tap(root.findViewById(ResourceIds.Ids.sample_buy_btn_OV));
        AppRunner.waitFor(() -> PlayerEngine.getInstance().isPlaying(), 20000);
    }

    /** Follows a store link to another book's page while the app runs (the player goes on). */
    public static void openBookLink(String bookId) {
        View before = root.findViewById(ResourceIds.Ids.sample_buy_btn_OV);
        ((com.soldaria.MainActivity) main).onNewIntent(new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("https://bookstore.example/book/view/" + bookId)));
        AppRunner.waitFor(() -> root.findViewById(ResourceIds.Ids.sample_buy_btn_OV) != null
                && root.findViewById(ResourceIds.Ids.sample_buy_btn_OV) != before, 20000);
        AppRunner.idle(500);
    }

    /** Opens the audiobook's part list with its page's button (the book is free, so the button opens it). */
    public static void openPartList(String title) {
        openBookPage(title);
        tap(root.findViewById(ResourceIds.Ids.sample_buy_btn_OV));
        AppRunner.waitFor(() -> root.findViewById(AppResources.Ids.inflate_allsong_row) != null, 20000);
    }

    /** Taps a part row of the list and waits until it plays. */
    public static void playFirstPart() {
        tap(root.findViewById(AppResources.Ids.inflate_allsong_row));
        AppRunner.waitFor(() -> PlayerEngine.getInstance().isPlaying(), 20000);
    }

    /** Taps the view or the nearest parent that reacts to taps. */
    public static void tap(View view) {
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppRunner.idle(200);
    }

    /** Picks an item of the popup menu shown last (speed, sleep timer). */
    public static void pickMenuItem(int position) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.widget.ListView list = content instanceof android.widget.ListView ? (android.widget.ListView) content
                : (android.widget.ListView) ((android.view.ViewGroup) content).getChildAt(0);
        list.performItemClick(null, position, position);
        AppRunner.idle(200);
    }

    /** The app's player action ending in the given word (musicplayer.WORD.…), as the app registers it. */
    public static Intent action(String word) {
        Context app = RuntimeEnvironment.getApplication();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf((android.app.Application) app).getRegisteredReceivers()) {
            for (int i = 0; i < w.intentFilter.countActions(); i++) {
                if (w.intentFilter.getAction(i).startsWith("musicplayer." + word + ".")) return new Intent(w.intentFilter.getAction(i));
            }
        }
        throw new AssertionError("no player action " + word);
    }

    /** The player's process-wide state starts empty, as in a new process (tests share one JVM). */
    public static void reset() {
        try {
            if (PlayerEngine.getInstance().mediaPlayer != null) PlayerEngine.getInstance().stop(false, false);
            for (Class<?> c : new Class<?>[]{PlayerEngine.class, PlaybackNotifier.class, CoreBookPlayDao.class, RecentPlayStore.class, DownloadQueueStore.class}) {
                java.lang.reflect.Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PlaybackQueue.currentTrack = null;
        PlayerEngine.autoAdvance = false;
        com.briteTec.fragments.FragmentMainAudioBook.currentFragmentState = com.briteTec.fragments.FragmentMainAudioBook.FragmentState.none;
    }

    public static int position() {
        return PlayerEngine.getInstance().mediaPlayer.getCurrentPosition();
    }
}
