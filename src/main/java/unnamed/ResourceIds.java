/*
 * Declares named int constants in five nested static classes and has no methods, so all of its
 * behaviour comes from how Java treats static final fields. Most fields are compile-time
 * constants, whose values javac copies into every class that reads them. A few fields in Style,
 * StringIds and LayoutIds are blank finals that each class's static block assigns, so callers read
 * those at run time instead. The values in each nested class share one set of upper 16 bits, and
 * Ids mixes hex and decimal literals in that one range. Nothing here checks that two fields hold
 * different values.
 */
package unnamed;

/**
 * Final, and it has no fields of its own, so it exists only to qualify names, as in
 * ResourceIds.Style.AppTheme. Each static nested class is initialized on its own, so touching one
 * nested class runs neither this class's initialization nor that of its siblings. Because fields
 * are int, callers compare them with == and can use the compile-time ones as switch case labels.
 */
public final class ResourceIds {

    /**
     * Every value here lies in the range that starts at 0x7f0c0000 (2131492864).
     * Base_Widget_AppCompat_DrawerArrowToggle sits at offset 0 and ratingBarBOForUser at offset
     * 0x24f (2131493455). DialogTheme and ProgressHUD are the only fields here without an inline
     * initializer; the static block at the end of the class gives them their values.
     */
    public static final class Style {

        /**
         * javac copies 2131493026 (0x7f0c00a2, offset 162 in this range) into each class that
         * reads it. If this number changes, callers that are already compiled keep the old value
         * until they are recompiled as well.
         */
        public static final int ActionBarTabStyle_Fidibo = 2131493026;

        public static final int ActionBar_Solid_Fidibo = 2131493024;

        public static final int ActionBar_Transparent_Fidibo = 2131493025;

        public static final int ActionButton_CloseMode_Fidibo = 2131493027;

        public static final int ActionModeCloseButton = 2131493028;

        public static final int ActivityTransparent = 2131493029;

        public static final int AlertDialog_AppCompat = 2131493030;

        public static final int AlertDialog_AppCompat_Light = 2131493031;

        public static final int Animation_AppCompat_Dialog = 2131493032;

        public static final int Animation_AppCompat_DropDownUp = 2131493033;

        public static final int Animation_AppCompat_Tooltip = 2131493034;

        public static final int Animation_Design_BottomSheetDialog = 2131493035;

        /**
         * 2131492899 is offset 35 (0x23), yet AppTheme below holds the lower 2131492880. Source
         * order says nothing about numeric order, so no field's value can be inferred from where
         * it sits in the listing.
         */
        public static final int AppBaseTheme = 2131492899;

        public static final int AppTheme = 2131492880;

        public static final int Base_AlertDialog_AppCompat = 2131493036;

        public static final int Base_AlertDialog_AppCompat_Light = 2131493037;

        public static final int Base_Animation_AppCompat_Dialog = 2131493038;

        public static final int Base_Animation_AppCompat_DropDownUp = 2131493039;

        public static final int Base_Animation_AppCompat_Tooltip = 2131493040;

        public static final int Base_CardView = 2131493041;

        /**
         * This entry comes first in the listing but holds 2131493043, one more than the 2131493042
         * on the next entry. A less-than or greater-than test between two fields here has no
         * meaning beyond the raw numbers.
         */
        public static final int Base_DialogWindowTitleBackground_AppCompat = 2131493043;

        public static final int Base_DialogWindowTitle_AppCompat = 2131493042;

        public static final int Base_TextAppearance_AppCompat = 2131492900;

        public static final int Base_TextAppearance_AppCompat_Body1 = 2131492901;

        public static final int Base_TextAppearance_AppCompat_Body2 = 2131492902;

        public static final int Base_TextAppearance_AppCompat_Button = 2131492903;

        public static final int Base_TextAppearance_AppCompat_Caption = 2131492904;

        public static final int Base_TextAppearance_AppCompat_Display1 = 2131492905;

        public static final int Base_TextAppearance_AppCompat_Display2 = 2131492906;

        public static final int Base_TextAppearance_AppCompat_Display3 = 2131492907;

        public static final int Base_TextAppearance_AppCompat_Display4 = 2131492908;

        public static final int Base_TextAppearance_AppCompat_Headline = 2131492909;

        public static final int Base_TextAppearance_AppCompat_Inverse = 2131492910;

        public static final int Base_TextAppearance_AppCompat_Large = 2131492911;

        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131492912;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131492913;

        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131492914;

        public static final int Base_TextAppearance_AppCompat_Medium = 2131492915;

        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131492916;

        public static final int Base_TextAppearance_AppCompat_Menu = 2131492917;

        public static final int Base_TextAppearance_AppCompat_SearchResult = 2131493044;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131492918;

        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131492919;

        public static final int Base_TextAppearance_AppCompat_Small = 2131492920;

        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131492921;

        public static final int Base_TextAppearance_AppCompat_Subhead = 2131492922;

        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131493045;

        public static final int Base_TextAppearance_AppCompat_Title = 2131492923;

        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131493046;

        public static final int Base_TextAppearance_AppCompat_Tooltip = 2131493047;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131493005;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131492924;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131492925;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131492926;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131492927;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131492928;

        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131492929;

        public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131492930;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131493013;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131493014;

        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131493006;

        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131493048;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131492931;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131492932;

        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131492933;

        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131492934;

        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131492935;

        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131493049;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131492936;

        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131492937;

        public static final int Base_ThemeOverlay_AppCompat = 2131493073;

        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131493074;

        public static final int Base_ThemeOverlay_AppCompat_Dark = 2131493075;

        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131493076;

        public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131492942;

        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131493077;

        public static final int Base_ThemeOverlay_AppCompat_Light = 2131493078;

        public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 2131493079;

        public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131493080;

        public static final int Base_Theme_AppCompat = 2131492938;

        public static final int Base_Theme_AppCompat_CompactMenu = 2131493050;

        public static final int Base_Theme_AppCompat_Dialog = 2131492939;

        /**
         * 2131492867 is offset 3 in the Style range. Offsets 4 to 7 belong to the Light,
         * MaterialComponents and MaterialComponents_Light DialogWhenLarge base themes and to
         * Base_Widget_AppCompat_Spinner_Underlined, all listed well apart from this entry.
         */
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131492867;

        public static final int Base_Theme_AppCompat_Dialog_Alert = 2131493051;

        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131493052;

        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131493053;

        public static final int Base_Theme_AppCompat_Light = 2131492940;

        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131493054;

        public static final int Base_Theme_AppCompat_Light_Dialog = 2131492941;

        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131492868;

        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131493055;

        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131493056;

        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131493057;

        public static final int Base_Theme_MaterialComponents = 2131493058;

        public static final int Base_Theme_MaterialComponents_Bridge = 2131493059;

        public static final int Base_Theme_MaterialComponents_CompactMenu = 2131493060;

        public static final int Base_Theme_MaterialComponents_Dialog = 2131493061;

        public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 2131492869;

        public static final int Base_Theme_MaterialComponents_Dialog_Alert = 2131493062;

        public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 2131493063;

        public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 2131493064;

        public static final int Base_Theme_MaterialComponents_Light = 2131493065;

