/*
 * Declares named int constants, described as view IDs, as public static final fields of a final
 * class with no methods; nothing here computes or checks them. Every value shares the high bits
 * 0x7f09, distinct from the 0x7f08 values in DrawableIds, and the values rise strictly in
 * declaration order. Most fields are constant variables with literal initializers, while seven are
 * blank finals assigned together in the closing static block, so only those seven are read from
 * this class at run time rather than inlined into callers.
 */
package com.smaato.soma;

/**
 * Contains IDs for views
 */
public final class ViewIds {
    /**
     * The first run steps by one from 0x7f090011 to 0x7f09001c, then skips 0x7f09001d at
     * action_menu_divider and 0x7f090023 and 0x7f090024 before action_text; no field here uses
     * those gap values.
     */
    public static final int action0 = 0x7f090011;
    public static final int action_bar = 0x7f090012;
    public static final int action_bar_activity_content = 0x7f090013;
    public static final int action_bar_container = 0x7f090014;
    public static final int action_bar_root = 0x7f090015;
    public static final int action_bar_spinner = 0x7f090016;
    public static final int action_bar_subtitle = 0x7f090017;
    public static final int action_bar_title = 0x7f090018;
    public static final int action_container = 0x7f090019;
    public static final int action_context_bar = 0x7f09001a;
    public static final int action_divider = 0x7f09001b;
    public static final int action_image = 0x7f09001c;
    public static final int action_menu_divider = 0x7f09001e;
    public static final int action_menu_presenter = 0x7f09001f;
    public static final int action_mode_bar = 0x7f090020;
    public static final int action_mode_bar_stub = 0x7f090021;
    public static final int action_mode_close_button = 0x7f090022;
    public static final int action_text = 0x7f090025;
    public static final int actions = 0x7f090026;
    public static final int activity_chooser_view_content = 0x7f090027;
    /**
     * From here values climb in larger steps, for example add at 0x7f090038 to alertTitle at
     * 0x7f090043, but they still never decrease.
     */
    public static final int add = 0x7f090038;
    public static final int alertTitle = 0x7f090043;
    public static final int always = 0x7f090046;
    public static final int async = 0x7f09004b;
    public static final int automatic = 0x7f09005a;
    public static final int beginning = 0x7f090065;
    public static final int blocking = 0x7f090073;
    public static final int bottom = 0x7f090087;
    public static final int bottomBar = 0x7f090088;
    public static final int box_count = 0x7f090092;
    public static final int button = 0x7f090099;
    public static final int buttonPanel = 0x7f09009a;
    public static final int cancel_action = 0x7f09009f;
    public static final int cancel_button = 0x7f0900a0;
    public static final int center = 0x7f0900c0;
    public static final int checkbox = 0x7f0900e1;
    public static final int chronometer = 0x7f0900e5;

    /**
     * Blank final set to 0x7f0900ee in the static block, which falls between chronometer at
     * 0x7f0900e5 and collapseActionView at 0x7f0900f3, so declaration order still matches value
     * order. As a non-constant it cannot be a switch case label.
     */
    public static final int closeButton;

    public static final int collapseActionView = 0x7f0900f3;

    /**
     * The ten com_facebook_ fields, spread over blank lines, are contiguous: 0x7f0900f5 through
     * 0x7f0900fe, a difference of 9.
     */
    public static final int com_facebook_body_frame = 0x7f0900f5;

    public static final int com_facebook_button_xout = 0x7f0900f6;

    public static final int com_facebook_device_auth_instructions = 0x7f0900f7;

    public static final int com_facebook_fragment_container = 0x7f0900f8;

    public static final int com_facebook_login_activity_progress_bar = 0x7f0900f9;

    public static final int com_facebook_smart_instructions_0 = 0x7f0900fa;

