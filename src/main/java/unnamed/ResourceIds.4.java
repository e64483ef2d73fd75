package unnamed;

/**
 * Holds integer resource identifiers grouped by kind, each kind in its own nested class. Every
 * field is static and final, so nothing here changes after class initialization. The two groups
 * use numeric ranges that do not overlap: layouts run from 2130968576 to 2130968811 and strings
 * from 2131361838 to 2131362839. A layout id can therefore never equal a string id, and a value
 * passed to the wrong lookup will not silently match an entry of the other kind.
 */
public final class ResourceIds {

    /**
     * String identifiers, listed alphabetically by name rather than by value. The values rise with
     * the names except in two places, so an id cannot be derived from its neighbour. For example,
     * onesong is 2131362339 but the next entry, options_clear, is 2131362346, a gap of 7. All
     * values in this class are distinct.
     */
    public static final class StringIds {
        /**
         * This is a blank final that is assigned in the static block below, so unlike the
         * initialized fields it is not a compile-time constant. Other classes read it at run time
         * instead of copying the literal into their own bytecode. It also cannot appear as a case
         * label in a switch statement. Reading it triggers initialization of this nested class,
         * while reading a constant field does not.
         */
        public static final int ok;
        /**
         * This value is distinct from ok (2131362337 against 2131362334, a difference of 3), so
         * the two names are not interchangeable.
         */
        public static final int okk = 2131362337;
        public static final int on_your_desktop = 2131362338;
        public static final int onesong = 2131362339;
        public static final int options_clear = 2131362346;
        public static final int options_exit = 2131362347;
        public static final int options_register = 2131362348;
        public static final int options_unregister = 2131362349;
        public static final int original_pages = 2131362350;
        public static final int outline_title = 2131362352;
        public static final int overview = 2131362353;
        public static final int packageId = 2131362354;
        public static final int pages_turned = 2131362369;
        public static final int parent_directory = 2131362370;
        public static final int partyshuffle_title = 2131362373;
        public static final int password_mismatch = 2131362374;
        public static final int password_toggle_content_description = 2131362375;
        public static final int path_password_eye = 2131362376;
        public static final int path_password_eye_mask_strike_through = 2131362377;
        public static final int path_password_eye_mask_visible = 2131362378;
        public static final int path_password_strike_through = 2131362379;
        public static final int paused_download_sample_this = 2131362380;
        public static final int paused_download_this = 2131362381;
        public static final int payWithUssd = 2131362382;
        public static final int payWithWeb = 2131362383;
        public static final int percent_downloaded = 2131362384;
        public static final int picker_title_App_Ver_Dir = 2131362385;
        public static final int play_selection = 2131362387;
        public static final int playlist_deleted_message = 2131362389;
        public static final int playlist_renamed_message = 2131362390;
        public static final int playlists_menu = 2131362391;
        public static final int playlists_title = 2131362392;
        /**
         * Blank final with the same rules as ok: it is set in the static block, is not inlined
         * into callers, and cannot be used as a switch case label.
         */
        public static final int pleaseWait;
        public static final int please_check_agreement = 2131362394;
        public static final int please_login_first = 2131362395;
        public static final int please_rate = 2131362396;
        public static final int please_repeat_password = 2131362397;
        public static final int plus_downlod_book = 2131362398;
        public static final int podcasts_listitem = 2131362399;
        public static final int podcasts_title = 2131362400;
        /**
         * This value and press_again_to_exit on the next line are distinct (2131362521 against
         * 2131362522). Code that compares ids must use the exact field it means.
         */
        public static final int press_again_for_exit = 2131362521;
        public static final int press_again_to_exit = 2131362522;
        public static final int preview = 2131362524;
        public static final int price = 2131362525;
        public static final int print = 2131362526;
        public static final int print_failed = 2131362527;
        public static final int prompt_email = 2131362531;
        public static final int prompt_family = 2131362532;
        public static final int prompt_mobile = 2131362533;
        public static final int prompt_name = 2131362534;
        public static final int prompt_password = 2131362535;
        public static final int prompt_password_repeat = 2131362536;
        public static final int ptr_last_updated = 2131362537;
        public static final int ptr_pull_to_refresh = 2131362538;
        public static final int ptr_refreshing = 2131362539;
        public static final int ptr_release_to_refresh = 2131362540;
        public static final int publisher = 2131362542;
        public static final int publisherBooks = 2131362543;
        public static final int qr_download_limit_p1 = 2131362544;
        public static final int qr_download_limit_p2 = 2131362545;
        public static final int qr_intro_text = 2131362546;
        public static final int qr_intro_text_title = 2131362547;
        public static final int qr_make_code = 2131362548;
        public static final int qr_more = 2131362549;
        public static final int qr_show_once = 2131362550;
        public static final int qr_time_remain = 2131362551;
        public static final int qr_timer_end = 2131362552;
        public static final int qr_use_info = 2131362553;
        public static final int question_mark = 2131362554;
        public static final int queue = 2131362555;
        public static final int rateIt = 2131362556;
        public static final int ratedLbl = 2131362557;
        public static final int read_more = 2131362559;
        public static final int readers_reviews = 2131362560;
        /**
         * Blank final assigned in the static block. Because it is not a compile-time constant,
         * changing its value there reaches callers without recompiling them.
         */
        public static final int reading_continue;
        public static final int reading_info = 2131362562;
        public static final int reading_sample_book = 2131362563;
        public static final int reading_the_book = 2131362564;
        public static final int reading_time = 2131362565;
        public static final int recentlyadded = 2131362566;
        public static final int recentlyadded_title = 2131362567;
        public static final int recommended = 2131362568;
        public static final int recommended_for_you = 2131362569;
        public static final int refresh = 2131362570;
        public static final int refresh_store = 2131362571;
        public static final int register = 2131362572;
        public static final int register_succeessful = 2131362573;
        public static final int removeAudioTrack = 2131362574;
        public static final int removeFromBasketCallback = 2131362575;
        public static final int rename_playlist_menu = 2131362578;
        public static final int repeat_all_notif = 2131362579;
        public static final int repeat_current_notif = 2131362580;
        public static final int repeat_off_notif = 2131362581;
        public static final int replyCommentHint = 2131362582;
        public static final int reply_comment = 2131362583;
        public static final int reportConfirm = 2131362584;
        public static final int retry = 2131362585;
        public static final int rial = 2131362587;
        public static final int ringtone_menu = 2131362588;
        public static final int ringtone_menu_short = 2131362589;
        public static final int ringtone_set = 2131362590;
        public static final int root_category = 2131362592;
        public static final int sample = 2131362593;
        public static final int sample_Audio_basket = 2131362594;
        public static final int sample_buy_OV = 2131362595;
        public static final int sample_listening = 2131362596;
        public static final int sample_playing = 2131362597;
        public static final int sample_waiting = 2131362598;
        public static final int save = 2131362599;
        public static final int saveUserInfo = 2131362600;
        public static final int save_collection = 2131362602;
        public static final int scheme = 2131362613;
        public static final int sdcard_busy_message = 2131362614;
        public static final int sdcard_busy_message_nosdcard = 2131362615;
        public static final int sdcard_busy_title = 2131362616;
        public static final int sdcard_busy_title_nosdcard = 2131362617;
        public static final int sdcard_error_message = 2131362618;
        public static final int sdcard_error_message_nosdcard = 2131362619;
        public static final int sdcard_error_title = 2131362620;
        public static final int sdcard_error_title_nosdcard = 2131362621;
        public static final int sdcard_missing_message = 2131362622;
        public static final int sdcard_missing_message_nosdcard = 2131362623;
        public static final int sdcard_missing_title = 2131362624;
        public static final int sdcard_missing_title_nosdcard = 2131362625;
        public static final int search = 2131362626;
        public static final int searchHint = 2131362627;
        public static final int searchHintLib = 2131362628;
        public static final int search_backwards = 2131362629;
        public static final int search_document = 2131362632;
        public static final int search_error = 2131362634;
        public static final int search_forwards = 2131362635;
        public static final int search_global_description = 2131362636;
        public static final int search_hint = 2131362637;
        public static final int search_label = 2131362639;
        /**
         * This value falls below the range used by the surrounding entries (2131361838 against
         * values starting at 2131362334). Code that checks string ids by range must still allow
         * for it.
         */
        public static final int search_menu_title = 2131361838;
        public static final int search_not_found_in_local_lib = 2131362642;
        public static final int search_not_found_in_store = 2131362643;
        public static final int search_title = 2131362649;
        public static final int searching_ = 2131362652;
        public static final int select = 2131362653;
        public static final int selectBook = 2131362654;
        public static final int selectLang = 2131362655;
        public static final int select_text = 2131362657;
        public static final int send = 2131362658;
        public static final int senderId = 2131362659;
        public static final int server_register_error = 2131362661;
        public static final int server_registered = 2131362662;
        public static final int server_registering = 2131362663;
        public static final int server_unregister_error = 2131362664;
        public static final int server_unregistered = 2131362665;
        public static final int service_start_error_button = 2131362666;
        public static final int service_start_error_msg = 2131362667;
        public static final int service_start_error_title = 2131362668;
        public static final int shareFidibo = 2131362697;
        public static final int share_fidibo_with_friends = 2131362699;
        public static final int share_with_friends = 2131362700;
        public static final int shelves = 2131362701;
        public static final int shelvesMore = 2131362702;
        public static final int shetaab = 2131362704;
        public static final int showErrorOnAudioLoading = 2131362705;
        public static final int showErrorOnAudioLoadingNoInternet = 2131362706;
        public static final int show_lib = 2131362707;
        public static final int shuffle_off_notif = 2131362714;
        public static final int shuffle_on_notif = 2131362715;
        public static final int similarBooks = 2131362716;
        public static final int simple_fragment_transition = 2131362717;
        public static final int sleep_time = 2131362724;
        public static final int sort = 2131362726;
        public static final int sort_auhtor = 2131362727;
        public static final int sort_bestseller = 2131362728;
        public static final int sort_lastread = 2131362732;
        public static final int sort_recent = 2131362733;
        public static final int sort_sort_by = 2131362734;
        public static final int sort_title = 2131362735;
        public static final int sort_title_view = 2131362736;
        public static final int speech_not_supported = 2131362737;
        public static final int speech_prompt = 2131362738;
        public static final int speed = 2131362739;
        /**
         * Like search_menu_title, this value lies below the main string range, at 2131361839,
         * exactly one above search_menu_title.
         */
        public static final int status_bar_notification_info_overflow = 2131361839;
        public static final int store = 2131362742;
        public static final int store_filter = 2131362743;
        public static final int store_new_releases = 2131362744;
        public static final int store_recent_books = 2131362745;
        public static final int store_sort = 2131362746;
        public static final int store_topsellers = 2131362747;
        public static final int strike_out = 2131362749;
        /**
         * Blank final assigned in the static block. It is resolved at run time rather than inlined
         * as a constant.
         */
        public static final int sync_error;
        public static final int sync_non_download_error = 2131362752;
        public static final int syncing_user_books_already_done = 2131362754;
        public static final int syncing_user_books_in_progress = 2131362755;
        public static final int t10000 = 2131362756;
        public static final int t2000 = 2131362757;
        public static final int t20000 = 2131362758;
        public static final int t30000 = 2131362759;
        public static final int t5000 = 2131362760;
        public static final int terms_of_use = 2131362761;
        public static final int text_not_found = 2131362762;
        public static final int title_activity_about = 2131362771;
        public static final int title_activity_book_overview = 2131362772;
        public static final int title_activity_buy = 2131362773;
        public static final int title_activity_collection_editor = 2131362774;
        public static final int title_activity_login = 2131362776;
        public static final int title_activity_main = 2131362777;
        public static final int title_activity_main2 = 2131362778;
        public static final int title_activity_search = 2131362779;
        public static final int title_section1 = 2131362780;
        public static final int title_section2 = 2131362781;
        public static final int title_section3 = 2131362782;
        public static final int title_section4 = 2131362783;
        public static final int title_section5 = 2131362784;
        public static final int toast_you_are_not_logged = 2131362785;
        public static final int toast_you_have_no_books_downloaded = 2131362786;
        public static final int toggle_links = 2131362788;
        public static final int toggle_reflow_mode = 2131362789;
        public static final int top50books = 2131362790;
        public static final int totalInBasket = 2131362791;
        public static final int totalPrice = 2131362792;
        public static final int tracks_menu = 2131362793;
        public static final int tracks_title = 2131362794;
        public static final int translator = 2131362795;
        public static final int under_1000_toman = 2131362797;
        public static final int under_2000_toman = 2131362798;
        public static final int underline = 2131362799;
        public static final int understand = 2131362800;
        public static final int unknown_album_name = 2131362801;
        public static final int unknown_artist_name = 2131362802;
        public static final int unsuccessful_download_click_to_retry = 2131362803;
        public static final int updated = 2131362804;
        public static final int useSampleBook = 2131362805;
        public static final int userComments = 2131362807;
        public static final int userCommentsContinue = 2131362808;
        public static final int user_account = 2131362809;
        public static final int userwhobuy = 2131362810;
        public static final int ussd = 2131362811;
        public static final int ussdDes = 2131362812;
        public static final int version = 2131362813;
        public static final int videos_title = 2131362815;
        public static final int visitFidiboStore = 2131362817;
        /**
         * This value and vitrin on the next line differ by 1 (2131362818 against 2131362819). They
         * are separate ids, not aliases.
         */
        public static final int vitirin = 2131362818;
        public static final int vitrin = 2131362819;
        public static final int waiting = 2131362820;
        public static final int what_is_fidibox = 2131362823;
        public static final int wifi_setting = 2131362825;
        public static final int wishBooks = 2131362827;
        public static final int yes = 2131362833;
        public static final int you_have_purchased_book = 2131362834;
        public static final int you_have_purchased_book_detailed = 2131362835;
        public static final int your_comment = 2131362836;
        public static final int your_network_is_off = 2131362838;
        public static final int your_reply = 2131362839;

