/*
 * Defines a flat table of named int constants that other code can use instead of bare numbers.
 * Each field is a public static final int set from a literal, which makes it a compile-time
 * constant. The Java compiler copies the number into any class that names the field, and reading
 * the field never initializes this class. There are no methods, no shared state and no required
 * call order. The class is final with a private constructor, so it serves only as a namespace. The
 * values run from 0x7f110000 to 0x7f1103af, and larger values go with names that sort later by
 * character code, not with later declaration.
 */
package com.dorrenor.ordermodule;

/**
 * Final, with only a private constructor, so it cannot be subclassed or instantiated, and every
 * member is read through the class name. A reference such as R$string.add_tag compiles to the bare
 * number, not to a field read. A changed value here therefore reaches a caller only after that
 * caller is recompiled. A caller compiled against an older copy keeps the older number.
 */
public final class R$string {
  /**
   * This is the lowest value in the class. 0x7f110000 is 2,131,820,544 in decimal, which is below
   * Integer.MAX_VALUE (2,147,483,647), so the literal is a positive int and needs no cast or L
   * suffix. Every later value keeps the 0x7f11 prefix and changes only the low digits, so each of
   * them is positive as well.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  /**
   * This value is one above the previous field (0x7f110000 to 0x7f110001). A new name needs a
   * number that no other field here uses. Two equal constants cannot both be case labels in one
   * switch, because Java rejects duplicate labels at compile time.
   */
  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  /**
   * The previous name gets 0x7f110004 and this one 0x7f110005. At the first difference, the
   * underscore in abc_activity_ (0x5f) sorts before the letter c in abc_activityc (0x63), and the
   * numbers follow that character order.
   */
  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  /**
   * capital_off (0x7f110006) comes before capital_on (0x7f110007) because, after the shared o, f
   * sorts before n.
   */
  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  /**
   * abc_search_hint (0x7f110012) comes before the abc_searchview_ names that start at 0x7f110013,
   * because an underscore sorts before v.
   */
  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * The sequence jumps here from 0x7f11001a to 0x7f11001d, a step of 3. No field in this class
   * holds 0x7f11001b or 0x7f11001c. Reach an entry by its field name rather than by adding an
   * offset to a neighbouring value.
   */
  public static final int add_tag = 0x7f11001d;

  /**
   * add_tag_error_black_list follows add_tag by one (0x7f11001d to 0x7f11001e). A name that is a
   * prefix of a longer name sorts first.
   */
  public static final int add_tag_error_black_list = 0x7f11001e;

  public static final int add_tag_error_count = 0x7f11001f;

  public static final int add_tag_error_exceed = 0x7f110020;

  public static final int add_tag_error_frequency = 0x7f110021;

  public static final int add_tag_error_not_online = 0x7f110022;

  public static final int add_tag_error_null = 0x7f110023;

  /**
   * add_tag_error_repeat (0x7f110024) follows add_tag_error_null (0x7f110023).
   * add_tag_error_not_online (0x7f110022) comes before null because, after the shared n, o sorts
   * before u. The order follows character codes, not meaning.
   */
  public static final int add_tag_error_repeat = 0x7f110024;

  public static final int add_tag_error_unbind = 0x7f110025;

  public static final int add_tag_success = 0x7f110026;

  public static final int add_tag_unknown_exception = 0x7f110027;

  public static final int agree_link_text = 0x7f110028;

  public static final int agree_text = 0x7f110029;

  public static final int agree_toast_text = 0x7f11002a;

  public static final int agreement_title = 0x7f11002b;

  public static final int album_name_all = 0x7f11002c;

  public static final int already_exists = 0x7f11002d;

  /**
   * and (0x7f11002e) comes directly before androidx_camera_default_config_provider (0x7f11002f)
   * because it is a prefix of that name.
   */
  public static final int and = 0x7f11002e;

  public static final int androidx_camera_default_config_provider = 0x7f11002f;

  public static final int app_name = 0x7f110030;

  /**
   * app_name, appbar_scrolling_view_behavior and appid hold 0x7f110030, 0x7f110031 and 0x7f110032.
   * The underscore in app_name sorts before b, and b sorts before i, so the numbers rise with that
   * order.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f110031;

  public static final int appid = 0x7f110032;

  public static final int appkey = 0x7f110033;

  public static final int appsecret = 0x7f110034;

  public static final int arrive_end = 0x7f110035;

  public static final int arrive_end_against_covid_19 = 0x7f110036;

  public static final int arrive_end_one_time_price_type = 0x7f110037;

  public static final int arrive_end_one_time_price_type_against_covid_19 = 0x7f110038;

  public static final int arrive_start = 0x7f110039;

  public static final int arrive_start_against_covid_19 = 0x7f11003a;

  public static final int auth_client_needs_enabling_title = 0x7f11003b;

  public static final int auth_client_needs_installation_title = 0x7f11003c;

  public static final int auth_client_needs_update_title = 0x7f11003d;

  public static final int auth_client_play_services_err_notification_msg = 0x7f11003e;

  public static final int auth_client_requested_by_msg = 0x7f11003f;

  public static final int auth_client_using_bad_version_title = 0x7f110040;

  /**
   * One value is skipped between the previous field (0x7f110040) and back (0x7f110042). No name in
   * this class carries 0x7f110041.
   */
  public static final int back = 0x7f110042;

  public static final int begin = 0x7f110043;

  /**
   * The bind_alias names occupy the ten consecutive values 0x7f110044 to 0x7f11004d with no hole.
   * The unbind_alias names further down use the same suffixes in the same order.
   */
  public static final int bind_alias = 0x7f110044;

  public static final int bind_alias_error_alias_invalid = 0x7f110045;

  public static final int bind_alias_error_cid_lost = 0x7f110046;

  public static final int bind_alias_error_connect_lost = 0x7f110047;

  public static final int bind_alias_error_frequency = 0x7f110048;

  public static final int bind_alias_error_param_error = 0x7f110049;

  public static final int bind_alias_error_request_filter = 0x7f11004a;

  public static final int bind_alias_error_sn_invalid = 0x7f11004b;

  public static final int bind_alias_success = 0x7f11004c;

  public static final int bind_alias_unknown_exception = 0x7f11004d;

  public static final int bottom_sheet_behavior = 0x7f11004e;

  public static final int brvah_load_complete = 0x7f11004f;

  public static final int brvah_load_end = 0x7f110050;

  public static final int brvah_load_failed = 0x7f110051;

  public static final int brvah_loading = 0x7f110052;

  public static final int btn_back_homepage = 0x7f110053;

  /**
   * Each field is public and final. Any class can read it, and an assignment to one is a compile
   * error, so the numbers cannot change at run time.
   */
  public static final int btn_cancel = 0x7f110054;

  public static final int btn_confirm = 0x7f110055;

  /**
   * btn_confirmed (0x7f110056) follows btn_confirm (0x7f110055) because the shorter name is a
   * prefix of the longer one.
   */
  public static final int btn_confirmed = 0x7f110056;

  public static final int btn_exit = 0x7f110057;

  public static final int btn_go_setting = 0x7f110058;

  /**
   * btn_go_setting is 0x7f110058 and btn_navigation 0x7f11005a. This leaves 0x7f110059 without a
   * name in this class.
   */
  public static final int btn_navigation = 0x7f11005a;

  public static final int btn_open = 0x7f11005b;

  public static final int btn_psgr_reject = 0x7f11005c;

  public static final int btn_report_complain = 0x7f11005d;

  public static final int btn_retry = 0x7f11005e;

  public static final int btn_submit_immediate = 0x7f11005f;

  public static final int btn_view_report = 0x7f110060;

  public static final int button_apply = 0x7f110061;

  /**
   * button_apply_default comes one after button_apply (0x7f110061 to 0x7f110062).
   * button_sure_default further down follows button_sure in the same way.
   */
  public static final int button_apply_default = 0x7f110062;

  public static final int button_back = 0x7f110063;

  public static final int button_ok = 0x7f110064;

  public static final int button_original = 0x7f110065;

  public static final int button_preview = 0x7f110066;

  public static final int button_sure = 0x7f110067;

  public static final int button_sure_default = 0x7f110068;

  public static final int cancel = 0x7f110069;

  public static final int character_counter_content_description = 0x7f11006a;

