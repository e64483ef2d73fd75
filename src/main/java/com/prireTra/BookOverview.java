/*
 * Shows one store book, either embedded or as a dialog. It fetches the book's record from the
 * server and binds its header details, prices and purchase or read buttons, then loads comments,
 * related-book shelves and a table of contents. Control starts in onCreateView, which posts a
 * runnable that either binds a cached HoldBook at once and re-requests it, or requests it first.
 * The success callback of loadBook runs initHeaderView, bindBook and bindBookInfo in that order,
 * because each one uses views the previous one found. Button labels and visibility are recomputed
 * from holdBook, the player state and local files whenever download or comment broadcasts arrive
 * through receivers that live between onResume and onPause.
 */
package com.prireTra;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import com.welnonex.AllReplyToComment;
import com.welnonex.LoginActivity;
import com.welnonex.MoreComments;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.bookOverView.bookOverViewFragments.TableOfContentsActivity;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.soldaria.MainActivity;
import com.soldaria.WebViewActivity;
import com.soldaria.bookDescriptionActivity;
import com.dorririx.BookShelve;
import com.dorririx.CommentAndReplyRow;
import com.dorririx.ConfigClass;
import com.dorririx.DownloadService;
import com.model.HoldBook;
import com.fidibo.majd.white.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import net.nightwhistler.htmlspanner.HtmlSpanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Action;
import unnamed.ApiRequest;
import unnamed.ApiUrls;
import unnamed.BasketFragment;
import unnamed.BookDatabase;
import unnamed.BookIntegrityChecker;
import unnamed.BookItem;
import unnamed.Comment;
import unnamed.CommentService;
import unnamed.CommentsLoader;
import unnamed.DampedOscillationInterpolator;
import unnamed.DeviceKeyProvider;
import unnamed.MessageActionDialog;
import unnamed.MessageToast;
import unnamed.PersianDigits;
import unnamed.PlaybackQueue;
import unnamed.PlayerEngine;
import unnamed.ProfileFragment;
import unnamed.RatingCommentDialog;
import unnamed.RequestCallback;
import unnamed.RequestParams;
import unnamed.StoreFragment;
import unnamed.ThreadUtils;
import unnamed.TwoButtonDialog;

/**
 * Most view fields stay null until initHeaderView or bindBookInfo assigns them, so code that runs
 * before the first successful load must not touch them. The static helpers (basket, favourite,
 * login, share image) take a Context and are used without an instance.
 */
public class BookOverview extends DialogFragment {
    TextView translatorText;
    /**
     * Found in the fragment's main view rather than in the header; bindBook fills it with the
     * book's HTML comment rendered through HtmlSpanner.
     */
    TextView serverText;
    TextView narratorText;
    LinearLayout audioPublisherContainer;
    TextView publisherAudioText;
    private Button buyButton;
    TextView priceText;
    TextView discountPriceText;
    ProgressBar progressBar;
    ImageView thumbnail;
    RelativeLayout imageArea;
    RelativeLayout paperPriceArea;

    TextView paperPriceText;
    /**
     * Holds the last Comment built by showComments; each loop pass overwrites it, so after a pass
     * it refers to the final row.
     */
    Comment currentComment;
    RatingBar rateBar;
    /**
     * The book parsed from the most recent book/get response. loadBook also assigns it to
     * holdBook, so after a load both fields point at the same object; several click handlers read
     * this field rather than holdBook.
     */
    HoldBook loadedBook;
    ScrollView scrollView;
    TextView readMoreButton;
    TextView aboutTab;
    TextView tocTab;
    LinearLayout otherContent;

    TextView cartCountText;
    RelativeLayout cartBadgeLayout;
    TableRow downloadingRow;
    TableRow buttonRow;
    private ImageButton rateStar1;
    private ImageButton rateStar2;
    private ImageButton rateStar3;
    private ImageButton rateStar4;
    private ImageButton rateStar5;
    View contentView;
    /**
     * Created inside the runnable posted by onCreateView, so it is null until that runnable has
     * run; onResume and showSyncResult check for null before reloading.
     */
    CommentsLoader commentsLoader;
    BookItem bookItem;
    RelativeLayout contentsLayout;
    RelativeLayout rateLayout;
    TextView descriptionText;
    /**
     * The file name from the latest progress broadcast, whichever book it belongs to. Both cancel
     * paths copy it into DownloadService.cancelledFileName before broadcasting the cancel.
     */
    String filePath;
    TextView notFoundText;
    ListView tocList;

    BookTocAdapter tocAdapter;
    RatingCommentDialog ratingDialog;

    /**
     * The user's own rating, seeded from book.myRate in bindBook and again in bindBookInfo when
     * that value is non-zero.
     */
    protected int rating;
    private Handler handler;
    private Button sampleBuyButton;
    NumberProgressBar downloadProgress;
    LayoutInflater inflater;
    /**
     * The id actually requested: bookIdArg when no book object is available, otherwise
     * holdBook.bookId. The comments loader is built with whatever value it holds when the posted
     * runnable runs.
     */
    String bookIdString = "";
    String lastBookId = "";
    /**
     * Set by newInstanceFromBook, replaced from ConfigClass.bookCache when that cache holds
     * bookIdArg, and replaced again by the parsed server book. initHeaderView, refreshButtons,
     * hasSampleFile and the free-book checks dereference it without a null check.
     */
    public HoldBook holdBook;
    /**
     * Key for the book cache lookup and the id sent to book/get when no HoldBook was supplied; it
     * is also passed to AllReplyToComment when commentId is set.
     */
    public String bookIdArg = "";
    private TextView bookTitleText;
    ImageView wishlistButton;
    ImageView cancelProgressButton;

    FrameLayout headerContainer;
    FrameLayout actionBarContainer;
    TextView authorText;
    TextView publisherText;
    FrameLayout commentListContainer;
    /**
     * When non-empty, a successful loadBook opens AllReplyToComment for this comment and
     * broadcasts HIDE_LOADING.
     */
    public String commentId = "";
    /**
     * Captured in onCreateView and handed to bindBookInfo, which ignores its contents.
     */
    Bundle savedState;

    TextView noCommentsText;
    TextView continueCommentsText;

    View headerView;

    /**
     * Mirrors receiver registration: registerReceivers(true) in onResume sets it and
     * registerReceivers(false) in onPause clears it. Most network callbacks and toasts check it
     * before touching the activity, so results that arrive while paused are dropped.
     */
    boolean isAttached = false;
    /**
     * Shared list of table-of-contents lines. loadToc appends audio chapters with durations, and
     * loadTocDetailed clears it and refills it with text-book labels. readMoreButton passes it to
     * TableOfContentsActivity, and BookTocAdapter holds the same reference.
     */
    ArrayList<String> tocTitles = new ArrayList<>();
    /**
     * 1 while the about tab is selected and 2 while the contents tab is; readMoreButton chooses
     * between the description screen and the contents screen from this value.
     */
    int tabMode = 1;

