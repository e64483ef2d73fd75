/*
 * Robolectric tests that drive the audiobook part list through AudioTestSteps and AppRunner,
 * polling each condition for up to twenty seconds. The first test checks the part labels, starts
 * and cancels a download of all parts, downloads them again and deletes one, then plays another
 * part. The second test has the backend refuse a download link and checks that the queue empties.
 * The row and startedService helpers fetch a part's view and the next service start.
 */
package com.briteTec.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.briteTec.manager.DownloadAudioService;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.AudioTestSteps;
import unnamed.DownloadQueueStore;
import unnamed.PlaybackQueue;
import unnamed.PlayerEngine;

/** The part list of an audiobook: its parts with count and totals, playing, downloading and deleting parts. */
@RunWith(RobolectricTestRunner.class)
public class ChildFragmentPlayListTest {

    @Test
    public void partListShowsPartsAndDownloadsThem() {
        AudioTestSteps.partsLast(60000);
        AudioTestSteps.openPartList("قصه‌های اندرسن (صوتی)");
        View list = AudioTestSteps.root();
        AppRunner.waitFor(() -> AppRunner.findText(list, "۳ فصل") != null, 20000);
        // Each part row shows its duration and file size in Persian digits.
        assertNotNull(AppRunner.findText(list, "(۰:۱۴ - ۱۱۲.۱ kB)"));
        assertNotNull(AppRunner.findText(list, "(۰:۰۵ - ۴۰.۰ kB)"));

        // Download all, then cancel while the service has not got far (its download task held back).
        View all = list.findViewById(AppResources.id.downloadAllStateView);
        // The button acts once the list has looked which parts are on disk.
        AppRunner.waitFor(() -> {
            // The tap is retried on each poll, so the loop ends at the first tap that switches the
            // button to its cancel label.
            AudioTestSteps.tap(all);
            return AppRunner.findText(list, "لغو دانلود همه") != null;
        }, 20000);
        List<Runnable> held = new ArrayList<>();
        // AsyncTasks started while the service is created are collected into held instead of
        // running. Resetting right after create limits the hold to those tasks, so the cancel tap
        // comes before any download work.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Robolectric.buildService(DownloadAudioService.class, startedService()).create();
        ShadowPausedAsyncTask.reset();
        AudioTestSteps.tap(all);
        // The held tasks run only after the cancel, so the assertions check that work begun before
        // cancelling leaves no queue entries and no file for part 1.
        held.forEach(Runnable::run);
        AppRunner.idle(500);
        assertNotNull(AppRunner.findText(list, "دانلود همه فصل‌ها"));
        assertTrue(DownloadQueueStore.getInstance(AudioTestSteps.main).getAll().isEmpty());
        assertFalse(PlaybackQueue.fileExists("304", "1"));

        // Download all again, then delete the first part.
        AudioTestSteps.tap(all);
        // Robolectric only records started services, so the second download needs a service built
        // again from the newly recorded intent.
        Robolectric.buildService(DownloadAudioService.class, startedService()).create();
        AppRunner.waitFor(() -> PlaybackQueue.fileExists("304", "1") && PlaybackQueue.fileExists("304", "2")
                && PlaybackQueue.fileExists("304", "3"), 20000);
        AppRunner.waitFor(() -> row(0).findViewById(AppResources.Ids.img_moreicon).isShown(), 20000);
        // Once the parts are on disk the row's more icon shows; tapping it removes part 1 at once,
        // which the next assertion checks without waiting.
        AudioTestSteps.tap(row(0).findViewById(AppResources.Ids.img_moreicon));
        assertFalse(PlaybackQueue.fileExists("304", "1"));
        assertTrue(ShadowToast.showedCustomToast("فایل فصل حذف شد", AppResources.Ids.messageView));
        AppRunner.waitFor(() -> row(0).findViewById(AppResources.Ids.download_audio).isShown(), 20000);

        // A tap on the second part plays it on the player.
        AudioTestSteps.tap(row(1).findViewById(AppResources.Ids.inflate_allsong_row));
        AppRunner.waitFor(() -> PlayerEngine.getInstance().isPlaying(), 20000);
        assertEquals("بخش 2", PlayerEngine.getInstance().getCurrentTrack().getTitle());
        View player = list.findViewById(AppResources.Ids.fragmentAudioPlayer);
        AppRunner.waitFor(() -> AppRunner.findText(player, "بخش ۲") != null, 20000);
    }

    @Test
    public void partWhoseDownloadLinkIsRefusedLeavesTheQueue() {
        AudioTestSteps.openPartList("قصه‌های اندرسن (صوتی)");
        AppRunner.waitFor(() -> row(0).findViewById(AppResources.Ids.download_audio).isShown(), 20000);
        server.BackendServer backend = server.BackendServer.start();
        // The wait below requires an app/start call recorded after the last file/download call
        // before the queue is checked.
        backend.expireSessions(); // the link is refused with "session expired"
        AudioTestSteps.tap(row(0).findViewById(AppResources.Ids.download_audio));
        AppRunner.waitFor(() -> {
            String calls = backend.recorded("calls").toString();
            return calls.contains("file\\/download") && calls.lastIndexOf("app\\/start") > calls.lastIndexOf("file\\/download");
        }, 20000);
        AppRunner.idle(1000);
        assertTrue(DownloadQueueStore.getInstance(AudioTestSteps.main).getAll().isEmpty());
        assertFalse(row(0).findViewById(AppResources.Ids.seekAudio).isShown());
    }

    private static View row(int position) {
        RecyclerView parts = AudioTestSteps.root().findViewById(AppResources.id.recycler_allSongs);
        // findViewHolderForAdapterPosition returns null for a position with no bound view, so
        // callers wait on the list before using a row.
        return parts.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent startedService() {
        Intent[] started = new Intent[1];
        // The array lets the lambda hand out the intent it found. getNextStartedService removes
        // each recorded start it returns, so every call takes a newer one.
        AppRunner.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null, 20000);
        assertEquals(DownloadAudioService.class.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