  public static final int character_counter_overflowed_content_description = 0x7f11006b;

  public static final int character_counter_pattern = 0x7f11006c;

  /**
   * After the shared prefix "char", the g in this name sorts after the a in the character_counter_
   * names, so this name gets the next value, 0x7f11006d, after 0x7f11006c.
   */
  public static final int charges_occur_trip = 0x7f11006d;

  public static final int chip_text = 0x7f11006e;

  /**
   * clear_text_end_icon_content_description (0x7f110070) and comma_separator (0x7f110072) are each
   * two above the field before them. This leaves 0x7f11006f and 0x7f110071 unassigned here.
   */
  public static final int clear_text_end_icon_content_description = 0x7f110070;

  public static final int comma_separator = 0x7f110072;

  /**
   * The common_ names start at 0x7f110073, directly after comma_separator (0x7f110072). At the
   * fifth character, a sorts before o.
   */
  public static final int common_google_play_services_enable_button = 0x7f110073;

  public static final int common_google_play_services_enable_text = 0x7f110074;

  public static final int common_google_play_services_enable_title = 0x7f110075;

  public static final int common_google_play_services_install_button = 0x7f110076;

  public static final int common_google_play_services_install_text_phone = 0x7f110077;

  public static final int common_google_play_services_install_text_tablet = 0x7f110078;

  public static final int common_google_play_services_install_title = 0x7f110079;

  public static final int common_google_play_services_invalid_account_text = 0x7f11007a;

  public static final int common_google_play_services_invalid_account_title = 0x7f11007b;

  public static final int common_google_play_services_network_error_text = 0x7f11007c;

  public static final int common_google_play_services_network_error_title = 0x7f11007d;

  public static final int common_google_play_services_unknown_issue = 0x7f11007e;

  public static final int common_google_play_services_unsupported_date_text = 0x7f11007f;

  /**
   * unsupported_date_text (0x7f11007f) comes before unsupported_text (0x7f110080) because d sorts
   * before t. unknown_issue (0x7f11007e) comes earlier still, since k sorts before s.
   */
  public static final int common_google_play_services_unsupported_text = 0x7f110080;

  public static final int common_google_play_services_unsupported_title = 0x7f110081;

  public static final int common_google_play_services_update_button = 0x7f110082;

  public static final int common_google_play_services_update_text = 0x7f110083;

  public static final int common_google_play_services_update_title = 0x7f110084;

  public static final int common_signin_button_text = 0x7f110085;

  public static final int common_signin_button_text_long = 0x7f110086;

  /**
   * confirm is 0x7f110088 after common_signin_button_text_long at 0x7f110086, a step of 2. The
   * next name, copy_toast_msg, is 0x7f11008b, so 0x7f110089 and 0x7f11008a carry no name here.
   */
  public static final int confirm = 0x7f110088;

  public static final int copy_toast_msg = 0x7f11008b;

  public static final int customer_service = 0x7f11008c;

  public static final int define_roundedimageview = 0x7f11008d;

  public static final int description_reminder_close_icon = 0x7f11008f;

  public static final int description_reminder_detail_icon = 0x7f110090;

  public static final int description_reminder_icon = 0x7f110091;

  public static final int detail_txt = 0x7f110092;

  /**
   * The step from detail_txt (0x7f110092) to dir_create_failure (0x7f110096) is 4. That is the
   * widest hole up to this point, with three unnamed values between them.
   */
  public static final int dir_create_failure = 0x7f110096;

  public static final int driver_agreement = 0x7f110097;

  /**
   * duration is 0x7f11009b, four above driver_agreement (0x7f110097). This leaves three values
   * between them unassigned.
   */
  public static final int duration = 0x7f11009b;

  public static final int empty_default = 0x7f11009c;

  public static final int empty_did_not_make_it = 0x7f11009d;

  public static final int empty_reward = 0x7f11009e;

  public static final int empty_text = 0x7f11009f;

  public static final int empty_up_to_standard = 0x7f1100a0;

  public static final int end = 0x7f1100a1;

  public static final int error_file_type = 0x7f1100a3;

  public static final int error_icon_content_description = 0x7f1100a4;

  public static final int error_no_video_activity = 0x7f1100a5;

  public static final int error_over_count = 0x7f1100a6;

  /**
   * error_over_count_default comes one after error_over_count (0x7f1100a6 to 0x7f1100a7) because
   * the shorter name is its prefix. error_over_original_ names come next, because o sorts after c.
   */
  public static final int error_over_count_default = 0x7f1100a7;

  public static final int error_over_original_count = 0x7f1100a8;

  public static final int error_over_original_size = 0x7f1100a9;

  public static final int error_over_quality = 0x7f1100aa;

  public static final int error_type_conflict = 0x7f1100ab;

  public static final int error_under_quality = 0x7f1100ac;

  public static final int exit = 0x7f1100ad;

  /**
   * The exo_controls_ run is contiguous from 0x7f1100ae to 0x7f1100b9. Twelve names take twelve
   * consecutive values, with no hole.
   */
  public static final int exo_controls_fastforward_description = 0x7f1100ae;

  public static final int exo_controls_fullscreen_description = 0x7f1100af;

  public static final int exo_controls_next_description = 0x7f1100b0;

  public static final int exo_controls_pause_description = 0x7f1100b1;

  public static final int exo_controls_play_description = 0x7f1100b2;

  public static final int exo_controls_previous_description = 0x7f1100b3;

  public static final int exo_controls_repeat_all_description = 0x7f1100b4;

  public static final int exo_controls_repeat_off_description = 0x7f1100b5;

  /**
   * repeat_off (0x7f1100b5) comes before repeat_one (0x7f1100b6) because, after the shared o, f
   * sorts before n. repeat_all (0x7f1100b4) comes before both.
   */
  public static final int exo_controls_repeat_one_description = 0x7f1100b6;

  public static final int exo_controls_rewind_description = 0x7f1100b7;

  public static final int exo_controls_shuffle_description = 0x7f1100b8;

  public static final int exo_controls_stop_description = 0x7f1100b9;

  public static final int exo_download_completed = 0x7f1100ba;

  public static final int exo_download_description = 0x7f1100bb;

  public static final int exo_download_downloading = 0x7f1100bc;

  public static final int exo_download_failed = 0x7f1100bd;

  public static final int exo_download_notification_channel_name = 0x7f1100be;

  public static final int exo_download_removing = 0x7f1100bf;

  public static final int exo_item_list = 0x7f1100c0;

  public static final int exo_track_bitrate = 0x7f1100c1;

  public static final int exo_track_mono = 0x7f1100c2;

  public static final int exo_track_resolution = 0x7f1100c3;

  public static final int exo_track_selection_auto = 0x7f1100c4;

  public static final int exo_track_selection_none = 0x7f1100c5;

  public static final int exo_track_selection_title_audio = 0x7f1100c6;

  public static final int exo_track_selection_title_text = 0x7f1100c7;

  public static final int exo_track_selection_title_video = 0x7f1100c8;

  public static final int exo_track_stereo = 0x7f1100c9;

  public static final int exo_track_surround = 0x7f1100ca;

  /**
   * surround_5_point_1 and surround_7_point_1 follow exo_track_surround as longer names that share
   * it as a prefix. Between themselves they sort by digit character, with 5 before 7.
   */
  public static final int exo_track_surround_5_point_1 = 0x7f1100cb;

  public static final int exo_track_surround_7_point_1 = 0x7f1100cc;

  public static final int exo_track_unknown = 0x7f1100cd;

  public static final int exposed_dropdown_menu_content_description = 0x7f1100ce;

  public static final int fab_transformation_scrim_behavior = 0x7f1100cf;

  public static final int fab_transformation_sheet_behavior = 0x7f1100d0;

  public static final int face_dialog_cancel = 0x7f1100d1;

  public static final int face_dialog_confirm = 0x7f1100d2;

  public static final int face_dialog_loading_default_text = 0x7f1100d3;

  public static final int face_loadingpage_dialog_no = 0x7f1100d4;

  public static final int face_loadingpage_dialog_tips = 0x7f1100d5;

  public static final int face_loadingpage_dialog_yes = 0x7f1100d6;

  public static final int face_screen_tips = 0x7f1100d7;

  public static final int fallback_menu_item_copy_link = 0x7f1100d8;

