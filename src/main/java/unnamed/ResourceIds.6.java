package unnamed;

/**
 * Holder for int constants grouped into nested classes. Every member is static, so code reads them
 * through the nested class name and never needs an instance.
 */
public final class ResourceIds {
    /**
     * Each field here is a static final int set from a literal, which makes it a compile-time
     * constant. javac copies the number into every class that reads it. After a value is edited
     * here, each class that uses it must be recompiled too, or it keeps the old number.
     */
    public static final class Ids {
        /**
         * This first block is not in name order, while the rest of the class is. Declaration order
         * has no effect on any value, because every number is written out and none is derived from
         * its position.
         */
        public static final int ThumbnailGridView = 2131821298;
        public static final int ThumbnailNumber = 2131821562;
        public static final int ThumbnailPageImageView = 2131821560;
        /**
         * bookmark, controlLayout and nightMode hold 2131821474, 2131821473 and 2131821475.
         * Neighbouring numbers carry no meaning in Java itself: each constant is compared only as
         * a plain int.
         */
        public static final int bookmark = 2131821474;
        public static final int controlLayout = 2131821473;
        public static final int menu = 2131820852;
        public static final int nightMode = 2131821475;
        public static final int pager = 2131820782;
        public static final int pdfView = 2131821472;
        public static final int tabs_strip = 2131820781;
        public static final int textViewNoBookmarks = 2131821299;
        public static final int thumbImg = 2131821561;
        /**
         * title (2131820584) and titel further down (2131821402) are separate constants with
         * different values. Callers must use the exact spelling that matches the value they need.
         */
        public static final int title = 2131820584;
        /**
         * From here the names run in plain character-code order, so uppercase letters sort before
         * underscore and lowercase. notFindComment comes before notifArea because 'F' sorts below
         * 'i', and priceD_OV comes before price_OV. Keeping new entries in this order is cosmetic
         * and changes no value.
         */
        public static final int none = 2131820608;
        public static final int normal = 2131820600;
        public static final int notFindComment = 2131821009;
        public static final int notFindInfo = 2131820925;
        public static final int notFoundBookTitle = 2131821017;
        public static final int notFoundDetail = 2131821018;
        public static final int notifArea = 2131821391;
        public static final int notifContent = 2131821392;
        public static final int notificationCount = 2131821293;
        public static final int notificationCountArea = 2131821291;
        public static final int notificationFrame = 2131821137;
        public static final int notification_background = 2131821467;
        public static final int notification_main_column = 2131821462;
        public static final int notification_main_column_container = 2131821461;
        /**
         * Numeric order does not follow name order. notify is 2131821329 and the next entry,
         * oneBtn, is 2131821414. Nothing may assume that a later name holds a larger number.
         */
        public static final int notify = 2131821329;
        public static final int oneBtn = 2131821414;
        public static final int otherBOContent = 2131820994;
        public static final int outline = 2131820709;
        public static final int paper_price = 2131821238;
        public static final int paper_price_area = 2131821237;
        public static final int parallax = 2131820647;
        public static final int parentPanel = 2131820721;
        public static final int parent_matrix = 2131820565;
        public static final int passValue = 2131821418;
        public static final int passValueVerification = 2131821424;
        public static final int payBtnBon = 2131821042;
        public static final int percent = 2131820827;
        public static final int percentTextView = 2131821256;
        public static final int pin = 2131820648;
        public static final int playPauseButton = 2131821442;
        public static final int play_audio = 2131821261;
        public static final int player = 2131821349;
        public static final int player_album_art = 2131821476;
        public static final int player_close = 2131821330;
        public static final int player_next = 2131821486;
        public static final int player_next_smallplayer = 2131821355;
        public static final int player_pause = 2131821483;
        public static final int player_play = 2131821484;
        public static final int player_previous = 2131821481;
        public static final int player_previous_smallplayer = 2131821353;
        public static final int player_progress_bar = 2131821477;
        public static final int player_song_name = 2131821479;
        public static final int plusFormatView = 2131820842;
        public static final int plus_desc = 2131821527;
        public static final int plus_remain_time = 2131820816;
        public static final int price = 2131821279;
        /**
         * priceD_OV and price_OV differ only in the letter D, yet hold unrelated values
         * (2131821239 and 2131821236).
         */
        public static final int priceD_OV = 2131821239;
        public static final int price_OV = 2131821236;
        public static final int profileNavBtn = 2131821328;
        public static final int progressBar = 2131820826;
        public static final int progressBarMore = 2131821301;
        public static final int progressContainer = 2131821379;
        public static final int progressLoading = 2131820773;
        public static final int progressLoadingC = 2131820767;
        public static final int progressRow = 2131821244;
        /**
         * progress_circular and progress_horizontal are 2131820566 and 2131820567, one apart. A
         * sequence like this holds only between these two fields, not as a rule for the group.
         */
        public static final int progress_circular = 2131820566;
        public static final int progress_horizontal = 2131820567;
        public static final int publisherBooks = 2131821014;
        public static final int publisher_OV = 2131821234;
        public static final int publisher_audio = 2131821229;
        public static final int qrBtnActionBar = 2131820815;
        public static final int qrCheckBox = 2131821520;
        public static final int qr_code = 2131821522;
        public static final int qr_img = 2131821521;
        public static final int radio = 2131820740;
        public static final int radio_group = 2131821528;
        public static final int radios = 2131821041;
        public static final int rateBar = 2131821278;
        public static final int rateBarUserDialog_OV = 2131820856;
        public static final int rateBar_OV = 2131821240;
        public static final int rateIt = 2131821007;
        public static final int rate_layout = 2131821005;
        public static final int ratedLbl = 2131821006;
        public static final int rating_layout_in_dialog = 2131820855;
        public static final int rd_15 = 2131821405;
        public static final int rd_30 = 2131821406;
        public static final int rd_60 = 2131821407;
        public static final int rd_end_of_file = 2131821408;
        public static final int rd_off = 2131821404;
        public static final int reading_progress = 2131820849;
        public static final int recycleList = 2131821393;
        public static final int recyclerViewDrawer = 2131820949;
        public static final int recycler_allSongs = 2131820967;
        public static final int registerBtn = 2131821423;
        public static final int rel_bottombar_moreicon = 2131821302;
        public static final int rel_home = 2131821033;
        public static final int relativeLayout = 2131821107;
        public static final int relativeLayout2 = 2131821277;
        public static final int relativeLayoutChooseTheme = 2131821201;
        public static final int remainTime = 2131821338;
        public static final int remain_time_text = 2131821525;
        public static final int reply_dateOfCommentPre = 2131820920;
        public static final int reply_date_of_reply = 2131821288;
        public static final int reply_edit = 2131821289;
        public static final int reply_editBTNComment = 2131820921;
        public static final int reply_icon_layout = 2131821286;
        public static final int reply_layout = 2131820917;
        public static final int reply_lorem_ipsum = 2131820922;
        public static final int reply_tA = 2131820918;
        public static final int reply_titleOfComment = 2131820919;
        public static final int reply_title_of_reply = 2131821287;
        public static final int retry = 2131821106;
        public static final int retryVitrinLayout = 2131821104;
        public static final int right = 2131820644;
        public static final int right_icon = 2131821468;
        public static final int right_side = 2131821463;
        public static final int rl = 2131821389;
        public static final int rowOfTopBookInDashLibrary = 2131821109;
        public static final int sample_buy_btn_OV = 2131821241;
        public static final int sans = 2131820602;
        public static final int saveBtn = 2131821348;
        public static final int save_image_matrix = 2131820570;
        public static final int save_non_transition_alpha = 2131820571;
        public static final int save_scale_type = 2131820572;
        public static final int screen = 2131820621;
        public static final int scrimInsetsFrameLayout = 2131820821;
        public static final int scrollIndicatorDown = 2131820727;
        public static final int scrollIndicatorUp = 2131820723;
        public static final int scrollView = 2131820724;
        public static final int scrollable = 2131820707;
        public static final int sdv_image = 2131820839;
        public static final int searchActionBtn = 2131821031;
        public static final int searchAppBar = 2131821187;
        public static final int searchBar = 2131821030;
        public static final int searchNavBtn = 2131821327;
        public static final int searchResetBtn = 2131821189;
        public static final int searchResultListContainer = 2131821199;
        public static final int searchTrendList = 2131821191;
        public static final int search_badge = 2131820750;
        /**
         * search_bar (2131820749) and searchBar (2131821030) are different constants. Java names
         * are case- and underscore-sensitive, so swapping one for the other compiles but yields
         * the other number.
         */
        public static final int search_bar = 2131820749;
        public static final int search_button = 2131820751;
        public static final int search_close_btn = 2131820756;
        public static final int search_edit_frame = 2131820752;
        public static final int search_go_btn = 2131820758;
        public static final int search_mag_icon = 2131820753;
        public static final int search_phrase = 2131821032;
        public static final int search_plate = 2131820754;
        public static final int search_src_text = 2131820755;
        public static final int search_tabs = 2131821192;
        public static final int search_voice_btn = 2131820759;
        public static final int sec_next = 2131821485;
        public static final int sec_previous = 2131821482;
        public static final int seekAudio = 2131821253;
        public static final int selectBookBtn = 2131820990;
        public static final int select_dialog_listview = 2131820760;
        public static final int selected = 2131820631;
        public static final int sendRequestForBook = 2131821023;
        public static final int serif = 2131820603;
        public static final int serverText = 2131820995;
        public static final int shape_bacground = 2131821596;
        public static final int shareBtnActionBar = 2131820813;
        public static final int shortcut = 2131820736;
        public static final int signOutBtn = 2131821150;
        public static final int sign_in_button = 2131821433;
        public static final int sign_out_button = 2131821434;
        /**
         * sleepTimeText (2131821363) and sleeptimeText (2131821366) differ only in case and are
         * distinct fields with distinct values.
         */
        public static final int sleepTimeText = 2131821363;
        public static final int sleeptime = 2131821365;
        public static final int sleeptimeText = 2131821366;
        public static final int sleeptime_container = 2131821364;
        public static final int sleeptimes = 2131821361;
        public static final int sliding_layout = 2131821429;
        public static final int smallLabel = 2131820930;
        /**
         * The spelling smalplayer_play_pause is the field name as declared. A reference with any
         * other spelling fails to compile.
         */
        public static final int smalplayer_play_pause = 2131821260;
        public static final int snackbar_action = 2131820573;
        public static final int snackbar_text = 2131820574;
        public static final int sortBtnActionBar = 2131820819;
        public static final int spacer = 2131820720;
        public static final int speedText = 2131821369;
        public static final int spinnerImageView = 2131821509;
        public static final int split_action_bar = 2131820575;
        public static final int src_atop = 2131820622;
        public static final int src_in = 2131820623;
        public static final int src_over = 2131820624;
        public static final int standard = 2131820681;
        public static final int start = 2131820645;
        public static final int start_loading_txt = 2131821378;
        public static final int status_bar_latest_event_content = 2131821458;
        public static final int stretch = 2131820705;
        /**
         * subTitle (2131821292) and subtitle (2131821089) are separate constants that differ only
         * in one letter's case.
         */
        public static final int subTitle = 2131821292;
        public static final int submenuarrow = 2131820737;
        public static final int submitBTNComment = 2131820772;
        public static final int submitBTNsleeptime = 2131821409;
        public static final int submit_area = 2131820757;
        public static final int subtitle = 2131821089;
        public static final int suggestList = 2131821196;
        public static final int suggestListScroll = 2131821195;
        public static final int syncActionImg = 2131821213;
        public static final int syncBtnActionBar = 2131820810;
        public static final int tA = 2131821280;
        public static final int tabMode = 2131820605;
        public static final int tab_title = 2131821400;
        /**
         * tabs (2131821125) is unrelated to tabs_strip (2131820781), despite the shared prefix.
         */
        public static final int tabs = 2131821125;
        public static final int tag_transition_group = 2131820576;
        public static final int tag_unhandled_key_event_manager = 2131820577;
        public static final int tag_unhandled_key_listeners = 2131820578;
        public static final int text = 2131820579;
        public static final int text2 = 2131820580;
        public static final int textSpacerNoButtons = 2131820726;
        public static final int textSpacerNoTitle = 2131820725;
        public static final int textViewAdvancedSetting = 2131821200;
        public static final int textViewTheme = 2131821206;
        public static final int textViewThemeDescription = 2131821207;
        public static final int text_info_container = 2131821226;
        public static final int text_input_password_toggle = 2131820940;
        public static final int textinput_counter = 2131820581;
        public static final int textinput_error = 2131820582;
        public static final int textinput_helper_text = 2131820583;
        public static final int thumbnail = 2131820840;
        public static final int thumbnailBO = 2131821227;
        public static final int thumbnailBas = 2131821267;
        public static final int thumbnailGift = 2131821268;
        public static final int thumbnailSample = 2131820841;
        public static final int time = 2131821464;
        public static final int time_divider = 2131821401;
        public static final int titel = 2131821402;
        public static final int titleDividerNoCustom = 2131820733;
        public static final int titleOfComment = 2131821281;
        public static final int titleOfCommentPre = 2131821311;
        public static final int titleOfDialog = 2131820892;
        public static final int titleOfRow = 2131821108;
        public static final int titleOfSection = 2131820818;
        public static final int titleOfToc = 2131821290;
        public static final int title_template = 2131820731;
        public static final int toc = 2131821372;
        public static final int tocFrame = 2131820999;
        public static final int tocText = 2131821373;
        public static final int toc_header = 2131821120;
        public static final int token = 2131821437;
        public static final int toolbarFrame = 2131820804;
        public static final int tooltip_bottomframe = 2131821567;
        public static final int tooltip_contentholder = 2131821565;
        public static final int tooltip_contenttv = 2131821569;
        public static final int tooltip_pointer_down = 2131821568;
        public static final int tooltip_pointer_up = 2131821564;
        public static final int tooltip_shadow = 2131821566;
        public static final int tooltip_topframe = 2131821563;
        public static final int top = 2131820646;
        public static final int topArea = 2131821037;
        public static final int topLine = 2131821390;
        public static final int topPanel = 2131820730;
        public static final int topRightLayout = 2131820809;
        public static final int top_bar = 2131821208;
        public static final int totalLabel = 2131821572;
        public static final int totalPrice = 2131821039;
        public static final int totalPriceBasket = 2131821573;
        public static final int totalPriceWithFidi = 2131821577;
        public static final int totalTime = 2131821381;
        public static final int total_in_basket_layout = 2131820982;
        public static final int touch_outside = 2131820933;
        public static final int track_name = 2131821376;
        public static final int transition_current_scene = 2131820585;
        public static final int transition_layout_save = 2131820586;
        public static final int transition_position = 2131820587;
        public static final int transition_scene_layoutid_cache = 2131820588;
        public static final int transition_transform = 2131820589;
        public static final int translator_OV = 2131821235;
        public static final int try_again = 2131821524;
        public static final int twoBtn = 2131821415;
        public static final int txt_book_desc = 2131821308;
        public static final int txt_book_name = 2131821333;
        public static final int txt_comment_to = 2131821116;
        public static final int txt_countdown = 2131821362;
        public static final int txt_filter = 2131821210;
        public static final int txt_help = 2131820795;
        public static final int txt_help_book_setting = 2131820785;
        public static final int txt_help_readingbook = 2131820788;
        public static final int txt_help_search = 2131820791;
        public static final int txt_notFound = 2131821000;
        public static final int txt_percent = 2131821336;
        public static final int txt_playesongname = 2131821352;
        public static final int txt_reply_to = 2131820771;
        public static final int txt_sort = 2131821211;
        public static final int txt_titel = 2131821334;
        public static final int txt_total_size = 2131821223;
        public static final int uniform = 2131820625;
        public static final int unlabeled = 2131820632;
        public static final int up = 2131820590;
        public static final int updateAvailable = 2131820823;
        public static final int updateDetails = 2131820825;
        public static final int updateUnAvailable = 2131820829;
        public static final int updateVersion = 2131820824;
        public static final int updated = 2131820830;
        public static final int useFidiBon = 2131821575;
        public static final int use_info = 2131821523;
        public static final int userAccept = 2131821427;
        public static final int userAcceptArea = 2131821425;
        public static final int userAcceptLink = 2131821426;
        public static final int userCommentDialog = 2131820864;
        public static final int userCommentsContinue = 2131821011;
        public static final int userEmail = 2131820985;
        public static final int userWhoBuy = 2131821012;
        public static final int username = 2131820957;
        public static final int value = 2131821285;
        public static final int vertical = 2131820634;
        public static final int view = 2131820984;
        public static final int view2 = 2131821190;
        public static final int view_offset_helper = 2131820591;
        public static final int visible = 2131820679;
        public static final int vitrinNavBtn = 2131821325;
        public static final int vitrinSwipeRefresh = 2131821217;
        public static final int wBookImage = 2131821591;
        public static final int waiting = 2131821138;
        public static final int webView1 = 2131821579;
        public static final int webv = 2131820875;
        public static final int wide = 2131820682;
        public static final int wishListBO = 2131821230;
        /**
         * Every value in Ids lies between 2131820565 (parent_matrix) and 2131821596
         * (shape_bacground). Every value in Drawable2 lies between 2130837504 and 2130837627. The
         * two groups therefore never share a number, and all values fit well below
         * Integer.MAX_VALUE (2147483647).
         */
        public static final int wrap_content = 2131820626;
        public static final int writer = 2131820975;
    }