        public static final int Base_Theme_MaterialComponents_Light_Bridge = 2131493066;

        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 2131493067;

        public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131493068;

        public static final int Base_Theme_MaterialComponents_Light_Dialog = 2131493069;

        public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 2131492870;

        public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 2131493070;

        public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 2131493071;

        public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 2131493072;

        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 2131493088;

        public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 2131493089;

        public static final int Base_V14_Theme_MaterialComponents = 2131493081;

        public static final int Base_V14_Theme_MaterialComponents_Bridge = 2131493082;

        public static final int Base_V14_Theme_MaterialComponents_Dialog = 2131493083;

        public static final int Base_V14_Theme_MaterialComponents_Light = 2131493084;

        public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 2131493085;

        public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131493086;

        public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 2131493087;

        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131492947;

        public static final int Base_V21_Theme_AppCompat = 2131492943;

        public static final int Base_V21_Theme_AppCompat_Dialog = 2131492944;

        public static final int Base_V21_Theme_AppCompat_Light = 2131492945;

        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131492946;

        public static final int Base_V22_Theme_AppCompat = 2131493003;

        public static final int Base_V22_Theme_AppCompat_Light = 2131493004;

        public static final int Base_V23_Theme_AppCompat = 2131493007;

        public static final int Base_V23_Theme_AppCompat_Light = 2131493008;

        public static final int Base_V26_Theme_AppCompat = 2131493017;

        public static final int Base_V26_Theme_AppCompat_Light = 2131493018;

        public static final int Base_V26_Widget_AppCompat_Toolbar = 2131493019;

        public static final int Base_V28_Theme_AppCompat = 2131493021;

        public static final int Base_V28_Theme_AppCompat_Light = 2131493022;

        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131493094;

        public static final int Base_V7_Theme_AppCompat = 2131493090;

        public static final int Base_V7_Theme_AppCompat_Dialog = 2131493091;

        public static final int Base_V7_Theme_AppCompat_Light = 2131493092;

        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131493093;

        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131493095;

        public static final int Base_V7_Widget_AppCompat_EditText = 2131493096;

        public static final int Base_V7_Widget_AppCompat_Toolbar = 2131493097;

        public static final int Base_Widget_AppCompat_ActionBar = 2131493098;

        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131493099;

        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131493100;

        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131492948;

        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131492949;

        public static final int Base_Widget_AppCompat_ActionButton = 2131492950;

        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131492951;

        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131492952;

        public static final int Base_Widget_AppCompat_ActionMode = 2131493101;

        public static final int Base_Widget_AppCompat_ActivityChooserView = 2131493102;

        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131492953;

        public static final int Base_Widget_AppCompat_Button = 2131492954;

        public static final int Base_Widget_AppCompat_ButtonBar = 2131492958;

        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131493104;

        public static final int Base_Widget_AppCompat_Button_Borderless = 2131492955;

        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131492956;

        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131493103;

        public static final int Base_Widget_AppCompat_Button_Colored = 2131493009;

        public static final int Base_Widget_AppCompat_Button_Small = 2131492957;

        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131492959;

        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131492960;

        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131493105;

        /**
         * Holds exactly 0x7f0c0000, offset 0. Offsets 1 and 2 are Widget_Design_TabLayout and
         * statusBarVisibility, near the end of the class. Values that are close in number can
         * therefore be far apart in the text, so a clash check has to scan the whole class.
         */
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131492864;

        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131493106;

        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131492961;

        public static final int Base_Widget_AppCompat_EditText = 2131492962;

        public static final int Base_Widget_AppCompat_ImageButton = 2131492963;

        public static final int Base_Widget_AppCompat_Light_ActionBar = 2131493107;

        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131493108;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131493109;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131492964;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131492965;

        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131492966;

        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131492967;

        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131492968;

        public static final int Base_Widget_AppCompat_ListMenuView = 2131493110;

        public static final int Base_Widget_AppCompat_ListPopupWindow = 2131492969;

        public static final int Base_Widget_AppCompat_ListView = 2131492970;

        public static final int Base_Widget_AppCompat_ListView_DropDown = 2131492971;

        public static final int Base_Widget_AppCompat_ListView_Menu = 2131492972;

        public static final int Base_Widget_AppCompat_PopupMenu = 2131492973;

        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131492974;

        public static final int Base_Widget_AppCompat_PopupWindow = 2131493111;

        public static final int Base_Widget_AppCompat_ProgressBar = 2131492975;

        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131492976;

        public static final int Base_Widget_AppCompat_RatingBar = 2131492977;

        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131493010;

        public static final int Base_Widget_AppCompat_RatingBar_Small = 2131493011;

        public static final int Base_Widget_AppCompat_SearchView = 2131493112;

        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131493113;

        public static final int Base_Widget_AppCompat_SeekBar = 2131492978;

        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131493114;

        public static final int Base_Widget_AppCompat_Spinner = 2131492979;

        public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131492871;

        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131492980;

        public static final int Base_Widget_AppCompat_Toolbar = 2131493020;

        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131492981;

        public static final int Base_Widget_Design_TabLayout = 2131493115;

        public static final int Base_Widget_MaterialComponents_Chip = 2131493116;

        public static final int Base_Widget_MaterialComponents_TextInputEditText = 2131493117;

        public static final int Base_Widget_MaterialComponents_TextInputLayout = 2131493118;

        /**
         * CardView holds 2131493012, while CardView_Dark and CardView_Light two entries on hold
         * 2131493121 and 2131493122. A shared name prefix does not put values next to each other.
         */
        public static final int CardView = 2131493012;

        public static final int CardView_Dark = 2131493121;

        public static final int CardView_Light = 2131493122;

        /**
         * 2131493126 comes right after DialogTheme, which the static block sets to 2131493124, and
         * CardView_Light holds 2131493122. Looking only at these inline literals hides the value
         * in between.
         */
        public static final int DropDownListView_Fidibo = 2131493126;

        public static final int DropDownNav_Fidibo = 2131493127;

        public static final int HelpDialogTheme = 2131493128;

        public static final int LoginFormContainer = 2131493023;

        public static final int MainActivityTheme = 2131493130;

        public static final int NoTitleBar = 2131493131;

        /**
         * The eight NumberProgressBar entries hold the consecutive values 2131493132 to 2131493139
         * in source order. Their offsets are 0x10c to 0x113.
         */
        public static final int NumberProgressBar_Beauty_Red = 2131493132;

        public static final int NumberProgressBar_Default = 2131493133;

        public static final int NumberProgressBar_Funny_Orange = 2131493134;

        public static final int NumberProgressBar_Grace_Yellow = 2131493135;

        public static final int NumberProgressBar_Passing_Green = 2131493136;

        public static final int NumberProgressBar_Relax_Blue = 2131493137;

        public static final int NumberProgressBar_Twinkle_Night = 2131493138;

        public static final int NumberProgressBar_Warning_Red = 2131493139;

        /**
         * PauseDialog holds 2131493140, one above NumberProgressBar_Warning_Red (2131493139), and
         * PauseDialogAnimation follows at 2131493141.
         */
        public static final int PauseDialog = 2131493140;

        public static final int PauseDialogAnimation = 2131493141;