  public static final int fallback_menu_item_open_in_browser = 0x7f1100d9;

  public static final int fallback_menu_item_share_link = 0x7f1100da;

  public static final int feedback_ok = 0x7f1100db;

  /**
   * feedback_ok is 0x7f1100db and flash_light 0x7f1100dd, so 0x7f1100dc holds no name in this
   * class.
   */
  public static final int flash_light = 0x7f1100dd;

  public static final int foreground_notification_channel_name = 0x7f1100de;

  public static final int foreground_notification_content = 0x7f1100df;

  public static final int foreground_notification_title = 0x7f1100e0;

  public static final int format_str_2 = 0x7f1100e1;

  public static final int getclientid = 0x7f1100e3;

  /**
   * format_str_2 (0x7f1100e1), getclientid (0x7f1100e3) and go_to_edit (0x7f1100e6) rise by 2 and
   * then by 3. The three unused values between them are 0x7f1100e2, 0x7f1100e4 and 0x7f1100e5.
   */
  public static final int go_to_edit = 0x7f1100e6;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f1100e7;

  public static final int icon_content_description = 0x7f1100e8;

  public static final int item_view_role_description = 0x7f1100e9;

  public static final int key_action_normal = 0x7f1100ea;

  public static final int key_agreement_image_center = 0x7f1100eb;

  public static final int key_distance_approach_slowly_m4a = 0x7f1100ec;

  public static final int key_distance_hold_still_m4a = 0x7f1100ed;

  public static final int key_distance_move_back_m4a = 0x7f1100ee;

  public static final int key_distance_move_forward_m4a = 0x7f1100ef;

  public static final int key_eye_close = 0x7f1100f0;

  public static final int key_eye_open = 0x7f1100f1;

  public static final int key_facelive_eye_blink_m4a = 0x7f1100f2;

  public static final int key_facelive_mouth_open_m4a = 0x7f1100f3;

  public static final int key_facelive_pitch_down_m4a = 0x7f1100f4;

  public static final int key_facelive_well_done_m4a = 0x7f1100f5;

  public static final int key_facelive_yaw_m4a = 0x7f1100f6;

  /**
   * The camel-case key_livenessHome names (from 0x7f1100f7) come before the key_liveness_ names
   * (from 0x7f110101). Uppercase H (0x48) has a lower code than the underscore (0x5f), so the
   * ordering is case-sensitive.
   */
  public static final int key_livenessHomePromptActionSpeedText = 0x7f1100f7;

  public static final int key_livenessHomePromptCoherenceText = 0x7f1100f8;

  public static final int key_livenessHomePromptCorrectActionText = 0x7f1100f9;

  public static final int key_livenessHomePromptFaceLocationText = 0x7f1100fa;

  public static final int key_livenessHomePromptFaceLostText = 0x7f1100fb;

  public static final int key_livenessHomePromptMaskText = 0x7f1100fc;

  public static final int key_livenessHomePromptMultiplayerText = 0x7f1100fd;

  public static final int key_livenessHomePromptNoFaceText = 0x7f1100fe;

  public static final int key_livenessHomePromptOcclusionText = 0x7f1100ff;

  public static final int key_livenessHomePromptVerticalText = 0x7f110100;

  public static final int key_liveness_action_confirm = 0x7f110101;

  public static final int key_liveness_action_nod_tips_icon = 0x7f110102;

  public static final int key_liveness_action_shake_tips_icon = 0x7f110103;

  public static final int key_liveness_action_success_icon = 0x7f110104;

  public static final int key_liveness_agreement_close_normal = 0x7f110105;

  public static final int key_liveness_agreement_close_pressed = 0x7f110106;

  public static final int key_liveness_agreement_noselected = 0x7f110107;

  public static final int key_liveness_agreement_selected = 0x7f110108;

  public static final int key_liveness_custom_promptcolor = 0x7f110109;

  public static final int key_liveness_distance_mirror_light = 0x7f11010a;

  public static final int key_liveness_distance_move_image1 = 0x7f11010b;

  public static final int key_liveness_distance_move_image2 = 0x7f11010c;

  public static final int key_liveness_exit_leftPrompt_color = 0x7f11010d;

  public static final int key_liveness_exit_rightPrompt_color = 0x7f11010e;

  public static final int key_liveness_exit_titlePrompt_text = 0x7f11010f;

  public static final int key_liveness_exit_titlePrompt_text0 = 0x7f110110;

  public static final int key_liveness_home_action_hat_color = 0x7f110111;

  public static final int key_liveness_home_action_line_doing_color = 0x7f110112;

  public static final int key_liveness_home_action_line_icon1 = 0x7f110113;

  public static final int key_liveness_home_action_line_icon2 = 0x7f110114;

  public static final int key_liveness_home_action_line_icon3 = 0x7f110115;

  public static final int key_liveness_home_action_line_icon4 = 0x7f110116;

  /**
   * key_liveness_home_action_line_icon4 (0x7f110116) comes before
   * key_liveness_home_action_lined_done_color (0x7f110117) because, after "line", the underscore
   * sorts before d.
   */
  public static final int key_liveness_home_action_lined_done_color = 0x7f110117;

  /**
   * active_prompt_mode_text (0x7f110118) follows the action_ names because, after the shared
   * "acti", v sorts after o.
   */
  public static final int key_liveness_home_active_prompt_mode_text = 0x7f110118;

  public static final int key_liveness_home_agreement_text = 0x7f110119;

  public static final int key_liveness_home_agreementpage_bottom_button_after_click_color = 0x7f11011a;

  public static final int key_liveness_home_agreementpage_bottom_button_before_click_color = 0x7f11011b;

  public static final int key_liveness_home_agreementpage_bottom_button_title_text = 0x7f11011c;

  public static final int key_liveness_home_agreementpage_bottom_title_text = 0x7f11011d;

  public static final int key_liveness_home_agreementpage_top_title_text = 0x7f11011e;

  public static final int key_liveness_home_back_highlight = 0x7f11011f;

  public static final int key_liveness_home_back_normal = 0x7f110120;

  public static final int key_liveness_home_background_color = 0x7f110121;

  public static final int key_liveness_home_buffer_holding_text = 0x7f110122;

  public static final int key_liveness_home_camera_parameter_text = 0x7f110123;

  public static final int key_liveness_home_close = 0x7f110124;

  public static final int key_liveness_home_close_button_text = 0x7f110125;

  public static final int key_liveness_home_close_white = 0x7f110126;

  /**
   * close_white (0x7f110126) comes before closer_prompt_image_text (0x7f110127) because, after
   * "close", the underscore sorts before r.
   */
  public static final int key_liveness_home_closer_prompt_image_text = 0x7f110127;

  public static final int key_liveness_home_closer_prompt_text = 0x7f110128;

  public static final int key_liveness_home_credit_text = 0x7f110129;

  public static final int key_liveness_home_custom_prompt_background_color = 0x7f11012a;

  public static final int key_liveness_home_custom_prompt_text_color = 0x7f11012b;

  public static final int key_liveness_home_device_vertical_long_mode_remind_color = 0x7f11012c;

  public static final int key_liveness_home_device_vertical_remind_color = 0x7f11012d;

  public static final int key_liveness_home_distance_prompt_mode_text = 0x7f11012e;

  public static final int key_liveness_home_dynamic_action_blink_text = 0x7f11012f;

  public static final int key_liveness_home_dynamic_action_nod_text = 0x7f110130;

  public static final int key_liveness_home_dynamic_action_open_mouth_text = 0x7f110131;

  public static final int key_liveness_home_dynamic_action_prompt_text = 0x7f110132;

  public static final int key_liveness_home_dynamic_action_shake_head_text = 0x7f110133;

  public static final int key_liveness_home_dynamic_action_timeout_text = 0x7f110134;

  public static final int key_liveness_home_dynamic_action_wrong_text = 0x7f110135;

  public static final int key_liveness_home_dynamic_blink_text = 0x7f110136;

  public static final int key_liveness_home_dynamic_flash_prompt_text = 0x7f110137;

  public static final int key_liveness_home_dynamic_nod_text = 0x7f110138;

  public static final int key_liveness_home_dynamic_open_mouth_text = 0x7f110139;

