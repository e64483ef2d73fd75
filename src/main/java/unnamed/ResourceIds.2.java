package unnamed;

// Constant resource identifiers. The nested Style class holds the ids of
// style and theme entries, such as text appearances, theme overlays, and
// widget styles.
public final class ResourceIds {
    /**
     * Style only declares int constants, read as ResourceIds.Style plus the field name. None of
     * them can be reassigned at run time.
     */
    public static final class Style {
        /**
         * Each field is a static final int set to a literal, so Java treats it as a compile-time
         * constant. Other classes copy the number into their own bytecode and may use it as a
         * switch case label. A value changed here reaches those callers only once they are
         * recompiled as well. Within an unbroken run the values step by one in declaration order.
         * For example, SpinKitView_Large_Pulse is 2131493166, and SpinKitView_Wave, thirty-one
         * entries later, is 2131493197.
         */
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
         * The TextAppearance run picks up directly from the SpinKitView run. SpinKitView_Wave is
         * 2131493197 and this entry is 2131493198.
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
         * Tooltip sits outside the run around it. Title_Inverse above is 2131493225 and
         * ActionBar_Menu below is 2131493226, while this one is 2131492881. Look each id up by
         * name rather than by offset from a neighbour.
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
         * The Notification entries form a separate lower run, 2131492989 through 2131492996. The
         * two Line2 entries below are the exception: they take 2131493245 and 2131493246, which
         * continue the main run from SpinnerItem's 2131493244.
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

        public static final int TextAppearance_MaterialComponents_Body1 = 2131493255;

        public static final int TextAppearance_MaterialComponents_Body2 = 2131493256;

        /**
         * Button, Headline6, Overline and Subtitle2 carry on the lower run started by the
         * Notification entries, as 2131492997, 2131492998, 2131492999 and 2131493000. The two
         * Widget_Compat entries further down take the next values, 2131493001 and 2131493002.
         */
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
         * The ThemeOverlay entries are declared ahead of the Theme entries but hold higher values,
         * 2131493313 to 2131493331. They follow Theme_Transparent's 2131493312. Sorting these
         * constants by value does not reproduce the order they are declared in.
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
         * The DayNight themes use their own lower run, 2131492872 to 2131492878. Within it
         * Dialog_Alert is 2131492875, Dialog_MinWidth 2131492876 and DialogWhenLarge 2131492877,
         * so value order differs from declaration order. Nothing should rely on the two matching.
         */
        public static final int Theme_AppCompat_DayNight = 2131492872;

        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131492873;

        public static final int Theme_AppCompat_DayNight_Dialog = 2131492874;

        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131492877;

        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131492875;

        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131492876;

        public static final int Theme_AppCompat_DayNight_NoActionBar = 2131492878;

        public static final int Theme_AppCompat_Dialog = 2131493271;

        /**
         * This group is ordered the same way as the DayNight one. Dialog is 2131493271,
         * Dialog_Alert 2131493272, Dialog_MinWidth 2131493273, and DialogWhenLarge comes last at
         * 2131493274 even though it is declared second.
         */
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

        public static final int Theme_Fidibo = 2131493289;

        public static final int Theme_Fidibo_Widget = 2131493290;

        public static final int Theme_MaterialComponents = 2131493291;

        public static final int Theme_MaterialComponents_BottomSheetDialog = 2131493292;

        public static final int Theme_MaterialComponents_Bridge = 2131493293;

        public static final int Theme_MaterialComponents_CompactMenu = 2131493294;

        public static final int Theme_MaterialComponents_Dialog = 2131493295;

        /**
         * The MaterialComponents dialog themes repeat that pattern. Dialog is 2131493295,
         * Dialog_Alert 2131493296, Dialog_MinWidth 2131493297, and DialogWhenLarge is 2131493298
         * despite being declared before the other two.
         */
        public static final int Theme_MaterialComponents_DialogWhenLarge = 2131493298;

        public static final int Theme_MaterialComponents_Dialog_Alert = 2131493296;

        public static final int Theme_MaterialComponents_Dialog_MinWidth = 2131493297;

        public static final int Theme_MaterialComponents_Light = 2131493299;

        public static final int Theme_MaterialComponents_Light_BottomSheetDialog = 2131493300;

        public static final int Theme_MaterialComponents_Light_Bridge = 2131493301;

        public static final int Theme_MaterialComponents_Light_DarkActionBar = 2131493302;

        public static final int Theme_MaterialComponents_Light_DarkActionBar_Bridge = 2131493303;

        public static final int Theme_MaterialComponents_Light_Dialog = 2131493304;

        /**
         * The Light dialog group does the same, from Light_Dialog at 2131493304 through Alert
         * 2131493305 and MinWidth 2131493306 to this one at 2131493307.
         */
        public static final int Theme_MaterialComponents_Light_DialogWhenLarge = 2131493307;

        public static final int Theme_MaterialComponents_Light_Dialog_Alert = 2131493305;

        public static final int Theme_MaterialComponents_Light_Dialog_MinWidth = 2131493306;

        public static final int Theme_MaterialComponents_Light_NoActionBar = 2131493308;

        public static final int Theme_MaterialComponents_Light_NoActionBar_Bridge = 2131493309;

        public static final int Theme_MaterialComponents_NoActionBar = 2131493310;

        public static final int Theme_MaterialComponents_NoActionBar_Bridge = 2131493311;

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

        /**
         * The ButtonBar values, 2131493349 and 2131493350, come after the five Button_ variants
         * declared below it, which hold 2131493344 to 2131493348. They do not fall between Button
         * and Button_Borderless as the declarations do.
         */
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
         * This is the lowest value in the class, 2131492865, yet its neighbours above and below
         * are 2131493411 and 2131493412, which are consecutive. No id here can be worked out from
         * the one declared before or after it.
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

        /**
         * This is the highest value in the class, 2131493423. With the lowest at 2131492865, every
         * id here is a positive int, and none of them is zero.
         */
        public static final int Widget_MaterialComponents_Button_TextButton_Dialog = 2131493423;

    }

}
