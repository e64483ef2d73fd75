/*
 * Hosts the audio-book area inside the main activity's sliding panel. It swaps a player view and a
 * play-list view in one container and records which one is shown in the static
 * currentFragmentState. openBook reads the shared PlayerEngine state to decide whether to resume,
 * switch or start a book, and which view to show; showFragment does the swap and then expands or
 * collapses the panel after a short delay. When a session is cached and the book is not marked
 * synced, fetchBookStatus posts a status request. Its reply may lead showStatusAlert to offer
 * continuing from a part and position reported by the server.
 */
package com.briteTec.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.App;
import unnamed.ApiRequest;
import unnamed.AppResources.Color2;
import unnamed.AppResources.Ids;
import unnamed.AppResources.Layouts;
import unnamed.AppResources.Strings;
import unnamed.AudioPlayerFragment;
import unnamed.TwoButtonDialog;
import unnamed.CoreBookPlayDao;
import unnamed.PlayListFragment;
import unnamed.PlayerEngine;
import unnamed.PlaybackNotifier;
import unnamed.PlaybackQueue;
import unnamed.RequestParams;
import unnamed.RequestCallback;
import unnamed.BookItem;

public class FragmentMainAudioBook extends Fragment {
    /**
     * Starts false, so a status reply that arrives before the first onResume shows no dialog.
     */
    boolean isResumed = false;

    /**
     * Records which view showFragment last placed in the container. It stays none until the first
     * swap and only changes for player or list fragments.
     */
    public enum FragmentState {
        player,
        listPlay,
        none
    }

    public static String notifyListKey = "notify_list";

    /**
     * Looks up the queue's track for a book id through PlaybackQueue, using the host activity. It
     * needs the fragment to be attached, because getActivity() returns null otherwise.
     */
    private BookItem loadTrack(String bookId) {
        FragmentActivity activity = getActivity();
        return PlaybackQueue.getTrackById(activity, bookId);
    }

