package unnamed;

/**
 * Holds the integer ids as compile-time constants. Java copies such values into every class that
 * reads them when that class is compiled, so changing a value here has no effect on already
 * compiled callers until they are rebuilt too.
 */
public final class ResourceIds {
    /**
     * Callers reach these constants as ResourceIds.Ids.NAME. Names are listed in character-code
     * order, so every name starting with an uppercase letter comes before every name starting with
     * a lowercase one. The numeric values do not follow that order: ADD is 0x7f110030 but Access,
     * the next name, is 0x7f1102a9. Code must not assume the ids increase down the list.
     */
    public static final class Ids {
/**
 * Java names are case-sensitive, so ADD and add are separate constants with different values:
 * 0x7f110030 here and 0x7f11004b for add. Picking the wrong case still compiles and silently
 * yields the other id.
 */
public static final int ADD = 0x7f110030;
public static final int Access = 0x7f1102a9;
public static final int ChasingDots = 0x7f110091;
public static final int Circle = 0x7f110092;
public static final int CubeGrid = 0x7f110093;
public static final int DoubleBounce = 0x7f110094;
public static final int FadingCircle = 0x7f110095;
public static final int FoldingCube = 0x7f110096;
public static final int LinearLayout1 = 0x7f11016f;
/**
 * MULTIPLY (0x7f110031) and multiply (0x7f11004c) are likewise distinct constants. Which one is
 * used depends only on the case of the name.
 */
public static final int MULTIPLY = 0x7f110031;
public static final int MultiplePulse = 0x7f110097;
public static final int MultiplePulseRing = 0x7f110098;
public static final int Overlay_readingbook = 0x7f1100f3;
public static final int Pulse = 0x7f110099;
public static final int PulseRing = 0x7f11009a;
public static final int RelativeLayout1 = 0x7f1101d7;
public static final int RotatingCircle = 0x7f11009b;
public static final int RotatingPlane = 0x7f11009c;
/**
 * SCREEN, SRC_ATOP, SRC_IN and SRC_OVER sit next to ADD and MULTIPLY in value (0x7f110030 to
 * 0x7f110035). Their ordering by value and their ordering by name agree only within this small
 * run.
 */
public static final int SCREEN = 0x7f110032;
public static final int SRC_ATOP = 0x7f110033;
public static final int SRC_IN = 0x7f110034;
public static final int SRC_OVER = 0x7f110035;
public static final int ThreeBounce = 0x7f11009d;
public static final int ThumbnailGridView;
public static final int ThumbnailLayoutView = 0x7f1103f6;
public static final int ThumbnailNumber;
public static final int ThumbnailPageImageView;
/**
 * Thumbnail_layoutPadding sorts after ThumbnailPageImageView because '_' (0x5F) has a higher
 * character code than 'P' (0x50). Keep that rule in mind when inserting names that share a prefix.
 */
public static final int Thumbnail_layoutPadding = 0x7f1103f7;
public static final int WanderingCubes = 0x7f11009e;
public static final int Wave = 0x7f11009f;
public static final int aboutBookBtn = 0x7f1101c5;
public static final int action0 = 0x7f110390;
public static final int actionBarBO1 = 0x7f1101b4;
public static final int action_about = 0x7f110440;
public static final int action_about_fidibo = 0x7f110258;
public static final int action_bar = 0x7f1100ca;
public static final int action_bar_activity_content = 0x7f110000;
public static final int action_bar_container = 0x7f1100c9;
public static final int action_bar_root = 0x7f1100c5;
public static final int action_bar_spinner = 0x7f110001;
public static final int action_bar_subtitle = 0x7f1100a7;
public static final int action_bar_title = 0x7f1100a6;
public static final int action_book_request = 0x7f11043f;
public static final int action_contact_us = 0x7f110259;
public static final int action_container = 0x7f11038d;
public static final int action_context_bar = 0x7f1100cb;
public static final int action_divider = 0x7f110394;
public static final int action_forgot_password = 0x7f110437;
public static final int action_gift_code = 0x7f110255;
public static final int action_help = 0x7f11025b;
public static final int action_image = 0x7f11038e;
public static final int action_import = 0x7f11043c;
public static final int action_manage = 0x7f11043e;
public static final int action_menu_divider = 0x7f110002;
public static final int action_menu_presenter = 0x7f110003;
public static final int action_mode_bar = 0x7f1100c7;
public static final int action_mode_bar_stub = 0x7f1100c6;
public static final int action_mode_close_button = 0x7f1100a8;
public static final int action_off_code = 0x7f110254;
public static final int action_question = 0x7f11025a;
public static final int action_rate_fidibo = 0x7f110257;
public static final int action_search = 0x7f110438;
/**
 * action_setting and action_settings are two different constants, 0x7f11043d and 0x7f110420. A
 * missing or extra trailing 's' still compiles and refers to the other id.
 */
public static final int action_setting = 0x7f11043d;
public static final int action_settings = 0x7f110420;
public static final int action_share_fidibo = 0x7f110256;
public static final int action_sync = 0x7f11043a;
public static final int action_sync_highlights_and = 0x7f11043b;
public static final int action_text = 0x7f11038f;
public static final int actions = 0x7f11039d;
public static final int activity_chooser_view_content = 0x7f1100a9;
/**
 * This lowercase add is unrelated to ADD above. The two values differ by 0x1b (0x7f11004b minus
 * 0x7f110030).
 */
public static final int add = 0x7f11004b;
public static final int addB = 0x7f1101bc;
public static final int addBookArea = 0x7f1101bb;
public static final int add_bookmark = 0x7f110421;
public static final int add_btn_Bas = 0x7f11015f;
public static final int adjust_height = 0x7f110078;
public static final int adjust_width = 0x7f110079;
public static final int alertTitle = 0x7f1100bc;
public static final int allBooks = 0x7f110354;
public static final int allBooksClickable = 0x7f110353;
public static final int allFileCount = 0x7f1102a5;
public static final int allReply = 0x7f11030b;
public static final int anchored = 0x7f11008d;
public static final int async = 0x7f11006b;
public static final int audioFormatView = 0x7f11012b;
public static final int audioRequestText = 0x7f1101dd;
public static final int audio_publisher_container = 0x7f1102ac;
public static final int auth = 0x7f1102a8;
public static final int authorBooks = 0x7f1101d5;
public static final int author_OV = 0x7f1102b0;
public static final int auto = 0x7f110055;
public static final int back = 0x7f11023e;
public static final int backBtnActionBar = 0x7f11010c;
public static final int backIconBO = 0x7f11040d;
public static final int background = 0x7f11014d;
public static final int backinvs = 0x7f11023f;
public static final int banner = 0x7f11014c;
public static final int basArea = 0x7f110105;
public static final int basIsEmpty = 0x7f1101bd;
public static final int basketBtnActionBar = 0x7f110106;
public static final int basketCount = 0x7f110107;
public static final int basketTitle = 0x7f1101ba;
public static final int blocking = 0x7f11006c;
public static final int boActionBarBtnArea = 0x7f11010b;
/**
 * bold, italic and monospace are plain int ids like every other entry. Nothing here ties them to a
 * typeface beyond the name.
 */
public static final int bold = 0x7f110036;
public static final int bookAuthor = 0x7f110159;
public static final int bookAuthorBas = 0x7f1102d7;
public static final int bookCancelBas = 0x7f1102db;
public static final int bookDescription = 0x7f110156;
public static final int bookDescriptionArea = 0x7f1101c9;
public static final int bookDetailContainer = 0x7f1101ae;
public static final int bookDiscountBas = 0x7f1102d8;
public static final int bookImg = 0x7f110241;
public static final int bookInfo = 0x7f1101cc;
public static final int bookNameQuick = 0x7f110327;
public static final int bookPriceBas = 0x7f1102d6;
public static final int bookPubBas = 0x7f1102d9;
public static final int bookPublisher = 0x7f1101db;
public static final int bookRequestFrame = 0x7f11028d;
public static final int bookRequestLayout = 0x7f11028e;
public static final int bookTitle = 0x7f110158;
public static final int bookTitleBas = 0x7f1102d5;
public static final int bookTocBtn = 0x7f1101c4;
public static final int book_img = 0x7f110313;
public static final int book_name = 0x7f11023a;
public static final int book_name_fram = 0x7f110239;
public static final int book_req = 0x7f110108;
public static final int book_title_OV = 0x7f1102af;
/**
 * bookmark sorts after book_title_OV because 'm' has a higher character code than '_'. Lowercase
 * continuations of a prefix therefore land after its underscore forms.
 */
public static final int bookmark;
public static final int both = 0x7f1100a0;
public static final int bottom = 0x7f11005b;
public static final int bottomLine = 0x7f110100;
public static final int bottomViewSwitcher = 0x7f1101a9;
public static final int bottombar_img_Favorite = 0x7f1102fa;
public static final int bottombar_moreicon = 0x7f1102fb;
public static final int bottombar_play = 0x7f11032a;
public static final int btnArea = 0x7f110284;
public static final int btnRow = 0x7f11015e;
public static final int btn_add_discount = 0x7f1102ef;
public static final int btn_backward = 0x7f110347;
public static final int btn_discountCode = 0x7f11040a;
public static final int btn_dislike_comment = 0x7f110305;
public static final int btn_download_cancle = 0x7f110317;
public static final int btn_forward = 0x7f11034b;
public static final int btn_like_comment = 0x7f110308;
public static final int btn_next15 = 0x7f11034a;
public static final int btn_ok = 0x7f1100f2;
public static final int btn_ok_readingbook = 0x7f1100f5;
public static final int btn_ok_search = 0x7f1100f8;
public static final int btn_play = 0x7f110349;
public static final int btn_pre15 = 0x7f110348;
public static final int btn_rate_1_star = 0x7f11013a;
public static final int btn_rate_2_star = 0x7f11013b;
public static final int btn_rate_3_star = 0x7f11013c;
public static final int btn_rate_4_star = 0x7f11013d;
public static final int btn_rate_5_star = 0x7f11013e;
public static final int btn_read_more = 0x7f1101cb;
public static final int btn_remove_discount = 0x7f1102f0;
public static final int btn_report_comment = 0x7f110303;
public static final int btn_show_more = 0x7f110355;
public static final int btn_suffel = 0x7f110346;
public static final int btn_toggle = 0x7f11034c;
public static final int buttonPanel = 0x7f1100af;
public static final int buySampleBook = 0x7f11033e;
public static final int buySampleBookText = 0x7f11033f;
public static final int buy_btn_Bas = 0x7f110160;
public static final int buy_btn_OV = 0x7f1102ba;
public static final int cancel = 0x7f1103cd;
public static final int cancelActionImg = 0x7f11029e;
public static final int cancelBtn = 0x7f110323;
public static final int cancelProgress = 0x7f11011c;
public static final int cancel_action = 0x7f110391;
public static final int card_list = 0x7f110124;
public static final int cashOfDialog = 0x7f11015d;
public static final int categoryNavBtn = 0x7f11030e;
public static final int center = 0x7f110053;
public static final int centerCrop = 0x7f11006e;
public static final int centerInside = 0x7f11006f;
public static final int center_horizontal = 0x7f11005c;
public static final int center_img = 0x7f1101ad;
public static final int center_vertical = 0x7f11005d;
public static final int changeLogTitle = 0x7f11016c;
/**
 * checkBox (0x7f1101de) and checkbox (0x7f1100c3) differ only in the case of one letter. Each
 * resolves to its own value, so check the exact spelling when wiring a lookup.
 */
public static final int checkBox = 0x7f1101de;
public static final int checkBoxAreaAudio = 0x7f1101dc;
public static final int checkBoxAreaBasket = 0x7f110406;
public static final int checkBox_text = 0x7f1103cf;
/**
 * This is the lowercase checkbox. The camel-case checkBox is listed before it because 'B' has a
 * lower character code than 'b'.
 */
public static final int checkbox = 0x7f1100c3;
public static final int chronometer = 0x7f110399;
/**
 * cicleOverlay, cicleOverlay2 and cicleOverlay_book_setting are three separate ids. The digit form
 * sorts before the underscore form because '2' (0x32) has a lower code than '_' (0x5F).
 */
public static final int cicleOverlay = 0x7f1100f9;
public static final int cicleOverlay2 = 0x7f1100fa;
public static final int cicleOverlay_book_setting = 0x7f1100f0;
public static final int cicleOverlay_search = 0x7f1100f6;
public static final int clip_horizontal = 0x7f11005e;
public static final int clip_vertical = 0x7f11005f;
public static final int closeAudioPlayerQuick = 0x7f110326;
public static final int closeBookInfo = 0x7f1101ca;
public static final int closeDrivingMode = 0x7f110319;
public static final int closePage = 0x7f1100e6;
public static final int code_generate = 0x7f1103ce;
public static final int collapsed = 0x7f11008e;
public static final int comment = 0x7f1102e4;
public static final int commentItLbl = 0x7f11013f;
public static final int commentListPreBO = 0x7f1101d0;
public static final int container = 0x7f1100fe;
public static final int containerActionBarBO = 0x7f1101bf;
public static final int containerHeaderBO = 0x7f1101c1;
public static final int containerScroller = 0x7f1102a2;
public static final int container_download_all = 0x7f1102a4;
public static final int container_toc_bookmark = 0x7f110247;
public static final int content = 0x7f1100bf;
public static final int contentArea = 0x7f1102d2;
public static final int contentOfFragmentOV = 0x7f11017b;
public static final int contentPanel = 0x7f1100b2;
public static final int controlLayout;
public static final int coordinator = 0x7f110184;
public static final int core_menu_search = 0x7f110424;
public static final int countTitle = 0x7f110352;
public static final int creditLayout = 0x7f110408;
public static final int currencyMode = 0x7f110111;
public static final int currentTime = 0x7f110344;
public static final int custom = 0x7f1100b9;
public static final int customPanel = 0x7f1100b8;
public static final int dark = 0x7f11008b;
public static final int dateOfComment = 0x7f1102e2;
public static final int dateOfCommentPre = 0x7f110300;
public static final int decor_content_parent = 0x7f1100c8;
public static final int default_activity_button = 0x7f1100ac;
public static final int delete = 0x7f110436;
public static final int deleteBTNcomment = 0x7f110141;
public static final int desc_text = 0x7f1103cb;
public static final int desc_text_title = 0x7f1103ca;
public static final int design_bottom_sheet = 0x7f110186;
public static final int design_menu_item_action_area = 0x7f11018b;
public static final int design_menu_item_action_area_stub = 0x7f11018a;
public static final int design_menu_item_text = 0x7f110189;
public static final int design_navigation_view = 0x7f110188;
public static final int disconnect_button = 0x7f11037b;
public static final int discountValue = 0x7f1102ee;
public static final int dislike_comment_count = 0x7f110306;
public static final int dismiss = 0x7f1103b0;
public static final int div = 0x7f11028a;
public static final int downloadAllStateView = 0x7f1102a6;
public static final int download_audio = 0x7f1102c7;
public static final int downloadingRow = 0x7f1102bb;
public static final int dragView = 0x7f1101a8;
public static final int drawerLayout = 0x7f110114;
public static final int drivingMode = 0x7f11033a;
public static final int drivingModeText = 0x7f11033b;
public static final int drivingMode_btn_play = 0x7f11031d;
public static final int drivingMode_btn_pre15 = 0x7f11031b;
public static final int editBTNComment = 0x7f1102e3;
public static final int editInfo = 0x7f11024e;
public static final int edit_query = 0x7f1100cc;
public static final int emailValue = 0x7f110369;
public static final int end = 0x7f110054;
public static final int end_padder = 0x7f11039f;
public static final int enter = 0x7f110374;
public static final int enterEmailLabel = 0x7f110249;
public static final int errorText = 0x7f110231;
public static final int expand_activities_button = 0x7f1100aa;
public static final int expand_collapse = 0x7f110004;
public static final int expandable_text = 0x7f110005;
public static final int expanded = 0x7f11008f;
public static final int expanded_menu = 0x7f1100c2;
public static final int eye = 0x7f11036b;
public static final int familyValue = 0x7f11031f;
public static final int file_delete = 0x7f11042b;
public static final int file_duplicate = 0x7f110429;
public static final int file_move = 0x7f11042a;
public static final int file_properties = 0x7f110426;
public static final int file_remove_from_recents = 0x7f110427;
public static final int file_rename = 0x7f110428;
public static final int file_share = 0x7f11042c;
public static final int fill = 0x7f110060;
public static final int fill_horizontal = 0x7f110061;
public static final int fill_vertical = 0x7f110062;
public static final int filled = 0x7f1100a4;
public static final int finish_plus_mode = 0x7f1103d6;
public static final int fitBottomStart = 0x7f110070;
public static final int fitCenter = 0x7f110071;
public static final int fitEnd = 0x7f110072;
public static final int fitStart = 0x7f110073;
public static final int fitXY = 0x7f110074;
public static final int fixed = 0x7f1100a2;
public static final int focusCrop = 0x7f110075;
public static final int forever = 0x7f11006d;
public static final int forgetPass = 0x7f11036c;
public static final int fragmentAudioPlayer = 0x7f110377;
public static final int frame = 0x7f1101ea;
public static final int frameChildPlayList = 0x7f110246;
public static final int frameLayout = 0x7f1101ec;
public static final int frame_container = 0x7f110376;
public static final int gender = 0x7f110322;
public static final int genderTitle = 0x7f110321;
public static final int ghost_view = 0x7f110006;
public static final int giftBtnActionBar = 0x7f11010e;
public static final int giftCard = 0x7f110253;
public static final int google_sign_in_button = 0x7f11036d;
public static final int google_sign_in_text = 0x7f11036e;
public static final int group_divider = 0x7f1100be;
public static final int hList = 0x7f110289;
public static final int head_bar_basket = 0x7f1101b7;
public static final int head_title = 0x7f1102f8;
public static final int header_narrator = 0x7f110244;
public static final int header_trackname = 0x7f110242;
public static final int header_writer = 0x7f110243;
public static final int hidden = 0x7f110090;
public static final int home = 0x7f110007;
public static final int home_button_feedback = 0x7f110008;
public static final int home_button_home = 0x7f110009;
public static final int horizontal = 0x7f110059;
public static final int ic = 0x7f1103de;
public static final int icClose = 0x7f1103df;
public static final int icon = 0x7f1100ae;
public static final int icon_group = 0x7f11039e;
public static final int icon_only = 0x7f110088;
public static final int image = 0x7f1100ab;
public static final int imageViewCover = 0x7f110193;
public static final int imageViewPhone = 0x7f110294;
public static final int imageViewPhone2 = 0x7f110293;
public static final int imageViewPhone3 = 0x7f110292;
public static final int image_songAlbumbg_mid = 0x7f1101aa;
public static final int img = 0x7f110387;
public static final int imgArea = 0x7f110126;
public static final int imgAreaA = 0x7f110133;
public static final int imgAreaBO = 0x7f110132;
public static final int img_b = 0x7f110362;
public static final int img_cloud = 0x7f110136;
public static final int img_filter_group = 0x7f110364;
public static final int img_group = 0x7f110378;
public static final int img_moreicon = 0x7f1102c6;
public static final int img_moreiconold = 0x7f1102ce;
public static final int include_sliding_panel = 0x7f110102;
public static final int increaseCashBtn = 0x7f110250;
public static final int increaseCashCard = 0x7f11024b;
/**
 * The four inflate_allsong_* names share a long prefix and are told apart only by their endings.
 * Their values run 0x7f1102c9, 0x7f1102d1, 0x7f1102cf, 0x7f1102d0, so the list order and the value
 * order differ even inside one group.
 */
public static final int inflate_allsong_row = 0x7f1102c9;
public static final int inflate_allsong_textsongArtisName_duration = 0x7f1102d1;
public static final int inflate_allsong_textsongcount = 0x7f1102cf;
public static final int inflate_allsong_textsongname = 0x7f1102d0;
public static final int info = 0x7f11039a;
public static final int intro_img = 0x7f1103c9;
public static final int invisible = 0x7f110086;
public static final int italic = 0x7f110037;
public static final int item_touch_helper_previous_elevation = 0x7f11000a;
public static final int l1 = 0x7f11024c;
public static final int labeled = 0x7f110056;
public static final int largeLabel = 0x7f110183;
public static final int lay_rate_stars = 0x7f110139;
public static final int layf1 = 0x7f110123;
public static final int layf2 = 0x7f110125;
public static final int layoutOfAudioPlayerToolbar = 0x7f1101ac;
public static final int layoutOfBookRequest = 0x7f1101d8;
public static final int layoutOfDrivingMode = 0x7f1101b3;
public static final int layoutOfMainControllerPlayer = 0x7f1101b2;
/**
 * layout_Contents sorts after layoutOfMainControllerPlayer because '_' has a higher code than 'O'.
 * It also sorts before layout_allReply because 'C' has a lower code than 'a'.
 */
public static final int layout_Contents = 0x7f1101c6;
public static final int layout_allReply = 0x7f11030a;
public static final int layout_base = 0x7f110402;
public static final int layout_bottom = 0x7f1100e2;
public static final int layout_countdown = 0x7f110330;
public static final int layout_dislike_comment = 0x7f110304;
/**
 * layout_download_audio (0x7f1102cb) and layout_download_audio_ (0x7f1102c4) differ only by a
 * trailing underscore. Both are valid, distinct constants.
 */
public static final int layout_download_audio = 0x7f1102cb;
/**
 * This name with the trailing underscore is listed after the form without it, since a name that is
 * a prefix of another sorts first.
 */
public static final int layout_download_audio_ = 0x7f1102c4;
public static final int layout_like_comment = 0x7f110307;
public static final int layout_main_left = 0x7f1102fe;
public static final int layout_main_top = 0x7f1102fd;
public static final int layout_of_half_top_player = 0x7f1101ab;
public static final int layout_palayer_button = 0x7f1103a8;
public static final int layout_paly = 0x7f11031c;
public static final int layout_report_comment = 0x7f110302;
public static final int layout_speed = 0x7f110337;
public static final int layout_text = 0x7f110314;
public static final int layout_top_bookname = 0x7f11023d;
public static final int layout_top_song_name = 0x7f1103a6;
public static final int layout_type = 0x7f110299;
/**
 * layr1 follows every layout_* name because 'r' has a higher code than 'o'. That is why it is
 * separated from layf1 and layf2.
 */
public static final int layr1 = 0x7f110368;
public static final int lbl_author = 0x7f11012f;
public static final int lbl_description = 0x7f110130;
public static final int lbl_download_progress = 0x7f11012d;
public static final int lbl_filter_title = 0x7f110363;
public static final int lbl_name = 0x7f11012e;
public static final int lbl_page_name = 0x7f11040c;
public static final int lbl_publisher = 0x7f1102dc;
public static final int lbl_shelf = 0x7f110356;
public static final int lbl_title = 0x7f11012c;
public static final int lbl_translator = 0x7f110200;
public static final int left = 0x7f110063;
public static final int left_drawer = 0x7f1100ea;
public static final int left_img = 0x7f1102f9;
public static final int left_layout = 0x7f110403;
public static final int libraryIsEmpty = 0x7f1101eb;
public static final int libraryNavBtn = 0x7f11030c;
public static final int library_flipper_alltitles = 0x7f11000b;
public static final int library_flipper_downloaded_samples = 0x7f11000c;
public static final int library_flipper_favorites = 0x7f11000d;
public static final int library_flipper_ive_read = 0x7f11000e;
public static final int library_flipper_my_books = 0x7f11000f;
public static final int light = 0x7f11008c;
public static final int like_comment_count = 0x7f110309;
public static final int line = 0x7f11035b;
public static final int line1 = 0x7f110010;
public static final int line3 = 0x7f110011;
public static final int line_usercomment = 0x7f1101d2;
public static final int line_view = 0x7f1100e1;
public static final int linearLayout = 0x7f110135;
public static final int linearLayout2 = 0x7f110295;
public static final int linearLayout3 = 0x7f1103af;
public static final int linearLayoutMain = 0x7f110194;
public static final int list = 0x7f1102f4;
public static final int listMode = 0x7f11003c;
public static final int listOfBooksInBasket = 0x7f1101b5;
public static final int listOfChanges = 0x7f11016d;
public static final int listOfCommentsInBo = 0x7f11023b;
public static final int listOfLibraryTypes = 0x7f110237;
public static final int listOfReplyComment = 0x7f1100e0;
public static final int listOfToc = 0x7f1103f4;
public static final int listView_level3 = 0x7f1102a0;
public static final int list_categories = 0x7f11029f;
public static final int list_item = 0x7f1100ad;
public static final int listview_background_shape = 0x7f11041d;
public static final int llll = 0x7f11026e;
public static final int loading = 0x7f1102ca;
public static final int loading_container = 0x7f110341;
public static final int log_tick = 0x7f11016e;
public static final int loginBtn = 0x7f11024a;
public static final int loginCard = 0x7f110248;
public static final int logoutCard = 0x7f11025c;
public static final int lorem_ipsum = 0x7f110301;
public static final int lstExpList = 0x7f1102f1;
public static final int mailGift = 0x7f1102da;
public static final int mainActionBar = 0x7f110103;
public static final int mainBottomBarNav = 0x7f110101;
public static final int mainFragmentAudioBook = 0x7f110238;
public static final int mainScrollBarBO = 0x7f1101c0;
public static final int mainView = 0x7f1101f0;
public static final int main_layout_bottom = 0x7f11032f;
public static final int main_menu_clear_all_recents = 0x7f110439;
public static final int masked = 0x7f11041e;
public static final int material_target_prompt_view = 0x7f110012;
public static final int media_actions = 0x7f110393;
public static final int menu;
public static final int menu_search = 0x7f110433;
public static final int message = 0x7f1100d9;
public static final int messageActionContainer = 0x7f11018d;
public static final int messageOfDialog = 0x7f110365;
public static final int messageView = 0x7f110386;
public static final int messageViewAction = 0x7f11029c;
public static final int messageViewContainer = 0x7f110385;
public static final int midLine = 0x7f1101b0;
public static final int mini = 0x7f11006a;
public static final int minimize = 0x7f1102f7;
public static final int mmm = 0x7f110357;
public static final int mobileValue = 0x7f110320;
public static final int mode_name = 0x7f1103c8;
public static final int monospace = 0x7f110039;
public static final int moreContentInViewPager = 0x7f11018e;
public static final int moreInViewPager = 0x7f11017c;
public static final int more_info = 0x7f1103cc;
public static final int morespeede = 0x7f110338;
public static final int mt_tab_title = 0x7f110388;
public static final int mtrl_child_content_container = 0x7f110013;
public static final int mtrl_internal_children_alpha_tag = 0x7f110014;
public static final int mu_reader_autorotate = 0x7f110444;
public static final int mu_reader_bookmark = 0x7f110443;
public static final int mu_reader_displayoption = 0x7f110442;
public static final int mu_reader_flowingtext = 0x7f110445;
public static final int mu_reader_print = 0x7f110446;
public static final int mu_reader_search = 0x7f110441;
/**
 * This lowercase multiply is a separate constant from MULTIPLY, as described for MULTIPLY above.
 */
public static final int multiply = 0x7f11004c;
public static final int musicSeekBar = 0x7f1103dd;
public static final int myBookFrame = 0x7f1102a3;
public static final int myCredit = 0x7f11024f;
public static final int myEmail = 0x7f11025d;
public static final int myFidiBon = 0x7f1101ee;
public static final int myImage = 0x7f1103f5;
public static final int myName = 0x7f11024d;
public static final int name = 0x7f11037c;
public static final int nameValue = 0x7f11031e;
public static final int narrator = 0x7f1101b1;
public static final int narrator_OV = 0x7f1102b1;
public static final int navigation_header_container = 0x7f110187;
public static final int nightMode;
public static final int noBook = 0x7f110236;
}
}
