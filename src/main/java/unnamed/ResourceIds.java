package unnamed;

/**
 * Holder for integer resource identifiers, grouped by kind in nested classes. Every initialized
 * field is a compile-time constant, so referencing classes copy the literal into their own code at
 * compile time. Changing a value here has no effect on classes that were already compiled against
 * the old value until they are rebuilt too.
 */
public final class ResourceIds {

    /**
     * Style identifiers. Declaration order follows the names, not the numbers: neighbouring lines
     * often carry values far apart. Code must look constants up by name and never derive one
     * identifier from another by arithmetic.
     */
    public static final class Style {

        /**
         * Because this is a constant expression, it can serve as a case label in a switch. Within
         * the initialized entries no two values are equal. A new entry repeating an existing value
         * would make any switch listing both constants fail to compile with a duplicate case
         * label.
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
         * AppBaseTheme (2131492899) and AppTheme (2131492880) sit well below most of their
         * alphabetical neighbours. Sorting the file never implies sorted values.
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
         * Names sort by character code, and 'B' (66) comes before '_' (95). That is why
         * DialogWindowTitleBackground (2131493043) is listed above DialogWindowTitle_AppCompat
         * (2131493042), even though its value is one higher. New entries should keep this order so
         * a name can be found by scanning.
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

        /**
         * Sorting by name interleaves distant values here. Subhead is 2131492922 and
         * Subhead_Inverse is 2131493045, a gap of 123, so a name's "_Inverse" twin is not found at
         * a fixed offset.
         */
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

        /**
         * The Base_V7 block runs consecutively from 2131493090 (Theme_AppCompat, below) through
         * 2131493097 (Widget_AppCompat_Toolbar). Even here the sorted order is not the numeric
         * order: ThemeOverlay_AppCompat_Dialog sorts first yet holds 2131493094.
         */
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
         * This is the smallest value in the class, 2131492864. Together with the largest,
         * 2131493165, every initialized entry fits in a span of 302 values. All of them are
         * positive ints, so code may use a negative or zero int as a "no style" marker without
         * clashing with any entry here.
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
         * CardView is 2131493012, but CardView_Dark and CardView_Light just below are 2131493121
         * and 2131493122. The plain name does not share a numeric neighbourhood with its variants.
         */
        public static final int CardView = 2131493012;

        public static final int CardView_Dark = 2131493121;

        public static final int CardView_Light = 2131493122;

        public static final int DialogTheme;

        public static final int DropDownListView_Fidibo = 2131493126;

        public static final int DropDownNav_Fidibo = 2131493127;

        public static final int HelpDialogTheme = 2131493128;

        /**
         * LoginFormContainer (2131493023) is numerically adjacent to ActionBar_Solid (2131493024)
         * near the top of the file, not to the entries around it here.
         */
        public static final int LoginFormContainer = 2131493023;

        public static final int MainActivityTheme = 2131493130;

        public static final int NoTitleBar = 2131493131;

        public static final int NumberProgressBar_Beauty_Red = 2131493132;

        public static final int NumberProgressBar_Default = 2131493133;

        public static final int NumberProgressBar_Funny_Orange = 2131493134;

        public static final int NumberProgressBar_Grace_Yellow = 2131493135;

        public static final int NumberProgressBar_Passing_Green = 2131493136;

        public static final int NumberProgressBar_Relax_Blue = 2131493137;

        public static final int NumberProgressBar_Twinkle_Night = 2131493138;

        public static final int NumberProgressBar_Warning_Red = 2131493139;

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

        public static final int ProgressHUD;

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
         * The SpinKitView entries take consecutive values from 2131493150 to 2131493165 in
         * declaration order. This is the one stretch where sorted names and ascending values
         * coincide, and nothing outside this list should rely on that.
         */
        public static final int SpinKitView = 2131493150;

        public static final int SpinKitView_ChasingDots = 2131493151;

        public static final int SpinKitView_Circle = 2131493152;

        public static final int SpinKitView_CubeGrid = 2131493153;

        public static final int SpinKitView_DoubleBounce = 2131493154;

        public static final int SpinKitView_FadingCircle = 2131493155;

        public static final int SpinKitView_FoldingCube = 2131493156;

        /**
         * The Large variants start at 2131493157, which is 7 above SpinKitView itself. The Large
         * list also has two more names than the plain list (MultiplePulse and MultiplePulseRing).
         * So the offset between a plain entry and its Large counterpart happens to be 7 only for
         * the names present in both lists.
         */
        public static final int SpinKitView_Large = 2131493157;

        public static final int SpinKitView_Large_ChasingDots = 2131493158;

        public static final int SpinKitView_Large_Circle = 2131493159;

        public static final int SpinKitView_Large_CubeGrid = 2131493160;

        public static final int SpinKitView_Large_DoubleBounce = 2131493161;

        public static final int SpinKitView_Large_FadingCircle = 2131493162;

        public static final int SpinKitView_Large_FoldingCube = 2131493163;

        public static final int SpinKitView_Large_MultiplePulse = 2131493164;

        /**
         * Largest value in the class. A later entry with a higher value should still be placed by
         * name, not appended here by number.
         */
        public static final int SpinKitView_Large_MultiplePulseRing = 2131493165;
    }
}