        static {
            // These four assignments run once, when the nested class is first initialized. Each
            // blank final must be assigned exactly once here: the compiler rejects a second
            // assignment, and it also rejects the class if any of them is left unassigned. Their
            // values fit the alphabetical and numeric order of the initialized fields around them.
            // For example, pleaseWait at 2131362393 sits between playlists_title (2131362392) and
            // please_check_agreement (2131362394).
            ok = 2131362334;
            pleaseWait = 2131362393;
            reading_continue = 2131362561;
            sync_error = 2131362750;
        }
    }

    /**
     * Layout identifiers, listed alphabetically. Values rise with the names but skip numbers, so
     * neighbours differ by more than 1 in places. For example, abc_tooltip is 2130968603 and
     * activity_all_reply_comment is 2130968605. All values in this class are distinct, and none
     * falls inside the string range.
     */
    public static final class LayoutIds {
        public static final int abc_action_bar_title_item = 2130968576;
        public static final int abc_action_bar_up_container = 2130968577;
        public static final int abc_action_menu_item_layout = 2130968578;
        public static final int abc_action_menu_layout = 2130968579;
        public static final int abc_action_mode_bar = 2130968580;
        public static final int abc_action_mode_close_item_material = 2130968581;
        public static final int abc_activity_chooser_view = 2130968582;
        public static final int abc_activity_chooser_view_list_item = 2130968583;
        public static final int abc_alert_dialog_button_bar_material = 2130968584;
        public static final int abc_alert_dialog_material = 2130968585;
        public static final int abc_alert_dialog_title_material = 2130968586;
        public static final int abc_cascading_menu_item_layout = 2130968587;
        public static final int abc_dialog_title_material = 2130968588;
        public static final int abc_expanded_menu_layout = 2130968589;
        public static final int abc_list_menu_item_checkbox = 2130968590;
        public static final int abc_list_menu_item_icon = 2130968591;
        public static final int abc_list_menu_item_layout = 2130968592;
        public static final int abc_list_menu_item_radio = 2130968593;
        public static final int abc_popup_menu_header_item_layout = 2130968594;
        public static final int abc_popup_menu_item_layout = 2130968595;
        public static final int abc_screen_content_include = 2130968596;
        public static final int abc_screen_simple = 2130968597;
        public static final int abc_screen_simple_overlay_action_mode = 2130968598;
        public static final int abc_screen_toolbar = 2130968599;
        public static final int abc_search_dropdown_item_icons_2line = 2130968600;
        public static final int abc_search_view = 2130968601;
        public static final int abc_select_dialog_material = 2130968602;
        public static final int abc_tooltip = 2130968603;
        public static final int activity_all_reply_comment = 2130968605;
        /**
         * Blank final assigned in the static block at the end of this class. It is not a
         * compile-time constant, so it is read at run time and cannot serve as a switch case
         * label.
         */
        public static final int activity_current;
        public static final int activity_help_lib = 2130968610;
        public static final int activity_help_readingbook = 2130968611;
        public static final int activity_help_search = 2130968612;
        public static final int activity_help_store = 2130968613;
        public static final int activity_main = 2130968617;
        public static final int activity_playerbase = 2130968618;
        public static final int activity_update_layout = 2130968620;
        public static final int adapter_layout_card_grid_store_multishelf = 2130968622;
        public static final int adapter_layout_card_grid_vitrin = 2130968623;
        public static final int adapter_layout_card_library_vitrin = 2130968624;
        public static final int adapter_layout_lib_grid = 2130968625;
        public static final int adapter_list_sorting = 2130968626;
        public static final int add_comment_dialog = 2130968628;
        public static final int auth_dialog = 2130968631;
        public static final int banner_in_vitrin = 2130968632;
        public static final int buy_confirm_dialog_layout = 2130968636;
        public static final int changes_log = 2130968640;
        public static final int comment_item_pre_bo = 2130968643;
        public static final int content_of_view_pager = 2130968644;
        public static final int custom_notification = 2130968646;
        public static final int design_bottom_navigation_item = 2130968647;
        public static final int design_bottom_sheet_dialog = 2130968648;
        public static final int design_layout_snackbar = 2130968649;
        public static final int design_layout_snackbar_include = 2130968650;
        public static final int design_layout_tab_icon = 2130968651;
        public static final int design_layout_tab_text = 2130968652;
        public static final int design_menu_item_action_area = 2130968653;
        public static final int design_navigation_item = 2130968654;
        public static final int design_navigation_item_header = 2130968655;
        public static final int design_navigation_item_separator = 2130968656;
        public static final int design_navigation_item_subheader = 2130968657;
        public static final int design_navigation_menu = 2130968658;
        public static final int design_navigation_menu_item = 2130968659;
        public static final int design_text_input_password_icon = 2130968660;
        public static final int dialog_more_in_viewpager = 2130968661;
        public static final int drawer = 2130968663;
        public static final int drawer_list_item = 2130968664;
        public static final int fragment_allsongs = 2130968670;
        public static final int fragment_audio_player = 2130968671;
        public static final int fragment_basket = 2130968672;
        public static final int fragment_book_over_view = 2130968673;
        public static final int fragment_book_request = 2130968674;
        public static final int fragment_equalizer = 2130968677;
        public static final int fragment_home = 2130968679;
        public static final int fragment_increase_cash = 2130968680;
        public static final int fragment_lib = 2130968682;
        public static final int fragment_library_dashboard = 2130968683;
        public static final int fragment_main_audio_book = 2130968684;
        public static final int fragment_more_comment_in_bo = 2130968685;
        public static final int fragment_parent_play_list = 2130968686;
        public static final int fragment_parent_store_cat = 2130968687;
        public static final int fragment_profile = 2130968688;
        public static final int fragment_search = 2130968690;
        public static final int fragment_search_result = 2130968691;
        public static final int fragment_settings = 2130968692;
        public static final int fragment_store = 2130968693;
        public static final int fragment_store_category = 2130968694;
        public static final int fragment_vitrin = 2130968695;
        public static final int fragmentchild_mostplay = 2130968696;
        public static final int google_test = 2130968697;
        public static final int head_bo_full = 2130968698;
        public static final int head_bo_full_ltr = 2130968699;
        public static final int inflate_allsongsitem = 2130968701;
        public static final int item_of_change_log = 2130968702;
        public static final int item_of_list_book_basket = 2130968703;
        public static final int item_of_list_books_store = 2130968704;
        public static final int item_of_list_books_store_tablet = 2130968705;
        public static final int item_of_list_comment_bo = 2130968706;
        public static final int item_of_list_library_types = 2130968707;
        public static final int item_of_list_reply = 2130968708;
        public static final int item_of_list_toc_bo = 2130968709;
        public static final int item_of_list_toc_bo_ltr = 2130968710;
        public static final int item_of_notification_profile = 2130968711;
        public static final int layout_discount_code_dialog = 2130968713;
        public static final int layout_expandedlistview_filter = 2130968714;
        /**
         * Blank final assigned in the static block. Its value, 2130968715, lies between
         * layout_expandedlistview_filter (2130968714) and layout_library_grid (2130968716),
         * keeping the numeric order intact.
         */
        public static final int layout_gridview;
        public static final int layout_library_grid = 2130968716;
        public static final int layout_loading_item = 2130968717;
        public static final int layout_of_audio_player_toolbar = 2130968718;
        public static final int layout_of_bookoverview_readmore_popup = 2130968719;
        public static final int layout_of_bookoverview_reply = 2130968720;
        public static final int layout_of_bottom_bar = 2130968721;
        public static final int layout_of_custom_notification_book_download = 2130968722;
        public static final int layout_of_custom_search_tab = 2130968723;
        public static final int layout_of_driving_mode = 2130968724;
        public static final int layout_of_edit_user_info = 2130968725;
        public static final int layout_of_half_top_player = 2130968726;
        public static final int layout_of_listview_helper = 2130968728;
        public static final int layout_of_main_controller_player = 2130968729;
        public static final int layout_of_main_toolbar = 2130968730;
        public static final int layout_of_notif_badge = 2130968731;
        public static final int layout_of_recycle_view_helper = 2130968732;
        public static final int layout_of_search_suggestion_row = 2130968733;
        public static final int layout_of_search_suggestion_section = 2130968734;
        public static final int layout_of_search_tab_custom = 2130968735;
        public static final int layout_of_search_trend = 2130968736;
        public static final int layout_of_sleeptime_dialog = 2130968737;
        public static final int layout_of_store_filter_listrow_child = 2130968738;
        public static final int layout_of_store_filter_listrow_group = 2130968739;
        public static final int layout_of_store_filter_popup = 2130968740;
        public static final int layout_of_super_dialog = 2130968741;
        public static final int layout_of_vitrin_library_row = 2130968742;
        /**
         * Blank final assigned in the static block. Its value, 2130968743, is one below
         * layout_quick_login_dialog.
         */
        public static final int layout_of_waiting_dialog;
        public static final int layout_quick_login_dialog = 2130968744;
        public static final int layout_quick_signup_dialog = 2130968745;
        public static final int layout_slidingup_panel = 2130968746;
        public static final int layout_twowayview = 2130968747;
        public static final int listrow_details = 2130968748;
        public static final int listrow_for_filter_popup = 2130968749;
        public static final int listrow_group = 2130968750;
        public static final int login_google = 2130968751;
        public static final int message_layout = 2130968754;
        public static final int message_layout_with_action = 2130968755;
        public static final int mt_tab = 2130968756;
        public static final int mtrl_layout_snackbar = 2130968757;
        public static final int mtrl_layout_snackbar_include = 2130968758;
        public static final int notification_action = 2130968760;
        public static final int notification_action_tombstone = 2130968761;
        public static final int notification_media_action = 2130968762;
        public static final int notification_media_cancel_action = 2130968763;
        public static final int notification_template_big_media = 2130968764;
        public static final int notification_template_big_media_custom = 2130968765;
        public static final int notification_template_big_media_narrow = 2130968766;
        public static final int notification_template_big_media_narrow_custom = 2130968767;
        public static final int notification_template_custom_big = 2130968768;
        public static final int notification_template_icon_group = 2130968769;
        public static final int notification_template_lines_media = 2130968770;
        public static final int notification_template_media = 2130968771;
        public static final int notification_template_media_custom = 2130968772;
        public static final int notification_template_part_chronometer = 2130968773;
        public static final int notification_template_part_time = 2130968774;
        /**
         * Blank final assigned in the static block. It is resolved when this nested class
         * initializes, not copied into callers at compile time.
         */
        public static final int pdf;
        public static final int player_big_notification = 2130968776;
        public static final int player_small_notification = 2130968777;
        public static final int popup = 2130968778;
        public static final int pre_loader_layout = 2130968782;
        public static final int progress_hud = 2130968783;
        public static final int public_notes_list_item = 2130968785;
        public static final int qr_intro = 2130968786;
        public static final int qrcode = 2130968787;
        public static final int radiobutton_dialog = 2130968788;
        public static final int select_dialog_item_material = 2130968792;
        public static final int select_dialog_multichoice_material = 2130968793;
        public static final int select_dialog_singlechoice_material = 2130968794;
        public static final int sound_player_layout = 2130968795;
        public static final int sound_player_layout_notification = 2130968796;
        public static final int support_simple_spinner_dropdown_item = 2130968798;
        public static final int table_of_content_fragment = 2130968799;
        public static final int test_layout_center_image = 2130968800;
        /**
         * Blank final assigned in the static block. Its value, 2130968801, is one below tooltip.
         */
        public static final int thumbnail_item;
        public static final int tooltip = 2130968802;
        public static final int tooltip_textview = 2130968803;
        public static final int total_in_basket = 2130968804;
        public static final int web_view = 2130968805;
        public static final int widget_on_study_layout = 2130968811;

        static {
            // This block runs once, on first initialization of the nested class. Every blank final
            // declared above must be assigned exactly once here, or the class does not compile.
            // Accessing only the initialized constant fields does not run this block, because
            // those reads are replaced by literals at compile time. Changing any of the constant
            // values therefore requires recompiling every class that uses them. Changing a value
            // assigned here does not, because callers read these fields at run time.
            activity_current = 2130968608;
            layout_gridview = 2130968715;
            layout_of_waiting_dialog = 2130968743;
            pdf = 2130968775;
            thumbnail_item = 2130968801;
        }
    }
}
