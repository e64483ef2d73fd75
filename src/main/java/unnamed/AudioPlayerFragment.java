/*
 * Drives the audiobook player screen that lives inside the host activity's sliding panel. It binds
 * the player views, sends button and seek input to the PlayerEngine singleton, and repaints itself
 * from PlaybackNotifier events. Playback state moves one way: user actions call the engine, and
 * engine events reach onPlayerEvent, which hands them to the progress, loading and play/pause
 * painters. setActive ties listener and broadcast-receiver registration to onResume and onPause,
 * and the isActive flag it keeps guards delayed runnables and panel callbacks. Sleep timer, speed
 * menu, sample-book mode and driving mode all reuse the same views.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.briteTec.fragments.FragmentMainAudioBook;
import com.briteTec.manager.BroadcastService;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.briteTec.uicomponent.CircularSeekBar;
import com.briteTec.uicomponent.PlayPauseView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.prireTra.BookOverview;
import com.soldaria.MainActivity;
import com.github.ybq.android.spinkit.SpinKitView;
import jp.wasabeef.blurry.Blurry;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import java.util.concurrent.TimeUnit;

/**
 * Serves as its own click listener for every button wired in bindViews and as a PlaybackNotifier
 * listener. onClick dispatches by view id, and onPlayerEvent dispatches by event code.
 */
public class AudioPlayerFragment extends Fragment implements View.OnClickListener, PlaybackNotifier.PlayerEventListener {

    /**
     * Common scale of both seek bars. Engine progress fractions are multiplied by it, and seek
     * positions are divided by it, so 1000 gives steps of one thousandth of the track.
     */
    public static int maxProgress = 1000;
    /**
     * Book metadata for the header and cover. newInstanceForBook sets it; otherwise onCreateView
     * looks it up in BookDatabase. It stays null when the engine has no current track.
     */
    public HoldBook book = null;
    private ImageView albumBackground;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageView nextFifteenButton;
    private ImageView backwardButton;
    private ImageView forwardButton;
    private ImageView toggleButton;
    private ImageView shuffleButton;
    private ImageView favoriteButton;
    private ImageView speedButton;
    private ImageView drivingModeButton;
    private ImageView sleepTimeButton;
    private PlayPauseView playPauseButton;
    private PlayPauseView bottomPlayPauseView;
    private SeekBar progressSeekBar;
    private ImageView previousFifteenButton;
    private ImageView drivingPreviousFifteenButton;
    private PlayPauseView drivingPlayPauseButton;
    private TextView playingSongName;
    private TextView startLoadingText;
    private TextView bookNameQuick;
    /**
     * Sleep choice recorded by applySleepOption. The duration is in milliseconds and is sent to
     * BroadcastService as the sleepTime extra.
     */
    boolean sleepTimerEnabled = true;
    int sleepTimerDuration = 0;
    /**
     * Menu position of the current speed: 0 for normal, 1 for 1.2, 2 for 1.4, as mapped by
     * getSpeedIndex.
     */
    int speedIndex = 0;
    /**
     * Set to true when the last speed-menu choice was any position above 0.
     */
    boolean speedChanged = false;

    ImageView minimizeButton;
    ImageView closeDrivingModeButton;
    ImageView tocButton;
    /**
     * Track shown by this screen. isTrackAvailable overwrites it with the engine's current track
     * whenever the engine has one, so a track given to newInstanceForTrack only lasts until the
     * first such check.
     */
    BookItem track;
    CircularSeekBar audioSeekBar;
    ImageView centerImage;
    LinearLayout bottomLayout;
    ImageView closeQuickButton;
    SpinKitView loadingView;
    RelativeLayout loadingContainer;
    RelativeLayout imageArea;
    TextView trackNameText;
    TextView headTitleText;
    TextView countdownText;
    TextView sleepTimeText;
    TextView narratorText;
    TextView writerText;
    TextView speedText;
    TextView sleepTimeLabel;
    TextView tocText;
    TextView drivingModeText;
    RelativeLayout countdownLayout;
    RelativeLayout sleepTimeContainer;
    TextView buySampleBookText;
    ImageView buySampleBookImage;
    TextView remainTimeText;
    /**
     * False between onPause and the next onResume. Delayed runnables, the panel slide callback,
     * the cover animation and the header switchers check it before touching views or the activity.
     */
    boolean isActive = true;
    LinearLayout progressContainer;
    ViewSwitcher bottomViewSwitcher;

    /**
     * Builds the fragment for whatever the engine is playing now. The arguments bundle is empty
     * and carries no data.
     */
    public static AudioPlayerFragment newInstance() {
        AudioPlayerFragment audioPlayerFragment = new AudioPlayerFragment();

        audioPlayerFragment.track = PlayerEngine.getInstance().getCurrentTrack();

        Bundle args = new Bundle();
        audioPlayerFragment.setArguments(args);
        return audioPlayerFragment;
    }

    /**
     * Same as newInstance, but also stores the book, which skips the database lookup in
     * onCreateView.
     */
    public static AudioPlayerFragment newInstanceForBook(HoldBook holdBook) {
        AudioPlayerFragment audioPlayerFragment = new AudioPlayerFragment();

        audioPlayerFragment.track = PlayerEngine.getInstance().getCurrentTrack();
        audioPlayerFragment.book = holdBook;

        Bundle args = new Bundle();
        audioPlayerFragment.setArguments(args);
        return audioPlayerFragment;
    }

