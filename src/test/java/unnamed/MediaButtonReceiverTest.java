/*
 * Drives the audiobook player through the broadcasts that reach it from media keys, notification
 * buttons and the headphones being unplugged. After each broadcast it checks the shared
 * PlayerEngine singleton. AudioTestSteps opens the part list and starts the first part. The test
 * then builds AudioPlayerService from the intent the app started, so its foreground notification
 * can be read. The steps must run in this order, because each assertion depends on the state the
 * previous broadcast left, such as pausing before play and playing before next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

import com.briteTec.manager.AudioPlayerService;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The player notification and the media buttons (keys, notification buttons, headphones out) acting on the player. */
@RunWith(RobolectricTestRunner.class)
public class MediaButtonReceiverTest {

    @Test
    public void notificationAndMediaButtonsDriveThePlayer() {
        // The parts here last far longer than the 4000 used by the tests that wait for a part to
        // end, so the first part keeps playing through every broadcast below.
        AudioTestSteps.partsLast(60000);
        AudioTestSteps.openPartList("قصه‌های اندرسن (صوتی)");
        AudioTestSteps.playFirstPart();
        Application app = RuntimeEnvironment.getApplication();
        // This is the intent the app handed to startService; checking its component shows playback
        // went through AudioPlayerService.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AudioPlayerService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so it is built from that same
        // intent and startCommand(0, 1) calls onStartCommand, which posts the foreground
        // notification read next.
        AudioPlayerService service = Robolectric.buildService(AudioPlayerService.class, started).create().startCommand(0, 1).get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("بخش 1", notification.extras.getString(Notification.EXTRA_TITLE));

        // A KEYCODE_MEDIA_PAUSE down event wrapped in ACTION_MEDIA_BUTTON, the form a headset key
        // press arrives in.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE)));
        // Idling the looper lets the receiver and player handle the broadcast before the state is
        // asserted.
        AppRunner.idle(300);
        assertTrue(PlayerEngine.getInstance().isPaused());
        app.sendBroadcast(AudioTestSteps.action("play"));
        AppRunner.idle(300);
        assertTrue(PlayerEngine.getInstance().isPlaying());
        app.sendBroadcast(AudioTestSteps.action("next"));
        // Moving to the next part means loading and starting it, so this polls for up to 20000 ms
        // instead of idling a fixed time.
        AppRunner.waitFor(() -> PlayerEngine.getInstance().isPlaying()
                && PlayerEngine.getInstance().getCurrentTrack().getTitle().equals("بخش 2"), 20000);
        // The system sends this when headphones are unplugged; the player must pause rather than
        // close.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppRunner.idle(300);
        assertTrue(PlayerEngine.getInstance().isPaused());
        app.sendBroadcast(AudioTestSteps.action("close"));
        AppRunner.idle(500);
        // Close releases the media player and hides the in-app player fragment, so both are
        // checked.
        assertNull(PlayerEngine.getInstance().mediaPlayer);
        assertEquals(View.GONE, AudioTestSteps.root().findViewById(AppResources.Ids.fragmentAudioPlayer).getVisibility());
    }
}