        public static final int Platform_AppCompat = 2131492982;

        public static final int Platform_AppCompat_Light = 2131492983;

        public static final int Platform_MaterialComponents = 2131493142;

        public static final int Platform_MaterialComponents_Dialog = 2131493143;

        public static final int Platform_MaterialComponents_Light = 2131493144;

        public static final int Platform_MaterialComponents_Light_Dialog = 2131493145;

        public static final int Platform_ThemeOverlay_AppCompat = 2131492984;

        public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131492985;

        public static final int Platform_ThemeOverlay_AppCompat_Light = 2131492986;

        public static final int Platform_V21_AppCompat = 2131492987;

        public static final int Platform_V21_AppCompat_Light = 2131492988;

        public static final int Platform_V25_AppCompat = 2131493015;

        public static final int Platform_V25_AppCompat_Light = 2131493016;

        public static final int Platform_Widget_AppCompat_Spinner = 2131493146;

        public static final int PopupMenu_Fidibo = 2131493147;

        public static final int ProgressBar_Fidibo = 2131493148;

        /**
         * The RtlOverlay and RtlUnderlay entries hold low values, 2131492882 to 2131492898
         * (offsets 0x12 to 0x22). The Base_TextAppearance run listed much earlier starts at
         * 2131492900.
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131492882;

        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131492883;

        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131492884;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131492885;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131492886;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 2131492887;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 2131492888;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131492889;

        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 2131492890;

        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131492896;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131492891;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131492892;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131492893;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131492894;

        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131492895;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131492897;

        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131492898;

        /**
         * The 48 SpinKitView entries hold the consecutive values 2131493150 to 2131493197 in
         * exactly source order. ProgressHUD's run-time value, 2131493149, sits just below the
         * first of them.
         */
        public static final int SpinKitView = 2131493150;

        public static final int SpinKitView_ChasingDots = 2131493151;

        public static final int SpinKitView_Circle = 2131493152;

        public static final int SpinKitView_CubeGrid = 2131493153;

        public static final int SpinKitView_DoubleBounce = 2131493154;

        public static final int SpinKitView_FadingCircle = 2131493155;

        public static final int SpinKitView_FoldingCube = 2131493156;

        public static final int SpinKitView_Large = 2131493157;

        public static final int SpinKitView_Large_ChasingDots = 2131493158;

        public static final int SpinKitView_Large_Circle = 2131493159;

        public static final int SpinKitView_Large_CubeGrid = 2131493160;

        public static final int SpinKitView_Large_DoubleBounce = 2131493161;

        public static final int SpinKitView_Large_FadingCircle = 2131493162;

        public static final int SpinKitView_Large_FoldingCube = 2131493163;

        public static final int SpinKitView_Large_MultiplePulse = 2131493164;

        public static final int SpinKitView_Large_MultiplePulseRing = 2131493165;

        public static final int SpinKitView_Large_Pulse = 2131493166;

        public static final int SpinKitView_Large_PulseRing = 2131493167;

        public static final int SpinKitView_Large_RotatingCircle = 2131493168;

        public static final int SpinKitView_Large_RotatingPlane = 2131493169;

        public static final int SpinKitView_Large_ThreeBounce = 2131493170;

        public static final int SpinKitView_Large_WanderingCubes = 2131493171;

        public static final int SpinKitView_Large_Wave = 2131493172;

        public static final int SpinKitView_MultiplePulse = 2131493173;

        public static final int SpinKitView_MultiplePulseRing = 2131493174;

        public static final int SpinKitView_Pulse = 2131493175;

        public static final int SpinKitView_PulseRing = 2131493176;

        public static final int SpinKitView_RotatingCircle = 2131493177;

        public static final int SpinKitView_RotatingPlane = 2131493178;

        /**
         * SpinKitView_Small holds 2131493179, which is 29 above the plain SpinKitView at
         * 2131493150. Large, Small and unqualified variants share a name stem but are separate
         * numbers.
         */
        public static final int SpinKitView_Small = 2131493179;

        public static final int SpinKitView_Small_ChasingDots = 2131493180;

        public static final int SpinKitView_Small_Circle = 2131493181;

        public static final int SpinKitView_Small_CubeGrid = 2131493182;

        public static final int SpinKitView_Small_DoubleBounce = 2131493183;

        public static final int SpinKitView_Small_FadingCircle = 2131493184;

        public static final int SpinKitView_Small_FoldingCube = 2131493185;

        public static final int SpinKitView_Small_MultiplePulse = 2131493186;

        public static final int SpinKitView_Small_MultiplePulseRing = 2131493187;

        public static final int SpinKitView_Small_Pulse = 2131493188;

        public static final int SpinKitView_Small_PulseRing = 2131493189;

        public static final int SpinKitView_Small_RotatingCircle = 2131493190;

        public static final int SpinKitView_Small_RotatingPlane = 2131493191;

        public static final int SpinKitView_Small_ThreeBounce = 2131493192;

        public static final int SpinKitView_Small_WanderingCubes = 2131493193;

        public static final int SpinKitView_Small_Wave = 2131493194;

        public static final int SpinKitView_ThreeBounce = 2131493195;

        public static final int SpinKitView_WanderingCubes = 2131493196;

        public static final int SpinKitView_Wave = 2131493197;

        /**
         * The TextAppearance_AppCompat run picks up at 2131493198, one past SpinKitView_Wave. It
         * stays consecutive through TextAppearance_AppCompat_Title_Inverse at 2131493225.
         */
        public static final int TextAppearance_AppCompat = 2131493198;

        public static final int TextAppearance_AppCompat_Body1 = 2131493199;

        public static final int TextAppearance_AppCompat_Body2 = 2131493200;

        public static final int TextAppearance_AppCompat_Button = 2131493201;

        public static final int TextAppearance_AppCompat_Caption = 2131493202;

        public static final int TextAppearance_AppCompat_Display1 = 2131493203;

        public static final int TextAppearance_AppCompat_Display2 = 2131493204;

        public static final int TextAppearance_AppCompat_Display3 = 2131493205;

        public static final int TextAppearance_AppCompat_Display4 = 2131493206;

        public static final int TextAppearance_AppCompat_Headline = 2131493207;

        public static final int TextAppearance_AppCompat_Inverse = 2131493208;

        public static final int TextAppearance_AppCompat_Large = 2131493209;

        public static final int TextAppearance_AppCompat_Large_Inverse = 2131493210;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131493211;

        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131493212;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131493213;

        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131493214;

        public static final int TextAppearance_AppCompat_Medium = 2131493215;

        public static final int TextAppearance_AppCompat_Medium_Inverse = 2131493216;

        public static final int TextAppearance_AppCompat_Menu = 2131493217;

        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131493218;

        public static final int TextAppearance_AppCompat_SearchResult_Title = 2131493219;

        public static final int TextAppearance_AppCompat_Small = 2131493220;

        public static final int TextAppearance_AppCompat_Small_Inverse = 2131493221;

        public static final int TextAppearance_AppCompat_Subhead = 2131493222;

        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131493223;

        public static final int TextAppearance_AppCompat_Title = 2131493224;

        public static final int TextAppearance_AppCompat_Title_Inverse = 2131493225;