    /**
     * Chooses one of four paths. The first applies when the player is on screen and shows the same
     * book: it expands the panel and starts playback if paused, otherwise it opens the list. The
     * second applies when the same book is playing but another view is on screen: it reopens the
     * player. The third applies to any other non-empty book id: it starts that book, or asks first
     * if a different book is playing. The fourth applies to an empty book id: it opens the list.
     * loadTrack must return a non-null BookItem, because every branch reads it unchecked.
     */
    public void openBook(final HoldBook book) {
        final BookItem track = loadTrack(book.bookId);
        // Playing state and current track are read once, up front. The delayed runnable in the
        // first branch uses this captured value, not a fresh read taken 120 ms later.
        final boolean playing = PlayerEngine.getInstance().isPlaying();
        final BookItem currentTrack = PlayerEngine.getInstance().getCurrentTrack();
        if (currentTrack != null
                && currentFragmentState == FragmentState.player
                && !track.getBookId().isEmpty()
                && track.getBookId().equals(currentTrack.getBookId())) {
            // Uses the same 120 ms delay that showFragment uses before setting the panel state.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) getActivity()).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                    // When paused, progress for this book and part is computed before play starts,
                    // in the same order as the third branch.
                    if (!playing) {
                    PlayerEngine.getInstance().computeProgress(App.applicationContext, track.getBookId(), track.getPartId());
                    PlayerEngine.getInstance().play(track, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
                    } else {
                        // When the shown book is already playing, opening it again shows its list
                        // instead of restarting it.
                        showBookList(book);
                    }
                }
            }, 120);
        } else if (currentTrack != null && playing && currentFragmentState != FragmentState.player && !track.getBookId().isEmpty() && track.getBookId().equals(currentTrack.getBookId())) {
            // Same book is playing while another view is shown: playback is left untouched, and
            // only the player view is put back and expanded.
            showFragment(getActivity(), AudioPlayerFragment.newInstanceForBook(book), true);
        } else if (!track.getBookId().isEmpty()) {
            // A confirmation is asked only when a different book is actively playing. For example,
            // if book A is paused and book B is opened, the else branch starts B at once with no
            // dialog.
            if (currentTrack != null && playing && !track.getBookId().equals(currentTrack.getBookId())) {
                showChangeTrackDialog(book, currentTrack);
            } else {
                PlayerEngine.getInstance().computeProgress(App.applicationContext, track.getBookId(), track.getPartId());
                PlayerEngine.getInstance().play(track, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
                showFragment(getActivity(), AudioPlayerFragment.newInstanceForBook(book), true);
            }
        } else {
            showBookList(book);
        }
        // Clears the flag that fetchBookStatus's reply sets to true. This runs on every path, even
        // while the change-track dialog is still open.
        MainActivity.suppressAudioPrompt = false;
        // fetchBookStatus calls HoldBook.setFlag for this book id, false before the request and
        // true after a parsed reply.
        if (ConfigClass.hasCachedSession(getActivity()) && book.synced == false) {
            fetchBookStatus(getActivity(), book.bookId);
        }
    }

    /**
     * Needs same_device and book_id in the status object; if either is missing, the JSONException
     * is logged and no dialog appears. A dialog opens only while the fragment is resumed. Another
     * device gets a two-button prompt whose second button jumps to the reported part and position.
     * The same device with a non-empty alert gets a one-button notice.
     */
    private void showStatusAlert(JSONObject BookStatus, final Context context) {
        try {
            boolean sameDevice = BookStatus.getBoolean("same_device");

            final String alert;
            // A null alert becomes an empty string, so a same-device status without an alert shows
            // nothing at all.
            if (BookStatus.isNull("alert")) {
                alert = "";
            } else {
                alert = BookStatus.getString("alert");
            }

            final String bookId = BookStatus.getString("book_id");
            // A missing or null last_index becomes "0". The value is appended to the book id to
            // form the unique part id, e.g. book "812" with index 3 gives "8123".
            final String lastIndex = String.valueOf(BookStatus.isNull("last_index") ? 0 : BookStatus.getInt("last_index"));
            // Position arrives as a string: null or empty gives 0. A non-numeric string throws
            // NumberFormatException, which the JSONException catch here does not catch.
            final int position = BookStatus.isNull("position") ? 0 : (BookStatus.getString("position").equals("") ? 0 : Integer.valueOf(BookStatus.getString("position")));


            // Case for a status from another device. The first button only closes the dialog; the
            // second applies the reported progress and plays.
            if (!sameDevice && isResumed) {
                final TwoButtonDialog dialog = new TwoButtonDialog(context, false, "", alert, "خیر", Color2.blue_v6, "بله", Color2.green_v6);
                dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void onOneClick() {
                        dialog.close();
                    }

                    @Override
                    public void onTwoClick() {
                        dialog.close();

                        // If no stored track has that unique part id, the dialog just closes and
                        // nothing else changes.
                        final BookItem track = CoreBookPlayDao.getInstance(context).getByUniquePartId(bookId + lastIndex);
                        if (track != null)   {
                            int pageCount = 0;
                            try {
                                // The track's duration string is parsed as an int. If parsing
                                // fails, the value stays 0, which skips every step below.
                                pageCount = Integer.parseInt(track.getDuration());
                            } catch (Exception e) {

                            }

                            if (pageCount != 0) {
                                // Integer arithmetic, truncated before widening to float. For
                                // example, position 100 and duration 300 give 10000/300 = 33, so
                                // progress is 0.33.
                                float percentProgress = position * 100 /pageCount;
                                track.setPlayedSeconds(position);
                                track.setProgress(percentProgress / 100f);
                                CoreBookPlayDao.getInstance(context).updateAudioProgress(track);

                                // All three branches call play and then computeProgress. They
                                // differ only in that the last one first clears
                                // PlaybackQueue.currentTrack.
                                if (PlayerEngine.getInstance().getCurrentTrack() == null) {
                                    PlayerEngine.getInstance().play(track, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
                                    PlayerEngine.getInstance().computeProgress(App.applicationContext, track.getBookId(), track.getPartId());
                                } else if (PlayerEngine.getInstance().getCurrentTrack() != null && !PlayerEngine.getInstance().getCurrentTrack().getBookId().equals(track.getBookId())){
                                    PlayerEngine.getInstance().play(track, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
                                    PlayerEngine.getInstance().computeProgress(App.applicationContext, track.getBookId(), track.getPartId());
                                } else {
                                    // Reached only when the engine's current track belongs to this
                                    // same book.
                                    PlaybackQueue.currentTrack = null;
                                    PlayerEngine.getInstance().play(track, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
                                    PlayerEngine.getInstance().computeProgress(App.applicationContext, track.getBookId(), track.getPartId());
                                }
                            }
                        }
                    }
                };
                dialog.open();
            }
            // Notice for a status from the same device. The second button has an empty label and a
            // no-op handler, so only the first one acts.
            if (sameDevice && !alert.equals("") && isResumed) {
                final TwoButtonDialog dialog = new TwoButtonDialog(context, false, "", alert, "باشه", Color2.green_v6, "", Color2.white);
                dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void onOneClick() {
                        dialog.close();
                    }

                    @Override
                    public void onTwoClick() {

                    }
                };
                dialog.open();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Static, so it is shared by every instance and outlives fragment recreation while the process
     * lives. Only showFragment assigns it.
     */
    public static FragmentState currentFragmentState = FragmentState.none;

    /**
     * Posts the session and book id to the user/book/{id}/stat/get endpoint with caching off. The
     * reply's output.result decides whether showStatusAlert runs. Errors are ignored, so the
     * book's flag stays at the false value set just before the post.
     */
    public void fetchBookStatus(final Context context, final String bookId) {
        try {
            RequestParams requestParams = new RequestParams();
            requestParams.put("session", ConfigClass.getSessionId(context))
                    .put("book_id", bookId);

            ApiRequest request = new ApiRequest(context
                    , String.format("user/book/%s/stat/get", bookId)
                    , "nokey"
                    , "nocache"
                    , false
            );
            request.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject jsonObject) {
                    try {
                        // output, BookStatus and result are all read before either flag changes.
                        // If any of them is missing, both the suppressAudioPrompt and
                        // HoldBook.setFlag updates are skipped.
                        JSONObject output = jsonObject.getJSONObject("output");
                        JSONObject BookStatus = output.getJSONObject("BookStatus");
                        boolean result = output.getBoolean("result");
                        // Set on every parsed reply, even when result is false. openBook sets it
                        // back to false.
                        MainActivity.suppressAudioPrompt = true;
                        HoldBook.setFlag(context, bookId, true);

                        if (result) {
                            showStatusAlert(BookStatus, context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                }
            };
            // Set to false before posting, so a failed request leaves the flag at false.
            HoldBook.setFlag(context, bookId, false);
            request.post(requestParams.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass the track that was already playing as newTrack. "No" shows the requested book's
     * list. "Yes" plays the requested book first, then updates, persists and removes the previous
     * track, and finally opens the player.
     */
    private void showChangeTrackDialog(final HoldBook book, final BookItem newTrack) {
        final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), true, getResources().getString(Strings.change_play_track), "", getResources().getString(Strings.no), Color2.gray_v6, getResources().getString(Strings.yes), Color2.green_v6);
        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onOneClick() {
                showBookList(book);
                dialog.close();
            }

            @Override
            public void onTwoClick() {
                // The requested book's track is looked up again at click time rather than captured
                // when the dialog opened.
                BookItem track = loadTrack(book.bookId);
                PlayerEngine.getInstance().play(track, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
                if (newTrack != null) {
                    PlayerEngine.getInstance().updateProgress(App.applicationContext, newTrack);
                    PlayerEngine.getInstance().persistProgress(getActivity(), newTrack);
                    PlayerEngine.getInstance().removeTrack(getActivity(), newTrack);
                }
                PlayerEngine.getInstance().computeProgress(App.applicationContext, track.getBookId(), track.getPartId());
                showFragment(getActivity(), AudioPlayerFragment.newInstanceForBook(book), true);

                dialog.close();
            }
        };
        dialog.open();
    }


    public static FragmentMainAudioBook newInstance() {
        FragmentMainAudioBook fragmentMainAudioBook = new FragmentMainAudioBook();
        return fragmentMainAudioBook;
    }


    /**
     * Static and callable from outside this fragment, but context must be a MainActivity because
     * of the casts. State and panel touch are set at once, and only for the player or list types.
     * The replace is posted to the calling thread's looper, and the panel state is set 120 ms
     * later, after that replace. new Handler() needs a looper thread, normally the main thread.
     */
    public static void showFragment(final Context context, final Fragment fragment, final boolean maximize) {
        if (fragment instanceof AudioPlayerFragment) {
            currentFragmentState = FragmentState.player;
            ((MainActivity) context).slidingLayout.setTouchEnabled(true);

        } else if (fragment instanceof PlayListFragment) {
            ((MainActivity) context).slidingLayout.setTouchEnabled(false);
            currentFragmentState = FragmentState.listPlay;
        }

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    FragmentActivity fragmentActivity = (FragmentActivity) context;
                    fragment.getClass().getSimpleName();
                    FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    fragmentTransaction.replace(Ids.mainFragmentAudioBook, fragment);
                    // Commits even after the activity has saved its state, so the swap may not
                    // survive a recreation.
                    fragmentTransaction.commitAllowingStateLoss();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // maximize picks expanded or collapsed; either way the change comes 120 ms after the
        // posted replace.
        if (maximize) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }, 120);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((MainActivity) context).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
            }, 120);
        }
    }


    /**
     * Opens the player without a book argument, unlike the player paths in openBook.
     */
    public void showPlayerPanel(boolean maximize) {
        showFragment(getActivity(), AudioPlayerFragment.newInstance(), maximize);
    }

    public void showBookList(HoldBook book) {
        showFragment(getActivity(), PlayListFragment.newInstance(book), true);
    }

    public FragmentMainAudioBook() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isResumed is true only between onResume and onPause. It gates both dialogs in
        // showStatusAlert.
        isResumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout params in the root's XML are not resolved
        // against the container.
        View view = inflater.inflate(Layouts.fragment_main_audio_book, null);
        return view;
    }

    // Workaround for Android bug 19917
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