    /**
     * Starts from the given track instead of the engine's. onCreateView still replaces it with the
     * engine's current track when one exists.
     */
    public static AudioPlayerFragment newInstanceForTrack(BookItem playingTrack) {
        AudioPlayerFragment audioPlayerFragment = new AudioPlayerFragment();

        audioPlayerFragment.track = playingTrack;

        Bundle args = new Bundle();
        audioPlayerFragment.setArguments(args);
        return audioPlayerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes are not applied at inflation
        // time.
        final View rootview = inflater.inflate(AppResources.Layouts.fragment_audio_player, null);
        // isTrackAvailable also copies the engine's track into this.track, so track is non-null
        // inside this branch even if no factory set one.
        if (book == null && isTrackAvailable(track)) {
            BookDatabase bookDatabase = new BookDatabase(App.applicationContext);
            book = bookDatabase.getBook(track.getBookId());
        }
        // bindViews must run before the mode and loading calls below, since all of them
        // dereference the bound views.
        bindViews(rootview);

        if (isTrackAvailable(track)) {
            updatePlayState(track);
            // Asks PlaybackQueue to load the current book's files by book id before the fileExists
            // checks below.
            PlaybackQueue.loadFiles(App.applicationContext, track.getBookId());

            // get speed
            speedIndex = getSpeedIndex();

            // change speed button color
            if (speedIndex == 0) {
                // Index 0 is normal speed and is shown in gray. Any faster speed tints the button
                // and its label blue.
                tintImage(speedButton, AppResources.Color2.gray_v6);
                setTextColorFromRes(speedText, AppResources.Color2.gray_v6);
            } else {
                tintImage(speedButton, AppResources.Color2.blue_v6);
                setTextColorFromRes(speedText, AppResources.Color2.blue_v6);
            }
        }

        // Full mode is the default when there is no track. Sample mode applies only to a current
        // track flagged as a sample.
        if (!isTrackAvailable(track) || !track.isSample())
            showFullMode();
        else
            showSampleMode();

        // If the part's file is not on disk yet, the spinner is shown and the list adapter is told
        // which part is loading. The adapter markers are set after setLoadingState(true) because
        // that call first runs setLoadingState(false), which clears them.
        if (isTrackAvailable(track) && !PlaybackQueue.fileExists(track.getBookId(), track.getPartId())) {
            setLoadingState(true);
            AllSongsAdapter.currentPlayingId = track.getUniquePartId();
            AllSongsAdapter.isPlayingFromList = true;
        }

        // If the file is present, the loading view is cleared and the controls are enabled. This
        // check is the opposite of the one above, so exactly one of the two runs when a track
        // exists.
        if (isTrackAvailable(track) && PlaybackQueue.fileExists(track.getBookId(), track.getPartId()))
            setLoadingState(false);

        return rootview;
    }

