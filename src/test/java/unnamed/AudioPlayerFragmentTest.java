/*
 * Drives the audio player's controls through AudioTestSteps and checks the PlayerEngine singleton
 * and the player views after each step. The first test opens a book's part list, plays its first
 * part and waits for the player. It then works play/pause, the 15 s jumps, a tap on the seek bar,
 * the speed menu, driving mode and the next/previous part buttons. The second test plays a sample
 * from a book page and closes it from the mini player. Each control tap is followed by a short
 * idle so its posted work runs before the check.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.ViewSwitcher;

import com.dorririx.ConfigClass;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player screen's controls acting on the part that plays. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerFragmentTest {

    @Test
    public void playerButtonsDriveThePart() {
        // Both tests call partsLast(60000) first; the seek check below expects the middle of the
        // bar to fall near 30000 ms.
        AudioTestSteps.partsLast(60000);
        AudioTestSteps.openPartList("قصه‌های اندرسن (صوتی)");
        AudioTestSteps.playFirstPart();
        View player = AudioTestSteps.root().findViewById(AppResources.Ids.fragmentAudioPlayer);
        // Controls are used only after the first part's label and the play button are both shown.
        AppRunner.waitFor(() -> AppRunner.findText(player, "بخش ۱") != null && player.findViewById(AppResources.Ids.btn_play).isShown(), 20000);

        // The part is playing, so the first tap pauses and the second resumes.
        tap(AppResources.Ids.btn_play);
        assertTrue(PlayerEngine.getInstance().isPaused());
        tap(AppResources.Ids.btn_play);
        assertTrue(PlayerEngine.getInstance().isPlaying());

        // Playback keeps running, so after the back jump the position is only checked to be below
        // before + 15000, not equal to before.
        int before = AudioTestSteps.position();
        tap(AppResources.Ids.btn_next15);
        assertTrue(AudioTestSteps.position() >= before + 15000);
        tap(AppResources.Ids.btn_pre15);
        assertTrue(AudioTestSteps.position() < before + 15000);

        SeekBar bar = player.findViewById(AppResources.Ids.progressBar);
        touch(bar, MotionEvent.ACTION_DOWN);
        touch(bar, MotionEvent.ACTION_UP);
        // Touching the bar's middle gives half of 60000, 30000 ms, allowed to be off by up to 1500
        // ms.
        assertEquals(30000, AudioTestSteps.position(), 1500);

        tap(AppResources.Ids.morespeede);
        // Picking menu item 1 must store speed 1 for "304".
        AudioTestSteps.pickMenuItem(1);
        assertEquals(1, ConfigClass.getSpeed(AudioTestSteps.main, "304"));

        tap(AppResources.Ids.drivingMode);
        ViewSwitcher bottom = player.findViewById(AppResources.Ids.bottomViewSwitcher);
        // Driving mode shows the switcher's second child (1); closing it returns to the first (0).
        assertEquals(1, bottom.getDisplayedChild());
        tap(AppResources.Ids.closeDrivingMode);
        assertEquals(0, bottom.getDisplayedChild());

        tap(AppResources.Ids.btn_forward);
        // Next must move playback to the second part's label, and previous back to the first; each
        // waits until playing again.
        AppRunner.waitFor(() -> PlayerEngine.getInstance().isPlaying() && AppRunner.findText(player, "بخش ۲") != null, 20000);
        tap(AppResources.Ids.btn_backward);
        AppRunner.waitFor(() -> PlayerEngine.getInstance().isPlaying() && AppRunner.findText(player, "بخش ۱") != null, 20000);
    }

    @Test
    public void sampleIsClosedFromTheMiniPlayer() {
        AudioTestSteps.partsLast(60000);
        AudioTestSteps.openBookPage("جنایت و مکافات (صوتی)");
        AudioTestSteps.listen();
        View close = AudioTestSteps.root().findViewById(AppResources.Ids.closeAudioPlayerQuick);
        AppRunner.waitFor(close::isShown, 20000);
        AudioTestSteps.tap(close);
        // Closing from the mini player must release the engine's mediaPlayer and set the player
        // fragment's view to GONE.
        assertNull(PlayerEngine.getInstance().mediaPlayer);
        assertEquals(View.GONE, AudioTestSteps.root().findViewById(AppResources.Ids.fragmentAudioPlayer).getVisibility());
    }

    /**
     * Ids are looked up inside the player fragment's view, then the main looper is idled 300 ms so
     * the click's work runs before the caller checks.
     */
    private static void tap(int id) {
        AudioTestSteps.tap(AudioTestSteps.root().findViewById(AppResources.Ids.fragmentAudioPlayer).findViewById(id));
        AppRunner.idle(300);
    }

    /** A finger on the middle of the bar. */
    private static void touch(View bar, int action) {
        // Down and event time are both now, with meta state 0, at the bar's centre; each event is
        // followed by a 100 ms idle.
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        AppRunner.idle(100);
    }
}
