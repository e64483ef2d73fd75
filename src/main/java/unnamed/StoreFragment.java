/*
 * Shows a paged grid of books fetched from the server with the request method and the
 * which/which_id key taken from the fragment arguments, and grows the list as the user scrolls.
 * loadBooks fills the shared params and posts them. Its callback stores the server's total count
 * and hands the returned books to addBooks, which appends them to the list the adapter reads. The
 * scroll listener calls loadBooks for page + 1 once the end comes within the prefetch distance,
 * guarded by the isLoading flag that loadBooks sets and only the listener clears. onPause cancels
 * a request and remembers that it was pending, and onResume or the two receivers request the page
 * again through reload.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreFragment extends Fragment {
    /**
     * One parameter set is reused by every page request and by the retry dialog, which reposts it
     * unchanged, so a retry repeats the last page asked for.
     */
    final RequestParams params=new RequestParams();
    public String category="0";
    public boolean isOnline=false;
    /**
     * Total number of books the server reports for this query (output.count); the scroll listener
     * stops requesting pages once the adapter holds at least this many.
     */
    int totalCount=0;
    LayoutInflater inflater=null;
    int sortMode=0;
     /**
      * Page most recently requested; loadedPage holds the last one whose response was handled.
      */
     int page=0;
    int pageSize=PagingConfig.pageSize;
    private FrameLayout booksFrame;
     boolean specialBooks=false;
     String method="",which="",which_id="";
     boolean isActive=true;
    private ApiRequest dataLoader;
    RecyclerView recyclerView;
    /**
     * Extra key/value pairs from the second factory; loadBooks adds them to the first request only
     * and then drops them.
     */
    ArrayList<Action.Input> extra_params=null;
    GridLayoutManager mLayoutManager;
    RelativeLayout messageContainer;
    TextView messageView;
    ImageView syncButton;
    private ImageView layoutTypeButton;
    ImageView canc;
    /**
     * Stores the list parameters in the arguments bundle; onCreateView reads method, which and
     * whichId back only when specialBooks is true, otherwise they keep their empty-string
     * defaults.
     */
    public static StoreFragment newInstance(boolean specialBooks,String method,String which,String which_id) {
        StoreFragment storeFragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putBoolean("specialBooks", specialBooks);
        args.putString("method", method);
        args.putString("which", which);
        args.putString("whichId", which_id);
        storeFragment.setArguments(args);
        return storeFragment;
    }
    /**
     * The extra inputs are kept in a field rather than the bundle, so a fragment the system
     * recreates from saved state gets its arguments back but not this list.
     */
    public static StoreFragment newInstance(boolean specialBooks,String method,String which,String which_id,ArrayList<Action.Input> list) {
        StoreFragment storeFragment = new StoreFragment();
        Bundle args = new Bundle();
        args.putBoolean("specialBooks", specialBooks);
        args.putString("method", method);
        args.putString("which", which);
        args.putString("whichId", which_id);
        storeFragment.setArguments(args);
        storeFragment.extra_params=list;
        return storeFragment;
    }
    /**
     * Prefetch margins added to the first visible position in the scroll test: 10 on tablets, 5 on
     * phones.
     */
    static int tabletPrefetchCount =10,phonePrefetchCount =5;
    /**
     * Drives paging: after each scroll it decides whether the awaited page has arrived and whether
     * the next one should be requested.
     */
    final class OnScrollListener extends RecyclerView.OnScrollListener{
        private int prePostsNo;
        int visibleItemCount=0,totalItemCount=0,pastVisibleItems=0;
        private int beforePrevious=0,what=0,initialCount=0;
        @Override
        public void onScrolled(RecyclerView recyclerViewq, int dx, int dy) {

            prePostsNo =ConfigClass.isTabletScreen(getActivity())?tabletPrefetchCount:phonePrefetchCount;
            // visibleItemCount here holds the adapter's full item count, and totalItemCount the
            // number of child views currently laid out.
            visibleItemCount = mLayoutManager.getItemCount();
            totalItemCount = mLayoutManager.getChildCount();
            pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();
            // A shrinking count means the list was cleared, as loadBooks does for page 1; the
            // baseline is lowered so the next growth is noticed, and an empty list is treated as
            // still loading.
            if (visibleItemCount < beforePrevious){
                what=initialCount;
                beforePrevious=visibleItemCount;
                if (visibleItemCount==0){
                    isLoading =true;
                }
            }

            // The count grew past the baseline, so the awaited page has arrived. This is the only
            // place isLoading is cleared, so a failed or empty response leaves it set and no
            // scroll-triggered load follows until a later response adds items.
            if (isLoading && visibleItemCount > beforePrevious) {
                isLoading = false;
                beforePrevious=visibleItemCount;
                what++;
            }

            // load the next page when the end of the list comes close
            if (!isLoading && visibleItemCount - totalItemCount < (pastVisibleItems + prePostsNo)) {
                // Example on a phone: 20 items, 6 laid out and first visible at 10 give 20 - 6 =
                // 14 < 10 + 5, so page + 1 is requested if the server reported more than 20 books;
                // with first visible at 8 the test 14 < 13 fails.
                if (totalCount > visibleItemCount) {
                    loadBooks(page + 1, method, which, which_id);
                    isLoading = true;
                }
            }
        }
    }
    /**
     * Set by loadBooks before every request and cleared by the scroll listener; it starts true so
     * no scroll load fires before the first page arrives.
     */
    private boolean isLoading=true;
    /**
     * reload compares this with page to skip a later page that has already been handled.
     */
    private int loadedPage=0;
    /**
     * Set in onPause when a request was cut off, so onResume asks for that page again.
     */
    private boolean resumeLoad=false;
    /**
     * True from the moment a page request is posted until its success or error callback runs.
     */
    private boolean pageRequestPending=false;
    private RecyclerView.ItemDecoration spacingDecoration;
    /**
     * Backing list handed to the adapter. It lives with the fragment instance and outlasts the
     * view, so onCreateView requests page 1 only while it is empty.
     */
    private ArrayList<HoldBook> books=new ArrayList<>();
    /**
     * When connectivity returns, the current page is requested again through reload, with the same
     * method, which and which_id.
     */
    BroadcastReceiver networkReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs for every broadcast with this action. Whenever the network is available at that
            // moment, not only after an outage, isOnline is set and reload runs.
            if (MainActivity.isNetworkAvailable(StoreFragment.this.getActivity(), false)) {
                isOnline = true;
                reload();
                return;
            }
            isOnline = false;
        }
    };
    /**
     * Any local RETRY_LOADING intent reloads without checking connectivity.
     */
    BroadcastReceiver retryReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };
    RecyclerView.OnScrollListener scrollListener =new OnScrollListener();
    BookListAdapter adapter;
    /**
     * Switches between one and two columns. A new layout manager is created each time, and the
     * scroll listener picks it up because it reads the mLayoutManager field on every scroll.
     */
    final View.OnClickListener layoutToggleListener =new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (mLayoutManager.getSpanCount()==2){
                mLayoutManager=new GridLayoutManager(getActivity(),1);
                recyclerView.setLayoutManager(mLayoutManager);
                layoutTypeButton.setBackgroundResource(AppResources.Icons.list);
            }else {
                mLayoutManager=new GridLayoutManager(getActivity(),2);
                recyclerView.setLayoutManager(mLayoutManager);
                layoutTypeButton.setBackgroundResource(AppResources.Icons.grid);
            }
            // The spacing decoration takes its span count at construction, so it is replaced;
            // removing the old one first keeps both from adding offsets.
            recyclerView.removeItemDecoration(spacingDecoration);
            spacingDecoration=new GridSpacingDecoration(mLayoutManager.getSpanCount(), (int) getResources().getDimension(AppResources.Dimens.text_padding_in_ov), true, ConfigClass.isTabletScreen(getActivity()));
            recyclerView.addItemDecoration(spacingDecoration);
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         View rootView = inflater.inflate(AppResources.Layouts.fragment_store, container, false);
         this.inflater=inflater;
        // category and sortMode come from the arguments when present; neither factory stores them,
        // so without a category the activity's subCategoryId is used.
        if (getArguments().getString("category")!=null){
            this.category=getArguments().getString("category");
        }
        else{
            category=((MainActivity)getActivity()).subCategoryId;
        }
        if (getArguments().containsKey("sortMode")){
            this.sortMode=getArguments().getInt("sortMode",0);
        }
        if (getArguments().getBoolean("specialBooks")){
            specialBooks=getArguments().getBoolean("specialBooks",false);
            which=getArguments().getString("which","");
            method=getArguments().getString("method","");
            which_id=getArguments().getString("whichId","");
        }
        canc = (ImageView) rootView.findViewById(AppResources.Ids.cancelActionImg);
        syncButton = (ImageView) rootView.findViewById(AppResources.Ids.syncActionImg);
        messageContainer = (RelativeLayout) rootView.findViewById(AppResources.Ids.messageActionContainer);
        messageView= (TextView) rootView.findViewById(AppResources.Ids.messageViewAction);
        messageView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
         // The adapter shares the books list, so addBooks only has to notify it; tablets use a
         // different item layout.
         adapter=new BookListAdapter(getActivity(),books,ConfigClass.isTabletScreen(getActivity())?AppResources.Layouts.item_of_list_books_store_tablet:AppResources.Layouts.item_of_list_books_store,true);
        booksFrame = (FrameLayout) rootView.findViewById(AppResources.Ids.frame);
        layoutTypeButton =(ImageView) rootView.findViewById(AppResources.Ids.layout_type);
        if (ConfigClass.isTabletScreen(getActivity()))
        {
            layoutTypeButton.setVisibility(View.VISIBLE);
        }
        else{
            layoutTypeButton.setVisibility(View.GONE);
        }
        layoutTypeButton.setOnClickListener(layoutToggleListener);

        // The RecyclerView is inflated without a parent and added to booksFrame below, starting
        // with two columns on tablets and one on phones.
        recyclerView =(RecyclerView) inflater.inflate(AppResources.Layouts.layout_of_recycle_view_helper, null);
        int spanCount=ConfigClass.isTabletScreen(getActivity())?2:1;
        mLayoutManager=new GridLayoutManager(getActivity(),spanCount);
        int spacingDimens=(int) getResources().getDimension(AppResources.Dimens.text_padding_in_ov);
        spacingDecoration=new GridSpacingDecoration(spanCount, spacingDimens, true, ConfigClass.isTabletScreen(getActivity()));
        recyclerView.addItemDecoration(spacingDecoration);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
         booksFrame.addView(recyclerView);

        if(books.size()==0){
            loadBooks(1,method,which,which_id);
        }
         ((LinearLayout) rootView.findViewById(AppResources.Ids.rel_home)).setVisibility(View.GONE);
        return rootView;
    }

    public StoreFragment() {

    }


    @Override
    public void onDestroyView() {
        ListState.lastPosition = -1;
        ListState.lastOffset = -1;
        if (adapter !=null){
           adapter.reset();
        }
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Unlike onPause, this does not record the request for a later reload.
        if (dataLoader!=null){
            dataLoader.cancelLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Posts a request for the given page and appends the result through its callback. reload and
     * the scroll listener both pass the fragment's own method, which and which_id.
     */
    public void loadBooks(int page, String method, String which, String which_id) {
        isLoading = true;
        // Page 1 starts over: the list is emptied and the adapter notified before the request goes
        // out, which also lets the scroll listener see the shrink.
        if (page == 1) {
            this.books.clear();
            adapter.notifyDataSetChanged();
        }
        this.page = page;
        try {
            // The which argument becomes the parameter name and which_id its value.
            this.params.put("size", this.pageSize).put("page", page).put(which, which_id);
            this.params.put("session", ConfigClass.getSessionId(getActivity()));
            // Extra inputs are added after the standard entries. A 'page' or 'size' extra also
            // updates the fields, so later scroll loads continue from that page number and page
            // size; a value that doesn't parse as an integer is logged and otherwise ignored.
            if (this.extra_params != null) {
                for (Action.Input input : this.extra_params) {
                    this.params.put(input.getKey(), input.getValue());
                    try {
                        if (input.getKey().equals("page")) {
                            this.page = Integer.parseInt(input.getValue());
                        }
                        if (input.getKey().equals("size")) {
                            this.pageSize = Integer.parseInt(input.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.extra_params=null;
            }

            this.dataLoader = new ApiRequest(getActivity(), method, "nokey", "nocache", true);
            this.dataLoader.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject j) {
                    pageRequestPending=false;
                    try {
                        // loadedPage is updated before the empty check, so an empty page still
                        // counts as loaded for reload.
                        StoreFragment.this.totalCount = j.getJSONObject("output").getInt("count");
                        StoreFragment.this.loadedPage = StoreFragment.this.page;
                        // An empty page shows a toast only while the fragment is active and never
                        // reaches addBooks, so booksFrame is not made visible by it.
                        if (j.getJSONObject("output").getJSONArray("books").length() == 0 && StoreFragment.this.isActive) {
                            MessageToast.showToast(StoreFragment.this.getActivity(),"موردی یافت نشد", AppResources.Color2.offline_message, 1, AppResources.Icons.fail);
                            return;
                        }
                        StoreFragment.this.addBooks(j.getJSONObject("output").getJSONArray("books"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON is reported together with the sent parameters, the
                        // response and the method name.
                        ConfigClass.sendErrorReport(StoreFragment.this.getActivity(), StoreFragment.this.params.toJson(), j, method);
                    }
                }

                @Override
                public void onError() {
                    pageRequestPending=false;
                    // Errors arriving after onPause are dropped silently, because isActive is
                    // false by then.
                    if (StoreFragment.this.isActive) {
                        StoreFragment.this.showRetryDialog();
                    }
                }
            };
            // Set before posting so onPause can tell whether this request is still outstanding.
            // The second post argument is false only when the list is empty, that is for a first
            // page.
            pageRequestPending=true;
            if (this.books.size() == 0) {
                this.dataLoader.post(this.params.build(), false);
            } else {
                this.dataLoader.post(this.params.build(), true);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
    /**
     * Calls must come in pairs, onResume registering and onPause unregistering, because
     * Context.unregisterReceiver throws for a receiver that isn't registered.
     */
    public void register_unregisterReceivers(boolean register){
        if (register){
            getActivity().registerReceiver(networkReceiver, new IntentFilter("INTERNET_FIDIBO"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(retryReceiver, new IntentFilter("RETRY_LOADING"));
        }
        else{
            getActivity().unregisterReceiver(networkReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(retryReceiver);
        }

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Appends one HoldBook per array element. An element that fails to parse is logged and
     * skipped, and the adapter is notified only when at least one book was added; the frame is
     * made visible either way.
     */
    public void addBooks(JSONArray array){
        int length=books.size();
        for (int i =0;i<array.length();i++){
            try {
                JSONObject o=array.getJSONObject(i);
                HoldBook book=new HoldBook(getActivity(),o);
                book.extraText=book.getCoverPath();
                books.add(book);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (books.size()!=length){
            adapter.notifyDataSetChanged();
        }
        showList();
    }
    private void showList() {
        if(!booksFrame.isShown()){
            booksFrame.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive=true;
        register_unregisterReceivers(true);
        // A request cut off by onPause is asked for again through reload, which skips a later page
        // already handled.
        if (resumeLoad){
            resumeLoad=false;
            reload();
        }
    }

    @Override
    public void onPause() {
        if (dataLoader!=null){
            // Captured before cancelling, so onResume knows whether a page was still outstanding
            // at the pause.
            resumeLoad = pageRequestPending;
            dataLoader.cancelLoading();
        }
        super.onPause();
        register_unregisterReceivers(false);
        // Cleared last; while false, the callbacks show neither the empty-result toast nor the
        // retry dialog.
        isActive=false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Shows the list so far and offers to resend. onSyncClick posts the shared params again
     * through the last dataLoader, which still holds the same callback, so a success flows into
     * addBooks as usual; cancelling only closes the dialog and leaves isLoading set.
     */
    void showRetryDialog(){
        showList();
        final MessageActionDialog dialog=new MessageActionDialog(getActivity(),getResources().getString(AppResources.Strings.errorInMoreLoading),true, AppResources.Color2.messageview_gray);
        dialog.open();
        dialog.listener=new MessageActionDialog.MessageActionListener(){

            @Override
            public void onSyncClick() {
                try {
                    dataLoader.post(params.build(), true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                dialog.close();

            }

            @Override
            public void onCancelClick() {
                dialog.close();
            }
        };
    }
    /**
     * Requests the current page again, unless it is a later page that has already loaded. The list
     * is cleared only if that page is 1.
     */
    protected void reload(){
        // Example: page 3 while loadedPage is 2, say cut off by a pause, is requested again; page
        // 3 with loadedPage 3 does nothing; page 1 always restarts from an empty list.
        if (page == 1 || page != loadedPage) {
            loadBooks(page,method,which,which_id);
        }
    }
}
