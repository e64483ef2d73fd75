package unnamed;

// Resource identifiers for styles and strings.
public final class ResourceIds {
    /**
     * Style identifiers. Every member is static, so no instance of this class or its outer class
     * is needed to read them. Each value is an int, and the largest shown, 2131493455, still fits
     * below the int maximum of 2147483647.
     */
    public static final class Style {
        /**
         * This field has no initializer here. That makes it a blank final, assigned once in the
         * static block below. Because it is not a compile-time constant, other classes read it at
         * run time instead of copying the number into their own code. It also cannot be used as a
         * case label in a switch.
         */
        public static final int DialogTheme;
        /**
         * This is a blank final like DialogTheme and gets its value in the static block. Adding an
         * initializer here as well, or removing the assignment there, stops the class from
         * compiling.
         */
        public static final int ProgressHUD;
        /**
         * This and the other initialized fields are compile-time constants, so every class that
         * uses them gets the number copied in when it is compiled. After changing a value here,
         * every class that uses it must be recompiled, or it keeps the old number.
         */
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131493424;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2131493425;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2131493426;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131493427;
        public static final int Widget_MaterialComponents_CardView = 2131493428;
        /**
         * Fields are ordered by name, not by value. ChipGroup holds 2131493433 but is listed
         * before Chip_Action through Chip_Filter, which hold 2131493429 to 2131493432. Do not
         * assume that a field's position matches the size of its number.
         */
        public static final int Widget_MaterialComponents_ChipGroup = 2131493433;
        public static final int Widget_MaterialComponents_Chip_Action = 2131493429;
        public static final int Widget_MaterialComponents_Chip_Choice = 2131493430;
        public static final int Widget_MaterialComponents_Chip_Entry = 2131493431;
        public static final int Widget_MaterialComponents_Chip_Filter = 2131493432;
        public static final int Widget_MaterialComponents_FloatingActionButton = 2131493434;
        public static final int Widget_MaterialComponents_NavigationView = 2131493435;
        public static final int Widget_MaterialComponents_Snackbar = 2131493436;
        public static final int Widget_MaterialComponents_Snackbar_FullWidth = 2131493437;
        public static final int Widget_MaterialComponents_TabLayout = 2131493438;
        public static final int Widget_MaterialComponents_TabLayout_Colored = 2131493439;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox = 2131493440;
        public static final int Widget_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131493441;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox = 2131493442;
        public static final int Widget_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131493443;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox = 2131493444;
        public static final int Widget_MaterialComponents_TextInputLayout_FilledBox_Dense = 2131493445;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox = 2131493446;
        public static final int Widget_MaterialComponents_TextInputLayout_OutlinedBox_Dense = 2131493447;
        public static final int Widget_MaterialComponents_Toolbar = 2131493448;
        /**
         * The values are not contiguous. Widget_MaterialComponents_Toolbar is 2131493448 and this
         * is 2131493450, with no field holding 2131493449. An id cannot be worked out by adding
         * one to its neighbour.
         */
        public static final int Widget_Support_CoordinatorLayout = 2131493450;
        /**
         * baseTheme, 2131492879, and statusBarVisibility, 2131492866, sit well below the other
         * Style values, which start at 2131493124. Code that checks whether an id lies between the
         * lowest and highest Widget_ values would wrongly reject these two.
         */
        public static final int baseTheme = 2131492879;
        public static final int epubSettingDark = 2131493451;
        public static final int epubSettingDarkP = 2131493452;
        public static final int loginDialog = 2131493453;
        public static final int ratingBarBO = 2131493454;
        public static final int ratingBarBOForUser = 2131493455;
        public static final int statusBarVisibility = 2131492866;

        static {
            // Java runs static initializers in source order when the class is first initialized.
            // Until this block has run, these two fields are not yet assigned. Each must be
            // assigned exactly once on every path, or the class does not compile.
            DialogTheme = 2131493124;
            ProgressHUD = 2131493149;
        }
    }

