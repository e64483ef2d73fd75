/*
 * Runs a search screen as a fragment. Typing posts a delayed runnable that requests suggestions,
 * and the parsed response fills a vertical list of suggestion sections and a horizontal result
 * list. The first suggestion's action becomes currentAction and selectedAction; the action button,
 * the keyboard search key and each section's click then call performSearch, which opens a result
 * fragment for that action. When the server reports no success, a panel lets the user post a book
 * request with title, author and publisher. The isResumed flag, set in onResume and cleared in
 * onPause, gates every toast and view update made from network callbacks that may arrive late.
 */
package com.quarevex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.dorririx.SearchSuggestionSection;
import com.model.HoldBook;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.ApiRequest;
import unnamed.RequestCallback;
import unnamed.Action;
import unnamed.SearchResult;
import unnamed.SearchResultAdapter;
import unnamed.MessageToast;
import unnamed.ApiUrls;
import unnamed.SearchResultFragment;
import unnamed.AppResources;

/**
 * The fragment keeps all view references and search state in fields, because the text watcher, the
 * network callbacks and the click listeners all read and write the same values.
 */
public class Search extends Fragment {
    private Activity activity;
    /**
     * True only between onResume and onPause. Callbacks check it before touching views or showing
     * toasts, because a response can come back after the fragment has left the screen.
     */
    private boolean isResumed;
    int loadCount = 0;
    /**
     * Holds the most recent request, either a suggestion request or a book request. Each new call
     * replaces it, so onTextChanged, onPause and onDestroyView can only cancel the latest one.
     */
    ApiRequest suggestionRequest;
    private EditText searchInput;
    ProgressBar loadingProgress;
    ListView trendList;
    LinearLayout suggestContainer;
    NestedScrollView suggestScroll;
    FrameLayout bookRequestFrame;
    LinearLayout bookRequestLayout;
    TextView sendRequestButton, notFoundDetail, notFoundTitle;
    EditText bookTitleInput, bookAuthorInput, bookPublisherInput;
    CheckBox requestCheckBox;
    Handler handler;
    /**
     * The debounce runnable most recently posted to handler. It is kept so the next keystroke can
     * remove it before it runs.
     */
    Runnable pendingSearch;
    /**
     * The action handed to SearchResultFragment. It is set from the first suggestion, from
     * currentAction when the keyboard search key is pressed, or from a section's action click.
     */
    Action selectedAction;
    SearchResultAdapter resultAdapter;
    RecyclerView horizontalList;
    /**
     * This list is cleared on each successful suggestion response and refilled, then handed to a
     * new adapter.
     */
    ArrayList<SearchResult> searchResults = new ArrayList<>();
    int resultPosition = 0;
    ArrayList<HoldBook> bookList = new ArrayList<>();
    LinearLayout tabsLayout;
    private boolean autoSearch = true;

    /**
     * Set by newInstance and reread from the arguments in onCreateView, so a recreated fragment
     * does not fall back to false.
     */
    private boolean bookRequestMode;

    public static Search newInstance(boolean bookRequest) {
        Search fragment = new Search();
        fragment.setArguments(new Bundle());
        // The flag is kept in the arguments Bundle as well, so a recreated instance restores it.
        fragment.getArguments().putBoolean("bookRequestMode", bookRequest);
        fragment.bookRequestMode = bookRequest;
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    public enum ViewMode {
        trend, suggestion, noFound, tabs
    }

    public ViewMode viewMode = ViewMode.trend;
    /**
     * Null until suggestions arrive, and reset to null when the text becomes empty or only one
     * character long. While it is null, the action button and the keyboard search key do nothing.
     */
    Action currentAction;
    ImageView actionButton, resetButton;

    /**
     * Clearing the text fires the TextWatcher, so about 350 ms later the debounced runnable takes
     * its empty-text branch and brings back the trend list.
     */
    private void resetSearchInput() {
        searchInput.setText("");
        searchInput.setHint(getResources().getString(AppResources.string.search_hint));
        updateActionButtons(false);
        ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).showSoftInput(searchInput, 0);
    }