    /**
     * onResume passes true and onPause passes false, so the eight player events and both receivers
     * are added and removed together. Calling it with false when the receivers were never
     * registered makes unregisterReceiver throw IllegalArgumentException.
     */
    private void setActive(boolean isActive) {
        this.isActive = isActive;

        if (isActive) {
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PAUSE);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_LOADING);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_STOPPED);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_SEEK);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PROGRESS_UPDATED);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_BUFFERING);
            // Countdown broadcasts arrive under these action strings. updateCountdown reads a
            // countdown extra as a long number of milliseconds.
            getActivity().registerReceiver(countdownReceiver, new IntentFilter("audio.countdown_br"));
            getActivity().registerReceiver(countdownFinishReceiver, new IntentFilter("audio.countdown_finish"));
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PREPARED);
        } else {
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PAUSE);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PREPARED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_LOADING);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_STOPPED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_SEEK);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PROGRESS_UPDATED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_BUFFERING);
            getActivity().unregisterReceiver(countdownReceiver);
            getActivity().unregisterReceiver(countdownFinishReceiver);
        }
    }

    /**
     * Sample playback cannot skip chapters or open the contents. It offers the quick-close and buy
     * actions instead.
     */
    private void showSampleMode() {
        forwardButton.setEnabled(false);
        backwardButton.setEnabled(false);
        tocButton.setEnabled(false);
        tocButton.setVisibility(View.GONE);
        tocText.setVisibility(View.INVISIBLE);
        closeQuickButton.setVisibility(View.VISIBLE);
        buySampleBookText.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes showSampleMode view by view. onPlayerEvent calls one of the two on every prepared
     * event.
     */
    private void showFullMode() {
        forwardButton.setEnabled(true);
        backwardButton.setEnabled(true);
        tocButton.setEnabled(true);
        tocButton.setVisibility(View.VISIBLE);
        tocText.setVisibility(View.VISIBLE);
        closeQuickButton.setVisibility(View.GONE);
        buySampleBookText.setVisibility(View.GONE);
    }

    /**
     * Looks up and styles each view, sizes the cover, wires the click and seek listeners, fills in
     * book metadata and hooks the activity's sliding panel. It casts getActivity() to MainActivity
     * and reads its slidingLayout, so the fragment must be hosted there.
     */
    private void bindViews(View rootview) {
        bottomViewSwitcher = (ViewSwitcher) rootview.findViewById(AppResources.Ids.bottomViewSwitcher);
        buySampleBookImage = (ImageView) rootview.findViewById(AppResources.Ids.buySampleBook);
        buySampleBookText = (TextView) rootview.findViewById(AppResources.Ids.buySampleBookText);
        buySampleBookText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        albumBackground = (ImageView) rootview.findViewById(AppResources.Ids.image_songAlbumbg_mid);
        centerImage = (ImageView) rootview.findViewById(AppResources.Ids.center_img);
        imageArea = (RelativeLayout) rootview.findViewById(AppResources.Ids.imgArea);

        // The cover and its container are made square at half the screen width; on a
        // 1080-pixel-wide screen both become 540 by 540. requestLayout applies the changed params.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        centerImage.getLayoutParams().height = screenWidth / 2;
        centerImage.getLayoutParams().width = screenWidth / 2;

        imageArea.getLayoutParams().height = screenWidth / 2;
        imageArea.getLayoutParams().width = screenWidth / 2;

        centerImage.requestLayout();
        imageArea.requestLayout();

        bottomLayout = (LinearLayout) rootview.findViewById(AppResources.Ids.main_layout_bottom);
        currentTimeText = (TextView) rootview.findViewById(AppResources.Ids.currentTime);
        totalTimeText = (TextView) rootview.findViewById(AppResources.Ids.totalTime);

        totalTimeText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        currentTimeText.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        nextFifteenButton = (ImageView) rootview.findViewById(AppResources.Ids.btn_next15);
        previousFifteenButton = (ImageView) rootview.findViewById(AppResources.Ids.btn_pre15);

        backwardButton = (ImageView) rootview.findViewById(AppResources.Ids.btn_backward);
        forwardButton = (ImageView) rootview.findViewById(AppResources.Ids.btn_forward);

        toggleButton = (ImageView) rootview.findViewById(AppResources.Ids.btn_toggle);
        shuffleButton = (ImageView) rootview.findViewById(AppResources.Ids.btn_suffel);
        playPauseButton = (PlayPauseView) rootview.findViewById(AppResources.Ids.btn_play);
        bottomPlayPauseView = (PlayPauseView) rootview.findViewById(AppResources.Ids.bottombar_play);
        favoriteButton = (ImageView) rootview.findViewById(AppResources.Ids.bottombar_img_Favorite);
        speedButton = (ImageView) rootview.findViewById(AppResources.Ids.morespeede);
        sleepTimeButton = (ImageView) rootview.findViewById(AppResources.Ids.sleeptime);
        drivingModeButton = (ImageView) rootview.findViewById(AppResources.Ids.drivingMode);

        speedText = (TextView) rootview.findViewById(AppResources.Ids.speedText);
        sleepTimeLabel = (TextView) rootview.findViewById(AppResources.Ids.sleeptimeText);
        tocText = (TextView) rootview.findViewById(AppResources.Ids.tocText);
        drivingModeText = (TextView) rootview.findViewById(AppResources.Ids.drivingModeText);

        speedText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        sleepTimeLabel.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        tocText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        drivingModeText.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        trackNameText = (TextView) rootview.findViewById(AppResources.Ids.track_name);
        narratorText = (TextView) rootview.findViewById(AppResources.Ids.narrator);
        writerText = (TextView) rootview.findViewById(AppResources.Ids.writer);
        headTitleText = (TextView) rootview.findViewById(AppResources.Ids.head_title);
        minimizeButton = (ImageView) rootview.findViewById(AppResources.Ids.minimize);
        tintImage(minimizeButton, AppResources.Color2.dark_grey2);
        tocButton = (ImageView) rootview.findViewById(AppResources.Ids.toc);
        closeQuickButton = (ImageView) rootview.findViewById(AppResources.Ids.closeAudioPlayerQuick);
        countdownText = (TextView) rootview.findViewById(AppResources.Ids.txt_countdown);
        sleepTimeText = (TextView) rootview.findViewById(AppResources.Ids.sleepTimeText);
        countdownLayout = (RelativeLayout) rootview.findViewById(AppResources.Ids.layout_countdown);
        sleepTimeContainer = (RelativeLayout) rootview.findViewById(AppResources.Ids.sleeptime_container);
        progressContainer = (LinearLayout) rootview.findViewById(AppResources.Ids.progressContainer);

        countdownText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        sleepTimeText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        trackNameText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        narratorText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        writerText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        headTitleText.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        // loading
        loadingView = (SpinKitView) rootview.findViewById(AppResources.Ids.loading);
        loadingContainer = (RelativeLayout) rootview.findViewById(AppResources.Ids.loading_container);
        startLoadingText = (TextView) rootview.findViewById(AppResources.Ids.start_loading_txt);
        startLoadingText.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        audioSeekBar = (CircularSeekBar) rootview.findViewById(AppResources.Ids.seekAudio);
        audioSeekBar.setMax(maxProgress);
        progressSeekBar = (SeekBar) rootview.findViewById(AppResources.Ids.progressBar);

        // Both seek bars share the 0..maxProgress scale that updateProgress writes into.
        progressSeekBar.setMax(maxProgress);
        progressSeekBar
                .getProgressDrawable()
                .setColorFilter(getResources().getColor(AppResources.Color2.blue_v6), PorterDuff.Mode.SRC_IN);
        // The thumb tint is applied only from API 16, where SeekBar.getThumb exists.
        if (Build.VERSION.SDK_INT >= 16) {
            progressSeekBar
                    .getThumb()
                    .setColorFilter(getResources().getColor(AppResources.Color2.blue_v6), PorterDuff.Mode.SRC_IN);
        }
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks once, when the user releases the thumb, not on every change. The position is a
            // fraction, so progress 250 of 1000 seeks to 0.25 of the track.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                PlayerEngine.getInstance().seekTo(((float) seekBar.getProgress()) / maxProgress);
            }
        });

        // Sample tracks carry their own metadata, while full books use the HoldBook fields. A
        // narrator stored as the literal text null is shown as empty.
        if (book != null && isTrackAvailable(track)) {
            narratorText.setText(track.isSample()
                    ? track.getNarrator().equals("null") ? "" : track.getNarrator()
                    : book.narrator.equals("null") ? "" : book.narrator);
            writerText.setText(track.isSample() ? track.getAuthor() : book.author);
            headTitleText.setText(track.isSample() ? track.getBookName() : book.bookTitle);

            // The cover path is appended to ConfigClass.cdnBaseUrl and loaded at high priority as
            // a bitmap into coverImageTarget.
            Glide.with(getActivity())
                    .load(ConfigClass.cdnBaseUrl + (track.isSample() ? track.getBookImage() : book.bookImage))
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(coverImageTarget);
        }

        RelativeLayout speedLayout = (RelativeLayout) rootview.findViewById(AppResources.Ids.layout_speed);
        // The speed controls rely on MediaPlayer playback params, which exist from API 23, the
        // same limit getSpeedIndex checks.
        if (Build.VERSION.SDK_INT >= 23) speedLayout.setVisibility(View.VISIBLE);
        else speedLayout.setVisibility(View.GONE);

        closeDrivingModeButton = (ImageView) rootview.findViewById(AppResources.Ids.closeDrivingMode);
        remainTimeText = (TextView) rootview.findViewById(AppResources.Ids.remainTime);
        remainTimeText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        drivingPreviousFifteenButton = (ImageView) rootview.findViewById(AppResources.Ids.drivingMode_btn_pre15);
        drivingPlayPauseButton = (PlayPauseView) rootview.findViewById(AppResources.Ids.drivingMode_btn_play);
        drivingPreviousFifteenButton = (ImageView) rootview.findViewById(AppResources.Ids.drivingMode_btn_pre15);

        drivingPreviousFifteenButton.setOnClickListener(this);
        previousFifteenButton.setOnClickListener(this);
        nextFifteenButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        centerImage.setOnClickListener(this);
        sleepTimeButton.setOnClickListener(this);
        drivingModeButton.setOnClickListener(this);
        countdownText.setOnClickListener(this);

        backwardButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        toggleButton.setOnClickListener(this);
        shuffleButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        closeDrivingModeButton.setOnClickListener(this);
        tocButton.setOnClickListener(this);
        buySampleBookImage.setOnClickListener(this);
        closeQuickButton.setOnClickListener(this);

        // All three play/pause views start paused. The updatePlayState call in onCreateView and
        // later player events switch them to the engine's real state.
        bottomPlayPauseView.showPaused();
        playPauseButton.showPaused();
        drivingPlayPauseButton.showPaused();

        playingSongName = (TextView) rootview.findViewById(AppResources.Ids.txt_playesongname);
        bookNameQuick = (TextView) rootview.findViewById(AppResources.Ids.bookNameQuick);

        bookNameQuick.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        playingSongName.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        // Titles and book names pass through PersianDigits.toPersianDigits before display, like
        // the times elsewhere on this screen.
        if (isTrackAvailable(track)) {
            playingSongName.setText(PersianDigits.toPersianDigits(track.getTitle()));
            bookNameQuick.setText(PersianDigits.toPersianDigits(track.getBookName()));
            trackNameText.setText(PersianDigits.toPersianDigits(track.getTitle()));
        }

        // Header views read by showMiniPlayer, showFullPlayer and the panel listener. They must be
        // bound before the panel-state check below.
        halfTopPlayer = (LinearLayout) rootview.findViewById(AppResources.Ids.layout_of_half_top_player);
        toolbarLayout = (RelativeLayout) rootview.findViewById(AppResources.Ids.layoutOfAudioPlayerToolbar);

        ImageView previousButton = (ImageView) rootview.findViewById(AppResources.Ids.player_previous_smallplayer);
        ImageView nextButton = (ImageView) rootview.findViewById(AppResources.Ids.player_next_smallplayer);

        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);

        // Picks the starting header from the panel's current state: full toolbar when expanded,
        // mini header otherwise.
        if (((MainActivity) getActivity()).slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED)
            showFullPlayer();
        else
            showMiniPlayer();

        // Tapping the mini header expands the panel and swaps to the toolbar at once, without
        // waiting for onPanelExpanded.
        halfTopPlayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                halfTopPlayer.setVisibility(View.INVISIBLE);
                toolbarLayout.setVisibility(View.VISIBLE);
            }
        });

        toolbarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                halfTopPlayer.setVisibility(View.VISIBLE);
                toolbarLayout.setVisibility(View.INVISIBLE);
            }
        });

        rootview.findViewById(AppResources.Ids.bottombar_play).setOnClickListener(this);
        rootview.findViewById(AppResources.Ids.btn_play).setOnClickListener(this);
        rootview.findViewById(AppResources.Ids.drivingMode_btn_play).setOnClickListener(this);

        ((MainActivity) getActivity()).slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // Handles only mid-slide offsets. The mini header fades as the panel opens (offset
                // 0.3 gives alpha 0.7), and the activity's bars move by the same offset. Offsets 0
                // and 1 are left to the collapsed and expanded callbacks.
                if (isActive && slideOffset > 0 && slideOffset < 1) {
                    toolbarLayout.setVisibility(View.INVISIBLE);
                    halfTopPlayer.setVisibility(View.VISIBLE);
                    halfTopPlayer.setAlpha(1 - slideOffset);

                    ((MainActivity) getActivity()).translateBarsByOffset(slideOffset);
                }
            }

            @Override
            public void onPanelExpanded(View panel) {
                ((MainActivity) getActivity()).translateBarsByOffset(1);
                showFullPlayer();
            }

            @Override
            public void onPanelCollapsed(View panel) {
                // Collapsing with no media player or no current track hides the whole player
                // instead of leaving an empty mini header.
                if (PlayerEngine.getInstance().mediaPlayer == null || PlayerEngine.getInstance().getCurrentTrack() == null)
                    ((MainActivity) getActivity()).hideAudioPlayer();
                else
                    showMiniPlayer();
            }

            @Override
            public void onPanelAnchored(View panel) {
            }

            @Override
            public void onPanelHidden(View panel) {
            }
        });

        // If end-of-chapter sleep mode is already on, the countdown area shows that label in place
        // of the sleep button.
        if (PlayerEngine.autoAdvance)
            showEndOfChapter();
    }

    /**
     * Both header switchers do nothing after onPause, so panel callbacks arriving then leave the
     * views alone.
     */
    public void showMiniPlayer() {
        if (isActive) {
            halfTopPlayer.setVisibility(View.VISIBLE);
            toolbarLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void showFullPlayer() {
        if (isActive) {
            halfTopPlayer.setVisibility(View.INVISIBLE);
            toolbarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles based on the engine's paused flag and flips only the tapped view. The other two
     * play/pause views are repainted by updatePlayState on a later player event.
     */
    private void onPlayPauseClicked(View view) {
        if (isTrackAvailable(track)) {
            if (PlayerEngine.getInstance().isPaused()) {
                PlayerEngine.getInstance().play(track, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
                ((PlayPauseView) view).showPlaying();
            } else {
                PlayerEngine.getInstance().pause(track);
                ((PlayPauseView) view).showPaused();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Ids not listed here fall through and do nothing.
        int id = view.getId();

        if (id == AppResources.Ids.bottombar_play || id == AppResources.Ids.btn_play || id == AppResources.Ids.drivingMode_btn_play)
            onPlayPauseClicked(view);
        else if (id == AppResources.Ids.btn_forward) {
            // Chapter skips show the loading state first. setLoadingState(true) only takes effect
            // while the current part's file is not on disk.
            setLoadingState(true);
            PlayerEngine.getInstance().skipToNext();
        } else if (id == AppResources.Ids.btn_backward) {
            setLoadingState(true);
            PlayerEngine.getInstance().playPrevious();
        } else if (id == AppResources.Ids.minimize) {
            ((MainActivity) getActivity()).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (id == AppResources.Ids.toc) {
            // The contents action needs a book. The blue highlight stays for 100 ms before the
            // activity opens the book, and the isActive check skips that step if the fragment was
            // paused in the meantime.
            if (book != null) {
                tintImage(tocButton, AppResources.Color2.blue_v6);
                setTextColorFromRes(tocText, AppResources.Color2.blue_v6);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isActive) {
                            ((MainActivity) getActivity()).playAudioBook(book);
                            tintImage(tocButton, AppResources.Color2.gray_v6);
                            setTextColorFromRes(tocText, AppResources.Color2.gray_v6);
                        }
                    }
                }, 100);
            }
        } else if (id == AppResources.Ids.morespeede) {
            // Paints the button from the engine's real speed before the menu opens. The menu's
            // dismiss listener repaints it again after a choice.
            if (getSpeedIndex() == 0) {
                tintImage(speedButton, AppResources.Color2.gray_v6);
                setTextColorFromRes(speedText, AppResources.Color2.gray_v6);
            } else {
                tintImage(speedButton, AppResources.Color2.blue_v6);
                setTextColorFromRes(speedText, AppResources.Color2.blue_v6);
            }

            showSpeedMenu(view);
        } else if (id == AppResources.Ids.sleeptime) {
            // Sleep timers are refused for sample tracks, with a short toast.
            if (isTrackAvailable(track) && track.isSample() && isActive) {
                Toast.makeText(getActivity(), getString(AppResources.Strings.useSampleBook), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    showSleepTimeMenu(view);
                } catch (NullPointerException e) {
                    throw new IllegalStateException("", e);
                }
            }
        } else if (id == AppResources.Ids.txt_countdown) {
            // Asks the user to confirm cancelling the sleep timer. The positive button clears
            // end-of-chapter mode, stops BroadcastService if it is running, and shows the sleep
            // button again.
            final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), true,
                    "",
                    getResources().getString(AppResources.Strings.cancel_sleep_time),
                    getString(AppResources.Strings.no),
                    AppResources.Color2.red_v6,
                    getString(AppResources.Strings.ok),
                    AppResources.Color2.green_v6);
            dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                @Override
                public void onOneClick() {
                    dialog.close();
                }

                @Override
                public void onTwoClick() {
                    if (PlayerEngine.autoAdvance)
                        PlayerEngine.autoAdvance = false;
                    if (isServiceRunning(BroadcastService.class))
                        getActivity().stopService(new Intent(getActivity(), BroadcastService.class));
                    countdownLayout.setVisibility(View.GONE);
                    sleepTimeContainer.setVisibility(View.VISIBLE);
                    dialog.close();
                }
            };
            dialog.open();
        } else if (id == AppResources.Ids.buySampleBook) {
            // Reads the stored book to decide whether buying applies. Only a book that is neither
            // bought nor free is added to the basket, and any exception from that call is printed
            // and swallowed.
            BookDatabase bookDatabase = new BookDatabase(getActivity());
            HoldBook mBook = bookDatabase.getBook(track.getBookId());
            if (isTrackAvailable(track) && mBook != null && !(mBook.bought || mBook.free)) {
                try {
                    BookOverview.addToBasket(getActivity(), track.getBookId(), isActive);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (id == AppResources.Ids.closeAudioPlayerQuick) {
            // Closing is requested by broadcasting this action rather than by acting on the panel
            // here.
            getActivity().sendBroadcast(new Intent("musicplayer.close.fidibo"));
        } else if (id == AppResources.Ids.center_img) {
            // Opens the overview for the track's book and collapses the panel so the overview is
            // in view.
            if (isTrackAvailable(track)) {
                ConfigClass.showFragment(getActivity(), BookOverview.newInstanceFromId(track.getBookId(), false));
                if (((MainActivity) getActivity()).slidingLayout != null)
                    ((MainActivity) getActivity()).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }

        } else if (id == AppResources.Ids.drivingMode) {
            showDrivingMode();
        } else if (id == AppResources.Ids.closeDrivingMode) {
            // Leaving driving mode returns the switcher to its previous child and swaps the close
            // button back for minimize.
            bottomViewSwitcher.showPrevious();
            minimizeButton.setVisibility(View.VISIBLE);
            closeDrivingModeButton.setVisibility(View.GONE);
        } else if (id == AppResources.Ids.btn_next15 || id == AppResources.Ids.player_next_smallplayer) {
            // The next15 button and the small player's next arrow both call fastForward, and the
            // matching previous buttons call rewind. The small arrows therefore do not change
            // chapters.
            PlayerEngine.getInstance().fastForward();
        } else if (id == AppResources.Ids.btn_pre15
                || id == AppResources.Ids.drivingMode_btn_pre15
                || id == AppResources.Ids.player_previous_smallplayer) {
            PlayerEngine.getInstance().rewind();
        }
    }

    /**
     * Tints the driving-mode button, then after 100 ms moves the bottom switcher to its next child
     * and resets the tint. Both steps are skipped if the fragment was paused in the meantime.
     */
    private void showDrivingMode() {
        tintImage(drivingModeButton, AppResources.Color2.blue_v6);
        setTextColorFromRes(drivingModeText, AppResources.Color2.blue_v6);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive) {
                    bottomViewSwitcher.showNext();
                    minimizeButton.setVisibility(View.INVISIBLE);
                    closeDrivingModeButton.setVisibility(View.VISIBLE);

                    tintImage(drivingModeButton, AppResources.Color2.gray_v6);
                    setTextColorFromRes(drivingModeText, AppResources.Color2.gray_v6);
                }
            }
        }, 100);
    }

    /**
     * With true, shows the spinner and disables playback controls, but only while there is no
     * current track or the track's file is not yet on disk; with a local file it does nothing.
     * With false, it clears the AllSongsAdapter playing marker, hides the spinner and re-enables
     * the controls. The false path re-enables chapter skipping only for a non-null, non-sample track.
     */
    private void setLoadingState(boolean b) {
        if (b) {
            if (!isTrackAvailable(track) || !PlaybackQueue.fileExists(track.getBookId(), track.getPartId())) {
                // Runs the false branch first to reset everything, then overrides visibility and
                // enabled flags. As a side effect it clears the AllSongsAdapter markers, which
                // callers set again afterwards.
                setLoadingState(false);

                loadingContainer.setVisibility(View.VISIBLE);
                progressContainer.setVisibility(View.INVISIBLE);
                playPauseButton.setEnabled(false);
                nextFifteenButton.setEnabled(false);
                previousFifteenButton.setEnabled(false);

                backwardButton.setEnabled(false);
                forwardButton.setEnabled(false);

                drivingPlayPauseButton.setEnabled(false);
                drivingPreviousFifteenButton.setEnabled(false);
            }

        } else {
            AllSongsAdapter.currentPlayingId = "";
            AllSongsAdapter.isPlayingFromList = false;

            loadingContainer.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);

            playPauseButton.setEnabled(true);
            nextFifteenButton.setEnabled(true);
            previousFifteenButton.setEnabled(true);

            drivingPlayPauseButton.setEnabled(true);
            drivingPreviousFifteenButton.setEnabled(true);

            if (track != null && !track.isSample()) {
                backwardButton.setEnabled(true);
                forwardButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration starts here rather than in onCreateView, so onPause mirrors it exactly.
        setActive(true);
    }

    /**
     * Ignores its argument and asks the engine for the current track. A non-null track replaces
     * this.track and yields true, so every call, including those from onPlayerEvent, can change
     * which track the fragment holds.
     */
    private boolean isTrackAvailable(BookItem track) {
        BookItem currentTrack = PlayerEngine.getInstance().getCurrentTrack();
        if (currentTrack != null) {
            this.track = currentTrack;
            return true;
        } else
            return false;
    }

    /**
     * Receives countdown ticks only while registered by setActive.
     */
    private BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateCountdown(intent);
        }
    };

    /**
     * Receives the countdown-finished broadcast and pauses playback through onCountdownFinished.
     */
    private BroadcastReceiver countdownFinishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCountdownFinished();
        }
    };

    /**
     * Ignores intents with no extras; a missing countdown extra reads as 0. Minutes and leftover
     * seconds are shown unpadded: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so the text
     * is " 2 : 5 " before digit conversion.
     */
    private void updateCountdown(Intent intent) {
        if (intent.getExtras() != null) {
            long millisUntilFinished = intent.getLongExtra("countdown", 0);
            countdownLayout.setVisibility(View.VISIBLE);
            sleepTimeContainer.setVisibility(View.GONE);

            countdownText.setText(
                    PersianDigits.toPersianDigits(
                            String.format(" %s", String.format("%d : %d ",
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))))
                    )
            );

        }
    }

    /**
     * Pauses this.track, resets all three play/pause views and brings back the sleep button in
     * place of the countdown.
     */
    private void onCountdownFinished() {
        PlayerEngine.getInstance().pause(track);
        bottomPlayPauseView.showPaused();
        playPauseButton.showPaused();
        drivingPlayPauseButton.showPaused();

        sleepTimeContainer.setVisibility(View.VISIBLE);
        countdownLayout.setVisibility(View.GONE);
    }

    /**
     * Compares fully qualified class names against the running-services list. The
     * Integer.MAX_VALUE limit asks for every entry.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume. The receivers unregistered here must have been registered by that
        // call.
        setActive(false);
    }

    /**
     * The mini player shown while the panel is collapsed and the toolbar shown while it is
     * expanded; both are public and bound in bindViews.
     */
    public LinearLayout halfTopPlayer;
    public RelativeLayout toolbarLayout;

    /**
     * With the background view present, it blurs the bitmap into it over 500 ms with a translucent
     * white overlay, sets the centre image and, only while active, plays the zoom_out animation
     * whose end reveals imageArea. Without the background view it only reveals imageArea.
     */
    private SimpleTarget<Bitmap> coverImageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
            if (albumBackground != null) {
                Blurry.with(App.applicationContext)
                        .radius(3)
                        .sampling(6)
                        .color(Color.argb(100, 255, 255, 255))
                        .async()
                        .animate(500)
                        .from(resource)
                        .into(albumBackground);

                if (centerImage != null) {
                    centerImage.setImageBitmap(resource);

                    if (isActive) {
                        try {
                            Animation anim = AnimationUtils.loadAnimation(getActivity(), AppResources.Anims.zoom_out);
                            anim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    imageArea.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });

                            centerImage.startAnimation(anim);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else
                imageArea.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Resolves the colour through the application context rather than getActivity(), so it needs
     * no attached activity.
     */
    private void tintImage(ImageView imageView, int colorRes) {
        imageView.setColorFilter(App.applicationContext.getResources().getColor(colorRes));
    }

    /**
     * Same colour lookup as tintImage, applied to a text view's text colour.
     */
    private void setTextColorFromRes(TextView textView, int colorRes) {
        textView.setTextColor(App.applicationContext.getResources().getColor(colorRes));
    }

    /**
     * Shows the sleep choices anchored to the tapped view, with no item preselected (position -1).
     * A choice goes to applySleepOption and closes the popup. The width comes from a dimension
     * resource.
     */
    public void showSleepTimeMenu(View v) {
        String[] items = getResources().getStringArray(AppResources.StringArrays.sleep_item);
        final ListPopupWindow popup = new ListPopupWindow(getActivity());
        final MenuListAdapter adapter = new MenuListAdapter(getActivity(), items, AppResources.Layouts.adapter_list_sorting);

        popup.setAdapter(adapter);
        popup.setAnchorView(v);
        popup.setModal(true);

        adapter.setSelectedPosition(-1);

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                applySleepOption(position);
                popup.dismiss();
            }
        });

        popup.setWidth(
                (int) getActivity()
                        .getResources()
                        .getDimension(AppResources.Dimens.widthOfOverFlow2)
        );

        popup.show();
    }

    /**
     * Returns the sleep controls to their idle look.
     */
    private void resetSleepTimeUi() {
        tintImage(sleepTimeButton, AppResources.Color2.gray_v6);
        countdownLayout.setVisibility(View.GONE);
        sleepTimeContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Marks end-of-chapter sleep mode by showing a fixed label in the countdown area in place of
     * the sleep button. bindViews, applySleepOption and every progress event call it while
     * PlayerEngine.autoAdvance is set.
     */
    private void showEndOfChapter() {
        countdownLayout.setVisibility(View.VISIBLE);
        countdownText.setText("پایان فصل");
        sleepTimeContainer.setVisibility(View.GONE);
    }

    /**
     * Positions 0, 1 and 2 set 15-, 30- and 60-minute timers in milliseconds (15 * 60 * 1000 =
     * 900000); position 3 switches to end-of-chapter mode instead. Every position except 3 starts
     * BroadcastService with the stored duration as the sleepTime extra.
     */
    private void applySleepOption(int option) {
        switch (option) {
            case 0:
                sleepTimerEnabled = true;
                sleepTimerDuration = 15 * 60 * 1000;
                break;

            case 1:
                sleepTimerEnabled = true;
                sleepTimerDuration = 30 * 60 * 1000;
                break;

            case 2:
                sleepTimerEnabled = true;
                sleepTimerDuration = 60 * 60 * 1000;
                break;

            case 3:
                PlayerEngine.autoAdvance = true;
                showEndOfChapter();
                break;
        }

        if (option != 3) {
            Intent intent = new Intent(getActivity(), BroadcastService.class);
            intent.putExtra("sleepTime", sleepTimerDuration);
            getActivity().startService(intent);
        }
    }

    /**
     * Opens the speed list with the current speedIndex highlighted. The dismiss listener recolours
     * the button from the engine's actual speed, so a change that threw still shows the real
     * state.
     */
    public void showSpeedMenu(View v) {
        String[] items = getResources().getStringArray(AppResources.StringArrays.speed_item);
        final ListPopupWindow popup = new ListPopupWindow(getActivity());
        final MenuListAdapter adapter = new MenuListAdapter(getActivity(), items, AppResources.Layouts.adapter_list_sorting);

        popup.setAdapter(adapter);
        popup.setAnchorView(v);
        popup.setModal(true);

        adapter.setSelectedPosition(speedIndex);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (getSpeedIndex() == 0) {
                    tintImage(speedButton, AppResources.Color2.gray_v6);
                    setTextColorFromRes(speedText, AppResources.Color2.gray_v6);
                } else {
                    tintImage(speedButton, AppResources.Color2.blue_v6);
                    setTextColorFromRes(speedText, AppResources.Color2.blue_v6);
                }
            }
        });

        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                speedIndex = position;
                // Any position other than 0 counts as a changed speed. The speed is applied to the
                // engine first and then saved per book. If applying throws, nothing is
                // saved and only the stack trace is printed.
                speedChanged = speedIndex > 0;

                try {
                    PlayerEngine.getInstance().setPlaybackSpeed(PlayerEngine.getInstance().getCurrentTrack(), position);
                    ConfigClass.saveSpeed(getActivity(), track.getBookId(), position);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                popup.dismiss();
            }
        });

        popup.setWidth(
                (int) getActivity()
                        .getResources()
                        .getDimension(AppResources.Dimens.widthOfOverFlow2)
        );

        popup.show();
    }

    /**
     * Reads the engine's MediaPlayer speed back into a menu index: 1.2 gives 1 and 1.4 gives 2.
     * Speed 1.0, any other speed, API below 23, a missing player, or an exception from
     * getPlaybackParams all give 0. Matching uses exact float equality.
     */
    private int getSpeedIndex() {
        int speedIndex = 0;

        if (Build.VERSION.SDK_INT >= 23 && PlayerEngine.getInstance().mediaPlayer != null) {
            try {
                float speed = PlayerEngine.getInstance().mediaPlayer.getPlaybackParams().getSpeed();

                if (speed != 1f) {
                    if (speed == 1.2f)
                        speedIndex = 1;
                    else if (speed == 1.4f)
                        speedIndex = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return speedIndex;
    }

    /**
     * The anonymous Runnable is invoked directly, not posted, so the body runs synchronously on
     * the caller's thread. Any progress update also ends the loading state.
     */
    private void updateProgress(final BookItem track) {
        new Runnable() {
            @Override
            public void run() {
                if (track == null || progressSeekBar == null) {
                    return;
                }

                setLoadingState(false);
                // BookItem progress is a fraction of the track, scaled to the 0..maxProgress range of
                // both seek bars; e.g. 0.25 becomes 250.
                int prog = (int) (track.getProgress() * AudioPlayerFragment.maxProgress);
                progressSeekBar.setProgress(prog);
                audioSeekBar.setProgress(prog);

                // Shows played time as minutes plus zero-padded seconds, so 125 seconds becomes
                // 2:05. The same text fills both the normal and the driving-mode time labels.
                String remainingTime = String.format("%d:%02d", (track.getPlayedSeconds()) / 60, (track.getPlayedSeconds()) % 60);

                currentTimeText.setText(PersianDigits.toPersianDigits(remainingTime));
                remainTimeText.setText(PersianDigits.toPersianDigits(remainingTime));
            }
        }.run();
    }

    /**
     * Buffer percent 0..100 is multiplied by 10 to fit the 0..1000 seek scale, so 40 percent
     * becomes 400. Like updateProgress, it runs at once on the caller's thread.
     */
    private void updateSecondaryProgress(final BookItem track) {
        new Runnable() {
            @Override
            public void run() {
                if (track != null)
                    progressSeekBar.setSecondaryProgress(track.getBufferPercent() * 10);
            }
        }.run();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Track changes are not handled here. Loading and prepared events repaint the track instead.
     */
    @Override
    public void onTrackChanged(BookItem track) {

    }

    /**
     * Handles an event only while the engine has a current track; that check also copies the track
     * into this.track. Progress and seek move the bars, buffering moves the secondary bar, loading
     * shows the spinner, prepared ends loading and shows the total time, and any other code only
     * repaints play/pause.
     */
    @Override
    public void onPlayerEvent(int eventCode, BookItem eventTrack) {
        if (isTrackAvailable(eventTrack)) {
            if (eventCode == PlaybackNotifier.EVENT_PROGRESS_UPDATED) {
                if (PlayerEngine.autoAdvance)
                    showEndOfChapter();
                updateProgress(eventTrack);
            } else if (eventCode == PlaybackNotifier.EVENT_LOADING) {
                // The markers are set after setLoadingState(true), which clears them through its
                // false branch.
                setLoadingState(true);
                updatePlayState(eventTrack);
                AllSongsAdapter.currentPlayingId = eventTrack.getUniquePartId();
                AllSongsAdapter.isPlayingFromList = true;
            } else if (eventCode == PlaybackNotifier.EVENT_SEEK) {
                updateProgress(eventTrack);
            } else if (eventCode == PlaybackNotifier.EVENT_BUFFERING) {
                updateSecondaryProgress(eventTrack);
            } else if (eventCode == PlaybackNotifier.EVENT_PREPARED) {
                setLoadingState(false);
                updatePlayState(eventTrack);
                // MediaPlayer reports milliseconds: 3725000 gives 3725 seconds, shown as 62:05. A
                // zero duration or a missing player shows -:--.
                int totalDurationInSecond = 0;
                if (PlayerEngine.getInstance().mediaPlayer != null)
                    totalDurationInSecond = PlayerEngine.getInstance().mediaPlayer.getDuration() / 1000;
                String totalTime = totalDurationInSecond != 0
                        ? String.format("%d:%02d", (totalDurationInSecond) / 60, (totalDurationInSecond) % 60)
                        : "-:--";
                totalTimeText.setText(PersianDigits.toPersianDigits(totalTime));

                // Reads this.track, just refreshed by isTrackAvailable, rather than eventTrack.
                if (track.isSample())
                    showSampleMode();
                else
                    showFullMode();
            } else {
                updatePlayState(eventTrack);

                // A started event ends loading and clears the list's loading marker.
                if (eventCode == PlaybackNotifier.EVENT_PLAYBACK_STARTED) {
                    setLoadingState(false);
                    AllSongsAdapter.currentPlayingId = "";
                    AllSongsAdapter.isPlayingFromList = false;
                }
            }
        }
    }

    /**
     * Sets all three play/pause views from the engine's paused flag, not from the event, then
     * refreshes the titles.
     */
    private void updatePlayState(BookItem eventTrack) {
        if (eventTrack != null) {
            if (PlayerEngine.getInstance().isPaused()) {
                bottomPlayPauseView.showPaused();
                playPauseButton.showPaused();
                drivingPlayPauseButton.showPaused();
            } else {
                bottomPlayPauseView.showPlaying();
                playPauseButton.showPlaying();
                drivingPlayPauseButton.showPlaying();
            }

            updateTrackInfo(eventTrack);
        }
    }

    /**
     * Always refreshes the title and book name. The total time is updated only for non-sample
     * tracks with a non-empty duration string read as whole seconds, so 3725 shows as 62:05 and 0
     * shows -:--. The string must parse as a long, or Long.valueOf throws NumberFormatException.
     */
    public void updateTrackInfo(BookItem eventTrack) {
        if (eventTrack != null) {
            playingSongName.setText(PersianDigits.toPersianDigits(eventTrack.getTitle()));
            headTitleText.setText(eventTrack.getBookName());

            if (totalTimeText != null && !eventTrack.isSample() && !eventTrack.getDuration().isEmpty() && !eventTrack.getDuration().equals("")) {
                long secondDur = Long.valueOf(eventTrack.getDuration());

                String totalTime = secondDur != 0
                        ? String.format("%d:%02d", (secondDur) / 60, (secondDur) % 60)
                        : "-:--";
                totalTimeText.setText(PersianDigits.toPersianDigits(totalTime));
            }

            trackNameText.setText(PersianDigits.toPersianDigits(eventTrack.getTitle()));
        }
    }

}
