/*
 * Shows one comment of a book as a list header with its replies below it. Users can post, edit and
 * delete replies, and can like, dislike or report the parent comment. onCreate wires the views,
 * then requests the parent comment, which showCommentHeader builds into the header. It also
 * requests page 1 of replies; addReplies appends them to the replies list, which ReplyAdapter
 * shares by reference. The scroll listener asks loadReplies for more pages while totalCount
 * exceeds the rows loaded, and a successful post or delete clears the list and reloads from page
 * 1. isResumed, set in onResume and onPause, gates every toast, and onPause also cancels the last
 * stored request and unregisters the loading receivers.
 */
package com.welnonex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prireTra.BookOverview;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.dorririx.ExpandableTextViewNew;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestParams;
import unnamed.CommentService;
import unnamed.ApiRequest;
import unnamed.PersianDigits;
import unnamed.RequestCallback;
import unnamed.Comment;
import unnamed.DampedOscillationInterpolator;
import unnamed.MessageToast;
import unnamed.BookGridFragment;
import unnamed.AppResources;

public class AllReplyToComment extends Activity {

    /**
     * Static, so the flag outlives this screen. It is set true after each successful edit of a
     * reply and is never set back to false in this class.
     */
    public static boolean commentUpdated = false;
    /**
     * Mirrors page: loadReplies sets both to the offset it was called with, before its request
     * goes out.
     */
    public int currentPage = 0;
    ListView replyList;
    EditText replyEditText;
    Button submitButton;
    ProgressBar horizontalLoading;
    ProgressBar circleLoading;
    /**
     * Both ids are read from the launching Intent's extras in onCreate. commentId is the parent
     * comment whose replies are listed, and the header's like and dislike clicks also send it.
     */
    String bookId;
    String commentId;
    /**
     * showEditDialog creates a new dialog on each call. The update and delete callbacks dismiss
     * whichever dialog was built last, so they rely on showEditDialog having run before a response
     * arrives.
     */
    AlertDialog dialog;
    ProgressBar dialogProgress;
    Button dialogSubmitButton;
    Button dialogDeleteButton;
    /**
     * Index into adapter.items of the reply whose edit button was tapped. It is adapter-relative,
     * so the header row is not counted. The update and delete callbacks read it when their
     * responses arrive.
     */
    int selectedPosition;
    /**
     * Every request method overwrites this field with its new ApiRequest, so it holds only the
     * most recent call. That is the one onPause cancels.
     */
    private ApiRequest request;
    // performs the like, dislike and report operations on the comment
    CommentService commentActions;
    /**
     * Kept so onDestroy can tell whether the static CommentService.listener still belongs to this
     * screen before clearing it.
     */
    private CommentService.CommentListener commentListener;
    /**
     * Stays null until loadComment's response reaches showCommentHeader. Code that looks up views
     * in it must run after that point.
     */
    ViewGroup headerView;
    /**
     * The server's total reply count, from output.count of the last replies response. The scroll
     * listener compares it with the rows loaded.
     */
    int totalCount = 0;
    /**
     * The adapter stores this same list object as items, so replies.size() always equals the
     * number of reply rows the adapter holds.
     */
    List<Comment> replies = new ArrayList<>();
    /**
     * Starts true and is then toggled by onResume and onPause. Toasts are shown only while it is
     * true.
     */
    boolean isResumed = true;
    ReplyAdapter adapter;
    boolean loading = false;
    /**
     * The three receivers let other components toggle this screen's progress bars by broadcast
     * action. They are registered only between onResume and onPause.
     */
    BroadcastReceiver hideLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoading();
        }
    };
    BroadcastReceiver showHorizontalLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLoading("hor");
        }
    };
    BroadcastReceiver showCircleLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The circular bar is shown only when a network is available. Without one, the
            // broadcast is ignored.
            if (MainActivity.isNetworkAvailable(AllReplyToComment.this, false))
                showLoading("cir");
        }
    };
    /**
     * The page number of the last loadReplies call. The scroll listener requests page + 1.
     */
    private int page;
    /**
     * Shared with the scroll listener. It turns false when the list has grown past the last index
     * seen, which arms the prefetch check. It goes back to true as soon as a page request is sent.
     */
    private boolean canLoadMore = true;
    /**
     * Loads the next page when the list nears its end. The lastIndex and canLoadMore pair lets
     * only one request go out each time the list grows. A shrink, such as a reload clearing the
     * items, resets lastIndex, and re-arms the listener once at most one reply is left.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        private int lastIndex = 0; // last item index seen on the previous scroll
        private int savedIndex = 0;
        private int initialCount = 0;
        // Number of rows before the end of the list at which the next page is requested.
        private int prefetchThreshold = 5;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

            // totalItemCount comes from the ListView's wrapped adapter, so it counts the comment
            // header once that header has been added; the header rows are taken off here.
            int lastItem = totalItemCount - 1 - replyList.getHeaderViewsCount();

            // if the index is lesser than last item
            if (lastItem < lastIndex) {
                savedIndex = initialCount;
                lastIndex = lastItem;

                if (lastItem <= 0) {
                    canLoadMore = true;
                }
            }
            // if the last index is less than the current index?
            if (canLoadMore && lastItem > lastIndex) {
                // Example: with 10 replies plus the header, totalItemCount is 11 and lastItem is
                // 9. Since 9 > 0, the flag drops and lastIndex becomes 9. Later scrolls with
                // lastItem still 9 change nothing here.
                canLoadMore = false;
                lastIndex = lastItem;

                ++savedIndex;

            }

            // don't get pages until old page loads up.
            if (!canLoadMore && (lastItem - visibleItemCount) < (prefetchThreshold + firstVisibleItem)) {
                // if the total count is greater than the current last item index,
                // retrieve the next page of data from server.
                if (totalCount > lastItem + 1) {
                    // Setting canLoadMore back to true right away blocks further requests until
                    // lastItem grows past lastIndex again, which happens only when the new page's
                    // rows have been added.
                    loadReplies(page + 1, BookGridFragment.pageSize, bookId, commentId);
                    canLoadMore = true;
                }
            }
        }
    };


    /**
     * Hides both bars, whichever one is showing. The null checks skip any bar that has not been
     * looked up.
     */
    public void hideLoading() {
        if (circleLoading != null) {
            circleLoading.setVisibility(View.GONE);
        }
        if (horizontalLoading != null) {
            horizontalLoading.setVisibility(View.GONE);
        }
    }


    /**
     * Only the exact text "hor" selects the horizontal bar. Any other value shows the circular
     * one.
     */
    public void showLoading(String type) {
        if (type.equals("hor")) {
            if (horizontalLoading != null) {
                horizontalLoading.setVisibility(View.VISIBLE);
            }
        } else {
            if (circleLoading != null) {
                circleLoading.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Calls must alternate. Unregistering a receiver that is not registered throws
     * IllegalArgumentException, which is why onResume registers and onPause unregisters.
     */
    public void registerReceivers(boolean status) {
        if (status) {
            registerReceiver(showHorizontalLoadingReceiver, new IntentFilter("SHOW_LOADING_HOR"));
            registerReceiver(showCircleLoadingReceiver, new IntentFilter("SHOW_LOADING_CIR"));
            registerReceiver(hideLoadingReceiver, new IntentFilter("HIDE_LOADING"));
        } else {
            unregisterReceiver(showHorizontalLoadingReceiver);
            unregisterReceiver(showCircleLoadingReceiver);
            unregisterReceiver(hideLoadingReceiver);
        }
    }

    /**
     * Starts the login screen for a result, with request code 888 and a type extra of 0.
     */
    private void openLogin(Context context) {
        Intent i = new Intent(getApplicationContext(), LoginActivity.class);
        i.putExtra("type", 0);
        startActivityForResult(i, 888);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getActionBar can return null, for example when the theme has no action bar, so it is
        // checked before being hidden.
        if (getActionBar() != null)
            getActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(AppResources.Layouts.activity_all_reply_comment);
        // getStringExtra returns null for a missing extra. These values flow unchanged into every
        // request path and parameter below.
        bookId = getIntent().getStringExtra("book_id");
        commentId = getIntent().getStringExtra("comment_id");
        // initialize comment like,dislike,delete,edit,report functions


        commentActions = new CommentService(this, bookId);
        // Assigning the static listener replaces any listener set by another screen. It keeps a
        // reference to this activity until something else replaces it or this activity is destroyed.
        CommentService.listener = commentListener = new CommentService.CommentListener() {
            @Override
            public void onCommentsLoaded(JSONArray comments, int offset, int current, int total) {

            }

            @Override
            public void onError2(String message) {
            }

            @Override
            public void onReportResult(String id, String message, String report) {
            }

            @Override
            public void onUpdateResult(String id, String message, String dialogOrAdapter, String status, boolean isFromAdapter) {
                // status is compared with the text "true". The dialog field must already hold the
                // edit dialog, since a successful result dismisses it.
                if (status.equals("true")) {
                    dialog.dismiss();
                    if (isFromAdapter) {
                        // selectedPosition must still point at the row that was edited. Both
                        // branches write the new text into that reply.
                        adapter.items.get(selectedPosition).comment = dialogOrAdapter;

                    } else {
                        adapter.items.get(selectedPosition).comment = dialogOrAdapter;
                    }
                    adapter.notifyDataSetChanged();
                    commentUpdated = true;
                    if (isResumed)
                        MessageToast.showToast(AllReplyToComment.this, message, AppResources.Color2.sync_complete_message,
                                0, AppResources.Icons.success);
                } else {
                    if (isResumed)
                        MessageToast.showToast(AllReplyToComment.this, message, AppResources.Color2.sync_fail_message,
                                0, AppResources.Icons.ic_launcher);
                }

            }


            @Override
            public void onDeleteResult(String id, String message, String status, boolean isFromAdapter) {

                if (status.equals("true")) {
                    dialog.dismiss();
                    // The row is removed, then reloadReplies clears the whole list and fetches
                    // page 1, so paging starts over.
                    adapter.items.remove(selectedPosition);
                    reloadReplies();
                    adapter.notifyDataSetChanged();
                    if (isResumed)
                        MessageToast.showToast(AllReplyToComment.this, "نظر شما با موفقیت حذف شد", AppResources.Color2.sync_complete_message,
                                0, AppResources.Icons.success);
                } else {
                    if (isResumed)
                        MessageToast.showToast(AllReplyToComment.this, "اشکال در حذف نظر",
                                AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
                }

            }

            @Override
            public void onCommentStored(String id, String message, String status) {

                if (status.equals("true")) {
                    if (isResumed)
                        MessageToast.showToast(AllReplyToComment.this, message, AppResources.Color2.sync_complete_message,
                                0, AppResources.Icons.success);
                } else {
                    if (isResumed)
                        MessageToast.showToast(AllReplyToComment.this, message, AppResources.Color2.sync_fail_message,
                                0, AppResources.Icons.fail);
                }

            }
        };

        replyList = (ListView) findViewById(AppResources.Ids.listOfReplyComment);
        // The adapter wraps the replies list itself, so loads and clears made through
        // adapter.items show up in replies too.
        adapter = new ReplyAdapter(replies);
        replyList.setAdapter(adapter);

        replyEditText = (EditText) findViewById(AppResources.Ids.txt_reply_to);
        replyEditText.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));

        submitButton = (Button) findViewById(AppResources.Ids.submitBTNComment);
        submitButton.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text or no network ends the tap with nothing sent. Without a cached
                // session the login screen opens instead, and the typed text stays in the box.
                if (!replyEditText.getText().toString().isEmpty() &&
                        MainActivity.isNetworkAvailable(getApplicationContext(),isResumed)) {
                    if(!ConfigClass.hasCachedSession(getApplicationContext())){
                        openLogin(AllReplyToComment.this);
                    }else {
                        // Disabling stops a second tap from posting the same reply twice. Every
                        // callback path re-enables the button.
                        submitButton.setEnabled(false);
                        postComment(replyEditText.getText().toString(),commentId,bookId);
                    }
                }
            }
        });

        // Must be set before any rows arrive, so the first page's growth arms the prefetch logic.
        replyList.setOnScrollListener(scrollListener);




        horizontalLoading = (ProgressBar) findViewById(AppResources.Ids.progressLoading);
        circleLoading = (ProgressBar) findViewById(AppResources.Ids.progressLoadingC);
        // The MULTIPLY filter tints both indeterminate drawables with the same colour later used
        // for the dialog's bar.
        horizontalLoading.getIndeterminateDrawable().setColorFilter(
                0xFF02B5D1, android.graphics.PorterDuff.Mode.MULTIPLY);
        circleLoading.getIndeterminateDrawable().setColorFilter(
                0xFF02B5D1, android.graphics.PorterDuff.Mode.MULTIPLY);


        // Each row fades in over 1000 ms while sliding down into place over 600 ms. The
        // controller's 0.30 delay starts each following row that fraction of the animation's
        // length later.
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        set.addAnimation(animation);

        // ABSOLUTE values are pixels: the row starts 120 px above its place and moves down to 0.
        animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -120, Animation.ABSOLUTE, 0.0f
        );
        animation.setDuration(600);
        set.addAnimation(animation);

        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.30f);
        replyList.setLayoutAnimation(controller);

        // The header and the first page are requested together. The header is added whenever its
        // response arrives, which may be after replies are already shown.
        loadComment(1,bookId,BookGridFragment.pageSize,commentId);
        loadReplies(1,BookGridFragment.pageSize,bookId,commentId);
    }



    /**
     * Posts the text as a new reply to reply_to. The text is URL-encoded as UTF-8 before it goes
     * into the parameters. On success the box is emptied and the list is reloaded from page 1 so
     * the new reply appears.
     */
    public void postComment(String comment,String reply_to,String bookID) {
        try {
            RequestParams parameters = new RequestParams();
            parameters.put("session",ConfigClass.getSessionId(getApplicationContext()))
                    .put("book_id",bookID)
                    .put("comment", URLEncoder.encode(comment,"UTF-8"))
                    .put("reply_to",reply_to);

            // The path is built from the bookId field, while the bookID argument is sent as the
            // book_id parameter.
            request = new ApiRequest(getApplicationContext(), String.format("book/%s/comment/store", bookId),
                    "nokey", "nocache", true);
            request.callback = new RequestCallback() {
                @Override
                public void onError() {
                    submitButton.setEnabled(true);
                    if (isResumed)
                        MessageToast.showToast(AllReplyToComment.this, "اشکال در ثبت نظر !",
                                AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {

                    try {
                        JSONObject outputJson = response.getJSONObject("output");
                        String result = outputJson.getString("result");
                        if (result.equals("true")) {
                            if (isResumed)
                                MessageToast.showToast(AllReplyToComment.this, "نظر شما با موفقیت ثبت شد", AppResources.Color2.sync_complete_message,
                                        0, AppResources.Icons.success);
                            replyEditText.setText("");
                            reloadReplies();
                            adapter.notifyDataSetChanged();

                        } else {
                            if (isResumed)
                                MessageToast.showToast(AllReplyToComment.this, "اشکال در ثبت نظر !",
                                        AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
                        }
                        submitButton.setEnabled(true);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // When the response cannot be parsed, an error report is sent with the
                        // request parameters, the raw response and the endpoint path.
                        ConfigClass.sendErrorReport(getApplicationContext(), parameters.toJson(), response
                                , String.format("book/%s/comment/store", bookId));
                        submitButton.setEnabled(true);
                        Log.d("comment.read", "2 " + e.getMessage());
                    }
                }
            };

            request.post(parameters.build(), true);
        } catch (Exception e) {
            // An exception thrown before the post, such as from URL encoding, is only printed and
            // logged here.
            e.printStackTrace();
            Log.d("comment.read", "catch");
            Log.d("comment.read", e.getMessage());
        }
    }

    /**
     * Fetches the parent comment by commentId and turns the first element of output.comments into
     * the list header. The request sends only the session, the bookId field and commentId.
     */
    public void loadComment(int offset, String bookIds, int size, final String commentId) {

        try {

            RequestParams parameters = new RequestParams();
            parameters.put("session", ConfigClass.getSessionId(getApplicationContext()))
                    .put("book_id", this.bookId)
                    .put("comment_id", commentId);

            request = new ApiRequest(this, String.format("comment/%s/get", commentId),
                    "nokey", "nocache", true);
            request.callback = new RequestCallback() {
                @Override
                public void onError() {
                    if (isResumed)
                        MessageToast.showToast(AllReplyToComment.this, "اشکال در شبکه اینترنت. دوباره امتحان کنید",
                                AppResources.Color2.offline_message, 1, AppResources.Icons.ic_launcher);

                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {

                        JSONObject outPutObject = response.getJSONObject("output");
                        JSONArray comments = outPutObject.getJSONArray("comments");

                        // Only element 0 is read. An empty array throws JSONException, which is
                        // caught below, and then no header is built.
                        JSONObject comment = comments.getJSONObject(0);
                        Comment commentItem = new Comment(comment,true);
                        showCommentHeader(commentItem);

                        TextView owner = (TextView)headerView.findViewById(AppResources.Ids.allReply);
                        // Visibility 4 is View.INVISIBLE: the allReply view keeps its space in the
                        // header but is not drawn.
                        owner.setVisibility(4);
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                }
            };
            // The second post argument depends on whether any replies are in the list yet. It is
            // false before the first page arrives and after a reload clears the list.
            if (replies.size() == 0) {
                request.post(parameters.build(), false);
            } else {
                request.post(parameters.build(), true);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
            Log.d("comment.read", "catch");
            Log.d("comment.read", exc.getMessage());

        }
    }

    /**
     * Requests one page of replies to commentId, sending offset as the page number. page and
     * currentPage are recorded before the request goes out, so the scroll listener's next page + 1
     * counts from this call.
     */
    public void loadReplies(int offset, int size, String bookId, final String commentId) {
        this.currentPage = offset;
        this.page = offset;
        try {

            RequestParams parameters = new RequestParams();
            parameters.put("session", ConfigClass.getSessionId(getApplicationContext()))
                    .put("size", size).put("page", offset).put("book_id", bookId).put("reply_to", commentId);

            request = new ApiRequest(this, String.format("comment/%s/replies/get", commentId),
                    "nokey", "nocache", true);
            request.callback = new RequestCallback() {
                @Override
                public void onError() {

                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {
                        // count is the total number of replies on the server. totalCount is
                        // updated before the rows are added, so it is current when the scroll
                        // listener next runs.
                        totalCount = response.getJSONObject("output").getInt("count");
                        // Rows are appended after those already loaded. Nothing here removes
                        // duplicates.
                        addReplies(response.getJSONObject("output").getJSONArray("comments"));
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }

                }
            };
            if (replies.size() == 0) {
                request.post(parameters.build(), false);
            } else {
                request.post(parameters.build(), true);
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    /**
     * Appends each element of the page to adapter.items as a Comment, then refreshes the list
     * once.
     */
    public void addReplies(JSONArray comments) {
        for (int i = 0; i < comments.length(); i++) {
            try {
                JSONObject replyItem = comments.getJSONObject(i);
                Comment comment = new Comment(replyItem,true);
                adapter.items.add(comment);
            } catch (JSONException je) {
                // A malformed element is skipped, and the rest of the page is still added.
                je.printStackTrace();
            }
        }
        // One notify for the whole page, so the list redraws once rather than once per reply.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receivers are registered before isResumed turns true, so broadcasts are heard as soon as
        // the screen is back.
        registerReceivers(true);
        isResumed = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Because each request method overwrites request, only the call made last is cancelled.
        // Earlier calls still deliver their callbacks.
        if (request != null)
            request.cancelLoading();
        isResumed = false;
        // Pairs with the registration in onResume, which keeps register and unregister calls
        // alternating.
        registerReceivers(false);

    }

    @Override
    protected void onDestroy() {
        // The listener is cleared only if it is still this screen's, so a listener installed by
        // another screen is left in place. This also drops the static reference to this activity.
        if (CommentService.listener == commentListener)
            CommentService.listener = null;
        super.onDestroy();
    }

    /**
     * Clearing adapter.items also empties replies, because the adapter holds that same list.
     * loadReplies then takes its empty-list branch, and the scroll listener sees the list shrink
     * and resets its index.
     */
    private void reloadReplies() {
        adapter.items.clear();
        loadReplies(1, BookGridFragment.pageSize, bookId, commentId);

    }

    /**
     * Builds a new edit dialog prefilled with commentMessage and stores it, with its buttons and
     * bar, in fields that the response callbacks use. The delete button is shown only when
     * isFromAdapter is true.
     */
    public void showEditDialog(String commentMessage, final boolean isFromAdapter, final String commentId, final boolean fromAdapter) {
        //Building the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate the custom layout/view
        View customView = inflater.inflate(AppResources.Layouts.add_comment_dialog, null);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        dialogProgress = (ProgressBar) customView.findViewById(AppResources.Ids.progressLoadingC);
        dialogProgress.getIndeterminateDrawable().setColorFilter(
                0xFF02B5D1, PorterDuff.Mode.MULTIPLY);
        //rating bar removed for both comment and reply
        final RelativeLayout ratingLayout = (RelativeLayout) customView.findViewById(AppResources.Ids.rating_layout_in_dialog);
        // The rating row of the shared dialog layout is always hidden on this screen.
        ratingLayout.setVisibility(View.GONE);

        /*submit button and edittext */
        final EditText editText = (EditText) customView.findViewById(AppResources.Ids.userCommentDialog);
        editText.setText(commentMessage);
        editText.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        TextView label = (TextView) customView.findViewById(AppResources.Ids.commentItLbl);
        dialogSubmitButton = (Button) customView.findViewById(AppResources.Ids.submitBTNComment);
        dialogSubmitButton.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));

        label.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));

        dialogDeleteButton = (Button) customView.findViewById(AppResources.Ids.deleteBTNcomment);
        dialogDeleteButton.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));

        if (isFromAdapter) {
            dialogDeleteButton.setVisibility(View.VISIBLE);
        } else {
            dialogDeleteButton.setVisibility(View.GONE);
        }
        dialogSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submit swaps both buttons for the progress bar until a response comes back.
                // updateComment's error path hides the bar and shows the submit button again.
                dialogProgress.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                dialogDeleteButton.setVisibility(View.GONE);
                updateComment(editText.getText().toString(), commentId, true);
            }
        });

        dialogDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the tap does nothing. With one, both buttons give way to the
                // bar and the delete is sent only when the dialog was opened from a row.
                if (MainActivity.isNetworkAvailable(getApplication(), isResumed)) {
                    dialogProgress.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    dialogSubmitButton.setVisibility(View.GONE);
                    if (isFromAdapter) {
                        deleteComment(commentId);
                    }
                }
            }
        });

        // The custom view has no padding on three sides and -10 at the bottom, passed through
        // setView's spacing arguments.
        dialog.setView(customView, 0, 0, 0, -10);
        dialog.show();
    }


    /**
     * Asks the server to delete commentId. On success the dialog closes and the list reloads from
     * page 1. On failure, while resumed, a toast is shown and the submit button is made visible.
     */
    public void deleteComment(String commentId) {
        try {
            RequestParams parameters = new RequestParams();
            parameters.put("session", ConfigClass.getSessionId(getApplicationContext()))
                    .put("comment_id", commentId);

            request = new ApiRequest(getApplicationContext(), String.format("comment/%s/delete", commentId),
                    "nokey", "nocache", true);

            request.callback = new RequestCallback() {
                @Override
                public void onError() {
                    // The toast and the restored submit button both depend on isResumed. Outside
                    // that window the dialog keeps its progress state.
                    if (isResumed) {
                        MessageToast.showToast(AllReplyToComment.this, "اشکال در حذف نظر !",
                                AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
                        dialogSubmitButton.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {
                        JSONObject outputJson = response.getJSONObject("output");
                        String result = outputJson.getString("result");
                        if (result.equals("true")) {
                            dialog.dismiss();
                            // selectedPosition is removed first, then reloadReplies clears
                            // everything and fetches page 1. The same steps appear in the
                            // listener's onDeleteResult.
                            adapter.items.remove(selectedPosition);
                            reloadReplies();
                            adapter.notifyDataSetChanged();
                            if (isResumed)
                                MessageToast.showToast(AllReplyToComment.this, "نظر شما با موفقیت حذف شد", AppResources.Color2.sync_complete_message,
                                        0, AppResources.Icons.success);
                        } else {
                            if (isResumed)
                                MessageToast.showToast(AllReplyToComment.this, "اشکال در حذف نظر",
                                        AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("comment.read", "2 " + e.getMessage());
                    }
                }
            };

            request.post(parameters.build(), true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Inflates the header, adds it to the list and fills it from the parent Comment. It also wires
     * report, like and dislike clicks that update the header's icons and counts in the same click.
     */
    private void showCommentHeader(final Comment comments) {
        // Inflate the listview_header
        headerView = (ViewGroup) getLayoutInflater().
                inflate(AppResources.Layouts.layout_of_bookoverview_reply, replyList, false);

        try {
            // isSelectable is false, so the header row cannot be selected. Before API level 19,
            // ListView throws IllegalStateException when a header is added after setAdapter, as
            // happens here; the catch prints it and the header fields are still filled.
            replyList.addHeaderView(headerView, null, false);
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        TextView commentTitle = (TextView) headerView.findViewById(AppResources.Ids.titleOfCommentPre);
        commentTitle.setText(comments.getHashSender());
        commentTitle.setTypeface(MainActivity.getTitleTypeface(getApplication()));
        TextView dateOfComment = (TextView) headerView.findViewById(AppResources.Ids.dateOfCommentPre);
        // The date is shown in parentheses with its digits converted by PersianDigits.
        dateOfComment.setText(String.format("(%s)",PersianDigits.toPersianDigits(comments.getDate())));
        dateOfComment.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));

        TextView showAll = (TextView) headerView.findViewById(AppResources.Ids.allReply);
        showAll.setVisibility(4);
        ExpandableTextViewNew textViewNew = (ExpandableTextViewNew) headerView.findViewById(AppResources.Ids.lorem_ipsum);
        textViewNew.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        textViewNew.setText(comments.getComment());


        final TextView likeDislike = (TextView) headerView.findViewById(AppResources.Ids.like_comment_count);
        final TextView disLikeDislike = (TextView) headerView.findViewById(AppResources.Ids.dislike_comment_count);
        likeDislike.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        disLikeDislike.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));

        disLikeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(comments.getDislikes())));
        likeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(comments.getLikes())));

        final ImageButton btnDislike = (ImageButton) headerView.findViewById(AppResources.Ids.btn_dislike_comment);

        final ImageButton btnLike = (ImageButton) headerView.findViewById(AppResources.Ids.btn_like_comment);

        final RelativeLayout dislikeLayout = (RelativeLayout) headerView.findViewById(AppResources.Ids.layout_dislike_comment);
        final RelativeLayout likeLayout = (RelativeLayout) headerView.findViewById(AppResources.Ids.layout_like_comment);
        final RelativeLayout reportLayout = (RelativeLayout) headerView.findViewById(AppResources.Ids.layout_report_comment);

        // The initial icons come from the Comment's stored liked and disliked state. The click
        // handlers below keep that state and the icons in step.
        if (comments.isDisliked()) {
            btnDislike.setBackgroundResource(AppResources.Icons.dislike);
        } else {
            btnDislike.setBackgroundResource(AppResources.Icons.dislikebw);
        }

        if (comments.isLiked()) {
            btnLike.setBackgroundResource(AppResources.Icons.like);
        } else {
            btnLike.setBackgroundResource(AppResources.Icons.likebw);
        }

        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reporting needs a network and a cached session. Without a session the login
                // screen opens; otherwise the report confirmation dialog is shown for this
                // comment's id.
                if (MainActivity.isNetworkAvailable(AllReplyToComment.this, true)) {
                    if (!ConfigClass.hasCachedSession(AllReplyToComment.this)) {
                        openLogin(AllReplyToComment.this);
                    } else {
                        commentActions.showReportDialog(getResources().getString(AppResources.Strings.reportConfirm),
                                comments.getId());
                    }
                }
            }
        });

        // toggles the dislike; a new dislike also removes an existing like
        dislikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Comment object holds the state each click reads. The icon and count change
                // right after the request to commentActions, within the same click. commentId here
                // is the activity's field, the parent comment shown in the header.
                if (MainActivity.isNetworkAvailable(AllReplyToComment.this, true)) {
                    if (!ConfigClass.hasCachedSession(AllReplyToComment.this)) {
                        BookOverview.openLogin(AllReplyToComment.this);
                    } else {
                        if (comments.isDisliked()) {
                            commentActions.dislikeComment(false, commentId);
                            btnDislike.setBackgroundResource(AppResources.Icons.dislikebw);
                            comments.decrementDislikes(comments.getDislikes());
                            disLikeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(comments.getDislikes())));
                            comments.setDisliked(false);
                        } else {
                            commentActions.dislikeComment(true, commentId);
                            btnDislike.setBackgroundResource(AppResources.Icons.dislike);
                            comments.incrementDislikes(comments.getDislikes());
                            disLikeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(comments.getDislikes())));
                            disLikeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(comments.getDislikes())));
                            if (comments.isLiked()) {
                                btnLike.setBackgroundResource(AppResources.Icons.likebw);
                                comments.decrementLikes(comments.getLikes());
                                likeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(comments.getLikes())));
                                comments.setLiked(false);
                            }
                            comments.setDisliked(true);
                        }

                        // Either way, the dislike button bounces to acknowledge the tap.
                        bounceView(btnDislike);
                    }
                }
            }
        });

        // toggles the like; a new like also removes an existing dislike
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.isNetworkAvailable(AllReplyToComment.this, true)) {
                    if (!ConfigClass.hasCachedSession(AllReplyToComment.this)) {
                        BookOverview.openLogin(AllReplyToComment.this);
                    } else {
                        if (comments.isLiked()) {
                            commentActions.likeComment(false, commentId);
                            btnLike.setBackgroundResource(AppResources.Icons.likebw);
                            comments.decrementLikes(comments.getLikes());
                            likeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(comments.getLikes())));
                            comments.setLiked(false);
                        } else {
                            commentActions.likeComment(true, commentId);
                            btnLike.setBackgroundResource(AppResources.Icons.like);
                            likeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(Integer.valueOf(likeDislike.getText().toString()) + 1)));
                            comments.incrementLikes(comments.getLikes());
                            likeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(comments.getLikes())));

                            if (comments.isDisliked()) {
                                btnDislike.setBackgroundResource(AppResources.Icons.dislikebw);
                                comments.decrementDislikes(comments.getDislikes());
                                disLikeDislike.setText(PersianDigits.toPersianDigits(String.valueOf(comments.getDislikes())));
                                comments.setDisliked(false);
                            }
                            comments.setLiked(true);
                        }

                        // Either way, the like button bounces to acknowledge the tap.
                        bounceView(btnLike);
                    }
                }
            }
        });

    }


    /**
     * Plays the bounce animation on the given view using a DampedOscillationInterpolator instead
     * of the animation's own interpolator. The listener's three callbacks do nothing.
     */
    private void bounceView(View view) {
        Animation myAnim = AnimationUtils.loadAnimation(this, AppResources.Animations.bounce);

        DampedOscillationInterpolator interpolator = new DampedOscillationInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);

        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        view.startAnimation(myAnim);
    }
    /**
     * Sends the edited text, URL-encoded as UTF-8, for commentId. On success the dialog closes,
     * the reply at selectedPosition takes commentBody as its text and commentUpdated is set. The
     * list is redrawn, not reloaded from the server.
     */
    public void updateComment(String commentBody,String commentId,boolean fromAdapterOrDialog){
        try {
            RequestParams parameters = new RequestParams();
            parameters.put("session", ConfigClass.getSessionId(getApplicationContext()))
                    .put("comment_id", commentId)
                    .put("comment", URLEncoder.encode(commentBody,"UTF-8"));

            request = new ApiRequest(this, String.format("comment/%s/update", commentId), "nokey", "nocache", true);

            request.callback = new RequestCallback() {
                @Override
                public void onError() {
                    if (isResumed)
                        MessageToast.showToast(AllReplyToComment.this, "اشکال در ویرایش نظر !",
                                AppResources.Color2.sync_fail_message, 0, AppResources.Icons.ic_launcher);
                    // Resets the dialog so the user can try again. The delete button stays hidden.
                    dialogProgress.setVisibility(View.GONE);
                    dialogSubmitButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {
                        JSONObject outputJson = response.getJSONObject("output");
                        String result = outputJson.getString("result");
                        if (result.equals("true")) {
                            dialog.dismiss();
                            if (fromAdapterOrDialog) {
                                adapter.items.get(selectedPosition).comment = commentBody;
                            } else {
                                adapter.items.get(selectedPosition).comment = commentBody;
                            }
                            adapter.notifyDataSetChanged();
                            commentUpdated = true;
                            if (isResumed)
                                MessageToast.showToast(AllReplyToComment.this, "نظر شما با موفقیت ثبت شد", AppResources.Color2.sync_complete_message, 0, AppResources.Icons.success);
                        } else {
                            if (isResumed)
                                MessageToast.showToast(AllReplyToComment.this, "اشکال در ثبت نظر !", AppResources.Color2.sync_fail_message, 0, AppResources.Icons.ic_launcher);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.d("comment.edit", "2 " + e.getMessage());
                    }
                }
            };
            // The second post argument is false here, unlike the other write calls in this class.
            request.post(parameters.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("comment.edit", e.getMessage());
        }
    }
    // replies adapter
    class ReplyAdapter extends BaseAdapter {
        List<Comment> items;
        ReplyAdapter(List<Comment> objs) {
            items = objs;
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int currentItem, View view, ViewGroup parent) {
            view = getLayoutInflater().inflate(AppResources.Layouts.item_of_list_reply, parent, false);
            // currentItem is an adapter position, so it indexes items directly. Header rows are
            // not counted.
            final Comment comment = items.get(currentItem);
            TextView edit = (TextView) view.findViewById(AppResources.Ids.reply_edit);

            TextView textHashTag = (TextView) view.findViewById(AppResources.Ids.reply_title_of_reply);
            textHashTag.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
            textHashTag.setText(comment.getHashSender());

            final ExpandableTextViewNew textViewNew = (ExpandableTextViewNew) view.findViewById(AppResources.Ids.reply_lorem_ipsum);
            textViewNew.setTypeface(MainActivity.getTitleTypeface(AllReplyToComment.this));
            // The text is captured when the row is bound and is what prefills the edit dialog.
            final String commentMessage = comment.getComment();
            textViewNew.setText(comment.getComment());

            TextView dateOfComment = (TextView) view.findViewById(AppResources.Ids.reply_date_of_reply);
            dateOfComment.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
            dateOfComment.setText(String.format("(%s)",PersianDigits.toPersianDigits(comment.getDate())));

            final String commentId = comment.getId();
            edit.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (MainActivity.isNetworkAvailable(getApplicationContext(), false)) {
                        showEditDialog(commentMessage, true, commentId, true);
                        // selectedPosition is set right after the dialog opens. The update and
                        // delete callbacks read it later, once a response arrives.
                        selectedPosition = currentItem;
                        Log.d("commentID", "" + comment.getId());
                    } else {
                        if (isResumed)
                            MessageToast.showToast(AllReplyToComment.this, "عدم اتصال به شبکه اینترنت",
                                    AppResources.Color2.offline_message, 0, AppResources.Icons.ic_launcher);
                    }
                }
            });
            // The edit action shows only when getOwner returns 1. Any other value hides it.
            if (comment.getOwner() == 1) {
                edit.setVisibility(View.VISIBLE);
            } else {
                edit.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
