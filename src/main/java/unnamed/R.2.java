package unnamed;

/** Resource ids of the app's colors and drawables. */
public final class R {

    public static final class Color2 {

        public static final int inset = 2131623936;
        public static final int notification_action_color_filter = 2131623937;

        public static final int intro_color = 2131624099;
        public static final int bgOfComment = 2131623966;
        public static final int canvas = 2131623997;
        public static final int windowBackground = 2131624231;
        public static final int line_gray_color = 2131624110;

        public static final int book_loading_page = 2131623982;
        public static final int book_loading_book = 2131623980;
        public static final int book_loading_main = 2131623981;
        public static final int book_loading_background = 2131623979;

        public static final int libActionBar = 2131624103;
        public static final int daytext_color = 2131624018;
        public static final int bright_foreground_inverse_material_light = 2131623988;
        public static final int bright_foreground_inverse_material_dark = 2131623987;
        public static final int notification_icon_bg_color = 2131624160;
        public static final int background_floating_material_dark = 2131623962;
        public static final int background_floating_material_light = 2131623963;
        public static final int bright_foreground_disabled_material_light = 2131623986;
        public static final int primary_text_disabled_material_light = 2131624178;
        public static final int secondary_text_disabled_material_light = 2131624190;
        public static final int bright_foreground_disabled_material_dark = 2131623985;
        public static final int primary_text_disabled_material_dark = 2131624177;
        public static final int secondary_text_disabled_material_dark = 2131624189;
        public static final int dim_foreground_disabled_material_dark = 2131624031;
        public static final int dim_foreground_material_dark = 2131624033;
        public static final int dim_foreground_material_light = 2131624034;
        public static final int bright_foreground_material_dark = 2131623989;
        public static final int bright_foreground_material_light = 2131623990;
        public static final int button_material_dark = 2131623992;
        public static final int button_material_light = 2131623993;
        public static final int accent_material_dark = 2131623955;
        public static final int accent_material_light = 2131623956;
        public static final int primary_material_dark = 2131624173;
        public static final int primary_material_light = 2131624174;
        public static final int abc_search_url_text = 2131624243;
        public static final int abc_search_url_text_selected = 2131623950;
        public static final int secondary_text_default_material_dark = 2131624187;
        public static final int switch_thumb_disabled_material_light = 2131624200;
        public static final int switch_thumb_disabled_material_dark = 2131624199;
        public static final int abc_search_url_text_pressed = 2131623949;
        public static final int abc_search_url_text_normal = 2131623948;
        public static final int abc_input_method_navigation_guard = 2131623947;
        public static final int text_border_normal = 2131624209;
        public static final int abc_primary_text_material_dark = 2131624241;
        public static final int abc_primary_text_material_light = 2131624242;
        public static final int abc_secondary_text_material_dark = 2131624244;
        public static final int abc_secondary_text_material_light = 2131624245;
        public static final int material_blue_grey_900 = 2131624114;
        public static final int abc_tint_default = 2131624247;
        public static final int abc_tint_btn_checkable = 2131624246;
        public static final int abc_tint_seek_thumb = 2131624249;
        public static final int abc_hint_foreground_material_dark = 2131624237;
        public static final int abc_hint_foreground_material_light = 2131624238;
        public static final int abc_color_highlight_material = 2131624236;
        public static final int search_text_hint_color = 2131624186;
        public static final int abc_primary_text_disable_only_material_dark = 2131624239;
        public static final int abc_tint_spinner = 2131624250;
        public static final int abc_tint_edittext = 2131624248;
        public static final int abc_primary_text_disable_only_material_light = 2131624240;
        public static final int material_blue_grey_800 = 2131624113;
        public static final int abc_tint_switch_track = 2131624251;
        public static final int material_blue_grey_950 = 2131624115;
        public static final int error_color_material_dark = 2131624044;
        public static final int error_color_material_light = 2131624045;
        public static final int abc_btn_colored_text_material = 2131624235;
        public static final int abc_btn_colored_borderless_text_material = 2131624234;
        public static final int highlighted_text_material_dark = 2131624090;
        public static final int highlighted_text_material_light = 2131624091;
        public static final int common_google_signin_btn_text_light = 2131624253;
        public static final int common_google_signin_btn_text_dark = 2131624252;
        public static final int textColorPrimary = 2131624207;
        public static final int cardview_shadow_end_color = 2131624001;
        public static final int cardview_shadow_start_color = 2131624002;
        public static final int comment = 2131624006;
        public static final int foreground_material_dark = 2131624054;
        public static final int foreground_material_light = 2131624055;
        public static final int card_selected_color = 2131623998;
        public static final int ripple_material_dark = 2131624181;
        public static final int ripple_material_light = 2131624182;

