/*
 * Maps each layout resource name to a fixed int ID, held as constants in one class that cannot be
 * instantiated. Every field is a public static final int set from a literal, so each is a
 * compile-time constant. A reference such as R$layout.banner compiles to the int itself inside the
 * class that uses it. The holder therefore has no runtime state, no methods and no required call
 * order. The fields are listed in name order, and their values rise strictly with that order.
 * Every value shares the upper half 0x7f0c, and only the lower half differs between entries.
 */
package com.dorrenor.module.personmodule;

/**
 * Final with a private constructor, so it can be neither subclassed nor instantiated and serves
 * only as a namespace for its 378 constants. The dollar sign is legal in a Java identifier and
 * matches the binary-name form of a nested class. Because the fields are constant variables,
 * reading one does not trigger initialization of this class. A value changed here reaches other
 * classes only when they are recompiled, since they hold a copied literal rather than a field
 * lookup.
 */
public final class R$layout {
    /**
     * Names starting with an underscore come first because '_' sorts before every lowercase
     * letter. This entry holds the lowest value in the class, 0x7f0c0000, which is 2131492864 in
     * decimal. None of the values is 0, which the platform reserves as the null resource ID. Each
     * value is also below 0x80000000, so every ID is a positive int and signed comparisons keep
     * the listed order.
     */
    public static final int _xpopup_adapter_text = 0x7f0c0000;
    public static final int _xpopup_adapter_text_match = 0x7f0c0001;
    public static final int _xpopup_attach_impl_list = 0x7f0c0002;
    public static final int _xpopup_attach_popup_view = 0x7f0c0003;
    public static final int _xpopup_bottom_impl_list = 0x7f0c0004;
    public static final int _xpopup_bottom_popup_view = 0x7f0c0005;
    public static final int _xpopup_bubble_attach_popup_view = 0x7f0c0006;
    public static final int _xpopup_center_impl_confirm = 0x7f0c0007;
    public static final int _xpopup_center_impl_list = 0x7f0c0008;
    public static final int _xpopup_center_impl_loading = 0x7f0c0009;
    /**
     * Worked number: 0x7f0c000a is 2131492864 + 10 = 2131492874 in decimal. That decimal form is
     * how such an ID shows up when an int is printed. To match a printed ID back to a name,
     * convert it to hex and look up the lower half here.
     */
    public static final int _xpopup_center_popup_view = 0x7f0c000a;
    public static final int _xpopup_divider = 0x7f0c000b;
    public static final int _xpopup_drawer_popup_view = 0x7f0c000c;
    public static final int _xpopup_fullscreen_popup_view = 0x7f0c000d;
    public static final int _xpopup_image_viewer_popup_view = 0x7f0c000e;
    public static final int _xpopup_partshadow_popup_view = 0x7f0c000f;
    public static final int _xpopup_position_popup_view = 0x7f0c0010;
    /**
     * The underscore-prefixed names fill 0x0000 through 0x0010, which is 17 values for the 17
     * entries above. The next name in sort order therefore starts at 0x0011 with no gap. From here
     * the values stay dense up to 0x002c.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0011;
    public static final int abc_action_bar_up_container = 0x7f0c0012;
    public static final int abc_action_menu_item_layout = 0x7f0c0013;
    public static final int abc_action_menu_layout = 0x7f0c0014;
    public static final int abc_action_mode_bar = 0x7f0c0015;
    public static final int abc_action_mode_close_item_material = 0x7f0c0016;
    public static final int abc_activity_chooser_view = 0x7f0c0017;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;
    public static final int abc_alert_dialog_material = 0x7f0c001a;
    public static final int abc_alert_dialog_title_material = 0x7f0c001b;
    public static final int abc_cascading_menu_item_layout = 0x7f0c001c;
    public static final int abc_dialog_title_material = 0x7f0c001d;
    public static final int abc_expanded_menu_layout = 0x7f0c001e;
    public static final int abc_list_menu_item_checkbox = 0x7f0c001f;
    public static final int abc_list_menu_item_icon = 0x7f0c0020;
    public static final int abc_list_menu_item_layout = 0x7f0c0021;
    public static final int abc_list_menu_item_radio = 0x7f0c0022;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;
    public static final int abc_popup_menu_item_layout = 0x7f0c0024;
    public static final int abc_screen_content_include = 0x7f0c0025;
    public static final int abc_screen_simple = 0x7f0c0026;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;
    public static final int abc_screen_toolbar = 0x7f0c0028;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;
    public static final int abc_search_view = 0x7f0c002a;
    public static final int abc_select_dialog_material = 0x7f0c002b;
    /**
     * Highest value of the first dense run. Adding 1 gives 0x7f0c002d, which no constant in this
     * class holds. Arithmetic on these IDs does not step from one name to the next, so compare
     * them only for equality.
     */
    public static final int abc_tooltip = 0x7f0c002c;
    /**
     * The lower half jumps from 0x2c to 0x35, leaving the eight values 0x2d through 0x34 unused in
     * this class. This is the 46th constant, but its lower half is 0x35 = 53. An entry's position
     * in the list therefore cannot be turned into its value, and each ID must be read from its own
     * field.
     */
    public static final int action_flash_horizontal_stepview_ex = 0x7f0c0035;
    public static final int activity_about_us = 0x7f0c0036;
    public static final int activity_account = 0x7f0c0037;
    public static final int activity_account_cancel = 0x7f0c0038;
    public static final int activity_account_cancel_result = 0x7f0c0039;
    public static final int activity_action_flash_liveness_ex = 0x7f0c003a;
    public static final int activity_action_liveness_ex = 0x7f0c003b;
    public static final int activity_address_set = 0x7f0c003c;
    /**
     * 0x3d is skipped between this entry and the one above, another gap where a listed position
     * and a value part ways.
     */
    public static final int activity_appeal_detail_layout = 0x7f0c003e;
    public static final int activity_appeal_edit_layout = 0x7f0c003f;
    public static final int activity_appeal_order_detail_layout = 0x7f0c0040;
    public static final int activity_appeal_order_list_layout = 0x7f0c0041;
    /**
     * A name that is a prefix of another sorts first. That is why the "_2" variant sits directly
     * after its base name and takes the next value, 0x42 after 0x41. Both are separate constants
     * with distinct IDs, and neither is derived from the other.
     */
    public static final int activity_appeal_order_list_layout_2 = 0x7f0c0042;
    public static final int activity_appeal_select_appeal_cause_layout = 0x7f0c0043;
    public static final int activity_appeal_select_order_list_layout = 0x7f0c0044;
    public static final int activity_base_gradient_title = 0x7f0c0045;
    public static final int activity_bind_alipay = 0x7f0c0047;
    public static final int activity_car_info = 0x7f0c0048;
    public static final int activity_commitment = 0x7f0c0049;
    public static final int activity_detail = 0x7f0c004c;
    public static final int activity_detail_common_view = 0x7f0c004d;
    public static final int activity_distance_flash_liveness_ex = 0x7f0c004e;
    public static final int activity_face_verify_normal = 0x7f0c0050;
    public static final int activity_fence_map = 0x7f0c0051;
    public static final int activity_flash_liveness_ex = 0x7f0c0052;
    public static final int activity_front_camera = 0x7f0c0053;
    public static final int activity_heat_bd = 0x7f0c0054;
    public static final int activity_heat_tt = 0x7f0c0055;
    public static final int activity_id_card_ocr_layout = 0x7f0c0056;
    public static final int activity_input_mobile = 0x7f0c0057;
    public static final int activity_input_new_mobile = 0x7f0c0058;
    public static final int activity_integral_details_list_layout = 0x7f0c0059;
    public static final int activity_item_rule_view = 0x7f0c005a;
    public static final int activity_item_view = 0x7f0c005b;
    public static final int activity_list = 0x7f0c005c;
    public static final int activity_list_fragment = 0x7f0c005d;
    public static final int activity_loading = 0x7f0c005e;
    public static final int activity_login = 0x7f0c005f;
    /**
     * The run jumps from 0x5f to 0x63, so three values (0x60 to 0x62) are unused between the two
     * neighbouring names.
     */
    public static final int activity_matisse = 0x7f0c0063;
    public static final int activity_media_preview = 0x7f0c0064;
    public static final int activity_mine = 0x7f0c0066;
    public static final int activity_mode_setting = 0x7f0c0067;
    public static final int activity_my_integral_layout = 0x7f0c0068;
    public static final int activity_navigate_setting = 0x7f0c0069;
    public static final int activity_personal_center = 0x7f0c006c;
    public static final int activity_personal_info = 0x7f0c006d;
    public static final int activity_player = 0x7f0c006e;
    public static final int activity_preview_layout = 0x7f0c006f;
    public static final int activity_rank = 0x7f0c0071;
    public static final int activity_record_vide_camera = 0x7f0c0072;
    public static final int activity_region_order = 0x7f0c0073;
    public static final int activity_region_trip = 0x7f0c0074;
    public static final int activity_register = 0x7f0c0075;
    public static final int activity_report_finish = 0x7f0c0076;
    public static final int activity_self_test = 0x7f0c0077;
    public static final int activity_setting = 0x7f0c0078;
    public static final int activity_time_period_set = 0x7f0c0079;
    public static final int activity_update_mobile = 0x7f0c007b;
    public static final int activity_user_data_audit_status = 0x7f0c007c;
    public static final int activity_video = 0x7f0c007e;
    public static final int activity_video_record = 0x7f0c0080;
    public static final int activity_wallet_detail = 0x7f0c0081;
    public static final int activity_wallet_home = 0x7f0c0082;
    public static final int activity_withdraw = 0x7f0c0084;
    public static final int activity_withdraw_detail = 0x7f0c0085;
    public static final int activity_withdraw_list = 0x7f0c0086;
    public static final int album_list_item = 0x7f0c0087;
    public static final int appeal_empty_view = 0x7f0c0088;
    public static final int appeal_view_load_more = 0x7f0c0089;
    public static final int audio_popup_wi_vo = 0x7f0c008a;
    public static final int bank_card_view = 0x7f0c008b;
    public static final int banner = 0x7f0c008c;
    public static final int base_webview_fragment = 0x7f0c008d;
    public static final int bill_daily_list_activity = 0x7f0c008e;
    public static final int bill_list_activity = 0x7f0c008f;
    public static final int bottom_select_dialog_item_view = 0x7f0c0090;
    public static final int browser_actions_context_menu_page = 0x7f0c0091;
    public static final int browser_actions_context_menu_row = 0x7f0c0092;
    public static final int brvah_quick_view_load_more = 0x7f0c0093;
    public static final int calendar_body = 0x7f0c0094;
    public static final int camera_ui_container = 0x7f0c0095;
    public static final int camera_view = 0x7f0c0096;
    public static final int cancel_rate_target_and_reward_progress_layout = 0x7f0c0097;
    public static final int conversation_input_panel = 0x7f0c0098;
    /**
     * The lower half goes from 0x98 to 0x9e here, five unused values, even though the two names
     * are adjacent in sort order.
     */
    public static final int covid_report_camera_item = 0x7f0c009e;
    public static final int covid_report_check_item = 0x7f0c009f;
    public static final int covid_report_detail = 0x7f0c00a0;
    public static final int covid_report_edit = 0x7f0c00a1;
    public static final int covid_report_edit_item = 0x7f0c00a2;
    public static final int covid_report_select_item = 0x7f0c00a3;
    public static final int custom_dialog = 0x7f0c00a4;
    public static final int date_item_view = 0x7f0c00a5;
    public static final int date_scroll = 0x7f0c00a6;
    public static final int design_bottom_navigation_item = 0x7f0c00a7;
    public static final int design_bottom_sheet_dialog = 0x7f0c00a8;
    public static final int design_layout_snackbar = 0x7f0c00a9;
    public static final int design_layout_snackbar_include = 0x7f0c00aa;
    public static final int design_layout_tab_icon = 0x7f0c00ab;
    public static final int design_layout_tab_text = 0x7f0c00ac;
    public static final int design_menu_item_action_area = 0x7f0c00ad;
    public static final int design_navigation_item = 0x7f0c00ae;
    public static final int design_navigation_item_header = 0x7f0c00af;
    public static final int design_navigation_item_separator = 0x7f0c00b0;
    public static final int design_navigation_item_subheader = 0x7f0c00b1;
    public static final int design_navigation_menu = 0x7f0c00b2;
    public static final int design_navigation_menu_item = 0x7f0c00b3;
    public static final int design_text_input_end_icon = 0x7f0c00b4;
    public static final int design_text_input_start_icon = 0x7f0c00b5;
    public static final int dest_name_eta_layout = 0x7f0c00b6;
    public static final int dialog_alert = 0x7f0c00b8;
    public static final int dialog_bill_filter = 0x7f0c00b9;
    public static final int dialog_bind_alipay_tips = 0x7f0c00ba;
    public static final int dialog_footer_style_1 = 0x7f0c00be;
    public static final int dialog_footer_style_2 = 0x7f0c00bf;
    public static final int dialog_footer_style_3 = 0x7f0c00c0;
    public static final int dialog_get_verify_code = 0x7f0c00c1;
    public static final int dialog_header_style_1 = 0x7f0c00c4;
    public static final int dialog_header_style_2 = 0x7f0c00c5;
    public static final int dialog_header_style_3 = 0x7f0c00c6;
    public static final int dialog_header_style_default = 0x7f0c00c7;
    /**
     * Values run 0xc4 through 0xc8 for the five consecutive dialog header and bottom-tips entries,
     * then skip to 0xcb. Nearby names do not guarantee consecutive IDs.
     */
    public static final int dialog_mixed_schedule_bottom_tips = 0x7f0c00c8;
    public static final int dialog_prevent_tired = 0x7f0c00cb;
    public static final int dialog_protocol = 0x7f0c00cc;
    public static final int dialog_recorder_permission = 0x7f0c00cd;
    public static final int dialog_req_permission_single = 0x7f0c00ce;
    public static final int dialog_time_picker = 0x7f0c00d1;
    public static final int dialog_time_picker_daily = 0x7f0c00d2;
    public static final int dialog_time_picker_hours_minute = 0x7f0c00d3;
    public static final int dialog_title_msg = 0x7f0c00d4;
    public static final int dialog_webview = 0x7f0c00d5;
    public static final int dialog_withdraw = 0x7f0c00d6;
    public static final int dialog_withdraw_error = 0x7f0c00d7;
    public static final int emotion_layout = 0x7f0c00d8;
    public static final int emotion_tab = 0x7f0c00d9;
    public static final int empty_view = 0x7f0c00da;
    public static final int exo_list_divider = 0x7f0c00db;
    public static final int exo_playback_control_view = 0x7f0c00dc;
    public static final int exo_player_control_view = 0x7f0c00dd;
    public static final int exo_player_view = 0x7f0c00de;
    public static final int exo_simple_player_view = 0x7f0c00df;
    public static final int exo_track_selection_dialog = 0x7f0c00e0;
    public static final int face_liveness_agree_header = 0x7f0c00e1;
    public static final int face_liveness_agreement_toast = 0x7f0c00e2;
    public static final int face_liveness_bar_bottom = 0x7f0c00e3;
    public static final int face_liveness_bar_title = 0x7f0c00e4;
    public static final int face_liveness_dialog3 = 0x7f0c00e5;
    public static final int face_liveness_guide_activity = 0x7f0c00e6;
    public static final int face_liveness_guide_activity_landscape = 0x7f0c00e7;
    public static final int face_liveness_user_agreement = 0x7f0c00e8;
    /**
     * 0xe9 through 0xeb are unused, so this entry follows 0xe8 with a gap of three.
     */
    public static final int fragment_bill_list = 0x7f0c00ec;
    public static final int fragment_camera = 0x7f0c00ed;
    public static final int fragment_gallery = 0x7f0c00ef;
    public static final int fragment_media_selection = 0x7f0c00f2;
    public static final int fragment_ocr_gallery = 0x7f0c00f3;
    public static final int fragment_ocr_guide_layout = 0x7f0c00f4;
    public static final int fragment_ocr_layout = 0x7f0c00f5;
    public static final int fragment_preview_item = 0x7f0c00f6;
    public static final int gallery_camera_img_item_view = 0x7f0c00f8;
    public static final int getui_notification = 0x7f0c00f9;
    public static final int include_appeal_data_layout = 0x7f0c00fa;
    public static final int include_appeal_dispose_detail = 0x7f0c00fb;
    public static final int include_appeal_form_layout = 0x7f0c00fc;
    public static final int include_appeal_result_layout = 0x7f0c00fd;
    public static final int include_pickerview_topbar = 0x7f0c0101;
    /**
     * "item_activities" sorts before "item_activity_layout" because at the first differing
     * character 'i' comes before 'y'. The values follow that character order (0x102 then 0x103),
     * not word meaning.
     */
    public static final int item_activities = 0x7f0c0102;
    public static final int item_activity_layout = 0x7f0c0103;
    public static final int item_appeal_cause_layout = 0x7f0c0105;
    public static final int item_appeal_order_layout = 0x7f0c0106;
    public static final int item_bill_daily = 0x7f0c0107;
    public static final int item_bill_filter = 0x7f0c0108;
    public static final int item_brand_protocol = 0x7f0c0109;
    public static final int item_cancel_rate_target_layout = 0x7f0c010b;
    public static final int item_certificate_photo = 0x7f0c010c;
    public static final int item_daily_bill = 0x7f0c010d;
    public static final int item_daily_statistics = 0x7f0c010e;
    public static final int item_disposition_appeal_layout = 0x7f0c010f;
    public static final int item_driver_address = 0x7f0c0110;
    public static final int item_driver_time_period = 0x7f0c0111;
    /**
     * The jump from 0x111 to 0x117 leaves five values unused between these neighbours.
     */
    public static final int item_integral_details_layout = 0x7f0c0117;
    public static final int item_integral_task_info_layout = 0x7f0c0118;
    public static final int item_mode_set = 0x7f0c011b;
    public static final int item_mode_set_child = 0x7f0c011c;
    public static final int item_nav_type = 0x7f0c011d;
    public static final int item_online_reward_layout = 0x7f0c011e;
    public static final int item_order_no_layout = 0x7f0c0120;
    public static final int item_quick_terms_list = 0x7f0c0121;
    public static final int item_rank_end = 0x7f0c0122;
    public static final int item_rank_flow = 0x7f0c0123;
    public static final int item_rank_lock = 0x7f0c0124;
    public static final int item_rank_reward = 0x7f0c0125;
    public static final int item_rank_unlock = 0x7f0c0126;
    public static final int item_region = 0x7f0c0127;
    public static final int item_reward_tab_layout = 0x7f0c0128;
    public static final int item_route = 0x7f0c0129;
    public static final int item_sign_reward_layout = 0x7f0c012a;
    public static final int item_user_data_audit_failed = 0x7f0c012c;
    public static final int item_user_data_audit_success = 0x7f0c012d;
    public static final int item_user_data_audit_underway = 0x7f0c012e;
    public static final int item_wheel = 0x7f0c012f;
    public static final int item_withdraw = 0x7f0c0130;
    public static final int jackpot_progress_layout = 0x7f0c0131;
    /**
     * 0x132 is skipped here, and 0x134 and 0x135 after this entry. Gaps appear throughout the
     * list, not only at its start.
     */
    public static final int layout_basepickerview = 0x7f0c0133;
    public static final int layout_bill_tab = 0x7f0c0136;
    public static final int layout_bottom_dialog = 0x7f0c0137;
    public static final int layout_bottom_sheet = 0x7f0c0138;
    public static final int layout_certificate_photo = 0x7f0c013a;
    public static final int layout_dialog_explain = 0x7f0c013b;
    public static final int layout_empty_view = 0x7f0c013d;
    public static final int layout_heat_overlay_layer = 0x7f0c013e;
    public static final int layout_home_bottom_bar = 0x7f0c013f;
    public static final int layout_mode_setting_hint = 0x7f0c0140;
    public static final int layout_nav_setting_view = 0x7f0c0141;
    public static final int layout_region_picker = 0x7f0c0142;
    public static final int layout_self_test_tab = 0x7f0c0143;
    /**
     * Lower half 0x145. The next entry is 0x147, so 0x146 has no constant in this class.
     */
    public static final int layout_setting_tab = 0x7f0c0145;
    public static final int layout_time_pick_custom = 0x7f0c0147;
    public static final int layout_time_pick_monthly = 0x7f0c0148;
    public static final int layout_toolbar = 0x7f0c0149;
    public static final int light_countdown_timer_layout = 0x7f0c014a;
    public static final int loading_view = 0x7f0c014b;
    public static final int mapbiz_camera_inter_spot_speed_view = 0x7f0c014c;
    public static final int mapbiz_companion_bubble_view = 0x7f0c014d;
    public static final int media_grid_content = 0x7f0c014e;
    public static final int media_grid_item = 0x7f0c014f;
    public static final int mtrl_alert_dialog = 0x7f0c0150;
    public static final int mtrl_alert_dialog_actions = 0x7f0c0151;
    public static final int mtrl_alert_dialog_title = 0x7f0c0152;
    public static final int mtrl_alert_select_dialog_item = 0x7f0c0153;
    public static final int mtrl_alert_select_dialog_multichoice = 0x7f0c0154;
    public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0c0155;
    public static final int mtrl_calendar_day = 0x7f0c0156;
    public static final int mtrl_calendar_day_of_week = 0x7f0c0157;
    public static final int mtrl_calendar_days_of_week = 0x7f0c0158;
    public static final int mtrl_calendar_horizontal = 0x7f0c0159;
    public static final int mtrl_calendar_month = 0x7f0c015a;
    public static final int mtrl_calendar_month_labeled = 0x7f0c015b;
    public static final int mtrl_calendar_month_navigation = 0x7f0c015c;
    public static final int mtrl_calendar_months = 0x7f0c015d;
    public static final int mtrl_calendar_vertical = 0x7f0c015e;
    public static final int mtrl_calendar_year = 0x7f0c015f;
    public static final int mtrl_layout_snackbar = 0x7f0c0160;
    public static final int mtrl_layout_snackbar_include = 0x7f0c0161;
    public static final int mtrl_picker_actions = 0x7f0c0162;
    public static final int mtrl_picker_dialog = 0x7f0c0163;
    public static final int mtrl_picker_fullscreen = 0x7f0c0164;
    public static final int mtrl_picker_header_dialog = 0x7f0c0165;
    public static final int mtrl_picker_header_fullscreen = 0x7f0c0166;
    public static final int mtrl_picker_header_selection_text = 0x7f0c0167;
    public static final int mtrl_picker_header_title_text = 0x7f0c0168;
    public static final int mtrl_picker_header_toggle = 0x7f0c0169;
    public static final int mtrl_picker_text_input_date = 0x7f0c016a;
    public static final int mtrl_picker_text_input_date_range = 0x7f0c016b;
    /**
     * Above this line the mtrl_ entries hold consecutive values 0x150 through 0x16b. This entry
     * continues the run at 0x16c with no gap, because its name sorts directly after them.
     */
    public static final int navi_setting_layout = 0x7f0c016c;
    public static final int navix_bubble_camera_layout_left = 0x7f0c016d;
    public static final int navix_bubble_camera_layout_right = 0x7f0c016e;
    public static final int navix_bubble_companion_route_layout = 0x7f0c016f;
    public static final int navix_bubble_count_down_layout_left = 0x7f0c0170;
    public static final int navix_bubble_count_down_layout_right = 0x7f0c0171;
    public static final int navix_bubble_traffic_layout = 0x7f0c0172;
    public static final int navix_layout_navigation_view = 0x7f0c0173;
    public static final int navix_milestones_marker_layout = 0x7f0c0174;
    public static final int navix_ui_navigation = 0x7f0c0175;
    public static final int navix_ui_navigation_bottom = 0x7f0c0176;
    public static final int navix_ui_navigation_enlarged_info = 0x7f0c0177;
    public static final int navix_ui_navigation_info = 0x7f0c0178;
    public static final int navix_ui_navigation_non_motor = 0x7f0c0179;
    public static final int navix_ui_navigation_recommend_route = 0x7f0c017a;
    public static final int navix_ui_navigation_road_limit = 0x7f0c017b;
    public static final int navix_ui_navigation_route_explain = 0x7f0c017c;
    public static final int navix_ui_reset_area_layout = 0x7f0c017d;
    public static final int navix_ui_toast_window_layout = 0x7f0c017e;
    public static final int navix_ui_zoom_layout = 0x7f0c017f;
    public static final int notification_action = 0x7f0c0180;
    public static final int notification_action_tombstone = 0x7f0c0181;
    public static final int notification_media_action = 0x7f0c0182;
    public static final int notification_media_cancel_action = 0x7f0c0183;
    public static final int notification_template_big_media = 0x7f0c0184;
    public static final int notification_template_big_media_custom = 0x7f0c0185;
    public static final int notification_template_big_media_narrow = 0x7f0c0186;
    public static final int notification_template_big_media_narrow_custom = 0x7f0c0187;
    public static final int notification_template_custom_big = 0x7f0c0188;
    public static final int notification_template_icon_group = 0x7f0c0189;
    public static final int notification_template_lines_media = 0x7f0c018a;
    public static final int notification_template_media = 0x7f0c018b;
    public static final int notification_template_media_custom = 0x7f0c018c;
    public static final int notification_template_part_chronometer = 0x7f0c018d;
    public static final int notification_template_part_time = 0x7f0c018e;
    public static final int online_progress_layout = 0x7f0c018f;
    /**
     * The run jumps from 0x18f to 0x19c, a gap of twelve unused values, the largest between two
     * neighbours in this class.
     */
    public static final int photo_capture_item = 0x7f0c019c;
    public static final int pickerview_options = 0x7f0c019d;
    public static final int pickerview_time = 0x7f0c019e;
    public static final int report_detail = 0x7f0c019f;
    public static final int report_edit = 0x7f0c01a0;
    public static final int report_list = 0x7f0c01a1;
    public static final int report_list_item_view = 0x7f0c01a2;
    public static final int report_reason = 0x7f0c01a3;
    public static final int report_reason_item_view = 0x7f0c01a4;
    public static final int reward_status_fragment = 0x7f0c01a5;
    public static final int select_dialog_item_material = 0x7f0c01a7;
    public static final int select_dialog_multichoice_material = 0x7f0c01a8;
    public static final int select_dialog_singlechoice_material = 0x7f0c01a9;
    public static final int sign_progress_layout = 0x7f0c01ad;
    /**
     * Value 0x1ae. The near-identical name further up (0x93) differs only by its leading prefix,
     * and the two are separate IDs. Passing one where the other is meant picks a different layout,
     * and the int type does not catch it.
     */
    public static final int skio_brvah_quick_view_load_more = 0x7f0c01ae;
    public static final int slide_right_child = 0x7f0c01af;
    /**
     * 0x1b0 is skipped, so this entry takes 0x1b1 directly after 0x1af.
     */
    public static final int support_simple_spinner_dropdown_item = 0x7f0c01b1;
    public static final int target_and_reward_progress_layout = 0x7f0c01b2;
    public static final int target_and_reward_view_layout = 0x7f0c01b3;
    public static final int test_action_chip = 0x7f0c01b4;
    public static final int test_chip_zero_corner_radius = 0x7f0c01b5;
    public static final int test_design_checkbox = 0x7f0c01b6;
    public static final int test_design_radiobutton = 0x7f0c01b7;
    public static final int test_reflow_chipgroup = 0x7f0c01b8;
    public static final int test_toolbar = 0x7f0c01b9;
    public static final int test_toolbar_custom_background = 0x7f0c01ba;
    public static final int test_toolbar_elevation = 0x7f0c01bb;
    public static final int test_toolbar_surface = 0x7f0c01bc;
    public static final int text_view_with_line_height_from_appearance = 0x7f0c01bd;
    public static final int text_view_with_line_height_from_layout = 0x7f0c01be;
    public static final int text_view_with_line_height_from_style = 0x7f0c01bf;
    public static final int text_view_with_theme_line_height = 0x7f0c01c0;
    public static final int text_view_without_line_height = 0x7f0c01c1;
    public static final int toast_view = 0x7f0c01c2;
    public static final int toolbar_main = 0x7f0c01c3;
    public static final int tp_loading_view = 0x7f0c01c4;
    public static final int update_dialog = 0x7f0c01c5;
    public static final int venus_web_view_activity = 0x7f0c01c6;
    public static final int venus_web_view_fragment = 0x7f0c01c7;
    /**
     * Values jump from 0x1c7 to 0x1ce, leaving six unused. The six wheel_picker_ entries then take
     * 0x1ce through 0x1d3 in name order.
     */
    public static final int wheel_picker_date = 0x7f0c01ce;
    public static final int wheel_picker_datime = 0x7f0c01cf;
    public static final int wheel_picker_linkage = 0x7f0c01d0;
    public static final int wheel_picker_number = 0x7f0c01d1;
    public static final int wheel_picker_option = 0x7f0c01d2;
    /**
     * The highest value here, 0x7f0c01d3, is 2131492864 + 467 = 2131493331 in decimal. Lower
     * halves span 0x0000 to 0x01d3, which is 468 possible values. Only 378 are used, so 90 values
     * in that span belong to no constant in this class.
     */
    public static final int wheel_picker_time = 0x7f0c01d3;

    /**
     * Private and empty, so no instance can be created outside this class and none is created
     * inside it. All access goes through the static constants.
     */
    private R$layout() {
    }
}