        /**
         * 2131492881 (offset 0x11) breaks the surrounding run. Title_Inverse above holds
         * 2131493225 and Widget_ActionBar_Menu below holds 2131493226, so those two stay
         * consecutive around this entry.
         */
        public static final int TextAppearance_AppCompat_Tooltip = 2131492881;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131493226;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131493227;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131493228;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131493229;

        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131493230;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131493231;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131493232;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131493233;

        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131493234;

        public static final int TextAppearance_AppCompat_Widget_Button = 2131493235;

        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131493236;

        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131493237;

        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131493238;

        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131493239;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131493240;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131493241;

        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131493242;

        public static final int TextAppearance_AppCompat_Widget_Switch = 2131493243;

        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131493244;

        /**
         * The Compat_Notification entries hold offsets 0x7d to 0x84. The two Line2 entries among
         * them instead hold 2131493245 and 2131493246, far above the rest.
         */
        public static final int TextAppearance_Compat_Notification = 2131492989;

        public static final int TextAppearance_Compat_Notification_Info = 2131492990;

        public static final int TextAppearance_Compat_Notification_Info_Media = 2131492991;

        public static final int TextAppearance_Compat_Notification_Line2 = 2131493245;

        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131493246;

        public static final int TextAppearance_Compat_Notification_Media = 2131492992;

        public static final int TextAppearance_Compat_Notification_Time = 2131492993;

        public static final int TextAppearance_Compat_Notification_Time_Media = 2131492994;

        public static final int TextAppearance_Compat_Notification_Title = 2131492995;

        public static final int TextAppearance_Compat_Notification_Title_Media = 2131492996;

        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131493247;

        public static final int TextAppearance_Design_Counter = 2131493248;

        public static final int TextAppearance_Design_Counter_Overflow = 2131493249;

        public static final int TextAppearance_Design_Error = 2131493250;

        public static final int TextAppearance_Design_HelperText = 2131493251;

        public static final int TextAppearance_Design_Hint = 2131493252;

        public static final int TextAppearance_Design_Snackbar_Message = 2131493253;

        public static final int TextAppearance_Design_Tab = 2131493254;

        /**
         * The MaterialComponents text appearances are not one run. Body1 holds 2131493255, but
         * Button holds the much lower 2131492997, and Headline6, Overline and Subtitle2 are also
         * below 2131493001.
         */
        public static final int TextAppearance_MaterialComponents_Body1 = 2131493255;

        public static final int TextAppearance_MaterialComponents_Body2 = 2131493256;

        public static final int TextAppearance_MaterialComponents_Button = 2131492997;

        public static final int TextAppearance_MaterialComponents_Caption = 2131493257;

        public static final int TextAppearance_MaterialComponents_Chip = 2131493258;

        public static final int TextAppearance_MaterialComponents_Headline1 = 2131493259;

        public static final int TextAppearance_MaterialComponents_Headline2 = 2131493260;

        public static final int TextAppearance_MaterialComponents_Headline3 = 2131493261;

        public static final int TextAppearance_MaterialComponents_Headline4 = 2131493262;

        public static final int TextAppearance_MaterialComponents_Headline5 = 2131493263;

        public static final int TextAppearance_MaterialComponents_Headline6 = 2131492998;

        public static final int TextAppearance_MaterialComponents_Overline = 2131492999;

        public static final int TextAppearance_MaterialComponents_Subtitle1 = 2131493264;

        public static final int TextAppearance_MaterialComponents_Subtitle2 = 2131493000;

        public static final int TextAppearance_MaterialComponents_Tab = 2131493265;

        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131493266;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131493267;

        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131493268;

        /**
         * The 19 ThemeOverlay entries hold the consecutive values 2131493313 to 2131493331. They
         * are listed before the Theme_ entries, whose values start lower at 2131493269.
         */
        public static final int ThemeOverlay_AppCompat = 2131493313;

        public static final int ThemeOverlay_AppCompat_ActionBar = 2131493314;

        public static final int ThemeOverlay_AppCompat_Dark = 2131493315;

        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131493316;

        public static final int ThemeOverlay_AppCompat_Dialog = 2131493317;

        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131493318;

        public static final int ThemeOverlay_AppCompat_Light = 2131493319;

        public static final int ThemeOverlay_MaterialComponents = 2131493320;

        public static final int ThemeOverlay_MaterialComponents_ActionBar = 2131493321;

        public static final int ThemeOverlay_MaterialComponents_Dark = 2131493322;

        public static final int ThemeOverlay_MaterialComponents_Dark_ActionBar = 2131493323;

        public static final int ThemeOverlay_MaterialComponents_Dialog = 2131493324;

        public static final int ThemeOverlay_MaterialComponents_Dialog_Alert = 2131493325;

        public static final int ThemeOverlay_MaterialComponents_Light = 2131493326;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText = 2131493327;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox = 2131493328;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_FilledBox_Dense = 2131493329;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox = 2131493330;

        public static final int ThemeOverlay_MaterialComponents_TextInputEditText_OutlinedBox_Dense = 2131493331;

        public static final int Theme_AppCompat = 2131493269;

        public static final int Theme_AppCompat_CompactMenu = 2131493270;

        /**
         * The seven DayNight entries take offsets 8 to 14 (2131492872 to 2131492878). In the
         * listing, DialogWhenLarge (877) comes before Dialog_Alert (875) and Dialog_MinWidth
         * (876).
         */
        public static final int Theme_AppCompat_DayNight = 2131492872;

        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131492873;

        public static final int Theme_AppCompat_DayNight_Dialog = 2131492874;

        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131492877;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131492875;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131492876;

        public static final int Theme_AppCompat_DayNight_NoActionBar = 2131492878;

        public static final int Theme_AppCompat_Dialog = 2131493271;

        public static final int Theme_AppCompat_DialogWhenLarge = 2131493274;

        public static final int Theme_AppCompat_Dialog_Alert = 2131493272;

        public static final int Theme_AppCompat_Dialog_MinWidth = 2131493273;

        public static final int Theme_AppCompat_Light = 2131493275;

        public static final int Theme_AppCompat_Light_DarkActionBar = 2131493276;

        public static final int Theme_AppCompat_Light_Dialog = 2131493277;

        public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131493280;

        public static final int Theme_AppCompat_Light_Dialog_Alert = 2131493278;

        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131493279;

        public static final int Theme_AppCompat_Light_NoActionBar = 2131493281;

        public static final int Theme_AppCompat_NoActionBar = 2131493282;

        public static final int Theme_Design = 2131493283;

        public static final int Theme_Design_BottomSheetDialog = 2131493284;

        public static final int Theme_Design_Light = 2131493285;

        public static final int Theme_Design_Light_BottomSheetDialog = 2131493286;

        public static final int Theme_Design_Light_NoActionBar = 2131493287;

        public static final int Theme_Design_NoActionBar = 2131493288;

        /**
         * Theme_Fidibo holds 2131493289 and Theme_Fidibo_Widget holds 2131493290. Both sit between
         * the Theme_Design entries and the Theme_MaterialComponents entries.
         */
        public static final int Theme_Fidibo = 2131493289;

