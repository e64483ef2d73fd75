/*
 * Sends comment actions for one book to the server and passes the parsed results to the static
 * CommentListener. Each action puts the session id into RequestParams, builds an ApiRequest for a
 * comment or book endpoint, keeps it in the request field and posts it. Where a callback reads the
 * response, it takes output.result, usually turns it into a user-facing message and forwards it.
 * Like and dislike ignore their responses, and showReportDialog wraps reportComment in a
 * confirmation dialog. Because the listener is static, every CommentService instance reports to
 * the same one.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dorririx.ConfigClass;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentService {

  /**
   * Holds only the latest request, since each action overwrites it.
   */
  ApiRequest request;
  Context context;
  String bookId;
  /**
   * Every use is guarded by a null check, so results are silently dropped when no listener is
   * registered.
   */
  public static CommentListener listener;

  public CommentService(Context c, String book_id) {
    context = c;
    bookId = book_id;
  }

  /**
   * Posts the like flag to comment/<id>/like and handles neither success nor error, so callers get
   * no confirmation.
   */
  public void likeComment(boolean like, String comment_id) {
    try {
      RequestParams params = new RequestParams();
      params.put("session", ConfigClass.getSessionId(context))
              .put("book_id", bookId)
              .put("comment_id", comment_id)
              .put("like", like);
      this.request = new ApiRequest(context, String.format("comment/%s/like", comment_id), "nokey", "nocache", false);
      this.request.callback = new RequestCallback() {
        @Override
        public void onSuccessJSONObject(JSONObject result) {
        }
        @Override
        public void onError() {
        }
      };
      this.request.post(params.build(), true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Same as likeComment but for the dislike endpoint, and it also ignores the response.
   */
  public void dislikeComment(boolean dislike, String comment_id) {
    try {
      RequestParams params = new RequestParams();
      params.put("session", ConfigClass.getSessionId(context))
              .put("book_id", bookId)
              .put("comment_id", comment_id)
              .put("dislike", dislike);
      this.request = new ApiRequest(context, String.format("comment/%s/dislike", comment_id), "nokey", "nocache", false);
      this.request.callback = new RequestCallback() {
        @Override
        public void onSuccessJSONObject(JSONObject result) {
        }
        @Override
        public void onError() {
        }
      };
      this.request.post(params.build(), true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * On success, the output's count and comments array go to onCommentsLoaded together with type
   * and page, so the listener can tell which list to fill. Request errors are ignored. The loading
   * flag is passed to ApiRequest unchanged.
   */
  public void loadComments(int size, int page, int type, String comment_id, boolean loading) {
    try {
      RequestParams params = new RequestParams();
      params.put("session", ConfigClass.getSessionId(context));
      String requestEndPoint;
      // type 1 fetches a single comment, type 2 fetches a page of replies to comment_id, and any
      // other value fetches a page of the book's comments. For example, type 0 with size 10 and
      // page 2 posts to book/<bookId>/comments/get with size 10 and page 2. A single comment sends
      // no size or page.
      if (type == 1) {
        requestEndPoint = String.format("comment/%s/get", comment_id);
        params.put("book_id", bookId).put("comment_id", comment_id);
      } else if (type == 2) {
        requestEndPoint = String.format("comment/%s/replies/get", comment_id);
        params.put("size", size).put("page", page).put("book_id", bookId).put("reply_to", comment_id);
      } else {
        requestEndPoint = String.format("book/%s/comments/get", bookId);
        params.put("size", size).put("page", page).put("book_id", bookId);
      }
      this.request = new ApiRequest(context, requestEndPoint, "nokey", "nocache", loading);
      this.request.callback = new RequestCallback() {
        @Override
        public void onError() {
        }
        @Override
        public void onSuccessJSONObject(JSONObject result) {
          try {
            int count = result.getJSONObject("output").getInt("count");
            JSONArray comments = result.getJSONObject("output").getJSONArray("comments");
            if (CommentService.listener != null) {
              CommentService.listener.onCommentsLoaded(comments, count, type, page);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            ConfigClass.sendErrorReport(context, params.toJson(), result, requestEndPoint);
          }
        }
      };
      this.request.post(params.build(), true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sends only the session and comment id. onCommentStored receives the server's own result and
   * message strings; the other handlers build their messages locally.
   */
  public void reportComment(String comment_id) {
    try {
      RequestParams params = (new RequestParams())
              .put("session", ConfigClass.getSessionId(context))
              .put("comment_id", comment_id);
      this.request = new ApiRequest(context, String.format("comment/%s/report", comment_id), "nokey", "nocache", false);
      this.request.callback = new RequestCallback() {
        @Override
        public void onError() {
        }
        @Override
        public void onSuccessJSONObject(JSONObject result) {
          try {
            String setResult = result.getJSONObject("output").getString("result");
            String setMessage = result.getJSONObject("output").getString("message");
            if (CommentService.listener != null) {
              CommentService.listener.onCommentStored(bookId, setMessage, setResult);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            ConfigClass.sendErrorReport(context, params.toJson(), result, String.format("comment/%s/report", comment_id));
          }
        }
      };
      this.request.post(params.build(), true);
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("comment.report", e.getMessage());
    }
  }

  /**
   * The first button only closes the dialog. The second button sends the report and closes the
   * dialog 500 ms later.
   */
  public void showReportDialog(String message, final String comment_id) {
    final TwoButtonDialog dialog = new TwoButtonDialog(context, true, "", message, "خیر", AppResources.Color2.red, " بله", AppResources.Color2.green_v6);
    dialog.listener = new TwoButtonDialog.TwoButtonListener() {
      @Override
      public void onOneClick() {
        dialog.close();
      }
      @Override
      public void onTwoClick() {
        reportComment(comment_id);
        // The delayed close is posted on a Handler created without a looper argument, which needs
        // the calling thread to have a looper, as the UI thread does.
        Runnable r = new Runnable() {
          @Override
          public void run() {
            dialog.close();
          }
        };
        (new Handler()).postDelayed(r, 500L);
      }
    };
    dialog.open();
  }

  /**
   * msg and s are captured so the listener receives the original unencoded text and the scroll
   * flag. If the result field is missing, onUpdateResult is still called, with an empty result and
   * message.
   */
  public void updateComment(final String message, String comment_id, boolean scrollToFirst) {
    try {
      final String msg = message;
      final boolean s = scrollToFirst;
      RequestParams params = new RequestParams();
      params.put("session", ConfigClass.getSessionId(context))
              .put("comment_id", comment_id)
              .put("comment", URLEncoder.encode(message, "UTF-8"));
      this.request = new ApiRequest(context, String.format("comment/%s/update", comment_id), "nokey", "nocache", false);
      this.request.callback = new RequestCallback() {
        @Override
        public void onError() {
          if (listener != null) {
            listener.onError2("اشکال در ویرایش نظر !");
          }
        }
        @Override
        public void onSuccessJSONObject(JSONObject result) {
          String setResult = "";
          String setMessage = "";
          try {
            setResult = result.getJSONObject("output").getString("result");
            // The result is compared to the string "true"; any other value, such as "false",
            // selects the failure message.
            setMessage = setResult.equals("true") ? "نظر شما با موفقیت ثبت شد" : "اشکال در ثبت نظر !";
          } catch (JSONException e) {
            e.printStackTrace();
            ConfigClass.sendErrorReport(context, params.toJson(), result, String.format("comment/%s/update", comment_id));
          }
          if (listener != null) {
            listener.onUpdateResult(bookId, setMessage, msg, setResult, s);
          }
        }
      };
      this.request.post(params.build(), true);
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("comment.read", e.getMessage());
    }
  }

  public void deleteComment(String comment_id, boolean isBanner) {
    try {
      RequestParams params = new RequestParams();
      params.put("session", ConfigClass.getSessionId(context)).put("comment_id", comment_id);
      // This request is created with the loading flag set, unlike the like, dislike, report and
      // update requests. isBanner is not sent and is only passed back to onDeleteResult.
      request = new ApiRequest(context, String.format("comment/%s/delete", comment_id), "nokey", "nocache", true);
      request.callback = new RequestCallback() {
        @Override
        public void onError() {
          if (listener != null) {
            listener.onError2("اشکال در حذف نظر !");
          }
        }
        @Override
        public void onSuccessJSONObject(JSONObject result) {
          try {
            String setResult = result.getJSONObject("output").getString("result");
            String setMessage = setResult.equals("true") ? "نظر شما با موفقیت حذف شد" : "اشکال در حذف نظر";
            if (listener != null) {
              listener.onDeleteResult(bookId, setMessage, setResult, isBanner);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            ConfigClass.sendErrorReport(context, params.toJson(), result, String.format("comment/%s/delete", comment_id));
          }
        }
      };
      request.post(params.build(), true);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * The text is URL-encoded and reply_to is sent as given. The outcome is delivered to
   * onReportResult, not onCommentStored, with a message chosen locally from the result.
   */
  public void postComment(String message, String reply_to) {
    try {
      RequestParams params = new RequestParams();
      params.put("session", ConfigClass.getSessionId(context))
              .put("book_id", bookId)
              .put("comment", URLEncoder.encode(message, "UTF-8"))
              .put("reply_to", reply_to);
      this.request = new ApiRequest(context, String.format("book/%s/comment/store", bookId), "nokey", "nocache", true);
      this.request.callback = new RequestCallback() {
        @Override
        public void onError() {
          if (listener != null) {
            listener.onError2("اشکال در ثبت نظر !");
          }
        }
        @Override
        public void onSuccessJSONObject(JSONObject result) {
          try {
            String setResult = result.getJSONObject("output").getString("result");
            String setMessage = setResult.equals("true") ? "نظر شما با موفقیت ثبت شد" : "اشکال در ثبت نظر !";
            if (listener != null) {
              listener.onReportResult(bookId, setMessage, setResult);
            }
          } catch (JSONException e) {
            e.printStackTrace();
            Log.d("comment.read", "2 " + e.getMessage());
            ConfigClass.sendErrorReport(context, params.toJson(), result, String.format("book/%s/comment/store", bookId));
          }
        }
      };
      this.request.post(params.build(), true);
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("comment.read", "catch");
      Log.d("comment.read", e.getMessage());
    }
  }

  /**
   * One listener receives results from all CommentService actions. onError2 gets a ready-made
   * message when an update, delete or post request fails.
   */
  public interface CommentListener {
    void onError2(String message);
    void onReportResult(String bookId, String message, String result);
    void onUpdateResult(String bookId, String message, String comment, String result, boolean scrollToFirst);
    void onDeleteResult(String bookId, String message, String result, boolean isBanner);
    void onCommentsLoaded(JSONArray comments, int count, int type, int page);
    void onCommentStored(String bookId, String message, String result);
  }
}
