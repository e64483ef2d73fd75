/*
 * Shows one store tab's category tree in an ExpandableListView. loadCategories posts the tab's
 * action and keeps the reply's output array in rows. showLevel then builds a CategoryTreeAdapter
 * over rows, for the top level or for one node, and the click listeners move between levels or
 * hand a leaf to MainActivity. rows and currentRoot outlive the view, so a recreated view shows
 * the stored tree from the top instead of loading again.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.dorririx.ConfigClass;
import com.soldaria.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page of one category tab: posts the tab's action with its input and lists the category tree
 * of the reply. A category with sub-categories opens one level down (its first row leads back up);
 * a category without them opens its book list with the tab's filter.
 */
public class CategoryFragmentFactory extends Fragment {
    /**
     * Set only by newInstance, and the argument bundle stays empty, so a fragment the system
     * rebuilds has tab null and onCreateView then loads nothing.
     */
    MenuConfig.SmartTreeItem tab;
    ExpandableListView listView;
    CategoryTreeAdapter adapter;
    ApiRequest loader;
    JSONArray rows;

    public static CategoryFragmentFactory newInstance(MenuConfig.SmartTreeItem tab) {
        CategoryFragmentFactory fragment = new CategoryFragmentFactory();
        fragment.setArguments(new Bundle());
        fragment.tab = tab;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(AppResources.Layouts.fragment_store_category, container, false);
        listView = (ExpandableListView) rootView.findViewById(AppResources.Ids.lstExpList);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                CategoryTreeAdapter.CategoryNode node = (CategoryTreeAdapter.CategoryNode) adapter.getGroup(groupPosition);
                // While a parent level is shown, group 0 is the way back up: it goes to
                // currentRoot.parent, and to the top level when that is null.
                if (adapter.hasRoot == 1 && groupPosition == 0) {
                    showLevel(currentRoot.parent);
                    return true;
                }
                // Returning true stops the list from expanding a group that has nothing to show.
                if (node.children.size() == 0) {
                    openCategory(node);
                    return true;
                }
                // false lets the list expand or collapse the group's children as usual.
                return false;
            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                CategoryTreeAdapter.CategoryNode node = (CategoryTreeAdapter.CategoryNode) adapter.getChild(groupPosition, childPosition);
                // A child that has children of its own becomes the new root rather than expanding
                // inline.
                if (node.children.size() == 0)
                    openCategory(node);
                else
                    showLevel(node);
                return true;
            }
        });
        // Stored rows take priority over a new request; a fragment with neither rows nor tab stays
        // empty.
        if (rows != null)
            showLevel(null);
        else if (tab != null)
            loadCategories();
        return rootView;
    }

    CategoryTreeAdapter.CategoryNode currentRoot;

    /** null shows the top level. */
    void showLevel(CategoryTreeAdapter.CategoryNode root) {
        currentRoot = root;
        // The top level is built with "" in place of a node.
        adapter = root == null ? new CategoryTreeAdapter(getActivity(), rows, "", tab) : new CategoryTreeAdapter(getActivity(), rows, root, tab);
        listView.setAdapter(adapter);
    }

    void openCategory(CategoryTreeAdapter.CategoryNode node) {
        ((MainActivity) getActivity()).openSubCategoryWithTitle(node.id, node.title, tab.getFilter());
    }

    private void loadCategories() {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(getActivity())).put("input", tab.getInput());
            loader = new ApiRequest(getActivity(), tab.getAction(), "nokey", "nocache", false);
            loader.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject j) {
                    try {
                        rows = j.getJSONArray("output");
                        // The reply may arrive after the fragment is detached; rows is kept
                        // anyway, so the next onCreateView shows it.
                        if (isAdded())
                            showLevel(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply without an output array is reported and then shown with the same
                        // failure toast.
                        ConfigClass.sendErrorReport(getActivity(), params.toJson(), j, tab.getAction());
                        onError();
                    }
                }

                @Override
                public void onError() {
                    if (isAdded())
                        MessageToast.showToast(getActivity(), getString(AppResources.Strings.errorInMoreLoading), AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
                }
            };
            loader.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops a request still running when the view goes; rows then stays null, so the next view
        // loads again.
        if (loader != null)
            loader.cancelLoading();
        super.onDestroyView();
    }
}