        public static final int Theme_Fidibo_Widget = 2131493290;

        public static final int Theme_MaterialComponents = 2131493291;

        public static final int Theme_MaterialComponents_BottomSheetDialog = 2131493292;

        public static final int Theme_MaterialComponents_Bridge = 2131493293;

        public static final int Theme_MaterialComponents_CompactMenu = 2131493294;

        public static final int Theme_MaterialComponents_Dialog = 2131493295;

        public static final int Theme_MaterialComponents_DialogWhenLarge = 2131493298;

        public static final int Theme_MaterialComponents_Dialog_Alert = 2131493296;

        public static final int Theme_MaterialComponents_Dialog_MinWidth = 2131493297;

        public static final int Theme_MaterialComponents_Light = 2131493299;

        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2131493300;

        public static final int Theme_MaterialComponents_Light_Bridge = 2131493301;

        public static final int Theme_MaterialComponents_Light_DarkActionBar = 2131493302;

        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131493303;

        public static final int Theme_MaterialComponents_Light_Dialog = 2131493304;

        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2131493307;

        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2131493305;

        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131493306;

        public static final int Theme_MaterialComponents_Light_NoActionBar = 2131493308;

        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131493309;

        public static final int Theme_MaterialComponents_NoActionBar = 2131493310;

        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2131493311;

        /**
         * Theme_Transparent holds 2131493312, one below the first ThemeOverlay value (2131493313),
         * which is listed earlier in the class.
         */
        public static final int Theme_Transparent = 2131493312;

        public static final int Widget_AppCompat_ActionBar = 2131493332;

        public static final int Widget_AppCompat_ActionBar_Solid = 2131493333;

        public static final int Widget_AppCompat_ActionBar_TabBar = 2131493334;

        public static final int Widget_AppCompat_ActionBar_TabText = 2131493335;

        public static final int Widget_AppCompat_ActionBar_TabView = 2131493336;

        public static final int Widget_AppCompat_ActionButton = 2131493337;

        public static final int Widget_AppCompat_ActionButton_CloseMode = 2131493338;

        public static final int Widget_AppCompat_ActionButton_Overflow = 2131493339;

        public static final int Widget_AppCompat_ActionMode = 2131493340;

        public static final int Widget_AppCompat_ActivityChooserView = 2131493341;

        public static final int Widget_AppCompat_AutoCompleteTextView = 2131493342;

        public static final int Widget_AppCompat_Button = 2131493343;

        public static final int Widget_AppCompat_ButtonBar = 2131493349;

        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131493350;

        public static final int Widget_AppCompat_Button_Borderless = 2131493344;

        public static final int Widget_AppCompat_Button_Borderless_Colored = 2131493345;

        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131493346;

        public static final int Widget_AppCompat_Button_Colored = 2131493347;

        public static final int Widget_AppCompat_Button_Small = 2131493348;

        public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131493351;

        public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131493352;

        public static final int Widget_AppCompat_CompoundButton_Switch = 2131493353;

        public static final int Widget_AppCompat_DrawerArrowToggle = 2131493354;

        public static final int Widget_AppCompat_DropDownItem_Spinner = 2131493355;

        public static final int Widget_AppCompat_EditText = 2131493356;

        public static final int Widget_AppCompat_ImageButton = 2131493357;

        public static final int Widget_AppCompat_Light_ActionBar = 2131493358;

        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131493359;

        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131493360;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131493361;

        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131493362;

        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131493363;

        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131493364;

        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131493365;

        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131493366;

        public static final int Widget_AppCompat_Light_ActionButton = 2131493367;

        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131493368;

        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131493369;

        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131493370;

        public static final int Widget_AppCompat_Light_ActivityChooserView = 2131493371;

        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131493372;

        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131493373;

        public static final int Widget_AppCompat_Light_ListPopupWindow = 2131493374;

        public static final int Widget_AppCompat_Light_ListView_DropDown = 2131493375;

        public static final int Widget_AppCompat_Light_PopupMenu = 2131493376;

        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131493377;

        public static final int Widget_AppCompat_Light_SearchView = 2131493378;

        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131493379;

        public static final int Widget_AppCompat_ListMenuView = 2131493380;

        public static final int Widget_AppCompat_ListPopupWindow = 2131493381;

        public static final int Widget_AppCompat_ListView = 2131493382;

        public static final int Widget_AppCompat_ListView_DropDown = 2131493383;

        public static final int Widget_AppCompat_ListView_Menu = 2131493384;

        public static final int Widget_AppCompat_PopupMenu = 2131493385;

        public static final int Widget_AppCompat_PopupMenu_Overflow = 2131493386;

        public static final int Widget_AppCompat_PopupWindow = 2131493387;

        public static final int Widget_AppCompat_ProgressBar = 2131493388;

        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131493389;

        public static final int Widget_AppCompat_RatingBar = 2131493390;

        public static final int Widget_AppCompat_RatingBar_Indicator = 2131493391;

        public static final int Widget_AppCompat_RatingBar_Small = 2131493392;

        public static final int Widget_AppCompat_SearchView = 2131493393;

        public static final int Widget_AppCompat_SearchView_ActionBar = 2131493394;

        public static final int Widget_AppCompat_SeekBar = 2131493395;

        public static final int Widget_AppCompat_SeekBar_Discrete = 2131493396;

        public static final int Widget_AppCompat_Spinner = 2131493397;

        public static final int Widget_AppCompat_Spinner_DropDown = 2131493398;

        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131493399;

        public static final int Widget_AppCompat_Spinner_Underlined = 2131493400;

        public static final int Widget_AppCompat_TextView_SpinnerItem = 2131493401;

        public static final int Widget_AppCompat_Toolbar = 2131493402;

        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131493403;

        public static final int Widget_Compat_NotificationActionContainer = 2131493001;

        public static final int Widget_Compat_NotificationActionText = 2131493002;

        public static final int Widget_Design_AppBarLayout = 2131493404;

        public static final int Widget_Design_BottomNavigationView = 2131493405;

        public static final int Widget_Design_BottomSheet_Modal = 2131493406;

        public static final int Widget_Design_CollapsingToolbar = 2131493407;

        public static final int Widget_Design_FloatingActionButton = 2131493408;

        public static final int Widget_Design_NavigationView = 2131493409;

        public static final int Widget_Design_ScrimInsetsFrameLayout = 2131493410;

        public static final int Widget_Design_Snackbar = 2131493411;

        /**
         * Holds 2131492865, offset 1, while the Widget_Design entries around it hold values near
         * 2131493404 to 2131493412.
         */
        public static final int Widget_Design_TabLayout = 2131492865;

        public static final int Widget_Design_TextInputLayout = 2131493412;

        public static final int Widget_MaterialComponents_BottomAppBar = 2131493413;

        public static final int Widget_MaterialComponents_BottomAppBar_Colored = 2131493414;

        public static final int Widget_MaterialComponents_BottomNavigationView = 2131493415;

        public static final int Widget_MaterialComponents_BottomNavigationView_Colored = 2131493416;

        public static final int Widget_MaterialComponents_BottomSheet_Modal = 2131493417;

        public static final int Widget_MaterialComponents_Button = 2131493418;

