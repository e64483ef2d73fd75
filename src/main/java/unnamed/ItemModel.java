package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One row of an item_list search result (an author, publisher, category) or of a suggestion: {title, subtitle, image, action}. */
public class ItemModel {
    public String title, subtitle, image;
    public Action action;

    /** A missing title throws; the other fields may be absent. */
    public ItemModel(JSONObject json) throws JSONException {
        title = json.getString("title");
        subtitle = json.optString("subtitle", "");
        image = json.optString("image", "");
        action = json.optJSONObject("action") != null ? new Action(json.getJSONObject("action")) : null;
    }
}
