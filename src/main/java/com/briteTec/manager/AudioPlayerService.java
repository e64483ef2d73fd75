/*
 * Foreground service that mirrors the shared PlayerEngine in an ongoing notification and, where
 * supported, a RemoteControlClient. onCreate subscribes to four PlaybackNotifier events, and each
 * of them rebuilds the notification through showNotification. onStartCommand stops the service
 * when no track is loaded. Otherwise it registers media-button handling once and shows the
 * notification. A phone-state listener and the audio-focus callback pause playback on calls and on
 * full focus loss. onDestroy undoes the registrations and broadcasts the close action.
 */
package com.briteTec.manager;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.NotificationTarget;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;


import unnamed.AppKeys;
import unnamed.AppResources.Icons;
import unnamed.AppResources.Ids;
import unnamed.AppResources.Layouts;
import unnamed.ThreadUtils;
import unnamed.MediaButtonReceiver;
import unnamed.PlayerEngine;
import unnamed.PlaybackNotifier;
import unnamed.BookItem;

public class AudioPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener, PlaybackNotifier.PlayerEventListener {
    /**
     * API checks are evaluated once, at class load: 16 or above enables the big content view, and
     * 14 or above enables RemoteControlClient.
     */
    private static boolean supportsBigNotification = Build.VERSION.SDK_INT >= 16;
    private static boolean supportsRemoteControl = Build.VERSION.SDK_INT >= 14;
    /**
     * A one-shot flag, static so code without an instance can set it. The very next
     * onAudioFocusChange consumes it, whatever kind of change that is.
     */
    private static boolean ignoreFocusChange = false;
    private AudioManager audioManager;
    private PhoneStateListener phoneListener;