    /**
     * String identifiers. Every member is an int handle, not the text itself. Code that needs the
     * words has to resolve the id first.
     */
    public static final class StringIds {
        /**
         * AudioDataBaseName and AudioDataBaseName_Version are separate entries with consecutive
         * ids, 2131361840 and 2131361841. Passing one where the other is expected will not fail to
         * compile, because both are plain ints.
         */
        public static final int AudioDataBaseName = 2131361840;
        public static final int AudioDataBaseName_Version = 2131361841;
        public static final int Auto_Rotate = 2131361842;
        public static final int K_K = 2131361843;
        /**
         * Ok, 2131361844, ok, 2131362334, and okay, 2131362336, are three distinct ids. Java names
         * are case-sensitive, so choosing Ok or ok selects a different entry.
         */
        public static final int Ok = 2131361844;
        /**
         * There is no field for 2131361845, between Ok at 2131361844 and USSD_run at 2131361846.
         * Gaps like this occur throughout both classes.
         */
        public static final int USSD_run = 2131361846;
        /**
         * Fields are sorted by name, so the values jump around. The abc_ group starts at
         * 2131361792, lower than AudioDataBaseName above it. A search over the values must not
         * assume they are sorted.
         */
        public static final int abc_action_bar_home_description = 2131361792;
        public static final int abc_action_bar_up_description = 2131361793;
        public static final int abc_action_menu_overflow_description = 2131361794;
        public static final int abc_action_mode_done = 2131361795;
        public static final int abc_activity_chooser_view_see_all = 2131361796;
        public static final int abc_activitychooserview_choose_application = 2131361797;
        public static final int abc_capital_off = 2131361798;
        public static final int abc_capital_on = 2131361799;
        public static final int abc_font_family_body_1_material = 2131361847;
        public static final int abc_font_family_body_2_material = 2131361848;
        public static final int abc_font_family_button_material = 2131361849;
        public static final int abc_font_family_caption_material = 2131361850;
        public static final int abc_font_family_display_1_material = 2131361851;
        public static final int abc_font_family_display_2_material = 2131361852;
        public static final int abc_font_family_display_3_material = 2131361853;
        public static final int abc_font_family_display_4_material = 2131361854;
        public static final int abc_font_family_headline_material = 2131361855;
        public static final int abc_font_family_menu_material = 2131361856;
        public static final int abc_font_family_subhead_material = 2131361857;
        public static final int abc_font_family_title_material = 2131361858;
        public static final int abc_menu_alt_shortcut_label = 2131361800;
        public static final int abc_menu_ctrl_shortcut_label = 2131361801;
        public static final int abc_menu_delete_shortcut_label = 2131361802;
        public static final int abc_menu_enter_shortcut_label = 2131361803;
        public static final int abc_menu_function_shortcut_label = 2131361804;
        public static final int abc_menu_meta_shortcut_label = 2131361805;
        public static final int abc_menu_shift_shortcut_label = 2131361806;
        public static final int abc_menu_space_shortcut_label = 2131361807;
        public static final int abc_menu_sym_shortcut_label = 2131361808;
        public static final int abc_prepend_shortcut_label = 2131361809;
        public static final int abc_search_hint = 2131361810;
        public static final int abc_searchview_description_clear = 2131361811;
        public static final int abc_searchview_description_query = 2131361812;
        public static final int abc_searchview_description_search = 2131361813;
        public static final int abc_searchview_description_submit = 2131361814;
        public static final int abc_searchview_description_voice = 2131361815;
        public static final int abc_shareactionprovider_share_with = 2131361816;
        public static final int abc_shareactionprovider_share_with_application = 2131361817;
        public static final int abc_toolbar_collapse_description = 2131361818;
        public static final int about_book = 2131361860;
        public static final int about_fidibo = 2131361861;
        public static final int about_fidibo_co = 2131361862;
        public static final int accept = 2131361863;
        public static final int accessibility_service_description = 2131361865;
        public static final int action_forgot_password = 2131361866;
        public static final int action_gift_code = 2131361867;
        public static final int action_off_code = 2131361868;
        public static final int action_question = 2131361869;
        public static final int action_rate_fidibo = 2131361870;
        public static final int action_settings = 2131361871;
        public static final int action_share_fidibo = 2131361872;
        public static final int action_sign_in_register = 2131361873;
        public static final int action_sign_in_short = 2131361874;
        public static final int addBook = 2131361876;
        public static final int addBooks = 2131361877;
        public static final int addToBasket = 2131361879;
        public static final int add_bookmark = 2131361880;
        public static final int add_collection = 2131361881;
        public static final int add_to_playlist = 2131361885;
        public static final int albums_menu = 2131361887;
        public static final int albums_title = 2131361888;
        public static final int albumsongseparator = 2131361889;
        public static final int all = 2131361890;
        public static final int allAudioBooks = 2131361891;
        public static final int allCart = 2131361892;
        public static final int allMyBooks = 2131361893;
        public static final int allMyDownlaodBooks = 2131361894;
        public static final int allReadingBooks = 2131361895;
        public static final int all_books_in_category_key = 2131361896;
        public static final int all_files_deleted = 2131361897;
        public static final int all_title = 2131361898;
        public static final int already_registered = 2131361899;
        /**
         * This is an int id like its neighbours. The field holds no key text, only the number used
         * to look the entry up.
         */
        public static final int apiFiKey = 2131361900;
        public static final int app_name = 2131361903;
        public static final int appbar_scrolling_view_behavior = 2131361907;
        public static final int are_you_sure_to_delete = 2131361908;
        public static final int are_you_sure_to_delete_selected_books = 2131361909;
        public static final int are_you_sure_to_download_all_books = 2131361910;
        public static final int artists_title = 2131361911;
        public static final int arzyabi = 2131361912;
        public static final int audio = 2131361914;
        public static final int audioRequest = 2131361915;
        public static final int author = 2131361916;
        public static final int authorBooks = 2131361917;
        public static final int average_rating_is = 2131361919;
        public static final int awards = 2131361920;
        public static final int basFree = 2131361921;
        public static final int basketTitle = 2131361922;
        public static final int blank = 2131361923;
        public static final int bookAuthor = 2131361924;
        public static final int bookPublisher = 2131361925;
        public static final int bookTitle = 2131361926;
        public static final int book_request = 2131361930;
        public static final int book_request_error = 2131361931;
        public static final int book_toc = 2131361932;
        public static final int bookmark = 2131361933;
        public static final int books = 2131361937;
        public static final int bottom_sheet_behavior = 2131361938;
        public static final int browse_menu = 2131361942;
        public static final int btnAddedBookBasket = 2131361943;
        public static final int btn_final_buy = 2131361944;
        public static final int busy_downloading = 2131361945;
        public static final int buy_OV = 2131361946;
        public static final int buy_audio_boobuy_audio_book = 2131361947;
        public static final int buy_book = 2131361948;
        /**
         * cancel, 2131361955, cancel_bazgasht, 2131361956, and cancle, 2131361963, are separate
         * ids. A reference to cancle does not resolve to cancel.
         */
        public static final int cancel = 2131361955;
        public static final int cancel_bazgasht = 2131361956;
        public static final int cancel_download = 2131361958;
        public static final int cancel_in_download = 2131361959;
        public static final int cancel_sleep_time = 2131361961;
        public static final int cancle = 2131361963;
        public static final int cannot_open_buffer = 2131361964;
        public static final int cannot_open_document = 2131361965;
        public static final int cannot_open_document_Reason = 2131361966;
        public static final int cannot_open_file_Path = 2131361967;
        public static final int card_fidibo_facebook = 2131361968;
        public static final int card_text_library = 2131361969;
        public static final int card_text_recommended = 2131361970;
        public static final int card_text_week_top = 2131361971;
        public static final int cards_news = 2131361972;
        public static final int cartBank = 2131361973;
        public static final int categories = 2131361974;
        public static final int changeLogTitle = 2131361975;
        public static final int change_play_track = 2131361976;
        public static final int character_counter_content_description = 2131361977;
        public static final int character_counter_pattern = 2131361978;
        public static final int choose_from_millions = 2131361979;
        public static final int choose_value = 2131361980;
        public static final int collection = 2131361985;
        public static final int com_crashlytics_android_build_id = 2131361986;
        public static final int commentDeleteDialog = 2131361987;
        public static final int commentSubmit = 2131361988;
        public static final int commentSubmitDialog = 2131361989;
        public static final int common_google_play_services_enable_button = 2131361819;
        public static final int common_google_play_services_enable_text = 2131361820;
        public static final int common_google_play_services_enable_title = 2131361821;
        public static final int common_google_play_services_install_button = 2131361822;
        public static final int common_google_play_services_install_text = 2131361823;
        public static final int common_google_play_services_install_title = 2131361824;
        public static final int common_google_play_services_notification_channel_name = 2131361825;
        public static final int common_google_play_services_notification_ticker = 2131361826;
        public static final int common_google_play_services_unknown_issue = 2131361827;
        public static final int common_google_play_services_unsupported_text = 2131361828;
        public static final int common_google_play_services_update_button = 2131361829;
        public static final int common_google_play_services_update_text = 2131361830;
        public static final int common_google_play_services_update_title = 2131361831;
        public static final int common_google_play_services_updating_text = 2131361832;
        public static final int common_google_play_services_wear_update_text = 2131361833;
        public static final int common_open_on_phone = 2131361834;
        public static final int common_signin_button_text = 2131361835;
        public static final int common_signin_button_text_long = 2131361836;
        public static final int confirmForUssdSuccessful = 2131361990;
        public static final int contactUs = 2131361992;
        public static final int contact_fidibo = 2131361993;
        public static final int continueInChangeLog = 2131361994;
        public static final int copied_to_clipboard = 2131361995;
        public static final int copy = 2131361997;
        public static final int copy_text = 2131361998;
        public static final int copy_text_to_the_clipboard = 2131361999;
        public static final int create_account = 2131362002;
        public static final int create_playlist_create_text = 2131362003;
        public static final int create_playlist_overwrite_text = 2131362004;
        public static final int currency_toman = 2131362005;
        public static final int d_h_m = 2131362008;
        public static final int dastebandi = 2131362009;
        public static final int delete = 2131362019;
        public static final int delete_audio_book_is_playing = 2131362025;
        public static final int delete_audio_is_playing = 2131362026;
        public static final int delete_book = 2131362027;
        public static final int delete_bookmark = 2131362028;
        public static final int delete_playlist_menu = 2131362031;
        public static final int discountCode = 2131362035;
        public static final int discounthint = 2131362036;
        public static final int dismiss = 2131362037;
        public static final int displayOption = 2131362038;
        public static final int document_has_changes_save_them_ = 2131362039;
        public static final int dollar = 2131362040;
        public static final int download = 2131362041;
        public static final int download_all_cancel = 2131362042;
        public static final int download_all_complited = 2131362043;
        public static final int download_all_downloading = 2131362044;
        public static final int download_all_file_of_book = 2131362045;
        public static final int download_all_finished = 2131362046;
        public static final int download_all_track = 2131362047;
        public static final int download_audio = 2131362048;
        public static final int download_book_finished = 2131362049;
        public static final int download_error_please_try_again = 2131362051;
        public static final int download_file = 2131362052;
        public static final int download_in_progress = 2131362053;
        public static final int download_sample_book_finished = 2131362054;
        public static final int download_started = 2131362055;
        public static final int download_this = 2131362056;
        public static final int download_update_finished = 2131362057;
        public static final int download_will_be_started = 2131362058;
        public static final int downloading_book = 2131362060;
        public static final int downloading_sample_book = 2131362061;
        public static final int draw_annotation = 2131362062;
        public static final int driving = 2131362066;
        public static final int editBTNComment = 2131362071;
        public static final int editInfo = 2131362073;
        public static final int edit_annotations = 2131362074;
        public static final int edit_playlist_menu = 2131362075;
        public static final int effectspanel = 2131362077;
        public static final int emoji_arrow_left = 2131362078;
        public static final int emptyplaylist = 2131362080;
        public static final int end_plus_mode = 2131362082;
        public static final int enter = 2131362083;
        public static final int enterEmailLabel = 2131362084;
        public static final int enter_collection_name = 2131362085;
        public static final int enter_password = 2131362087;
        public static final int entering_reflow_mode = 2131362089;
        public static final int epub = 2131362090;
        public static final int errorInMoreLoading = 2131362091;
        public static final int errorInOpenBook = 2131362092;
        public static final int errorLoading = 2131362093;
        public static final int error_config = 2131362094;
        public static final int error_field_required = 2131362095;
        public static final int error_in_download = 2131362096;
        public static final int error_incorrect_password = 2131362097;
        public static final int error_invalid_email = 2131362098;
        public static final int error_invalid_password = 2131362099;
        public static final int error_while_fetching_IAP = 2131362101;
        public static final int error_while_fetching_book = 2131362102;
        public static final int error_while_login = 2131362103;
        public static final int fab_transformation_scrim_behavior = 2131362105;
        public static final int fab_transformation_sheet_behavior = 2131362106;
        public static final int failForUssd = 2131362107;
        public static final int fcmFiKey = 2131362109;
        /**
         * fcm_fallback_notification_channel_label, 2131361837, falls inside the 2131361819 to
         * 2131361837 range of the common_ entries, not next to fcmFiKey, 2131362109. Related names
         * do not mean nearby values.
         */
        public static final int fcm_fallback_notification_channel_label = 2131361837;
        public static final int female = 2131362111;
        public static final int fidiBon = 2131362112;
        public static final int fidiBonTxt = 2131362113;
        public static final int fidiDescription = 2131362114;
        public static final int fidibo_for_about_box = 2131362115;
        public static final int fidibo_in_social_networks = 2131362116;
        public static final int fidibonProfile = 2131362117;
        public static final int file_added_to_download_queue = 2131362118;
        public static final int file_error_please_download_again = 2131362119;
        public static final int file_is_downloading = 2131362120;
        public static final int file_not_donwloaded = 2131362121;
        public static final int fill_out_text_field = 2131362122;
        public static final int final_buy = 2131362123;
        public static final int find_your_next_read = 2131362124;
        public static final int flowing_text = 2131362126;
        public static final int format_currently_not_supported = 2131362129;
        public static final int free = 2131362130;
        public static final int freeEn = 2131362131;
        public static final int ga_trackingId = 2131362132;
        public static final int gcm_deleted = 2131362134;
        public static final int gcm_error = 2131362135;
        public static final int gcm_message = 2131362136;
        public static final int gcm_recoverable_error = 2131362137;
        public static final int gcm_registered = 2131362138;
        public static final int gcm_unregistered = 2131362139;
        public static final int genderTitle = 2131362140;
        public static final int get_full_vs_of_audio_book_one = 2131362142;
        public static final int get_full_vs_of_audio_book_two = 2131362143;
        public static final int gift = 2131362144;
        public static final int google_enter = 2131362148;
        public static final int goto_page = 2131362151;
        public static final int grid = 2131362154;
        public static final int guest_user = 2131362155;
        public static final int hello_world = 2131362156;
        public static final int help_basket = 2131362157;
        public static final int help_bookRequst = 2131362158;
        public static final int help_bottombar = 2131362159;
        public static final int help_checking_ownership = 2131362160;
        public static final int help_reading_book = 2131362161;
        public static final int help_setting_book = 2131362162;
        public static final int hide_bottom_view_on_scroll_behavior = 2131362163;
        public static final int highlight = 2131362164;
        public static final int hint_search_for_book = 2131362169;
        public static final int home = 2131362170;
        public static final int home_btn_free_books = 2131362171;
        public static final int home_btn_help = 2131362172;
        public static final int home_btn_mylibrary = 2131362173;
        public static final int home_btn_recent_books = 2131362174;
        public static final int home_btn_share = 2131362175;
        public static final int home_btn_social_networks = 2131362176;
        public static final int home_btn_store = 2131362177;
        public static final int home_btn_week_top_seller = 2131362178;
        public static final int home_drawer_all_my_books = 2131362179;
        public static final int home_drawer_download_all_books = 2131362180;
        public static final int home_drawer_downloaded_samples = 2131362181;
        public static final int home_drawer_favorites = 2131362182;
        public static final int home_drawer_ive_read = 2131362183;
        public static final int home_drawer_manage_library = 2131362184;
        public static final int home_drawer_my_books = 2131362185;
        public static final int home_drawer_sync_notes = 2131362186;
        public static final int host = 2131362187;
        /**
         * increasCache, 2131362195, and increaseCache, 2131362196, differ by one letter and are
         * separate ids. Renaming either one also changes every class that refers to it by name.
         */
        public static final int increasCache = 2131362195;
        public static final int increaseCache = 2131362196;
        public static final int ink = 2131362198;
        public static final int installAppsBtnCancel = 2131362199;
        public static final int installAppsBtnDownload = 2131362200;
        public static final int installAppsBtnTry = 2131362201;
        public static final int installAppsErrorTxt = 2131362202;
        public static final int installAppsTxt = 2131362203;
        public static final int invalid_login = 2131362206;
        public static final int jump_to_parent_category = 2131362207;
        public static final int jump_to_parent_category_2 = 2131362208;
        /**
         * keyEnc and keyEncI are consecutive ints, 2131362210 and 2131362211. Both are only lookup
         * ids. Swapping them compiles without complaint.
         */
        public static final int keyEnc = 2131362210;
        public static final int keyEncI = 2131362211;
        public static final int lbl_free = 2131362217;
        public static final int lbl_i_agree = 2131362219;
        public static final int lbl_i_agreeT = 2131362220;
        public static final int lbl_unknown = 2131362225;
        public static final int leaving_reflow_mode = 2131362226;
        public static final int libFree = 2131362227;
        public static final int library = 2131362228;
        public static final int list = 2131362229;
        public static final int listening = 2131362231;
        public static final int listening_audio_book = 2131362232;
        public static final int listening_plus_book = 2131362233;
        public static final int listening_sample_book = 2131362234;
        public static final int listening_the_book = 2131362235;
        public static final int loading_book = 2131362237;
        public static final int loading_preview = 2131362240;
        public static final int lock_screen = 2131362243;
        public static final int login_progress_signing_in = 2131362244;
        public static final int login_welcome = 2131362245;
        public static final int logout = 2131362246;
        public static final int logout_will_clear_data = 2131362247;
        public static final int loren_ipsum = 2131362250;
        public static final int male = 2131362251;
        public static final int manage_library_devices = 2131362252;
        public static final int menu_item_about = 2131362257;
        public static final int menu_item_contact_us = 2131362258;
        public static final int menu_item_downloadmanager = 2131362259;
        public static final int menu_item_help = 2131362260;
        public static final int menu_item_import_items = 2131362261;
        public static final int menu_item_news = 2131362262;
        public static final int menu_item_rate_fidibo = 2131362263;
        public static final int menu_item_settings = 2131362264;
        public static final int menu_item_sync = 2131362265;
        public static final int menu_item_sync_highligts_notes_and_bookmarks = 2131362266;
        /**
         * mock_cat_1 to mock_cat_3 have consecutive ids, 2131362267 to 2131362269. Only these
         * three are declared, so code that builds an id by adding an index to mock_cat_1 is valid
         * only for offsets 0 to 2.
         */
        public static final int mock_cat_1 = 2131362267;
        public static final int mock_cat_2 = 2131362268;
        public static final int mock_cat_3 = 2131362269;
        public static final int mock_publisher = 2131362270;
        public static final int mock_translator = 2131362271;
        public static final int mode_name = 2131362272;
        public static final int more = 2131362273;
        public static final int most_recent_in_fidibo = 2131362274;
        public static final int msgRunning = 2131362275;
        public static final int mtrl_chip_close_icon_content_description = 2131362278;
        public static final int myCreditL = 2131362282;
        public static final int my_library = 2131362283;
        public static final int my_library_book = 2131362284;
        /**
         * n_books_removed_from_library, n_items_in_collection and n_items_will_be_deleted are ids
         * like the rest. Any count that goes into the text is supplied where the id is resolved,
         * not here.
         */
        public static final int n_books_removed_from_library = 2131362285;
        public static final int n_items_in_collection = 2131362286;
        public static final int n_items_will_be_deleted = 2131362287;
        public static final int networkForeBookPass = 2131362288;
        public static final int new_books = 2131362290;
        public static final int new_playlist = 2131362291;
        public static final int new_playlist_name_template = 2131362292;
        public static final int new_version = 2131362293;
        public static final int new_version_available = 2131362294;
        public static final int no = 2131362298;
        public static final int noBookMark = 2131362299;
        public static final int no_buying_in_bazaar_version = 2131362304;
        public static final int no_further_occurrences_found = 2131362306;
        public static final int no_internet = 2131362307;
        public static final int no_media_hint = 2131362308;
        public static final int no_media_warning = 2131362309;
        public static final int no_playlists_title = 2131362311;
        public static final int no_text_selected = 2131362316;
        public static final int no_tracks_title = 2131362317;
        public static final int no_videos_title = 2131362318;
        public static final int notFind = 2131362319;
        public static final int notFindComment = 2131362320;
        public static final int notFindInfo = 2131362321;
        public static final int notFoundBook = 2131362322;
        public static final int notFoundBookDetail = 2131362323;
        public static final int notFoundBookInDashboard = 2131362324;
        public static final int notSetName = 2131362325;
        public static final int not_supported = 2131362326;
        public static final int nothing_to_save = 2131362330;
        public static final int notregister = 2131362331;
        public static final int nowplaying_title = 2131362332;
        public static final int offline = 2131362333;
        public static final int ok = 2131362334;
        /**
         * okay, 2131362336, is the highest value in StringIds. The lowest is
         * abc_action_bar_home_description at 2131361792.
         */
        public static final int okay = 2131362336;
    }
}
