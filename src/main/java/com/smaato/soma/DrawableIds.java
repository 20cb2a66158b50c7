/*
 * Declares named int constants, described as drawable IDs, as public static final fields of a
 * final class with no methods, so callers read them as DrawableIds.name and nothing here computes,
 * checks or looks up a value. Every value shares the high bits 0x7f08, unlike the 0x7f09 values in
 * ViewIds, and the values rise strictly in declaration order, with gaps. Most fields have constant
 * initializers; two are blank finals set in the trailing static block, which changes how
 * referencing code sees them.
 */
package com.smaato.soma;

/**
 * Contains IDs for drawables
 */
public final class DrawableIds {
    /**
     * The abc_ entries run from 0x7f080006 here to 0x7f080058 at abc_vector_test with no gaps:
     * there are 83 names, and 0x58 minus 0x06 is 0x52, or 82, so each value is one above the
     * previous. Any new value placed inside this run would repeat an existing one.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080006;
    public static final int abc_action_bar_item_background_material = 0x7f080007;
    public static final int abc_btn_borderless_material = 0x7f080008;
    public static final int abc_btn_check_material = 0x7f080009;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000a;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000b;
    public static final int abc_btn_colored_material = 0x7f08000c;
    public static final int abc_btn_default_mtrl_shape = 0x7f08000d;
    public static final int abc_btn_radio_material = 0x7f08000e;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08000f;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080010;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080011;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080012;
    public static final int abc_cab_background_internal_bg = 0x7f080013;
    public static final int abc_cab_background_top_material = 0x7f080014;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080015;
    public static final int abc_control_background_material = 0x7f080016;
    public static final int abc_dialog_material_background = 0x7f080017;
    public static final int abc_edit_text_material = 0x7f080018;
    public static final int abc_ic_ab_back_material = 0x7f080019;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001a;
    public static final int abc_ic_clear_material = 0x7f08001b;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001c;
    public static final int abc_ic_go_search_api_material = 0x7f08001d;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001e;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08001f;
    public static final int abc_ic_menu_overflow_material = 0x7f080020;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080021;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080022;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_search_api_material = 0x7f080024;
    public static final int abc_ic_star_black_16dp = 0x7f080025;
    public static final int abc_ic_star_black_36dp = 0x7f080026;
    public static final int abc_ic_star_black_48dp = 0x7f080027;
    public static final int abc_ic_star_half_black_16dp = 0x7f080028;
    public static final int abc_ic_star_half_black_36dp = 0x7f080029;
    public static final int abc_ic_star_half_black_48dp = 0x7f08002a;
    public static final int abc_ic_voice_search_api_material = 0x7f08002b;
    public static final int abc_item_background_holo_dark = 0x7f08002c;
    public static final int abc_item_background_holo_light = 0x7f08002d;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002e;
    public static final int abc_list_focused_holo = 0x7f08002f;
    public static final int abc_list_longpressed_holo = 0x7f080030;
    public static final int abc_list_pressed_holo_dark = 0x7f080031;
    public static final int abc_list_pressed_holo_light = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080033;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080035;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080036;
    public static final int abc_list_selector_holo_dark = 0x7f080037;
    public static final int abc_list_selector_holo_light = 0x7f080038;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080039;
    public static final int abc_popup_background_mtrl_mult = 0x7f08003a;
    public static final int abc_ratingbar_indicator_material = 0x7f08003b;
    public static final int abc_ratingbar_material = 0x7f08003c;
    public static final int abc_ratingbar_small_material = 0x7f08003d;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003f;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080040;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080041;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080042;
    public static final int abc_seekbar_thumb_material = 0x7f080043;
    public static final int abc_seekbar_tick_mark_material = 0x7f080044;
    public static final int abc_seekbar_track_material = 0x7f080045;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080046;
    public static final int abc_spinner_textfield_background_material = 0x7f080047;
    public static final int abc_switch_thumb_material = 0x7f080048;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
    public static final int abc_tab_indicator_material = 0x7f08004a;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
    public static final int abc_text_cursor_material = 0x7f08004c;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004d;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004e;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08004f;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080050;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080051;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f080052;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080055;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080056;
    public static final int abc_textfield_search_material = 0x7f080057;
    public static final int abc_vector_test = 0x7f080058;
    /**
     * The com_facebook_ block starts well above the abc_ block, at 0x7f080111, and is again
     * contiguous: 28 names ending at 0x7f08012c, since 0x12c minus 0x111 is 27.
     */
    public static final int com_facebook_auth_dialog_background = 0x7f080111;
    public static final int com_facebook_auth_dialog_cancel_background = 0x7f080112;
    public static final int com_facebook_auth_dialog_header_background = 0x7f080113;
    public static final int com_facebook_button_background = 0x7f080114;
    public static final int com_facebook_button_icon = 0x7f080115;
    public static final int com_facebook_button_icon_blue = 0x7f080116;
    public static final int com_facebook_button_icon_white = 0x7f080117;
    public static final int com_facebook_button_like_background = 0x7f080118;
    public static final int com_facebook_button_like_icon_selected = 0x7f080119;
    public static final int com_facebook_button_login_background = 0x7f08011a;
    public static final int com_facebook_button_login_logo = 0x7f08011b;
    public static final int com_facebook_button_login_silver_background = 0x7f08011c;
    public static final int com_facebook_button_send_background = 0x7f08011d;
    public static final int com_facebook_button_send_icon_blue = 0x7f08011e;
    public static final int com_facebook_button_send_icon_white = 0x7f08011f;
    public static final int com_facebook_close = 0x7f080120;
    public static final int com_facebook_favicon_blue = 0x7f080121;
    public static final int com_facebook_profile_picture_blank_portrait = 0x7f080122;
    public static final int com_facebook_profile_picture_blank_square = 0x7f080123;
    public static final int com_facebook_send_button_icon = 0x7f080124;
    public static final int com_facebook_tooltip_black_background = 0x7f080125;
    public static final int com_facebook_tooltip_black_bottomnub = 0x7f080126;
    public static final int com_facebook_tooltip_black_topnub = 0x7f080127;
    public static final int com_facebook_tooltip_black_xout = 0x7f080128;
    public static final int com_facebook_tooltip_blue_background = 0x7f080129;
    public static final int com_facebook_tooltip_blue_bottomnub = 0x7f08012a;
    public static final int com_facebook_tooltip_blue_topnub = 0x7f08012b;
    public static final int com_facebook_tooltip_blue_xout = 0x7f08012c;
    /**
     * The exo_ entries take seven consecutive values, 0x7f08017c through 0x7f080182.
     */
    public static final int exo_controls_fastforward = 0x7f08017c;
    public static final int exo_controls_next = 0x7f08017d;
    public static final int exo_controls_pause = 0x7f08017e;
    public static final int exo_controls_play = 0x7f08017f;
    public static final int exo_controls_previous = 0x7f080180;
    public static final int exo_controls_rewind = 0x7f080181;
    public static final int exo_edit_mode_logo = 0x7f080182;

