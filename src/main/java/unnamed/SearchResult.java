package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One section of a suggestion reply, as a tab: its header, its count and the action listing it all. */
public class SearchResult {
    public String title = "";
    public String count = "";
    public Action action;

    public void parse(JSONObject json) throws JSONException {
        title = json.getString("header");
        count = json.optString("count", "");
        action = new Action(json.getJSONObject("action"));
    }
}
