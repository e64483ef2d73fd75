/*
 * Builds a library dashboard screen: a horizontal row of up to three books currently being read,
 * and a six-row list of book categories, each with a count, that opens a grid or favorites screen
 * when tapped. Book lists are loaded from BookDatabase into fields that the row, the list adapter
 * and the click handler all read. onCreateView loads the lists before building both adapters.
 * onResume registers two broadcast receivers and a sync listener and then refreshes, while onPause
 * clears isActive and unregisters the receivers. The downloaded list is filled on a background
 * thread, so it can lag behind the other lists.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnonex.LoginActivity;
import com.adapter.AdapterForGridInLibrary;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.dorririx.DownloadService;
import com.model.HoldBook;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded book lists as shared fields, so every refresh reassigns them and the adapters
 * and click handler read whatever was loaded last.
 */
public class LibraryDashboardFragment extends Fragment {
    RelativeLayout rootLayout;
    RecyclerView topBookRow;
    ListView libraryTypesList;
    TopBooksAdapter topBooksAdapter;
    LibraryTypesAdapter typesAdapter;
    ApiRequest backgroundTask;
    TextView noBookText;
    TextView rowTitle;
    /**
     * Starts true so the loadBooks call in onCreateView, which runs before the first onResume,
     * actually loads data. onPause sets it false, which stops refreshes and background filtering.
     */
    boolean isActive = true;
    public static int PAGE_SIZE = 30;
    ArrayList<HoldBook> allBooks = new ArrayList<>();
    /**
     * Unlike the other lists, this one is only cleared and refilled, never reassigned, so
     * BookGridFragment instances created from it see later changes.
     */
    ArrayList<HoldBook> downloadedBooks = new ArrayList<>();
    ArrayList<HoldBook> readingBooks = new ArrayList<>();
    ArrayList<HoldBook> readBooks = new ArrayList<>();
    ArrayList<HoldBook> audioBooks = new ArrayList<>();
    boolean wishListMode = false;

    public static LibraryDashboardFragment newInstance(boolean clickedFromMainPageMode) {
        LibraryDashboardFragment fragment = new LibraryDashboardFragment();
        fragment.setArguments(new Bundle());
        fragment.wishListMode = clickedFromMainPageMode;
        return fragment;
    }