        public static final int background_material_dark = 2131623964;
        public static final int background_material_light = 2131623965;
        public static final int bottom_bar_icon = 2131623984;
        public static final int tabtext_selected_color = 2131624206;
        public static final int very_light_gray_v6 = 2131624227;

        public static final int transparent = 2131624220;
        public static final int opaque_black = 2131624163;
        public static final int opaque_white = 2131624164;
        public static final int red_v6 = 2131624180;
        public static final int apptheme_color = 2131623958;
        public static final int apptheme_second_color = 2131623960;
        public static final int light_orang_v6 = 2131624107;
        public static final int gray_transparent = 2131624066;
        public static final int pink_oval_OV = 2131624169;
        public static final int very_light_gray = 2131624226;
        public static final int gradient_sorting_center = 2131624057;
        public static final int button_normal = 2131623994;
        public static final int button_pressed = 2131623995;
        public static final int text_normal = 2131624212;
        public static final int text_pressed = 2131624213;
        public static final int search_text_color = 2131624185;
        public static final int seek_thumb = 2131624193;
        public static final int seek_back = 2131624191;
        public static final int seek_progress = 2131624192;
        public static final int red = 2131624179;
        public static final int busy_indicator = 2131623991;
        public static final int light_gray = 2131624105;
        public static final int very_very_light_gray_v6 = 2131624228;
        public static final int dark_grey2 = 2131624012;
        public static final int fidibo_navy_blue = 2131624048;
        public static final int dark_gray_v6 = 2131624010;
        public static final int offline_message = 2131624162;
        public static final int sync_complete_message = 2131624203;
        public static final int sync_fail_message = 2131624204;
        public static final int tabtext_normal_color = 2131624205;
        public static final int translucent_black = 2131624219;
        public static final int toolbar = 2131624216;

        public static final int toast_green = 2131624215;
        public static final int text_border_focused = 2131624208;
        public static final int text_border_pressed = 2131624210;
        public static final int text_title_color = 2131624214;
        public static final int text_days_color = 2131624211;

        public final static int fidibo_navy_blue_dark = 2131624049;
        public final static int fidibo_navy_blue_dark_old = 2131624051;
        public final static int fidibo_navy_blue_new = 2131624052;
        public final static int fidibo_navy_new = 2131624053;
        public final static int vitrin = 2131624229;
        public final static int navy_blue = 2131624154;
        public final static int blue_v6 = 2131623976;
        public final static int new_red = 2131624156;
        public static final int control_background = 2131624007;
        public final static int white = 2131624230;
        public final static int black = 2131623974;
        public final static int gray = 2131624058;
        public final static int blue = 2131623975;
        public static final int rred = 2131624183;
        public final static int gray2 = 2131624059;
        public final static int kobo_cyan = 2131624100;
        public final static int kobo_green = 2131624101;
        public final static int dark_cyan = 2131624009;
        public final static int navigationBarColor = 2131624153;
        public final static int light_cyan = 2131624104;
        public final static int orang_v6 = 2131624165;
        public static final int orange = 2131624166;
        public static final int blue_v6_transparent = 2131623977;