    /**
     * The ic_ entries are not consecutive: 0x7f0801fe, then 0x7f0801ff for the static-block field
     * below, then 0x7f080203, 0x7f080214, 0x7f08021d and 0x7f08021e, so value order matches
     * declaration order even for the two fields set later.
     */
    public static final int ic_backward_40dp = 0x7f0801fe;

    /**
     * Blank final with no initializer, so it is not a compile-time constant; the language requires
     * exactly one assignment before class initialization completes, which the static block
     * provides. Removing that assignment is a compile error, and so is assigning it twice.
     */
    public static final int ic_browser_close_40dp;

    public static final int ic_forward_40dp = 0x7f080203;

    public static final int ic_open_in_browser_40dp = 0x7f080214;

    public static final int ic_reload_40dp = 0x7f08021d;

    /**
     * Like ic_browser_close_40dp, a blank final set in the static block. Because it is not a
     * constant variable, it cannot serve as a case label in a switch, and code that reads it
     * fetches the field at run time, which triggers initialization of this class, instead of
     * having the number copied into its own class.
     */
    public static final int ic_report_ad_20dp;
    /**
     * The messenger_ entries are contiguous: nine names from 0x7f0802a2 to 0x7f0802aa.
     */
    public static final int messenger_bubble_large_blue = 0x7f0802a2;
    public static final int messenger_bubble_large_white = 0x7f0802a3;
    public static final int messenger_bubble_small_blue = 0x7f0802a4;
    public static final int messenger_bubble_small_white = 0x7f0802a5;
    public static final int messenger_button_blue_bg_round = 0x7f0802a6;
    public static final int messenger_button_blue_bg_selector = 0x7f0802a7;
    public static final int messenger_button_send_round_shadow = 0x7f0802a8;
    public static final int messenger_button_white_bg_round = 0x7f0802a9;
    public static final int messenger_button_white_bg_selector = 0x7f0802aa;
    /**
     * The notification_ run is contiguous from 0x7f0802d1 to 0x7f0802d8; the next field,
     * notification_template_icon_bg, skips to 0x7f0802da, so no constant in this class uses
     * 0x7f0802d9.
     */
    public static final int notification_action_background = 0x7f0802d1;
    public static final int notification_bg = 0x7f0802d2;
    public static final int notification_bg_low = 0x7f0802d3;
    public static final int notification_bg_low_normal = 0x7f0802d4;
    public static final int notification_bg_low_pressed = 0x7f0802d5;
    public static final int notification_bg_normal = 0x7f0802d6;
    public static final int notification_bg_normal_pressed = 0x7f0802d7;
    public static final int notification_icon_background = 0x7f0802d8;
    public static final int notification_template_icon_bg = 0x7f0802da;
    public static final int notification_template_icon_low_bg = 0x7f0802db;
    public static final int notification_tile_bg = 0x7f0802dc;
    /**
     * Prefix notify_ rather than notification_, yet it still follows the notification_ block in
     * value order, at 0x7f0802e2.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f0802e2;
    /**
     * Largest value in the class and the only one above 0x7f0802e2; a new constant with a higher
     * value would go after it to keep the ascending order.
     */
    public static final int skip_ad = 0x7f080355;

    static {
        // Assignments for the two blank finals. Java inlines the value of every other field here,
        // as a constant variable, into each class that refers to it, so changing one of those
        // needs the callers recompiled; these two are read from this class at run time, so a new
        // value takes effect without that.
        ic_browser_close_40dp = 0x7f0801ff;
        // Value 0x7f08021e, one above ic_reload_40dp, keeps the ic_ group in ascending order.
        ic_report_ad_20dp = 0x7f08021e;
    }
}