    /**
     * Inflates the layout, binds the views, attaches the listeners and applies the request-mode
     * flag. The horizontal list's layout manager is created with reverseLayout true, so its first
     * item is placed at the far end of the row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.layout.fragment_search, container, false);
        this.loadingProgress = (ProgressBar) rootView.findViewById(AppResources.id.progressLoadingC);
        this.horizontalList = (RecyclerView) rootView.findViewById(AppResources.id.hList);
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        this.horizontalList.setLayoutManager(horizontalLayoutManagaer);
        tabsLayout = (LinearLayout) rootView.findViewById(AppResources.id.search_tabs);
        trendList = (ListView) rootView.findViewById(AppResources.id.searchTrendList);
        actionButton = (ImageView) rootView.findViewById(AppResources.id.searchActionBtn);
        resetButton = (ImageView) rootView.findViewById(AppResources.id.searchResetBtn);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a suggestion action there is nothing to open, so the click is ignored.
                if (currentAction != null)
                    performSearch(searchInput.getText().toString());
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearchInput();
                updateActionButtons(false);
            }
        });
        searchInput = (EditText) rootView.findViewById(AppResources.id.search_phrase);
        searchInput.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        searchInput.setHint(getResources().getString(AppResources.string.search_hint));
        // Passing false shows the action button and hides the reset button, the state for an empty
        // field.
        updateActionButtons(false);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search key is handled. The event is consumed even when the field is
                // empty, so the keyboard does not act on it, but no search starts.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && currentAction != null) {
                    if (searchInput.length() > 0) {
                        selectedAction = currentAction;
                        performSearch(searchInput.getText().toString());
                        autoSearch = true;
                    }
                    handled = true;
                }
                return handled;
            }
        });
        // Created on the main thread during onCreateView, so the debounced runnable runs on the UI
        // thread and may change views directly.
        handler = new Handler();
        searchInput.addTextChangedListener(new TextWatcher() {

            // Every edit cancels the pending runnable and the in-flight request, then posts a
            // fresh runnable. Only the text present when typing stops produces a request.
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Any queued run and any request are dropped. This keeps a
                // slower, older response from replacing suggestions for newer text. The field may
                // also hold a book request, which typing cancels too.
                if (pendingSearch != null)
                    handler.removeCallbacks(pendingSearch);
                if (suggestionRequest != null)
                    suggestionRequest.cancelLoading();
                // Suggestions are loaded once typing pauses for a moment
                pendingSearch = new Runnable() {
                    @Override
                    public void run() {
                        // The runnable has three outcomes. Empty text restores the trend list and
                        // hides the suggestions, tabs and request panel. A single character clears
                        // the suggestions without a request. Two or more characters, for example
                        // "ab", go to loadSuggestions.
                        if (!s.toString().isEmpty()) {
                            loadingProgress.setVisibility(View.VISIBLE);
                            trendList.setVisibility(View.GONE);
                            if (s.toString().length() > 1)
                                loadSuggestions(s.toString());
                            else {
                                suggestContainer.removeAllViews();
                                loadingProgress.setVisibility(View.GONE);
                                currentAction = null;
                            }
                        } else {
                            suggestContainer.removeAllViews();
                            tabsLayout.setVisibility(View.GONE);
                            trendList.setVisibility(View.VISIBLE);
                            loadingProgress.setVisibility(View.GONE);
                            bookRequestFrame.setVisibility(View.GONE);
                            currentAction = null;
                        }
                    }
                };
                // Example: three letters typed 100 ms apart post three runnables, but the first
                // two are removed. A single request then goes out about 350 ms after the last key.
                handler.postDelayed(pendingSearch, 350);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // These fields are assigned before the text watcher's runnable can run, because that
        // runnable is posted with a delay and executes only after onCreateView returns.
        bookRequestFrame = (FrameLayout) rootView.findViewById(AppResources.id.bookRequestFrame);
        bookRequestLayout = (LinearLayout) rootView.findViewById(AppResources.id.layoutOfBookRequest);
        sendRequestButton = (TextView) rootView.findViewById(AppResources.id.sendRequestForBook);
        bookTitleInput = (EditText) rootView.findViewById(AppResources.id.bookTitle);
        bookAuthorInput = (EditText) rootView.findViewById(AppResources.id.bookAuthor);
        bookPublisherInput = (EditText) rootView.findViewById(AppResources.id.bookPublisher);
        requestCheckBox = (CheckBox) rootView.findViewById(AppResources.id.checkBox);
        suggestContainer = (LinearLayout) rootView.findViewById(AppResources.id.suggestList);
        suggestScroll = (NestedScrollView) rootView.findViewById(AppResources.id.suggestListScroll);
        suggestScroll.setNestedScrollingEnabled(true);
        ((TextView) rootView.findViewById(AppResources.id.audioRequestText)).setTypeface(MainActivity.getTitleTypeface(getActivity()));
        notFoundTitle = (TextView) rootView.findViewById(AppResources.id.notFoundBookTitle);
        notFoundDetail = (TextView) rootView.findViewById(AppResources.id.notFoundDetail);
        sendRequestButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        notFoundTitle.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        notFoundDetail.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        bookTitleInput.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        bookAuthorInput.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        bookPublisherInput.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        // Only the title is required. Author and publisher may be left empty and are sent as empty
        // encoded strings.
        sendRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookTitleInput.getText().length() != 0) {
                    sendBookRequest();
                } else if (isResumed)
                    MessageToast.showToast(getActivity(), "لطفا نام کتاب را وارد کنید", AppResources.color.sync_fail_message, Toast.LENGTH_SHORT, AppResources.drawable.sync_fail);
            }
        });
        // Every touch on the suggestion list hides the keyboard. Returning false lets the scroll
        // view go on handling the gesture.
        suggestScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        // A value stored in the arguments wins; if the key is missing, the field's current value
        // is kept.
        if (getArguments() != null)
            this.bookRequestMode = getArguments().getBoolean("bookRequestMode", this.bookRequestMode);
        // In request mode the request panel is visible from the start, titled for a request rather
        // than for "not found".
        if (this.bookRequestMode) {
            notFoundTitle.setText(getString(AppResources.string.book_request));
            this.bookRequestFrame.setVisibility(View.VISIBLE);
        } else
            this.bookRequestFrame.setVisibility(View.GONE);
        return rootView;
    }

    /**
     * Checks the network first and gives up with an offline toast if there is none. It then
     * URL-encodes each form field as UTF-8, adds the session id, and posts to the book request
     * endpoint. A true output.result shows a success toast, broadcasts a "bookRequest" event and
     * hides the keyboard; a false result changes nothing.
     */
    private void sendBookRequest() {
        if (!MainActivity.isNetworkAvailable(getActivity(), false)) {
            if (isResumed)
                MessageToast.showToast(getActivity(), getActivity().getResources().getString(AppResources.string.no_internet), AppResources.color.offline_message, Toast.LENGTH_SHORT, AppResources.drawable.offline);
            return;
        }
        try {
            final RequestParams requestBody = new RequestParams();
            requestBody.put("book_name", URLEncoder.encode(bookTitleInput.getText().toString(), "UTF-8")).
                    put("author_name", URLEncoder.encode(bookAuthorInput.getText().toString(), "UTF-8")).
                    put("publisher_name", URLEncoder.encode(bookPublisherInput.getText().toString(), "UTF-8")).
                    put("session", ConfigClass.getSessionId(Search.this.getActivity()));
            // Stored in suggestionRequest, so a keystroke, a pause or view destruction while the
            // post is pending cancels it too.
            suggestionRequest = new ApiRequest(getActivity(), ApiUrls.BOOK_REQUEST_URL, "nokey", "nocache", true);
            suggestionRequest.callback = new RequestCallback() {
                @Override
                public void onError() {
                    if (isResumed) {
                        MessageToast.showToast(getActivity(), getResources().getString(AppResources.string.book_request_error), AppResources.color.sync_fail_message, Toast.LENGTH_LONG, AppResources.drawable.fail);
                    }
                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {
                        // The result flag sits inside the "output" object. If either key is
                        // missing, a JSONException sends the error report below.
                        if (response.getJSONObject("output").getBoolean("result")) {
                            if (isResumed) {
                                MessageToast.showToast(getActivity(), "درخواست کتاب با موفقیت ارسال شد", AppResources.color.sync_complete_message, Toast.LENGTH_SHORT, AppResources.drawable.success);
                                ConfigClass.sendEventBroadcast(getActivity(), "bookRequest");
                            }
                            ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(bookTitleInput.getWindowToken(), 0);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(Search.this.getActivity(), requestBody.toJson(), response, ApiUrls.BOOK_REQUEST_URL);
                    }
                }
            };
            suggestionRequest.post(requestBody.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the keyword and session to the suggestion endpoint. The response callback rebuilds
     * both the section list and the horizontal result list.
     */
    private void loadSuggestions(String keyword) {
        // While paused or offline no request is made, and only the progress bar is hidden.
        if (!isResumed || !MainActivity.isNetworkAvailable(getActivity(), isResumed)) {
            loadingProgress.setVisibility(View.GONE);
            return;
        }
        try {
            final RequestParams requestBody = new RequestParams();
            requestBody.put("session", ConfigClass.getSessionId(getActivity()));
            requestBody.put("keyword", URLEncoder.encode(keyword, "UTF-8"));
            requestBody.put("size", 4);
            suggestionRequest = new ApiRequest(getActivity(), ApiUrls.SEARCH_SUGGESTION_URL, "nokey", "nocache", false);
            suggestionRequest.callback = new RequestCallback() {
                @Override
                public void onError() {
                    if (isResumed) {
                        MessageToast.showToast(getActivity(), getResources().getString(AppResources.string.search_error), AppResources.color.sync_fail_message, Toast.LENGTH_LONG, AppResources.drawable.fail);
                        loadingProgress.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    // Together with the sugTimeS and sugTimeUI logs, these timestamps mark when
                    // the request was sent, when the response arrived and when the UI was built.
                    Log.d("sugTimeE", System.currentTimeMillis() + "");
                    try {
                        if (isResumed) {
                            // The suggestion layout is put in place before parsing, so a failed
                            // parse still leaves the old sections removed and the progress bar
                            // hidden.
                            suggestContainer.removeAllViews();
                            trendList.setVisibility(View.GONE);
                            bookRequestFrame.setVisibility(View.GONE);
                            suggestScroll.setVisibility(View.VISIBLE);
                            tabsLayout.setVisibility(View.VISIBLE);
                            bookRequestFrame.setVisibility(View.GONE);
                            loadingProgress.setVisibility(View.GONE);
                            // Clearing here keeps results from an earlier keyword out of the new
                            // adapter.
                            searchResults.clear();
                            // From here on the error report receives the "output" object
                            response = response.getJSONObject("output");
                            if (response.getBoolean("success")) {
                                JSONObject jobj;
                                // If success is true but data is absent or null, the container
                                // stays empty and both actions keep their earlier values.
                                if (response.has("data") && !response.isNull("data")) {
                                    // The first entry's action becomes the default for the search
                                    // key and the action button. An empty data array makes
                                    // getJSONObject(0) throw, which leads to the error report.
                                    selectedAction = new Action(response.getJSONArray("data").getJSONObject(0).getJSONObject("action"));
                                    currentAction = selectedAction;
                                    // Each data entry adds one SearchResult to the horizontal
                                    // list, plus one section view and a divider below it in the
                                    // vertical container.
                                    for (int i = 0; response.getJSONArray("data").length() > i; i++) {
                                        jobj = response.getJSONArray("data").getJSONObject(i);
                                        addSearchResult(jobj);
                                        final SearchSuggestionSection section = new SearchSuggestionSection(getActivity());
                                        section.setSectionData(response.getJSONArray("data").getJSONObject(i));
                                        suggestContainer.addView(section);
                                        FrameLayout dumyView = new FrameLayout(getActivity());
                                        // The divider's height comes from a dimension resource.
                                        // Its margins are raw pixels: 50 on each side and 1 above
                                        // and below.
                                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(AppResources.dimen.text_padding_in_ov));
                                        params.setMargins(50, 1, 50, 1);
                                        dumyView.setLayoutParams(params);
                                        dumyView.setBackgroundColor(getResources().getColor(AppResources.color.main_background_gray_v6));
                                        suggestContainer.addView(dumyView);
                                        // Clicking an action inside a section replaces
                                        // selectedAction and opens the result fragment for that
                                        // action.
                                        section.listener = new SearchSuggestionSection.SectionActionListener() {
                                            @Override
                                            public void onActionClick(Action x) {
                                                selectedAction = x;
                                                performSearch("");
                                            }
                                        };
                                    }
                                    // A new adapter is built over the shared list on every
                                    // successful response.
                                    resultAdapter = new SearchResultAdapter(getActivity(), searchResults);
                                    horizontalList.setAdapter(resultAdapter);

                                    Log.d("sugTimeUI", System.currentTimeMillis() + "");
                                }
                            } else {
                                // A false success flag shows the not-found panel, which offers the
                                // book request form.
                                showNotFound(true);
                                loadingProgress.setVisibility(View.GONE);
                            }

                        }
                    } catch (JSONException e) {
                        // Because response was reassigned to the "output" object, a failure after
                        // that point reports the inner object, not the full reply.
                        ConfigClass.sendErrorReport(Search.this.getActivity(), requestBody.toJson(), response, ApiUrls.SEARCH_SUGGESTION_URL);
                        e.printStackTrace();
                    }
                }
            };
            suggestionRequest.post(requestBody.build(), false);
            Log.d("sugTimeS", System.currentTimeMillis() + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one data entry into a SearchResult. A parse failure is only printed and the entry is
     * skipped, although loadSuggestions still adds its section view.
     */
    private void addSearchResult(JSONObject jobj) {
        try {
            SearchResult result = new SearchResult();
            result.parse(jobj);
            searchResults.add(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    /**
     * Any pending request is cancelled before the flag is cleared, so no callback from it should
     * try to touch the paused screen.
     */
    @Override
    public void onPause() {
        if (suggestionRequest != null)
            suggestionRequest.cancelLoading();
        super.onPause();
        isResumed = false;
    }

    /**
     * When true, the action button is made invisible, keeping its space, and the reset button
     * appears. When false, the action button shows and the reset button is removed from the
     * layout.
     */
    private void updateActionButtons(boolean isNotEmpty) {
        if (isNotEmpty) {
            actionButton.setVisibility(View.INVISIBLE);
            resetButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard, then uses ConfigClass.showFragment to show a SearchResultFragment
     * created from selectedAction.
     */
    protected void performSearch(String phrase) {
        hideKeyboard();
        ConfigClass.showFragment(getActivity(), SearchResultFragment.newInstance(selectedAction));
    }

    /**
     * The hide is posted to a Handler on the calling thread's looper, so it runs after the current
     * touch or click event finishes. A null searchInput, before onCreateView, skips it.
     */
    private void hideKeyboard() {
        if (searchInput != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                }
            });
        }
    }

    /**
     * Always shows the request panel and hides the suggestion list, tabs and trend list. The flag
     * only picks the title: "not found" when true, the book-request heading when false.
     */
    public void showNotFound(boolean isShow) {
        bookRequestFrame.setVisibility(View.VISIBLE);
        suggestScroll.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.GONE);
        trendList.setVisibility(View.GONE);
        if (isShow) {
            notFoundTitle.setText(getString(AppResources.string.notFoundBook));
        } else
            notFoundTitle.setText(getString(AppResources.string.book_request));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Cancels any pending request before the views are destroyed, since its callback refers to
     * views held in this fragment's fields.
     */
    @Override
    public void onDestroyView() {
        if (suggestionRequest != null)
            suggestionRequest.cancelLoading();
        super.onDestroyView();
    }
}
