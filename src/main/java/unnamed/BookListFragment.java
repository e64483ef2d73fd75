/*
 * Shows a paged, infinitely scrolling grid of books fetched from a web service, with popup menus
 * for choosing a filter and a sort order. Either a numeric category or a preset API URL with
 * preset parameters decides which request loadBooks builds; each response is parsed and appended
 * to the shared books list that the adapter displays. The scroll listener watches the layout
 * manager and asks for the next page when the user nears the end, until totalCount items are
 * loaded. Choosing a filter or sort clears the list and starts again from page 1. onPause cancels
 * any request in flight, and onResume repeats it, while the receivers registered between onResume
 * and onPause reload pages on connectivity or retry broadcasts.
 */
package unnamed;

import android.app.Activity;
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookListFragment extends Fragment {
	RecyclerView recyclerView;
	RelativeLayout messageContainer;
	/**
	 * Toolbar Views
	 */
	TextView messageView, filterText, sortText;
	ImageView syncButton, cancelButton;
	/**
	 * Grid Adapter
	 */
	BookListAdapter bookAdapter;
	/**
	 * Layout Manager
	 */
	GridLayoutManager gridLayoutManager;
	/**
	 * Available category
	 */
	public String category = "";
	/**
	 * Server-side filter id sent as "filter"; the default "0" is replaced in onCreateView by the
	 * argument or by the first configured filter item's id.
	 */
	public String smartTreeFilter = "0";

	MenuConfig sortFilters;
	public boolean isOnline = false;
	public static boolean isRefreshing = false;

	/**
	 * Item total reported by the last response's "count"; the scroll listener requests further
	 * pages only while this exceeds the loaded item count.
	 */
	int totalCount = 0;
	/**
	 * Page sizes (phone 15, tablet 20) and how many items before the end a next-page request
	 * starts (phone 5, tablet 10).
	 */
	static int listPageSize = 15;
	static int tabletPageSize = 20;
	static int phonePreloadCount = 5;
	static int tabletPreloadCount = 10;
	LayoutInflater inflater = null;

	/**
	 * Views
	 */
	private FrameLayout contentContainer;
	private ImageView layoutToggle;
	/**
	 * sortMode comes from the arguments and, when nonzero, is used directly as an index into
	 * orderItems for the first load.
	 */
	int sortMode = 0,
	currentPage = 0;
	boolean isResumed = true;
	/**
	 * Positions currently highlighted in the sort and filter popups; filterIndex above 0 also
	 * turns the filter label blue.
	 */
	int sortIndex = 0, filterIndex = 0;

	HashMap<String, List<String>> filterCache = new HashMap<String, List<String>>();
	HashMap<String, List<String>> sortCache = new HashMap<String, List<String>>();
	/**
	 * Web service loader
	 */
	private ApiRequest bookLoader;

	/**
	 * Same as newInstance but also passes a filter id, which onCreateView prefers over the
	 * configured default filter.
	 */
	public static BookListFragment newInstanceWithFilter(String category, int sortMode, String filter) {
		BookListFragment fragment = new BookListFragment();
		Bundle args = new Bundle();
		args.putString("category", category);
		args.putString("smartTreeFilter", filter);//push filter id here
		args.putInt("sortMode", sortMode);
		fragment.setArguments(args);
		return fragment;
	}

	public static BookListFragment newInstance(String category, int sortMode) {
		BookListFragment fragment = new BookListFragment();
		Bundle args = new Bundle();
		args.putString("category", category);
		args.putInt("sortMode", sortMode);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Sets no arguments, so category stays empty and loadBooks uses baseUrl and the preset
	 * parameters instead of the category URL.
	 */
	public static BookListFragment newInstanceWithParams(String api, ArrayList<Action.Input> params) {
		BookListFragment fragment = new BookListFragment();
		fragment.baseUrl = api;
		fragment.presetParams = params;
		return fragment;
	}

	public BookListFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(AppResources.Layouts.fragment_store, container, false);
		sortFilters = ConfigClass.getMainConfig(getActivity());
		this.inflater = inflater;
		//check  category list bundle
		if (getArguments() != null && getArguments().getString("category") != null)
			category = getArguments().getString("category");
		//check filter list bundle
		if (getArguments() != null && getArguments().getString("smartTreeFilter") != null)
			smartTreeFilter = getArguments().getString("smartTreeFilter");//if call by query filter id
		else
		if (sortFilters != null)
			smartTreeFilter = sortFilters.filterItems.get(0).getId();
		else
			smartTreeFilter = "0";
		//check sort mode bundle
		if (getArguments() != null)
			sortMode = getArguments().getInt("sortMode", 0);
		// Tablets request 20 items per page, phones 15.
		pageSize = (ConfigClass.isTabletScreen(getActivity())) ? tabletPageSize : listPageSize;
        /**
         * Toolbar views
         */
		cancelButton = (ImageView) rootView.findViewById(AppResources.Ids.cancelActionImg);
		syncButton = (ImageView) rootView.findViewById(AppResources.Ids.syncActionImg);
		messageContainer = (RelativeLayout) rootView.findViewById(AppResources.Ids.messageActionContainer);
		messageView = (TextView) rootView.findViewById(AppResources.Ids.messageViewAction);
		messageView.setTypeface(MainActivity.getBoldTypeface(hostActivity));
		// The adapter is handed the same books list that loadBooks and appendBooks modify, so each
		// change must be followed by a notify call.
		bookAdapter = new BookListAdapter(hostActivity, books, ConfigClass.isTabletScreen(getActivity()) ? AppResources.Layouts.item_of_list_books_store_tablet : AppResources.Layouts.item_of_list_books_store, true);
		contentContainer = (FrameLayout) rootView.findViewById(AppResources.Ids.frame);
		this.layoutToggle = (ImageView) rootView.findViewById(AppResources.Ids.layout_type);
		if (ConfigClass.isTabletScreen(getActivity())) {
			layoutToggle.setVisibility(View.VISIBLE);
		} else {
			layoutToggle.setVisibility(View.GONE);
		}
		layoutToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips between 2 columns and 1 column; the icon shown is the list icon when
				// switching to 1 column.
				if (gridLayoutManager.getSpanCount() == 2) {
					gridLayoutManager = new GridLayoutManager(getActivity(), 1);
					recyclerView.setLayoutManager(gridLayoutManager);
					layoutToggle.setBackgroundResource(AppResources.Icons.list);
				} else {
					gridLayoutManager = new GridLayoutManager(getActivity(), 2);
					recyclerView.setLayoutManager(gridLayoutManager);
					layoutToggle.setBackgroundResource(AppResources.Icons.grid);
				}
				// The spacing decoration is built with a span count, so it is swapped for a new
				// one matching the new column count instead of kept.
				recyclerView.removeItemDecoration(spacingDecoration);
				spacingDecoration = new GridSpacingDecoration(gridLayoutManager.getSpanCount(), (int) getResources().getDimension(AppResources.Dimens.text_padding_in_ov), true, ConfigClass.isTabletScreen(getActivity()));
				recyclerView.addItemDecoration(spacingDecoration);
			}
		});
		// Inflated without a parent and added to contentContainer by hand below.
		recyclerView = (RecyclerView) inflater.inflate(AppResources.Layouts.layout_of_recycle_view_helper, null);
		int columnSize = ConfigClass.isTabletScreen(getActivity()) ? 2 : 1;
		gridLayoutManager = new GridLayoutManager(getActivity(), columnSize);
		spacingDecoration = new GridSpacingDecoration(columnSize, (int) getResources().getDimension(AppResources.Dimens.text_padding_in_ov), true, ConfigClass.isTabletScreen(getActivity()));
		recyclerView.addItemDecoration(spacingDecoration);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(bookAdapter);
		recyclerView.addOnScrollListener(scrollListener);
		contentContainer.addView(recyclerView);

		// Loads only when the list is empty, so a recreated view of the same fragment instance
		// reuses books already fetched.
		if (books.size() == 0) {
			if (smartTreeFilter != null && !smartTreeFilter.equals("null"))
				filterValue = smartTreeFilter;
			else if (sortFilters != null)
				filterValue = sortFilters.filterItems.get(filterIndex).getId();
			// A nonzero sortMode overrides sortIndex for the first request only; sortIndex itself
			// is left at its value.
			if (sortFilters != null && sortMode != 0)
				sortOrder = sortFilters.orderItems.get(sortMode).getId();
			else if (sortFilters != null)
				sortOrder = sortFilters.orderItems.get(sortIndex).getId();
			//send request from first page
			loadBooks(1, category, filterValue, sortOrder);
			// Syncs filterIndex with the chosen filter id so the popup highlights the right row.
			if (sortFilters != null)
				findFilterIndex(sortFilters.filterItems, smartTreeFilter);
		}
		sortText = (TextView) rootView.findViewById(AppResources.Ids.txt_sort);
		sortText.setVisibility(View.VISIBLE);
		sortText.setTypeface(MainActivity.getTitleTypeface(hostActivity));
		sortText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so a second tap cannot open another popup; the popup's dismiss listener
				// enables it again.
				sortText.setEnabled(false);
				if (sortFilters != null)
					showSortMenu(v, sortFilters.filterItems, sortFilters.orderItems);
			}
		});
		filterText = (TextView) rootView.findViewById(AppResources.Ids.txt_filter);
		filterText.setVisibility(View.VISIBLE);
		if (filterText != null) {
			if (filterIndex > 0)
				filterText.setTextColor(getResources().getColor(AppResources.Color2.blue_v6));
			else
				filterText.setTextColor(getResources().getColor(AppResources.Color2.gray_v6));
		}
		filterText.setTypeface(MainActivity.getTitleTypeface(hostActivity));
		filterText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterText.setEnabled(false);
				if (sortFilters != null)
					showFilterMenu(v, sortFilters.filterItems, sortFilters.orderItems);
			}
		});
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Clears the saved list position held in ListState when the view goes away.
		ListState.lastPosition = ListState.lastOffset = -1;
		if (bookAdapter != null) {
			bookAdapter.reset();
		}
		super.onDestroyView();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
        // Stops the current request under memory pressure; unlike onPause, this does not mark it
        // for a reload.
        if (bookLoader != null)
            bookLoader.cancelLoading();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	//get Activity on Attach
	Activity hostActivity;
	String baseUrl = "";
	ArrayList<Action.Input> presetParams = null;

	@Override
	public void onAttach(Activity activity) {
		hostActivity = activity;
		super.onAttach(activity);
	}

	/**
	 * Pass true to register and false to unregister both receivers; onResume and onPause keep the
	 * calls paired, since Context.unregisterReceiver throws IllegalArgumentException for a
	 * receiver that is not registered.
	 */
	public void registerReceivers(boolean mode) {
		if (mode) {
			getActivity().registerReceiver(networkReceiver, new IntentFilter("INTERNET_FIDIBO"));
			LocalBroadcastManager.getInstance(hostActivity).registerReceiver((retryReceiver),
					new IntentFilter("RETRY_LOADING"));
		} else {
			getActivity().unregisterReceiver(networkReceiver);
			LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(retryReceiver);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	//filter
	public void showFilterMenu(View v, ArrayList<MenuConfig.FilterItem> filterItems, ArrayList<MenuConfig.OrderItem> sortItems) {
		final ListPopupWindow menu = new ListPopupWindow(getActivity());
		final FilterAdapter filterAdapter = new FilterAdapter(getActivity(),
				filterItems, AppResources.Layouts.adapter_list_sorting);
		menu.setAdapter(filterAdapter);
		menu.setAnchorView(v);
		menu.setModal(true);
		// Highlights the filter currently in effect before the popup shows.
		filterAdapter.setSelectedPosition(filterIndex);
		menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				filterText.setEnabled(true);
			}
		});

		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> p, View v, int position, long id) {
				// Stores the new selection, empties the list at once so stale books vanish, then
				// requests page 1 with the chosen filter and the current sort order.
				filterIndex = position;
				filterAdapter.setSelectedPosition(filterIndex);
				bookAdapter.reset();
				books.clear();
				bookAdapter.notifyDataSetChanged();
				MenuConfig.FilterItem filter = filterItems.get(filterIndex);
				filterValue = filter.getId();
				smartTreeFilter = filterValue;
				loadBooks(1, category, filterValue, sortOrder);
				if (position > 0)
					filterText.setTextColor(getResources().getColor(AppResources.Color2.blue_v6));
				else
					filterText.setTextColor(getResources().getColor(AppResources.Color2.gray_v6));
				filterText.setEnabled(true);
				menu.dismiss();
			}
		});
		menu.setWidth((int) getActivity().getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
		// Shifts the popup right by a quarter of the anchor's width.
		menu.setHorizontalOffset((v.getRight() - v.getLeft()) / 4);
		menu.show();
	}

	/**
	 * Scans every item, so if several share the target id the last one wins; with no match
	 * filterIndex keeps its old value.
	 */
	public void findFilterIndex(ArrayList<MenuConfig.FilterItem> filterItems, String target) {
		int i = 0;
		for (MenuConfig.FilterItem f : filterItems) {
			if (f.getId().equals(target))
				filterIndex = i;
			i++;
		}
	}

	//sort menu
	public void showSortMenu(View v, ArrayList<MenuConfig.FilterItem> filterItems, ArrayList<MenuConfig.OrderItem> sortItems) {
		final ListPopupWindow menu = new ListPopupWindow(getActivity());
		final SortAdapter sortAdapter = new SortAdapter(getActivity(),
				sortItems, AppResources.Layouts.adapter_list_sorting);
		menu.setAdapter(sortAdapter);
		menu.setAnchorView(v);
		menu.setModal(true);
		sortAdapter.setSelectedPosition(sortIndex);
		menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				sortText.setEnabled(true);
			}
		});
		menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> p, View v, int position, long id) {
				// Same reset-and-reload as the filter menu, but changes only sortOrder and keeps
				// the current filterValue.
				sortIndex = position;
				sortAdapter.setSelectedPosition(sortIndex);
				bookAdapter.reset();
				books.clear();
				bookAdapter.notifyDataSetChanged();
				MenuConfig.OrderItem sort = sortItems.get(position);
				sortOrder = sort.getId();
				loadBooks(1, category, filterValue, sortOrder);
				if (position > 0)
					sortText.setTextColor(getResources().getColor(AppResources.Color2.blue_v6));
				else
					sortText.setTextColor(getResources().getColor(AppResources.Color2.gray_v6));
				sortText.setEnabled(true);
				menu.dismiss();
			}
		});
		menu.setWidth((int) getActivity().getResources().getDimension(AppResources.Dimens.widthOfOverFlow));
		menu.setHorizontalOffset((v.getRight() - v.getLeft()) / 4);
		menu.show();
	}

	/**
	 * Overwritten in onCreateView by screen type and possibly by a preset "size" parameter.
	 */
	private int pageSize = listPageSize;
	String sortOrder = "0";
	String filterValue = "";
	/**
	 * Starts true so the scroll listener waits for the first page to arrive before it may request
	 * another.
	 */
	private boolean isLoadingPage = true;
	private boolean pageRequestPending = false, pageReceived = false, reloadOnResume = false;
	private RecyclerView.ItemDecoration spacingDecoration;

	/**
	 * Requests one page of books; page 1 clears the current list
	 */
	private void loadBooks(int page, final String cat, String filterValue, String sortOrder) {
		// Marks a page as in flight; the scroll listener clears this once the item count grows.
		this.isLoadingPage = true;
		if (page == 1) {
			books.clear();
			bookAdapter.notifyDataSetChanged();
		}
		// Recorded before the request is sent so the scroll listener asks for currentPage + 1
		// next.
		currentPage = page;
		RequestParams request = new RequestParams();
		String api = "";
		try {
			// A category produces a request to the category URL with a numeric category_id;
			// without one, the request goes to baseUrl.
			if (cat != null && !cat.isEmpty()) {
				try {
					request.put("session", ConfigClass.getSessionId(getActivity()))
							.put("category_id", Integer.parseInt(cat))
							.put("size", pageSize)
							.put("page", page)
							.put("filter", filterValue)
							.put("order", sortOrder);
					api = String.format(ApiUrls.categoryBooksUrl, Integer.parseInt(cat));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					request.put("session", ConfigClass.getSessionId(getActivity()))
							.put("size", pageSize)
							.put("page", page)
							.put("filter", filterValue)
							.put("order", sortOrder);
					// Preset parameters are put after the defaults, and the keys page, size,
					// filter and order also update the fragment's own state so later pages use
					// them.
					if (presetParams != null) {
						for (Action.Input param : presetParams) {
							request.put(param.getKey(), param.getValue());
							try {
								if (param.getKey().equals("page"))
									currentPage = Integer.parseInt(param.getValue());
								if (param.getKey().equals("size"))
									pageSize = Integer.parseInt(param.getValue());
								if (param.getKey().equals("filter"))
									this.filterValue = param.getValue();
								if (param.getKey().equals("order"))
									this.sortOrder = param.getValue();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Cleared so the presets apply only to the first request.
						presetParams = null;
					}
					api = baseUrl;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			bookLoader = new ApiRequest(getActivity(), api, "nokey", "nocache", true);
			final String finalApi = api;
			bookLoader.callback = new RequestCallback() {
				@Override
				public void onSuccessJSONObject(JSONObject response) {
					// Cleared on both success and error so onPause does not schedule a reload for
					// a finished request.
					pageRequestPending = false;
					try {
						JSONObject json = response.getJSONObject("output");
						String title;
						if (json.has("title") && !json.getString("title").equals("null")) {
							title = json.getString("title");
						} else {
							title = "";
						}
						((MainActivity) getActivity()).titleText.setText(title);
						totalCount = json.getInt("count");
						JSONArray array = json.getJSONArray("books");
						// An empty books array shows a not-found toast, but only while the
						// fragment is resumed.
						if (array.length() == 0) {
							if (isResumed)
								MessageToast.showToast(hostActivity, "موردی یافت نشد", AppResources.Color2.offline_message, 0, AppResources.Icons.fail);
						} else {
							appendBooks(json.getJSONArray("books"));
						}
						// Set only after the whole response parsed; the network receiver uses it
						// to decide whether a page past 1 needs reloading.
						pageReceived = true;
					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed response is reported together with the request and the URL
						// used.
						ConfigClass.sendErrorReport(getActivity(), request.toJson(), response, finalApi);
					}
				}

				@Override
				public void onError() {
					pageRequestPending = false;
					if (isResumed)
						MessageToast.showToast(getActivity(), "اشکال در دریافت اطلاعات !", AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
				}
			};
			// State is set before post so an onPause right after marks this request for a retry on
			// resume.
			pageReceived = false;
			pageRequestPending = true;
			bookLoader.post(request.build(), page != 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * List Scroll Listener
	 */

	int itemCount = 0, visibleCount = 0, firstVisiblePosition = 0;
	/**
	 * Bookkeeping for the scroll listener: previousPageCounter is the item count when the last
	 * page arrived, and loadPageCompletelyCount counts pages received.
	 */
	private int loadPageCompletelyCount = 0, previousPageCounter = 0, startingPageIndex = 0;
	private int threshold;
	RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			// Recomputed each scroll event from the screen type: 10 items on tablets, 5 on phones.
			threshold = (ConfigClass.isTabletScreen(getActivity())) ? tabletPreloadCount : phonePreloadCount;
			itemCount = gridLayoutManager.getItemCount();
			visibleCount = gridLayoutManager.getChildCount();
			firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
			// A smaller item count than before means the list was cleared; with zero items the
			// listener waits again for a first page.
			if (itemCount < previousPageCounter) {
				//list was reset
				loadPageCompletelyCount = startingPageIndex;
				previousPageCounter = itemCount;
				if (itemCount == 0) {
					isLoadingPage = true;
				}
			}
			//a new page arrived
			if (isLoadingPage && itemCount > previousPageCounter) {
				isLoadingPage = false;
				previousPageCounter = itemCount;
				loadPageCompletelyCount++;
			}
			//start to fetch new page
			if (!isLoadingPage && (itemCount - visibleCount) < (firstVisiblePosition + threshold)) {
				if (totalCount > itemCount) {
					loadBooks(currentPage + 1, category, filterValue, sortOrder);
					if (sortFilters != null)
						findFilterIndex(sortFilters.filterItems, smartTreeFilter);
					isLoadingPage = true;
				}
			}
		}
	};

	private ArrayList<HoldBook> books = new ArrayList<HoldBook>();

    /**
     * Append received data to list
	 */

	public void appendBooks(JSONArray array) {
		// Size before appending, compared afterwards so the adapter is notified only if at least
		// one book parsed.
		int count = books.size();
		for (int i = 0; i < array.length(); i++) {
			JSONObject json;
			HoldBook book;
			try {
				json = array.getJSONObject(i);
				book = new HoldBook(hostActivity, json);
				// Copies the cover path into extraText for the adapter.
				book.extraText = book.getCoverPath();
				books.add(book);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (books.size() != count)
			bookAdapter.notifyDataSetChanged();
		showContent();
	}

	private void showContent() {
		/**
		 * Show list of items
		 */
		if (!contentContainer.isShown())
			contentContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any request that onPause cancelled while pending is repeated here for the same page.
		isResumed = true;
		registerReceivers(true);
		if (reloadOnResume) {
			reloadOnResume = false;
			loadBooks(currentPage, category, filterValue, sortOrder);
		}
	}

	@Override
	public void onPause() {
		// Captured before cancelLoading so a request cut off by the pause is sent again in
		// onResume.
		reloadOnResume = pageRequestPending;
		if (bookLoader != null)
			bookLoader.cancelLoading();
		super.onPause();
		registerReceivers(false);
		isResumed = false;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Restarts from page 1 with the current filter and sort order.
	 */
	protected void reloadBooks() {
		loadBooks(1, category, filterValue, sortOrder);
		if (sortFilters != null)
			findFilterIndex(sortFilters.filterItems, smartTreeFilter);
	}

	/**
	 * Reloads the current page when the network becomes available
	 */
	BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reloads the current page rather than page 1 when connectivity is reported, unless it
			// is past page 1 and has already arrived.
			if (MainActivity.isNetworkAvailable(getActivity(), false)) {
				isOnline = true;
				// Fills in a blank filter or sort order from the current menu selections before
				// reloading.
				if (filterValue.isEmpty() && sortFilters != null)
					filterValue = sortFilters.filterItems.get(filterIndex).getId();
				if (sortOrder.isEmpty() && sortFilters != null)
					sortOrder = sortFilters.orderItems.get(sortIndex).getId();
				if (currentPage == 1 || !pageReceived)
					loadBooks(currentPage, category, filterValue, sortOrder);
				if (sortFilters != null)
					findFilterIndex(sortFilters.filterItems, smartTreeFilter);
			} else {
				isOnline = false;
			}
		}
	};

	/**
	 * Loads items again on a retry broadcast
	 */
	BroadcastReceiver retryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Retry broadcasts arrive through LocalBroadcastManager and always reload from page 1.
			reloadBooks();
		}
	};

	private boolean isReady = false;

}