  public static final int key_liveness_home_dynamic_prompt_mode_text = 0x7f11013a;

  public static final int key_liveness_home_dynamic_shake_head_text = 0x7f11013b;

  public static final int key_liveness_home_exit_popupwindow_cancel_text = 0x7f11013c;

  public static final int key_liveness_home_exit_popupwindow_sure_text = 0x7f11013d;

  public static final int key_liveness_home_failed_remind_text_color = 0x7f11013e;

  public static final int key_liveness_home_finish_contour_line_color = 0x7f11013f;

  public static final int key_liveness_home_flash_prompt_mode_text = 0x7f110140;

  public static final int key_liveness_home_loading_page_text = 0x7f110141;

  public static final int key_liveness_home_normal_remind_text_color = 0x7f110142;

  public static final int key_liveness_home_progressbar_color = 0x7f110143;

  /**
   * progressbar_color (0x7f110143) comes before promptBlink_text (0x7f110144) because "prog" sorts
   * before "prom".
   */
  public static final int key_liveness_home_promptBlink_text = 0x7f110144;

  public static final int key_liveness_home_promptBrighter_text = 0x7f110145;

  public static final int key_liveness_home_promptCloser_text = 0x7f110146;

  public static final int key_liveness_home_promptDarker_text = 0x7f110147;

  public static final int key_liveness_home_promptEnvBrighter_text = 0x7f110148;

  public static final int key_liveness_home_promptEnvDarker_text = 0x7f110149;

  public static final int key_liveness_home_promptFaceErea_text = 0x7f11014a;

  public static final int key_liveness_home_promptFrontalEye_text = 0x7f11014b;

  public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text = 0x7f11014c;

  /**
   * The previous name takes 0x7f11014c and this one 0x7f11014d. At the first difference, uppercase
   * I (0x49) sorts before the underscore (0x5f), so the longer name,
   * promptFrontalFaceInBoundingBox_text, comes first.
   */
  public static final int key_liveness_home_promptFrontalFace_text = 0x7f11014d;

  public static final int key_liveness_home_promptFurther_text = 0x7f11014e;

  public static final int key_liveness_home_promptNoBacklighting_text = 0x7f11014f;

  public static final int key_liveness_home_promptNoEyesOcclusion_text = 0x7f110150;

  public static final int key_liveness_home_promptNoMouthOcclusion_text = 0x7f110151;

  /**
   * promptNod_text (0x7f110152) follows promptNoMouthOcclusion_text (0x7f110151). Lowercase d
   * (0x64) has a higher code than any uppercase letter, so it comes after the NoB, NoE and NoM
   * names.
   */
  public static final int key_liveness_home_promptNod_text = 0x7f110152;

  public static final int key_liveness_home_promptOpenMouth_text = 0x7f110153;

  public static final int key_liveness_home_promptRightPose_text = 0x7f110154;

  public static final int key_liveness_home_promptShakeHead_text = 0x7f110155;

  public static final int key_liveness_home_promptStayStill_text = 0x7f110156;

  public static final int key_liveness_home_promptWait_text = 0x7f110157;

  public static final int key_liveness_home_scrn_authorized_reject_button_text = 0x7f110158;

  public static final int key_liveness_home_scrn_authorized_reject_text = 0x7f110159;

  public static final int key_liveness_home_vertical_remind = 0x7f11015a;

  public static final int key_liveness_liveness_custom_prompt_color = 0x7f11015b;

  public static final int key_liveness_loading_icon = 0x7f11015c;

  public static final int key_liveness_logo_icon = 0x7f11015d;

  public static final int key_liveness_too_bright_text = 0x7f11015e;

  public static final int key_mouth_close = 0x7f11015f;

  public static final int key_mouth_open = 0x7f110160;

  public static final int key_nod_down = 0x7f110161;

  public static final int key_nod_up = 0x7f110162;

  public static final int key_shakehead_left = 0x7f110163;

  public static final int key_shakehead_right = 0x7f110164;

  /**
   * From key_shakehead_right (0x7f110164) to library_roundedimageview_author (0x7f110168) the step
   * is 4. The three values 0x7f110165 to 0x7f110167 carry no name here.
   */
  public static final int library_roundedimageview_author = 0x7f110168;

  /**
   * authorWebsite (0x7f110169) follows author because it extends that name. libraryWebsite and
   * licenseId further down keep the "lib" before "lic" order.
   */
  public static final int library_roundedimageview_authorWebsite = 0x7f110169;

  public static final int library_roundedimageview_isOpenSource = 0x7f11016a;

  public static final int library_roundedimageview_libraryDescription = 0x7f11016b;

  public static final int library_roundedimageview_libraryName = 0x7f11016c;

  public static final int library_roundedimageview_libraryVersion = 0x7f11016d;

  public static final int library_roundedimageview_libraryWebsite = 0x7f11016e;

  public static final int library_roundedimageview_licenseId = 0x7f11016f;

  public static final int library_roundedimageview_repositoryLink = 0x7f110170;

  public static final int listview_header_hint_normal = 0x7f110171;

  public static final int listview_header_hint_release = 0x7f110172;

  public static final int listview_header_last_time = 0x7f110173;

  public static final int listview_loading = 0x7f110174;

  /**
   * These livenessHome names (from 0x7f110175) come before the livenessV5 names (from 0x7f11017a)
   * because H sorts before V. listview_ names come earlier still, because s sorts before v.
   */
  public static final int livenessHomeDynamicActionTimeOutText = 0x7f110175;

  public static final int livenessHomeDynamicActionWrongText = 0x7f110176;

  public static final int livenessHomePromptFrontalEyeText = 0x7f110177;

  public static final int livenessHomeScrnAuthorizedRejectButtonText = 0x7f110178;

  public static final int livenessHomeScrnAuthorizedRejectText = 0x7f110179;

  public static final int livenessV5ExitTitlePromptRightPoseText = 0x7f11017a;

  public static final int livenessV5ExitTitlePromptText = 0x7f11017b;

  /**
   * livenessV5ExitTitlePromptRightPoseText (0x7f11017a) comes before livenessV5ExitTitlePromptText
   * (0x7f11017b) because R sorts before T. This name, ending in 0, follows at 0x7f11017c because
   * it extends the previous name.
   */
  public static final int livenessV5ExitTitlePromptText0 = 0x7f11017c;

  public static final int livenessV5HomeActivePromptModeText = 0x7f11017d;

  public static final int livenessV5HomeAgreementText = 0x7f11017e;

  public static final int livenessV5HomeAgreementpageBottomButtonText = 0x7f11017f;

  public static final int livenessV5HomeAgreementpageBottomTitleText = 0x7f110180;

  public static final int livenessV5HomeAgreementpageTopTitleText = 0x7f110181;

  public static final int livenessV5HomeBufferHoldingText = 0x7f110182;

  public static final int livenessV5HomeCameraParameterText = 0x7f110183;

  public static final int livenessV5HomeCloseButtonText = 0x7f110184;

  public static final int livenessV5HomeCloserPromptImageText = 0x7f110185;

  public static final int livenessV5HomeCloserPromptText = 0x7f110186;

  public static final int livenessV5HomeCreditText = 0x7f110187;

  public static final int livenessV5HomeDistancePromptModeText = 0x7f110188;

  public static final int livenessV5HomeDynamicActionBlinkText = 0x7f110189;

  public static final int livenessV5HomeDynamicActionNodText = 0x7f11018a;

  public static final int livenessV5HomeDynamicActionOpenMouthText = 0x7f11018b;

  public static final int livenessV5HomeDynamicActionPromptText = 0x7f11018c;

  public static final int livenessV5HomeDynamicActionShakeHeadText = 0x7f11018d;

  public static final int livenessV5HomeDynamicBlinkText = 0x7f11018e;

  public static final int livenessV5HomeDynamicFlashPromptText = 0x7f11018f;

  public static final int livenessV5HomeDynamicNodText = 0x7f110190;

  public static final int livenessV5HomeDynamicOpenMouthText = 0x7f110191;

  public static final int livenessV5HomeDynamicPromptModeText = 0x7f110192;

  public static final int livenessV5HomeDynamicShakeHeadText = 0x7f110193;

  public static final int livenessV5HomeExitPopupwindowCancelText = 0x7f110194;

  public static final int livenessV5HomeExitPopupwindowSureText = 0x7f110195;