        public final static int green_v6 = 2131624068;
        public final static int light_yellow = 2131624108;
        public final static int primary_dark_material_dark = 2131624171;
        public final static int gray_v6 = 2131624067;
        public final static int messageview_red = 2131624142;
        public final static int line = 2131624109;
        public final static int messageview_green = 2131624141;
        public static final int apptheme_color_tran = 2131623959;
        public final static int book_title2_OV = 2131623983;
        public final static int fidibo_navy_blue_dark2 = 2131624050;
        public final static int messageview_gray = 2131624140;
        public static final int apptheme_third_color = 2131623961;
        public final static int buy_btn_OV = 2131623996;
        public final static int dark_grey = 2131624011;
        public static final int light_gray_v6 = 2131624106;
        public final static int gradient_sorting = 2131624056;
        public final static int darkest_grey = 2131624014;
        public final static int main_background_gray_v6 = 2131624112;

        public static final int home_btn_forecolor = 2131624097;
        public static final int colorAccent = 2131624003;
        public static final int colorPrimaryDark = 2131624005;
        public static final int colorPrimary = 2131624004;
        public static final int accent_bg_color = 2131623953;
        public static final int accent_color = 2131623954;

        public static final int playerTransparent = 2131624170;
        public static final int mainBackgrond = 2131624111;
        public static final int accent_text_color = 2131623957;

        //home btn Colours
        public static final int home_btn_color_free_books = 2131624092;
        public static final int home_btn_color_help = 2131624093;
        public static final int home_btn_color_porforoosh = 2131624094;
        public static final int home_btn_color_social_networks = 2131624095;
        public static final int home_btn_color_store = 2131624096;

        public static final int md_purple = 2131624137;
        public static final int md_pink = 2131624136;
        public static final int md_teal = 2131624139;
        public static final int md_deep_purple = 2131624129;
        public static final int md_red = 2131624138;
        public static final int md_indigo = 2131624131;
        public static final int md_light_green = 2131624133;
        public static final int md_orange = 2131624135;
        public static final int md_blue = 2131624125;
        public static final int md_blue_gray = 2131624126;
        public static final int md_cyam = 2131624127;
        public static final int md_deep_orange = 2131624128;
        public static final int md_green = 2131624130;
        public static final int md_light_blue = 2131624132;
        public static final int md_light_white = 2131624134;

        public static final int material_deep_teal_200 = 2131624116;
        public static final int material_deep_teal_500 = 2131624117;
        public static final int material_grey_100 = 2131624118;
        public static final int material_grey_300 = 2131624119;
        public static final int material_grey_50 = 2131624120;
        public static final int material_grey_600 = 2131624121;
        public static final int material_grey_800 = 2131624122;
        public static final int material_grey_850 = 2131624123;
        public static final int material_grey_900 = 2131624124;

        public static final int intro_bo = 2131624098;

        public static final int abc_background_cache_hint_selector_material_dark = 2131624232;
        public static final int abc_background_cache_hint_selector_material_light = 2131624233;

