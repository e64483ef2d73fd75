package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One entry of a search suggestion section; the same fields as an item_list row. */
public class SuggestedBook extends ItemModel {

    public SuggestedBook(JSONObject json) throws JSONException {
        super(json);
    }
}
