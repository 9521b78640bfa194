/*
 * Declares one int identifier per layout resource name for the com.dorrenor.ordermodule package,
 * in the R-class form that Android code uses to refer to resources by constant. The class holds no
 * behaviour and no instance state: each member is a public static final int with a literal value,
 * and callers read them as R$layout.name wherever an API expects a layout id. Fields run in name
 * order, and each value is larger than the one above it. The numbering has gaps, so the only
 * dependable way to get an id is by its field name, never by arithmetic on another id.
 */
package com.dorrenor.ordermodule;

/**
 * Every field here is a compile-time constant, so javac copies its value into each class that
 * reads it rather than looking it up at run time. Changing a number in this file therefore has no
 * effect on callers until they are recompiled too. The same property lets these fields serve as
 * case labels in a switch over a layout id.
 */
public final class R$layout {
    /**
     * The first and smallest value in the class is 2131492864, and every later field is larger. An
     * int below this, or above the last value 2131493331, cannot be one of these layout ids.
     */
    public static final int _xpopup_adapter_text = 2131492864;
    /**
     * This field and the one above it differ by exactly 1 (2131492865 - 2131492864 = 1), but that
     * spacing does not hold throughout the class. Code must name the field it wants rather than
     * add an offset to a neighbouring id.
     */
    public static final int _xpopup_adapter_text_match = 2131492865;
    public static final int _xpopup_attach_impl_list = 2131492866;
    public static final int _xpopup_attach_popup_view = 2131492867;
    public static final int _xpopup_bottom_impl_list = 2131492868;
    public static final int _xpopup_bottom_popup_view = 2131492869;
    public static final int _xpopup_bubble_attach_popup_view = 2131492870;
    public static final int _xpopup_center_impl_confirm = 2131492871;
    public static final int _xpopup_center_impl_list = 2131492872;
    public static final int _xpopup_center_impl_loading = 2131492873;
    public static final int _xpopup_center_popup_view = 2131492874;
    public static final int _xpopup_divider = 2131492875;
    public static final int _xpopup_drawer_popup_view = 2131492876;
    public static final int _xpopup_fullscreen_popup_view = 2131492877;
    public static final int _xpopup_image_viewer_popup_view = 2131492878;
    public static final int _xpopup_partshadow_popup_view = 2131492879;
    public static final int _xpopup_position_popup_view = 2131492880;
    /**
     * Names beginning with an underscore sort ahead of letters, so this list moves straight on to
     * the next name group. The numbering continues without a break: the field above holds
     * 2131492880 and this one holds 2131492881.
     */
    public static final int abc_action_bar_title_item = 2131492881;
    public static final int abc_action_bar_up_container = 2131492882;
    public static final int abc_action_menu_item_layout = 2131492883;
    public static final int abc_action_menu_layout = 2131492884;
    public static final int abc_action_mode_bar = 2131492885;
    public static final int abc_action_mode_close_item_material = 2131492886;
    public static final int abc_activity_chooser_view = 2131492887;
    public static final int abc_activity_chooser_view_list_item = 2131492888;
    public static final int abc_alert_dialog_button_bar_material = 2131492889;
    public static final int abc_alert_dialog_material = 2131492890;
    public static final int abc_alert_dialog_title_material = 2131492891;
    public static final int abc_cascading_menu_item_layout = 2131492892;
    public static final int abc_dialog_title_material = 2131492893;
    public static final int abc_expanded_menu_layout = 2131492894;
    public static final int abc_list_menu_item_checkbox = 2131492895;
    public static final int abc_list_menu_item_icon = 2131492896;
    public static final int abc_list_menu_item_layout = 2131492897;
    public static final int abc_list_menu_item_radio = 2131492898;
    public static final int abc_popup_menu_header_item_layout = 2131492899;
    public static final int abc_popup_menu_item_layout = 2131492900;
    public static final int abc_screen_content_include = 2131492901;
    public static final int abc_screen_simple = 2131492902;
    public static final int abc_screen_simple_overlay_action_mode = 2131492903;
    public static final int abc_screen_toolbar = 2131492904;
    public static final int abc_search_dropdown_item_icons_2line = 2131492905;
    public static final int abc_search_view = 2131492906;
    public static final int abc_select_dialog_material = 2131492907;
    public static final int abc_tooltip = 2131492908;
    /**
     * A new name group starts here, and the value still rises by one from the line above
     * (2131492908 to 2131492909). The change of name prefix has no bearing on how the ids are
     * numbered.
     */
    public static final int accident_act_list = 2131492909;
    public static final int accident_appeal = 2131492910;
    public static final int accident_detail = 2131492911;
    public static final int accident_dialog_options = 2131492912;
    public static final int accident_edit = 2131492913;
    public static final int accident_essential_view = 2131492914;
    public static final int accident_item_options = 2131492915;
    public static final int accident_item_view = 2131492916;
    public static final int action_flash_horizontal_stepview_ex = 2131492917;
    /**
     * This is the first gap in the numbering. The field above holds 2131492917 and this one holds
     * 2131492922, a difference of 5, so four values in between have no field in this class. A loop
     * that steps from one id to the next would land on numbers that name nothing here.
     */
    public static final int activity_action_flash_liveness_ex = 2131492922;
    public static final int activity_action_liveness_ex = 2131492923;
    public static final int activity_appeal_detail_layout = 2131492926;
    public static final int activity_appeal_edit_layout = 2131492927;
    public static final int activity_appeal_order_detail_layout = 2131492928;
    public static final int activity_appeal_order_list_layout = 2131492929;
    /**
     * The _2 suffix gives a separate field with its own value, 2131492930. Nothing in this class
     * ties it to 2131492929 on the line above beyond the name order.
     */
    public static final int activity_appeal_order_list_layout_2 = 2131492930;
    public static final int activity_appeal_select_appeal_cause_layout = 2131492931;
    public static final int activity_appeal_select_order_list_layout = 2131492932;
    public static final int activity_base_gradient_title = 2131492933;
    public static final int activity_bill_detail = 2131492934;
    /**
     * The values jump from 2131492934 to 2131492937 here, skipping two numbers. Gaps like this
     * appear many times in the list, most of them small.
     */
    public static final int activity_commitment = 2131492937;
    public static final int activity_complete = 2131492938;
    public static final int activity_conversation = 2131492939;
    public static final int activity_detail = 2131492940;
    public static final int activity_detail_common_view = 2131492941;
    public static final int activity_distance_flash_liveness_ex = 2131492942;
    public static final int activity_fence_map = 2131492945;
    public static final int activity_flash_liveness_ex = 2131492946;
    public static final int activity_front_camera = 2131492947;
    public static final int activity_id_card_ocr_layout = 2131492950;
    public static final int activity_input_mobile = 2131492951;
    public static final int activity_input_new_mobile = 2131492952;
    public static final int activity_integral_details_list_layout = 2131492953;
    public static final int activity_item_rule_view = 2131492954;
    public static final int activity_item_view = 2131492955;
    public static final int activity_list = 2131492956;
    public static final int activity_list_fragment = 2131492957;
    public static final int activity_loading = 2131492958;
    public static final int activity_login = 2131492959;
    public static final int activity_matisse = 2131492963;
    public static final int activity_media_preview = 2131492964;
    public static final int activity_mine = 2131492966;
    public static final int activity_my_integral_layout = 2131492968;
    public static final int activity_order_detail = 2131492970;
    public static final int activity_order_detail_pop = 2131492971;
    public static final int activity_player = 2131492974;
    public static final int activity_preview_layout = 2131492975;
    public static final int activity_rank = 2131492977;
    public static final int activity_record_vide_camera = 2131492978;
    public static final int activity_register = 2131492981;
    public static final int activity_report_finish = 2131492982;
    public static final int activity_update_cancel_reason = 2131492986;
    public static final int activity_update_mobile = 2131492987;
    public static final int activity_verify_passenger_phone = 2131492989;
    public static final int activity_video = 2131492990;
    public static final int activity_video_record = 2131492992;
    /**
     * This is the widest gap in the class. The value rises from 2131492992 on the line above to
     * 2131492999, a step of 7, leaving six numbers with no field.
     */
    public static final int album_list_item = 2131492999;
    public static final int appeal_empty_view = 2131493000;
    public static final int appeal_view_load_more = 2131493001;
    public static final int audio_popup_wi_vo = 2131493002;
    public static final int bank_card_view = 2131493003;
    public static final int banner = 2131493004;
    public static final int base_webview_fragment = 2131493005;
    public static final int bottom_select_dialog_item_view = 2131493008;
    public static final int browser_actions_context_menu_page = 2131493009;
    public static final int browser_actions_context_menu_row = 2131493010;
    public static final int brvah_quick_view_load_more = 2131493011;
    public static final int calendar_body = 2131493012;
    public static final int camera_ui_container = 2131493013;
    public static final int camera_view = 2131493014;
    public static final int cancel_rate_target_and_reward_progress_layout = 2131493015;
    public static final int conversation_input_panel = 2131493016;
    public static final int conversation_item_message_container_receive = 2131493017;
    public static final int conversation_item_message_container_send = 2131493018;
    public static final int conversation_item_recall_notification = 2131493019;
    public static final int conversation_item_text_receive = 2131493020;
    public static final int conversation_item_text_send = 2131493021;
    public static final int covid_report_camera_item = 2131493022;
    public static final int covid_report_check_item = 2131493023;
    public static final int covid_report_detail = 2131493024;
    public static final int covid_report_edit = 2131493025;
    public static final int covid_report_edit_item = 2131493026;
    public static final int covid_report_select_item = 2131493027;
    public static final int custom_dialog = 2131493028;
    public static final int date_item_view = 2131493029;
    public static final int date_scroll = 2131493030;
    /**
     * Every value fits in a signed int with room to spare. The largest value, 2131493331, sits
     * 15990316 below Integer.MAX_VALUE (2147483647 - 2131493331 = 15990316), so storing, comparing
     * or subtracting these ids as int cannot overflow.
     */
    public static final int design_bottom_navigation_item = 2131493031;
    public static final int design_bottom_sheet_dialog = 2131493032;
    public static final int design_layout_snackbar = 2131493033;
    public static final int design_layout_snackbar_include = 2131493034;
    public static final int design_layout_tab_icon = 2131493035;
    public static final int design_layout_tab_text = 2131493036;
    public static final int design_menu_item_action_area = 2131493037;
    public static final int design_navigation_item = 2131493038;
    public static final int design_navigation_item_header = 2131493039;
    public static final int design_navigation_item_separator = 2131493040;
    public static final int design_navigation_item_subheader = 2131493041;
    public static final int design_navigation_menu = 2131493042;
    public static final int design_navigation_menu_item = 2131493043;
    public static final int design_text_input_end_icon = 2131493044;
    public static final int design_text_input_start_icon = 2131493045;
    public static final int dest_name_eta_layout = 2131493046;
    /**
     * Another one-number gap: the value goes from 2131493046 to 2131493048. The value 2131493047
     * belongs to no field in this class.
     */
    public static final int dialog_alert = 2131493048;
    public static final int dialog_check_passenger_health = 2131493051;
    public static final int dialog_continuous_assign_order = 2131493052;
    public static final int dialog_flow_share_tips = 2131493053;
    public static final int dialog_footer_style_1 = 2131493054;
    public static final int dialog_footer_style_2 = 2131493055;
    public static final int dialog_footer_style_3 = 2131493056;
    public static final int dialog_grab_orders = 2131493058;
    public static final int dialog_header_style_1 = 2131493060;
    public static final int dialog_header_style_2 = 2131493061;
    public static final int dialog_header_style_3 = 2131493062;
    public static final int dialog_header_style_default = 2131493063;
    public static final int dialog_order_detail_operate = 2131493065;
    public static final int dialog_orders = 2131493066;
    public static final int dialog_prevent_tired = 2131493067;
    public static final int dialog_protocol = 2131493068;
    public static final int dialog_recorder_permission = 2131493069;
    public static final int dialog_req_permission_single = 2131493070;
    public static final int dialog_select_date = 2131493071;
    public static final int dialog_select_date_time = 2131493072;
    public static final int dialog_title_msg = 2131493076;
    public static final int dialog_webview = 2131493077;
    public static final int emotion_layout = 2131493080;
    public static final int emotion_tab = 2131493081;
    public static final int empty_view = 2131493082;
    /**
     * No two fields share a value, because each value is strictly larger than the one before it. A
     * reverse table from id back to field name built from this class is therefore one-to-one.
     */
    public static final int exo_list_divider = 2131493083;
    public static final int exo_playback_control_view = 2131493084;
    public static final int exo_player_control_view = 2131493085;
    public static final int exo_player_view = 2131493086;
    public static final int exo_simple_player_view = 2131493087;
    public static final int exo_track_selection_dialog = 2131493088;
    public static final int face_liveness_agree_header = 2131493089;
    public static final int face_liveness_agreement_toast = 2131493090;
    public static final int face_liveness_bar_bottom = 2131493091;
    public static final int face_liveness_bar_title = 2131493092;
    public static final int face_liveness_dialog3 = 2131493093;
    public static final int face_liveness_guide_activity = 2131493094;
    public static final int face_liveness_guide_activity_landscape = 2131493095;
    public static final int face_liveness_user_agreement = 2131493096;
    public static final int footer_bill_detail = 2131493097;
    public static final int footer_bill_detail_sundect = 2131493098;
    public static final int footer_bill_detail_sundect_normal = 2131493099;
    public static final int fragment_camera = 2131493101;
    public static final int fragment_gallery = 2131493103;
    public static final int fragment_media_selection = 2131493106;
    public static final int fragment_ocr_gallery = 2131493107;
    public static final int fragment_ocr_guide_layout = 2131493108;
    public static final int fragment_ocr_layout = 2131493109;
    /**
     * The class declares 372 fields. Its values span 2131492864 to 2131493331, which is 467 + 1 =
     * 468 possible numbers, so 468 - 372 = 96 numbers inside that range are not named here.
     */
    public static final int fragment_preview_item = 2131493110;
    public static final int gallery_camera_img_item_view = 2131493112;
    public static final int getui_notification = 2131493113;
    public static final int include_appeal_data_layout = 2131493114;
    public static final int include_appeal_dispose_detail = 2131493115;
    public static final int include_appeal_form_layout = 2131493116;
    public static final int include_appeal_result_layout = 2131493117;
    public static final int include_avatar = 2131493118;
    public static final int include_cancel_relay_order_layout = 2131493119;
    public static final int include_error = 2131493120;
    public static final int include_pickerview_topbar = 2131493121;
    public static final int item_activity_layout = 2131493123;
    public static final int item_appeal_cause_layout = 2131493125;
    public static final int item_appeal_order_layout = 2131493126;
    public static final int item_brand_protocol = 2131493129;
    public static final int item_cancel_order_select = 2131493130;
    public static final int item_cancel_rate_target_layout = 2131493131;
    public static final int item_disposition_appeal_layout = 2131493135;
    public static final int item_fare_sub_item = 2131493138;
    public static final int item_fare_title = 2131493139;
    public static final int item_integral_details_layout = 2131493143;
    public static final int item_integral_task_info_layout = 2131493144;
    public static final int item_media_picker = 2131493145;
    public static final int item_online_reward_layout = 2131493150;
    public static final int item_order_no_layout = 2131493152;
    public static final int item_quick_terms_list = 2131493153;
    public static final int item_rank_end = 2131493154;
    public static final int item_rank_flow = 2131493155;
    public static final int item_rank_lock = 2131493156;
    public static final int item_rank_reward = 2131493157;
    public static final int item_rank_unlock = 2131493158;
    public static final int item_reward_tab_layout = 2131493160;
    public static final int item_sign_reward_layout = 2131493162;
    /**
     * The value here jumps by 5, from 2131493162 on the line above to 2131493167. It is one of the
     * larger gaps near the end of the list.
     */
    public static final int item_wheel = 2131493167;
    public static final int jackpot_progress_layout = 2131493169;
    public static final int layout_arrived_start_point = 2131493170;
    public static final int layout_basepickerview = 2131493171;
    public static final int layout_bill_detail_content = 2131493172;
    public static final int layout_bill_detail_header = 2131493173;
    public static final int layout_bill_tab = 2131493174;
    public static final int layout_bottom_dialog = 2131493175;
    public static final int layout_bottom_sheet = 2131493176;
    public static final int layout_cancel_reason_input = 2131493177;
    public static final int layout_dialog_explain = 2131493179;
    public static final int layout_empty_view = 2131493181;
    public static final int layout_home_bottom_bar = 2131493183;
    public static final int layout_region_picker = 2131493186;
    public static final int layout_server_fee = 2131493188;
    public static final int layout_setting_tab = 2131493189;
    public static final int layout_toolbar = 2131493193;
    public static final int light_countdown_timer_layout = 2131493194;
    public static final int loading_view = 2131493195;
    public static final int mapbiz_camera_inter_spot_speed_view = 2131493196;
    public static final int mapbiz_companion_bubble_view = 2131493197;
    public static final int media_grid_content = 2131493198;
    public static final int media_grid_item = 2131493199;
    /**
     * A fully contiguous run starts here. The fields from this line through the one holding
     * 2131493227 cover 28 names and 28 consecutive numbers from 2131493200, with no gap between
     * them.
     */
    public static final int mtrl_alert_dialog = 2131493200;
    public static final int mtrl_alert_dialog_actions = 2131493201;
    public static final int mtrl_alert_dialog_title = 2131493202;
    public static final int mtrl_alert_select_dialog_item = 2131493203;
    public static final int mtrl_alert_select_dialog_multichoice = 2131493204;
    public static final int mtrl_alert_select_dialog_singlechoice = 2131493205;
    public static final int mtrl_calendar_day = 2131493206;
    public static final int mtrl_calendar_day_of_week = 2131493207;
    public static final int mtrl_calendar_days_of_week = 2131493208;
    public static final int mtrl_calendar_horizontal = 2131493209;
    public static final int mtrl_calendar_month = 2131493210;
    public static final int mtrl_calendar_month_labeled = 2131493211;
    public static final int mtrl_calendar_month_navigation = 2131493212;
    public static final int mtrl_calendar_months = 2131493213;
    public static final int mtrl_calendar_vertical = 2131493214;
    public static final int mtrl_calendar_year = 2131493215;
    public static final int mtrl_layout_snackbar = 2131493216;
    public static final int mtrl_layout_snackbar_include = 2131493217;
    public static final int mtrl_picker_actions = 2131493218;
    public static final int mtrl_picker_dialog = 2131493219;
    public static final int mtrl_picker_fullscreen = 2131493220;
    public static final int mtrl_picker_header_dialog = 2131493221;
    public static final int mtrl_picker_header_fullscreen = 2131493222;
    public static final int mtrl_picker_header_selection_text = 2131493223;
    public static final int mtrl_picker_header_title_text = 2131493224;
    public static final int mtrl_picker_header_toggle = 2131493225;
    public static final int mtrl_picker_text_input_date = 2131493226;
    public static final int mtrl_picker_text_input_date_range = 2131493227;
    /**
     * The run of consecutive values carries straight on across the change of name prefix, from
     * 2131493227 to 2131493228. Numbering is tied only to the position in the sorted list, not to
     * the prefix.
     */
    public static final int navi_setting_layout = 2131493228;
    public static final int navix_bubble_camera_layout_left = 2131493229;
    public static final int navix_bubble_camera_layout_right = 2131493230;
    public static final int navix_bubble_companion_route_layout = 2131493231;
    public static final int navix_bubble_count_down_layout_left = 2131493232;
    public static final int navix_bubble_count_down_layout_right = 2131493233;
    public static final int navix_bubble_traffic_layout = 2131493234;
    public static final int navix_layout_navigation_view = 2131493235;
    public static final int navix_milestones_marker_layout = 2131493236;
    public static final int navix_ui_navigation = 2131493237;
    public static final int navix_ui_navigation_bottom = 2131493238;
    public static final int navix_ui_navigation_enlarged_info = 2131493239;
    public static final int navix_ui_navigation_info = 2131493240;
    public static final int navix_ui_navigation_non_motor = 2131493241;
    public static final int navix_ui_navigation_recommend_route = 2131493242;
    public static final int navix_ui_navigation_road_limit = 2131493243;
    public static final int navix_ui_navigation_route_explain = 2131493244;
    public static final int navix_ui_reset_area_layout = 2131493245;
    public static final int navix_ui_toast_window_layout = 2131493246;
    public static final int navix_ui_zoom_layout = 2131493247;
    /**
     * The numbering stays consecutive from 2131493248 through 2131493263 across these
     * notification_ entries and the one after them. After that it jumps to 2131493266.
     */
    public static final int notification_action = 2131493248;
    public static final int notification_action_tombstone = 2131493249;
    public static final int notification_media_action = 2131493250;
    public static final int notification_media_cancel_action = 2131493251;
    public static final int notification_template_big_media = 2131493252;
    public static final int notification_template_big_media_custom = 2131493253;
    public static final int notification_template_big_media_narrow = 2131493254;
    public static final int notification_template_big_media_narrow_custom = 2131493255;
    public static final int notification_template_custom_big = 2131493256;
    public static final int notification_template_icon_group = 2131493257;
    public static final int notification_template_lines_media = 2131493258;
    public static final int notification_template_media = 2131493259;
    public static final int notification_template_media_custom = 2131493260;
    public static final int notification_template_part_chronometer = 2131493261;
    public static final int notification_template_part_time = 2131493262;
    public static final int online_progress_layout = 2131493263;
    public static final int order_conversation_fragment = 2131493266;
    public static final int order_item_view = 2131493267;
    public static final int order_list = 2131493268;
    public static final int order_map_operation_fragment = 2131493269;
    public static final int order_operation_activity = 2131493270;
    public static final int order_send_bill_fragment = 2131493271;
    public static final int order_type_body = 2131493272;
    public static final int order_type_fixed_price = 2131493273;
    public static final int order_type_real_time = 2131493274;
    /**
     * The step here is 2, from 2131493274 to 2131493276. This leaves 2131493275 without a field.
     */
    public static final int photo_capture_item = 2131493276;
    public static final int pickerview_options = 2131493277;
    public static final int pickerview_time = 2131493278;
    public static final int report_detail = 2131493279;
    public static final int report_edit = 2131493280;
    public static final int report_list = 2131493281;
    public static final int report_list_item_view = 2131493282;
    public static final int report_reason = 2131493283;
    public static final int report_reason_item_view = 2131493284;
    public static final int reward_status_fragment = 2131493285;
    public static final int select_dialog_item_material = 2131493287;
    public static final int select_dialog_multichoice_material = 2131493288;
    public static final int select_dialog_singlechoice_material = 2131493289;
    public static final int sign_progress_layout = 2131493293;
    public static final int skio_brvah_quick_view_load_more = 2131493294;
    public static final int slide_right_child = 2131493295;
    public static final int support_simple_spinner_dropdown_item = 2131493297;
    public static final int target_and_reward_progress_layout = 2131493298;
    public static final int target_and_reward_view_layout = 2131493299;
    /**
     * These test_ fields are public static final like every other member. Any code in the program
     * can reach them the same way, with no separate access rule.
     */
    public static final int test_action_chip = 2131493300;
    public static final int test_chip_zero_corner_radius = 2131493301;
    public static final int test_design_checkbox = 2131493302;
    public static final int test_design_radiobutton = 2131493303;
    public static final int test_reflow_chipgroup = 2131493304;
    public static final int test_toolbar = 2131493305;
    public static final int test_toolbar_custom_background = 2131493306;
    public static final int test_toolbar_elevation = 2131493307;
    public static final int test_toolbar_surface = 2131493308;
    public static final int text_view_with_line_height_from_appearance = 2131493309;
    public static final int text_view_with_line_height_from_layout = 2131493310;
    public static final int text_view_with_line_height_from_style = 2131493311;
    public static final int text_view_with_theme_line_height = 2131493312;
    public static final int text_view_without_line_height = 2131493313;
    /**
     * Field names can only hold Java identifier characters, so every resource name appears here
     * with letters, digits and underscores only.
     */
    public static final int toast_view = 2131493314;
    public static final int toolbar_main = 2131493315;
    public static final int tp_loading_view = 2131493316;
    public static final int venus_web_view_activity = 2131493318;
    public static final int venus_web_view_fragment = 2131493319;
    public static final int view_bill_item = 2131493320;
    public static final int view_bubble_attach_popup = 2131493321;
    public static final int view_media_picker_layout = 2131493322;
    public static final int view_remark_layout = 2131493323;
    /**
     * The last gap in the class: the value rises from 2131493323 to 2131493326.
     */
    public static final int wheel_picker_date = 2131493326;
    public static final int wheel_picker_datime = 2131493327;
    public static final int wheel_picker_linkage = 2131493328;
    public static final int wheel_picker_number = 2131493329;
    public static final int wheel_picker_option = 2131493330;
    /**
     * This is the last and largest value in the class. The smallest value in R$mipmap, 2131558400,
     * is higher, so the two classes' number ranges do not overlap.
     */
    public static final int wheel_picker_time = 2131493331;

    /**
     * The private constructor, together with the final class, stops any instance from being
     * created or any subclass from being declared. The class exists only to be read through its
     * static fields.
     */
    private R$layout() {
    }
}
