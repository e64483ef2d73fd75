/*
 * Shows the track list for one book inside MainActivity's sliding player panel. It has a header
 * with book name, cover, author, narrator and current track title, and a child fragment that holds
 * the list. It loads the book's files into PlaybackQueue when its view is created and listens to
 * PlaybackNotifier while resumed to keep the track title current. The panel's slide callbacks
 * drive MainActivity's bars and player visibility. The isActive flag, cleared on pause and
 * destroy, stops posted transactions and panel callbacks from acting once the fragment is no
 * longer in front.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteTec.fragments.ChildFragmentPlayList;
import com.briteTec.fragments.FragmentMainAudioBook;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;
import com.fidibo.majd.white.R;
import com.squareup.picasso.Picasso;

public class PlayListFragment extends Fragment implements PlaybackNotifier.PlayerEventListener {
    private final String[] tabTitles = new String[]{"بوکمارک", "فهرست"};
    public String bookId = "";
    String bookName = "";
    String imageUrl = "";
    TextView trackNameView;
    TextView writerView;
    TextView narratorView;
    ImageView bookImageView;
    RelativeLayout tocHeader;
    HoldBook book = null;
    /**
     * True from creation and after onResume, false after onPause or onDestroy. The posted child
     * transaction and every panel callback check it.
     */
    boolean isActive = true;
    BookItem currentPart = null;

    /**
     * Copies the book's fields straight onto the new instance instead of into an arguments bundle.
     * So an instance the system recreates by itself starts with empty bookId, bookName and
     * imageUrl, and a null book.
     */
    public static PlayListFragment newInstance(HoldBook book) {
        PlayListFragment playListFragment = new PlayListFragment();
        playListFragment.bookId = book.bookId;
        playListFragment.bookName = book.bookTitle;
        playListFragment.imageUrl = book.bookImage;
        playListFragment.book = book;
        return playListFragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds one fixed key/value pair to the saved state ahead of the superclass's own entries.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY","WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    @Override
    public void onDestroyView() {
        // The panel listener is set in onCreateView, so it is cleared together with the view.
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).slidingLayout != null) {
            ((MainActivity) getActivity()).slidingLayout.setPanelSlideListener(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Player listeners exist only between onResume and onPause, so title updates arrive only
        // while the fragment is in front.
        setPlayerListeners(false);
        isActive = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        setPlayerListeners(true);
        isActive = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_parent_play_list, null);

        // The book's files are loaded into PlaybackQueue, using the application context, before
        // the header and child list are built.
        PlaybackQueue.loadFiles(App.applicationContext, this.bookId);
        setupViews(parentView);

        return parentView;
    }

    /**
     * Replaces the child list container with f on a later turn of the calling thread's message
     * loop. isActive is read when the runnable runs, not when it is posted, so a pause in between
     * drops the change. commitAllowingStateLoss lets the commit go through even after state has
     * been saved, and any other exception is printed.
     */
    public void showChildFragment(final Fragment f) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isActive) {
                        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                        transaction.replace(R.id.frameChildPlayList, f);

                        transaction.commitAllowingStateLoss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    private void setupViews(View parentView) {

        // The back arrow and the list header both lead to onBackClicked.
        ImageView back = (ImageView) parentView.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });

        TextView bookNameView = (TextView) parentView.findViewById(R.id.book_name);
        bookNameView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        bookNameView.setText(bookName);

        trackNameView = (TextView) parentView.findViewById(R.id.header_trackname);
        writerView = (TextView) parentView.findViewById(R.id.header_writer);
        narratorView = (TextView) parentView.findViewById(R.id.header_narrator);
        tocHeader = (RelativeLayout) parentView.findViewById(R.id.toc_header);
        tocHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked();
            }
        });

        trackNameView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        writerView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        narratorView.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        bookImageView = (ImageView) parentView.findViewById(R.id.bookImg);

        // The track title is shown only when the engine's current track belongs to this book.
        // Otherwise it starts blank until a player event for this book arrives.
        if (PlayerEngine.getInstance().getCurrentTrack() != null && bookId.equals(PlayerEngine.getInstance().getCurrentTrack().getBookId())) {
            trackNameView.setText(PlayerEngine.getInstance().getCurrentTrack().getTitle());
        } else {
            trackNameView.setText("");
        }

        // Cover, author and narrator come only from the HoldBook given to newInstance. The cover
        // URL is the CDN base joined with the book's image path, and a placeholder shows while it
        // loads.
        if (book != null) {
            getActivity().supportPostponeEnterTransition();
            Picasso.get()
                    .load(ConfigClass.cdnBaseUrl + book.bookImage)
                    .placeholder(R.drawable.placeholder)
                    .into(bookImageView);

            writerView.setText(book.author);
            narratorView.setText(book.narrator);
        }
        // The child list arrives through the posted transaction. The panel listener is replaced
        // each time the view is created, and this cast assumes the host is MainActivity.
        showChildFragment(ChildFragmentPlayList.newInstance(getActivity(), bookId, false));
        ((MainActivity) getActivity()).slidingLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (isActive) {
                    // Offsets strictly between 0 and 1 are forwarded to move MainActivity's bars.
                    // The end positions are handled by the expanded and collapsed callbacks, with
                    // expansion passing a full offset of 1.
                    if (slideOffset > 0 && slideOffset < 1) {
                        if (!((slideOffset > 0) && slideOffset < 1)) return;
                        ((MainActivity) getActivity()).translateBarsByOffset(slideOffset);
                    }
                }
            }

            @Override
            public void onPanelExpanded(View panel) {
                if (isActive) {
                    ((MainActivity) getActivity()).translateBarsByOffset(1);
                }

            }

            @Override
            public void onPanelCollapsed(View panel) {
                // On collapse, a player that still has a MediaPlayer is shown in its collapsed
                // form; with no MediaPlayer the player bar is hidden entirely.
                if (isActive) {
                    if (PlayerEngine.getInstance().mediaPlayer != null)
                        ((MainActivity) getActivity()).setAudioPlayerExpanded(false);
                    else {
                        ((MainActivity) getActivity()).hideAudioPlayer();
                    }
                }
            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });

    }

    /**
     * Acts only while the panel is fully expanded. It opens the player screen for the current
     * track when three things hold: the main audio-book screen is in its listPlay state, the
     * fragment in its container lists the book now playing, and the engine is playing. Otherwise
     * it collapses the panel. For example, with book 7 in the container, a playing track of book 7
     * opens the player, but a paused one collapses the panel.
     */
    private void onBackClicked() {
        if (((MainActivity) getActivity()).slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            PlayListFragment listAudioBookFragment = null;
            if (FragmentMainAudioBook.currentFragmentState == FragmentMainAudioBook.FragmentState.listPlay) {
                listAudioBookFragment =
                        (PlayListFragment) this.getActivity().getSupportFragmentManager().findFragmentById(R.id.mainFragmentAudioBook);
            }

            if (PlayerEngine.getInstance().isPlaying() && FragmentMainAudioBook.currentFragmentState == FragmentMainAudioBook.FragmentState.listPlay
                    && listAudioBookFragment != null && PlayerEngine.getInstance().getCurrentTrack().getBookId().equals(listAudioBookFragment.bookId)) {
                FragmentMainAudioBook.showFragment(getActivity(),
                        AudioPlayerFragment.newInstanceForTrack
                                (PlayerEngine.getInstance().getCurrentTrack()), true);
            } else if (((MainActivity) getActivity()).slidingLayout != null) {
                ((MainActivity) getActivity()).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }

        }
    }

    /**
     * Registers or unregisters this fragment for the same three event types, so each add in
     * onResume is matched by a remove in onPause.
     */
    private void setPlayerListeners(boolean set) {
        if (set) {
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_PAUSE);
            PlaybackNotifier.getInstance().addListener(this, PlaybackNotifier.EVENT_TRACK_END);
        } else {
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PLAYBACK_STARTED);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_PAUSE);
            PlaybackNotifier.getInstance().removeListener(this, PlaybackNotifier.EVENT_TRACK_END);
        }
    }

    @Override
    public void onPlayerEvent(int eventType, BookItem trackInfo) {
        // Events with no track, or for a track of another book, leave the header alone. For this
        // book, EVENT_PLAYBACK_STARTED and EVENT_PAUSE write the track's title into the header,
        // while EVENT_TRACK_END changes nothing.
        if (trackInfo == null)
            return;

        if (trackInfo.getBookId().equals(bookId)) {
            switch (eventType) {
                case PlaybackNotifier.EVENT_TRACK_END: {
                    if (PlayerEngine.autoAdvance) {
                    }
                    break;
                }
                default:
                    trackNameView.setText(trackInfo.getTitle());
            }
        }
    }

    @Override
    public void onTrackChanged(BookItem trackInfo) {

    }
}