  public static final int livenessV5HomeFlashPromptModeText = 0x7f110196;

  public static final int livenessV5HomeLoadingpageText = 0x7f110197;

  public static final int livenessV5HomePromptActionSpeedText = 0x7f110198;

  public static final int livenessV5HomePromptBlinkText = 0x7f110199;

  public static final int livenessV5HomePromptBrighterText = 0x7f11019a;

  public static final int livenessV5HomePromptCloserText = 0x7f11019b;

  public static final int livenessV5HomePromptCoherenceText = 0x7f11019c;

  public static final int livenessV5HomePromptCorrectActionText = 0x7f11019d;

  public static final int livenessV5HomePromptDarkerText = 0x7f11019e;

  public static final int livenessV5HomePromptEnvBrighterText = 0x7f11019f;

  public static final int livenessV5HomePromptEnvDarkerText = 0x7f1101a0;

  public static final int livenessV5HomePromptFaceEreaText = 0x7f1101a1;

  public static final int livenessV5HomePromptFaceLocationText = 0x7f1101a2;

  public static final int livenessV5HomePromptFaceLostText = 0x7f1101a3;

  public static final int livenessV5HomePromptFrontalFaceInBoundingBoxText = 0x7f1101a4;

  public static final int livenessV5HomePromptFrontalFaceText = 0x7f1101a5;

  public static final int livenessV5HomePromptFurtherText = 0x7f1101a6;

  public static final int livenessV5HomePromptMaskText = 0x7f1101a7;

  /**
   * livenessV5HomePromptMaskText (0x7f1101a7) comes before livenessV5HomePromptMultiplayerText
   * (0x7f1101a8) because, after the shared M, a sorts before u.
   */
  public static final int livenessV5HomePromptMultiplayerText = 0x7f1101a8;

  public static final int livenessV5HomePromptNoBacklightingText = 0x7f1101a9;

  public static final int livenessV5HomePromptNoEyesOcclusionText = 0x7f1101aa;

  public static final int livenessV5HomePromptNoFaceText = 0x7f1101ab;

  public static final int livenessV5HomePromptNoMouthOcclusionText = 0x7f1101ac;

  public static final int livenessV5HomePromptNodText = 0x7f1101ad;

  public static final int livenessV5HomePromptOcclusionText = 0x7f1101ae;

  public static final int livenessV5HomePromptOpenMouthText = 0x7f1101af;

  public static final int livenessV5HomePromptShakeHeadText = 0x7f1101b0;

  public static final int livenessV5HomePromptStayStillText = 0x7f1101b1;

  public static final int livenessV5HomePromptTooBrightText = 0x7f1101b2;

  public static final int livenessV5HomePromptVerticalText = 0x7f1101b3;

  public static final int livenessV5HomePromptWaitText = 0x7f1101b4;

  /**
   * The livenessV5 names end at 0x7f1101b4 and mastersecret is 0x7f1101b8. The step is 4, leaving
   * 0x7f1101b5 to 0x7f1101b7 without a name.
   */
  public static final int mastersecret = 0x7f1101b8;

  /**
   * material_slider_ names (0x7f1101b9 and 0x7f1101ba) come before the mtrl_ names because "ma"
   * sorts before "mt". mastersecret comes before both because s sorts before t.
   */
  public static final int material_slider_range_end = 0x7f1101b9;

  public static final int material_slider_range_start = 0x7f1101ba;

  public static final int mtrl_badge_numberless_content_description = 0x7f1101bb;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1101bc;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101bd;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101be;

  public static final int mtrl_picker_a11y_next_month = 0x7f1101bf;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1101c0;

  public static final int mtrl_picker_announce_current_selection = 0x7f1101c1;

  public static final int mtrl_picker_cancel = 0x7f1101c2;

  public static final int mtrl_picker_confirm = 0x7f1101c3;

  public static final int mtrl_picker_date_header_selected = 0x7f1101c4;

  public static final int mtrl_picker_date_header_title = 0x7f1101c5;

  public static final int mtrl_picker_date_header_unselected = 0x7f1101c6;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1101c7;

  public static final int mtrl_picker_invalid_format = 0x7f1101c8;

  public static final int mtrl_picker_invalid_format_example = 0x7f1101c9;

  public static final int mtrl_picker_invalid_format_use = 0x7f1101ca;

  public static final int mtrl_picker_invalid_range = 0x7f1101cb;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1101cc;

  public static final int mtrl_picker_out_of_range = 0x7f1101cd;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101ce;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101cf;

  public static final int mtrl_picker_range_header_selected = 0x7f1101d0;

  public static final int mtrl_picker_range_header_title = 0x7f1101d1;

  public static final int mtrl_picker_range_header_unselected = 0x7f1101d2;

  public static final int mtrl_picker_save = 0x7f1101d3;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1101d4;

  /**
   * date_range_end_hint (0x7f1101d5) follows date_hint (0x7f1101d4) because, after "date_", h
   * sorts before r.
   */
  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1101d5;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1101d6;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1101d7;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1101d8;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1101d9;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1101da;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1101db;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1101dc;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1101dd;

  public static final int nav_app_bar_navigate_up_description = 0x7f1101de;

  public static final int nav_app_bar_open_drawer_description = 0x7f1101df;

  /**
   * nav_app_bar_open_drawer_description is 0x7f1101df and network_error_toast 0x7f1101e3. The step
   * is 4, so three values in between are unassigned here.
   */
  public static final int network_error_toast = 0x7f1101e3;

  public static final int network_invalid = 0x7f1101e4;

  public static final int no_camera = 0x7f1101e5;

  public static final int no_data = 0x7f1101e6;

  public static final int no_sd_card = 0x7f1101e7;

  /**
   * nomore_loading (0x7f1101e8) follows no_sd_card (0x7f1101e7) because, after "no", the
   * underscore sorts before m.
   */
  public static final int nomore_loading = 0x7f1101e8;

  public static final int not_image = 0x7f1101e9;

  /**
   * The largest hole in the class opens here. not_image is 0x7f1101e9 and pangu_mapbiz_end_point
   * is 0x7f1101f6, a step of 13 with twelve values unassigned.
   */
  public static final int pangu_mapbiz_end_point = 0x7f1101f6;

  public static final int pangu_mapbiz_end_point_en = 0x7f1101f7;

  public static final int pangu_mapbiz_end_point_zh_tw = 0x7f1101f8;

  public static final int pangu_mapbiz_speed_10 = 0x7f1101f9;

  /**
   * The speed names sort by character, not by number. speed_100 (0x7f1101fa), speed_110 and
   * speed_120 come before speed_15 (0x7f1101fd), because at the second digit 0, 1 and 2 all sort
   * below 5. speed_10 comes first as a prefix of speed_100.
   */
  public static final int pangu_mapbiz_speed_100 = 0x7f1101fa;

  public static final int pangu_mapbiz_speed_110 = 0x7f1101fb;

  public static final int pangu_mapbiz_speed_120 = 0x7f1101fc;

  public static final int pangu_mapbiz_speed_15 = 0x7f1101fd;

  public static final int pangu_mapbiz_speed_20 = 0x7f1101fe;

  public static final int pangu_mapbiz_speed_25 = 0x7f1101ff;

  public static final int pangu_mapbiz_speed_30 = 0x7f110200;

  public static final int pangu_mapbiz_speed_35 = 0x7f110201;

  public static final int pangu_mapbiz_speed_40 = 0x7f110202;

  public static final int pangu_mapbiz_speed_45 = 0x7f110203;

  public static final int pangu_mapbiz_speed_50 = 0x7f110204;

  public static final int pangu_mapbiz_speed_55 = 0x7f110205;

  public static final int pangu_mapbiz_speed_60 = 0x7f110206;

  public static final int pangu_mapbiz_speed_65 = 0x7f110207;

  public static final int pangu_mapbiz_speed_70 = 0x7f110208;

  public static final int pangu_mapbiz_speed_75 = 0x7f110209;

  public static final int pangu_mapbiz_speed_80 = 0x7f11020a;

  public static final int pangu_mapbiz_speed_85 = 0x7f11020b;

  public static final int pangu_mapbiz_speed_90 = 0x7f11020c;

  public static final int pangu_mapbiz_speed_95 = 0x7f11020d;