    /**
     * Loads in a fixed order. If a call throws, the lists assigned before it hold new data and the
     * rest keep their previous contents, because the exception is only printed.
     */
    private void loadBooks() {
        if (isActive) {
            try {
                readBooks = getReadBooks();
                allBooks = getAllBooks();
                readingBooks = getReadingBooks();
                audioBooks = getAudioBooks();
                // Returns before the downloaded list is updated, since the filtering finishes on
                // the main thread later.
                filterDownloadedBooks();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run after loadBooks, because the adapter is built from the current reading list.
     */
    private void setupTopBooksRow() {
        topBooksAdapter = new TopBooksAdapter(getActivity(), getTopReadingBooks(), AppResources.Layouts.adapter_layout_card_grid_store_multishelf, false);
        // reverseLayout is true, so the first reading book is laid out from the end edge of the
        // row.
        topBookRow.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        topBookRow.setAdapter(topBooksAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 888 matches the request code used to open the login screen from the favorites row. After
        // a successful login, this opens the same favorites screen as the logged-in branch.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            ConfigClass.showFragment(getActivity(), FavoriteBooksFragment.newInstance(getWishListBooks()));
            ((MainActivity) getActivity()).titleText.setText(getString(AppResources.Strings.wishBooks));
            ((MainActivity) getActivity()).currentPageMode = MainActivity.PageMode.wishListBooks;
        }
    }

    /**
     * The switch positions must stay in step with the order of labels, counts and iconIds in
     * LibraryTypesAdapter. Reordering one without the others opens the wrong screen for a row.
     */
    private void setupTypesList() {
        typesAdapter = new LibraryTypesAdapter();
        libraryTypesList.setAdapter(typesAdapter);
        libraryTypesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case shows a screen built from the list as it is at tap time, sets the
                // activity title, and records the matching page mode on MainActivity.
                switch (position) {
                    case 0://inReadingBooks
                        ConfigClass.showFragment(getActivity(), BookGridFragment.newInstance(readingBooks, AdapterForGridInLibrary.Type.allReadingBooks));
                        ((MainActivity) getActivity()).titleText.setText(getString(AppResources.Strings.allReadingBooks));
                        ((MainActivity) getActivity()).currentPageMode = MainActivity.PageMode.readingBooks;
                        break;
                    case 1://downloadBooks
                        ConfigClass.showFragment(getActivity(), BookGridFragment.newInstance(downloadedBooks, AdapterForGridInLibrary.Type.allMyDownloadBooks));
                        ((MainActivity) getActivity()).titleText.setText(getString(AppResources.Strings.allMyDownlaodBooks));
                        ((MainActivity) getActivity()).currentPageMode = MainActivity.PageMode.downloadBooks;
                        break;
                    case 2://hasReadBooks
                        ConfigClass.showFragment(getActivity(), BookGridFragment.newInstance(readBooks, AdapterForGridInLibrary.Type.allHasReadBooks));
                        ((MainActivity) getActivity()).titleText.setText("خوانده شده\u200cها");
                        ((MainActivity) getActivity()).currentPageMode = MainActivity.PageMode.readBooks;
                        break;
                    case 3://wishListBooks
                        // Without a cached session, opens login and waits for onActivityResult
                        // instead of showing favorites directly.
                        if (!ConfigClass.hasCachedSession(getActivity())) { //user is not logged in!
                            Intent loginActivity = new Intent(getActivity(), LoginActivity.class);
                            loginActivity.putExtra("type", 0);
                            startActivityForResult(loginActivity, 888);
                        } else { //user is already logged in
                            ConfigClass.showFragment(getActivity(), FavoriteBooksFragment.newInstance(getWishListBooks()));
                            ((MainActivity) getActivity()).titleText.setText(getString(AppResources.Strings.wishBooks));
                            ((MainActivity) getActivity()).currentPageMode = MainActivity.PageMode.wishListBooks;
                        }
                        break;
                    case 4://allAudioBooks
                        ConfigClass.showFragment(getActivity(), BookGridFragment.newInstance(audioBooks, AdapterForGridInLibrary.Type.allAudioBooks));
                        ((MainActivity) getActivity()).titleText.setText(getString(AppResources.Strings.allAudioBooks));
                        ((MainActivity) getActivity()).currentPageMode = MainActivity.PageMode.allAudioBooks;
                        break;
                    case 5://libraryBooks
                        ConfigClass.showFragment(getActivity(), BookGridFragment.newInstance(allBooks, AdapterForGridInLibrary.Type.allMyBooks));
                        ((MainActivity) getActivity()).titleText.setText(getString(AppResources.Strings.allMyBooks));
                        ((MainActivity) getActivity()).currentPageMode = MainActivity.PageMode.allBooks;
                        break;
                }
            }
        });
    }

    /**
     * Refreshes when a book-downloaded broadcast arrives, but only if
     * MainActivity.isNetworkAvailable, given the current isActive flag, returns true.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && MainActivity.isNetworkAvailable(getActivity(), isActive))
                refreshContent();
        }
    };

    /**
     * Registration here is paired with unregistration in onPause. Dropping one side makes Android
     * throw when unregistering a receiver that was never registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadService.bookDownloadedAction));
        getActivity().registerReceiver(updateReceiver, new IntentFilter(ApiMethods.needUpdateUiKey));
        ((MainActivity) getActivity()).syncResultListener = new MainActivity.SyncResultListener() {
            @Override
            public void onSyncSuccess() {
                refreshContent();
            }

            @Override
            public void onSyncFailure() {

            }
        };
        // Reloads on every resume, so changes made on screens opened from this one show up on
        // return.
        refreshContent();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layouts.fragment_library_dashboard, container, false);
        rootLayout = view.findViewById(AppResources.Ids.relativeLayout);
        topBookRow = view.findViewById(AppResources.Ids.rowOfTopBookInDashLibrary);
        libraryTypesList = view.findViewById(AppResources.Ids.listOfLibraryTypes);
        noBookText = view.findViewById(AppResources.Ids.noBook);
        noBookText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        rowTitle = view.findViewById(AppResources.Ids.titleOfRow);
        rowTitle.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        // Loading comes first because both adapters read the book lists when they are constructed.
        loadBooks();
        setupTypesList();
        setupTopBooksRow();
        return view;
    }

    /**
     * Depends on topBooksAdapter, which onCreateView creates before onResume first calls this.
     */
    private void refreshContent() {
        if (isActive) {
            loadBooks();
            if (typesAdapter != null) typesAdapter.refreshCounts();
            // Passes a fresh sublist, because loadBooks has just replaced readingBooks with a new
            // list.
            topBooksAdapter.setBooks(getTopReadingBooks());
            // With no reading books, shows the placeholder text and hides the row and its title.
            // Otherwise it does the reverse.
            if (topBooksAdapter.getItemCount() == 0) {
                noBookText.setVisibility(View.VISIBLE);
                topBookRow.setVisibility(View.GONE);
                rowTitle.setVisibility(View.GONE);
            } else {
                noBookText.setVisibility(View.GONE);
                topBookRow.setVisibility(View.VISIBLE);
                rowTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Refreshes on the update broadcast whenever the fragment is attached and active, with no
     * network check.
     */
    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && isActive) {
                refreshContent();
            }
        }
    };

