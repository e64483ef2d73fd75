package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

/**
 * The JSON body of one API call: put() adds a field, build() turns it into the UTF-8 JSON entity
 * that ApiRequest.post sends, toJson() hands the same fields to error reports.
 */
public class RequestParams {
    private final JSONObject params = new JSONObject();

    public RequestParams put(String key, Object value) {
        try {
            params.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public HttpEntity build() throws UnsupportedEncodingException {
        StringEntity entity = new StringEntity(params.toString(), "UTF-8");
        entity.setContentType("application/json");
        return entity;
    }

    public JSONObject toJson() {
        return params;
    }

    /** The device token app/start stored; web pages take it as their token= parameter. */
    public static String getToken(Context context) {
        return context.getSharedPreferences("fidibo", Context.MODE_PRIVATE).getString("user_device_token_key", "");
    }
}