  /**
   * spot_speed_title (0x7f11020e) follows the last speed name, speed_95 (0x7f11020d), because
   * "spe" sorts before "spo".
   */
  public static final int pangu_mapbiz_spot_speed_title = 0x7f11020e;

  public static final int pangu_mapbiz_spot_speed_title_en = 0x7f11020f;

  public static final int pangu_mapbiz_spot_speed_title_zh_tw = 0x7f110210;

  public static final int pangu_mapbiz_start_point = 0x7f110211;

  public static final int pangu_mapbiz_start_point_en = 0x7f110212;

  public static final int pangu_mapbiz_start_point_zh_tw = 0x7f110213;

  public static final int passenger_on = 0x7f110214;

  /**
   * passenger_on_against_covid_19 (0x7f110215) comes before passenger_on_one_time_price_type
   * (0x7f110216) because a sorts before o. The arrive_ names near the top follow the same pattern.
   */
  public static final int passenger_on_against_covid_19 = 0x7f110215;

  public static final int passenger_on_one_time_price_type = 0x7f110216;

  public static final int passenger_on_one_time_price_type_against_covid_19 = 0x7f110217;

  public static final int password_toggle_content_description = 0x7f110218;

  public static final int path_password_eye = 0x7f110219;

  /**
   * path_password_eye (0x7f110219) comes first as the shared prefix. Its two mask_ variants
   * follow, and path_password_strike_through (0x7f11021c) comes last, since e sorts before s.
   */
  public static final int path_password_eye_mask_strike_through = 0x7f11021a;

  public static final int path_password_eye_mask_visible = 0x7f11021b;

  public static final int path_password_strike_through = 0x7f11021c;

  /**
   * personal_info_sharing is 0x7f11021e, two above path_password_strike_through, so 0x7f11021d
   * carries no name here.
   */
  public static final int personal_info_sharing = 0x7f11021e;

  public static final int phone_number_hint = 0x7f11021f;

  public static final int photo_grid_capture = 0x7f110220;

  public static final int pickerview_cancel = 0x7f110221;

  public static final int pickerview_day = 0x7f110222;

  public static final int pickerview_hours = 0x7f110223;

  public static final int pickerview_minutes = 0x7f110224;

  /**
   * pickerview_month (0x7f110225) follows pickerview_minutes (0x7f110224) because, after the
   * shared m, i sorts before o.
   */
  public static final int pickerview_month = 0x7f110225;

  public static final int pickerview_seconds = 0x7f110226;

  public static final int pickerview_submit = 0x7f110227;

  public static final int pickerview_year = 0x7f110228;

  public static final int placeholder_acceptor = 0x7f110229;

  public static final int placeholder_car_brand = 0x7f11022a;

  public static final int placeholder_car_number = 0x7f11022b;

  public static final int placeholder_commit_date = 0x7f11022c;

  public static final int placeholder_id_number = 0x7f11022d;

  /**
   * placeholder_itinerary_estimation_info is 0x7f11022f, two above placeholder_id_number
   * (0x7f11022d), so 0x7f11022e carries no name.
   */
  public static final int placeholder_itinerary_estimation_info = 0x7f11022f;

  public static final int placeholder_km = 0x7f110230;

  public static final int placeholder_mobile_info = 0x7f110231;

  public static final int placeholder_myself_name = 0x7f110232;

  /**
   * This value is 0x7f110235, three above placeholder_myself_name (0x7f110232), leaving 0x7f110233
   * and 0x7f110234 unassigned.
   */
  public static final int placeholder_start_the_trip_after_seconds = 0x7f110235;

  public static final int privacy_policy = 0x7f110236;

  /**
   * protocol_and is 0x7f11023d after privacy_policy at 0x7f110236, a step of 7 with six unnamed
   * values. "pri" sorts before "pro".
   */
  public static final int protocol_and = 0x7f11023d;

  public static final int protocol_disagree_consequence = 0x7f11023e;

  public static final int protocol_please_read = 0x7f11023f;

  public static final int protocol_safety_assurance = 0x7f110240;

  public static final int protocol_thanks_message = 0x7f110241;

  public static final int protocol_update_notice = 0x7f110242;

  public static final int push_notification_msg_content = 0x7f110243;

  public static final int push_notification_msg_title = 0x7f110244;

  public static final int push_notification_title = 0x7f110245;

  public static final int push_transmission_data = 0x7f110246;

  public static final int quit = 0x7f110247;

  /**
   * refresh_done (0x7f110249) comes before refreshing (0x7f11024a) because, after "refresh", the
   * underscore sorts before i. 0x7f110248 is skipped after quit.
   */
  public static final int refresh_done = 0x7f110249;

  public static final int refreshing = 0x7f11024a;

  public static final int report_accident = 0x7f11024b;

  public static final int report_complain_hint = 0x7f11024c;

  public static final int report_congestion = 0x7f11024d;

  public static final int report_desc_complaining = 0x7f11024e;

  public static final int report_desc_failed_complain = 0x7f11024f;

  public static final int report_desc_failed_complain_failed = 0x7f110250;

  public static final int report_desc_success = 0x7f110251;

  public static final int report_desc_waiting = 0x7f110252;

  public static final int report_road_close = 0x7f110253;

  /**
   * report_road_close (0x7f110253) comes before report_roadworks (0x7f110254) because an
   * underscore sorts before w.
   */
  public static final int report_roadworks = 0x7f110254;

  public static final int report_state_failed = 0x7f110255;

  public static final int report_state_success = 0x7f110256;

  public static final int report_state_waiting = 0x7f110257;

  public static final int report_traffic_control = 0x7f110258;

  public static final int report_voice = 0x7f110259;

  public static final int search_menu_title = 0x7f11025a;

  public static final int send_bill = 0x7f11025b;

  public static final int send_msg = 0x7f11025c;

  public static final int set_heartbeat = 0x7f11025d;

  /**
   * set_silenttime is 0x7f11025f, two above set_heartbeat. The setting_ names follow because
   * "set_" sorts before "sett".
   */
  public static final int set_silenttime = 0x7f11025f;

  public static final int setting = 0x7f110260;

  public static final int setting_close = 0x7f110261;

  public static final int setting_nav_mode = 0x7f110262;

  public static final int setting_nav_mode_3d = 0x7f110263;

  /**
   * setting_nav_mode_3d (0x7f110263) comes before setting_nav_mode_north (0x7f110264) because the
   * digit 3 (0x33) sorts below every letter.
   */
  public static final int setting_nav_mode_north = 0x7f110264;

  public static final int setting_night_mode = 0x7f110265;

  public static final int setting_night_mode_auto = 0x7f110266;

  public static final int setting_night_mode_day = 0x7f110267;

  public static final int setting_night_mode_night = 0x7f110268;

  public static final int setting_tts = 0x7f110269;

  public static final int setting_tts_mode_concise = 0x7f11026a;

  public static final int setting_tts_mode_normal = 0x7f11026b;

  public static final int setting_tts_mode_silent = 0x7f11026c;

  public static final int sharing_statement = 0x7f11026d;

  public static final int show_cid = 0x7f11026e;

  public static final int show_version = 0x7f11026f;

  public static final int silentime = 0x7f110270;

  public static final int start_detect = 0x7f110271;

  public static final int status_bar_notification_info_overflow = 0x7f110274;

  /**
   * start_detect (0x7f110271), status_bar_notification_info_overflow (0x7f110274) and str_agree
   * (0x7f11027e) rise by 3 and then by 10. The second step leaves nine values unassigned.
   */
  public static final int str_agree = 0x7f11027e;

  public static final int str_agree_and_authorize = 0x7f11027f;

  public static final int str_arrive_destination = 0x7f110280;

  public static final int str_arrive_start_point = 0x7f110281;

  public static final int str_bill_were_sent_to_passengers = 0x7f110283;

  /**
   * str_brand_upgrade is 0x7f110286, three above str_bill_were_sent_to_passengers. str_bridge_fee
   * follows because "bra" sorts before "bri".
   */
  public static final int str_brand_upgrade = 0x7f110286;

  public static final int str_bridge_fee = 0x7f110287;

  public static final int str_btn_cancel_think = 0x7f110288;

  public static final int str_btn_confirm = 0x7f110289;