    public static final int com_facebook_smart_instructions_or = 0x7f0900fb;

    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0900fc;

    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0900fd;

    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0900fe;
    /**
     * After the com_facebook_ run the values jump from 0x7f0900fe to 0x7f090101, leaving
     * 0x7f0900ff and 0x7f090100 unused in this class.
     */
    public static final int confirmation_code = 0x7f090101;
    public static final int contentPanel = 0x7f090104;
    public static final int custom = 0x7f090119;
    public static final int customPanel = 0x7f09011a;
    public static final int decor_content_parent = 0x7f090124;
    public static final int default_activity_button = 0x7f090126;
    public static final int disableHome = 0x7f090143;
    public static final int display_always = 0x7f090149;
    public static final int edit_query = 0x7f090161;
    public static final int end = 0x7f090171;
    public static final int end_padder = 0x7f090172;
    /**
     * The exo_ fields take fifteen consecutive values, 0x7f09017d to 0x7f09018b, and the next two
     * fields continue the run at 0x7f09018c and 0x7f09018d.
     */
    public static final int exo_artwork = 0x7f09017d;
    public static final int exo_content_frame = 0x7f09017e;
    public static final int exo_controller_placeholder = 0x7f09017f;
    public static final int exo_duration = 0x7f090180;
    public static final int exo_ffwd = 0x7f090181;
    public static final int exo_next = 0x7f090182;
    public static final int exo_overlay = 0x7f090183;
    public static final int exo_pause = 0x7f090184;
    public static final int exo_play = 0x7f090185;
    public static final int exo_position = 0x7f090186;
    public static final int exo_prev = 0x7f090187;
    public static final int exo_progress = 0x7f090188;
    public static final int exo_rew = 0x7f090189;
    public static final int exo_shutter = 0x7f09018a;
    public static final int exo_subtitles = 0x7f09018b;
    public static final int expand_activities_button = 0x7f09018c;
    public static final int expanded_menu = 0x7f09018d;
    public static final int fill = 0x7f0901c6;
    public static final int fit = 0x7f0901c9;
    public static final int fixed_height = 0x7f0901cb;
    public static final int fixed_width = 0x7f0901cc;
    public static final int forever = 0x7f0901e6;

    /**
     * goBackwardButton and goForwardButton get adjacent values, 0x7f090241 and 0x7f090242, in the
     * static block; both lie between forever at 0x7f0901e6 and home at 0x7f09025d.
     */
    public static final int goBackwardButton;

    public static final int goForwardButton;

    public static final int home = 0x7f09025d;
    public static final int homeAsUp = 0x7f09025e;
    public static final int icon = 0x7f090279;
    public static final int icon_group = 0x7f09027a;
    public static final int ifRoom = 0x7f09027d;
    public static final int image = 0x7f09027e;
    public static final int info = 0x7f09028d;
    public static final int inline = 0x7f09028e;
    public static final int italic = 0x7f090299;
    public static final int item_touch_helper_previous_elevation = 0x7f09029c;
    public static final int large = 0x7f0902a8;
    public static final int left = 0x7f0902b6;
    /**
     * line1 and line3 hold adjacent values, 0x7f0902c4 and 0x7f0902c5, despite the gap in their
     * names.
     */
    public static final int line1 = 0x7f0902c4;
    public static final int line3 = 0x7f0902c5;
    public static final int listMode = 0x7f0902c8;
    public static final int list_item = 0x7f0902c9;
    public static final int media_actions = 0x7f0902e1;
    public static final int messenger_send_button = 0x7f0902f5;
    public static final int middle = 0x7f0902f6;
    public static final int multiply = 0x7f090300;
    public static final int never = 0x7f090310;
    public static final int never_display = 0x7f090311;
    public static final int none = 0x7f090330;
    public static final int normal = 0x7f090331;
    /**
     * The notification_ fields skip 0x7f090335 between notification_background and
     * notification_main_column.
     */
    public static final int notification_background = 0x7f090334;
    public static final int notification_main_column = 0x7f090336;
    public static final int notification_main_column_container = 0x7f090337;

    /**
     * Set to 0x7f0903a9 in the static block, exactly one below open_graph, so the two occupy
     * adjacent values.
     */
    public static final int openButton;
    public static final int open_graph = 0x7f0903aa;
    public static final int page = 0x7f0903b4;
    public static final int parentPanel = 0x7f0903bc;
    public static final int progress_bar = 0x7f090434;
    public static final int progress_circular = 0x7f090435;
    public static final int progress_horizontal = 0x7f090436;
    /**
     * The radio_ fields take seven consecutive values, 0x7f090451 through 0x7f090457.
     */
    public static final int radio = 0x7f090451;
    public static final int radio_imagery = 0x7f090452;
    public static final int radio_inappropriate = 0x7f090453;
    public static final int radio_misleading = 0x7f090454;
    public static final int radio_playAudio = 0x7f090455;
    public static final int radio_shaky = 0x7f090456;
    public static final int radio_unwantedBehavior = 0x7f090457;

