/*
 * Drives audiobook playback through one shared instance wrapping an Android MediaPlayer. play
 * picks a downloaded file or asks the server for a stream URL; startPlayback prepares the player
 * asynchronously and, once prepared, starts it, restores the saved position, starts the player
 * service and posts events through PlaybackNotifier. On completion it saves progress and moves to
 * the next part of PlaybackQueue.queue or stops. While playing, a 17 ms timer writes the position
 * into PlaybackQueue.currentTrack. stop releases the player and, when closing the service, syncs
 * the book and logs a listening session whose start computeProgress recorded.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.util.Log;

import com.briteTec.manager.AudioPlayerService;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerEngine implements PlaybackNotifier.PlayerEventListener, SensorEventListener {

    public static int resumeCount = 0;
    public static boolean autoAdvance = false;


    public int queueIndex = -1;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PlayerEngine instance = null;
    /**
     * Replaced on every start; stop releases it and sets it to null, which the rest of the class
     * reads as no player.
     */
    public MediaPlayer mediaPlayer = null;
    private AudioTrack audioTrack = null;
    private boolean sensorActive;
    private SensorManager sensorManager;
    private Sensor sensor;
    private PowerManager.WakeLock wakeLock;
    /**
     * When true, releaseSensorAndWakeLock leaves the sensor listener and wake lock in place.
     */
    private boolean keepAwake;
    private final Object syncLock = new Object();
    private final Object audioTrackLock = new Object();
    private final Object timerLock = new Object();
    private final Object progressLock = new Object();

    private long bytesPlayed;
    private long totalBytes;
    private int lastPosition = 0;
    private int pendingCount = 0;
    private Timer progressTimer = null;
    /**
     * Timer ticks to skip before publishing progress again; the progress timer counts it down.
     */
    private int skipTicks = 0;
    /**
     * Book percent at session start, set by computeProgress and logged by logPlayback as the start
     * percentage.
     */
    private float percentDone = 0;
    /**
     * Unix time at session start, set together with percentDone and logged as the start date.
     */
    private long lastUpdateTime = 0;

    public static PlayerEngine getInstance() {
        PlayerEngine engine = instance;
        if (engine == null) {
            synchronized (PlayerEngine.class) {
                engine = instance;
                if (engine == null) {
                    instance = engine = new PlayerEngine();
                }
            }
        }
        return engine;
    }

    /**
     * Sensor and notifier callbacks are accepted and ignored.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {}

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {}

    @Override
    public void onPlayerEvent(int event, BookItem track) {}

    @Override
    public void onTrackChanged(BookItem track) {}


    public BookItem getCurrentTrack() {
        return PlaybackQueue.currentTrack;
    }

    /**
     * A null current part counts as not playing even if a player exists.
     */
    public boolean isPlaying() {
        return mediaPlayer != null && getCurrentTrack() != null && mediaPlayer.isPlaying();
    }

    /**
     * True only when the part's unique id matches the current one and the player is not paused, so
     * a paused current part returns false; track must be non-null.
     */
    public boolean isCurrentTrack(BookItem track) {
        return mediaPlayer != null && getCurrentTrack() != null && track.getUniquePartId().equals(getCurrentTrack().getUniquePartId()) && !isPaused();
    }


    /**
     * Any existing player that is not playing counts as paused, including one still preparing.
     */
    public boolean isPaused() {
        return mediaPlayer != null && !mediaPlayer.isPlaying() ;

    }

    public void skipToNext() {
        playNext(false);
    }

    /**
     * Seeks 15 seconds ahead with no clamp to the duration; lastPosition stays, since a forward
     * position already passes the timer's increase check.
     */
    public void fastForward() {
        if (mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition() + 15000;
            mediaPlayer.seekTo(position);
        }

    }

    /**
     * Seeks 15 seconds back, clamped at 0, e.g. from 10000 ms to 0. lastPosition is lowered too,
     * otherwise the timer would publish nothing until playback passed the old position.
     */
    public void rewind() {
        if (mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition() - 15000;
            if (position < 0)
                position = 0;


            mediaPlayer.seekTo(position);
            lastPosition = position;
        }
    }

    /**
     * Saves the current part, then plays the part whose index is one less, resetting the current
     * part's progress so it starts from zero next time. Nothing happens at index 0 or with no
     * current part.
     */
    public void playPrevious() {
        ArrayList<BookItem> tracks = PlaybackQueue.queue;
        BookItem currentTrack = PlaybackQueue.currentTrack;

        persistProgress(App.applicationContext, currentTrack);

        if (indexOf(getCurrentTrack()) > 0) {
            PlaybackQueue.currentTrack.setProgress(0f);
            PlaybackQueue.currentTrack.setPlayedSeconds(0);

            // The index is used directly as a queue position, so queue order must match part
            // indexes.
            play(tracks.get(indexOf(getCurrentTrack()) - 1), PlaybackNotifier.EVENT_TRACK_CHANGED);
        }
    }


    private void stopProgressTimer() {
        synchronized (timerLock) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Skipped entirely while keepAwake is set; any failure is only logged.
     */
    private void releaseSensorAndWakeLock() {
        if (!keepAwake)
            try {
                sensorActive = false;

                if (sensorManager != null && sensor != null)
                    sensorManager.unregisterListener(this);

                if (wakeLock != null && wakeLock.isHeld())
                    wakeLock.release();
            } catch (Throwable e) {
                e.printStackTrace();
            }
    }

    /**
     * Entry point for queue playback. A paused current part is resumed instead of reloaded;
     * otherwise the old player is torn down and the part plays from its local file or, without
     * one, from a stream URL fetched from the server. mode only chooses the teardown:
     * EVENT_PLAYBACK_STARTED goes through stopPlayer, which also saves the previous part, while
     * other modes call stop directly.
     */
    public void play(final BookItem track, int mode) {
        if (track != null) {
            if ((audioTrack != null ||
                    mediaPlayer != null) &&
                    PlaybackQueue.currentTrack != null &&
                    track.getUniquePartId().equals(PlaybackQueue.currentTrack.getUniquePartId()) && isPaused()) {
                if (resume(track))
                    return;
            }

            // Tells the service to ignore the audio focus change the teardown below may cause.
            if (audioTrack != null)
                AudioPlayerService.ignoreNextFocusChange();

            // Set before teardown so the stream callback can tell whether this part is still
            // current.
            PlaybackQueue.currentTrack = track;

            if (mode == PlaybackNotifier.EVENT_PLAYBACK_STARTED)
                stopPlayer(App.applicationContext, false, false);
            else
                stop(false, false);

            if (PlaybackQueue.fileExists(track.getBookId(), track.getPartId())) {
                startPlayback(track, PlaybackNotifier.EVENT_PLAYBACK_STARTED, "");
            } else {
                // Not downloaded: request a stream URL first
                PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_LOADING, track);
                // Offline, only EVENT_LOADING is posted and nothing else happens.
                if (MainActivity.isNetworkAvailable(App.applicationContext, true)) {
                    try {
                        Context c = App.applicationContext;
                        RequestParams params = new RequestParams();
                        params.put("session", ConfigClass.getSessionId(c)).put("book_id", track.getBookId()).put("file_id", track.getPartId()).put("type", "STREAM");
                        ApiRequest req = new ApiRequest(c, String.format("audio/%s/file/download", track.getBookId()), "", "", false);
                        req.callback = new RequestCallback() {
                            @Override
                            public void onSuccessJSONObject(JSONObject object) {
                                try {
                                    String url = object.getJSONObject("output").getString("url");

                                    // The request is asynchronous; if another part became current
                                    // in the meantime the URL is dropped, so the latest request
                                    // wins.
                                    if (track.getUniquePartId().equals(PlaybackQueue.currentTrack.getUniquePartId())) {
                                        Log.d("D_1AudioDetail", track.getTitle());
                                        Log.d("D_2AudioDetail", PlaybackQueue.currentTrack.getTitle());
                                        PlayerEngine.this.startPlayback(track, PlaybackNotifier.EVENT_PLAYBACK_STARTED, url);
                                    } else {
                                        Log.d("m_3AudioDetail", track.getTitle());
                                        Log.d("m_4AudioDetail", PlaybackQueue.currentTrack.getTitle());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A response without output.url counts as a load failure for
                                    // this part.
                                    PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_LOAD_FAILED, track);
                                }
                            }

                            @Override
                            public void onError() {
                                PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_LOAD_FAILED, PlaybackQueue.currentTrack);
                            }
                        };
                        req.post(params.build(), false);
                    } catch (Exception ex) {ex.printStackTrace();
                        PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_LOAD_FAILED, PlaybackQueue.currentTrack);
                    }
                }
            }
        }
    }

    /**
     * Builds a new MediaPlayer for the part, from its local path when the file exists and from url
     * otherwise, and prepares it asynchronously; the rest runs in the prepared listener. Returns
     * false only when setup throws synchronously, after deleting the local file and posting a load
     * failure. state is the event posted once playback starts.
     */
    public boolean startPlayback(final BookItem track, final int state, final String url) {

        boolean result = true;

        try {
            final MediaPlayer player = new MediaPlayer();

            // Stored in the field at once so stop and the listeners act on this player.
            mediaPlayer = player;

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            if (isCurrentTrack(track) || mediaPlayer.isPlaying()) {
                player.stop();
            }

            mediaPlayer.reset();

            // The file check runs again here, so a file that exists by now is used instead of url.
            player.setDataSource(PlaybackQueue.fileExists(track.getBookId(), track.getPartId()) ? track.getPath() : url);

            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.d("on error", PlaybackQueue.currentTrack.getTitle());
                    // Stops playback only if this player is still the current one; the failure
                    // event is posted either way.
                    if (mp == mediaPlayer)
                        stop(false, false);
                    PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_LOAD_FAILED, track);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });

            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // stop may have released the player and cleared the field while it was
                    // preparing.
                    if (mediaPlayer == null)
                        return;

                    mediaPlayer.start();

                    startProgressTimer();
                    lastPosition = 0;

                    PlaybackQueue.currentTrack = track;

                    PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_PLAYBACK_STARTED, PlaybackQueue.currentTrack);

                    if (mediaPlayer != null) {
                        try {
                            // Progress is a 0 to 1 fraction; e.g. a 600000 ms part at 0.25 seeks
                            // to 150000 ms. A failed seek resets the saved progress so the part
                            // starts over.
                            if (PlaybackQueue.currentTrack.getProgress() != 0f) {
                                int position = (int)(mediaPlayer.getDuration() * PlaybackQueue.currentTrack.getProgress());
                                mediaPlayer.seekTo(position);
                            }
                        } catch (Exception ex) {
                            PlaybackQueue.currentTrack.setProgress(0f);
                            PlaybackQueue.currentTrack.setPlayedSeconds(0);

                            ex.printStackTrace();
                        }
                    } else if (audioTrack != null && PlaybackQueue.currentTrack.getProgress() == 1f) {
                        PlaybackQueue.currentTrack.setProgress(0f);
                    }

                    // Starts the service while a current part exists and stops it otherwise.
                    if (PlaybackQueue.currentTrack != null) {
                        Intent intent = new Intent(App.applicationContext, AudioPlayerService.class);
                        App.applicationContext.startService(intent);
                    } else {
                        Intent intent = new Intent(App.applicationContext, AudioPlayerService.class);
                        App.applicationContext.stopService(intent);
                    }

                    PlaybackNotifier.getInstance().updateState(state, track);
                    PlaybackNotifier.getInstance().postEvent(state, track);

                    // Marks the book as being read.
                    HoldBook.updateReadingState(App.applicationContext, track.getBookId(), true, false, false);

                    mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                        @Override
                        public void onBufferingUpdate(MediaPlayer mp, int percent) {
                            track.setBufferPercent(percent);
                            PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_BUFFERING, track);
                        }
                    });

                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(final MediaPlayer mp) {
                            Log.d("OnCompletion", PlaybackQueue.currentTrack.getTitle());

                            // On completion the book percent is stored and the finished part
                            // synced, the queue is reloaded from storage, and if this part is the
                            // last one the whole book is marked finished.
                            PlaybackQueue.updateBookProgress(App.applicationContext, track);

                            removeTrack(App.applicationContext, track);

                            PlaybackQueue.loadFiles(App.applicationContext, track.getBookId());

                            if (PlaybackQueue.queue != null &&
                                    PlaybackQueue.queue.size() > 0) {
                                // Compared by unique part id against the last entry of the freshly
                                // loaded queue.
                                if (PlaybackQueue.queue.get(PlaybackQueue.queue.size() - 1).getUniquePartId().equals(track.getUniquePartId())) {
                                    PlaybackQueue.clearBook(App.applicationContext, track.getBookId(),
                                            true);
                                }
                            }

                            PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_TRACK_END, PlaybackQueue.currentTrack);

                            // The finished part is saved with zero progress so replaying it starts
                            // at the beginning.
                            track.setProgress(0f);
                            track.setPlayedSeconds(0);

                            persistProgress(App.applicationContext, track);

                            // Advances only when a following index exists; otherwise playback
                            // stops.
                            if (!PlaybackQueue.queue.isEmpty() && PlaybackQueue.queue.size() > indexOf(getCurrentTrack()) + 1)
                                playNext(true);
                            else
                                stop(true, true);

                        }
                    });

                }
            });

        } catch (Exception e1) {
            e1.printStackTrace();

            // Deleting the local file makes the next play of this part fall back to streaming.
            PlaybackQueue.deleteTrackFile(track);

            PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_LOAD_FAILED, PlaybackQueue.currentTrack);
            result = false;
        }

        return result;
    }


    /**
     * Plays a part straight from track.getFileUrl(), without the local-file and stream-URL logic
     * of play and without restoring a saved position. Completion posts EVENT_SAMPLE_ENDED and
     * sends a close broadcast instead of advancing the queue. Returns false if setup throws.
     */
    public boolean playTrack(final BookItem track) {
        boolean result = true;
        // Resumes only when the requested track is the current one and its player is paused.
        if ((audioTrack != null ||
                mediaPlayer != null) &&
                PlaybackQueue.currentTrack != null &&
                track.getUniquePartId().equals(PlaybackQueue.currentTrack.getUniquePartId()) && isPaused()) {
            resume(track);
            return true;
        }

        PlaybackQueue.currentTrack = track;

        if (audioTrack != null)
            AudioPlayerService.ignoreNextFocusChange();

        // The service closed here is started again once the new player is prepared.
        stop(false, true);

        try {
            final MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(track.getFileUrl());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    PlaybackQueue.currentTrack.setProgress(0f);
                    PlaybackQueue.currentTrack.setPlayedSeconds(0);

                    PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_SAMPLE_ENDED, PlaybackQueue.currentTrack);
                    App.applicationContext.sendBroadcast(new Intent("musicplayer.close.fidibo"));
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    track.setBufferPercent(percent);
                    PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_BUFFERING, track);
                }
            });
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();

                    startProgressTimer();
                    lastPosition = 0;

                    PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_PREPARED, PlaybackQueue.currentTrack);

                    if (PlaybackQueue.currentTrack != null) {
                        Intent intent = new Intent(App.applicationContext, AudioPlayerService.class);
                        App.applicationContext.startService(intent);
                    } else {
                        Intent intent = new Intent(App.applicationContext, AudioPlayerService.class);
                        App.applicationContext.stopService(intent);
                    }
                }
            });

            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();

            // Releases the partly set up player and clears the current part, so isPlaying and the
            // timer see nothing to play.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;

                PlaybackQueue.currentTrack = null;
            }

            result = false;
        }

        return result;
    }


    /**
     * A null track gives index 0; callers use the result as a queue position.
     */
    private int indexOf(BookItem track) {
        return track == null ? 0 : track.getIndex();
    }

    /**
     * Moves to the part after the current one if the queue has one. Normally it plays it; when
     * autoAdvance is set, the next part is only saved and made current, playback stops with the
     * service closed, and the flag is cleared, so it applies once.
     */
    private void playNext(boolean fromCompletion) {
        ArrayList<BookItem> tracks = PlaybackQueue.queue;

        BookItem currentTrack = PlaybackQueue.currentTrack;

        persistProgress(App.applicationContext, currentTrack);

        // E.g. with 5 parts and the current at index 3, 5 > 4 so index 4 is next; at index 4
        // nothing happens.
        if (tracks.size() > indexOf(getCurrentTrack()) + 1) {
            PlaybackQueue.currentTrack.setProgress(0f);
            PlaybackQueue.currentTrack.setPlayedSeconds(0);

            if (autoAdvance) {
                persistProgress(App.applicationContext, tracks.get(indexOf(getCurrentTrack()) + 1));
                PlaybackQueue.currentTrack = tracks.get(indexOf(getCurrentTrack()) + 1);
                // currentTrack already points at the next part, so stop's service-closing branch
                // syncs and logs that part.
                stop(true, true);
                autoAdvance = false;
            } else
                play(tracks.get(indexOf(getCurrentTrack()) + 1), PlaybackNotifier.EVENT_TRACK_CHANGED);
        }
    }

    /**
     * Acts only when a player exists and track is the current part, returning true once paused.
     * The sensor and wake lock are released even when nothing else happens. For non-sample parts
     * the book percent is stored and the part synced before pausing.
     */
    public boolean pause(BookItem track) {
        boolean result = false;

        releaseSensorAndWakeLock();

        if (mediaPlayer != null && track != null && PlaybackQueue.currentTrack.getUniquePartId().equals(track.getUniquePartId())) {
            if (!track.isSample()) {
                PlaybackQueue.updateBookProgress(App.applicationContext, track);
                removeTrack(App.applicationContext, track);
            }

            // Stopped here; resume starts a new timer.
            stopProgressTimer();

            try {
                if (mediaPlayer != null)
                    mediaPlayer.pause();
                else if (audioTrack != null)
                    audioTrack.pause();

                PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_PAUSE, PlaybackQueue.currentTrack);
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Restarts the existing player only when track matches the current part by unique id; on
     * success restarts the progress timer, posts EVENT_PLAYBACK_STARTED and returns true.
     */
    public boolean resume(BookItem track) {
        boolean result = false;

        if ((mediaPlayer != null) &&
                (track != null) &&
                (PlaybackQueue.currentTrack != null &&
                        (PlaybackQueue.currentTrack == null ||
                                PlaybackQueue.currentTrack.getUniquePartId().equals(track.getUniquePartId())))) {
            try {
                if (mediaPlayer != null)
                    mediaPlayer.start();
                else if (audioTrack != null)
                    audioTrack.play();

                startProgressTimer();

                PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_PLAYBACK_STARTED, PlaybackQueue.currentTrack);
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    // Publishes the playback position every 17 ms while playing
    private void startProgressTimer() {
        // Any running timer is cancelled first, so only one timer publishes progress even when
        // resume or onPrepared call this repeatedly.
        synchronized (timerLock) {
            if (progressTimer != null) {
                try {
                    progressTimer.cancel();
                    progressTimer = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            progressTimer = new Timer();
            progressTimer.schedule(new TimerTask() {
                public void run() {
                    synchronized (progressLock) {
                        // Ticks run on the Timer thread; the work is posted to the UI thread,
                        // where the player and listeners are used.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PlaybackQueue.currentTrack != null && (mediaPlayer != null || audioTrack != null) && !isPaused()) {
                                    try {
                                        int position;
                                        float progress;

                                        // While skipTicks is positive, each tick only decrements
                                        // it.
                                        if (skipTicks != 0) {
                                            skipTicks--;
                                        } else {
                                            if (mediaPlayer != null) {
                                                position = mediaPlayer.getCurrentPosition();
                                                // progress uses the position saved at the previous
                                                // tick, and a position not past lastPosition
                                                // publishes nothing, so a player that is not
                                                // advancing sends no updates.
                                                progress = (float)lastPosition / mediaPlayer.getDuration();
                                                if (position <= lastPosition)
                                                    return;
                                            } else {
                                                position = (int)(bytesPlayed / 48.0f);
                                                progress = (float)bytesPlayed / totalBytes;

                                                if (position == lastPosition)
                                                    return;
                                            }

                                            lastPosition = position;

                                            PlaybackQueue.currentTrack.setProgress(progress);
                                            // Integer division floors to whole seconds, e.g. 61500
                                            // ms stores 61.
                                            PlaybackQueue.currentTrack.setPlayedSeconds((lastPosition) / 1000);

                                            PlaybackNotifier.getInstance().postEvent(PlaybackNotifier.EVENT_PROGRESS_UPDATED, PlaybackQueue.currentTrack);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            }, 0, 17);
        }
    }

    /**
     * offset is a fraction of the duration; e.g. 0.5 of a 300000 ms part seeks to 150000 ms.
     * lastPosition follows the seek so the timer accepts a backward jump. Returns false when no
     * player exists or the call throws, and the exception is discarded.
     */
    public boolean seekTo(float offset) {
        boolean result = false;

        try {
            if (audioTrack != null || mediaPlayer != null) {
                if (mediaPlayer != null) {
                    int pos = (int) (mediaPlayer.getDuration() * offset);
                    mediaPlayer.seekTo(pos);
                    lastPosition = pos;
                }

                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }


    /**
     * Saves the current part's progress before stopping, except for samples.
     */
    public void stopPlayer(Context context, boolean completed, boolean closeService) {

        BookItem currentTrack = PlaybackQueue.currentTrack;

        if (currentTrack != null && !currentTrack.isSample())
            persistProgress(context, currentTrack);

        stop(completed, closeService);
    }

    public void persistProgress(Context context, BookItem track) {
        PlaybackQueue.saveProgress(context, track);
    }

    public void removeTrack(Context context, BookItem track) {
        PlaybackQueue.removeBookTrack(context, track);
    }

    /**
     * Tears down whichever player exists and stops the timer. The current part is read first so
     * the service-closing branch can still sync it.
     */
    public void stop(boolean completed, boolean closeService) {
        BookItem currentTrack = getCurrentTrack();

        releaseSensorAndWakeLock();

        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Because release runs in finally, the player is released and the field cleared
                // even if stop or reset throws in the wrong state.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } else if (audioTrack != null) {

            synchronized (audioTrackLock) {
                try {
                    audioTrack.pause();
                    audioTrack.flush();
                    audioTrack.release();

                    audioTrack = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        stopProgressTimer();

        // With closeService the service is stopped and, for non-sample parts, the part is synced,
        // the book percent stored and a listening session logged through updateProgress.
        if (closeService) {
            Intent intent = new Intent(App.applicationContext, AudioPlayerService.class);
            App.applicationContext.stopService(intent);

            if (currentTrack != null && !currentTrack.isSample()) {
                getInstance().removeTrack(App.applicationContext, currentTrack);
                PlaybackQueue.updateBookProgress(App.applicationContext, currentTrack);
                getInstance().updateProgress(App.applicationContext, currentTrack);
            }
        }
    }

    /**
     * Writes the part to RecentPlayStore under its index and its playback state to
     * CoreBookPlayDao; failures are only logged.
     */
    public void saveTrackState(Context c, BookItem track) {
        try {
            RecentPlayStore.getInstance(c).save(track, track.getIndex());
            CoreBookPlayDao.getInstance(c).updatePlaybackState(track);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops with the service closed and progress saved, then plays the part through playTrack, not
     * play.
     */
    public void switchTrack(BookItem track) {
        getInstance().stopPlayer(App.applicationContext, false, true);
        getInstance().playTrack(track);
    }

    /**
     * Maps 1 to 1.2x, 2 to 1.4x and any other value to 1x. setPlaybackParams exists only from API
     * 23, so older devices keep normal speed.
     */
    public void setPlaybackSpeed(BookItem track, int playSpeed) {
        float speed = 1;

        if (playSpeed == 1)
            speed = (float)1.2;
        else if (playSpeed == 2)
            speed = (float)1.4;

        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && mediaPlayer != null) {
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one listening-session record: start percent and time come from the last
     * computeProgress, end percent from percent, end time from now. The stored book id gets a |1
     * or |0 suffix from ConfigClass.isPlusMode, and a part with an empty book id is not saved.
     */
    public void logPlayback(BookItem track, int percent) {
        if (track != null) {
            PlaybackStats stats = new PlaybackStats();

            stats.setBookId(track.getBookId() + "|" +
                    ((ConfigClass.isPlusMode(App.applicationContext)) ? "1" : "0"));

            stats.setSample(track.isSample());
            stats.setStartPercentage(percentDone);
            stats.setEndPercentage((float)percent);
            stats.setEndDate(ConfigClass.currentUnixTime());

            stats.setStartDate(lastUpdateTime);

            if (!track.getBookId().isEmpty() && !track.getBookId().equals(""))
                PlaybackStats.save(App.applicationContext, stats);
        }
    }

    /**
     * Records the session start, the book's percent at fileId plus the current time, for
     * logPlayback. Parts are summed in list order up to fileId; e.g. durations 100, 200 and 300
     * with 50 seconds played in the second give 150 * 100 / 600 = 25 by integer division.
     */
    public void computeProgress(final Context c, final String bookId, final String fileId) {
        new AsyncTask<Void, Void, Void>() {

            int duration = 0;
            int innerTime = 0;


            protected void onPostExecute(Void voids) {

                // A zero position or a book with no duration keeps the previous percentDone, but
                // lastUpdateTime is always refreshed.
                if (innerTime != 0 && duration != 0)
                    percentDone = (innerTime * 100) / duration;

                lastUpdateTime = ConfigClass.currentUnixTime();

                super.onPostExecute(voids);
            }

            @Override
            protected Void doInBackground(Void... params) {

                ArrayList<BookItem> bookParts = CoreBookPlayDao.getInstance(c).getBookParts(bookId);

                for (BookItem part : bookParts) {
                    if (part == null)
                        continue;

                    if (part.getPartId().equals(fileId)) {
                        innerTime += part.getPlayedSeconds();
                        break;
                    } else
                        innerTime += Integer.valueOf(part.getDuration());
                }

                for (BookItem part : bookParts) {
                    if (part != null)
                        duration += Integer.valueOf(part.getDuration());
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    /**
     * Works out the end percent the same way as computeProgress and logs the session. A zero total
     * throws ArithmeticException, which is swallowed, so no session is logged.
     */
    public void updateProgress(final Context c, final BookItem track) {
        new AsyncTask<Void, Void, Void>() {

            int duration = 0;
            int innerTime = 0;

            protected void onPostExecute(Void voids) {

                try {
                    int percent = (int) ((innerTime * 100) / duration);
                    logPlayback(track, percent);
                } catch (Exception ex) {
                }
                super.onPostExecute(voids);
            }

            @Override
            protected Void doInBackground(Void... params) {

                ArrayList<BookItem> parts = CoreBookPlayDao.getInstance(c).getBookParts(track.getBookId());

                for (BookItem part : parts) {
                    if (part == null)
                        continue;

                    // If the part id is not found, innerTime becomes the full duration, giving 100
                    // percent.
                    if (part.getPartId().equals(track.getPartId())) {
                        innerTime += part.getPlayedSeconds();
                        break;
                    } else
                        innerTime += Integer.valueOf(part.getDuration());
                }

                for (BookItem part : parts) {
                    if (part != null)
                        duration += Integer.valueOf(part.getDuration());
                }

                return null;
            }
        }.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }
}
