/*
 * Adapts the byte-array success and failure callbacks of the async HTTP handler into String
 * callbacks that subclasses implement. Bodies are decoded with the handler's charset, which is
 * UTF-8 unless another is given.
 */
package unnamed;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public abstract class TextResponseHandler extends AsyncHttpResponseHandler {
    public TextResponseHandler() {
        this("UTF-8");
    }

    public TextResponseHandler(String charset) {
        setCharset(charset);
    }

    public abstract void onSuccess(int statusCode, Header[] headers,
                                   String responseString);

    public abstract void onFailure(int statusCode, Header[] headers,
                                   String responseString, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        onSuccess(statusCode, headers, decodeBody(responseBody, getCharset()));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        onFailure(statusCode, headers, decodeBody(responseBody, getCharset()), error);
    }

    /**
     * A null body gives null, which can happen on failures. An unsupported charset is logged, and
     * null is returned.
     */
    public static String decodeBody(byte[] b, String charset) {
        String temp = null;
        try {
            if (b != null)
                temp = new String(b, charset);
            // Strip a leading byte order mark
            if (temp != null && temp.startsWith("\ufeff"))
                temp = temp.substring(1);
        } catch (UnsupportedEncodingException e) {
            AsyncHttpClient.log.e("TextHttpRH",
                    "Encoding response into string failed", e);
        }

        return temp;
    }
}