    /**
     * Set to 0x7f09046b in the static block, between radio_unwantedBehavior at 0x7f090457 and
     * right at 0x7f090481.
     */
    public static final int reloadButton;
    public static final int right = 0x7f090481;
    public static final int right_icon = 0x7f090482;
    public static final int right_side = 0x7f090484;
    public static final int screen = 0x7f090497;
    public static final int scrollIndicatorDown = 0x7f090499;
    public static final int scrollIndicatorUp = 0x7f09049a;
    public static final int scrollView = 0x7f09049b;
    public static final int search_badge = 0x7f0904a2;
    public static final int search_bar = 0x7f0904a3;
    public static final int search_button = 0x7f0904a6;
    public static final int search_close_btn = 0x7f0904a8;
    public static final int search_edit_frame = 0x7f0904ad;
    public static final int search_go_btn = 0x7f0904af;
    public static final int search_mag_icon = 0x7f0904b5;
    public static final int search_plate = 0x7f0904b7;
    public static final int search_src_text = 0x7f0904b8;
    public static final int search_voice_btn = 0x7f0904bb;
    public static final int select_dialog_listview = 0x7f0904cb;
    public static final int shortcut = 0x7f0904d5;
    public static final int showCustom = 0x7f0904d6;
    public static final int showHome = 0x7f0904d7;
    public static final int showTitle = 0x7f0904d8;
    public static final int small = 0x7f0904e7;
    public static final int spacer = 0x7f0904ee;
    public static final int split_action_bar = 0x7f0904f4;
    public static final int src_atop = 0x7f0904fc;
    public static final int src_in = 0x7f0904fd;
    public static final int src_over = 0x7f0904fe;
    public static final int standard = 0x7f0904ff;
    public static final int status_bar_latest_event_content = 0x7f090502;
    public static final int submenuarrow = 0x7f090521;
    public static final int submit_area = 0x7f090522;
    public static final int surface_view = 0x7f090526;
    public static final int tabMode = 0x7f09052d;
    /**
     * text at 0x7f09053e and text2 at 0x7f090540 leave 0x7f09053f unused here.
     */
    public static final int text = 0x7f09053e;
    public static final int text2 = 0x7f090540;
    public static final int textSpacerNoButtons = 0x7f090542;
    public static final int textSpacerNoTitle = 0x7f090543;
    public static final int texture_view = 0x7f090549;
    public static final int time = 0x7f090555;
    public static final int title = 0x7f090562;
    public static final int titleDividerNoCustom = 0x7f090563;

    /**
     * Set to 0x7f090564 in the static block, one above titleDividerNoCustom and below
     * title_template at 0x7f090567.
     */
    public static final int titleView;
    public static final int title_template = 0x7f090567;
    public static final int top = 0x7f09056d;
    public static final int topBar = 0x7f09056e;
    public static final int topPanel = 0x7f090570;
    public static final int unknown = 0x7f09059c;
    public static final int up = 0x7f0905a5;
    public static final int useLogo = 0x7f0905b3;

    /**
     * Last of the seven blank finals, set to 0x7f0905ec, below withText at 0x7f0905f5.
     */
    public static final int webViewContainer;
    public static final int withText = 0x7f0905f5;
    /**
     * Largest value in the class, 0x7f0905f7.
     */
    public static final int wrap_content = 0x7f0905f7;

    static {
        // Assigns all seven blank finals in declaration order. Each must be assigned exactly once
        // here or the class does not compile; because these are not constant variables, code that
        // reads them triggers initialization of this class and sees whatever this block stores, so
        // callers need no recompiling when these values change.
        closeButton = 0x7f0900ee;
        goBackwardButton = 0x7f090241;
        goForwardButton = 0x7f090242;
        openButton = 0x7f0903a9;
        reloadButton = 0x7f09046b;
        titleView = 0x7f090564;
        webViewContainer = 0x7f0905ec;
    }
}