  public static final int str_btn_submit = 0x7f11028a;

  public static final int str_camera_per_hint = 0x7f11028b;

  /**
   * str_camera_per_hint (0x7f11028b) comes before str_cancel (0x7f11028c) because, after "ca", m
   * sorts before n.
   */
  public static final int str_cancel = 0x7f11028c;

  public static final int str_cancel_order_hint = 0x7f11028d;

  public static final int str_cancel_order_route = 0x7f11028e;

  public static final int str_cancel_reason_words_limit_less = 0x7f11028f;

  public static final int str_cancel_times_limit = 0x7f110290;

  /**
   * str_car_num_suffix is 0x7f110296, six above str_cancel_times_limit (0x7f110290).
   * str_centigrade (0x7f11029a) and str_close_car (0x7f11029e) then each step by 4.
   */
  public static final int str_car_num_suffix = 0x7f110296;

  public static final int str_centigrade = 0x7f11029a;

  public static final int str_close_car = 0x7f11029e;

  public static final int str_commitment_letter_content = 0x7f11029f;

  /**
   * str_commitment_letter_content2 (0x7f1102a0) follows the same name without the digit as a
   * longer name that shares its prefix.
   */
  public static final int str_commitment_letter_content2 = 0x7f1102a0;

  public static final int str_confirm_bill = 0x7f1102a1;

  public static final int str_confirm_passenger_health_state_hint = 0x7f1102a2;

  public static final int str_contact_customer_service = 0x7f1102a3;

  public static final int str_contains_service_fare = 0x7f1102a4;

  public static final int str_create_appeal = 0x7f1102a5;

  public static final int str_desc_of_recorder_permission = 0x7f1102a6;

  public static final int str_dialog_negative = 0x7f1102a8;

  public static final int str_dialog_positive = 0x7f1102a9;

  public static final int str_disagree = 0x7f1102ab;

  public static final int str_err_current_location = 0x7f1102ad;

  public static final int str_err_order_no_empty = 0x7f1102ae;

  public static final int str_exception_default = 0x7f1102af;

  public static final int str_exception_try_later = 0x7f1102b0;

  public static final int str_extract_fee_hint = 0x7f1102b1;

  public static final int str_fare_detail = 0x7f1102b3;

  /**
   * str_from_you is 0x7f1102bb, eight above str_fare_detail (0x7f1102b3), leaving seven values
   * unassigned.
   */
  public static final int str_from_you = 0x7f1102bb;

  public static final int str_get_verify_code = 0x7f1102bd;

  public static final int str_gps_per_hint = 0x7f1102c0;

  public static final int str_health_demand = 0x7f1102c1;

  public static final int str_health_submit_success = 0x7f1102c3;

  public static final int str_highway_fee = 0x7f1102ca;

  /**
   * str_hour (0x7f1102cd) comes after str_highway_fee (0x7f1102ca) because "hi" sorts before "ho".
   */
  public static final int str_hour = 0x7f1102cd;

  public static final int str_i_known = 0x7f1102d1;

  public static final int str_input_cancel_reason = 0x7f1102d3;

  public static final int str_input_money = 0x7f1102d4;

  public static final int str_input_passenger_phone_suffix_hint = 0x7f1102d5;

  public static final int str_input_passenger_phone_suffix_title = 0x7f1102d6;

  public static final int str_input_please = 0x7f1102d7;

  public static final int str_input_temperature_psgr = 0x7f1102d8;

  public static final int str_invalid_temperature = 0x7f1102d9;

  public static final int str_km = 0x7f1102db;

  public static final int str_load_order_failure = 0x7f1102dc;

  public static final int str_loading = 0x7f1102dd;

  /**
   * str_loading (0x7f1102dd) follows str_load_order_failure because the underscore sorts before i.
   * str_locating (0x7f1102de) comes next because "load" sorts before "loca".
   */
  public static final int str_locating = 0x7f1102de;

  public static final int str_location_error = 0x7f1102df;

  public static final int str_location_per_hint = 0x7f1102e0;

  public static final int str_meter = 0x7f1102e5;

  public static final int str_minute = 0x7f1102e6;

  public static final int str_nav_application_uninstalled = 0x7f1102eb;

  public static final int str_nav_closed = 0x7f1102ed;

  public static final int str_new_flow_order_share = 0x7f1102f1;

  public static final int str_next_step = 0x7f1102f2;

  public static final int str_no_extract_fee_hint = 0x7f1102f3;

  public static final int str_no_load = 0x7f1102f5;

  public static final int str_no_network = 0x7f1102f7;

  public static final int str_no_order = 0x7f1102f9;

  public static final int str_no_stroke = 0x7f1102fa;

  public static final int str_ok = 0x7f1102fc;

  /**
   * str_one_time_price (0x7f1102fd) follows str_ok (0x7f1102fc) because k sorts before n.
   * str_one_time_price_order comes next as the longer name with the same prefix.
   */
  public static final int str_one_time_price = 0x7f1102fd;

  public static final int str_one_time_price_order = 0x7f1102fe;

  public static final int str_order_data_error = 0x7f110300;

  public static final int str_order_id_empty_error = 0x7f110302;

  public static final int str_order_info_error_and_finish = 0x7f110303;

  public static final int str_order_no = 0x7f110308;

  public static final int str_order_state_canceled = 0x7f110309;

  public static final int str_order_state_complete = 0x7f11030a;

  public static final int str_order_state_error = 0x7f11030b;

  public static final int str_order_state_platform_pay = 0x7f11030c;

  public static final int str_order_state_receive_payment = 0x7f11030d;

  public static final int str_order_state_unpaid = 0x7f11030e;

  /**
   * str_other (0x7f11030f) follows the str_order_state_ names because "or" sorts before "ot".
   */
  public static final int str_other = 0x7f11030f;

  public static final int str_other_fee = 0x7f110310;

  public static final int str_parking_fee = 0x7f110311;

  public static final int str_passenger_phone_suffix_encrypted = 0x7f110312;

  public static final int str_passenger_phone_suffix_error = 0x7f110313;

  /**
   * This field is declared before str_pick_up_passenger, yet its value 0x7f110318 is above both
   * str_pick_up_passenger (0x7f110316) and str_picking_up_passenger (0x7f110317). By number and by
   * character order it falls between them and str_psgr_health_hint (0x7f110319). Declaration order
   * carries no meaning for constant fields, so moving the line changes nothing for callers.
   */
  public static final int str_please_input_phone = 0x7f110318;

  /**
   * From here the values rise again with the declarations, from 0x7f110316 to 0x7f110317, then on
   * to 0x7f110319 past the value declared just above.
   */
  public static final int str_pick_up_passenger = 0x7f110316;

  public static final int str_picking_up_passenger = 0x7f110317;

  public static final int str_psgr_health_hint = 0x7f110319;

  public static final int str_reacquire = 0x7f11031b;

  public static final int str_real_time_order = 0x7f11031d;

  public static final int str_record_hint = 0x7f11031e;

  /**
   * str_recorder_audio_exception (0x7f11031f) follows str_record_hint (0x7f11031e) because, after
   * "record", the underscore sorts before e.
   */
  public static final int str_recorder_audio_exception = 0x7f11031f;

  public static final int str_recorder_of_trip = 0x7f110320;

  public static final int str_register_btn_4 = 0x7f110321;

  /**
   * The str_register_content_ suffixes 1, 3 and 4 take consecutive values 0x7f110322 to
   * 0x7f110324. The gap in the digits does not leave a gap in the numbers.
   */
  public static final int str_register_content_1 = 0x7f110322;

  public static final int str_register_content_3 = 0x7f110323;

  public static final int str_register_content_4 = 0x7f110324;

  public static final int str_register_submit = 0x7f110325;

  public static final int str_register_summary_3 = 0x7f110326;

  public static final int str_register_summary_4 = 0x7f110327;

  public static final int str_register_support = 0x7f110328;

  public static final int str_route_and_time_hint_deliver = 0x7f11032a;

  public static final int str_route_and_time_hint_pick_up = 0x7f11032b;

  public static final int str_route_plan_un_success = 0x7f11032c;

  public static final int str_select_cancel_reason = 0x7f11032f;

  public static final int str_select_cancel_reason_hint = 0x7f110330;

  public static final int str_send_bill = 0x7f110332;

