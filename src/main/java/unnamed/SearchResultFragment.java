/*
 * Shows paged search results in a single-column RecyclerView, as books or as items depending on
 * the action's "view" option. onCreateView builds the list, picks an adapter, shows the decoded
 * keyword as the title and loads page 1. The scroll listener asks loadPage for the next page when
 * the list nears its end and the server's count exceeds the rows shown, and the request callback
 * appends each page through addBooks or addItems. The fields page, loadingPage, canLoad and
 * totalCount are shared between the listener, loadPage and the lifecycle methods, and onPause
 * rolls back a page whose response has not arrived.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;
import com.fidibo.majd.white.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultFragment extends Fragment {


    // --------------------------------------------------------------------------------------------- Variables
    Action searchParams;
    /**
     * Holds the latest request so onPause and onDestroyView can cancel it; each loadPage call
     * replaces it.
     */
    ApiRequest request;
    /**
     * True only between onResume and onPause; responses arriving while false are dropped, and the
     * offline and error toasts are shown only when true.
     */
    private boolean resumed;

    // - RecyclerView
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    BookListAdapter bookAdapter;
    ItemListAdapter itemAdapter;

    // - Containers
    FrameLayout resultContainer;

    // - List
    int totalCount = 0;
    /**
     * Last page number asked for, starting at 1; releasePage can roll it back by one.
     */
    int page = 1;
    ArrayList<HoldBook> books = new ArrayList<HoldBook>();
    ArrayList<ItemModel> items = new ArrayList<ItemModel>();
    /**
     * Shared with the scroll listener: while true and the list has not grown, no further page is
     * requested, which stops duplicate requests for a page still in flight.
     */
    private boolean canLoad = true;
    /**
     * Page number of the request in flight, or 0 when none; set just before posting and cleared on
     * success or by releasePage.
     */
    private int loadingPage = 0;


    // --------------------------------------------------------------------------------------------- New Instance(:
    public static SearchResultFragment newInstance(Action action) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("action", action.getOptions().toString());
        fragment.setArguments(args);

        // The action is kept in the field and, as JSON, in the arguments, from which a fragment
        // that the framework recreates reads it back in onCreateView. loadPage returns early
        // whenever searchParams is null.
        fragment.searchParams = action;

        return fragment;
    }

    public SearchResultFragment() {
        // Required empty public constructor
    }


    // --------------------------------------------------------------------------------------------- Create View(:
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        resultContainer = (FrameLayout) view.findViewById(R.id.searchResultListContainer);


        // recycler
        recyclerView = (RecyclerView) inflater.inflate(R.layout.layout_of_recycle_view_helper, null);
            // A span count of 1 gives one column, matching the span of 1 passed to the spacing
            // decoration.
            layoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.addItemDecoration(new GridSpacingDecoration(1, (int) getResources().getDimension(R.dimen.text_padding_in_ov), true, false));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);

        // The fields outlive onDestroyView, so a recreated view would otherwise start with the old
        // rows and the old server count.
        books.clear();
        items.clear();
        totalCount = 0;
        bookAdapter = new BookListAdapter(getActivity(), books, R.layout.item_of_list_books_store, false);
        itemAdapter = new ItemListAdapter(getActivity(), items);
        try {
            // A fragment built through the empty constructor has no field value, so the action is
            // rebuilt from the JSON stored in its arguments.
            if (searchParams == null)
                searchParams = new Action(new JSONObject(getArguments().getString("action")));
            String view_str = "";
            if (searchParams.getOptions()!=null)
            {
                // getString throws when "view" is absent; the catch below then leaves the adapter
                // unset.
                view_str = searchParams.getOptions().getString("view");
            }

            switch (view_str) {
                case "book_list": {
                    recyclerView.setAdapter(bookAdapter);
                    break;
                }
                case "item_list": {
                    recyclerView.setAdapter(itemAdapter);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to the book adapter when "view" is missing, unknown or could not be read.
        if (recyclerView.getAdapter() == null)
            recyclerView.setAdapter(bookAdapter);
        recyclerView.addOnScrollListener(scrollListener);

        resultContainer.addView(recyclerView);


        // Get key search ?
        if (searchParams!=null)
        {
            String keyword = searchParams.findInputValue(searchParams.getInputs(), "keyword");
            if (keyword!=null) {
                String prevImportanceMessage = "جستجو برای '";
                String afterImportanceMessage = "'";

                try {
                    // The keyword is URL-decoded for display only, so "a+b%20c" is shown as "a b
                    // c".
                    String searchQuery = URLDecoder.decode(keyword, "UTF-8");
                    String message = prevImportanceMessage + PersianDigits.toPersianDigits(searchQuery) + afterImportanceMessage;

                    ((MainActivity) getActivity()).showTitle(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sent with totalCount still 0, which selects the first form of post in loadPage.
        loadPage(1);

        return view;
    }



    // --------------------------------------------------------------------------------------------- onResume(:
    @Override
    public void onResume() {
        super.onResume();
        // Set before the scroll check so that a page requested from it is not blocked by the
        // resumed-only paths in loadPage.
        resumed = true;
        // A page released in onPause is asked for again when the list already shows its end.
        if (recyclerView != null)
            scrollListener.onScrolled(recyclerView, 0, 0);
    }



    // --------------------------------------------------------------------------------------------- onPause(:
    @Override
    public void onPause() {
        // stop loading request..
        if (request!=null)
            request.cancelLoading();

        // Runs after the cancel so the unanswered page number is rolled back and asked for again
        // after resuming.
        releasePage();

        // super..
        super.onPause();

        resumed = false;
    }

    private void releasePage() {
        // A next page that did not arrive is asked for again on the next scroll.
        if (loadingPage > 1) {
            // Example: page 3 in flight gives page 2 and canLoad false, so the next scroll near
            // the end calls loadPage(3) again; page 1 is never rolled back here.
            page = loadingPage - 1;
            canLoad = false;
        }
        loadingPage = 0;
    }



    // --------------------------------------------------------------------------------------------- Add Books to List(:
    public void addBooks(final JSONArray result)
    {
        for (int i=0; i<result.length(); i++)
        {
            try {
                JSONObject object = result.getJSONObject(i);
                HoldBook book = new HoldBook(getActivity(), object);
                // The cover path goes into extraText for the row to use.
                book.extraText = book.getCoverPath(); // get book cover directly..
                books.add(book);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        bookAdapter.notifyDataSetChanged();
    }



    // ------------------------------------------------------------------ Add Items(:
    public void addItems(final JSONArray result)
    {
        for (int i=0; i<result.length(); i++)
        {
            try {
                JSONObject object = result.getJSONObject(i);
                ItemModel item = new ItemModel(object);
                items.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        itemAdapter.notifyDataSetChanged();
    }


    // --------------------------------------------------------------------------------------------- Scroll Listener(:
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // These shadow the fragment fields of the same name: here totalCount is the adapter's row
        // count, while SearchResultFragment.this.totalCount is the server's total.
        int totalCount   = 0;
        int visibleCount = 0;
        int firstVisible = 0;
        private int previousCount = 0;
        private int pageIndex = 0;
        private int savedPage = 0;
        // Number of rows left beyond the visible ones at which the next page is requested.
        private int threshold = 6;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // refresh values
            totalCount   = layoutManager.getItemCount();
            visibleCount = layoutManager.getChildCount();
            firstVisible = layoutManager.findFirstVisibleItemPosition();

            boolean refresh = false;

            // The list shrank, for example when it was cleared; previousCount follows it down, and
            // an empty list re-enables counting the next page.
            if (totalCount<previousCount) //  get prev data
            {
                pageIndex = savedPage;
                previousCount = totalCount;
                if (totalCount==0)
                    refresh = true;

                if (refresh)
                    canLoad = true;
            }

            if (canLoad) {
                // More rows than last time means a page arrived: that growth is counted once and
                // canLoad is locked until the next request.
                if (totalCount > previousCount) // get next data
                {
                    refresh=false;
                    canLoad = false;
                    previousCount = totalCount;
                    pageIndex++;
                }
            }

            // load next page ?!
            if (refresh==false && canLoad==false) {
                // Example: 20 rows, 5 visible, first visible at 10 gives 15 < 16, so page + 1 is
                // requested if the server reported more than 20 results.
                if (totalCount - visibleCount < (firstVisible + threshold) && SearchResultFragment.this.totalCount > totalCount) {
                    loadPage(page + 1);
                    // When a request was posted, loadingPage is nonzero and canLoad becomes true,
                    // waiting for the list to grow; when loadPage returned early with none
                    // pending, canLoad stays false and the next scroll tries again.
                    canLoad = loadingPage != 0;
                }
            }
        }
    };



    // --------------------------------------------------------------------------------------------- Load Data(:
    public void loadPage(int pageNumber)
    {
        // are we have action ?
        if (searchParams==null)
            return;

        // Only blocks while resumed; when not resumed, as during onCreateView, the request is sent
        // anyway.
        if (MainActivity.isNetworkAvailable(getActivity(), false)==false && resumed) // we are offline, don't send request..
        {
            MessageToast.showToast(getActivity(), getActivity().getResources().getString(R.string.no_internet), R.color.offline_message, 0, R.drawable.offline);
            return;
        }


        // Set current page..
        page = pageNumber;

        try
        {
            final RequestParams params = new RequestParams();
            // Page size comes from PagingConfig and pages are numbered from 1.
            params.put("size", PagingConfig.pageSize)
                    .put("page", page);

            // Fill Search Params..
            for (int i=0; i<searchParams.getInputs().size(); i++)
            {
                // Each action input becomes a request parameter, and the session id is added after
                // them.
                params.put(((Action.Input) searchParams.getInputs().get(i)).getKey(), ((Action.Input) searchParams.getInputs().get(i)).getValue());
            }



            // add session id..
            params.put("session", ConfigClass.getSessionId(getActivity()));

            request = new ApiRequest(getActivity(), searchParams.getMethod(), "", "", true);
            request.callback = new RequestCallback() {
                @Override
                public void onError() {
                    // A failed page is rolled back so the scroll listener requests it again.
                    releasePage();
                    if (resumed)
                        MessageToast.showToast(getActivity(), getResources().getString(R.string.search_error), R.color.sync_fail_message, 1, R.drawable.fail);
                }

                @Override
                public void onSuccessJSONObject(final JSONObject object) {
                    // is fragment resumed ?!
                    if (resumed) {
                        // Cleared only while resumed; a response arriving while paused is ignored,
                        // and releasePage has already cleared the pending page.
                        loadingPage = 0;
                        // Let's load list
                        try {
                            // What's the count ??
                            totalCount = object.getJSONObject("output").getInt("count");

                            String view_str;
                            if (SearchResultFragment.this.searchParams.getOptions()!=null)
                                view_str = SearchResultFragment.this.searchParams.getOptions().getString("view");
                            else
                                view_str = "";

                            switch (view_str)
                            {
                                case "book_list":
                                    // The adapter is switched when the "view" option now asks for
                                    // a different row type than the one shown.
                                    if (recyclerView.getAdapter() instanceof ItemListAdapter) {
                                        recyclerView.setAdapter(bookAdapter);
                                    }
                                    addBooks(object.getJSONObject("output").getJSONArray("items"));
                                    break;
                                case "item_list":
                                    if (recyclerView.getAdapter() instanceof BookListAdapter)
                                    {
                                        recyclerView.setAdapter(itemAdapter);
                                    }
                                    addItems(object.getJSONObject("output").getJSONArray("items"));
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            // send error
                            ConfigClass.sendErrorReport(getActivity(), params.toJson(), object, searchParams.getMethod());
                        }
                    }
                }
            };
            // Set before posting so the scroll listener's canLoad check sees a pending page as
            // soon as loadPage returns.
            loadingPage = page;
            if (totalCount==0) {
                request.post(params.build(), false);
            }
            else
            {
                request.post(params.build(), true);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request together with the view it would fill.
        if (request!=null)
            request.cancelLoading();

        if (bookAdapter!=null)
        {
            bookAdapter.reset();
        }
        super.onDestroyView();
    }
}
