/*
 * Parses a menu-configuration JSON into public lists of smart-tree menu entries, sort orders and
 * filters, plus an Android version string. The lists are created first. Then each inner class's
 * array constructor walks its JSON array and appends new items to the enclosing config's list, so
 * the object that constructor builds serves only as a loader and is discarded. Each item comes
 * from a no-argument constructor filled through setters.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuConfig {

    private String version = "";
    public ArrayList<SmartTreeItem> menuItems;
    public ArrayList<OrderItem> orderItems;
    public ArrayList<FilterItem> filterItems;
    public ArrayList<Object> extras;

    /**
     * The version has its own try, so a missing version does not stop menu parsing. The three
     * arrays share one try in order: a missing "smartTree" leaves the order and filter lists empty
     * too, while a missing "filter" alone keeps the first two lists.
     */
    public MenuConfig(JSONObject object) {
        menuItems = new ArrayList<>();
        orderItems = new ArrayList<>();
        filterItems = new ArrayList<>();
        extras = new ArrayList<>();
        try {
            setVersion(object.getJSONObject("version").getString("android"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // These objects are thrown away; their effect is the items they add to the outer
            // lists, which the non-static inner classes can reach.
            new SmartTreeItem(object.getJSONArray("smartTree"));
            new OrderItem(object.getJSONArray("order"));
            new FilterItem(object.getJSONArray("filter"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void setVersion(String version) {
        this.version = version;
    }

    public class SmartTreeItem {

        private String title = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getInput() {
            return input;
        }

        public void setInput(String input) {
            this.input = input;
        }

        private String order = "";
        private String action = "";
        private String input = "";
        private String id = "";
        private String filter = "";

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        SmartTreeItem() {

        }

        SmartTreeItem(JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Each entry needs all six keys. A missing one throws, and only that entry is
                    // skipped; the loop goes on with the next.
                    JSONObject jsonObject = array.getJSONObject(i);
                    SmartTreeItem item = new SmartTreeItem();
                    item.setTitle(jsonObject.getString("title"));
                    item.setAction(jsonObject.getString("action"));
                    item.setOrder(jsonObject.getString("order"));
                    item.setInput(jsonObject.getString("input"));
                    item.setId(jsonObject.getString("id"));
                    item.setFilter(jsonObject.getString("filter"));
                    menuItems.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Sort by order, descending
            Collections.sort(menuItems, new Comparator() {
                @Override
                public int compare(Object o, Object o2) {
                    return compareByOrder((SmartTreeItem) o, (SmartTreeItem) o2);
                }

                public int compareByOrder(SmartTreeItem c1, SmartTreeItem c2) {
                    // Orders are compared as text, ignoring case, so numbers sort by their
                    // characters: "2", "10", "9" come out as "9", "2", "10".
                    return c2.getOrder().compareToIgnoreCase(c1.getOrder());
                }
            });
        }
    }

    public class OrderItem {

        private String title = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        private String id = "";

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        OrderItem() {

        }

        /**
         * Same per-entry skipping as the smart tree: title and id are both required. These items
         * stay in JSON order.
         */
        OrderItem(JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    OrderItem item = new OrderItem();
                    item.setTitle(jsonObject.getString("title"));
                    item.setId(jsonObject.getString("id"));
                    orderItems.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public class FilterItem {

        private String title = "";
        private String id = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        FilterItem() {

        }

        /**
         * Works like OrderItem's loader: an entry missing title or id is skipped, and the rest
         * keep their JSON order.
         */
        FilterItem(JSONArray array) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    FilterItem item = new FilterItem();
                    item.setTitle(jsonObject.getString("title"));
                    item.setId(jsonObject.getString("id"));
                    filterItems.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
