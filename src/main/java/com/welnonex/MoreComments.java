/*
 * Shows one book's comments in a scrolling list and lets the user post, edit and delete comments;
 * the book comes from the "book_id" and "book_name" intent extras. A CommentService built in
 * onCreate does all the network work, and its results come back through a static listener
 * installed in onResume, which appends loaded pages, patches the adapter and shows toasts. The
 * first page is requested at the end of onCreate and later pages by the scroll listener.
 * reloadComments clears the list and refetches page 1 after a new post, after an owner's delete
 * and on restart. Broadcasts received between onResume and onPause show or hide the two progress
 * bars.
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
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prireTra.BookOverview;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.AppResources;
import unnamed.BookGridFragment;
import unnamed.Comment;
import unnamed.CommentService;
import unnamed.CommentsAdapter;
import unnamed.GridSpacingDecoration;
import unnamed.MessageToast;

public class MoreComments extends Activity {
    private String bookId;
    /**
     * Backing list shared with the adapter: addComments appends each loaded page to it, and
     * reloadComments clears it before refetching from page 1.
     */
    List<Comment> comments = new ArrayList<Comment>();
    CommentsAdapter commentsAdapter;
    LayoutInflater inflater;
    RecyclerView recyclerView;
    private FrameLayout commentsContainer;
    ProgressBar loadingProgress, dialogProgress, commentLoadingProgress;
    private String bookName;
    /**
     * Static, so it outlives this activity; it is set to true after a successful edit and nothing
     * in this class sets it back to false.
     */
    public static boolean commentsChanged = false;
    AlertDialog commentDialog;
    EditText commentInput;
    Button submitButton, dialogSubmitButton, dialogDeleteButton;
    CommentService commentLoader;
    /**
     * Total number of comments reported with the last loaded page; the scroll listener asks for
     * another page only while the adapter holds fewer items than this.
     */
    int totalCount = 0;
    boolean isActive = true;
    private ApiRequest pendingRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.fragment_more_comment_in_bo);
        bookId = getIntent().getStringExtra("book_id");
        bookName = getIntent().getStringExtra("book_name");
        AnimationSet as = new AnimationSet(true);
        Animation a = new AlphaAnimation(0, 1);
        a.setDuration(1000);
        as.addAnimation(a);

        Animation b = new TranslateAnimation(
                Animation.ABSOLUTE, 0.f, Animation.ABSOLUTE, 0.f,
                Animation.ABSOLUTE, -120.f, Animation.ABSOLUTE, 0.0f);
        b.setDuration(600);
        as.addAnimation(b);

        LayoutAnimationController animationController = new LayoutAnimationController(as, 0.3F);
        // Every load, post, update, delete and report for this book goes through this one service
        // instance, created with the activity and the book id.
        commentLoader = new CommentService(this, bookId);

        commentsAdapter = new CommentsAdapter(MoreComments.this, this.comments, bookId);
        // A tap on a comment first records its adapter position in selectedPosition, because the
        // update and delete callbacks later use that position to patch the right row. It then
        // opens the edit dialog.
        commentsAdapter.listener = new CommentsAdapter.OnCommentActionListener() {
            @Override
            public void onCommentSelected(String comment, boolean owned, String commentId, boolean showDialog, int position) {
                selectedPosition = position;
                showCommentDialog(comment, owned, commentId, showDialog);
            }

            @Override
            public void onReportSelected(Context activity, String commentId, String bookName, String serverId) {
                commentLoader.showReportDialog(commentId, serverId);
            }
        };

        commentsContainer = (FrameLayout) findViewById(AppResources.id.listOfCommentsInBo);
        this.inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The list is inflated separately and added to the FrameLayout in code. The one-column
        // GridLayoutManager makes it a plain vertical list, and the same manager is read by the
        // scroll listener.
        this.recyclerView = (RecyclerView) inflater.inflate(AppResources.layout.layout_of_recycle_view_helper, null);
        this.layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(1,
                (int) getResources().getDimension(AppResources.dimen.padding_in_recyclerview), true, false));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setAdapter(this.commentsAdapter);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        commentsContainer.addView(recyclerView);
        loadingProgress = (ProgressBar) findViewById(AppResources.id.progressLoading);
        commentLoadingProgress = (ProgressBar) findViewById(AppResources.id.progressLoadingC);
        // Both progress spinners get the same tint by multiplying their indeterminate drawables.
        loadingProgress.getIndeterminateDrawable().setColorFilter(-16599599, PorterDuff.Mode.MULTIPLY);
        commentLoadingProgress.getIndeterminateDrawable().setColorFilter(-16599599, PorterDuff.Mode.MULTIPLY);
        ImageView closeBTN = (ImageView) findViewById(AppResources.id.closePage);
        closeBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing zero for both animations closes the page without an exit transition.
                overridePendingTransition(0, 0);
            }
        });

        TextView bookNameLbl = (TextView) findViewById(AppResources.id.book_name);
        bookNameLbl.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        bookNameLbl.setText(bookName);

        commentInput = (EditText) findViewById(AppResources.id.txt_comment_to);
        commentInput.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        submitButton = (Button) findViewById(AppResources.id.submitBTNComment);
        submitButton.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text or no network makes the tap do nothing, and without a cached session
                // the login screen opens instead. Otherwise the button is disabled until
                // onReportResult or onError2 enables it again, so further taps are ignored while
                // the post is pending.
                if (!commentInput.getText().toString().isEmpty() && MainActivity.isNetworkAvailable(MoreComments.this, true)) {
                    if (!ConfigClass.hasCachedSession(MoreComments.this)) {
                        BookOverview.openLogin(MoreComments.this);
                    } else {
                        submitButton.setEnabled(false);
                        commentLoader.postComment(commentInput.getText().toString(), (String) null);
                    }
                }
            }
        });

        // Initial request for page 1, using the shared page size from BookGridFragment; the later
        // loads in reloadComments and the scroll listener pass true as the last argument instead
        // of false.
        commentLoader.loadComments(BookGridFragment.pageSize, 1, 0, "0", false);
    }

    /**
     * Builds a new dialog on every call and stores it in commentDialog, so the update and delete
     * callbacks always dismiss the most recently opened one. The edit box is prefilled with the
     * comment, the rating section is always hidden, and the delete button appears only for owned
     * comments. showRating is not used for display here; it is passed on unchanged to
     * updateComment and deleteComment.
     */
    public void showCommentDialog(String comment, final boolean owned, final String serverCommentId, final boolean showRating) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MoreComments.this);
        LayoutInflater t = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = t.inflate(AppResources.layout.add_comment_dialog, null);
        dialogBuilder.setCancelable(true);

        commentDialog = dialogBuilder.create();
        commentDialog.setCanceledOnTouchOutside(true);

        dialogProgress = (ProgressBar) dialogView.findViewById(AppResources.id.progressLoadingC);
        dialogProgress.getIndeterminateDrawable().setColorFilter(-16599599, PorterDuff.Mode.MULTIPLY);

        RelativeLayout ratingLayout = (RelativeLayout) dialogView.findViewById(AppResources.id.rating_layout_in_dialog);
        ratingLayout.setVisibility(View.GONE);

        final EditText commentEdit = (EditText) dialogView.findViewById(AppResources.id.userCommentDialog);
        commentEdit.setText(comment);
        commentEdit.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        TextView commentLbl = (TextView) dialogView.findViewById(AppResources.id.commentItLbl);
        dialogSubmitButton = (Button) dialogView.findViewById(AppResources.id.submitBTNComment);
        dialogSubmitButton.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        commentLbl.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));
        dialogDeleteButton = (Button) dialogView.findViewById(AppResources.id.deleteBTNcomment);
        dialogDeleteButton.setTypeface(MainActivity.getTitleTypeface(getApplicationContext()));


        if (owned) {
            dialogDeleteButton.setVisibility(View.VISIBLE);
        } else {
            dialogDeleteButton.setVisibility(View.GONE);
        }

        dialogSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting hides both buttons and shows the dialog's spinner while the update
                // runs; on success onUpdateResult dismisses the dialog.
                dialogProgress.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                dialogDeleteButton.setVisibility(View.GONE);
                commentLoader.updateComment(commentEdit.getText().toString(), serverCommentId, showRating);
            }
        });

        dialogDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike submit, delete first checks the network; with no connection the tap
                // leaves the dialog unchanged.
                if (MainActivity.isNetworkAvailable(getApplication(), true)) {
                    dialogProgress.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                    dialogSubmitButton.setVisibility(View.GONE);
                    if (owned) {
                        commentLoader.deleteComment(serverCommentId, showRating);
                    }
                }
            }
        });
        // The custom view is set with a bottom spacing of -10 before the dialog is shown.
        commentDialog.setView(dialogView, 0, 0, 0, -10);
        commentDialog.show();
    }


    private int lastPage;

    /**
     * Each array element is parsed into a Comment and appended to the shared list. An element that
     * throws JSONException is logged and skipped, so a page of 10 with one bad entry adds 9 rows.
     * The whole list is then handed to the adapter again.
     */
    public void addComments(JSONArray commentsList) {
        for (int i = 0; i < commentsList.length(); i++) {
            try {
                JSONObject commentJson = commentsList.getJSONObject(i);
                Comment loadedComment = new Comment(commentJson, false);
                this.comments.add(loadedComment);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.commentsAdapter.setComments(this.comments);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Receivers are registered here and unregistered in onPause. The two calls must stay
        // paired, because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        this.registerReceivers(true);
        isActive = true;
        // The listener is a static field on CommentService, so it is replaced on every resume.
        // Results that arrive later, until onDestroy, still reach this activity's views; isActive
        // only suppresses the toasts.
        CommentService.listener = commentListener = new CommentService.CommentListener() {
            @Override
            public void onReportResult(String resultStatus, String errorMsg, String serverResponse) {
                // Handled as the result of a new post: it enables submit again, clears the input,
                // refetches the list from page 1 and hides the soft keyboard.
                submitButton.setEnabled(true);
                commentInput.setText("");
                reloadComments();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
            }

            @Override
            public void onCommentStored(String commentText, String message, String resultStatus) {
                // Success is signalled by the exact string "true"; a null status would throw a
                // NullPointerException here.
                if (resultStatus.equals("true")) {
                    if (isActive) {
                        MessageToast.showToast(MoreComments.this, message, AppResources.color.sync_complete_message, Toast.LENGTH_SHORT, AppResources.drawable.success);
                    }
                } else if (isActive) {
                    MessageToast.showToast(MoreComments.this, message, AppResources.color.sync_fail_message, Toast.LENGTH_SHORT, AppResources.drawable.fail);
                }
            }

            @Override
            public void onUpdateResult(String commentText, String message, String latestComment, String resultStatus, boolean pop) {
                if (resultStatus.equals("true")) {
                    commentDialog.dismiss();
                    // The pop flag is passed straight to the adapter, which rewrites the row at
                    // selectedPosition with the returned latest comment text.
                    if (pop) {
                        commentsAdapter.updateComment(latestComment, selectedPosition, true);
                    } else {
                        commentsAdapter.updateComment(latestComment, selectedPosition, false);
                    }
                    commentsAdapter.notifyDataSetChanged();
                    commentsChanged = true;
                    if (isActive) {
                        MessageToast.showToast(MoreComments.this, message, AppResources.color.sync_complete_message, Toast.LENGTH_SHORT, AppResources.drawable.success);
                    }
                } else if (isActive) {
                    MessageToast.showToast(MoreComments.this, message, AppResources.color.sync_fail_message, Toast.LENGTH_SHORT, AppResources.drawable.ic_launcher);
                }
            }

            @Override
            public void onDeleteResult(String commentId, String message, String resultStatus, boolean owner) {
                if (resultStatus.equals("true")) {
                    commentDialog.dismiss();
                    // For the owner the whole list is refetched from page 1; otherwise only the
                    // row at selectedPosition is removed locally without a new request.
                    if (owner) {
                        reloadComments();
                    } else {
                        commentsAdapter.removeComment(selectedPosition, false);
                    }
                    commentsAdapter.notifyDataSetChanged();
                    if (isActive) {
                        MessageToast.showToast(MoreComments.this, "نظر شما با موفقیت حذف شد", AppResources.color.sync_complete_message, Toast.LENGTH_SHORT, AppResources.drawable.success);
                    }
                } else if (isActive) {
                    MessageToast.showToast(MoreComments.this, "اشکال در حذف نظر", AppResources.color.sync_fail_message, Toast.LENGTH_SHORT, AppResources.drawable.fail);
                }
            }

            @Override
            public void onCommentsLoaded(JSONArray commentsList, int size, int from, int to) {
                // size is the server's total count and to is the last page delivered. After page 1
                // arrives, lastPage is 1, so the scroll listener's next request is for page 2.
                totalCount = size;
                lastPage = to;
                addComments(commentsList);
                hideLoadingBars();
            }

            @Override
            public void onError2(String errorMsg) {
                // Only the submit button is restored here; the progress bars and the list are left
                // as they are.
                submitButton.setEnabled(true);
            }
        };
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pendingRequest != null) {
            pendingRequest.cancelLoading();
        }
        // From here until the next onResume, callbacks still update the list but show no toasts.
        isActive = false;
        this.registerReceivers(false);
    }

    private CommentService.CommentListener commentListener;

    @Override
    protected void onDestroy() {
        // The static listener is cleared only while it is still this instance's own. If another
        // instance has installed its listener since, that one is left in place.
        if (CommentService.listener == commentListener) {
            CommentService.listener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Each time the activity comes back from being stopped, the list is emptied and refetched
        // from page 1.
        reloadComments();
    }

    /**
     * Clearing the shared list and handing it to the adapter empties the screen before the new
     * page 1 arrives. The scroll listener then sees the item count drop and resets its paging
     * state.
     */
    private void reloadComments() {
        comments.clear();
        commentsAdapter.setComments(comments);
        commentLoader.loadComments(BookGridFragment.pageSize, 1, 0, "0", true);
    }


    GridLayoutManager layoutManager;

    /**
     * These set how close to the end the user must scroll before the next page is requested: 10
     * rows on tablets, 5 otherwise. Each request still fetches BookGridFragment.pageSize comments.
     */
    static int pageSize = 5;
    static int largePageSize = 10;

    /**
     * Loads the next page of comments when the list is scrolled near its end.
     */
    private boolean canLoadMore = true;
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        int itemCount = 0;
        int childCount = 0;
        int firstVisible = 0;
        private int loadThreshold;
        private int previousCount = 0;
        private int pendingLoads = 0;
        private int baseLoads = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            loadThreshold = ConfigClass.isTabletScreen(getApplicationContext()) ? largePageSize : pageSize;
            itemCount = layoutManager.getItemCount();
            childCount = layoutManager.getChildCount();
            firstVisible = layoutManager.findFirstVisibleItemPosition();
            // When the adapter shrinks, as after reloadComments, the recorded count follows it
            // down. At zero canLoadMore becomes true so the next page to arrive is noticed.
            if (itemCount < previousCount) {
                pendingLoads = baseLoads;
                previousCount = itemCount;
                if (itemCount == 0) {
                    canLoadMore = true;
                }
            }
            // A rise in item count while canLoadMore is true means a page has arrived. Setting
            // canLoadMore to false and recording the new count allows exactly one new request.
            if (canLoadMore && itemCount > previousCount) {
                canLoadMore = false;
                previousCount = itemCount;
                pendingLoads++;
            }

            // The check fires when the rows not on screen fall below the first visible position
            // plus the threshold. Example: 20 items, 6 on screen, first visible 10, threshold 5
            // gives 14 < 15, so page lastPage + 1 is requested if totalCount exceeds 20. Setting
            // canLoadMore back to true blocks further requests until the list grows again.
            if (!canLoadMore && (itemCount - childCount) < firstVisible + loadThreshold) {
                if (totalCount > itemCount) {
                    commentLoader.loadComments(BookGridFragment.pageSize, lastPage + 1, 0, "0", true);
                    canLoadMore = true;
                }
            }
        }
    };

    /**
     * Each receiver only toggles a progress bar and stays registered between onResume and onPause.
     */
    BroadcastReceiver hideLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            hideLoadingBars();
        }
    };
    BroadcastReceiver horizontalLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLoading("hor");
        }
    };
    BroadcastReceiver circularLoadingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The circular spinner is shown only when the network check passes; the horizontal one
            // is shown unconditionally.
            if (MainActivity.isNetworkAvailable(MoreComments.this, false)) {
                showLoading("cir");
            }
        }
    };

    /**
     * Both bars are null-checked because broadcasts or load callbacks could reach this before
     * onCreate has found them.
     */
    public void hideLoadingBars() {
        if (commentLoadingProgress != null) {
            commentLoadingProgress.setVisibility(View.GONE);
        }
        if (loadingProgress != null) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * "hor" selects the top horizontal bar, and any other value selects the comment spinner.
     */
    public void showLoading(String type) {
        if (type.equals("hor")) {
            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.VISIBLE);
            }
        } else {
            if (commentLoadingProgress != null) {
                commentLoadingProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The three action strings here must match the ones other code broadcasts for the spinners to
     * react.
     */
    public void registerReceivers(boolean register) {
        if (register) {
            registerReceiver(this.horizontalLoadingReceiver, new IntentFilter("SHOW_LOADING_HOR"));
            registerReceiver(this.circularLoadingReceiver, new IntentFilter("SHOW_LOADING_CIR"));
            registerReceiver(this.hideLoadingReceiver, new IntentFilter("HIDE_LOADING"));
        } else {
            unregisterReceiver(this.horizontalLoadingReceiver);
            unregisterReceiver(this.circularLoadingReceiver);
            unregisterReceiver(this.hideLoadingReceiver);
        }
    }

    /**
     * Written by the adapter's tap callback before the dialog opens, and read by the update and
     * delete callbacks to locate the row.
     */
    int selectedPosition;
    public String commentText = "";

}