        public static final int design_bottom_navigation_shadow_color = 2131624019;
        public static final int design_default_color_primary = 2131624020;
        public static final int design_fab_stroke_top_outer_color = 2131624028;
        public static final int design_fab_stroke_top_inner_color = 2131624027;
        public static final int design_fab_stroke_end_outer_color = 2131624026;
        public static final int design_fab_stroke_end_inner_color = 2131624025;
        public static final int design_fab_shadow_start_color = 2131624024;
        public static final int design_fab_shadow_mid_color = 2131624023;
        public static final int design_fab_shadow_end_color = 2131624022;
        public static final int design_error = 2131624255;
        public static final int design_tint_password_toggle = 2131624256;
        public static final int mtrl_bottom_nav_colored_item_tint = 2131624257;
        public static final int mtrl_bottom_nav_item_tint = 2131624258;
        public static final int mtrl_tabs_ripple_color = 2131624273;
        public static final int mtrl_tabs_legacy_text_color_selector = 2131624272;
        public static final int mtrl_tabs_icon_color_selector_colored = 2131624271;
        public static final int mtrl_tabs_icon_color_selector = 2131624270;
        public static final int mtrl_tabs_colored_ripple_color = 2131624269;
        public static final int mtrl_text_btn_text_color_selector = 2131624274;
        public static final int mtrl_chip_ripple_color = 2131624266;
        public static final int mtrl_chip_close_icon_tint = 2131624265;
        public static final int mtrl_chip_background_color = 2131624264;
        public static final int mtrl_fab_ripple_color = 2131624268;
        public static final int mtrl_btn_text_color_selector = 2131624263;
        public static final int mtrl_btn_text_btn_ripple_color = 2131624262;
        public static final int mtrl_btn_ripple_color = 2131624260;
        public static final int mtrl_btn_stroke_color_selector = 2131624261;
        public static final int mtrl_btn_bg_color_selector = 2131624259;
        public static final int switch_thumb_normal_material_dark = 2131624201;
        public static final int switch_thumb_material_dark = 2131624275;
        public static final int switch_thumb_material_light = 2131624276;
        public static final int common_google_signin_btn_text_light_default = 2131623942;
        public static final int common_google_signin_btn_text_light_pressed = 2131623945;
        public static final int common_google_signin_btn_text_light_disabled = 2131623943;
        public static final int common_google_signin_btn_text_light_focused = 2131623944;
        public static final int common_google_signin_btn_text_dark_pressed = 2131623941;
        public static final int common_google_signin_btn_text_dark_disabled = 2131623939;
        public static final int common_google_signin_btn_text_dark_focused = 2131623940;
        public static final int common_google_signin_btn_text_dark_default = 2131623938;
        public static final int common_google_signin_btn_tint = 2131624254;

        public static final int ActivityTransparent = 2131623946;
        public static final int bg_thumbnail = 2131623971;
        public static final int bg_thumbnail2 = 2131623972;
        public static final int bg_thumbnail_white = 2131623973;
        public static final int cardview_dark_background = 2131623999;
        public static final int cardview_light_background = 2131624000;
        public static final int design_default_color_primary_dark = 2131624021;
        public static final int design_snackbar_background_color = 2131624029;
        public static final int dim_foreground_disabled_material_light = 2131624032;
        public static final int extra_light_gray_v6 = 2131624047;
        public static final int mtrl_btn_bg_color_disabled = 2131624143;
        public static final int mtrl_btn_text_color_disabled = 2131624144;
        public static final int mtrl_btn_transparent_bg_color = 2131624145;
        public static final int mtrl_chip_text_color = 2131624267;
        public static final int mtrl_scrim_color = 2131624146;
        public static final int mtrl_textinput_default_box_stroke_color = 2131624147;
        public static final int mtrl_textinput_disabled_color = 2131624148;
        public static final int mtrl_textinput_filled_box_default_background_color = 2131624149;
        public static final int mtrl_textinput_hovered_box_stroke_color = 2131624150;
        public static final int notification_material_background_media_default_color = 2131624161;
        public static final int page_bg_color = 2131624167;
        public static final int page_indicator = 2131624168;
        public static final int primary_dark_material_light = 2131624172;
        public static final int primary_text_default_material_dark = 2131624175;
        public static final int primary_text_default_material_light = 2131624176;
        public static final int secondary_text_default_material_light = 2131624188;
        public static final int switch_thumb_normal_material_light = 2131624202;
        public static final int tooltip_background_dark = 2131624217;
        public static final int tooltip_background_light = 2131624218;
        public static final int typography_color_caption = 2131624221;
        public static final int typography_color_dividers = 2131624222;
        public static final int typography_color_hinttext = 2131624223;
        public static final int typography_color_secondarytext_icons = 2131624224;
        public static final int typography_color_text = 2131624225;

    }

    public static final class Drawable2 {

        public static final int bookmark_fill = 2130837688;
        public static final int day_mode = 2130837757;
        public static final int night_mode = 2130837970;
        public static final int wishlist_fill = 2130838186;
        public static final int bookmark = 2130837685;
    }
}
