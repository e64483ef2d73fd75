/*
 * Lets the user rate a book with star buttons or a rating bar, and write, edit or delete a comment
 * on it. A themed inner dialog is the real window, and the outer instance holds the views and
 * state and forwards to it. Star taps redraw the icons, notify the RatingListener and post the
 * rate to the book's rate/store path. Comment actions go through a CommentService made for the
 * book. bindAndShow sets the buttons for the current comment and shows the window.
 * setOnDismissListener attaches the cleanup for dismissal.
 */
package unnamed;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnonex.LoginActivity;
import com.soldaria.MainActivity;
import com.dorririx.ConfigClass;
import com.model.HoldBook;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingCommentDialog extends Dialog {

    private Context context;
    /**
     * The window that is actually shown; every findViewById call goes to it.
     */
    private RatingCommentDialog dialog;
    HoldBook book;
    private TextView commentLabel;
    private EditText commentInput;
    private ProgressBar loadingBar;
    private Button submitButton;
    private Button deleteButton;
    private RelativeLayout ratingLayout;
    private CommentService ratingSender;
    private RatingBar ratingBar;
    /**
     * The current rating; it starts from the book's own rate and each star tap replaces it.
     */
    private int ratingValue;
    /**
     * The last rating request, kept so dismissal can cancel it.
     */
    private ApiRequest ratingRequest;
    private ImageButton star1;
    private ImageButton star2;
    private ImageButton star3;
    private ImageButton star4;
    private ImageButton star5;

    /**
     * Only builds the inner window; its own dialog field stays null.
     */
    private RatingCommentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RatingCommentDialog(Context context, HoldBook book) {
        super(context);
        this.context = context;
        this.book = book;
        dialog = new RatingCommentDialog(context, AppResources.Styles.ProgressHUD);
        dialog.setTitle("");
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        setupViews(AppResources.Layouts.add_comment_dialog);
    }

    private void setupViews(int resLayoutId) {
        // The stars start from the user's earlier rate; 0 leaves all five empty.
        ratingValue = book.myRate;
        View view = this.getLayoutInflater().inflate(resLayoutId, null);
        dialog.setContentView(view);
        ratingBar = (RatingBar) dialog.findViewById(AppResources.Ids.rateBarUserDialog_OV);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean b) {
                // b is true only for changes made by the user, so the setRating call in
                // bindAndShow does not send a rating.
                if (b)
                    sendRating(book.bookId, (int) rating);
            }
        });

        star1 = (ImageButton) dialog.findViewById(AppResources.Ids.btn_rate_1_star);
        star2 = (ImageButton) dialog.findViewById(AppResources.Ids.btn_rate_2_star);
        star3 = (ImageButton) dialog.findViewById(AppResources.Ids.btn_rate_3_star);
        star4 = (ImageButton) dialog.findViewById(AppResources.Ids.btn_rate_4_star);
        star5 = (ImageButton) dialog.findViewById(AppResources.Ids.btn_rate_5_star);

        // Shared by all five star buttons; each button's tag must parse as an integer star count.
        View.OnClickListener btnCrl = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked first, then users without a cached session are sent to
                // the login screen instead of rating.
                if (!MainActivity.isNetworkAvailable(context, true))
                    return;
                if (!ConfigClass.hasCachedSession(context)) {
                    openLoginScreen(context);
                    return;
                }
                // Example: tapping the button tagged "3" sets ratingValue to 3, fills stars one to
                // three, notifies the listener and posts rate 3.
                int tag = Integer.parseInt(v.getTag().toString());
                ratingValue = tag;
                updateStars(ratingValue, AppResources.Icons.rate_star_fill);
                if (listener != null)
                    listener.onRated(ratingValue);
                sendRating(book.bookId, tag);
            }
        };

        star1.setOnClickListener(btnCrl);
        star2.setOnClickListener(btnCrl);
        star3.setOnClickListener(btnCrl);
        star4.setOnClickListener(btnCrl);
        star5.setOnClickListener(btnCrl);

        updateStars(ratingValue, AppResources.Icons.rate_star_fill);


        ratingLayout = dialog.findViewById(AppResources.Ids.rating_layout_in_dialog);
        commentInput = (EditText) dialog.findViewById(AppResources.Ids.userCommentDialog);
        commentInput.setTypeface(MainActivity.getTitleTypeface(context));
        loadingBar = dialog.findViewById(AppResources.Ids.progressLoadingC);
        // Tints the indeterminate spinner with a fixed color, using MULTIPLY.
        loadingBar.getIndeterminateDrawable().setColorFilter(0xFF02B5D1, PorterDuff.Mode.MULTIPLY);
        commentLabel = dialog.findViewById(AppResources.Ids.commentItLbl);
        submitButton = (Button) dialog.findViewById(AppResources.Ids.submitBTNComment);
        deleteButton = (Button) dialog.findViewById(AppResources.Ids.deleteBTNcomment);

        deleteButton.setTypeface(MainActivity.getTitleTypeface(context));
        submitButton.setTypeface(MainActivity.getTitleTypeface(context));
        commentLabel.setTypeface(MainActivity.getTitleTypeface(context));

        // One CommentService per dialog, bound to this book's id, handles posting, updating and
        // deleting comments.
        ratingSender = new CommentService(context, book.bookId);
    }

    /**
     * The request cancel, keyboard hide and onRated callback all run when the shown inner dialog
     * is dismissed.
     */
    @Override
    public void setOnDismissListener(final OnDismissListener listener) {
        // The inner window is itself a RatingCommentDialog whose dialog field is null. The call
        // made on it below lands here and goes to the platform method.
        if (dialog == null) {
            super.setOnDismissListener(listener);
            return;
        }
        // Wraps the caller's listener so the cleanup runs first; the caller's listener runs last
        // and may be null.
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (ratingRequest != null)
                    ratingRequest.cancelLoading();
                hideKeyboard();
                // RatingCommentDialog.this.listener is the RatingListener field; the bare listener
                // below is the parameter, which hides that field.
                if (RatingCommentDialog.this.listener != null)
                    RatingCommentDialog.this.listener.onRated(ratingValue);
                if (listener != null)
                    listener.onDismiss(d);
            }
        });
    }

    private void openLoginScreen(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", 0);
        context.startActivity(intent);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not open it explicitly.
        imm.hideSoftInputFromWindow(commentInput.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * deletable means an existing comment identified by commentId. In that case the rating layout
     * is hidden, the delete button is shown, and submit updates the comment instead of posting a
     * new one. oldComment prefills the input.
     */
    public void bindAndShow(String oldComment, final boolean deletable, final String commentId, final boolean islike) {
        submitButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        commentLabel.setVisibility(View.VISIBLE);
        if (deletable) {
            ratingLayout.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }

        commentInput.setText(oldComment);

        // An earlier rate is shown on the bar and the comment label is hidden; a rate of 0 keeps
        // the label.
        if (book.myRate != 0) {
            ratingBar.setRating(book.myRate);

            commentLabel.setVisibility(View.GONE);
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (!MainActivity.isNetworkAvailable(context, true))
                    return;


                loadingBar.setVisibility(View.VISIBLE);
                // Swaps both buttons for the spinner, then closes at once without waiting for the
                // delete to finish.
                v.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);

                if (deletable) {
                    ratingSender.deleteComment(commentId, false);
                    close();
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();

                Adjust.trackEvent(new AdjustEvent("EVENT_TOKEN"));

                // An empty comment closes the dialog without any request, even when an existing
                // comment is being edited.
                if (commentInput.getText().toString().isEmpty()) {
                    close();
                    return;
                }

                if (!MainActivity.isNetworkAvailable(context, true))
                    return;

                loadingBar.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);

                // deletable selects an update of commentId; otherwise a new comment is posted with
                // a null second argument.
                if (deletable) {
                    ratingSender.updateComment(commentInput.getText().toString(), commentId, false);
                    close();
                } else {
                    ratingSender.postComment(commentInput.getText().toString(), (String) null);
                    close();
                }
            }
        });


        if (dialog != null) {
            DisplayMetrics display = context.getResources().getDisplayMetrics();
            // Example: on a 1080-pixel-wide screen the dialog is 756 pixels wide.
            int width = (int) (display.widthPixels * 0.7);
            Window window = dialog.getWindow();
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            this.dialog.show();
        }
    }

    public void close() {
        if (dialog != null) this.dialog.dismiss();
    }

    private void sendRating(String bookId, int rateTag) {
        // Without a cached session nothing is sent and nothing is shown. The rating bar path
        // reaches this point without the login redirect the star buttons use.
        if (!ConfigClass.hasCachedSession(context)) {
            return;
        }
        try {
            RequestParams rp = new RequestParams();
            rp.put("session", ConfigClass.getSessionId(context));
            rp.put("book_id", bookId);
            rp.put("rate", rateTag);

            ratingRequest = new ApiRequest(context, String.format("book/%s/rate/store", bookId), "nokey", "nocache", false);
            ratingRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject finallResponse) {
                    try {
                        // output.result is read as a string and compared with "true"; any other
                        // value shows the failure toast.
                        boolean responce = finallResponse.getJSONObject("output").getString("result").equals("true") ? true : false;
                        if (responce == true) {
                            if (context != null)
                                ConfigClass.sendEventBroadcast(context, "setBookRating");
                        } else {
                            if (context != null)
                                MessageToast.showToast(context, "اشکال در ثبت امتیاز !", AppResources.Color2.sync_fail_message, 0, AppResources.Icons.fail);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError() {
                }
            };
            ratingRequest.post(rp.build(), false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Receives the rating on star taps and, once setOnDismissListener has been called, again when
     * the window is dismissed; it may stay null.
     */
    public RatingListener listener;

    private void updateStars(int imgId, int theImage) {

        // Stars fill in order: with imgId 3, indexes 0 to 2 get the filled icon and indexes 3 and
        // 4 the empty one. imgId 0 empties all five, and any value of 5 or more fills all five.
        ImageButton[] starArray = new ImageButton[]{star1, star2, star3, star4, star5};
        try {
            for (int i = 0; i < starArray.length; i++) {
                if ((i + 1) <= imgId) {
                    starArray[i].setImageResource(AppResources.Icons.rate_star_fill);
                } else
                    starArray[i].setImageResource(AppResources.Icons.rate_star);
            }

            if (theImage == AppResources.Icons.rate_star_fill) {
                String ratingText = context.getResources().getString(AppResources.Strings.average_rating_is);
                ratingText = String.format(ratingText, book.rate);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Receives the rating on each star tap, and again on dismiss once a dismiss listener is set.
     */
    public interface RatingListener {
        void onRated(int value);
    }

}
