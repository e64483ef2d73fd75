/*
 * Plays audiobook parts against the backend and follows what happens when a part is closed, ends,
 * or is only a sample. Every test sets the part length through AudioTestSteps.partsLast, opens a
 * book, and then either idles or polls PlayerEngine's singleton until the expected part, position
 * or released player appears. State crosses from closing to reopening through RecentPlayStore and
 * CoreBookPlayDao, both keyed by book id "304".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Playing a part of an audiobook streamed from the backend, resuming it and moving on at its end. */
@RunWith(RobolectricTestRunner.class)
public class PlayerEngineTest {

    @Test
    public void closedPlayerResumesPartWhereItStopped() {
        AudioTestSteps.partsLast(60000);
        AudioTestSteps.openPartList("قصه‌های اندرسن (صوتی)");
        AudioTestSteps.playFirstPart();
        // Lets at least 3000 ms of the part play, so the resumed position can be checked against
        // that figure later.
        AppRunner.idle(3000);
        RuntimeEnvironment.getApplication().sendBroadcast(AudioTestSteps.action("close"));
        AppRunner.idle(500);
        assertNull(PlayerEngine.getInstance().mediaPlayer);
        // Closing stores the part that was playing as this book's recent play, which is what
        // reopening uses.
        assertEquals("بخش 1", RecentPlayStore.getInstance(AudioTestSteps.main).getByBookId("304").getTitle());

        // Starting the book again must pick the stored part and position rather than the first
        // part from zero.
        AudioTestSteps.listen();
        assertEquals("بخش 1", PlayerEngine.getInstance().getCurrentTrack().getTitle());
        // The check is at least 3000 rather than equal, because playback may run a little past
        // 3000 before close.
        assertTrue(AudioTestSteps.position() >= 3000);
    }

    @Test
    public void endOfPartPlaysTheNextPart() {
        // Parts of 4000 end well within the 20000 ms waits below, so each end-of-part step
        // actually happens.
        AudioTestSteps.partsLast(4000);
        AudioTestSteps.openPartList("قصه‌های اندرسن (صوتی)");
        AudioTestSteps.playFirstPart();
        AppRunner.waitFor(() -> PlayerEngine.getInstance().getCurrentTrack().getTitle().equals("بخش 2")
                && PlayerEngine.getInstance().isPlaying(), 20000);
        // The part that follows is a full part, not a sample.
        assertFalse(PlayerEngine.getInstance().getCurrentTrack().isSample());
        // Once playback has moved on, the stored progress of the first part reads 0.
        assertEquals(0f, CoreBookPlayDao.getInstance(AudioTestSteps.main).getBookParts("304").get(0).getProgress(), 0f);
        // the end of the last part stops the player
        AppRunner.waitFor(() -> PlayerEngine.getInstance().getCurrentTrack().getTitle().equals("بخش 3"), 20000);
        // This wait is separate from the one above because the third part first has to play out
        // its length.
        AppRunner.waitFor(() -> PlayerEngine.getInstance().mediaPlayer == null, 20000);
    }

    @Test
    public void endOfSampleOffersTheFullBook() {
        AudioTestSteps.partsLast(4000);
        AudioTestSteps.openBookPage("جنایت و مکافات (صوتی)");
        // This book is opened from its page, so listening plays a sample rather than a purchased
        // part.
        AudioTestSteps.listen();
        assertTrue(PlayerEngine.getInstance().getCurrentTrack().isSample());
        // getShownDialogs keeps every dialog shown so far, so the condition asks for one still
        // showing whose view contains the book's title.
        AppRunner.waitFor(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && AppRunner.findText(d.getWindow().getDecorView(), "جنایت و مکافات (صوتی)") != null), 20000);
        assertNull(PlayerEngine.getInstance().mediaPlayer);
    }
}
