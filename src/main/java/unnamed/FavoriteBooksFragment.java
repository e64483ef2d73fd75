/*
 * Shows the user's favourite books in a grid, loading them page by page from a server request.
 * Each returned book is saved, and the grid is then redrawn from the local favourites table.
 * onCreateView builds the grid and the search filter, requests page 1, and shows the initial list.
 * A scroll listener requests the next page near the end of the grid, but only while the server
 * count in totalCount exceeds the items shown. onPause cancels a request still in flight and sets
 * reloadOnResume, so onResume requests currentPage again. While resumed, a download-finished
 * receiver reloads the local favourites.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adapter.AdapterForGridInLibrary;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.dorririx.DownloadService;
import com.model.HoldBook;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoriteBooksFragment extends Fragment {
    private Activity hostActivity;
    private FrameLayout container;
    public boolean isLoading = false;
    public String searchPhrase = "";
    ArrayList<HoldBook> books;
    /**
     * Kept only in this field, not in the arguments. After recreation it is this empty default,
     * which showBooks treats as "keep the current list".
     */
    ArrayList<HoldBook> initialBooks = new ArrayList<>();
    private boolean isResumed;
    private int pageCount = -1;
    TextView libraryEmptyView;
    private TextView selectBookButton;
    AdapterForGridInLibrary adapter;
    GridLayoutManager layoutManager;
    ApiRequest bookLoader;
    /**
     * Set when onPause cancels a request still in flight. onResume clears it and requests
     * currentPage again.
     */
    private boolean reloadOnResume = false;
    /**
     * Stays at -1 until the first response arrives. Scroll paging needs totalCount to be greater
     * than the item count, so no next page loads before then.
     */
    int totalCount = -1;
    /**
     * Updated by loadPage before each request, so a cancelled request can be retried for the same
     * page.
     */
    int currentPage = 0;
    public static int pageSize = 15;
    public RecyclerView booksRecyclerView;


    /**
     * The arguments bundle is empty; the initial list lives only in the field.
     */
    public static FavoriteBooksFragment newInstance(ArrayList<HoldBook> initialBooks) {

        FavoriteBooksFragment favoriteBooksFragment = new FavoriteBooksFragment();
        favoriteBooksFragment.initialBooks = initialBooks;
        Bundle arguments = new Bundle();
        favoriteBooksFragment.setArguments(arguments);
        return favoriteBooksFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super so that onCreateView can use it for typefaces, the adapter and the
        // requests.
        this.hostActivity = activity;
        super.onAttach(activity);
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView =
            inflater.inflate(AppResources.Layouts.fragment_home, container, false);

        this.container = (FrameLayout) rootView.findViewById(AppResources.Ids.frame);
        libraryEmptyView = (TextView) rootView.findViewById(AppResources.Ids.libraryIsEmpty);
        libraryEmptyView.setTypeface(MainActivity.getTitleTypeface(hostActivity));

        // select a book button
        selectBookButton = (TextView) rootView.findViewById(AppResources.Ids.selectBookBtn);
        selectBookButton.setTypeface(MainActivity.getTitleTypeface(hostActivity));
        selectBookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks are ignored while the fragment is not resumed.
                if (isResumed) {
                    ((MainActivity) hostActivity).openStore();
                }
            }
        });

        // adapter
        books = new ArrayList<>();
        // The adapter is given the books list that showBooks and loadPage clear and refill.
        adapter =
                new AdapterForGridInLibrary(hostActivity, books,AdapterForGridInLibrary.Type.allFavBooks);

        // paging
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            // These counters are kept between scroll callbacks and track the item count as it
            // grows from page to page.
            int totalItemCount = 0;
            int visibleItemCount = 0;
            int firstVisibleItem = 0;
            private int previousTotal = 0;
            private int previousLoadCount = 0;
            private int lastCount = 0;
            // Starts as true, so the first rise in item count counts as the end of a load.
            private boolean loading = true;
            private int threshold;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Number of items before the end at which the next page is requested. It is
                // recomputed on every scroll.
                threshold = ConfigClass.isTabletScreen(getActivity()) ?
                                    SectionState.tabletLoadThreshold : SectionState.phoneLoadThreshold;
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.getChildCount();
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // When the item count drops, for example after page 1 clears the list, the
                // baseline resets. At zero items it waits for the next rise before paging again.
                if (totalItemCount < previousTotal) {
                    previousLoadCount = lastCount;
                    previousTotal = totalItemCount;
                    if (totalItemCount == 0)
                        loading = true;
                }

                // A rise in item count while loading marks the load as finished and records the
                // new baseline.
                if (loading && (totalItemCount > previousTotal)) {
                    loading = false;
                    previousTotal = totalItemCount;
                    previousLoadCount++;
                }

                // Example: 30 items, 6 visible, first visible at 20, threshold 5. Then 30 - 6 = 24
                // is less than 25, and if totalCount is 40 (more than 30), page currentPage + 1 is
                // requested. loading stays true until the count rises again.
                if (!loading && (totalItemCount - visibleItemCount) < (firstVisibleItem
                        + threshold) && (totalCount > totalItemCount)) {
                    loadPage(currentPage + 1);
                    loading = true;
                }
            }
        };

        // recycler view
        booksRecyclerView = (RecyclerView) inflater
                .inflate(AppResources.Layouts.layout_of_recycle_view_helper, null);
        // Uses three columns on tablet screens and two otherwise. The same value goes to the
        // spacing decoration.
        final int spanCount = ConfigClass.isTabletScreen(getActivity()) ?
                3 : 2;
        layoutManager = new GridLayoutManager(getActivity(), spanCount);
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(
                spanCount, (int) getResources().getDimension(AppResources.Dimens.text_padding_in_ov),
                true,true);
        booksRecyclerView.addItemDecoration(itemDecoration);
        booksRecyclerView.setItemAnimator(new DefaultItemAnimator());
        booksRecyclerView.setLayoutManager(layoutManager);
        booksRecyclerView.setAdapter(adapter);
        // Adds the paging listener defined above.
        booksRecyclerView.addOnScrollListener(scrollListener);
        this.container.addView(booksRecyclerView);

        // search book
        EditText search_phrase = (EditText) rootView.findViewById(AppResources.Ids.search_phrase);
        search_phrase.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        // The hint combines a fixed prefix with the main activity's title as it reads when this
        // view is created.
        search_phrase.setHint("جستجو در " + ((MainActivity) getActivity()).titleText.getText());
        search_phrase.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change re-filters the adapter with the full current text.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable e) {
            }
        });

        // When online, loadPage(1) empties the list and posts the request. showBooks then fills
        // the grid from initialBooks, but only if that list is non-empty.
        loadPage(1);
        showBooks(initialBooks);
        return rootView;
    }

    /**
     * Opens the database and reads the favourites again on every call.
     */
    ArrayList<HoldBook> getLocalBooks() {
        BookDatabase db = new BookDatabase(getActivity());
        return db.getFavorites();
    }

    /**
     * A non-empty list replaces books, and each book's extraText is set to its cover path. An
     * empty list keeps what is already shown. The empty view and the select-book button appear
     * only when books ends up empty.
     */
    public void showBooks(ArrayList<HoldBook> holdBooks) {
        // local books
        if (holdBooks.size() > 0) {
            books.clear();
            for (int i=0;i<holdBooks.size();i++) {
                HoldBook book = holdBooks.get(i);
                book.extraText = book.getCoverPath();
                books.add(book);
            }
        }
        notifyItemsChanged(0);

        // warning view
        if (books.size() == 0) {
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

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads favourites from the database only while attached and when the network check
            // passes. refreshBooks re-sorts and redraws in every case.
            if (getActivity() != null) {
                if (MainActivity.isNetworkAvailable(getActivity(), isResumed))
                    showBooks(getLocalBooks());
            }
            refreshBooks();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Re-sorts and redraws before the receiver is registered and isResumed is set.
        refreshBooks();
        getActivity().registerReceiver(refreshReceiver,
                new IntentFilter(DownloadService.bookDownloadedAction));
        isResumed = true;
        // Requests the page whose request onPause cancelled.
        if (reloadOnResume) {
            reloadOnResume = false;
            loadPage(currentPage);
        }
    }

    private void refreshBooks() {
        notifyItemsChanged(0);
    }

    @Override
    public void onPause() {
        // bookLoader stays non-null only until a callback clears it, so only a request still in
        // flight is cancelled and marked for restart.
        if (bookLoader != null) {
            bookLoader.cancelLoading();
            reloadOnResume = true;
        }
        super.onPause();
        getActivity().unregisterReceiver(refreshReceiver);
        isResumed = false;
    }

    @Override
    public void onDestroyView() {
        if (adapter != null) {
            adapter.syncBooks();
        }
        if (bookLoader != null)
            bookLoader.cancelLoading();
        super.onDestroyView();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    // in: page number(int)
    public void loadPage(int pageNumber) {
        // When offline, this returns without touching currentPage, the list or the loader.
        if (!MainActivity.isNetworkAvailable(getActivity(), false)) {
            // isOnline == false
            return;
        }

        // Page 1 starts over: the list is emptied and the grid redrawn before the request goes
        // out.
        if (pageNumber == 1) {
            books.clear();
            adapter.notifyDataSetChanged();
        }
        // Recorded before posting so onResume can repeat this page after a cancel.
        currentPage = pageNumber;

        try {
            final RequestParams params = new RequestParams();
            // Sends the page number, the page size and the session id with the request.
            params.put("page", pageNumber)
                    .put("size", pageSize)
                    .put("session", ConfigClass.getSessionId(hostActivity));
            ApiRequest bookRequest = new ApiRequest(hostActivity, ApiUrls.favoriteBooks, "books",
                    "books", true);
            // Holds the request while it is in flight. Both callbacks reset it to null, which
            // tells onPause whether anything needs cancelling.
            bookLoader = bookRequest;
            bookRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    bookLoader = null;
                    try {
                        // get output
                        JSONObject output = response.getJSONObject("output");

                        // get count and save it
                        totalCount = output.getInt("count");
                        // Stores the server's favourite count through ConfigClass. The same value
                        // gates scroll paging.
                        ConfigClass.setUserFavCount(getActivity(), totalCount);

                        // compute number of page
                        pageCount = (int) (totalCount / pageSize);

                        // project books json to books
                        JSONArray booksJsonArray = output.
                                getJSONArray("books");
                        // Saves this page's books, then redraws from all local favourites, not
                        // only this page.
                        addBooksFromJson(booksJsonArray);

                        // set warning to empty books View
                        if (totalCount < 1) {
                            libraryEmptyView.setVisibility(View.VISIBLE);
                            libraryEmptyView.setText("هنوز کتابی انتخاب نکرده اید!");
                            selectBookButton.setVisibility(View.VISIBLE);
                        } else {
                            libraryEmptyView.setVisibility(View.GONE);
                            selectBookButton.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a JSON error the stack trace is printed and an error report is sent
                        // with the request parameters, the response and the URL. The list stays as
                        // it was.
                        ConfigClass.sendErrorReport(getActivity(), params.toJson(), response,
                                ApiUrls.favoriteBooks);
                    }
                }

                @Override
                public void onError() {
                    bookLoader = null;
                    // Shows the toast only when the network looks available and the fragment is
                    // resumed.
                    if (MainActivity.isNetworkAvailable(hostActivity, false) && isResumed)
                        MessageToast.showToast(
                                hostActivity,
                                "اشکال در شبکه اینترنت. دوباره امتحان کنید",
                                AppResources.Color2.offline_message,
                                1,
                                AppResources.Icons.fail);
                    // Sets the empty state from whatever list is currently held, since nothing new
                    // arrived.
                    if (books.size() < 1) {
                        libraryEmptyView.setVisibility(View.VISIBLE);
                        libraryEmptyView.setText("هنوز کتابی انتخاب نکرده اید!");
                        selectBookButton.setVisibility(View.VISIBLE);
                    } else {
                        libraryEmptyView.setVisibility(View.GONE);
                        selectBookButton.setVisibility(View.GONE);
                    }
                }
            };
            bookRequest.post(params.build(), true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each element into a HoldBook and saves it. A bad element is logged and skipped, and
     * the rest are still saved. The grid is then redrawn from the database, so books from earlier
     * pages stay visible.
     */
    public void addBooksFromJson(JSONArray jsonArray) {
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject category = jsonArray.getJSONObject(i);
                HoldBook book = new HoldBook(hostActivity, category);
                book.save();
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        showBooks(getLocalBooks());
    }

    /**
     * Only index 0 does anything: it sorts through the adapter, then sends a full notify. Any
     * other index is ignored.
     */
    public void notifyItemsChanged(int index) {
        switch (index) {
            case 0 :
                adapter.sortBooks();
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