        public static final int Widget_MaterialComponents_Button_Icon = 2131493419;

        public static final int Widget_MaterialComponents_Button_OutlinedButton = 2131493420;

        public static final int Widget_MaterialComponents_Button_OutlinedButton_Icon = 2131493421;

        public static final int Widget_MaterialComponents_Button_TextButton = 2131493422;

        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2131493423;

        /**
         * A blank final, so the static block must assign it exactly once, or compilation fails. It
         * is not a constant variable, so reading it initializes Style at run time, and it cannot
         * serve as a switch case label or as an annotation element value. Changing its value in
         * the static block reaches callers without recompiling them.
         */
        public static final int DialogTheme;
        /**
         * Set to 2131493149 in the static block, one above ProgressBar_Fidibo (2131493148) and one
         * below SpinKitView (2131493150).
         */
        public static final int ProgressHUD;
        /**
         * 2131493424 continues from TextButton_Dialog (2131493423), two entries up. The two blank
         * finals declared in between do not break the run.
         */
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog_Icon = 2131493424;
        public static final int Widget_MaterialComponents_Button_TextButton_Icon = 2131493425;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton = 2131493426;
        public static final int Widget_MaterialComponents_Button_UnelevatedButton_Icon = 2131493427;
        public static final int Widget_MaterialComponents_CardView = 2131493428;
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
         * Jumps from 2131493448, held by Widget_MaterialComponents_Toolbar just above, to
         * 2131493450. Consecutive entries may skip numbers.
         */
        public static final int Widget_Support_CoordinatorLayout = 2131493450;
        /**
         * Offset 15 (0xf). AppTheme holds offset 16 and TextAppearance_AppCompat_Tooltip holds
         * offset 17, so those three form a run across distant parts of the listing.
         */
        public static final int baseTheme = 2131492879;
        public static final int epubSettingDark = 2131493451;
        public static final int epubSettingDarkP = 2131493452;
        public static final int loginDialog = 2131493453;
        public static final int ratingBarBO = 2131493454;
        public static final int ratingBarBOForUser = 2131493455;
        /**
         * Offset 2 in the Style range, next to Widget_Design_TabLayout at offset 1.
         */
        public static final int statusBarVisibility = 2131492866;

        static {
            // Runs once, after every field initializer above it in Style. A qualified read of
            // Style.DialogTheme from an earlier initializer would therefore see 0, and a read by
            // simple name there does not compile. 2131493124 is offset 0x104.
            DialogTheme = 2131493124;
            // This assignment and the one above are independent of each other, so their order can
            // change without effect. Neither can throw, so Style's initialization cannot fail
            // here.
            ProgressHUD = 2131493149;
        }
    }

    /**
     * Values lie in the range that starts at 0x7f0a0000 (2131361792).
     * abc_action_bar_home_description holds offset 0 and your_reply holds offset 0x417.
     * pleaseWait, reading_continue and sync_error are blank finals set in the static block at the
     * end.
     */
    public static final class StringIds {
        /**
         * 2131361840 is offset 48 (0x30). Offsets 0 to 47 belong to the abc_ and common_ entries
         * plus fcm_fallback_notification_channel_label, search_menu_title and
         * status_bar_notification_info_overflow, all listed further down.
         */
        public static final int AudioDataBaseName = 2131361840;
        public static final int AudioDataBaseName_Version = 2131361841;
        public static final int Auto_Rotate = 2131361842;
        public static final int K_K = 2131361843;
        /**
         * Distinct from ok (2131362334), okay (2131362336) and okk (2131362337). Java identifiers
         * are case-sensitive, so each is its own field with its own value, and none is an alias of
         * another.
         */
        public static final int Ok = 2131361844;
        /**
         * 2131361846 skips 2131361845 after Ok's 2131361844. Values here advance by varying steps,
         * so no value can be computed from its neighbour's.
         */
        public static final int USSD_run = 2131361846;
        /**
         * The 27 entries from this one to abc_toolbar_collapse_description hold the consecutive
         * values 2131361792 to 2131361818. The abc_font_family entries interleaved in the listing
         * instead hold 2131361847 to 2131361858.
         */
        public static final int abc_action_bar_home_description = 2131361792;
        public static final int abc_action_bar_up_description = 2131361793;
        public static final int abc_action_menu_overflow_description = 2131361794;
        public static final int abc_action_mode_done = 2131361795;
        public static final int abc_activity_chooser_view_see_all = 2131361796;
        public static final int abc_activitychooserview_choose_application = 2131361797;
        public static final int abc_capital_off = 2131361798;
        public static final int abc_capital_on = 2131361799;
        /**
         * The 12 abc_font_family entries run consecutively from 2131361847 to 2131361858. They
         * pick up right after USSD_run's 2131361846, even though other abc_ entries surround them
         * in the listing.
         */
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
        /**
         * about_book starts at 2131361860, leaving 2131361859 unused between
         * abc_font_family_title_material and this entry.
         */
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
         * StringIds.cancel holds 2131361955, while Ids.cancel holds 0x7f1103cd. The same simple
         * name in two nested classes names two different numbers, so write the qualified form
         * wherever both classes are in scope.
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
        /**
         * 2131361819 is offset 27 (0x1b). The 18 common_ entries from here to
         * common_signin_button_text_long hold 2131361819 to 2131361836, directly after the early
         * abc_ run.
         */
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
         * Holds offset 45 (2131361837), the first value after the common_ run. It is listed among
         * the f names, far from its numeric neighbours.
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
         * okay holds 2131362336, two above ok's 2131362334. okk on the next entry holds
         * 2131362337, after a blank line in the listing.
         */
        public static final int okay = 2131362336;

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
         * A blank final, assigned 2131362393 in the static block. That value sits between
         * playlists_title (2131362392) and please_check_agreement (2131362394), so the inline
         * literals around this entry skip over it.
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
         * 2131362521 jumps 121 above podcasts_title's 2131362400 on the entry above. The values in
         * between do not appear on any nearby entry.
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
         * Set to 2131362561 in the static block, between readers_reviews (2131362560) and
         * reading_info (2131362562). Reading this field, like pleaseWait and sync_error,
         * initializes StringIds on first use.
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
         * Holds 2131361838, offset 46, among the early low values, although the search entries
         * around it are near 2131362626 to 2131362652.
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
         * Offset 47 (2131361839), the last value below AudioDataBaseName's offset 48.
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
         * Set to 2131362750 in the static block. The first read of any of the three blank finals
         * runs all three assignments together, because they share one static block.
         */
        public static final int sync_error;
        public static final int sync_non_download_error = 2131362752;
        public static final int syncing_user_books_already_done = 2131362754;
        public static final int syncing_user_books_in_progress = 2131362755;
        /**
         * Sorted as text, not by the digits. t10000 (2131362756) comes before t2000 (2131362757),
         * and t5000 comes last at 2131362760, so the numeric part of a name does not set its
         * place.
         */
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
        /**
         * 2131362839 is offset 0x417 (1047), near the top of what this class uses from its
         * 0x7f0a0000 range.
         */
        public static final int your_reply = 2131362839;

