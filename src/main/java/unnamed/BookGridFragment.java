/*
 * Shows the user's books from the local BookDatabase in a grid, with a search field that filters
 * the adapter as the text changes. The factory methods put the book type and a flag into the
 * arguments, and onCreate reads them back. onCreateView builds the grid, the adapter and the
 * search wiring. onResume registers a download-finished receiver and a sync listener, and both
 * call reloadBooks. The adapter and its backing list are shared through a BookHolder, so showBooks
 * and notifyItemsChanged only work after onCreateView has run. isResumed gates clicks and reloads
 * to the span between onResume and onPause.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.AdapterForGridInLibrary;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.dorririx.DownloadService;
import com.model.HoldBook;

import java.util.ArrayList;

public class BookGridFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener {
    private Activity hostActivity;
    private FrameLayout container;
    public String searchPhrase = "";
    public BookHolder holder;
    /**
     * Only the first factory sets this, and it is not stored in the arguments. After the system
     * recreates the fragment, the field falls back to this empty default.
     */
    ArrayList<HoldBook> initialBooks = new ArrayList<>();
    private boolean isResumed;
    TextView libraryEmptyView;
    private TextView selectBookButton;
    ImageView searchButton;
    EditText searchInput;
    GridLayoutManager layoutManager;
    public ApiRequest bookLoader;
    public static int pageSize = 15;
    public static final String RESET_CACHE_KEY = "RESET_CACHE_KEY";
    private static final String ARG_BOOK_TYPE = "ARG_BOOK_TYPE";
    private static final String ARG_SHOW_INITIAL_BOOKS = "ARG_SHOW_INITIAL_BOOKS";
    public RecyclerView booksRecyclerView;
    public static String lastSearch = "";
    public AdapterForGridInLibrary.Type bookType;
    boolean showInitialBooks;


    /**
     * Builds a fragment that shows the given list when its view is created. Only the type and a
     * false flag go into the arguments, so they survive recreation; the list itself does not.
     */
    public static BookGridFragment newInstance(
            ArrayList<HoldBook> initialBooks,
            AdapterForGridInLibrary.Type type) {
        BookGridFragment bookGridFragment = new BookGridFragment();
        bookGridFragment.initialBooks = initialBooks;
        bookGridFragment.bookType = type;
        bookGridFragment.setArguments(argsFor(type, false));
        return bookGridFragment;
    }

    /**
     * Builds a fragment with no starting list. Because initialBooks is null, onCreateView shows
     * nothing and the grid waits for reloadBooks in onResume.
     */
    public static BookGridFragment newInstance(
            boolean showInitialBooks,
            AdapterForGridInLibrary.Type type) {
        BookGridFragment bookGridFragment = new BookGridFragment();
        bookGridFragment.initialBooks = null;
        bookGridFragment.showInitialBooks = showInitialBooks;
        bookGridFragment.bookType = type;
        bookGridFragment.setArguments(argsFor(type, showInitialBooks));
        return bookGridFragment;
    }

    /**
     * The enum type is stored with putSerializable, so onCreate has to read it back with
     * getSerializable and a cast.
     */
    private static Bundle argsFor(AdapterForGridInLibrary.Type type, boolean showInitialBooks) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_BOOK_TYPE, type);
        args.putBoolean(ARG_SHOW_INITIAL_BOOKS, showInitialBooks);
        return args;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Values from the arguments overwrite the fields that newInstance set. This is what
        // restores the type and flag after recreation; without arguments, the fields keep their
        // values.
        if (args != null && args.containsKey(ARG_BOOK_TYPE)) {
            bookType = (AdapterForGridInLibrary.Type) args.getSerializable(ARG_BOOK_TYPE);
            showInitialBooks = args.getBoolean(ARG_SHOW_INITIAL_BOOKS);
        }
    }

    /**
     * Relies on the host being a MainActivity, because of the casts. It also relies on
     * hostActivity already being set by onAttach, since the typefaces and the adapter take it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // show back bar
        ((MainActivity) getActivity()).showBackBar();

        View rootView =
                inflater.inflate(AppResources.Layouts.fragment_home, container, false);
        // A new holder is made each time the view is created. showBooks and notifyItemsChanged act
        // on the list and adapter it carries.
        holder = new BookHolder();

        // container
        this.container = (FrameLayout) rootView.findViewById(AppResources.Ids.frame);
        searchButton = (ImageView) rootView.findViewById(AppResources.Ids.searchActionBtn);
        libraryEmptyView = (TextView) rootView.findViewById(AppResources.Ids.libraryIsEmpty);
        libraryEmptyView.setTypeface(MainActivity.getTitleTypeface(hostActivity));

        // select a book button
        selectBookButton = (TextView) rootView.findViewById(AppResources.Ids.selectBookBtn);
        selectBookButton.setTypeface(MainActivity.getTitleTypeface(hostActivity));
        // ORs the underline flag into the current paint flags, so any flags already set are kept.
        selectBookButton.setPaintFlags(selectBookButton.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        selectBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while the fragment is not resumed. For the library and audio
                // types this opens the store. For the reading, read and downloaded types it shows
                // a new grid of all the user's books from the database and updates the main title
                // and page mode to match. Other types, such as favourites, do nothing.
                if (isResumed) {
                    if (bookType == AdapterForGridInLibrary.Type.allMyBooks
                            || bookType == AdapterForGridInLibrary.Type.allAudioBooks) {
                        ((MainActivity) hostActivity).openStore();
                    } else if (bookType == AdapterForGridInLibrary.Type.allReadingBooks
                            || bookType == AdapterForGridInLibrary.Type.allHasReadBooks
                            || bookType == AdapterForGridInLibrary.Type.allMyDownloadBooks) {
                        // getBooks(false) returns the full database list without clearing it.
                        ConfigClass.showFragment(
                                getActivity(), BookGridFragment.newInstance(
                                        getBooks(false),
                                        AdapterForGridInLibrary.Type.allMyBooks));
                        ((MainActivity) getActivity()).titleText.setText(
                                getString(AppResources.Strings.allMyBooks));
                        ((MainActivity) getActivity())
                                .currentPageMode = MainActivity.PageMode.allBooks;
                    }
                }
            }
        });

        // recycler view
        final int spanCount = ConfigClass.isTabletScreen(getActivity()) ?
                3 : 2;
        // Uses three columns on tablet screens and two otherwise. The same span count goes to the
        // spacing decoration so the gaps line up with the columns.
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        // Inflated with no parent, then added by hand to the frame container below.
        booksRecyclerView = (RecyclerView) inflater
                .inflate(AppResources.Layouts.layout_of_recycle_view_helper, null);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(
                spanCount, (int) getResources().getDimension(AppResources.Dimens.text_padding_in_ov),
                true,true);
        booksRecyclerView.addItemDecoration(itemDecoration);
        booksRecyclerView.setItemAnimator(new DefaultItemAnimator());
        booksRecyclerView.setLayoutManager(layoutManager);
        // adapter
        holder.books = new ArrayList<>();
        // The adapter is given holder.books. showBooks refills that same list and then notifies
        // the adapter.
        holder.adapter =
                new AdapterForGridInLibrary(hostActivity, holder.books, bookType);
        booksRecyclerView.setAdapter(holder.adapter);
        // add recycler view to the container
        this.container.addView(booksRecyclerView);

        // search
        searchInput = (EditText) rootView.findViewById(AppResources.Ids.search_phrase);
        // Picks a hint text for each type. A null type, or a type with no case here, keeps the
        // hint from the layout.
        if (bookType != null) {
            switch (bookType) {
                case allMyBooks:
                    searchInput.setHint("جستجو در همه کتاب\u200cهای من");
                    break;
                case allHasReadBooks:
                    searchInput.setHint("جستجو در خوانده شده");
                    break;
                case allReadingBooks:
                    searchInput.setHint("جستجو در کتاب\u200cهای در حال مطالعه");
                    break;
                case allMyDownloadBooks:
                    searchInput.setHint("جستجو در کتاب\u200cهای دانلود شده");
                    break;
                case allAudioBooks:
                    searchInput.setHint("جستجو در کتاب\u200cهای صوتی");
                    break;
                case allFavBooks:
                    searchInput.setHint("جستجو در بعدا می\u200cخوانم");
                    break;
            }
        }
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only a real Enter key event hides the keyboard and consumes the action. Editor
                // actions that arrive with a null event return false, so default handling goes
                // ahead.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imm = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    handled = true;
                }
                return handled;
            }
        });
        // The button only hides the keyboard; filtering has already happened as the text changed.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            }
        });
        searchInput.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change re-filters the adapter with the full current text.
                holder.adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {
            }
        });

        // Only a list passed to the first factory is shown here. With the second factory,
        // initialBooks is null and the grid waits for reloadBooks.
        if (!showInitialBooks && initialBooks != null) {
            showBooks(initialBooks);
        }

        return rootView;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so that onCreateView can use it for typefaces and the adapter.
        this.hostActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Registered here and unregistered in onPause, so each resume is paired with one pause.
        getActivity().registerReceiver(refreshReceiver,
                new IntentFilter(DownloadService.bookDownloadedAction));
        reloadBooks();
        ((MainActivity) getActivity()).syncResultListener = new MainActivity.SyncResultListener() {
            @Override
            public void onSyncSuccess() {
                reloadBooks();
            }

            @Override
            public void onSyncFailure() {
                reloadBooks();
            }
        };
    }

    /**
     * Reads the user's books from the local database. When shouldDownload is true the list is
     * cleared, so the caller gets an empty list. For the downloads type, reloadBooks passes true;
     * showBooks then keeps the current contents of holder.books.
     */
    public ArrayList<HoldBook> getBooks(boolean shouldDownload) {
        BookDatabase db = new BookDatabase(getActivity());
        ArrayList<HoldBook> books = db.getUserBooks();
        if (shouldDownload)
            books.clear();
        return books;
    }

    /**
     * Only allMyBooks and allMyDownloadBooks reload from the database. Every type re-sorts and
     * redraws while resumed.
     */
    private void reloadBooks() {
        if (isResumed) {
            if (bookType == AdapterForGridInLibrary.Type.allMyBooks
                    || bookType == AdapterForGridInLibrary.Type.allMyDownloadBooks)
                showBooks(getBooks(bookType == AdapterForGridInLibrary.Type.allMyDownloadBooks));
            notifyItemsChanged(0);
        }
    }

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only while the fragment is attached and isNetworkAvailable returns true for
            // the current resumed state.
            if (getActivity() != null
                    && MainActivity.isNetworkAvailable(getActivity(), isResumed)) {
                reloadBooks();
            }
        }
    };

    @Override
    public void onPause() {
        // Cleared first, so receiver or sync callbacks that arrive after this point skip the
        // reload.
        isResumed = false;
        getActivity().unregisterReceiver(refreshReceiver);
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        // Runs the adapter's syncBooks before the view goes away, then cancels any loader that is
        // still set.
        if (holder.adapter != null) {
            holder.adapter.syncBooks();
        }
        if (bookLoader != null)
            bookLoader.cancelLoading();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * A non-empty list replaces holder.books, and each book's extraText is set to its cover path.
     * An empty list leaves the old contents: showing 0 books after 5 keeps the 5 and hides the
     * empty view. The empty view and the select-book button appear only when holder.books ends up
     * empty.
     */
    public void showBooks(ArrayList<HoldBook> books) {
        if (books.size() > 0) {
            holder.books.clear();
            for (int i = 0; i < books.size(); i++) {
                HoldBook book = books.get(i);
                book.extraText = book.getCoverPath();
                holder.books.add(book);
            }
        }

        notifyItemsChanged(0);

        // warning view
        if (holder.books.size() == 0) {
            libraryEmptyView.setVisibility(View.VISIBLE);
            selectBookButton.setVisibility(View.VISIBLE);
        } else {
            libraryEmptyView.setVisibility(View.GONE);
            selectBookButton.setVisibility(View.GONE);
        }

        // container visibility
        if (!container.isShown())
            container.setVisibility(View.VISIBLE);
    }

    /**
     * Only index 0 does anything: it sorts through the adapter, then sends a full data-set notify.
     * Any other index is ignored.
     */
    public void notifyItemsChanged(int index) {
        switch (index) {
            case 0 :
                holder.adapter.sortBooks();
                holder.adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Carries the list and adapter built in onCreateView so the other methods can reach them.
     */
    public class BookHolder {
        public ArrayList<HoldBook> books;
        AdapterForGridInLibrary adapter;
    }
}