    /**
     * Whether the next change is a gain or a loss, it is swallowed.
     */
    public static void ignoreNextFocusChange() {
        ignoreFocusChange = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // These four registrations are matched by the four removeListener calls in onDestroy.
        // Adding an event here means removing it there too.
        PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_TRACK_CHANGED);
        PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
        PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PAUSE);
        PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PROGRESS_UPDATED);
        try {
            // Ringing and off-hook both pause a track that is playing. Idle does nothing, so
            // playback does not resume after the call.
            phoneListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        if (PlayerEngine.getInstance().isCurrentTrack(PlayerEngine.getInstance().getCurrentTrack()) && !PlayerEngine.getInstance().isPaused()) {
                            PlayerEngine.getInstance().pause(PlayerEngine.getInstance().getCurrentTrack());
                        }
                    } else if (state == TelephonyManager.CALL_STATE_IDLE) {

                    } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (PlayerEngine.getInstance().isCurrentTrack(PlayerEngine.getInstance().getCurrentTrack()) && !PlayerEngine.getInstance().isPaused()) {
                            PlayerEngine.getInstance().pause(PlayerEngine.getInstance().getCurrentTrack());
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };
            // Any exception while registering is only logged, and the service then runs without
            // call handling.
            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate();
    }


    @SuppressLint("NewApi")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            BookItem currentTrack = PlayerEngine.getInstance().getCurrentTrack();
            // With nothing loaded, stopSelf is posted to the UI thread. START_STICKY is still
            // returned.
            if (currentTrack == null) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopSelf();
                    }
                });
            } else {
                if (supportsRemoteControl) {
                    ComponentName remoteComponentName = new ComponentName(getApplicationContext(), MediaButtonReceiver.class.getName());
                    try {
                        // The client and media-button receiver are registered only once per
                        // service instance. The transport flags below are reapplied on every
                        // start.
                        if (remoteControlClient == null) {
                            audioManager.registerMediaButtonEventReceiver(remoteComponentName);
                            Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                            mediaButtonIntent.setComponent(remoteComponentName);
                            PendingIntent mediaPendingIntent = PendingIntent.getBroadcast(this, 0, mediaButtonIntent, 0);
                            remoteControlClient = new RemoteControlClient(mediaPendingIntent);
                            audioManager.registerRemoteControlClient(remoteControlClient);
                        }
                        remoteControlClient.setTransportControlFlags(
                                RemoteControlClient.FLAG_KEY_MEDIA_PLAY |
                                        RemoteControlClient.FLAG_KEY_MEDIA_PAUSE |
                                        RemoteControlClient.FLAG_KEY_MEDIA_PLAY_PAUSE |
                                        RemoteControlClient.FLAG_KEY_MEDIA_STOP |
                                        RemoteControlClient.FLAG_KEY_MEDIA_PREVIOUS |
                                        RemoteControlClient.FLAG_KEY_MEDIA_NEXT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The intent argument is never read, so a sticky restart with a null intent takes
                // this same path.
                showNotification(currentTrack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    private RemoteControlClient remoteControlClient;

    @SuppressLint("NewApi")
    private void showNotification(final BookItem track) {
        try {
            String songName = track.getTitle();
            String bookName = track.getBookName();
            RemoteViews smallNotificationView = new android.widget.RemoteViews(getApplicationContext().getPackageName(), Layouts.player_small_notification);
            RemoteViews bigNotificationView = null;
            if (supportsBigNotification) {
                bigNotificationView = new android.widget.RemoteViews(getApplicationContext().getPackageName(), Layouts.player_big_notification);
            }

            Intent notificationIntent;
            // Sample tracks also get a book_id extra and FLAG_ACTIVITY_NEW_TASK. Both kinds carry
            // the book id under SHOW_PLAYER_KEY.
            if (track.isSample()) {
                notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.putExtra("book_id", track.getBookId());
                notificationIntent.putExtra(AppKeys.SHOW_PLAYER_KEY, track.getBookId());
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.putExtra(AppKeys.SHOW_PLAYER_KEY, track.getBookId());
            }
            // A fixed request code with FLAG_UPDATE_CURRENT means each rebuild replaces the
            // extras, so a tap opens the latest track's book.
            PendingIntent intent = PendingIntent.getActivity(this, 1,
                    notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            // The builder only supplies the icon and title; the custom views assigned below
            // replace the content.
            Notification notification = new NotificationCompat.Builder(getApplicationContext(), AppKeys.baseKey)
                    .setSmallIcon(Icons.play_icon_player)
                    .setContentTitle(songName)
                    .build();

            notification.contentIntent = intent;
            notification.contentView = smallNotificationView;
            if (supportsBigNotification) {
                notification.bigContentView = bigNotificationView;
            }

            attachControlIntents(smallNotificationView);

            if (supportsBigNotification) {
                attachControlIntents(bigNotificationView);
            }

            // Id 5 matches startForeground, so when the bitmap arrives Glide updates that same
            // notification. Both branches load the same URL.
            NotificationTarget notificationTarget = new NotificationTarget(getApplicationContext(), smallNotificationView, Ids.player_album_art, notification, 5);

            if (track.isSample()) {
                Glide.with(getApplicationContext()).load(ConfigClass.cdnBaseUrl + track.getBookImage()).asBitmap().into(notificationTarget);
            } else {
                Glide.with(getApplicationContext()).load(ConfigClass.cdnBaseUrl + track.getBookImage()).asBitmap().into(notificationTarget);
            }


            if (supportsBigNotification) {
                NotificationTarget bigTarget = new NotificationTarget(getApplicationContext(), bigNotificationView, Ids.player_album_art, notification, 5);
                if (track.isSample()) {
                    Glide.with(getApplicationContext()).load(ConfigClass.cdnBaseUrl + track.getBookImage()).asBitmap().into(bigTarget);
                } else {
                    Glide.with(getApplicationContext()).load(ConfigClass.cdnBaseUrl + track.getBookImage()).asBitmap().into(bigTarget);
                }
            }


            // Paused shows the play button and hides pause; playing does the reverse. The big view
            // follows the same rule when present.
            if (PlayerEngine.getInstance().isPaused()) {
                notification.contentView.setViewVisibility(Ids.player_pause, View.GONE);
                notification.contentView.setViewVisibility(Ids.player_play, View.VISIBLE);
                if (supportsBigNotification) {
                    notification.bigContentView.setViewVisibility(Ids.player_pause, View.GONE);
                    notification.bigContentView.setViewVisibility(Ids.player_play, View.VISIBLE);
                }
            } else {
                notification.contentView.setViewVisibility(Ids.player_pause, View.VISIBLE);
                notification.contentView.setViewVisibility(Ids.player_play, View.GONE);
                if (supportsBigNotification) {
                    notification.bigContentView.setViewVisibility(Ids.player_pause, View.VISIBLE);
                    notification.bigContentView.setViewVisibility(Ids.player_play, View.GONE);
                }
            }

            if (supportsBigNotification) {
                notification.bigContentView.setTextViewText(Ids.player_song_name, songName);
                notification.bigContentView.setTextViewText(Ids.book_name, bookName);
            }
            notification.contentView.setTextViewText(Ids.player_song_name, songName);
            notification.contentView.setTextViewText(Ids.book_name, bookName);

            // Ongoing, so the user cannot swipe it away. Each startForeground with id 5 replaces
            // the one before it.
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(5, notification);

            // Only the title goes into the metadata. Audio focus is requested on every rebuild,
            // but only once a RemoteControlClient exists.
            if (remoteControlClient != null) {
                RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
                metadataEditor.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, songName);
                metadataEditor.apply();
                audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each button sends a broadcast with its own action string. They share request code 0, but the
     * different actions keep the PendingIntents distinct, and FLAG_UPDATE_CURRENT reuses each one
     * across rebuilds.
     */
    public void attachControlIntents(RemoteViews notificationView) {
        try {
            PendingIntent playIntent;
            PendingIntent pauseIntent;

            PendingIntent previousIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.previous.fidibo"), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(Ids.player_previous, previousIntent);

            PendingIntent closeIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.close.fidibo"), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(Ids.player_close, closeIntent);

            pauseIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.pause.fidibo"), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(Ids.player_pause, pauseIntent);

            PendingIntent nextIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.next.fidibo"), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(Ids.player_next, nextIntent);

            playIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.play.fidibo"), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(Ids.player_play, playIntent);

            PendingIntent downloading = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.downloading.fidibo"), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(Ids.waiting, downloading);

            PendingIntent forwardIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.sec.next.fidibo"), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(Ids.sec_next, forwardIntent);

            PendingIntent backwardIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("musicplayer.sec.previous.fidibo"), PendingIntent.FLAG_UPDATE_CURRENT);
            notificationView.setOnClickPendingIntent(Ids.sec_previous, backwardIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (remoteControlClient != null) {
            RemoteControlClient.MetadataEditor metadataEditor = remoteControlClient.editMetadata(true);
            metadataEditor.clear();
            metadataEditor.apply();
            audioManager.unregisterRemoteControlClient(remoteControlClient);
            audioManager.abandonAudioFocus(this);
        }
        try {
            TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (mgr != null) {
                mgr.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            Log.e("tmessages", e.toString());
        }
        sendBroadcast(new Intent("musicplayer.close.fidibo"));
        PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PAUSE);
        PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PROGRESS_UPDATED);
        PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
        PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_TRACK_CHANGED);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        if (ignoreFocusChange) {
            ignoreFocusChange = false;
            return;
        }
        // -1 is AudioManager.AUDIOFOCUS_LOSS. Transient losses (-2, -3) and gains leave playback
        // alone.
        if (focusChange == -1) {
            if (PlayerEngine.getInstance().isCurrentTrack(PlayerEngine.getInstance().getCurrentTrack()) && !PlayerEngine.getInstance().isPaused()) {
                PlayerEngine.getInstance().pause(PlayerEngine.getInstance().getCurrentTrack());
            }
        }
    }

    @Override
    public void onPlayerEvent(int eventType, BookItem track) {
        if (eventType == PlaybackNotifier.EVENT_PAUSE
                || eventType == PlaybackNotifier.EVENT_PLAYBACK_STARTED
                || eventType == PlaybackNotifier.EVENT_TRACK_CHANGED
                || eventType == PlaybackNotifier.EVENT_PROGRESS_UPDATED) {
            if (track != null) {
                showNotification(track);
            }
        }
        if (eventType == PlaybackNotifier.EVENT_PLAYBACK_STARTED) {
            if (ConfigClass.getSpeed(getApplicationContext(), track.getBookId()) > 0) {
                try {
                    PlayerEngine.getInstance().setPlaybackSpeed(PlayerEngine.getInstance().getCurrentTrack(), ConfigClass.getSpeed(getApplicationContext(), track.getBookId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onTrackChanged(BookItem originalTrack) {

    }
}
