/*
 * Receives an ApiRequest's outcome: the parsed JSON object, or a bare error.
 */
package unnamed;

import org.json.JSONObject;

public interface RequestCallback {
    void onSuccessJSONObject(JSONObject baseJson);
    void onError();
}
