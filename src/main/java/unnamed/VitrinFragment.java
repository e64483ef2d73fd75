/*
 * Builds a home screen of shelves and banners from pages of rows fetched from general/vitrin/get,
 * and loads the next page each time the scroll view reaches its end. loadVitrin advances page and
 * posts the request, or replays a cached response. Its callback turns each row into a BookShelve
 * section with a separator or into a banner image loaded with Picasso, and counts rows in
 * sectionCount until it reaches the server's rows_count and endReached is set. showShelf puts a
 * separate shelf of up to seven locally stored reading books into bookFrame. Receivers, the retry
 * button and onRefresh restart or continue loading, and onPause with onResume steps page back and
 * repeats a request that was cut off.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnonex.QR;
import com.welnonex.HelpOverlays;
import com.welnonex.ReadingBookHelpActivity;
import com.adapter.ResizableImageView;
import com.soldaria.MainActivity;
import com.dorririx.BookLibraryShelve;
import com.dorririx.BookShelve;
import com.dorririx.ConfigClass;
import com.model.HoldBook;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VitrinFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    Button retryButton;
    RelativeLayout retryLayout;
    /**
     * True between registerReceivers(true) and registerReceivers(false); page results and click
     * actions are handled only while it is set.
     */
    boolean isVisible;
    ApiRequest vitrinLoader;
    LinearLayout sectionContainer;
    SwipeRefreshLayout refreshLayout;
    NestedScrollView scroller;
    ScrollEndListener scrollListener;
    FrameLayout bookFrame;
    /**
     * Rows added to sectionContainer, shelves and banners alike; compared with rowsCount to detect
     * the end, and reset when page returns to 0.
     */
    public int sectionCount =0;
    LayoutInflater inflater=null;
    boolean useTabletLayout=false;
    /**
     * The extra inputs are added to every vitrin request this instance makes, not only the first.
     */
    public static VitrinFragment newInstance(ArrayList<Action.Input> list) {
        VitrinFragment f=new VitrinFragment();
        f.setArguments(new Bundle());
        f.extra_params=list;
        return f;
    }
    public static VitrinFragment newInstance() {
        VitrinFragment f=new VitrinFragment();
        f.setArguments(new Bundle());
        return f;
    }
    /**
     * Last page requested; loadVitrin increments it before posting, so 0 means nothing loaded yet
     * and makes the next call clear the container.
     */
    int page=0;
    boolean pageRequestPending=false;
    /**
     * Set by onPause when it cancelled a request in flight, so onResume loads that page again.
     */
    boolean reloadOnResume=false;
    ArrayList<Action.Input> extra_params=null;
    public VitrinFragment() {
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers are registered in onCreateView and removed only here, so they stay active, and
        // isVisible stays true, while the fragment is paused.
        registerReceivers(false);
        if (vitrinLoader !=null){
            vitrinLoader.cancelLoading();
        }
    }
    /**
     * Set once sectionCount reaches rowsCount; scroll-end events then only reset the listener
     * instead of loading.
     */
    private boolean endReached=false;
    private int rowsCount=0;
    /**
     * On a QR result, waits one second and then loads the next page; page is not reset, so
     * existing sections stay.
     */
    private BroadcastReceiver delayedReloadReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadVitrin(true);
                }
            },1000);
        }
    };
    /**
     * Rebuilds the local reading shelf and restarts the vitrin from page 1.
     */
    private BroadcastReceiver refreshReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showShelf();
            onRefresh();
        }
    };
    public void registerReceivers(boolean add){
        isVisible=add;
        if (add){
            getActivity().registerReceiver(delayedReloadReceiver,new IntentFilter(QR.RESULT_ACTION));
            getActivity().registerReceiver(refreshReceiver,new IntentFilter(ApiMethods.reloadLibraryInVitrin));
        }
        else{
            getActivity().unregisterReceiver(delayedReloadReceiver);
            getActivity().unregisterReceiver(refreshReceiver);
        }
    }
    /**
     * Returns a view of the first reading books: all of them when there are fewer than 8,
     * otherwise the first 7. For example, 5 books give 5 and 20 books give 7.
     */
    List<HoldBook> getLocalBooks(){
        BookDatabase db=new BookDatabase(getActivity());
        List<HoldBook> io=db.getReadingBooks();

        return io.subList(0,io.size()<8?io.size():7);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        final View rootView= inflater.inflate(AppResources.Layouts.fragment_vitrin, container, false);
        this.inflater=inflater;
        this.refreshLayout=(SwipeRefreshLayout) rootView.findViewById(AppResources.Ids.vitrinSwipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        // The swipe gesture is disabled; onRefresh runs when refreshReceiver fires, and the load
        // callbacks stop the spinner.
        refreshLayout.setEnabled(false);
        refreshLayout.setColorSchemeResources(AppResources.Color2.fidibo_navy_blue);
        bookFrame=(FrameLayout) rootView.findViewById(AppResources.Ids.myBookFrame);
        retryButton=(Button) rootView.findViewById(AppResources.Ids.retry);
        ((TextView) rootView.findViewById(AppResources.Ids.errorText)).setTypeface(MainActivity.getTitleTypeface(getActivity()));
        retryButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        retryLayout=(RelativeLayout) rootView.findViewById(AppResources.Ids.retryVitrinLayout);
        scroller=(NestedScrollView) rootView.findViewById(AppResources.Ids.containerScroller);
        scroller.setNestedScrollingEnabled(false);
        scroller.setSmoothScrollingEnabled(true);
        // At the scroll end the next page is loaded unless all rows are in; otherwise the listener
        // is only reset.
        scrollListener=new ScrollEndListener(getActivity()) {
            @Override
            public void onReachEnd() {
                if (!endReached){
                    loadVitrin(true);
                }
                else if (scrollListener!=null){
                    scrollListener.reset();
                }

            }
        };
        scroller.setOnScrollChangeListener(scrollListener);
        sectionContainer=(LinearLayout) rootView.findViewById(AppResources.Ids.container);
        loadVitrin(true);
        registerReceivers(true);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1: page 0 makes loadVitrin clear the container and the
                // section count.
                page=0;
                endReached=false;
                if (retryLayout!=null){
                    retryLayout.setVisibility(View.GONE);
                }
                loadVitrin(true);

            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume){
            reloadOnResume=false;
            loadVitrin(true);
        }
    }

    @Override
    public void onPause() {
        if (vitrinLoader !=null){
            vitrinLoader.cancelLoading();
            // loadVitrin already incremented page when it posted, so page is stepped back and
            // onResume's loadVitrin asks for the same page again. Example: the request for page 3
            // is cut off, page goes back to 2, and the reload increments it to 3.
            if (pageRequestPending){
                pageRequestPending=false;
                if (page>0){
                    page--;
                }
                reloadOnResume=true;
            }
        }
        super.onPause();
    }


    /**
     * Replaces bookFrame's content with a shelf of local reading books and sets the action-bar
     * colors to match. With no reading books the frame is emptied and the other color set is used.
     */
    public void showShelf(){

        List<HoldBook> books=getLocalBooks();
        BookLibraryShelve b=new BookLibraryShelve(getActivity(),true);
        b.setBooks(books,getString(AppResources.Strings.allReadingBooks));
        b.listener =new BookLibraryShelve.Listener() {
            @Override
            public void onShowAllClick() {
                // Opens the library only while receivers are registered.
                if (isVisible) {
                    ((MainActivity) getActivity()).openLibrary(false);
                }
            }
        };
        if (!books.isEmpty() && bookFrame != null) {
            bookFrame.removeAllViews();
            bookFrame.addView(b);
            // The help overlay is offered only when there is a shelf for it to point at.
            HelpOverlays.showOnce(getActivity(), ReadingBookHelpActivity.class, bookFrame);
            ((MainActivity)getActivity()).setActionBarColors(true);
        }
        else if (bookFrame!=null){
            bookFrame.removeAllViews();
            ((MainActivity)getActivity()).setActionBarColors(false);
        }
    }




    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    /**
     * Adds one shelf for a row, then an optional separator. Show-all is enabled only when the row
     * has an action; its click sets the static BookListFragment.isRefreshing flag, puts the row
     * title in the activity's title bar and runs the action.
     */
    private void addSection(final String title, final JSONObject action, JSONArray books, boolean line) {
        View o = inflater.inflate(AppResources.Layouts.layout_twowayview, null,false);
        BookShelve shelve = new BookShelve(getActivity(),o, (action != null));
        shelve.setBooks(books,title);
        shelve.listener=new BookShelve.Listener() {
            @Override
            public void onShowAllClick() {
                if (isVisible){
                    BookListFragment.isRefreshing=true;
                    ((MainActivity)getActivity()).titleText.setText(title);
                    if (action!=null) {
                        new Action(action).execute(getActivity());
                    }
                }
            }
        };
        sectionContainer.addView(shelve);

        if (line){
            FrameLayout sepe=new FrameLayout(getActivity());
            // The separator is 1 pixel tall with 50-pixel side margins; these are raw pixels, not
            // density-scaled values.
            FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
            params.setMargins(50,1,50,1);
            sepe.setLayoutParams(params);
            sepe.setBackgroundColor(getResources().getColor(AppResources.Color2.very_light_gray_v6));
            sectionContainer.addView(sepe);
        }


    }
    /**
     * Loads the next page of rows and appends them; callers set page to 0 first to start over.
     */
    public void loadVitrin(boolean showLoader){
        try {
            // With no network the retry layout is shown, but the request below is still attempted.
            if (!MainActivity.isNetworkAvailable(getActivity(),true)){
                if (retryLayout!=null){
                    retryLayout.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        useTabletLayout=ConfigClass.isTabletScreen(getActivity());
        try {
            if (page==0){
                sectionContainer.removeAllViews();
                sectionCount=0;
            }

            // Advanced before the request, so the first call after a reset asks for page 1;
            // onPause undoes this step for a cancelled request.
            page++;
            final RequestParams params=new RequestParams();
            params.put("row_size",5);
            params.put("page",page);
            params.put("size",5);
            params.put("session",ConfigClass.getSessionId(getActivity()));
            // Extra inputs are added after the standard entries on every page.
            if (extra_params!=null){
                for (Action.Input input:extra_params){
                    params.put(input.getKey(),input.getValue());
                }
            }

            vitrinLoader =new ApiRequest(getActivity(), "general/vitrin/get", "result","vitrin_books",showLoader);

            vitrinLoader.callback=new RequestCallback() {
                @Override
                public void onSuccessJSONObject(final JSONObject j) {
                    pageRequestPending=false;
                    try {
                        // Rows come from output.vitrin.result and the total row count from
                        // output.rows_count; a missing key throws and lands in the catch below.
                        JSONArray vitrin = j.getJSONObject("output").getJSONObject("vitrin").getJSONArray("result");
                        rowsCount=j.getJSONObject("output").getInt("rows_count");
                        // Once receivers are unregistered the page is discarded: nothing is added,
                        // and the retry layout appears only if the screen is still empty.
                        if (!isVisible){
                            if (sectionCount==0){
                                if (retryLayout!=null){
                                    retryLayout.setVisibility(View.VISIBLE);
                                }

                            }
                            return;
                        }
                        // The spinner, scroll listener and retry layout are reset before the rows
                        // are added.
                        if (refreshLayout!=null)
                            refreshLayout.setRefreshing(false);
                        if (scrollListener!=null){
                            scrollListener.reset();
                        }
                        if (retryLayout!=null){
                            retryLayout.setVisibility(View.GONE);
                        }
                        for (int i = 0; i < vitrin.length(); i++) {
                            String type=vitrin.getJSONObject(i).getString("type");
                            // Each non-banner row becomes a shelf followed by a separator; a
                            // missing or JSON-null action leaves the shelf without show-all.
                            if (!type.equals("banner")) {
                                String title = vitrin.getJSONObject(i).getString("title");
                                JSONArray books = vitrin.getJSONObject(i).getJSONArray("books");
                                JSONObject action=vitrin.getJSONObject(i).has("action")?(vitrin.getJSONObject(i).isNull("action")?null:vitrin.getJSONObject(i).getJSONObject("action")):null;
                                addSection(title, action, books, true);
                                sectionCount = sectionCount + 1;
                            }
                            else if (type.equals("banner")){
                                // Banners are loaded at low priority with no memory or HTTP
                                // caching. The click handler is attached only once the image has
                                // loaded, and a failed image is hidden while its view still counts
                                // as a section.
                                View banner = inflater.inflate(AppResources.Layouts.banner_in_vitrin, null,false);
                                String bannerImage=vitrin.getJSONObject(i).getString("image");
                                final ResizableImageView bannerImgView = (ResizableImageView) banner.findViewById(AppResources.Ids.banner);
                                final int index =i;
                                Picasso.get().load(bannerImage).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE).priority(Picasso.Priority.LOW).into(bannerImgView, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        try {
                                            bannerImgView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    MainActivity.logAnalyticsEvent(getActivity(),"Banner");
                                                    try {
                                                        // The action is read again from the response at
                                                        // click time, using the row position captured in
                                                        // index.
                                                        JSONObject act=vitrin.getJSONObject(index).has("action")?(vitrin.getJSONObject(index).isNull("action")?null:vitrin.getJSONObject(index).getJSONObject("action")):null;
                                                        if (act!=null&&isVisible){
                                                            new Action(act).execute(getActivity());
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        } catch (Exception e) {
                                            ConfigClass.sendErrorReport(getActivity(), params.toJson(), j, "general/vitrin/get");
                                        }
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        bannerImgView.setVisibility(View.GONE);
                                    }
                                });
                                sectionContainer.addView(banner);
                                sectionCount=sectionCount+1;
                            }
                        }
                        // Example: rows_count 12 with pages of 5, 5 and 2 rows gives sectionCount
                        // 12 after the third page, so endReached is set and further scroll ends
                        // load nothing.
                        if (rowsCount<=sectionCount){
                            endReached=true;
                        }
                        else {
                            endReached=false;
                        }

                    } catch (Exception e) {
                        // A parse failure keeps any sections added before it, reports the request
                        // and response, and shows the retry layout only when none were added.
                        if (refreshLayout!=null)
                            refreshLayout.setRefreshing(false);
                        if (scrollListener!=null){
                            scrollListener.reset();
                        }
                            ConfigClass.sendErrorReport(getActivity(), params.toJson(), j, "general/vitrin/get");
                        e.printStackTrace();
                        if (sectionCount==0){
                            if (retryLayout!=null){
                                retryLayout.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                    // HIDE_LOADING is sent here only while visible, but unconditionally in
                    // onError.
                    if (isVisible){
                        getActivity().sendBroadcast(new Intent("HIDE_LOADING"));
                    }
                }

                @Override
                public void onError() {
                    pageRequestPending=false;

                    getActivity().sendBroadcast(new Intent("HIDE_LOADING"));
                    if (refreshLayout != null)
                        refreshLayout.setRefreshing(false);
                    if (scrollListener != null) {
                        scrollListener.reset();
                    }
                    // The retry layout appears only when no section has been added yet; earlier
                    // pages stay on screen after a failed later one.
                    if (sectionCount==0){
                        if (retryLayout!=null){
                            retryLayout.setVisibility(View.VISIBLE);

                        }
                    }
                }
            };
            // Phones key the cache by page; tablets keep the key given to the ApiRequest
            // constructor.
            if (!useTabletLayout){
                vitrinLoader.cacheKey="Vitrin_books_in_shelf"+page;
            }
            // serve an already cached page instead of requesting it again
            if ((ApiRequest.cache.containsKey(vitrinLoader.cacheKey))&&!useTabletLayout&&endReached){
                // This path is taken only on phones and only once endReached is set. It replays
                // the stored response through the same callback on a later turn of the message
                // loop and leaves pageRequestPending false, so a pause does not step page back for
                // it.
                getActivity().sendBroadcast(new Intent("SHOW_LOADING_CIR"));
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        vitrinLoader.callback.onSuccessJSONObject(ApiRequest.cache.get(vitrinLoader.cacheKey));
                    }
                });

            }
            else{
                pageRequestPending=true;
                // The second argument is false only for page 1.
                vitrinLoader.post(params.build(),(page!=1));
            }

        }
        catch (Exception e){
            e.printStackTrace();
            // A failure while building or posting the request only logs and stops the
            // pull-to-refresh spinner.
            if (refreshLayout!=null){
                refreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Clears ApiRequest's class-wide response cache, not only this screen's keys, then restarts
     * from page 1 with endReached cleared.
     */
    @Override
    public void onRefresh() {
        if (ApiRequest.cache!=null){
            ApiRequest.cache.clear();
        }
        // A load still in flight would add its rows after the clear too, showing them twice.
        if (vitrinLoader !=null){
            vitrinLoader.cancelLoading();
        }
        page=0;
        endReached=false;
        loadVitrin(true);

    }

}
