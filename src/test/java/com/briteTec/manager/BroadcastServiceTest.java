/*
 * Checks the player's sleep timer by driving the real screens. Each test plays the first part of a
 * free audiobook and picks a sleep option through chooseSleepOption. One test runs the countdown
 * service by hand and moves the main looper's clock forward, checking the countdown view and the
 * pause. The other sets short parts and waits for playback to stop after the next part has
 * started.
 */
package com.briteTec.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import net.nightwhistler.pageturner.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.AppResources;
import unnamed.AudioTestSteps;
import unnamed.PlayerEngine;

/** The player's sleep timer: a countdown that pauses the player, or a stop at the end of the part. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastServiceTest {

    @Test
    public void sleepTimerCountsDownThenPauses() {
        // Passes one hour (60 * 60 * 1000 = 3,600,000 ms), much longer than the 15 minutes idled
        // below, so the pause at the end comes from the timer and not from the part running out.
        AudioTestSteps.partsLast(60 * 60 * 1000);
        chooseSleepOption(0);
        Intent timer;
        while (!(timer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).getComponent().getClassName().equals(BroadcastService.class.getName())) ;
        // Robolectric does not run a started service by itself, so the captured intent is handed
        // to a built service; without this the countdown never starts.
        Robolectric.buildService(BroadcastService.class, timer).create().startCommand(0, 1);
        // idleFor moves the main looper's clock forward 5 s and runs every callback due in that
        // time, so no real waiting happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView countdown = AudioTestSteps.root().findViewById(AppResources.Ids.txt_countdown);
        assertEquals(View.VISIBLE, AudioTestSteps.root().findViewById(AppResources.Ids.layout_countdown).getVisibility());
        // Five seconds into the countdown the text contains 14 and 5 in Persian digits, as a
        // reading of 14:55 would.
        assertTrue(countdown.getText().toString().contains("۱۴ : ۵"));
        assertTrue(PlayerEngine.getInstance().isPlaying());
        // Fifteen more minutes of looper time carry the countdown past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15));
        assertTrue(PlayerEngine.getInstance().isPaused());
        assertEquals(View.GONE, AudioTestSteps.root().findViewById(AppResources.Ids.layout_countdown).getVisibility());
    }

    @Test
    public void endOfPartOptionStopsAtTheNextPart() {
        // Each part is made 4000 ms long, so the first part ends within the 20-second wait below.
        AudioTestSteps.partsLast(4000);
        chooseSleepOption(3);
        // The player releases its media player when it stops, so a null mediaPlayer marks the
        // stop.
        AppRunner.waitFor(() -> PlayerEngine.getInstance().mediaPlayer == null, 20000);
        // Playback had already moved on to part 2 when it stopped, and auto-advance is off
        // afterwards.
        assertEquals("بخش 2", PlayerEngine.getInstance().getCurrentTrack().getTitle());
        assertFalse(PlayerEngine.autoAdvance);
        assertNull(PlayerEngine.getInstance().mediaPlayer);
    }

    /** Plays the first part of a free audiobook, taps the player's sleep button and picks an option. */
    private static void chooseSleepOption(int option) {
        AudioTestSteps.openPartList("قصه‌های اندرسن (صوتی)");
        AudioTestSteps.playFirstPart();
        // The half-second idle lets playback start before the sleep button is tapped.
        AppRunner.idle(500);
        AudioTestSteps.root().findViewById(AppResources.Ids.sleeptime).performClick();
        // The option is the menu item's position: 0 is the countdown used above, 3 is the
        // end-of-part choice.
        AudioTestSteps.pickMenuItem(option);
    }
}
