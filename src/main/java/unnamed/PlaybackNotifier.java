/*
 * A lazily created singleton that maps each event number to its list of listeners. addListener and
 * removeListener edit the map under the instance lock. postEvent copies the list under that lock
 * and then calls the listeners through ThreadUtils.runOnUiThread. A listener registered for
 * several events is stored once per event. updateState records the state and then posts
 * EVENT_PLAYBACK_UPDATED.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Process-wide hub of player events: listeners register per event and are called on the main
 * thread with the event and the track it concerns.
 */
public class PlaybackNotifier {
    public static final int EVENT_PLAYBACK_STARTED = 1;
    public static final int EVENT_PAUSE = 2;
    public static final int EVENT_STOPPED = 3;
    public static final int EVENT_LOADING = 4;
    public static final int EVENT_PROGRESS_UPDATED = 5;
    public static final int EVENT_BUFFERING = 6;
    public static final int EVENT_SEEK = 7;
    public static final int EVENT_TRACK_END = 8;
    public static final int EVENT_LOAD_FAILED = 9;
    public static final int EVENT_PREPARED = 10;
    public static final int EVENT_SAMPLE_ENDED = 11;
    public static final int EVENT_TRACK_CHANGED = 12;
    public static final int EVENT_PLAYBACK_UPDATED = 13;
    public static final int EVENT_FILE_MISSING = 14;

    public interface PlayerEventListener {
        void onPlayerEvent(int event, BookItem track);

        void onTrackChanged(BookItem track);
    }

    private static PlaybackNotifier instance;
    private final HashMap<Integer, ArrayList<PlayerEventListener>> listeners = new HashMap<>();
    private int state;

    /**
     * Synchronized so that two threads asking at the same time for the first instance get the same
     * one.
     */
    public static synchronized PlaybackNotifier getInstance() {
        if (instance == null) {
            instance = new PlaybackNotifier();
        }
        return instance;
    }

    public synchronized void addListener(PlayerEventListener listener, int event) {
        ArrayList<PlayerEventListener> list = listeners.get(event);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(event, list);
        }
        // The contains check keeps a listener that registers twice for one event from being called
        // twice.
        if (!list.contains(listener)) list.add(listener);
    }

    public synchronized void removeListener(PlayerEventListener listener, int event) {
        ArrayList<PlayerEventListener> list = listeners.get(event);
        if (list != null) list.remove(listener);
    }

    /** Calls the event's listeners on the main thread (at once when already there). */
    public void postEvent(final int event, final BookItem track) {
        final ArrayList<PlayerEventListener> list;
        // Only the lookup and the copy hold the lock; listeners run outside it on the copy. A
        // callback can therefore add or remove listeners without changing the loop in progress,
        // and a listener added after the copy misses this event.
        synchronized (this) {
            ArrayList<PlayerEventListener> registered = listeners.get(event);
            if (registered == null || registered.isEmpty()) return;
            list = new ArrayList<>(registered);
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (PlayerEventListener listener : list) {
                    listener.onPlayerEvent(event, track);
                }
            }
        });
    }

    /** Records the player's state and tells EVENT_PLAYBACK_UPDATED listeners of it. */
    public void updateState(int state, BookItem track) {
        this.state = state;
        postEvent(EVENT_PLAYBACK_UPDATED, track);
    }
}