    /**
     * Shared by both tab labels and the close icon. descriptionArea, aboutTab and tocTab are
     * assigned only in bindBookInfo, so the listener can run only after a book has been bound.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.aboutBookBtn) {
                tabMode = 1;
                aboutTab.setBackgroundResource(R.drawable.bg_of_button);
                tocTab.setBackgroundResource(R.drawable.bg_of_button_w);
                aboutTab.setTextColor(getResources().getColor(R.color.green_v6));
                tocTab.setTextColor(getResources().getColor(R.color.light_gray_v6));
                descriptionArea.setVisibility(View.VISIBLE);
                contentsLayout.setVisibility(View.GONE);
            } else if (id == R.id.bookTocBtn) {
                tabMode = 2;
                aboutTab.setBackgroundResource(R.drawable.bg_of_button_w);
                tocTab.setBackgroundResource(R.drawable.bg_of_button);
                aboutTab.setTextColor(getResources().getColor(R.color.light_gray_v6));
                tocTab.setTextColor(getResources().getColor(R.color.green_v6));
                // Audio books reuse the titles that loadToc fetched after loading; text books
                // fetch a fresh list from the server every time this tab is tapped.
                if (holdBook.isAudio()) {
                    showToc();
                } else {
                    loadTocDetailed(loadedBook.bookId);
                }
                descriptionArea.setVisibility(View.GONE);
                contentsLayout.setVisibility(View.VISIBLE);
            } else if (id == R.id.closeBookInfo) {
                // The close icon only fades the description area out; tabMode and the tab
                // highlighting stay as they were.
                ProfileFragment.fadeOut(descriptionArea);
            }
        }
    };
    /**
     * Registered for PAUSE_DOWNLOAD. It performs the same steps as the header's cancel icon: it
     * marks the file as cancelled, refreshes the buttons, and forwards CANCEL_DOWNLOAD_BOOK on the
     * local broadcast manager.
     */
    BroadcastReceiver cancelDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The static name is set before the broadcast is sent, so the download service can
            // match the cancel against the file it is writing.
            DownloadService.cancelledFileName = filePath;
            refreshCartAndState();
            if (getActivity() != null) {
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("CANCEL_DOWNLOAD_BOOK"));
            }
        }
    };

    /**
     * BookTocAdapter chooses the right-to-left or left-to-right row layout from this flag.
     */
    boolean rtlMode = true;
    /**
     * When true, onCreateView removes the dialog title and onResume sizes the dialog window to a
     * share of the screen.
     */
    boolean dialogMode = false;

    /**
     * Every factory stores its inputs in plain fields and attaches an empty arguments Bundle;
     * nothing is written into the arguments.
     */
    public static BookOverview newInstanceFromBook(HoldBook listBook, boolean dialogMode) {
        BookOverview f = new BookOverview();
        f.holdBook = listBook;
        f.dialogMode = dialogMode;
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * Used when only an id is known; the book is then taken from ConfigClass.bookCache or
     * requested from the server.
     */
    public static BookOverview newInstanceFromId(String bookId, boolean dialogMode) {
        BookOverview f = new BookOverview();
        f.dialogMode = dialogMode;
        f.bookIdArg = bookId;
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * The comment id is kept so that, once the book has loaded, the reply thread for that comment
     * opens automatically.
     */
    public static BookOverview newInstanceFromIdAndComment(String bookId, boolean dialogMode, String comment) {
        BookOverview f = new BookOverview();
        f.dialogMode = dialogMode;
        f.bookIdArg = bookId;
        f.commentId = comment;
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * The rate items are sent as extra key/value parameters in the book/get request built by
     * loadBook. This factory always produces an embedded fragment rather than a dialog.
     */
    public static BookOverview newInstanceWithRates(String bookId, ArrayList<Action.Input> rates) {
        BookOverview f = new BookOverview();
        f.dialogMode = false;
        f.bookIdArg = bookId;
        f.rateItems = rates;
        f.setArguments(new Bundle());
        return f;
    }

    /**
     * Shown after a book is added to the basket. The first button only closes the dialog; the
     * second opens BasketFragment and collapses the MainActivity sliding panel if it is expanded.
     * The context is cast to MainActivity, so it must be one.
     */
    public static void showResumeDialog(final Context context, String message) {
        final TwoButtonDialog dialog = new TwoButtonDialog(context, true, "", message, "ادامه", R.color.blue_v6, "سبد خرید", R.color.green_v6);
        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onOneClick() {
                dialog.close();
            }

            @Override
            public void onTwoClick() {
                dialog.close();
                ConfigClass.showFragment(context, BasketFragment.newInstance());
                if (((MainActivity) context).slidingLayout != null) {
                    if (((MainActivity) context).slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        ((MainActivity) context).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }
        };
        dialog.open();
    }

    /**
     * Same layout and behaviour as showResumeDialog, with a different first label; addToBasket
     * uses it when the server reports the book is already in the basket.
     */
    public static void showCancelDialog(final Context context, String message) {
        final TwoButtonDialog dialog = new TwoButtonDialog(context, true, "", message, "لغو", R.color.blue_v6, "سبد خرید", R.color.green_v6);
        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onOneClick() {
                dialog.close();
            }

            @Override
            public void onTwoClick() {
                dialog.close();
                ConfigClass.showFragment(context, BasketFragment.newInstance());
                if (((MainActivity) context).slidingLayout != null) {
                    if (((MainActivity) context).slidingLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                        ((MainActivity) context).slidingLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                    }
                }
            }
        };
        dialog.open();
    }

    /**
     * Posts the favourite flag for one book. On success it stores the returned favourite count,
     * writes the flag to the local database and broadcasts RELOAD_FAV. A failed request does
     * nothing, so the caller's icon keeps whatever state it set.
     */
    public static void setFavorite(final Context context, final HoldBook holdBook, final boolean fav) {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(context)).put("book_id", holdBook.bookId)
                    .put("fav", fav);

            // The endpoint path is built from the ApiUrls.BOOK_FAVORITE format with the book id
            // substituted.
            ApiRequest apiRequest = new ApiRequest(context, String.format(ApiUrls.BOOK_FAVORITE, holdBook.bookId), "result", "nocache", false);
            apiRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {
                        // A response without output.count goes to the catch below, which sends an
                        // error report and then carries on.
                        int favCount = response.getJSONObject("output").getInt("count");
                        ConfigClass.setUserFavCount(context, favCount);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(context, params.toJson(), response, String.format(ApiUrls.BOOK_FAVORITE, holdBook.bookId));
                    }
                    // Runs after the try/catch, so the local database follows the requested value
                    // even when the count could not be read.
                    updateFavorite(context, holdBook, fav);
                    context.sendBroadcast(new Intent("RELOAD_FAV"));
                }

                @Override
                public void onError() {

                }
            };
            apiRequest.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the flag through a new BookDatabase for each call; the network layer is not involved.
     */
    private static void updateFavorite(Context context, HoldBook holdBook, boolean fav) {
        BookDatabase bookDatabase = new BookDatabase(context);
        bookDatabase.setFavorite(holdBook.bookId, fav);
    }

    /**
     * Starts LoginActivity with type 0 from the application context; setFavorite, rating and
     * comment taps send users here when no session is cached.
     */
    public static void openLogin(Context context) {
        Intent i = new Intent(context.getApplicationContext(), LoginActivity.class);
        i.putExtra("type", 0);
        context.startActivity(i);

    }


    /**
     * Posts the book to basket/item/store. When showMessages is false, no dialog or toast is
     * shown, but on success the basket count is still updated. bindBook passes isAttached here, so
     * a paused screen stays silent.
     */
    public static void addToBasket(final Context context, String bookId, final boolean showMessages) {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(context)).put("book_id", bookId);

            ApiRequest apiRequest = new ApiRequest(context, "basket/item/store", "nokey", "nocache", true);
            apiRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {
                        String massage = response.getString("message");
                        // A true output.result means the book was added; otherwise output.exist
                        // decides between the already-in-basket dialog and a failure toast.
                        boolean result = response.getJSONObject("output").getBoolean("result");
                        if (result) {
                            if (showMessages) {
                                showResumeDialog(context, massage);
                            }
                            // The item count is stored in the static ConfigClass.basketItemCount
                            // and shown in Persian digits on MainActivity's badge, so the context
                            // must be a MainActivity.
                            int s = ConfigClass.basketItemCount = response.getJSONObject("output").getInt("item_count");
                            ((MainActivity) context).basketCountText.setText(PersianDigits.toPersianDigits(String.valueOf(s)));
                        } else if (response.getJSONObject("output").has("exist") && response.getJSONObject("output").getBoolean("exist")) {
                            if (showMessages) {
                                showCancelDialog(context, massage);
                            }
                        } else {
                            if (showMessages) {
                                MessageToast.showToast(context, "اشکال در افزودن کتاب به سبد خرید !", R.color.sync_fail_message, 0, R.drawable.fail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parsing or cast failure, including a context that is not a
                        // MainActivity, ends here and is reported with the request parameters and
                        // the response.
                        ConfigClass.sendErrorReport(context, params.toJson(), response, "basket/item/store");
                    }
                }

                @Override
                public void onError() {
                    if (showMessages) {
                        MessageToast.showToast(context, "اشکال در اضافه شدن کتاب  !", R.color.sync_fail_message, 0, R.drawable.fail);
                    }
                }
            };
            apiRequest.post(params.build(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Maps the four corner points of the source onto the destination points.
    public static Bitmap warpBitmap(Bitmap srcBitmap,
                                    float[] srcPointList,
                                    float[] dstPointList) {
        // The result has the source's size and ARGB_8888 format; pixels outside the warped
        // quadrilateral stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
                srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(bitmap);

        Matrix matrix = new Matrix();
        // The count of 4 point pairs makes setPolyToPoly compute a full perspective transform;
        // both arrays must hold at least 8 floats in x,y order.
        matrix.setPolyToPoly(srcPointList, 0, dstPointList, 0, 4);
        canvas.drawBitmap(srcBitmap, matrix, paint);

        return bitmap;

    }

    /**
     * Assigned in bindBookInfo; the tab listener shows and hides it.
     */
    RelativeLayout descriptionArea;

    /**
     * Local wishlist state. bindBookInfo sets it from the loaded book's favourite flag, and
     * toggleWishlist inverts it.
     */
    boolean isWishlisted = false;

    /**
     * Reads the books kept by the local database's getPlusBooks query; both download-limit checks
     * count this list.
     */
    static ArrayList<HoldBook> getDownloadedBooks(Context context) {
        BookDatabase bookDatabase = new BookDatabase(context);
        return bookDatabase.getPlusBooks();
    }

    /**
     * Returns true while the count is at most the limit, so with a limit of 5 and 5 stored books
     * it still returns true. A null context or any exception returns false.
     */
    public static boolean canDownloadMore(Context context) {
        try {
            if (context != null) {
                ArrayList<HoldBook> downloadedBooks = new ArrayList<>();
                downloadedBooks = getDownloadedBooks(context);
                if (downloadedBooks.size() <= ConfigClass.getDownloadLimit(context)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_book_over_view, container, false);
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        MainActivity.logAnalyticsEvent(getActivity(), "BookOverview");
        scrollView = (ScrollView) view.findViewById(R.id.mainScrollBarBO);
        progressBar = (ProgressBar) view.findViewById(R.id.progressLoadingC);
        headerContainer = (FrameLayout) view.findViewById(R.id.containerHeaderBO);
        tocList = (ListView) view.findViewById(R.id.tocFrame);
        commentListContainer = (FrameLayout) view.findViewById(R.id.commentListPreBO);
        actionBarContainer = (FrameLayout) view.findViewById(R.id.containerActionBarBO);
        otherContent = (LinearLayout) view.findViewById(R.id.otherBOContent);


        readMoreButton = (TextView) view.findViewById(R.id.btn_read_more);
        readMoreButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        notFoundText = (TextView) view.findViewById(R.id.txt_notFound);
        notFoundText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        contentsLayout = (RelativeLayout) view.findViewById(R.id.layout_Contents);
        readMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With tabMode 1 the full description goes to bookDescriptionActivity; with 2 the
                // current tocTitles plus id and direction go to TableOfContentsActivity. Both read
                // loadedBook, so the button needs a completed load.
                if (tabMode == 1) {
                    Intent intent = new Intent(getActivity(), bookDescriptionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("book_desc", loadedBook.description);
                    getActivity().startActivity(intent);
                } else if (tabMode == 2) {
                    Intent intent = new Intent(getActivity(), TableOfContentsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putStringArrayListExtra("tocTitel", tocTitles);
                    intent.putExtra("book_id", loadedBook.bookId);
                    intent.putExtra("RTL", loadedBook.rtl);
                    getActivity().startActivity(intent);
                }

            }
        });
        // The runnable runs in a later main-thread message. If isAttached, set in onResume, is
        // still false then, no book is loaded and only the comments loader is created, with
        // whatever id bookIdString holds.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (isAttached) {
                    // A cached entry for bookIdArg replaces any HoldBook passed to the factory.
                    if (ConfigClass.bookCache.containsKey(bookIdArg)) {
                        holdBook = ConfigClass.bookCache.get(bookIdArg);
                    }

                    // Without a book object nothing can be shown, so the header is built only
                    // inside loadBook's success callback.
                    if (holdBook == null) {
                        bookIdString = bookIdArg;
                        loadBook(bookIdString, view, false);
                    } else {
                        bookIdString = holdBook.bookId;
                        // With a book already at hand, the header is inflated in the book's text
                        // direction and bound at once, and then loadBook refreshes it with
                        // cacheMode true.
                        initHeaderView(view, holdBook.rtl ? R.layout.head_bo_full : R.layout.head_bo_full_ltr);
                        bindBook(holdBook);
                        loadBook(bookIdString, view, true);
                    }
                }
                // The loader is built after the load has been started; bindBookInfo calls it once
                // the book arrives, and its callback renders comments only while attached.
                commentsLoader = new CommentsLoader(getActivity(), bookIdString);
                commentsLoader.listener = new CommentsLoader.CommentsListener() {
                    @Override
                    public void onCommentsLoaded(JSONArray data, int replays, int users, int totalRates) {
                        if (isAttached) {
                            showComments(data, replays);
                        }
                    }
                };
            }
        });
        if (dialogMode) {
            // requestFeature must run before the dialog's content is set, which is why it sits in
            // onCreateView rather than onResume.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return view;
    }

    /**
     * Composes the image for sharing: it tilts the current cover, scales it to a fraction of a
     * template picture, and draws it onto that template. The audio template and a shorter cover
     * are used for audio books.
     */
    private Bitmap buildShareBitmap() {
        // The thumbnail must currently hold a BitmapDrawable. Any failure here is caught in
        // shareBook's background step, which then shares text only.
        Bitmap image = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        Bitmap returningBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sharepic);
        if (holdBook != null && holdBook.isAudio()) {
            returningBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sharepicaudio);
        }
        int w = image.getWidth();
        int h = image.getHeight();
        // The left edge stays put while the right edge is pulled inward vertically. For h = 300,
        // the top-right corner moves to y = 12 and the bottom-right to y = 270, giving a slight
        // perspective tilt.
        image = warpBitmap(image, new float[]{0f, 0f,
                        0f, h * 1f,
                        w * 1f, h * 1f,
                        w * 1f, 0f},
                new float[]{0f, 0f,
                        0f, h * 1f,
                        w * 1f, h * 0.9f,
                        w * 1f, h * 0.04f});

        // For a 1080 x 1080 template, an audio cover becomes 300 x 372 (1080/3.6, 1080/2.9) and a
        // text cover 300 x 529 (1080/3.6, 1080/2.04).
        if (holdBook.isAudio()) {
            image = Bitmap.createScaledBitmap(image, (int) (returningBitmap.getWidth() / 3.6), (int) (returningBitmap.getHeight() / 2.9), true);
        } else {
            image = Bitmap.createScaledBitmap(image, (int) (returningBitmap.getWidth() / 3.6), (int) (returningBitmap.getHeight() / 2.04), true);
        }

        Matrix matrix = new Matrix();

        // The identity matrix makes this a filtered copy of the scaled cover with the same size.
        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        returningBitmap = overlayBitmap(returningBitmap, image);

        return returningBitmap;
    }

    /**
     * Draws the base image unchanged and the overlay centred horizontally, placed one tenth of the
     * base height above vertical centre. For a 1080 x 1080 base and a 300 x 529 overlay, it lands
     * at x = 390 and y = 275 - 108 = 167, using integer division.
     */
    public Bitmap overlayBitmap(Bitmap bitmap1, Bitmap overlayBitmap) {
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap1.getWidth(),
                bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(overlayBitmap, ((bitmap1.getWidth() - overlayBitmap.getWidth()) / 2),
                (bitmap1.getHeight() - overlayBitmap.getHeight()) / 2 - (bitmap1.getHeight() / 10),
                new Paint());

        return resultBitmap;
    }

    /**
     * Sends the shareBook analytics event and starts sharing only when a book is bound and the
     * fragment is attached.
     */
    public void share() {
        if (holdBook != null && isAttached) {
            ConfigClass.sendEventBroadcast(getActivity(), "shareBook");
            shareBook();
        }
    }

    /**
     * Runs on the thread-pool executor. The pre-step shows a progress dialog and disables
     * MainActivity's share button; the background step writes the composed image to
     * cache/images/image.png; the post-step restores the UI and opens the system share chooser.
     */
    private void shareBook() {
        new AsyncTask<Void, Void, Void>() {
            ProgressDialog progressDialog;
            // Set only when compress and close both succeed; it decides whether the share carries
            // the image or text alone.
            boolean imageSaved;

            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
                progressDialog = ProgressDialog.show(getActivity(), "",
                        "لطفا کمی صبر کنید ...", true);
                progressDialog.show();
                ((MainActivity) getActivity()).shareButton.setEnabled(false);
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Bitmap finalImage = buildShareBitmap();
                    File folder = new File(getActivity().getCacheDir(),
                            "images");
                    // mkdirs returns false when the folder already exists, which is harmless; a
                    // real failure surfaces as an exception from the stream below.
                    folder.mkdirs();

                    FileOutputStream fileOutputStream = new FileOutputStream(folder
                            + "/" + "image.png");
                    try {
                        finalImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } finally {
                        // The stream is closed in finally so that a compress failure does not
                        // leave the file handle open.
                        fileOutputStream.close();
                    }
                    imageSaved = true;
                } catch (Exception error) {
                    error.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aInteger) {
                super.onPostExecute(aInteger);
                // The progress dialog is dismissed and the share button re-enabled only when an
                // activity is still present.
                if (getActivity() != null) {
                    progressDialog.dismiss();
                    ((MainActivity) getActivity()).shareButton.setEnabled(true);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (isAttached) {
                    String domain = "http://" + ConfigClass.appSignature + "/book/view/";
                    File file = new File(getActivity().getCacheDir(), "images");
                    file = new File(file, "image.png");

                    // The authority is the app channel plus ".fileprovider", which has to match
                    // the FileProvider authority declared for this app or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(getActivity(), ConfigClass.appChannel + ".fileprovider", file);
                    if (uri != null) {
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // If writing the image failed, the same intent is sent as plain text
                        // without a stream; the uri is still required to be non-null to reach this
                        // point.
                        if (imageSaved) {
                            shareIntent.setType(getActivity().getContentResolver().getType(uri));
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        } else {
                            shareIntent.setType("text/plain");
                        }
                        // The text is the store string resource, the book title, and the store URL
                        // ending in the book id, each on its own line, followed by one empty line.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s\n%s%s\n%s",
                                getResources().getString(R.string.visitFidiboStore), holdBook.bookTitle, domain, holdBook.bookId, ""));
                        startActivity(Intent.createChooser(shareIntent, "Choose an app"));
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Installs a static CommentService listener. onResume installs it and onPause clears it, so
     * only the overview in the foreground receives comment results.
     */
    private void setupSyncListener() {
        CommentService.listener = new CommentService.CommentListener() {
            @Override
            public void onCommentsLoaded(JSONArray data, int replays, int users, int totalRates) {

            }

            @Override
            public void onReportResult(String commentId, String massage, String result) {
                showSyncResult(massage, result);
            }

            @Override
            public void onUpdateResult(String commentId, String massage, String newCommentId, String result, boolean isComment) {
                showSyncResult(massage, result);
            }

            @Override
            public void onDeleteResult(String commentId, String massage, String result, boolean isComment) {
                showSyncResult(massage, result);
            }

            @Override
            public void onCommentStored(String result, String massage, String status) {
                // The status is compared as the string "true"; any other value, including "false"
                // or an empty string, shows the failure toast.
                if (status.equals("true")) {
                    if (isAttached) {
                        MessageToast.showToast(getActivity(), massage, R.color.sync_complete_message, 0, R.drawable.success);
                    }
                } else {
                    if (isAttached) {
                        MessageToast.showToast(getActivity(), massage, R.color.sync_fail_message, 0, R.drawable.fail);
                    }
                }
            }

            @Override
            public void onError2(String massage) {
                if (isAttached) {
                    MessageToast.showToast(getActivity(), massage, R.color.sync_fail_message, 0, R.drawable.fail);
                }
            }
        };
    }

    /**
     * Clears any previous header and inflates a new one, but it does not add it to
     * headerContainer; bindBook does that as its last step, so the two must be called in this
     * order. It reads holdBook.isAudio, so holdBook must already be set.
     */
    public void initHeaderView(View view, int layoutId) {
        headerContainer.removeAllViews();
        headerView = inflater.inflate(layoutId, null);
        downloadProgress = (NumberProgressBar) headerView.findViewById(R.id.progressRow);
        rateBar = (RatingBar) headerView.findViewById(R.id.rateBar_OV);
        wishlistButton = (ImageView) headerView.findViewById(R.id.wishListBO);
        downloadingRow = (TableRow) headerView.findViewById(R.id.downloadingRow);
        buttonRow = (TableRow) headerView.findViewById(R.id.btnRow);
        thumbnail = (ImageView) headerView.findViewById(R.id.thumbnailBO);
        imageArea = (RelativeLayout) headerView.findViewById(R.id.imgAreaBO);
        cancelProgressButton = (ImageView) headerView.findViewById(R.id.cancelProgress);
        bookTitleText = (TextView) headerView.findViewById(R.id.book_title_OV);
        publisherText = (TextView) headerView.findViewById(R.id.publisher_OV);
        publisherAudioText = (TextView) headerView.findViewById(R.id.publisher_audio);
        audioPublisherContainer = (LinearLayout) headerView.findViewById(R.id.audio_publisher_container);
        narratorText = (TextView) headerView.findViewById(R.id.narrator_OV);
        translatorText = (TextView) headerView.findViewById(R.id.translator_OV);
        authorText = (TextView) headerView.findViewById(R.id.author_OV);
        // This view and the five star buttons below come from the fragment view, not the header,
        // so they survive a header rebuild.
        serverText = (TextView) view.findViewById(R.id.serverText);
        buyButton = (Button) headerView.findViewById(R.id.buy_btn_OV);
        sampleBuyButton = (Button) headerView.findViewById(R.id.sample_buy_btn_OV);
        paperPriceArea = (RelativeLayout) headerView.findViewById(R.id.paper_price_area);
        paperPriceText = (TextView) headerView.findViewById(R.id.paper_price);
        priceText = (TextView) headerView.findViewById(R.id.price_OV);
        discountPriceText = (TextView) headerView.findViewById(R.id.priceD_OV);
        rateStar1 = (ImageButton) view.findViewById(R.id.btn_rate_1_star);
        rateStar2 = (ImageButton) view.findViewById(R.id.btn_rate_2_star);
        rateStar3 = (ImageButton) view.findViewById(R.id.btn_rate_3_star);
        rateStar4 = (ImageButton) view.findViewById(R.id.btn_rate_4_star);
        rateStar5 = (ImageButton) view.findViewById(R.id.btn_rate_5_star);
        ImageView aFormat = (ImageView) headerView.findViewById(R.id.audioFormatView);

        serverText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        priceText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        discountPriceText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        bookTitleText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        sampleBuyButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        buyButton.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        publisherText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        publisherAudioText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        narratorText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        translatorText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        authorText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        paperPriceText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        rateStar1.setOnClickListener(ratingClickListener);
        rateStar2.setOnClickListener(ratingClickListener);
        rateStar3.setOnClickListener(ratingClickListener);
        rateStar4.setOnClickListener(ratingClickListener);
        rateStar5.setOnClickListener(ratingClickListener);

        // Audio books show the audio-format badge and the narrator-style publisher row, and their
        // image area height is set to the img_width_size_OV dimension.
        if (holdBook.isAudio()) {
            updatePurchaseButton();
            aFormat.setVisibility(View.VISIBLE);
            audioPublisherContainer.setVisibility(View.VISIBLE);
            publisherText.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = imageArea.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.img_width_size_OV);
            imageArea.setLayoutParams(params);
        } else {
            audioPublisherContainer.setVisibility(View.GONE);
            publisherText.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Only audio books change here: the label reflects whether the book was bought, and free audio
     * books hide the button entirely.
     */
    private void updatePurchaseButton() {
        if (holdBook.isAudio()) {
            if (holdBook.bought) {
                buyButton.setText(getResources().getString(R.string.you_have_purchased_book));
            } else {
                buyButton.setText(getResources().getString(R.string.buy_audio_boobuy_audio_book));
            }
            if (holdBook.free) {
                buyButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Fills the header for one book and wires its buttons. The book parameter drives the labels
     * and the buy button, while the sample button handler reads holdBook and loadedBook when
     * tapped. The header view is attached only at the end.
     */
    public void bindBook(final HoldBook book) {
        wishlistButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggling needs a network connection and a cached session; without a session the
                // login screen opens instead.
                if (MainActivity.isNetworkAvailable(getActivity(), true)) {
                    if (!ConfigClass.hasCachedSession(getActivity())) {
                        openLogin(getActivity());
                    } else {
                        toggleWishlist();
                        Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);

                        // Bounce interpolator with amplitude 0.2 and frequency 20
                        DampedOscillationInterpolator interpolator = new DampedOscillationInterpolator(0.2, 20.0);
                        myAnim.setInterpolator(interpolator);
                        view.startAnimation(myAnim);
                    }
                }
            }
        });
        bookTitleText.setText(book.bookTitle);
        // Same effect as cancelDownloadReceiver; filePath is whatever the last progress broadcast
        // reported.
        cancelProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadService.cancelledFileName = filePath;
                refreshCartAndState();
                if (getActivity() != null) {
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("CANCEL_DOWNLOAD_BOOK"));
                }
            }
        });
        publisherText.setText(book.publisherTitle);
        publisherAudioText.setText(book.publisherTitle);
        narratorText.setText(String.format("راوی:%s", book.narrator));
        // The HTML comment is rendered only when it is non-empty; an empty comment leaves
        // serverText as it was.
        if (!book.comment.equals("")) {
            serverText.setText(new HtmlSpanner().fromHtml(book.comment));
        }

        rateBar.setRating((float) book.rate);
        rating = book.myRate;
        // The literal text "null" is treated like null or empty, which hides the publisher line
        // and the audio publisher row.
        if (book.publisherTitle != null && book.publisherTitle.length() != 0 && !book.publisherTitle.equals("null")) {
            if (book.isAudio()) {
                publisherAudioText.setText(book.publisherTitle);
            } else {
                publisherText.setText(book.publisherTitle);

            }
        } else {
            publisherText.setVisibility(View.GONE);
            audioPublisherContainer.setVisibility(View.GONE);

        }
        if (book.narrator == null || book.narrator.length() == 0 || book.narrator.equals("null")) {
            narratorText.setVisibility(View.GONE);
        }
        if (book.translator != null && book.translator.length() != 0 && !book.translator.equals("null")) {
            // Shown as the translator label, a colon, then the name, for example "Translator:Name"
            // with no space, depending on the string resource.
            translatorText.setText(String.format("%s:%s", getString(R.string.translator), book.translator));
        } else {
            translatorText.setVisibility(View.GONE);
        }

        if (book.author != null && book.author.length() != 0
                && !book.author.equals("null")) {
            authorText.setText(book.author);
        } else {
            authorText.setVisibility(View.GONE);
        }

        // The second price is printed with a fixed currency suffix; it is hidden later when
        // priceReplacement is set.
        discountPriceText.setText(String.format("%s دلار ", book.price2));
        priceText.setText(book.getPriceText(getActivity()));

        // An empty price string counts as free: both price labels switch to the free strings and
        // the buy button is hidden.
        if (book.price.length() == 0 || book.free) {
            priceText.setText(getResources().getString(R.string.free));
            discountPriceText.setText(getResources().getString(R.string.freeEn));

            buyButton.setVisibility(View.GONE);

        } else {
            if (book.bought) {
                buyButton.setText(getResources().getString(R.string.you_have_purchased_book));
            }
        }
        if (book.free) {
            buyButton.setVisibility(View.GONE);
        }
        paperPriceText.setText(PersianDigits.formatToman(book.paperPrice));
        // A paper price of exactly "0" hides the paper-price area; any other string, including an
        // empty one, shows it.
        if (book.paperPrice.equals("0")) {
            paperPriceArea.setVisibility(View.GONE);
        } else {
            paperPriceArea.setVisibility(View.VISIBLE);

        }

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainActivity.isNetworkAvailable(getActivity(), true)) {
                    // The button's own label doubles as the purchase state: once it reads as
                    // purchased, taps do nothing.
                    if (!buyButton.getText().toString().equals(getResources().getString(R.string.you_have_purchased_book))) {
                        addToBasket(getActivity(), book.bookId, isAttached);
                    }
                }
            }
        });
        handler = new Handler();
        // When the book file is already in local storage, the button labels are recomputed
        // immediately instead of waiting for a load or broadcast.
        if (new File(book.getLocalFilePath()).exists()) {
            refreshButtons();
        }

        // Audio books either play a sample or open the owned book; text books go to
        // openBookReader, which opens a downloaded file or starts a download.
        sampleBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holdBook.isAudio()) {
                    // A buyable audio book is treated as not owned; tapping while the player is
                    // playing stops playback and clears the queue's current track instead of
                    // starting the sample.
                    if (loadedBook.isBuyable()) {
                        if (MainActivity.isNetworkAvailable(getActivity(), isAttached)) {
                            if (PlayerEngine.getInstance().getCurrentTrack() != null && PlayerEngine.getInstance().isPlaying()) {
                                PlayerEngine.getInstance().stopPlayer(getActivity(), true, true);
                                PlaybackQueue.currentTrack = null;
                            } else {
                                setSampleButtonText(getString(R.string.sample_waiting));
                                // The book's path field is used as the sample's stream URL, and
                                // the item is marked as a sample before switchTrack starts it.
                                String mediAddress = loadedBook.path;
                                bookItem = new BookItem();
                                bookItem.setTitle(loadedBook.bookTitle);
                                bookItem.setBookName(getResources().getString(R.string.sample_buy_OV));
                                bookItem.setBookId(loadedBook.bookId);
                                bookItem.setFileUrl(mediAddress);
                                bookItem.setSample(true);
                                bookItem.setAuthor(loadedBook.author);
                                bookItem.setNarrator(loadedBook.narrator);
                                bookItem.setBookImage(loadedBook.bookImage);
                                ((MainActivity) getActivity()).setAudioPlayerExpanded(true);
                                PlayerEngine.getInstance().switchTrack(bookItem);
                            }
                        }
                    } else {
                        openBook();
                    }
                } else {
                    // Resetting retryCount gives openBookReader a fresh allowance of two
                    // integrity-check retries for each tap; the stored plus-mode password is
                    // cleared first.
                    retryCount = 0;
                    ConfigClass.savePlusModePassword(getActivity(), false, "", "");
                    openBookReader();
                }
            }
        });
        // The cover is loaded from the CDN base URL plus the book's image path, with no fade, so
        // the thumbnail later holds a bitmap that sharing and download icons read.
        Picasso.get().load(ConfigClass.cdnBaseUrl + book.bookImage).placeholder(R.drawable.placeholder).noFade().into(thumbnail);
        logRunningServices();
        // A non-empty replacement text overrides the computed price and hides both the second
        // price and the paper price.
        if (!book.priceReplacement.isEmpty()) {
            priceText.setText(book.priceReplacement);
            discountPriceText.setVisibility(View.GONE);
            paperPriceArea.setVisibility(View.GONE);
        }

        headerContainer.addView(headerView);
    }

    /**
     * Decides the sample button's label, colour and enabled state from book type, ownership,
     * plus-mode sync, player state and local or partial files, and records the matching
     * previewState. A null book does nothing.
     */
    public void updateButtonState(HoldBook book) {
        if (book != null) {
            // Buyable audio books offer a sample or show it as playing; owned audio books show
            // playing, listen (local files or synced) or download.
            if (book.isAudio()) {
                if (book.isBuyable()) {
                    if (PlayerEngine.getInstance().getCurrentTrack() !=
                            null && book.bookId.equals(PlayerEngine.getInstance().getCurrentTrack().
                            getBookId()) && PlayerEngine.getInstance().isPlaying()) {
                        setSampleEnabled(false);
                        setSampleButtonText(getResources().getString(R.string.sample_playing));
                        previewState = StateOfBtnPreview.plying;
                    } else {
                        setSampleButtonText(getResources().getString(R.string.sample_listening));
                        setSampleEnabled(true);
                        previewState = StateOfBtnPreview.readyToListen;
                    }
                } else {
                    if (PlayerEngine.getInstance().getCurrentTrack() !=
                            null && book.bookId.equals(PlayerEngine.getInstance().getCurrentTrack().
                            getBookId()) && PlayerEngine.getInstance().isPlaying()) {
                        setSampleEnabled(false);
                        setSampleButtonText(getResources().getString(R.string.sample_playing));
                        previewState = StateOfBtnPreview.plying;
                    } else if (book.hasLocalFiles()) {
                        setSampleEnabled(true);
                        setSampleButtonText(getResources().getString(R.string.listening));
                        previewState = StateOfBtnPreview.readyToListen;
                    } else if (book.synced) {
                        if (ConfigClass.isPlusMode(getActivity())) {
                            setSampleButtonText(getResources().getString(R.string.listening_plus_book));
                        } else {
                            setSampleButtonText(getResources().getString(R.string.listening));
                        }
                        previewState = StateOfBtnPreview.readyToListen;

                        setSampleEnabled(true);

                    } else {
                        setSampleButtonText(getResources().getString(R.string.download_audio));
                        setSampleEnabled(true);
                        previewState = StateOfBtnPreview.download;
                    }
                }
            } else if (book.synced) {
                if (new File(book.getLocalFilePath()).exists()) {
                    setSampleButtonText(getResources().getString(R.string.reading_the_book));
                } else {
                    setSampleButtonText(getResources().getString(R.string.plus_downlod_book));
                }
            } else {
                // Other text books: a complete local file gives the read label (sample or full),
                // an active download shows progress, and a partial file in the temp directory
                // gives a resume label.
                updateBuyButtons(false);
                if (new File(book.getLocalFilePath()).exists()) {
                    if (book.isBuyable()) {
                        setSampleButtonText(getResources().getString(R.string.reading_sample_book));
                    } else {
                        setSampleButtonText(getResources().getString(R.string.reading_the_book));
                    }
                    previewState = StateOfBtnPreview.reading;

                } else if (DownloadService.isDownloading(book.fileName)) {
                    setSampleButtonText(getResources().getString(R.string.download_in_progress));
                } else {
                    if (!book.isBuyable()) {
                        if (hasSampleFile(book.fileName)) {
                            setSampleButtonText(getResources().getString(R.string.paused_download_this));
                        } else {
                            setSampleButtonText(getResources().getString(R.string.download_this));
                        }
                        previewState = StateOfBtnPreview.downloadResuming;
                    } else {
                        if (hasSampleFile(book.fileName)) {
                            setSampleButtonText(getResources().getString(R.string.paused_download_sample_this));
                        } else {
                            // Example: a buyable book with no local file, no running download and
                            // no temp file shows the preview label and sets previewState to
                            // downloadResuming.
                            setSampleButtonText(getResources().getString(R.string.preview));
                        }
                        previewState = StateOfBtnPreview.downloadResuming;
                    }
                }
            }
            // Runs last, so the colour scheme always follows book.synced even after the unsynced
            // branch set the default scheme.
            updateBuyButtons(book.synced);
        }
    }

    /**
     * Binds the body below the header and starts the secondary loads. It returns early without a
     * view or a loaded book. Its final calls depend on commentsLoader, which the posted runnable
     * in onCreateView creates.
     */
    private void bindBookInfo(final Bundle savedInstanceState, View view) {
        if (view == null || loadedBook == null) {
            return;
        }
        // Only a favourite book changes the icon here; the empty icon from the layout stays
        // otherwise.
        if (loadedBook.favorite) {
            isWishlisted = true;
            wishlistButton.setImageResource(R.drawable.wishlist_fill);
        }

        contentView = view;
        otherContent.setVisibility(View.VISIBLE);
        noCommentsText = (TextView) view.findViewById(R.id.notFindComment);
        continueCommentsText = (TextView) view.findViewById(R.id.userCommentsContinue);
        // Author and publisher taps set MainActivity's title and open a StoreFragment listing that
        // person's books by id.
        authorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).titleText.setText(String.format("آثار %s", loadedBook.author));
                ConfigClass.showFragment(getActivity(), StoreFragment.newInstance(true, "books/list/0/by-author", "author_id", loadedBook.authorId));
            }
        });
        publisherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).titleText.setText(String.format("آثار %s", loadedBook.publisherTitle));
                ConfigClass.showFragment(getActivity(), StoreFragment.newInstance(true, "books/list/0/by-publisher", "publisher_id", loadedBook.publisherId));
            }
        });
        audioPublisherContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).titleText.setText(String.format("آثار %s", loadedBook.publisherTitle));
                ConfigClass.showFragment(getActivity(), StoreFragment.newInstance(true, "books/list/0/by-publisher", "publisher_id", loadedBook.publisherId));
            }
        });
        aboutTab = (TextView) view.findViewById(R.id.aboutBookBtn);
        aboutTab.setBackgroundResource(R.drawable.bg_of_button);
        tocTab = (TextView) view.findViewById(R.id.bookTocBtn);
        TextView textView = (TextView) view.findViewById(R.id.bookInfo);
        descriptionText = (TextView) view.findViewById(R.id.bookDescription);
        TextView rateIt = (TextView) view.findViewById(R.id.rateIt);
        TextView ratedLbl = (TextView) view.findViewById(R.id.ratedLbl);
        rateLayout = (RelativeLayout) view.findViewById(R.id.rate_layout);
        ImageView closeBt = (ImageView) view.findViewById(R.id.closeBookInfo);
        descriptionArea = (RelativeLayout) view.findViewById(R.id.bookDescriptionArea);
        aboutTab.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        tocTab.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        textView.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        descriptionText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        rateIt.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        ratedLbl.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        continueCommentsText.setTypeface(MainActivity.getTitleTypeface(getActivity()));

        // The dialog is built for holdBook; a completed rating only redraws the stars locally
        // through setRating.
        ratingDialog = new RatingCommentDialog(getActivity(), holdBook);
        ratingDialog.listener = new RatingCommentDialog.RatingListener() {
            @Override
            public void onRated(int rate) {
                setRating(rate);

            }
        };
        // The rate area, the rate label, the star buttons and the no-comments text all open the
        // same dialog behind the same session and network checks.
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConfigClass.hasCachedSession(getActivity())) {
                    openLogin(getActivity());
                } else {
                    if (MainActivity.isNetworkAvailable(getActivity(), true)) {
                        ratingDialog.bindAndShow("", false, "0", false);
                    }
                }
            }
        });
        descriptionText.setText(loadedBook.description);

        // A zero rating leaves the stars as the layout draws them.
        if (loadedBook.myRate != 0) {
            rating = loadedBook.myRate;
            setRating(loadedBook.myRate);

        }

        aboutTab.setOnClickListener(tabClickListener);
        tocTab.setOnClickListener(tabClickListener);
        closeBt.setOnClickListener(tabClickListener);
        rateIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!ConfigClass.hasCachedSession(getActivity())) {
                    openLogin(getActivity());
                } else {
                    if (MainActivity.isNetworkAvailable(getActivity(), true)) {
                        ratingDialog.bindAndShow("", false, "0", false);
                    }
                }
            }
        });

        continueCommentsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isNewMode = ConfigClass.isTabletScreen(getActivity());
                Intent intent = new Intent(getActivity(), MoreComments.class);
                intent.putExtra("book_id", loadedBook.bookId);
                intent.putExtra("book_name", loadedBook.bookTitle);
                intent.putExtra("showWithDialog", isNewMode);
                getActivity().startActivity(intent);

            }
        });

        // These are the same load arguments used everywhere comments are reloaded (onResume and
        // showSyncResult).
        commentsLoader.load(2, 1, 0, "0", false);
        refreshCartAndState();
        // The related shelves are requested only after contentView has been set above, because
        // loadBookShelve does nothing while it is null.
        loadRelatedBooks();
        updateButtonState(holdBook);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Only the request currently held in currentRequest is cancelled; loadBook, loadBookShelve
        // and loadTocDetailed each overwrite it, so earlier requests can still complete.
        if (currentRequest != null) {
            currentRequest.cancelLoading();
        }
        super.onDestroyView();
    }

    /**
     * Unlike canDownloadMore, this check is strict: with a limit of 3 and 3 stored books it
     * returns false and, when attached, shows a one-button dialog stating the limit. A null
     * context or any exception returns false without a dialog.
     */
    private boolean checkDownloadLimit(Context context) {
        if (context == null) {
            return false;
        } else {
            try {
                ArrayList<HoldBook> downloadedBooks = new ArrayList<>();
                downloadedBooks = getDownloadedBooks(context);
                int currentCount = downloadedBooks.size();
                int upLImit = ConfigClass.getDownloadLimit(context);
                if (currentCount < upLImit) {
                    return true;
                } else {
                    if (isAttached) {
                        String massage = getResources().getString(R.string.qr_download_limit_p1) +
                                String.valueOf(upLImit) + getResources().getString(R.string.qr_download_limit_p2);
                        final TwoButtonDialog dialog = new TwoButtonDialog(context, false, "", massage, "باشه", R.color.green_v6, "", R.color.white);
                        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                            @Override
                            public void onOneClick() {
                                dialog.close();
                            }

                            @Override
                            public void onTwoClick() {
                                dialog.close();
                            }
                        };
                        dialog.open();
                    }
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

    /**
     * Extra parameters supplied by newInstanceWithRates; null for every other factory.
     */
    ArrayList<Action.Input> rateItems = null;
    ApiRequest currentRequest;

    /**
     * Requests book/<id>/get, parses the book, works out its plus-mode flag, binds the whole
     * screen and starts follow-up loads. On failure it offers a retry dialog. cacheMode is passed
     * straight to the request's post call.
     */
    public void loadBook(final String bookId, final View view, final boolean cacheMode) {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(getActivity()))
                    .put("book_id", bookId);
            if (rateItems != null) {
                for (Action.Input item : rateItems) {
                    params.put(item.getKey(), item.getValue());
                }
            }
            currentRequest = new ApiRequest(getActivity(), String.format("book/%s/get", bookId), "nokey", "nocache", true);
            currentRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {
                        JSONObject object = response.getJSONObject("output");

                        // isPlusMode comes from the top level of the response, while
                        // bookIsAvailableInPlusMode is read from output and defaults to false when
                        // it is absent.
                        final boolean plusMode = response.getBoolean("isPlusMode");
                        boolean inPlusMode;
                        if (object.has("bookIsAvailableInPlusMode")) {
                            inPlusMode = object.getBoolean("bookIsAvailableInPlusMode");
                        } else {
                            inPlusMode = false;
                        }
                        final JSONObject json = object.getJSONObject("book");
                        loadedBook = new HoldBook(getActivity(), json);

                        // The book counts as synced only when the account is in plus mode, the
                        // book is available there and it is not free; every other combination sets
                        // false.
                        if (plusMode && inPlusMode && !loadedBook.free) {
                            loadedBook.setSynced(true);
                        } else if (plusMode && (!inPlusMode || loadedBook.free)) {
                            loadedBook.setSynced(false);
                        } else if (!plusMode) {
                            loadedBook.setSynced(false);
                        }

                        // A copy already in the local database can override the server value. If
                        // the stored copy is buyable and the book is now plus-available, the row
                        // and its file are deleted; otherwise the stored synced flag wins.
                        BookDatabase bookDatabase = new BookDatabase(getActivity());
                        if (bookDatabase.hasBook(loadedBook.bookId)) {
                            HoldBook plusChecker = bookDatabase.getBook(loadedBook.bookId);
                            if (plusChecker.isBuyable()) {
                                if (inPlusMode) {
                                    bookDatabase.deleteBook(plusChecker.bookId);
                                    File file = new File(MainActivity.getStorageRoot() + "/" + plusChecker.fileName);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                } else {
                                    boolean plus = plusChecker.synced;
                                    loadedBook.setSynced(plus);
                                }
                            } else {
                                boolean plus = plusChecker.synced;
                                loadedBook.setSynced(plus);

                            }
                        }
                        // This order is required: initHeaderView finds the header views, bindBook
                        // fills and attaches them, and bindBookInfo then uses the views both
                        // created.
                        holdBook = loadedBook;
                        initHeaderView(view, loadedBook.rtl ? R.layout.head_bo_full : R.layout.head_bo_full_ltr);
                        bindBook(loadedBook);
                        bindBookInfo(savedState, view);
                        buttonRow.setVisibility(View.VISIBLE);
                        sendBookInfoBroadcast(loadedBook);
                        refreshCartAndState();

                        // Only audio books fetch their chapter list up front; text books load
                        // theirs when the contents tab is opened.
                        if (isAttached) {
                            if (holdBook.isAudio()) {
                                loadToc(holdBook.bookId);
                            }
                        }
                        if (!commentId.equals("")) {
                            Intent intent = new Intent(getActivity(), AllReplyToComment.class);
                            intent.putExtra("book_id", bookIdArg);
                            intent.putExtra("comment_id", commentId);
                            getActivity().sendBroadcast(new Intent("HIDE_LOADING"));
                            getActivity().startActivity(intent);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(getActivity(), params.toJson(), response, String.format("book/%s/get", bookId));
                    }
                }

                @Override
                public void onError() {
                    if (isAttached) {
                        // The retry button posts the same parameters again through currentRequest
                        // with caching enabled, but only for a non-empty id; cancel just closes
                        // the dialog.
                        final MessageActionDialog dialog = new MessageActionDialog(getActivity(), getResources().getString(R.string.error_while_fetching_book), true, R.color.messageview_gray);
                        dialog.open();
                        dialog.listener = new MessageActionDialog.MessageActionListener() {
                            @Override
                            public void onSyncClick() {
                                if (!bookId.equals("")) {
                                    try {
                                        currentRequest.post(params.build(), true);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                                dialog.close();
                            }

                            @Override
                            public void onCancelClick() {
                                dialog.close();
                            }
                        };
                    }
                }
            };
            currentRequest.post(params.build(), cacheMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts the book's id, title and format as RECEIVER_CONTENT after a 200 ms delay. The
     * user id is added and the intent is sent only if the fragment is still attached when the
     * delay ends.
     */
    private void sendBookInfoBroadcast(final HoldBook book) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("RECEIVER_CONTENT");
                intent.putExtra("id", book.bookId);
                intent.putExtra("name", book.bookTitle);
                intent.putExtra("type", book.format);
                if (isAttached) {
                    try {
                        intent.putExtra("uId", String.valueOf(ConfigClass.getUserId(getActivity())));
                        getActivity().sendBroadcast(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 200);


    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadedBook != null && commentsLoader != null) {
            commentsLoader.load(2, 1, 0, "0", false);
        }
        registerReceivers(true);

        setupSyncListener();

        if (MoreComments.commentsChanged && holdBook != null && commentsLoader != null) {
            commentsLoader.load(2, 1, 0, "0", false);
            MoreComments.commentsChanged = false;
        }
        if (dialogMode) {
            // In dialog mode the window takes 90% of the width and 65% of the height; on a 1080 x
            // 1920 screen that is 972 x 1248 pixels.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.65);
            getDialog().getWindow().setLayout(width, height);
        }
        if (loadedBook != null) {
            // A download that finished while paused is picked up here by checking the storage
            // directory directly.
            if (hasDownloadedFile(loadedBook.fileName)) {
                showDownloadReady();
                refreshButtons();
            }
        }

    }

    /**
     * Updates the basket badge when a badge view is present, then recomputes the buttons: a
     * complete downloaded file restores the download-ready layout, and anything else goes through
     * refreshState.
     */
    protected void refreshCartAndState() {
        if (cartCountText != null) {
            cartCountText.setText(PersianDigits.toPersianDigits(String.valueOf(holdBook.basketSize)));
            if (holdBook.basketSize == 0) {
                cartBadgeLayout.setVisibility(View.GONE);
            } else {
                cartBadgeLayout.setVisibility(View.VISIBLE);
            }
        }
        if (holdBook != null) {
            if (hasDownloadedFile(holdBook.fileName)) {
                refreshButtons();
                showDownloadReady();
            } else {
                refreshState();
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        registerReceivers(false);
        CommentService.listener = null;
    }

    /**
     * Enabled shows the green outlined style and disabled shows the grey one; updateBuyButtons can
     * later restyle the same button.
     */
    public void setSampleEnabled(boolean enabled) {
        sampleBuyButton.setEnabled(enabled);
        if (enabled) {
            sampleBuyButton.setTextColor(getResources().getColor(R.color.green_v6));
            sampleBuyButton.setBackgroundResource(R.drawable.sample_buy_btn_ov);
        } else {
            sampleBuyButton.setTextColor(getResources().getColor(R.color.light_gray_v6));
            sampleBuyButton.setBackgroundResource(R.drawable.sample_buy_btn_ov_gray);

        }
    }

    /**
     * Swaps which button looks primary: for a synced book in plus mode the sample or read button
     * gets the filled style, otherwise the buy button does.
     */
    public void updateBuyButtons(boolean synced) {
        if (synced && ConfigClass.isPlusMode(getActivity())) {
            sampleBuyButton.setTextColor(getResources().getColor(R.color.white));
            sampleBuyButton.setBackgroundResource(R.drawable.buy_btn_ov);
            buyButton.setTextColor(getResources().getColor(R.color.green_v6));
            buyButton.setBackgroundResource(R.drawable.sample_buy_btn_ov);
        } else {
            buyButton.setTextColor(getResources().getColor(R.color.white));
            buyButton.setBackgroundResource(R.drawable.buy_btn_ov);
            sampleBuyButton.setTextColor(getResources().getColor(R.color.green_v6));
            sampleBuyButton.setBackgroundResource(R.drawable.sample_buy_btn_ov);
        }
    }

    public void giftBook(Context context) {
        MainActivity.logAnalyticsEvent(getActivity(), "giftBook");
        try {
            if (ConfigClass.hasCachedSession(context)) {
                // The gift page URL carries the book id and the request token as query parameters
                // and opens inside WebViewActivity; without a cached session the login screen
                // opens instead.
                String url = "https://" + ConfigClass.appSignature + "/addgift/" + holdBook.bookId + "?view=inapp&token=" + RequestParams.getToken(context);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("link", url);
                intent.putExtra("title", "ارسال هدیه");
                startActivity(intent);
                ConfigClass.sendEventBroadcast(getActivity(), "giftBook");
            } else {
                openLogin(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the local PDF in the app-internal PDF activity named by ConfigClass, passing
     * direction, id and sample flag. The pass extra is the decrypted value stored on the book's
     * database row, so the book must already be saved there.
     */
    private void openPdf(HoldBook book) {
        MainActivity.logAnalyticsEvent(getActivity(), "startPDF");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        DeviceKeyProvider provider = new DeviceKeyProvider(getActivity());
        BookDatabase bookDatabase = new BookDatabase(getActivity());
        intent.setComponent(new ComponentName(ConfigClass.appChannel, ConfigClass.pdfActivityClassName));
        intent.setData(Uri.parse(book.getLocalFilePath()));
        intent.putExtra("pass", provider.decrypt(bookDatabase.getBook(book.bookId).emptyString));
        intent.putExtra("rtl", book.rtl);
        intent.putExtra("bookId", book.bookId);
        intent.putExtra("isSample", book.isBuyable());
        // Request code 110 is shared with the EPUB reader launch in openBookReader.
        getActivity().startActivityForResult(intent, 110);
    }

    /**
     * updateButtonState records the sample button's current role in previewState using these
     * values.
     */
    public enum StateOfBtnPreview {
        plying,
        loading,
        readyToListen,
        audioDownload,
        reading,
        download,
        downloadResuming
    }

    /**
     * Registers or removes all six receivers as a set and then records the result in isAttached,
     * so that flag is true exactly while they are registered.
     */
    public void registerReceivers(boolean isRegister) {
        if (isRegister) {
            getActivity().registerReceiver(bookDownloadedReceiver, new IntentFilter("BOOK_DOWNLOADED"));
            getActivity().registerReceiver(cancelDownloadReceiver, new IntentFilter("PAUSE_DOWNLOAD"));
            getActivity().registerReceiver(downloadResultReceiver, new IntentFilter("com.euphratesmedia.downloadmanager"));
            getActivity().registerReceiver(progressReceiver, new IntentFilter("progress.com.euphratesmedia.downloadmanager"));
            getActivity().registerReceiver(messageReceiver, new IntentFilter("NewMessage"));
            getActivity().registerReceiver(countdownReceiver, new IntentFilter("plus.countdown_finish"));
        } else {
            getActivity().unregisterReceiver(bookDownloadedReceiver);
            getActivity().unregisterReceiver(cancelDownloadReceiver);
            getActivity().unregisterReceiver(downloadResultReceiver);
            getActivity().unregisterReceiver(progressReceiver);
            getActivity().unregisterReceiver(messageReceiver);
            getActivity().unregisterReceiver(countdownReceiver);
        }
        isAttached = isRegister;
    }

    BroadcastReceiver countdownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
    BroadcastReceiver bookDownloadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Each Runnable is invoked through Thread.run rather than start, so the three shelf requests
     * are issued one after another on the calling thread: same-buyers, publisher (only when appKey
     * equals "1"), then author.
     */
    public void loadRelatedBooks() {
        Runnable sameBuyersRunnable = new Runnable() {
            @Override
            public void run() {
                loadBookShelve("books/list/0/by-same-buyers", "book_id", loadedBook.bookId, getResources().getString(R.string.userwhobuy));
            }
        };

        new Thread(sameBuyersRunnable).run();
        if (ConfigClass.appKey.equals("1")) {
            Runnable publisherRunnable = new Runnable() {
                @Override
                public void run() {
                    loadBookShelve("books/list/0/by-publisher", "publisher_id", loadedBook.publisherId, getResources().getString(R.string.publisherBooks));
                }
            };
            new Thread(publisherRunnable).run();
        }

        Runnable authorRunnable = new Runnable() {
            @Override
            public void run() {
                loadBookShelve("books/list/0/by-author", "author_id", loadedBook.authorId, getResources().getString(R.string.authorBooks));
            }
        };
        new Thread(authorRunnable).run();
    }

    /**
     * Opens an audio book that is not in sample mode. The JSON and plus flag are saved first, so
     * the database row exists. Bought or free books open directly, and others go through
     * BookIntegrityChecker.
     */
    private void openBook() {
        loadedBook.saveJson(loadedBook.json, true);
        BookDatabase database = new BookDatabase(getActivity());
        database.setPlusMode(loadedBook.bookId, loadedBook.synced);
        if (loadedBook.bought || loadedBook.free) {
            ((MainActivity) getActivity()).openAudioBook(loadedBook);
        } else {
            BookIntegrityChecker.checkBookAccess(getActivity(), loadedBook);
            BookIntegrityChecker.callback = new BookIntegrityChecker.BookAccessCallback() {
                @Override
                public void onAccessChecked(boolean controlPassed) {
                    // A failed access check means the network is needed to verify the book, so a
                    // single-button notice is shown.
                    if (!controlPassed) {
                        final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), true, "",
                                getResources().getString(R.string.networkForeBookPass), getResources().getString(R.string.Ok), R.color.green_v6, "", R.color.white);
                        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                            @Override
                            public void onOneClick() {
                                dialog.close();
                            }

                            @Override
                            public void onTwoClick() {

                            }
                        };
                        dialog.open();
                    } else {
                        // A passed access check on this path still ends in the open-error toast
                        // after the buttons are refreshed.
                        refreshState();
                        if (isAttached) {
                            MessageToast.showToast(getActivity(), getString(R.string.errorInOpenBook), R.color.sync_fail_message, 0, R.drawable.fail);
                        }
                    }
                }

                @Override
                public void onPlusChecked(boolean controlPassed) {
                    // A failed plus check opens the audio book anyway.
                    if (!controlPassed) {
                        ((MainActivity) getActivity()).openAudioBook(loadedBook);
                    }
                }
            };

        }

    }

    /**
     * Counts integrity-check retries for the current tap; openBookReader stops doing anything once
     * it reaches 2.
     */
    int retryCount = 0;
    StateOfBtnPreview previewState = StateOfBtnPreview.readyToListen;
    /**
     * Incremented on every openBookReader call.
     */
    int openAttempts = 0;

    /**
     * Opens a downloaded text book, or starts its download when the file is missing. EPUBs go to
     * the reader activity and PDFs through openPdf. Owned or plus EPUBs are checked for integrity
     * first, and a failed plus check retries this method until retryCount reaches 2.
     */
    private void openBookReader() {
        ++openAttempts;
        if (retryCount < 2) {
            MainActivity.ensureDirectories();
            final String mediAddress = loadedBook.getLocalFilePath();
            final File file = new File(mediAddress);
            if (file.exists()) {
                loadedBook.saveJson(loadedBook.json, true);
                // The database row is read right after saveJson, so it reflects the flags just
                // stored.
                boolean plusBook = new BookDatabase(getActivity()).getBook(loadedBook.bookId).synced;
                HoldBook book = new BookDatabase(getActivity()).getBook(loadedBook.bookId);
                if (loadedBook.isEpub()) {
                    // Buyable sample EPUBs that are not plus books skip the integrity check
                    // entirely.
                    if (!loadedBook.isBuyable() || plusBook) {
                        if (!BookIntegrityChecker.isBookValid(getActivity(), loadedBook)) {
                            BookIntegrityChecker.callback = new BookIntegrityChecker.BookAccessCallback() {
                                @Override
                                public void onAccessChecked(boolean controlPassed) {
                                    if (!controlPassed) {
                                        final TwoButtonDialog dialog = new TwoButtonDialog(getActivity(), true, "",
                                                getResources().getString(R.string.networkForeBookPass), getResources().getString(R.string.Ok), R.color.green_v6, "", R.color.white);
                                        dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                                            @Override
                                            public void onOneClick() {
                                                dialog.close();
                                            }

                                            @Override
                                            public void onTwoClick() {

                                            }
                                        };
                                        dialog.open();
                                    } else {
                                        // When access is confirmed but the file failed validation,
                                        // the file is deleted so the next tap downloads it again.
                                        if (file.exists()) {
                                            file.delete();
                                            refreshState();
                                            if (isAttached) {
                                                MessageToast.showToast(getActivity(), getString(R.string.errorInOpenBook), R.color.sync_fail_message, 0, R.drawable.fail);

                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onPlusChecked(boolean controlPassed) {
                                    if (!controlPassed) {
                                        // After two failed plus checks the method does nothing on
                                        // later calls, until the next button tap resets the
                                        // counter.
                                        retryCount += 1;
                                        openBookReader();
                                    }
                                }
                            };
                            BookIntegrityChecker.checkBookAccess(getActivity(), book);
                            return;
                        }
                    }
                    // Two descriptive entries are appended to the static selectedBookIds list
                    // before the reader starts.
                    ConfigClass.selectedBookIds.add("7:bookId " + loadedBook.bookId);
                    ConfigClass.selectedBookIds.add("10:isSample " + loadedBook.isBuyable());
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The reader is addressed by explicit component inside the app's own package,
                    // with the file path as the intent data.
                    intent.setComponent(new ComponentName(ConfigClass.appChannel,
                            "net.nightwhistler.pageturner.activity.ReadingActivity"));
                    intent.putExtra("RTL", loadedBook.rtl);
                    intent.putExtra("publisherTitle", loadedBook.publisherTitle);
                    intent.putExtra("bookId", loadedBook.bookId);
                    intent.putExtra("isSample", loadedBook.isBuyable());
                    intent.setData(Uri.parse(mediAddress));
                    getActivity().startActivityForResult(intent, 110);
                } else {
                    // A PDF in plus mode opens at once when its emptyString field holds something
                    // other than "0" or blank; otherwise an access check runs, and onPlusChecked
                    // reloads the row and opens the PDF if the field is now filled.
                    if (plusBook) {
                        if (!loadedBook.emptyString.equals("0") && !loadedBook.emptyString.equals("")) {
                            openPdf(loadedBook);
                        } else {
                            BookIntegrityChecker.callback = new BookIntegrityChecker.BookAccessCallback() {
                                @Override
                                public void onAccessChecked(boolean controlPassed) {
                                }

                                @Override
                                public void onPlusChecked(boolean controlPassed) {
                                    retryCount += 1;
                                    HoldBook book = new BookDatabase(getActivity()).getBook(loadedBook.bookId);
                                    if (!book.emptyString.equals("0") && !book.emptyString.equals("")) {
                                        openPdf(book);
                                    }
                                }
                            };
                            BookIntegrityChecker.checkBookAccess(getActivity(), book);
                        }
                    } else {
                        // not in plus mode
                        openPdf(loadedBook);
                    }
                }
                // After a launch, the home widget is pointed at this file and the book is marked
                // as updated.
                if (isAttached) {
                    HoldBook.updateWidget(getActivity(), loadedBook.fileName);
                    loadedBook.markUpdated(getActivity(), loadedBook.bookId);
                }

            } else {
                downloadBook(loadedBook.bookId);
            }


        }
    }

    private void downloadBook(String bookId) {
        // Downloads are allowed outside plus mode, for bought or free books, or when the plus
        // download limit still has room; the limit check may show its own dialog.
        if ((!ConfigClass.isPlusMode(getActivity())) || loadedBook.bought || loadedBook.free || checkDownloadLimit(getActivity())) {
            if (MainActivity.isNetworkAvailable(getActivity(), false)) {
                loadedBook.saveJson(loadedBook.json, true);
                // The downloading row replaces both buttons before the request is sent; every
                // failure path calls showDownloadReady to bring them back.
                showDownloading();
                if (loadedBook == null || loadedBook.bookId.trim().length() == 0) {
                    getActivity().finish();
                } else {
                    ConfigClass.requestBookDownload(getActivity(), bookId, new RequestCallback() {
                        @Override
                        public void onSuccessJSONObject(JSONObject response) {
                            if (isAttached) {
                                try {
                                    JSONObject object = response.getJSONObject("output");
                                    String url = object.getString("url");
                                    String crc = object.getString("crc");
                                    String p = object.getString("book_p");
                                    // The service receives the server URL, CRC and book_p value
                                    // together with the local file name, title, image path and
                                    // plus flag for this book.
                                    String destPath = loadedBook.fileName;
                                    Intent mServiceIntent = new Intent(getActivity(), DownloadService.class);
                                    mServiceIntent.putExtra("fileName", destPath);
                                    mServiceIntent.putExtra("URL", url);
                                    mServiceIntent.putExtra("BOOK_CRC", crc);
                                    mServiceIntent.putExtra("BOOK_P", p);
                                    mServiceIntent.putExtra("NAME", loadedBook.bookTitle);
                                    mServiceIntent.putExtra("image", loadedBook.bookImage);
                                    mServiceIntent.putExtra("is_plus_mode", loadedBook.synced);
                                    // The dimension in pixels divided by density gives the dp
                                    // value used as an icon size. For example, 128 px at density 2
                                    // gives 64, and a 200 x 300 cover is fitted centred into about
                                    // 43 x 64 with its aspect ratio kept.
                                    float dpWidth = getResources().getDimension(R.dimen.notif_image_size);
                                    float density = getResources().getDisplayMetrics().density;
                                    int targetW = (int) (dpWidth / density);
                                    Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
                                    Matrix m = new Matrix();
                                    m.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                                            new RectF(0, 0, targetW, targetW), Matrix.ScaleToFit.CENTER);
                                    Bitmap iconBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                                    mServiceIntent.putExtra("icon", iconBitmap);
                                    mServiceIntent.putExtra("ID", loadedBook.bookId);
                                    // The name is added to the shared downloadingFiles set before
                                    // the service starts, so updateButtonState already reports the
                                    // download as in progress.
                                    DownloadService.downloadingFiles.add(destPath);
                                    getActivity().startService(mServiceIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showDownloadReady();
                                }
                            }
                        }

                        @Override
                        public void onError() {
                            if (isAttached) {
                                showDownloadReady();
                            }
                        }
                    });

                }
            }
        }
    }

    /**
     * Hides both action buttons and shows the progress row; progressReceiver calls it on every
     * progress tick for this book.
     */
    private void showDownloading() {
        sampleBuyButton.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
        downloadingRow.setVisibility(View.VISIBLE);
    }

    /**
     * The buy button returns only for books that are not free; the sample button always returns.
     */
    private void showDownloadReady() {
        sampleBuyButton.setVisibility(View.VISIBLE);
        if (!holdBook.free) {
            buyButton.setVisibility(View.VISIBLE);
        }
        downloadingRow.setVisibility(View.GONE);

    }

    /**
     * Fires when the download service reports a finished download, for any book. It restores the
     * buttons and refreshes the state. The service's errorCode result also shows an error toast
     * while attached.
     */
    private BroadcastReceiver downloadResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                extras.getString("NAME");
                int result = extras.getInt("result");
                if (holdBook != null && !holdBook.free) {
                    if (buyButton != null) {
                        buyButton.setVisibility(View.VISIBLE);
                    }
                }

                if (sampleBuyButton != null) {
                    sampleBuyButton.setVisibility(View.VISIBLE);
                }
                if (downloadingRow != null) {
                    downloadingRow.setVisibility(View.GONE);

                }
                // Results -1 and 0 both take the full refresh, which checks the storage directory
                // for a completed file.
                if (result == -1) {

                    refreshCartAndState();

                } else if (result == 0) {

                    refreshCartAndState();

                } else if (result == DownloadService.errorCode && isAttached) {
                    MessageToast.showToast(getActivity(), getResources().getString(R.string.error_in_download), R.color.sync_fail_message, 0, R.drawable.fail);
                    refreshCartAndState();

                } else {
                    refreshState();
                }
            }
        }


    };


    /**
     * Shows the TEST extra of a NewMessage broadcast in a dialog whose first button has no label
     * and no action; only the second button closes it.
     */
    BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String body = bundle.getString("TEST");
                final TwoButtonDialog dialog = new TwoButtonDialog(context, true, "", body, "", R.color.white, " باشه", R.color.green_v6);
                dialog.listener = new TwoButtonDialog.TwoButtonListener() {
                    @Override
                    public void onOneClick() {

                    }

                    @Override
                    public void onTwoClick() {
                        dialog.close();
                    }
                };
                dialog.open();

            }
        }
    };

    /**
     * Every progress broadcast updates filePath, but the bar moves only when the reported file
     * name equals this book's file name; result is the progress value.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                filePath = extras.getString("filepath");
                int result = extras.getInt("result");
                if (holdBook != null && holdBook.fileName.equals(filePath)) {
                    showDownloading();
                    downloadProgress.setProgress(result);
                }
            }
        }
    };

    /**
     * Recomputes the button state and forces the sample button back on, then applies the purchased
     * label or hides the buy button for free books.
     */
    void refreshButtons() {
        updateButtonState(holdBook);
        sampleBuyButton.setEnabled(true);
        if (holdBook.bought) {
            buyButton.setText(getResources().getString(R.string.you_have_purchased_book));
        }
        if (holdBook.free) {
            buyButton.setVisibility(View.GONE);
        }
    }

    /**
     * Checks the temp directory, where a partial download sits. hasDownloadedFile checks the
     * storage root for the completed file, and the pair separates resumable downloads from
     * finished ones.
     */
    boolean hasSampleFile(String fileName) {
        if (!holdBook.free && !holdBook.bought) {
        }
        File file = new File(MainActivity.getTmpDirectory() + "/" + fileName);

        return file.exists();
    }

    boolean hasDownloadedFile(String fileName) {
        if (!holdBook.free && !holdBook.bought) {
        }
        File file = new File(MainActivity.getStorageRoot() + "/" + fileName);
        return file.exists();
    }

    /**
     * Does nothing while detached or before a book is set. It recomputes the labels, then enables
     * the sample button unless the player's current track belongs to this book.
     */
    void refreshState() {
        if (isAttached) {
            if (holdBook != null) {
                updateButtonState(holdBook);
                if (sampleBuyButton != null) {
                    if (PlayerEngine.getInstance().getCurrentTrack() != null &&
                            PlayerEngine.getInstance().isCurrentTrack(PlayerEngine.getInstance().getCurrentTrack())
                            && PlayerEngine.getInstance().getCurrentTrack().getBookId()
                            .equals(holdBook.bookId)) {
                        sampleBuyButton.setEnabled(false);
                    } else {
                        sampleBuyButton.setEnabled(true);
                    }
                }
                if (buyButton != null) {
                    buyButton.setEnabled(true);
                }
                if (holdBook != null && holdBook.free && buyButton != null) {
                    buyButton.setVisibility(View.GONE);
                } else if (holdBook != null && holdBook.bought) {
                    buyButton.setText(getResources().getString(R.string.you_have_purchased_book));
                }
            }
        }
    }

    /**
     * Scans the running services and logs the client package of the one whose class name equals
     * the download-manager action string.
     */
    private void logRunningServices() {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.euphratesmedia.downloadmanager".equals(service.service.getClassName())) {
                Log.d("bookstore", service.clientPackage);
            }
        }
    }

    /**
     * Rebuilds the comment preview from the loaded array. Each row is bound by CommentAndReplyRow
     * and followed by a spacer, and the container is replaced with the finished column. A zero
     * count shows the no-comments text, which opens the rating dialog.
     */
    private void showComments(JSONArray data, int rewiewCount) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        noCommentsText.setTypeface(MainActivity.getTitleTypeface(getActivity()));
        noCommentsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ConfigClass.hasCachedSession(getActivity())) {
                    openLogin(getActivity());
                } else {
                    if (MainActivity.isNetworkAvailable(getActivity(), isAttached)) {
                        ratingDialog.bindAndShow("", false, "0", false);
                    }
                }
            }
        });
        if (rewiewCount != 0) {
            noCommentsText.setVisibility(View.GONE);
            continueCommentsText.setVisibility(View.VISIBLE);
            // The link text shows the count in Persian digits between two fixed words.
            continueCommentsText.setText("همه " + PersianDigits.toPersianDigits(String.valueOf(rewiewCount)) + " نظر");
            for (int i = 0; data.length() > i; ++i) {
                View commentItem = inflater.inflate(R.layout.comment_item_pre_bo, null);
                try {
                    JSONObject jsonObject = data.getJSONObject(i);
                    currentComment = new Comment(jsonObject, false);
                    CommentAndReplyRow holder = new CommentAndReplyRow(getActivity(), loadedBook);
                    holder.bind(currentComment, commentItem, false);
                    View lineView = commentItem.findViewById(R.id.line_view);
                    lineView.setVisibility(View.VISIBLE);
                    linearLayout.addView(commentItem);
                    // A spacer follows every row whose index is below the count; with a count of 3
                    // and two returned items, both rows get one, 50 px in from each side.
                    if (i < rewiewCount) {
                        FrameLayout f = new FrameLayout(getActivity());
                        FrameLayout.LayoutParams params =
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                        (int) getResources().getDimension(R.dimen.close_padding_in_ov));
                        params.setMargins(50, 0, 50, 0);
                        f.setLayoutParams(params);
                        f.setBackgroundColor(getResources().getColor(R.color.transparent));
                        linearLayout.addView(f);
                    }
                    // Runs inside the loop, so the container is emptied and refilled with the same
                    // growing column after each row; the last pass leaves all rows shown.
                    commentListContainer.removeAllViews();
                    commentListContainer.addView(linearLayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            commentListContainer.removeAllViews();
            continueCommentsText.setVisibility(View.GONE);
            noCommentsText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills one related-books shelf. The URL chooses the target container, unknown URLs fall back
     * to the same-buyers slot, and the request asks for page 1 with 5 items. Nothing happens
     * before bindBookInfo has set contentView.
     */
    public void loadBookShelve(final String url, final String key, final String value, final String pageTitle) {
        if (contentView != null) {
            try {
                final FrameLayout contentContainer;
                switch (url) {
                    case "books/list/0/by-publisher": {
                        contentContainer = (FrameLayout) contentView.findViewById(R.id.publisherBooks);
                        String shelfTitle = "آثار " + loadedBook.publisherTitle;
                        break;
                    }
                    case "books/list/0/by-same-buyers":
                        contentContainer = (FrameLayout) contentView.findViewById(R.id.userWhoBuy);
                        break;
                    case "books/list/0/by-author": {
                        contentContainer = (FrameLayout) contentView.findViewById(R.id.authorBooks);
                        String shelfTitle = "آثار " + loadedBook.author;
                        break;
                    }
                    default:
                        contentContainer = (FrameLayout) contentView.findViewById(R.id.userWhoBuy);
                        break;
                }
                final RequestParams params = new RequestParams();
                params.put("size", 5).put("page", 1).put(key, value)
                        .put("session", ConfigClass.getSessionId(getActivity()));
                currentRequest = new ApiRequest(getActivity(), url, "nokey", "nocache", false);
                currentRequest.callback = new RequestCallback() {
                    @Override
                    public void onSuccessJSONObject(JSONObject response) {
                        if (isAttached) {
                            try {
                                JSONArray models = response.getJSONObject("output").getJSONArray("books");
                                int bookCount = response.getJSONObject("output").getInt("count");
                                // A shelf appears only when the server count is 2 or more; a count
                                // of 0 or 1 hides the whole container.
                                if (bookCount != 0 && bookCount != 1) {
                                    View layout = inflater.inflate(R.layout.layout_twowayview, null, false);
                                    final BookShelve bookShelve = new BookShelve(getActivity(), layout, true);
                                    bookShelve.setBooks(models, pageTitle);
                                    bookShelve.listener = new BookShelve.Listener() {
                                        @Override
                                        public void onShowAllClick() {
                                            // Show all opens a StoreFragment with the same URL,
                                            // key and value that built this shelf.
                                            ConfigClass.showFragment(getActivity(), StoreFragment.newInstance(true, url, key, value));
                                        }
                                    };
                                    contentContainer.addView(bookShelve);
                                } else {
                                    contentContainer.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ConfigClass.sendErrorReport(getActivity(), params.toJson(), response, url);
                            }
                        }
                    }

                    @Override
                    public void onError() {

                    }
                };
                currentRequest.post(params.build(), true);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Inverts the local flag; setWishlist then updates the icon before the server answers.
     */
    protected void toggleWishlist() {
        setWishlist(!isWishlisted);
    }

    public void setWishlist(boolean al) {
        isWishlisted = al;
        if (al) {
            wishlistButton.setImageResource(R.drawable.wishlist_fill);
        } else {
            wishlistButton.setImageResource(R.drawable.wishlist);
        }
        // The server call and local database write happen only while attached, so a change made
        // while paused stays visual only.
        if (isAttached) {
            setFavorite(getActivity(), loadedBook, al);
        }
    }

    /**
     * Attached to all five star buttons in initHeaderView; any star opens the rating dialog rather
     * than rating directly.
     */
    View.OnClickListener ratingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!ConfigClass.hasCachedSession(getActivity())) {
                openLogin(getActivity());
            } else {
                if (MainActivity.isNetworkAvailable(getActivity(), true)) {
                    ratingDialog.bindAndShow("", false, "0", false);
                }
            }
        }
    };

    /**
     * Fills the first rate stars and empties the rest; for example, 3 fills stars one to three, 0
     * empties all, and anything above 5 fills all. A star that is not yet found causes an
     * exception, which is caught.
     */
    protected void setRating(int rate) {
        ImageButton[] rateButtons = {rateStar1, rateStar2, rateStar3, rateStar4, rateStar5};
        try {
            for (int i = 0; i < rateButtons.length; i++) {
                if ((i + 1) <= rate) {
                    rateButtons[i].setImageResource(R.drawable.rate_star_fill);
                } else {
                    rateButtons[i].setImageResource(R.drawable.rate_star);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A "true" result closes the rating dialog and reloads the comments before the success toast;
     * any other value only shows the failure toast.
     */
    private void showSyncResult(String message, String result) {
        if (result.equals("true")) {
            if (ratingDialog != null) {
                ratingDialog.dismiss();
            }
            if (commentsLoader != null) {
                commentsLoader.load(2, 1, 0, "0", false);
            }
            if (isAttached) {
                MessageToast.showToast(getActivity(), message, R.color.sync_complete_message, 0, R.drawable.success);
            }

        } else {
            if (isAttached) {
                MessageToast.showToast(getActivity(), message, R.color.sync_fail_message, 0, R.drawable.fail);

            }
        }
    }

    /**
     * Appends each chapter label with its duration, formatted by ThreadUtils and shown in Persian
     * digits, to tocTitles without clearing it first. A duration that is not numeric stops the
     * loop at that entry and reports the error.
     */
    public void loadToc(final String bookId) {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(getActivity()))
                    .put("book_id", bookId);
            ApiRequest apiRequest = new ApiRequest(getActivity(), String.format(ApiUrls.BOOK_TOC, bookId), "nokey", "nocache", false);
            apiRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {
                        JSONArray toc = response.getJSONObject("output").getJSONArray("toc");
                        for (int i = 0; i < toc.length(); i++) {
                            JSONObject entry = toc.getJSONObject(i);
                            String title = entry.getString("label");
                            String duration = entry.getString("duration");
                            duration = PersianDigits.toPersianDigits(ThreadUtils.formatDuration(Long.parseLong(duration)));
                            tocTitles.add(title + " (" + duration + ") ");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(getActivity(), params.toJson(), response, String.format(ApiUrls.BOOK_TOC, bookId));
                    }
                }


                @Override
                public void onError() {

                }
            };
            apiRequest.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the titles already collected by loadToc, or the not-found text when none arrived; the
     * audio tab uses this instead of a network call.
     */
    public void showToc() {

        if (tocTitles.size() == 0) {
            notFoundText.setVisibility(View.VISIBLE);
            notFoundText.setText(getString(R.string.notFind));
            tocList.setVisibility(View.GONE);
        } else {
            tocList.setVisibility(View.VISIBLE);
            notFoundText.setVisibility(View.GONE);
            tocAdapter = new BookTocAdapter(tocTitles, R.color.black);
            tocList.setAdapter(tocAdapter);
            tocAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Requests the contents of a text book, replaces tocTitles and shows the list. The loop starts
     * at index 1, so the first entry is never shown; five entries give four titles. A failed
     * request shows the not-found text.
     */
    public void loadTocDetailed(final String bookId) {
        try {
            final RequestParams params = new RequestParams();
            params.put("session", ConfigClass.getSessionId(getActivity()))
                    .put("book_id", bookId);
            currentRequest = new ApiRequest(getActivity(), String.format(ApiUrls.BOOK_TOC, bookId), "nokey", "nocache", false);
            currentRequest.callback = new RequestCallback() {
                @Override
                public void onSuccessJSONObject(JSONObject response) {
                    try {
                        JSONArray toc = response.getJSONObject("output").getJSONArray("toc");
                        tocTitles.clear();
                        for (int i = 1; i < toc.length(); i++) {
                            JSONObject entry = toc.getJSONObject(i);
                            String title = entry.getString("label");
                            tocTitles.add(title);

                        }
                        if (tocTitles.size() == 0) {
                            notFoundText.setVisibility(View.VISIBLE);
                            notFoundText.setText(getString(R.string.notFind));
                            tocList.setVisibility(View.GONE);
                        } else {
                            tocList.setVisibility(View.VISIBLE);
                            notFoundText.setVisibility(View.GONE);
                            tocAdapter = new BookTocAdapter(tocTitles, R.color.black);
                            tocList.setAdapter(tocAdapter);
                            tocAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ConfigClass.sendErrorReport(getActivity(), params.toJson(), response, String.format(ApiUrls.BOOK_TOC, bookId));
                    }
                }


                @Override
                public void onError() {
                    try {
                        notFoundText.setVisibility(View.VISIBLE);
                        notFoundText.setText(getString(R.string.notFind));
                        tocList.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            currentRequest.post(params.build(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapts the shared tocTitles list (the constructor stores the same reference), so the list
     * reflects whatever the loaders last put in it after notifyDataSetChanged.
     */
    class BookTocAdapter extends BaseAdapter {
        ArrayList<String> titles;
        int textColor;

        BookTocAdapter(ArrayList<String> titles, int textColor) {
            this.titles = titles;
            this.textColor = textColor;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Inflates a fresh row on every call and ignores the recycled view argument; the layout
         * follows rtlMode and the text color field is not applied.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            View layout = null;
            LayoutInflater inflater = (getActivity()).getLayoutInflater();
            if (rtlMode) {
                layout = inflater.inflate(R.layout.item_of_list_toc_bo, viewgroup, false);
            } else {
                layout = inflater.inflate(R.layout.item_of_list_toc_bo_ltr, viewgroup, false);

            }
            final TextView tocTitle = (TextView) layout.findViewById(R.id.titleOfToc);
            tocTitle.setTypeface(MainActivity.getTitleTypeface(getActivity()));
            tocTitle.setText(titles.get(i));

            return layout;
        }
    }

    /**
     * Ignores the call while the header has not been built yet, so state updates that arrive early
     * do not fail.
     */
    public void setSampleButtonText(final String text) {
        if (sampleBuyButton != null) {
            sampleBuyButton.setText(text);
        }
    }
}
