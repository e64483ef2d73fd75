package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One reply of the API: {"output":{...}, "error":..., "message":..., "isPlusMode":...}. */
public class ApiResponse {
    private final JSONObject root;

    public ApiResponse(String responseString) throws JSONException {
        root = new JSONObject(responseString);
    }

    /** The reply's error text, or null when it has none. */
    public String getError() {
        String error = root.optString("error", "");
        return error.length() == 0 || "null".equals(error) ? null : error;
    }

    /** The whole reply: callers read output, message and isPlusMode from it. */
    public JSONObject getOutput() {
        return root;
    }
}