    @Override
    public void onPause() {
        // Cleared before unregistering, so a receiver or background task that is already running
        // skips its work.
        isActive = false;
        getActivity().unregisterReceiver(updateReceiver);
        getActivity().unregisterReceiver(downloadReceiver);
        if (backgroundTask != null) backgroundTask.cancelLoading();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (backgroundTask != null)
            backgroundTask.cancelLoading();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Returns a view of readingBooks, not a copy.
     */
    List<HoldBook> getTopReadingBooks() {
        // For sizes under 4, takes the whole list, otherwise the first 3. Size 2 gives subList(0,
        // 2), size 3 gives subList(0, 3), and size 7 gives subList(0, 3).
        List<HoldBook> topBooks = readingBooks.subList(0, readingBooks.size() < 4 ? readingBooks.size() : 3); //at most three books of the reading list
        return topBooks;
    }

    /**
     * Each getter opens a new BookDatabase and returns that query's list.
     */
    ArrayList<HoldBook> getReadingBooks() {
        BookDatabase bookDatabase = new BookDatabase(getActivity());
        return bookDatabase.getReadingBooks();
    }

    ArrayList<HoldBook> getReadBooks() {
        BookDatabase bookDatabase = new BookDatabase(getActivity());
        return bookDatabase.getReadBooks();
    }

    /**
     * The dashboard's all-books list comes from getUserBooks.
     */
    ArrayList<HoldBook> getAllBooks() {
        BookDatabase bookDatabase = new BookDatabase(getActivity());
        return bookDatabase.getUserBooks();
    }

    /**
     * The database's getAllBooks result is the starting set that filterDownloadedBooks narrows
     * down.
     */
    ArrayList<HoldBook> getDownloadedBooks() {
        BookDatabase bookDatabase = new BookDatabase(getActivity());
        return bookDatabase.getAllBooks();
    }

    ArrayList<HoldBook> getAudioBooks() {
        BookDatabase bookDatabase = new BookDatabase(getActivity());
        return bookDatabase.getAudioBooks();
    }

    /**
     * Filters on a pool thread and refills downloadedBooks on the main thread, so it may finish
     * after loadBooks returns.
     */
    private void filterDownloadedBooks() {
        // Runs on the thread pool executor, so it does not wait behind other serial AsyncTasks.
        new AsyncTask<Void, Void, Void>() {
            ArrayList<HoldBook> filtered;

            @Override
            protected Void doInBackground(Void... voids) {
                // If the fragment became inactive first, filtered stays null and onPostExecute
                // leaves downloadedBooks untouched.
                if (isActive) { //runs in background, so the fragment may no longer be active
                    filtered = new ArrayList<>();
                    for (HoldBook downBook : getDownloadedBooks()) {
                        if (downBook.isOpenable()) { //sample or download
                            filtered.add(downBook);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (filtered != null) {
                    // The list is cleared and refilled in place on the main thread rather than
                    // replaced, so anything already holding downloadedBooks sees the new contents.
                    downloadedBooks.clear();
                    downloadedBooks.addAll(filtered);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Counts what is on disk, not what is in the database, so it can differ from
     * downloadedBooks.size().
     */
    private int countLocalBooks() {
        int myDownloadedBooksCount;
        File storage;
        File tentPath = new File(MainActivity.getStorageRoot());
        File[] files = tentPath.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The match ignores case, so both "a.epub" and "b.PDF" count.
                return name.toLowerCase().endsWith(".epub") || name.toLowerCase().endsWith(".pdf");
            }
        });
        // listFiles returns null if the root cannot be listed, which counts as zero files.
        myDownloadedBooksCount = files != null ? files.length : 0; //number of downloaded epub and pdf
        storage = new File(MainActivity.getStorageRoot());
        File[] coreDirs = storage.listFiles();
        if (coreDirs != null) {
            for (File coreFile : coreDirs) {
                // Each non-empty subfolder counts as one book, except "tmp" and "app". For
                // example, a root holding a.epub, b.PDF, a non-empty folder x and a folder tmp
                // gives 3.
                if (coreFile.isDirectory() && !coreFile.getName().equals("tmp") && !coreFile.getName().equals("app")) {
                    if (coreFile.listFiles().length != 0) { //there is files in directory
                        myDownloadedBooksCount++;
                    }
                }
            }
        }
        return myDownloadedBooksCount;
    }

    ArrayList<HoldBook> getWishListBooks() {
        return new BookDatabase(getActivity()).getFavorites();
    }

    /**
     * Instance initializers run when setupTypesList constructs this adapter, which is after
     * loadBooks, so the counts start from the freshly loaded lists.
     */
    class LibraryTypesAdapter extends BaseAdapter {
        String[] labels = {"در حال مطالعه",
                getString(AppResources.Strings.allMyDownlaodBooks),
                "خوانده شده\u200cها",
                getString(AppResources.Strings.wishBooks),
                getString(AppResources.Strings.allAudioBooks),
                getString(AppResources.Strings.allMyBooks)};
        /**
         * Index 1 is the file count from countLocalBooks. The favorites count comes from
         * ConfigClass.getUserFavCount while isActive is true, and from the database favorites
         * otherwise.
         */
        int[] counts = {readingBooks.size(),
                countLocalBooks(),
                readBooks.size(),
                isActive ? ConfigClass.getUserFavCount(getActivity()) : getWishListBooks().size(),
                audioBooks.size(),
                allBooks.size()};
        int[] iconIds = {AppResources.Icons.reading_icon,
                AppResources.Icons.download_dash_icon,
                AppResources.Icons.read_icon,
                AppResources.Icons.fav_dash_icon,
                AppResources.Icons.audio_icon,
                AppResources.Icons.all_book_icon};

        @Override
        public int getCount() {
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return labels[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        TextView titleView;
        TextView valueView;
        ImageView iconView;

        /**
         * Inflates a new row on every call without reusing convertView, and overwrites the shared
         * view fields each time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = getActivity().getLayoutInflater().inflate(AppResources.Layouts.item_of_list_library_types, parent, false);
            titleView = v.findViewById(AppResources.Ids.title);
            valueView = v.findViewById(AppResources.Ids.value);
            titleView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
            valueView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
            titleView.setText(labels[position]);
            // Converts the count to Persian digits and adds a fixed Persian suffix. For example,
            // count 12 is shown with the Persian digits for 12 followed by that suffix.
            valueView.setText(String.format("%s \u06a9\u062a\u0627\u0628 ", PersianDigits.toPersianDigits(String.valueOf(counts[position]))));
            iconView = v.findViewById(AppResources.Ids.icon);
            iconView.setImageResource(iconIds[position]);
            // Tints the icon drawable with the same color as the title.
            iconView.getDrawable().setColorFilter(getResources().getColor(AppResources.Color2.bottom_bar_icon), PorterDuff.Mode.SRC_ATOP); //set icon color
            titleView.setTextColor(getResources().getColor(AppResources.Color2.bottom_bar_icon)); //set title color
            return v;
        }

        /**
         * Rebuilds every count in the same order as the initializer, then redraws the list so the
         * new values appear.
         */
        void refreshCounts() {
            counts = new int[]{readingBooks.size(),
                    countLocalBooks(),
                    readBooks.size(),
                    isActive ? ConfigClass.getUserFavCount(getActivity()) : getWishListBooks().size(),
                    audioBooks.size(),
                    allBooks.size()};
            notifyDataSetChanged();
        }
    }
}
