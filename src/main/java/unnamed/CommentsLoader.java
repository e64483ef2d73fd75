/*
 * Loads one comment, the replies to a comment, or a page of a book's comments through ApiRequest,
 * according to type. On success it reads count and comments from the "output" object it receives
 * and passes them to listener together with the type and page it was asked for. A reply that
 * cannot be read is sent as an error report, and failed requests are silently ignored.
 */
package unnamed;

import android.content.Context;

import com.dorririx.ConfigClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsLoader {

    Context context;
    ApiRequest apiClient;
    String bookId;
    public CommentsLoader(Context context, String bookId) {
        this.context = context;
        this.bookId = bookId;
    }
    public interface CommentsListener {
        void onCommentsLoaded(JSONArray comments, int count, int type, int page);
    }
    public CommentsListener listener;
    /**
     * type 1 fetches comment id; type 2 fetches a page of replies to id; any other type fetches a
     * page of the book's comments and ignores id. For example, type 2 with id "77" posts to
     * "comment/77/replies/get" with size, page, book_id and reply_to. With type 1, size and page
     * are not sent, but page is still passed back to the listener.
     */
    public void load(int size, int page, final int type, String id, boolean showLoader) {

        try {
            String url;
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(context));

            if(type == 1) {
                url = String.format("comment/%s/get", id);
                params.put("book_id", bookId).put("comment_id", id);
            }
            else if(type == 2) {
                url = String.format("comment/%s/replies/get", id);
                params.put("size", size).put("page", page).put("book_id", bookId).put("reply_to", id);
            }
            else {
                url = String.format("book/%s/comments/get", bookId);
                params.put("size", size).put("page", page).put("book_id", bookId);
            }
            // Posted with the horizontal loader, which appears only when showLoader is true.
            apiClient = new ApiRequest(context, url, "nokey", "nocache", showLoader);
            final String path = url;
            apiClient.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject result) {
                    try {
                        // Expects the object given to the callback to hold its own "output" key
                        // containing count and comments.
                        int counts = result.getJSONObject("output").getInt("count");
                        JSONArray comments = result.getJSONObject("output").getJSONArray("comments");
                        if(listener != null)
                            listener.onCommentsLoaded(comments, counts, type, page);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(context, params.toJson(), result, path);
                    }
                }

                // Failures do not reach the listener, so callers get no call at all when a request
                // fails.
                @Override
                public void onError() {
                }
            };
            apiClient.post(params.build(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
