/*
 * Feeds an ExpandableListView with a category tree whose groups and child rows are CategoryNode
 * objects. One constructor parses a JSON array: each element becomes a top-level group, each
 * nested "rows" array becomes its children, and every parsed node is registered in nodesById by
 * its integer id. The other constructor drills into an existing node: a back row with the node's
 * title sits at position 0, followed by that node's children as groups, and hasRoot marks this
 * layout for styling. Only two levels show at once, and a child row shows its arrow icon only when
 * it has children of its own.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaria.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryTreeAdapter extends BaseExpandableListAdapter {

    public static CharSequence formatText(String html) {
        return Html.fromHtml(html);
    }

    private String groupId;
    MenuConfig.SmartTreeItem clickListener;
    Context context;
    public JSONArray data;
    private LayoutInflater inflater;
    /**
     * Filled only while CategoryNode parses JSON, including nested nodes; a repeated id replaces
     * the earlier entry.
     */
    public HashMap<Integer, CategoryNode> nodesById = new HashMap<>();
    /**
     * 1 only after the drill-down constructor; getGroupView then styles position 0 as the back row
     * and the rest in light gray.
     */
    public int hasRoot = 0;

    private ArrayList<CategoryNode> groups = new ArrayList<>();

    public CategoryTreeAdapter(Context context, JSONArray output, CategoryNode root, MenuConfig.SmartTreeItem listener) {
        this.context = context;
        clickListener = listener;
        this.data = output;
        inflater = LayoutInflater.from(context);
        groups.clear();
        // The back row gets an empty id, so getGroupId reports -1 for it.
        CategoryNode backNode = new CategoryNode(root.title, "", "", 48867);
        hasRoot = 1;
        groups.add(backNode);
        // The root's child nodes are added themselves, keeping their own children lists, so
        // expanding a group shows the next level down.
        for (int i = 0; i < root.children.size(); i++) {
            try {
                groups.add(root.children.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public CategoryTreeAdapter(Context context, JSONArray output, String groupId, MenuConfig.SmartTreeItem listener) {
        this.context = context;
        clickListener = listener;
        this.data = output;
        inflater = LayoutInflater.from(context);
        this.groupId = groupId;
        // A non-empty groupId must be an integer string; otherwise NumberFormatException leaves
        // the constructor.
        if (groupId.length() > 0)
            Integer.parseInt(groupId);

        groups.clear();
        for (int i = 0; i < output.length(); i++) {
            try {
                // An array element that is not a JSON object is skipped, and the remaining
                // elements are still added.
                groups.add(new CategoryNode(output.getJSONObject(i), null));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inner class rather than static, so that parsing a node can register it in the enclosing
     * adapter's nodesById.
     */
    public class CategoryNode {
        public String title;
        public String id;
        public int color;
        public String parentId;
        CategoryNode parent;
        public final List<CategoryNode> children = new ArrayList<>();

        public CategoryNode(String title, String id, String parentId, int color) {
            this.title = title;
            this.id = id;
            this.color = color;
            this.parentId = parentId;
        }

        /**
         * JSONException is caught here, so the node is still returned with whatever was set before
         * the failure; e.g. a missing "rows" key leaves it registered with no children. A
         * non-numeric id throws NumberFormatException, which is not caught.
         */
        public CategoryNode(JSONObject object, CategoryNode parent) {
            try {
                title = object.getString("title");
                id = object.getString("id");
                color = 10066329;
                this.parent = parent;
                parentId = parent == null ? "" : parent.id;

                int newId = Integer.parseInt(id);
                nodesById.put(newId, this);

                JSONArray children = object.getJSONArray("rows");
                int childrenSize = children.length();
                if (childrenSize > 0) {
                    for (int i = 0; i < childrenSize; i++) {
                        this.children.add(new CategoryNode(children.getJSONObject(i), this));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids must be integer strings, or this throws NumberFormatException.
        return Integer.parseInt(groups.get(groupPosition).children.get(childPosition).id);
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        CategoryNode child = (CategoryNode) getChild(groupPosition, childPosition);
        String title = child.title;

        // A new row is inflated on every call, and convertView is not reused.
        View itemView = inflater.inflate(AppResources.Layouts.listrow_details, null);
        itemView.setClickable(false);
        TextView label = (TextView) itemView.findViewById(AppResources.Ids.lbl_title);
        label.setText(title);
        label.setTypeface(MainActivity.getTitleTypeface(context));
        ImageView category_new = (ImageView) itemView.findViewById(AppResources.Ids.img_b);

        // Leaf categories hide the arrow icon but keep its space, since INVISIBLE still takes up
        // layout.
        if (child.children.size() == 0) {
            category_new.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // -1 stands for an empty id such as the back row's; any other id must be numeric.
        return groups.get(groupPosition).id.length() == 0 ? -1 : Integer.parseInt(groups.get(groupPosition).id);
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        View groupView = inflater.inflate(AppResources.Layouts.listrow_group, null);
        final CategoryNode item = (CategoryNode) getGroup(groupPosition);

        TextView title = ((TextView) groupView.findViewById(AppResources.Ids.lbl_title));
        title.setText(item.title);
        title.setTypeface(MainActivity.getBoldTypeface(context));
        ImageView img = ((ImageView) groupView.findViewById(AppResources.Ids.img_group));
        if (hasRoot == 1 && groupPosition != 0) {
            title.setTextColor(context.getResources().getColor(AppResources.Color2.light_gray_v6));

        }
        if (hasRoot == 1 && groupPosition == 0) {
            title.setTextColor(context.getResources().getColor(AppResources.Color2.dark_gray_v6));
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, AppResources.Icons.back_tocategory, 0);
            title.setCompoundDrawablePadding(10);
        }
        // The up or down arrow follows the expansion state only for groups that have children.
        if (item.children.size() != 0) {
            img.setVisibility(View.VISIBLE);
            if (isExpanded)
                img.setImageResource(AppResources.Icons.drillup);
            else
                img.setImageResource(AppResources.Icons.drilldown);
        } else {
            img.setVisibility(View.INVISIBLE);
        }
        return groupView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