  public static final int str_sending_passenger = 0x7f110333;

  public static final int str_server_error = 0x7f110334;

  /**
   * str_sign_out is 0x7f110337, three above str_server_error (0x7f110334). str_sign_out_confirm
   * follows directly as the longer name.
   */
  public static final int str_sign_out = 0x7f110337;

  public static final int str_sign_out_confirm = 0x7f110338;

  public static final int str_storage_per_hint = 0x7f11033b;

  public static final int str_suggest_grab_order = 0x7f11033c;

  public static final int str_system_cancel_order_hint = 0x7f110340;

  public static final int str_system_close_order_hint = 0x7f110341;

  public static final int str_takepic_health_code = 0x7f110342;

  public static final int str_tcp_db_error = 0x7f110343;

  public static final int str_tcp_network_error = 0x7f110344;

  public static final int str_this_week = 0x7f110345;

  public static final int str_title_select_cancel_reason = 0x7f110347;

  public static final int str_to_deliver_passenger = 0x7f110348;

  public static final int str_to_pick_up_passenger = 0x7f110349;

  /**
   * str_today (0x7f11034a) follows str_to_pick_up_passenger (0x7f110349) because, after "to", the
   * underscore sorts before d.
   */
  public static final int str_today = 0x7f11034a;

  public static final int str_travel_detail = 0x7f11034b;

  public static final int str_update_appeal_info = 0x7f11034e;

  public static final int str_upload_health_code = 0x7f11034f;

  public static final int str_verify_code_has_been_sent = 0x7f110351;

  public static final int str_version_unsupported = 0x7f110352;

  public static final int str_view_details = 0x7f110353;

  public static final int str_waiting_passenger = 0x7f110354;

  public static final int str_waiting_passenger_hint_1 = 0x7f110355;

  public static final int str_waiting_passenger_hint_2 = 0x7f110356;

  public static final int str_waiting_time_format = 0x7f110357;

  public static final int str_waiting_time_limit = 0x7f110358;

  /**
   * str_yuan is 0x7f11035a, two above str_waiting_time_limit. str_yuan_symbol takes the next value
   * as the longer name with the same prefix.
   */
  public static final int str_yuan = 0x7f11035a;

  public static final int str_yuan_symbol = 0x7f11035b;

  public static final int successfully_sent = 0x7f11035c;

  public static final int support_busy = 0x7f11035d;

  public static final int switch_camera = 0x7f11035e;

  public static final int temp_name = 0x7f11035f;

  public static final int title_defeat_covid_commitment = 0x7f110360;

  public static final int title_source = 0x7f110361;

  /**
   * transmit is 0x7f110366, five above title_source (0x7f110361), leaving four values unassigned.
   */
  public static final int transmit = 0x7f110366;

  public static final int trip_hint1 = 0x7f110367;

  public static final int trip_hint2 = 0x7f110368;

  public static final int umeng_click_banner = 0x7f110369;

  public static final int umeng_click_bill_detail = 0x7f11036a;

  public static final int umeng_click_bill_in = 0x7f11036b;

  public static final int umeng_click_bill_out = 0x7f11036c;

  public static final int umeng_click_bill_select = 0x7f11036d;

  public static final int umeng_click_car = 0x7f11036e;

  public static final int umeng_click_cash_all = 0x7f11036f;

  public static final int umeng_click_cash_out = 0x7f110370;

  public static final int umeng_click_cash_rule = 0x7f110371;

  public static final int umeng_click_code_get = 0x7f110372;

  public static final int umeng_click_end = 0x7f110373;

  public static final int umeng_click_end_car = 0x7f110374;

  public static final int umeng_click_hotmap = 0x7f110375;

  public static final int umeng_click_income_detail = 0x7f110376;

  /**
   * umeng_click_me (0x7f110377) comes before umeng_click_money_account (0x7f110378) because e
   * sorts before o. umeng_click_msg further down follows the money_ names because o sorts before
   * s.
   */
  public static final int umeng_click_me = 0x7f110377;

  public static final int umeng_click_money_account = 0x7f110378;

  public static final int umeng_click_money_frozen = 0x7f110379;

  public static final int umeng_click_money_take = 0x7f11037a;

  public static final int umeng_click_msg = 0x7f11037b;

  public static final int umeng_click_msg_activity = 0x7f11037c;

  public static final int umeng_click_nav_pick = 0x7f11037d;

  public static final int umeng_click_nav_send = 0x7f11037e;

  public static final int umeng_click_newapp = 0x7f11037f;

  public static final int umeng_click_order_over = 0x7f110380;

  public static final int umeng_click_order_pick = 0x7f110381;

  public static final int umeng_click_order_send = 0x7f110382;

  public static final int umeng_click_order_wait = 0x7f110383;

  public static final int umeng_click_out = 0x7f110384;

  public static final int umeng_click_phone_change = 0x7f110385;

  public static final int umeng_click_phone_pick = 0x7f110386;

  public static final int umeng_click_receive_car = 0x7f110387;

  public static final int umeng_click_restart_car = 0x7f110388;

  public static final int umeng_click_rev_money = 0x7f110389;

  public static final int umeng_click_safety = 0x7f11038a;

  public static final int umeng_click_service_trip = 0x7f11038b;

  public static final int umeng_click_start_car = 0x7f11038c;

  public static final int umeng_click_test = 0x7f11038d;

  public static final int umeng_click_us = 0x7f11038e;

  public static final int umeng_get_banner = 0x7f11038f;

  public static final int umeng_slide_passenger_arrival = 0x7f110390;

  public static final int umeng_slide_passenger_destination = 0x7f110391;

  public static final int umeng_slide_passenger_destination_nav = 0x7f110392;

  public static final int umeng_slide_passenger_pick = 0x7f110393;

  /**
   * The unbind_alias names fill the ten consecutive values 0x7f110394 to 0x7f11039d, with the same
   * suffixes in the same order as the bind_alias names at 0x7f110044.
   */
  public static final int unbind_alias = 0x7f110394;

  public static final int unbind_alias_error_alias_invalid = 0x7f110395;

  public static final int unbind_alias_error_cid_lost = 0x7f110396;

  public static final int unbind_alias_error_connect_lost = 0x7f110397;

  public static final int unbind_alias_error_frequency = 0x7f110398;

  public static final int unbind_alias_error_param_error = 0x7f110399;

  public static final int unbind_alias_error_request_filter = 0x7f11039a;

  public static final int unbind_alias_error_sn_invalid = 0x7f11039b;

  public static final int unbind_alias_success = 0x7f11039c;

  public static final int unbind_alias_unknown_exception = 0x7f11039d;

  public static final int unregister_hint = 0x7f11039e;

  public static final int user_service_agreement = 0x7f11039f;

  public static final int valid_phone_hint = 0x7f1103a0;

  public static final int value_default = 0x7f1103a1;

  public static final int verification_code = 0x7f1103a2;

  public static final int verification_failed = 0x7f1103a3;

  public static final int verification_timeout = 0x7f1103a4;

  /**
   * version (0x7f1103a5) follows the verification_ names because, after "ver", i sorts before s.
   */
  public static final int version = 0x7f1103a5;

  public static final int voice_cancel = 0x7f1103a6;

  public static final int voice_hint_click = 0x7f1103a7;

  public static final int voice_hint_no_click = 0x7f1103a8;

  /**
   * xpopup_cancel is 0x7f1103aa, two above voice_hint_no_click (0x7f1103a8), so 0x7f1103a9 carries
   * no name here.
   */
  public static final int xpopup_cancel = 0x7f1103aa;

  public static final int xpopup_image_not_exist = 0x7f1103ab;

  public static final int xpopup_ok = 0x7f1103ac;

  public static final int xpopup_save = 0x7f1103ad;

  public static final int xpopup_saved_fail = 0x7f1103ae;

  /**
   * This is the highest value in the class. 0x7f1103af is 2,131,821,487 in decimal, 943 above the
   * first field's 0x7f110000, and still well inside the positive int range.
   */
  public static final int xpopup_saved_to_gallery = 0x7f1103af;

  /**
   * This empty constructor is the only one, so no code outside the class can create an instance.
   * Because the class is final, no subclass can reach it either. An instance would carry nothing,
   * since every field is static.
   */
  private R$string() {}
}
