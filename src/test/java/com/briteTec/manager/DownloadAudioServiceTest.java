/*
 * Checks the audio part download end to end. tapDownloadAndRunService taps a part's download
 * button, catches the service intent the tap starts and runs DownloadAudioService on it. Before
 * the run it may overwrite the part's stored CRC. The tests then check where the file lands and
 * whether the download queue empties or an error broadcast goes out. A third test compares
 * computeFileCrc with java.util.zip.CRC32 on a file that fills exactly one read buffer.
 */
package com.briteTec.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import net.nightwhistler.pageturner.AppRunner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;
import java.util.zip.CRC32;

import unnamed.AppResources;
import unnamed.AudioTestSteps;
import unnamed.CoreBookPlayDao;
import unnamed.DownloadQueueStore;
import unnamed.PlaybackQueue;

/** Downloading one part from the part list: the file lands in the book's folder only when its CRC32 matches. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAudioServiceTest {

    @Test
    public void downloadedPartIsKeptWhenItsCrcMatches() {
        // Null keeps the CRC the catalogue stored for the part, so the downloaded file should
        // match it.
        tapDownloadAndRunService(null);
        Context app = RuntimeEnvironment.getApplication();
        // Book "304" and part "1" give the unique part id "3041" used below, the two strings
        // joined.
        AppRunner.waitFor(() -> PlaybackQueue.fileExists("304", "1"), 20000);
        long crc = DownloadAudioService.computeFileCrc(PlaybackQueue.trackFilePath("304", "1"));
        assertEquals(CoreBookPlayDao.getInstance(app).getByUniquePartId("3041").getCrc(), crc);
        // The queue emptying shows the service took the finished entry off.
        AppRunner.waitFor(() -> DownloadQueueStore.getInstance(app).getAll().isEmpty(), 5000);
    }

    @Test
    public void partWithWrongCrcIsDroppedWithAnError() {
        // A stored CRC of "12345" won't equal the file's checksum, so the service must reject the
        // download.
        tapDownloadAndRunService("12345");
        Context app = RuntimeEnvironment.getApplication();
        // The service reports the mismatch with an error broadcast.
        AppRunner.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.audio.downloadmanager.error".equals(i.getAction())), 20000);
        assertFalse(PlaybackQueue.fileExists("304", "1"));
        assertTrue(DownloadQueueStore.getInstance(app).getAll().isEmpty());
    }

    @Test
    public void crcOfAPartOfWholeBuffersIsItsCrc32() throws Exception {
        // The file is exactly one bufferSize long, so the last read fills a whole buffer, the edge
        // of the read loop. Seed 1 makes the bytes the same on every run.
        byte[] data = new byte[DownloadAudioService.bufferSize];
        new Random(1).nextBytes(data);
        File part = File.createTempFile("part", ".mp3");
        Files.write(part.toPath(), data);
        CRC32 crc = new CRC32();
        crc.update(data);
        // The expected value is CRC32 over the whole array in one update call.
        assertEquals(crc.getValue(), DownloadAudioService.computeFileCrc(part.getPath()));
    }

    /** Opens a free audiobook's part list, taps the first part's download button and runs the service it starts. */
    private static void tapDownloadAndRunService(String storedCrc) {
        // isRunning is static and keeps its value across tests in the same JVM, so it is cleared
        // before the tap starts a new download.
        DownloadAudioService.isRunning = false;
        AudioTestSteps.openPartList("قصه‌های اندرسن (صوتی)");
        AudioTestSteps.root().findViewById(AppResources.Ids.download_audio).performClick();
        Intent started = null;
        // Polls for a started service for up to 20 s, idling 100 ms between checks.
        for (long end = System.currentTimeMillis() + 20000; started == null && System.currentTimeMillis() < end; AppRunner.idle(100)) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(DownloadAudioService.class.getName(), started.getComponent().getClassName());
        // The stored CRC is changed after the tap but before the service runs, so the service
        // compares the file against the new value.
        if (storedCrc != null) CoreBookPlayDao.getInstance(RuntimeEnvironment.getApplication()).updateCrc("3041", storedCrc);
        Robolectric.buildService(DownloadAudioService.class, started).create().startCommand(0, 1);
    }
}