        static {
            // Each of the three assignments must stay and must appear only once. Removing one
            // leaves a blank final unassigned, and adding a second assignment of the same field
            // makes javac reject the class.
            pleaseWait = 2131362393;
            reading_continue = 2131362561;
            sync_error = 2131362750;
        }
    }

    /**
     * Values lie in the range that starts at 0x7f040000 (2130968576). abc_action_bar_title_item
     * holds offset 0 and widget_on_study_layout holds offset 0xeb (2130968811). Five entries are
     * blank finals set in the static block below.
     */
    public static final class LayoutIds {
        /**
         * The 28 abc_ entries from here to abc_tooltip run consecutively from 2130968576 to
         * 2130968603 in source order.
         */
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
        /**
         * 2130968605 skips 2130968604 after abc_tooltip. The next value after this entry,
         * 2130968608, belongs to activity_current, which the static block assigns.
         */
        public static final int activity_all_reply_comment = 2130968605;
        /**
         * Set to 2130968608 (offset 0x20) in the static block, between activity_all_reply_comment
         * (2130968605) and activity_help_lib (2130968610). It is fetched at run time, unlike its
         * neighbours.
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
        /**
         * The 14 design_ entries from here to design_text_input_password_icon run consecutively
         * from 2130968647 to 2130968660.
         */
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
         * Set to 2130968715 (offset 0x8b) in the static block, between
         * layout_expandedlistview_filter (2130968714) and layout_library_grid (2130968716).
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
         * Set to 2130968743 (offset 0xa7) in the static block, between
         * layout_of_vitrin_library_row (2130968742) and layout_quick_login_dialog (2130968744).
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
        /**
         * The 15 notification_ entries from here to notification_template_part_time hold
         * 2130968760 to 2130968774 in source order.
         */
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
         * Set to 2130968775 (offset 0xc7) in the static block, one above
         * notification_template_part_time. LayoutIds.pdf and Ids.pdfView are unrelated fields with
         * different numbers.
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
         * Set to 2130968801 (offset 0xe1) in the static block, between test_layout_center_image
         * (2130968800) and tooltip (2130968802).
         */
        public static final int thumbnail_item;
        public static final int tooltip = 2130968802;
        public static final int tooltip_textview = 2130968803;
        public static final int total_in_basket = 2130968804;
        public static final int web_view = 2130968805;
        public static final int widget_on_study_layout = 2130968811;

        static {
            // All five assignments run together the first time code reads any blank final of
            // LayoutIds. Reading only the inline-initialized fields never triggers this block,
            // because their values are already copied into the caller.
            activity_current = 2130968608;
            layout_gridview = 2130968715;
            layout_of_waiting_dialog = 2130968743;
            pdf = 2130968775;
            thumbnail_item = 2130968801;
        }
    }

    /**
     * Every value lies in the range that starts at 0x7f110000 (2131820544). Early entries are
     * written in hex, and the entries from ThumbnailGridView on are written in decimal, yet both
     * forms draw from that one range. A switch that listed two fields holding the same value would
     * fail with a duplicate case label.
     */
    public static final class Ids {
/**
 * 0x7f110030 equals 2131820592. Hex int literals up to 0x7fffffff stay positive, but one at
 * 0x80000000 or above would compile to a negative int, whereas a decimal literal above 2147483647
 * does not compile at all.
 */
public static final int ADD = 0x7f110030;
public static final int Access = 0x7f1102a9;
/**
 * The 15 entries from ChasingDots to Wave hold the consecutive values 0x7f110091 to 0x7f11009f.
 * They are unrelated to Style's SpinKitView_ChasingDots (2131493151) and its siblings, despite the
 * shared name parts.
 */
public static final int ChasingDots = 0x7f110091;
public static final int Circle = 0x7f110092;
public static final int CubeGrid = 0x7f110093;
public static final int DoubleBounce = 0x7f110094;
public static final int FadingCircle = 0x7f110095;
public static final int FoldingCube = 0x7f110096;
public static final int LinearLayout1 = 0x7f11016f;
/**
 * MULTIPLY (0x31) and multiply (0x4c) are separate fields. Likewise ADD (0x30) and add (0x4b), and
 * SCREEN (0x32) and screen (2131820621, which is 0x4d). Upper- and lowercase spellings never share
 * a value here.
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
public static final int SCREEN = 0x7f110032;
public static final int SRC_ATOP = 0x7f110033;
public static final int SRC_IN = 0x7f110034;
public static final int SRC_OVER = 0x7f110035;
public static final int ThreeBounce = 0x7f11009d;
public static final int ThumbnailLayoutView = 0x7f1103f6;
public static final int Thumbnail_layoutPadding = 0x7f1103f7;
public static final int WanderingCubes = 0x7f11009e;
public static final int Wave = 0x7f11009f;
public static final int aboutBookBtn = 0x7f1101c5;
public static final int action0 = 0x7f110390;
public static final int actionBarBO1 = 0x7f1101b4;
public static final int action_about = 0x7f110440;
public static final int action_about_fidibo = 0x7f110258;
public static final int action_bar = 0x7f1100ca;
/**
 * Holds 0x7f110000, offset 0 of this range.
 */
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
public static final int action_setting = 0x7f11043d;
public static final int action_settings = 0x7f110420;
public static final int action_share_fidibo = 0x7f110256;
public static final int action_sync = 0x7f11043a;
public static final int action_sync_highlights_and = 0x7f11043b;
public static final int action_text = 0x7f11038f;
public static final int actions = 0x7f11039d;
public static final int activity_chooser_view_content = 0x7f1100a9;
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
/**
 * back holds 0x7f11023e and backinvs holds 0x7f11023f, next to each other both in name order and
 * in value.
 */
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
/**
 * The five star buttons hold 0x7f11013a to 0x7f11013e, right after lay_rate_stars at 0x7f110139.
 * So star n equals 0x7f110139 + n for n from 1 to 5. Nothing in this class keeps that arithmetic
 * true if an entry is renumbered.
 */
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
public static final int checkBox = 0x7f1101de;
public static final int checkBoxAreaAudio = 0x7f1101dc;
public static final int checkBoxAreaBasket = 0x7f110406;
public static final int checkBox_text = 0x7f1103cf;
public static final int checkbox = 0x7f1100c3;
public static final int chronometer = 0x7f110399;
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
public static final int layout_Contents = 0x7f1101c6;
public static final int layout_allReply = 0x7f11030a;
public static final int layout_base = 0x7f110402;
public static final int layout_bottom = 0x7f1100e2;
public static final int layout_countdown = 0x7f110330;
public static final int layout_dislike_comment = 0x7f110304;
public static final int layout_download_audio = 0x7f1102cb;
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
/**
 * The five library_flipper entries hold 0x7f11000b to 0x7f11000f, in the low values where home and
 * expand_collapse also sit.
 */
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
/**
 * The six mu_reader entries hold 0x441 to 0x446, but not in name order. search takes 0x441, then
 * displayoption, bookmark, autorotate, flowingtext, and print at 0x446.
 */
public static final int mu_reader_autorotate = 0x7f110444;
public static final int mu_reader_bookmark = 0x7f110443;
public static final int mu_reader_displayoption = 0x7f110442;
public static final int mu_reader_flowingtext = 0x7f110445;
public static final int mu_reader_print = 0x7f110446;
public static final int mu_reader_search = 0x7f110441;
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
public static final int noBook = 0x7f110236;