    /**
     * In this group, values rise strictly in declaration order, so no two names here share a
     * number. Most steps are +1, with a few gaps. A value added inside a gap keeps the group
     * distinct only if it is one that no name here already uses.
     */
    public static final class Drawable2 {
        /**
         * Lowest value in the group. Entries up to abc_vector_test step by exactly 1:
         * abc_vector_test is the 91st entry and holds 2130837504 + 90 = 2130837594.
         */
        public static final int ab_background_textured_fidibo = 2130837504;
        public static final int ab_bottom_solid_fidibo = 2130837505;
        public static final int ab_progress = 2130837506;
        public static final int ab_solid_fidibo = 2130837507;
        public static final int ab_stacked_solid_fidibo = 2130837508;
        public static final int ab_texture_tile_fidibo = 2130837509;
        public static final int ab_transparent_fidibo = 2130837510;
        public static final int abc_ab_share_pack_mtrl_alpha = 2130837511;
        public static final int abc_action_bar_item_background_material = 2130837512;
        public static final int abc_btn_borderless_material = 2130837513;
        public static final int abc_btn_check_material = 2130837514;
        public static final int abc_btn_check_to_on_mtrl_000 = 2130837515;
        public static final int abc_btn_check_to_on_mtrl_015 = 2130837516;
        public static final int abc_btn_colored_material = 2130837517;
        public static final int abc_btn_default_mtrl_shape = 2130837518;
        public static final int abc_btn_radio_material = 2130837519;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2130837520;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2130837521;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837522;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837523;
        public static final int abc_cab_background_internal_bg = 2130837524;
        public static final int abc_cab_background_top_material = 2130837525;
        public static final int abc_cab_background_top_mtrl_alpha = 2130837526;
        public static final int abc_control_background_material = 2130837527;
        public static final int abc_dialog_material_background = 2130837528;
        public static final int abc_edit_text_material = 2130837529;
        public static final int abc_ic_ab_back_material = 2130837530;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2130837531;
        public static final int abc_ic_clear_material = 2130837532;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837533;
        public static final int abc_ic_go_search_api_material = 2130837534;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837535;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2130837536;
        public static final int abc_ic_menu_overflow_material = 2130837537;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837538;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837539;
        public static final int abc_ic_menu_share_mtrl_alpha = 2130837540;
        public static final int abc_ic_search_api_material = 2130837541;
        public static final int abc_ic_star_black_16dp = 2130837542;
        public static final int abc_ic_star_black_36dp = 2130837543;
        public static final int abc_ic_star_black_48dp = 2130837544;
        public static final int abc_ic_star_half_black_16dp = 2130837545;
        public static final int abc_ic_star_half_black_36dp = 2130837546;
        public static final int abc_ic_star_half_black_48dp = 2130837547;
        public static final int abc_ic_voice_search_api_material = 2130837548;
        public static final int abc_item_background_holo_dark = 2130837549;
        public static final int abc_item_background_holo_light = 2130837550;
        public static final int abc_list_divider_material = 2130837551;
        public static final int abc_list_divider_mtrl_alpha = 2130837552;
        public static final int abc_list_focused_holo = 2130837553;
        public static final int abc_list_longpressed_holo = 2130837554;
        public static final int abc_list_pressed_holo_dark = 2130837555;
        public static final int abc_list_pressed_holo_light = 2130837556;
        public static final int abc_list_selector_background_transition_holo_dark = 2130837557;
        public static final int abc_list_selector_background_transition_holo_light = 2130837558;
        public static final int abc_list_selector_disabled_holo_dark = 2130837559;
        public static final int abc_list_selector_disabled_holo_light = 2130837560;
        public static final int abc_list_selector_holo_dark = 2130837561;
        public static final int abc_list_selector_holo_light = 2130837562;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837563;
        public static final int abc_popup_background_mtrl_mult = 2130837564;
        public static final int abc_ratingbar_indicator_material = 2130837565;
        public static final int abc_ratingbar_material = 2130837566;
        public static final int abc_ratingbar_small_material = 2130837567;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2130837568;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2130837569;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2130837570;
        public static final int abc_scrubber_primary_mtrl_alpha = 2130837571;
        public static final int abc_scrubber_track_mtrl_alpha = 2130837572;
        public static final int abc_seekbar_thumb_material = 2130837573;
        public static final int abc_seekbar_tick_mark_material = 2130837574;
        public static final int abc_seekbar_track_material = 2130837575;
        public static final int abc_spinner_mtrl_am_alpha = 2130837576;
        public static final int abc_spinner_textfield_background_material = 2130837577;
        public static final int abc_switch_thumb_material = 2130837578;
        public static final int abc_switch_track_mtrl_alpha = 2130837579;
        public static final int abc_tab_indicator_material = 2130837580;
        public static final int abc_tab_indicator_mtrl_alpha = 2130837581;
        public static final int abc_text_cursor_material = 2130837582;
        public static final int abc_text_select_handle_left_mtrl_dark = 2130837583;
        public static final int abc_text_select_handle_left_mtrl_light = 2130837584;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2130837585;
        public static final int abc_text_select_handle_middle_mtrl_light = 2130837586;
        public static final int abc_text_select_handle_right_mtrl_dark = 2130837587;
        public static final int abc_text_select_handle_right_mtrl_light = 2130837588;
        public static final int abc_textfield_activated_mtrl_alpha = 2130837589;
        public static final int abc_textfield_default_mtrl_alpha = 2130837590;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2130837591;
        public static final int abc_textfield_search_default_mtrl_alpha = 2130837592;
        public static final int abc_textfield_search_material = 2130837593;
        public static final int abc_vector_test = 2130837594;
        public static final int above_shadow = 2130837595;
        public static final int action_bar_back = 2130837596;
        public static final int action_bar_basket = 2130837597;
        public static final int action_bar_gift = 2130837598;
        public static final int action_bar_share = 2130837599;
        public static final int action_bar_sort = 2130837600;
        public static final int action_bar_sync = 2130837601;
        /**
         * First gap. action_bar_sync is 2130837601 and all_book_icon is 2130837605, so 2130837602
         * through 2130837604 are not held by any name here.
         */
        public static final int all_book_icon = 2130837605;
        public static final int alldownloaddone = 2130837606;
        /**
         * Second gap. alldownloaddone is 2130837606 and arrow_download is 2130837615, so
         * 2130837607 through 2130837614 are unheld here.
         */
        public static final int arrow_download = 2130837615;
        /**
         * Third gap. arrow_download is 2130837615 and arw_down is 2130837618, so 2130837616 and
         * 2130837617 are unheld. From arw_down to the end of the group, steps return to +1.
         */
        public static final int arw_down = 2130837618;
        public static final int arw_lt = 2130837619;
        public static final int audio_icon = 2130837620;
        public static final int audiocross = 2130837621;
        public static final int avd_hide_password = 2130837622;
        public static final int avd_show_password = 2130837623;
        public static final int back_tocategory = 2130837624;
        public static final int background_checkbox = 2130837625;
        public static final int background_play = 2130837626;
        public static final int background_playd = 2130837627;
    }
}
