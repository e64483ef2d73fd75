/*
 * Checks, without running any screen, that each layout named in TABLE inflates and holds each view
 * id with a view of the expected class. Each TABLE row is split into layout names and
 * semicolon-separated groups; the first word of a group is a simple class name and the rest are
 * ids, with "." standing for the inflated root. resource() turns layout and id names into numbers
 * by trying AppResources' nested tables before the generated R, and type() turns a simple class
 * name into a class by trying each prefix in PACKAGES in order. Every layout is inflated in one
 * themed context under one throwaway parent, so layout params are made but nothing is attached.
 */
package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.soldaria.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Inflates every layout the code names, in the main screen's manifest theme, and finds in it each
 * view id the code looks up there, of the class the code casts it to. Ids and layouts are read
 * through AppResources, so the pinned numbers are checked too. Rows marked @ are notification or
 * widget layouts and go through RemoteViews, which refuses views it does not allow.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** "layouts: Class id id; Class id" ("." is the root view). */
    private static final String[] TABLE = {
            "abd_activity_splash: TextView book_count textView1",
            "activity_update_layout: LinearLayout updateAvailable; RelativeLayout updateUnAvailable; TextView updateDetails cancelProgress updateVersion updated percent; ProgressBar progressBar progressLoading",
            "layout_of_search_suggestion_section: RecyclerView hList; TextView lbl_shelf mmm btn_show_more; RelativeLayout div; LinearLayout allBooksClickable",
            "item_of_notification_profile: TextView title subTitle notificationCount; RelativeLayout contentArea notificationCountArea",
            "activity_help_lib: CircleOverlayView cicleOverlay_book_setting; TextView txt_help_book_setting; ImageView btn_ok",
            "activity_help_search: CircleOverlayView cicleOverlay_search; TextView txt_help_search; ImageView btn_ok_search",
            "activity_help_readingbook: RectangleOverlayView Overlay_readingbook; TextView txt_help_readingbook; ImageView btn_ok_readingbook",
            "activity_help_store: CircleOverlayView cicleOverlay cicleOverlay2; TextView txt_help; ImageView btn_ok",
            "qr_intro: Button cancel code_generate; TextView desc_text desc_text_title more_info checkBox_text; CheckBox qrCheckBox; ImageView intro_img",
            "qrcode: ImageView qr_img; Button cancel try_again finish_plus_mode; TextView plus_desc time remain_time_text use_info qr_code; ProgressBar progressLoadingC",
            "message_layout: RelativeLayout messageViewContainer; TextView messageView; ImageView img",
            "message_layout_with_action: RelativeLayout messageActionContainer; TextView messageViewAction syncActionImg cancelActionImg",
            "layout_of_super_dialog: TextView titleOfDialog messageOfDialog oneBtn twoBtn",
            "layout_discount_code_dialog: TextView errorText btn_add_discount btn_remove_discount; EditText discountValue; ProgressBar progressLoading",
            "add_comment_dialog: RatingBar rateBarUserDialog_OV; ImageButton btn_rate_1_star btn_rate_2_star btn_rate_3_star btn_rate_4_star btn_rate_5_star; RelativeLayout rating_layout_in_dialog; EditText userCommentDialog; ProgressBar progressLoadingC; TextView commentItLbl; Button submitBTNComment deleteBTNcomment",
            "pre_loader_layout: ",
            "layout_of_notif_badge: TextView notifContent",
            "changes_log: ListView listOfChanges; TextView changeLogTitle log_tick",
            "item_of_change_log: TextView .",
            "activity_main: SlidingUpPanelLayout sliding_layout; ProgressBar progressLoading progressLoadingC; TextView titleOfSection basketCount plus_remain_time; FrameLayout frame_container fragmentAudioPlayer; ToggleButton currencyMode; View bottomLine; ImageView libraryNavBtn vitrinNavBtn profileNavBtn categoryNavBtn searchNavBtn basketBtnActionBar notify backBtnActionBar syncBtnActionBar qrBtnActionBar giftBtnActionBar shareBtnActionBar sortBtnActionBar book_req; RelativeLayout mainActionBar toolbarFrame; TableLayout mainBottomBarNav; LinearLayout boActionBarBtnArea",
            "fragment_main_audio_book: ViewGroup mainFragmentAudioBook",
            "fragment_increase_cash: ProgressBar progressLoading; RelativeLayout frameLayout; TextView myFidiBon totalPrice; Button payBtnBon; RadioGroup radios",
            "buy_confirm_dialog_layout: TextView titleOfDialog cashOfDialog; Button add_btn_Bas buy_btn_Bas",
            "fragmentchild_mostplay: RecyclerView recycler_allSongs; RelativeLayout container_download_all; TextView allFileCount downloadAllStateView txt_total_size; ProgressBar progressLoadingC",
            "inflate_allsongsitem: RelativeLayout inflate_allsong_row; TextView inflate_allsong_textsongname percentTextView inflate_allsong_textsongArtisName_duration; ImageView img_moreicon download_audio play_audio; CircularSeekBar seekAudio; PlayPauseView smalplayer_play_pause; SpinKitView loading",
            "fragment_parent_play_list: ImageView back bookImg; TextView book_name header_trackname header_writer header_narrator; RelativeLayout toc_header; ViewGroup frameChildPlayList",
            "fragment_audio_player: ViewSwitcher bottomViewSwitcher; ImageView buySampleBook image_songAlbumbg_mid center_img btn_next15 btn_pre15 btn_backward btn_forward btn_toggle btn_suffel bottombar_img_Favorite morespeede sleeptime drivingMode minimize toc closeAudioPlayerQuick closeDrivingMode drivingMode_btn_pre15 player_previous_smallplayer player_next_smallplayer; TextView buySampleBookText currentTime totalTime speedText sleeptimeText tocText drivingModeText track_name narrator writer head_title txt_countdown sleepTimeText start_loading_txt remainTime txt_playesongname bookNameQuick; RelativeLayout imgArea layout_countdown sleeptime_container loading_container layout_speed layoutOfAudioPlayerToolbar; LinearLayout main_layout_bottom progressContainer layout_of_half_top_player; PlayPauseView btn_play bottombar_play drivingMode_btn_play; SpinKitView loading; CircularSeekBar seekAudio; SeekBar progressBar",
            "adapter_list_sorting: TextView text",
            "adapter_layout_lib_grid: ResizableImageView thumbnail; ImageView img_cloud menu audioFormatView plusFormatView; TextView lbl_title lbl_author thumbnailSample; ProgressBar progressLoading reading_progress; SimpleDraweeView sdv_image; RelativeLayout imgAreaBO",
            "layout_of_recycle_view_helper: RecyclerView .",
            "fragment_more_comment_in_bo: FrameLayout listOfCommentsInBo; ProgressBar progressLoading progressLoadingC; ImageView closePage; TextView book_name; EditText txt_comment_to; Button submitBTNComment",
            "activity_all_reply_comment: ListView listOfReplyComment; EditText txt_reply_to; Button submitBTNComment; ProgressBar progressLoading progressLoadingC",
            "layout_of_bookoverview_reply: TextView titleOfCommentPre dateOfCommentPre allReply like_comment_count dislike_comment_count; ExpandableTextViewNew lorem_ipsum; ImageButton btn_dislike_comment btn_like_comment; RelativeLayout layout_dislike_comment layout_like_comment layout_report_comment",
            "item_of_list_reply: TextView reply_edit reply_title_of_reply reply_date_of_reply; ExpandableTextViewNew reply_lorem_ipsum",
            "comment_item_pre_bo: TextView titleOfCommentPre dateOfCommentPre like_comment_count dislike_comment_count editBTNComment allReply reply_titleOfComment reply_dateOfCommentPre reply_tA; ExpandableTextViewNew lorem_ipsum; ImageButton btn_like_comment btn_dislike_comment; View layout_like_comment layout_dislike_comment layout_report_comment reply_layout line_view",
            "item_of_list_comment_bo: TextView titleOfCommentPre dateOfCommentPre like_comment_count dislike_comment_count editBTNComment allReply reply_titleOfComment reply_dateOfCommentPre reply_tA; ExpandableTextViewNew lorem_ipsum; ImageButton btn_like_comment btn_dislike_comment; View layout_like_comment layout_dislike_comment layout_report_comment reply_layout",
            "fragment_book_over_view: ScrollView mainScrollBarBO; ProgressBar progressLoadingC; FrameLayout containerHeaderBO commentListPreBO containerActionBarBO publisherBooks userWhoBuy authorBooks; ListView tocFrame; LinearLayout otherBOContent; TextView btn_read_more txt_notFound serverText notFindComment userCommentsContinue aboutBookBtn bookTocBtn bookInfo bookDescription rateIt ratedLbl; RelativeLayout layout_Contents rate_layout bookDescriptionArea; ImageButton btn_rate_1_star btn_rate_2_star btn_rate_3_star btn_rate_4_star btn_rate_5_star; ImageView closeBookInfo",
            "head_bo_full,head_bo_full_ltr: NumberProgressBar progressRow; RatingBar rateBar_OV; ImageView wishListBO thumbnailBO cancelProgress audioFormatView; TableRow downloadingRow btnRow; RelativeLayout imgAreaBO paper_price_area; TextView book_title_OV publisher_OV publisher_audio narrator_OV translator_OV author_OV paper_price price_OV priceD_OV; LinearLayout audio_publisher_container; Button buy_btn_OV sample_buy_btn_OV",
            "item_of_list_toc_bo,item_of_list_toc_bo_ltr: TextView titleOfToc",
            "layout_twowayview,layout_of_vitrin_library_row: TextView lbl_shelf; View btn_show_more; RecyclerView hList",
            "adapter_layout_card_grid_vitrin,adapter_layout_card_grid_store_multishelf: ImageView thumbnail; TextView lbl_title lbl_author",
            "adapter_layout_card_library_vitrin: ImageView thumbnail; TextView lbl_title; ProgressBar reading_progress",
            "banner_in_vitrin: ResizableImageView banner",
            "fragment_vitrin: SwipeRefreshLayout vitrinSwipeRefresh; FrameLayout myBookFrame; Button retry; TextView errorText; RelativeLayout retryVitrinLayout; NestedScrollView containerScroller; LinearLayout container",
            "fragment_store: ImageView cancelActionImg syncActionImg layout_type; RelativeLayout messageActionContainer; TextView messageViewAction txt_sort txt_filter; FrameLayout frame; LinearLayout rel_home",
            "fragment_home: FrameLayout frame; ImageView searchActionBtn; TextView libraryIsEmpty selectBookBtn; EditText search_phrase",
            "fragment_search_result: FrameLayout searchResultListContainer",
            "item_of_list_books_store,item_of_list_books_store_tablet: ImageView thumbnail; TextView lbl_title lbl_author lbl_publisher price",
            "fragment_basket: TextView basIsEmpty selectBookBtn userEmail basketTitle addB; ListView listOfBooksInBasket; FrameLayout total_in_basket_layout; LinearLayout addBookArea",
            "total_in_basket: TextView btn_discountCode totalPriceBasket totalLabel myCredit totalPriceWithFidi increaseCashBtn useFidiBon; CheckBox checkBox; RelativeLayout creditLayout; LinearLayout checkBoxAreaBasket",
            "item_of_list_book_basket: ImageView thumbnailBas; TextView bookTitleBas bookAuthorBas bookPubBas bookPriceBas bookDiscountBas; View bookCancelBas",
            "layout_quick_login_dialog: EditTextClickable passValue; ImageView eye; TextView title errorText registerBtn loginBtn google_sign_in_text forgetPass; EditText emailValue; RelativeLayout google_sign_in_button; ProgressBar progressLoading",
            "layout_quick_signup_dialog: EditTextClickable passValue passValueVerification; TextView title userAcceptLink errorText registerBtn loginBtn google_sign_in_text userAccept enter; EditText emailValue; RelativeLayout google_sign_in_button userAcceptArea; ProgressBar progressLoading; CheckBox checkBox",
            "fragment_search: ProgressBar progressLoadingC; RecyclerView hList; LinearLayout search_tabs layoutOfBookRequest suggestList; ListView searchTrendList; ImageView searchActionBtn searchResetBtn; EditText search_phrase bookTitle bookAuthor bookPublisher; FrameLayout bookRequestFrame; TextView sendRequestForBook audioRequestText notFoundBookTitle notFoundDetail; CheckBox checkBox; NestedScrollView suggestListScroll",
            "fragment_parent_store_cat: ViewPager pager; MaterialTabs tabs_strip",
            "fragment_store_category: ExpandableListView lstExpList",
            "listrow_details: TextView lbl_title; ImageView img_b",
            "listrow_group: TextView lbl_title; ImageView img_group",
            "fragment_library_dashboard: RelativeLayout relativeLayout; RecyclerView rowOfTopBookInDashLibrary; ListView listOfLibraryTypes; TextView noBook titleOfRow",
            "item_of_list_library_types: TextView title value; ImageView icon",
            "fragment_profile: ProgressBar waiting; TextView myEmail loginBtn enterEmailLabel myCredit increaseCashBtn myName editInfo action_rate_fidibo action_about_fidibo action_contact_us action_question action_help signOutBtn action_share_fidibo action_gift_code action_off_code; RelativeLayout loginCard increaseCashCard logoutCard; LinearLayout giftCard notificationFrame",
            "layout_of_edit_user_info: EditText nameValue familyValue mobileValue; TextView genderTitle cancelBtn saveBtn; RadioGroup gender",
            "@custom_notification: ImageView banner",
            "@layout_of_custom_notification_book_download: ImageView book_img; ProgressBar progressLoading; TextView txt_titel txt_book_name txt_percent; View btn_download_cancle",
            "@player_small_notification,@player_big_notification: ImageView player_album_art; View player_pause player_play player_previous player_close player_next waiting sec_next sec_previous; TextView player_song_name book_name",
            "thumbnail_item: TextView ThumbnailNumber; ImageView thumbImg ThumbnailPageImageView",
            "table_of_content_fragment: ListView listOfToc",
            "web_view: TextView lbl_page_name; WebView webView1",
            "layout_of_bookoverview_readmore_popup: TextView txt_book_desc",
            "@widget_on_study_layout: TextView lbl_title lbl_author",
            "layout_of_custom_search_tab: TextView tab_title",
            "layout_of_search_suggestion_row: ImageView img; TextView lbl_title lbl_author",
    };

    /**
     * Prefixes tried in order for a class name; the first that loads wins, so a name that exists
     * in two of these packages resolves to the earlier one (View, for example, fails as
     * android.widget.View and resolves as android.view.View).
     */
    private static final String[] PACKAGES = {"android.widget.", "android.view.", "android.webkit.",
            "android.support.v7.widget.", "android.support.v4.widget.", "android.support.v4.view.",
            "com.sothree.slidinguppanel.", "com.daimajia.numberprogressbar.", "io.karim.", "com.model.",
            "com.briteTec.uicomponent.", "com.github.ybq.android.spinkit.", "com.dorririx.", "com.dialogs.",
            "com.adapter.", "com.facebook.drawee.view."};

    @Test
    public void everyLayoutHoldsTheViewsTheCodeLooksUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The theme is read from MainActivity's manifest entry, so attributes the layouts take
        // from the theme resolve as they do on the main screen.
        int theme = app.getPackageManager().getActivityInfo(new ComponentName(app, MainActivity.class), 0).getThemeResource();
        Context context = new ContextThemeWrapper(app, theme);
        // The parent only supplies layout params: inflate is called with attachToRoot false, and
        // RemoteViews.apply uses it the same way, so the parent never gains children across rows.
        FrameLayout parent = new FrameLayout(context);
        for (String row : TABLE) {
            // The limit of 2 splits only at the first colon, and ": *" also takes the spaces after
            // it; "pre_loader_layout: " thus gives an empty second part, and that layout only has
            // to inflate.
            String[] head = row.split(": *", 2);
            // A row may name several layouts, separated by commas, that must all hold the same
            // views, such as the ltr variants.
            for (String name : head[0].split(",")) {
                // The @ marker is read for each name separately, so each name in a comma list that
                // goes through RemoteViews needs its own @.
                boolean remote = name.startsWith("@");
                name = name.replace("@", "");
                int layout = resource(name, "Layouts", "layout");
                // RemoteViews inflates the layout itself and rejects view classes it does not
                // allow, so a disallowed view fails here instead of at notification time.
                View root = remote ? new RemoteViews(app.getPackageName(), layout).apply(context, parent)
                        : LayoutInflater.from(context).inflate(layout, parent, false);
                // An empty group part gives no groups; otherwise groups are split on a semicolon
                // followed by one space, as TABLE writes them.
                for (String group : head[1].isEmpty() ? new String[0] : head[1].split("; ")) {
                    String[] words = group.split(" ");
                    // The class is looked up once per group and applied to every id that follows
                    // it, for example ImageButton to all five btn_rate_N_star ids.
                    Class<?> type = type(words[0]);
                    for (int i = 1; i < words.length; i++) {
                        // An id is looked up anywhere below the root, so it may sit at any depth
                        // in the layout.
                        View view = words[i].equals(".") ? root : root.findViewById(resource(words[i], "Ids", "id"));
                        assertNotNull(name + " lacks " + words[i], view);
                        // isInstance also accepts subclasses, so an id declared as View passes for
                        // any view, and the message names the class actually found.
                        assertTrue(name + ": " + words[i] + " is " + view.getClass().getName(), type.isInstance(view));
                    }
                }
            }
        }
    }

    /** The number the code uses for a name: AppResources' table, else the generated R. */
    private static int resource(String name, String table, String kind) throws Exception {
        // Holders are tried in this order: AppResources' plural table such as Layouts or Ids, then
        // a nested class named after the kind itself, then the app's generated R, so a pinned
        // number in AppResources wins over R.
        for (String holder : new String[]{"unnamed.AppResources$" + table, "unnamed.AppResources$" + kind,
                "com.fidibo.majd.white.R$" + kind}) {
            try {
                // getInt(null) reads a static field; a holder that is missing or lacks the name
                // falls through to the next one.
                return Class.forName(holder).getField(name).getInt(null);
            } catch (ClassNotFoundException | NoSuchFieldException e) {
                // next holder
            }
        }
        // Reached only when no holder has the name, so a typo in TABLE fails with the name and
        // kind.
        throw new AssertionError("no " + kind + " named " + name);
    }

    private static Class<?> type(String name) {
        for (String pkg : PACKAGES) {
            try {
                // The first prefix that loads the name is returned; ClassNotFoundException just
                // moves on to the next prefix.
                return Class.forName(pkg + name);
            } catch (ClassNotFoundException e) {
                // next package
            }
        }
        // No prefix loaded the name, so a TABLE class needs its package listed in PACKAGES.
        throw new AssertionError("no view class " + name);
    }
}