        /**
         * Decimal from here on. 2131821298 is 0x7f1102f2, between lstExpList (0x7f1102f1) and list
         * (0x7f1102f4), so a decimal value can fall in the middle of the hex ones. A value check
         * across Ids must convert both forms to compare them.
         */
        public static final int ThumbnailGridView = 2131821298;
        public static final int ThumbnailNumber = 2131821562;
        public static final int ThumbnailPageImageView = 2131821560;
        public static final int bookmark = 2131821474;
        public static final int controlLayout = 2131821473;
        /**
         * 2131820852 is 0x7f110134, between imgAreaA (0x7f110133) and linearLayout (0x7f110135).
         */
        public static final int menu = 2131820852;
        public static final int nightMode = 2131821475;
        /**
         * pager holds 2131820782 (0x7f1100ee), and tabs_strip on the entry after next holds
         * 2131820781 (0x7f1100ed).
         */
        public static final int pager = 2131820782;
        /**
         * 2131821472 is 0x7f1103a0, one above end_padder's 0x7f11039f.
         */
        public static final int pdfView = 2131821472;
        public static final int tabs_strip = 2131820781;
        public static final int textViewNoBookmarks = 2131821299;
        public static final int thumbImg = 2131821561;
        /**
         * 2131820584 is 0x7f110028. The transition_ entries further down continue from it with
         * 0x29 to 0x2d (2131820585 to 2131820589).
         */
        public static final int title = 2131820584;
        /**
         * 2131820608 is 0x7f110040.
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
        /**
         * playPauseButton holds 2131821442, apart from the player_ run (2131821476 to 2131821486)
         * and from smalplayer_play_pause (2131821260).
         */
        public static final int playPauseButton = 2131821442;
        public static final int play_audio = 2131821261;
        public static final int player = 2131821349;
        public static final int player_album_art = 2131821476;
        /**
         * player_ and sec_ entries interleave by value: player_previous holds 2131821481,
         * sec_previous 482, player_pause 483, player_play 484, sec_next 485 and player_next 486.
         */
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
        public static final int priceD_OV = 2131821239;
        public static final int price_OV = 2131821236;
        public static final int profileNavBtn = 2131821328;
        public static final int progressBar = 2131820826;
        public static final int progressBarMore = 2131821301;
        public static final int progressContainer = 2131821379;
        public static final int progressLoading = 2131820773;
        public static final int progressLoadingC = 2131820767;
        public static final int progressRow = 2131821244;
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
        /**
         * The sleep choices run consecutively in value, starting with rd_off at 2131821404, though
         * it is listed last. rd_15 through rd_end_of_file take 405 to 408, and submitBTNsleeptime
         * follows at 409.
         */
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
        /**
         * 2131820621 is 0x7f11004d, so this lowercase field and SCREEN at 0x7f110032 are different
         * numbers.
         */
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
        /**
         * 2131821596 is 0x7f11041c, directly below listview_background_shape at 0x7f11041d.
         */
        public static final int shape_bacground = 2131821596;
        public static final int shareBtnActionBar = 2131820813;
        public static final int shortcut = 2131820736;
        public static final int signOutBtn = 2131821150;
        public static final int sign_in_button = 2131821433;
        public static final int sign_out_button = 2131821434;
        public static final int sleepTimeText = 2131821363;
        public static final int sleeptime = 2131821365;
        public static final int sleeptimeText = 2131821366;
        public static final int sleeptime_container = 2131821364;
        public static final int sleeptimes = 2131821361;
        public static final int sliding_layout = 2131821429;
        public static final int smallLabel = 2131820930;
        public static final int smalplayer_play_pause = 2131821260;
        public static final int snackbar_action = 2131820573;
        public static final int snackbar_text = 2131820574;
        public static final int sortBtnActionBar = 2131820819;
        public static final int spacer = 2131820720;
        public static final int speedText = 2131821369;
        public static final int spinnerImageView = 2131821509;
        public static final int split_action_bar = 2131820575;
        /**
         * src_atop, src_in and src_over hold 0x7f11004e to 0x7f110050, directly after screen. The
         * uppercase SRC_ATOP, SRC_IN and SRC_OVER hold 0x33 to 0x35 instead.
         */
        public static final int src_atop = 2131820622;
        public static final int src_in = 2131820623;
        public static final int src_over = 2131820624;
        public static final int standard = 2131820681;
        public static final int start = 2131820645;
        public static final int start_loading_txt = 2131821378;
        public static final int status_bar_latest_event_content = 2131821458;
        public static final int stretch = 2131820705;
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
        /**
         * The seven tooltip_ entries hold 2131821563 to 2131821569, but the listing orders them by
         * name. topframe takes the lowest value and contenttv the highest.
         */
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
        /**
         * The five transition_ entries hold the consecutive values 2131820585 to 2131820589.
         */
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
        public static final int wrap_content = 2131820626;
        /**
         * 2131820975 is 0x7f1101af.
         */
        public static final int writer = 2131820975;
    }

    /**
     * Values lie in the range that starts at 0x7f020000 (2130837504).
     * ab_background_textured_fidibo holds offset 0 and background_playd holds offset 0x7b. Every
     * field here is a compile-time constant.
     */
    public static final class Drawable2 {
        /**
         * The seven ab_ entries hold the consecutive values 2130837504 to 2130837510 in source
         * order.
         */
        public static final int ab_background_textured_fidibo = 2130837504;
        public static final int ab_bottom_solid_fidibo = 2130837505;
        public static final int ab_progress = 2130837506;
        public static final int ab_solid_fidibo = 2130837507;
        public static final int ab_stacked_solid_fidibo = 2130837508;
        public static final int ab_texture_tile_fidibo = 2130837509;
        public static final int ab_transparent_fidibo = 2130837510;
        /**
         * The 84 abc_ entries from here to abc_vector_test run consecutively from 2130837511 to
         * 2130837594, with no gaps in value.
         */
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
        /**
         * The six action_bar_ entries hold 2130837596 to 2130837601, after above_shadow's
         * 2130837595. all_book_icon then resumes at 2130837605.
         */
        public static final int action_bar_back = 2130837596;
        public static final int action_bar_basket = 2130837597;
        public static final int action_bar_gift = 2130837598;
        public static final int action_bar_share = 2130837599;
        public static final int action_bar_sort = 2130837600;
        public static final int action_bar_sync = 2130837601;
        public static final int all_book_icon = 2130837605;
        public static final int alldownloaddone = 2130837606;
        public static final int arrow_download = 2130837615;
        public static final int arw_down = 2130837618;
        public static final int arw_lt = 2130837619;
        public static final int audio_icon = 2130837620;
        public static final int audiocross = 2130837621;
        public static final int avd_hide_password = 2130837622;
        public static final int avd_show_password = 2130837623;
        public static final int back_tocategory = 2130837624;
        public static final int background_checkbox = 2130837625;
        public static final int background_play = 2130837626;
        /**
         * 2130837627 is offset 0x7b, one above background_play's 2130837626.
         */
        public static final int background_playd = 2130837627;
    }
}
