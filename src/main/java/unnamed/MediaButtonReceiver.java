/*
 * Turns broadcast intents into PlayerEngine commands. It handles hardware media-button key events,
 * the app's own notification actions matched by prefix, and the audio-becoming-noisy broadcast,
 * which pauses playback. Every branch acts on the engine's current track through its singleton,
 * and the close action also posts EVENT_STOPPED through PlaybackNotifier.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

public class MediaButtonReceiver extends BroadcastReceiver {
    @Override

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_MEDIA_BUTTON)) {
            if (intent.getExtras() != null) {
                // An intent with no extras bundle or no KeyEvent is ignored.
                KeyEvent event = (KeyEvent) intent.getExtras().get(Intent.EXTRA_KEY_EVENT);
                if (event == null) return;
                int keycode = event.getKeyCode();
                int action = event.getAction();

                // Only key-down events are acted on, so pressing and releasing one button triggers
                // a single command.
                if (action == KeyEvent.ACTION_DOWN) {
                    switch (keycode) {
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                            PlayerEngine.getInstance().skipToNext();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                            PlayerEngine.getInstance().playPrevious();
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            PlayerEngine.getInstance().play(PlayerEngine.getInstance().getCurrentTrack(), PlaybackNotifier.EVENT_PLAYBACK_STARTED);
                            break;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            PlayerEngine.getInstance().pause(PlayerEngine.getInstance().getCurrentTrack());
                            break;
                        // The headset hook and play/pause keys toggle: they resume when the engine
                        // reports paused and pause in every other state.
                        case KeyEvent.KEYCODE_HEADSETHOOK:
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            if (PlayerEngine.getInstance().isPaused())
                                PlayerEngine.getInstance().play(PlayerEngine.getInstance().getCurrentTrack(), PlaybackNotifier.EVENT_PLAYBACK_STARTED);
                            else
                                PlayerEngine.getInstance().pause(PlayerEngine.getInstance().getCurrentTrack());
                            break;
                    }
                }
            }
        // The senders (notification buttons, close) add the app's own suffix: only the prefix is compared.
        } else if (intent.getAction().startsWith("musicplayer.play.")) {
            // A paused sample track is handed to playTrack, while any other state goes through
            // play with EVENT_PLAYBACK_STARTED.
            if (PlayerEngine.getInstance().isPaused()
                    && PlayerEngine.getInstance().getCurrentTrack().isSample())
                PlayerEngine.getInstance().playTrack(PlayerEngine.getInstance().getCurrentTrack());
            else
                PlayerEngine.getInstance().play(PlayerEngine.getInstance().getCurrentTrack(), PlaybackNotifier.EVENT_PLAYBACK_STARTED);
        } else if (intent.getAction().startsWith("musicplayer.pause.")
                || intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY)) {
            PlayerEngine.getInstance().pause(PlayerEngine.getInstance().getCurrentTrack());
        } else if (intent.getAction().startsWith("musicplayer.next.")) {
            PlayerEngine.getInstance().skipToNext();
        } else if (intent.getAction().startsWith("musicplayer.close.")) {
            // The player is stopped before EVENT_STOPPED is sent, so listeners see it already
            // stopped.
            PlayerEngine.getInstance().stopPlayer(context, true, true);
            PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_STOPPED, PlaybackQueue.currentTrack);
        } else if (intent.getAction().startsWith("musicplayer.previous.")) {
            PlayerEngine.getInstance().playPrevious();
        } else if (intent.getAction().startsWith("musicplayer.sec.next.")) {
            // The sec.next and sec.previous prefixes map to fastForward and rewind, not to track
            // changes.
            PlayerEngine.getInstance().fastForward();

        } else if (intent.getAction().startsWith("musicplayer.sec.previous.")) {
            PlayerEngine.getInstance().rewind();
        }
    }
}
