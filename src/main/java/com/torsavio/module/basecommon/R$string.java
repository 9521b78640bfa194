/*
 * Maps names to int resource ids for strings, one public static final int per name. Callers pass
 * these ids to Android lookups such as Context.getString or Resources.getText, which fetch the
 * actual text at run time. The class holds no other state and has no methods, so nothing flows
 * through it beyond a caller reading a field. Most fields get their value inline and are
 * compile-time constants, which the Java compiler copies into each caller; thirteen blank finals
 * are set in the static block and are read from this class itself. Values rise with the field
 * names in ASCII order, from 2131820544 up to 2131821487.
 */
package com.torsavio.module.basecommon;

/**
 * Final, with a private constructor, so it is never subclassed or instantiated and every member is
 * reached as a static field. Its 667 fields sit in a span of 944 possible values (2131821487 minus
 * 2131820544 is 943), so the numbers have gaps and an id cannot be found by adding an offset to a
 * neighbor. An id only works if it matches an entry in the resource table of the Resources object
 * that reads it; otherwise Resources.getString throws Resources.NotFoundException.
 */
public final class R$string {
  /**
   * Lowest value in the class. Because this inline value is a compile-time constant, callers hold
   * a copied literal, not a reference; changing the number here without recompiling those callers
   * leaves them with the old one. The abc_ run holds 27 fields with the unbroken values 2131820544
   * through 2131820570, so inside this run each id is one above the one before it.
   */
  public static final int abc_action_bar_home_description = 2131820544;
  
  public static final int abc_action_bar_up_description = 2131820545;
  
  public static final int abc_action_menu_overflow_description = 2131820546;
  
  public static final int abc_action_mode_done = 2131820547;
  
  public static final int abc_activity_chooser_view_see_all = 2131820548;
  
  public static final int abc_activitychooserview_choose_application = 2131820549;
  
  public static final int abc_capital_off = 2131820550;
  
  public static final int abc_capital_on = 2131820551;
  
  public static final int abc_menu_alt_shortcut_label = 2131820552;
  
  public static final int abc_menu_ctrl_shortcut_label = 2131820553;
  
  public static final int abc_menu_delete_shortcut_label = 2131820554;
  
  public static final int abc_menu_enter_shortcut_label = 2131820555;
  
  public static final int abc_menu_function_shortcut_label = 2131820556;
  
  public static final int abc_menu_meta_shortcut_label = 2131820557;
  
  public static final int abc_menu_shift_shortcut_label = 2131820558;
  
  public static final int abc_menu_space_shortcut_label = 2131820559;
  
  public static final int abc_menu_sym_shortcut_label = 2131820560;
  
  public static final int abc_prepend_shortcut_label = 2131820561;
  
  public static final int abc_search_hint = 2131820562;
  
  public static final int abc_searchview_description_clear = 2131820563;
  
  public static final int abc_searchview_description_query = 2131820564;
  
  public static final int abc_searchview_description_search = 2131820565;
  
  public static final int abc_searchview_description_submit = 2131820566;
  
  public static final int abc_searchview_description_voice = 2131820567;
  
  public static final int abc_shareactionprovider_share_with = 2131820568;
  
  public static final int abc_shareactionprovider_share_with_application = 2131820569;
  
  public static final int abc_toolbar_collapse_description = 2131820570;
  
  /**
   * The add_tag run of 11 fields starts at 2131820573, three above
   * abc_toolbar_collapse_description, which is one of the gaps that rule out neighbor arithmetic.
   * It then runs unbroken to 2131820583; add_tag_error_not_online precedes add_tag_error_null
   * because 'o' sorts before 'u'.
   */
  public static final int add_tag = 2131820573;
  
  public static final int add_tag_error_black_list = 2131820574;
  
  public static final int add_tag_error_count = 2131820575;
  
  public static final int add_tag_error_exceed = 2131820576;
  
  public static final int add_tag_error_frequency = 2131820577;
  
  public static final int add_tag_error_not_online = 2131820578;
  
  public static final int add_tag_error_null = 2131820579;
  
  public static final int add_tag_error_repeat = 2131820580;
  
  public static final int add_tag_error_unbind = 2131820581;
  
  public static final int add_tag_success = 2131820582;
  
  public static final int add_tag_unknown_exception = 2131820583;
  
  /**
   * agree_link_text, agree_text and agree_toast_text take 2131820584 to 2131820586, and
   * agreement_title follows at 2131820587, since "agree_" sorts before "agreem" ('_' is 95, 'm' is
   * 109 in ASCII).
   */
  public static final int agree_link_text = 2131820584;
  
  public static final int agree_text = 2131820585;
  
  public static final int agree_toast_text = 2131820586;
  
  public static final int agreement_title = 2131820587;
  
  public static final int album_name_all = 2131820588;
  
  public static final int already_exists = 2131820589;
  
  public static final int and = 2131820590;
  
  public static final int androidx_camera_default_config_provider = 2131820591;
  
  public static final int app_name = 2131820592;
  
  public static final int appbar_scrolling_view_behavior = 2131820593;
  
  /**
   * appid, appkey and appsecret, like mastersecret further down, hold only resource ids. Whatever
   * text they name is resolved from the app's resources at run time by a call such as getString;
   * the class itself stores nothing but these int values.
   */
  public static final int appid = 2131820594;
  
  public static final int appkey = 2131820595;
  
  public static final int appsecret = 2131820596;
  
  /**
   * The auth_client run covers six unbroken values, 2131820603 to 2131820608, after a jump of
   * seven from appsecret's 2131820596.
   */
  public static final int auth_client_needs_enabling_title = 2131820603;
  
  public static final int auth_client_needs_installation_title = 2131820604;
  
  public static final int auth_client_needs_update_title = 2131820605;
  
  public static final int auth_client_play_services_err_notification_msg = 2131820606;
  
  public static final int auth_client_requested_by_msg = 2131820607;
  
  public static final int auth_client_using_bad_version_title = 2131820608;
  
  public static final int back = 2131820610;
  
  public static final int begin = 2131820611;
  
  /**
   * bind_alias and its nine error and status siblings take ten unbroken values, 2131820612 to
   * 2131820621. The unbind_alias run near the end has the same suffixes in the same order, with
   * each value 848 higher (2131821460 minus 2131820612). The shown values match that offset pair
   * by pair, but nothing enforces it, so look each id up by name.
   */
  public static final int bind_alias = 2131820612;
  
  public static final int bind_alias_error_alias_invalid = 2131820613;
  
  public static final int bind_alias_error_cid_lost = 2131820614;
  
  public static final int bind_alias_error_connect_lost = 2131820615;
  
  public static final int bind_alias_error_frequency = 2131820616;
  
  public static final int bind_alias_error_param_error = 2131820617;
  
  public static final int bind_alias_error_request_filter = 2131820618;
  
  public static final int bind_alias_error_sn_invalid = 2131820619;
  
  public static final int bind_alias_success = 2131820620;
  
  public static final int bind_alias_unknown_exception = 2131820621;
  
  public static final int bottom_sheet_behavior = 2131820622;
  
  /**
   * The four brvah ids run 2131820623 to 2131820626. brvah_load_complete, brvah_load_end and
   * brvah_load_failed come before brvah_loading because '_' (95) sorts before 'i' (105).
   */
  public static final int brvah_load_complete = 2131820623;
  
  public static final int brvah_load_end = 2131820624;
  
  public static final int brvah_load_failed = 2131820625;
  
  public static final int brvah_loading = 2131820626;
  
  public static final int btn_back_homepage = 2131820627;
  
  /**
   * Blank final with no value here; it receives 2131820628 in the static block. Since it is not a
   * compile-time constant, each read goes to this class at run time, and it cannot serve as a case
   * label in a switch or as a constant annotation argument, whereas an inline field like
   * btn_back_homepage can.
   */
  public static final int btn_cancel;
  
  public static final int btn_confirm;
  
  public static final int btn_go_setting;
  
  /**
   * Set to 2131820635 in the static block, between btn_go_setting's 2131820632 and
   * btn_report_complain's 2131820637. The blank finals therefore keep the same rising-by-name
   * order as the inline fields, and any new blank final has to be placed the same way.
   */
  public static final int btn_open;
  
  public static final int btn_report_complain = 2131820637;
  
  public static final int btn_view_report = 2131820640;
  
  /**
   * The button_ run spans 2131820641 to 2131820648. button_apply sorts before button_apply_default
   * and button_sure before button_sure_default, because in ASCII order a shorter prefix comes
   * before its own extensions.
   */
  public static final int button_apply = 2131820641;
  
  public static final int button_apply_default = 2131820642;
  
  public static final int button_back = 2131820643;
  
  public static final int button_ok = 2131820644;
  
  public static final int button_original = 2131820645;
  
  public static final int button_preview = 2131820646;
  
  public static final int button_sure = 2131820647;
  
  public static final int button_sure_default = 2131820648;
  
  /**
   * cancel (2131820649) is a distinct id from btn_cancel, str_cancel, pickerview_cancel and
   * xpopup_cancel. Each is its own resource entry, so swapping one for another changes which entry
   * a lookup reads, even where the texts happen to match.
   */
  public static final int cancel = 2131820649;
  
  /**
   * character_counter ids take 2131820650 to 2131820652, and chip_text follows at 2131820654, a
   * gap of two that again shows the ids are not a dense sequence.
   */
  public static final int character_counter_content_description = 2131820650;
  
  public static final int character_counter_overflowed_content_description = 2131820651;
  
  public static final int character_counter_pattern = 2131820652;
  
  public static final int chip_text = 2131820654;
  
  public static final int clear_text_end_icon_content_description = 2131820656;
  
  public static final int comma_separator = 2131820658;
  
  /**
   * Eighteen unbroken values, 2131820659 to 2131820676. install_text_phone sorts before
   * install_text_tablet and both before install_title, since "text" precedes "title".
   * unknown_issue precedes the unsupported_ entries, which precede the update_ entries.
   */
  public static final int common_google_play_services_enable_button = 2131820659;
  
  public static final int common_google_play_services_enable_text = 2131820660;
  
  public static final int common_google_play_services_enable_title = 2131820661;
  
  public static final int common_google_play_services_install_button = 2131820662;
  
  public static final int common_google_play_services_install_text_phone = 2131820663;
  
  public static final int common_google_play_services_install_text_tablet = 2131820664;
  
  public static final int common_google_play_services_install_title = 2131820665;
  
  public static final int common_google_play_services_invalid_account_text = 2131820666;
  
  public static final int common_google_play_services_invalid_account_title = 2131820667;
  
  public static final int common_google_play_services_network_error_text = 2131820668;
  
  public static final int common_google_play_services_network_error_title = 2131820669;
  
  public static final int common_google_play_services_unknown_issue = 2131820670;
  
  public static final int common_google_play_services_unsupported_date_text = 2131820671;
  
  public static final int common_google_play_services_unsupported_text = 2131820672;
  
  public static final int common_google_play_services_unsupported_title = 2131820673;
  
  public static final int common_google_play_services_update_button = 2131820674;
  
  public static final int common_google_play_services_update_text = 2131820675;
  
  public static final int common_google_play_services_update_title = 2131820676;
  
  /**
   * common_signin_button_text (2131820677) precedes common_signin_button_text_long (2131820678),
   * the shorter name first as elsewhere.
   */
  public static final int common_signin_button_text = 2131820677;
  
  public static final int common_signin_button_text_long = 2131820678;
  
  public static final int confirm = 2131820680;
  
  public static final int copy_toast_msg = 2131820683;
  
  public static final int customer_service = 2131820684;
  
  public static final int define_roundedimageview = 2131820685;
  
  public static final int description_reminder_close_icon = 2131820687;
  
  public static final int description_reminder_detail_icon = 2131820688;
  
  public static final int description_reminder_icon = 2131820689;
  
  public static final int detail_txt = 2131820690;
  
  /**
   * dir_create_failure sits at 2131820694 and driver_agreement at 2131820695, then duration jumps
   * to 2131820699.
   */
  public static final int dir_create_failure = 2131820694;
  
  public static final int driver_agreement = 2131820695;
  
  public static final int duration = 2131820699;
  
  /**
   * The empty_ ids run from 2131820700 to 2131820704, and end follows directly at 2131820705, so a
   * change of prefix does not imply a gap in values.
   */
  public static final int empty_default = 2131820700;
  
  public static final int empty_did_not_make_it = 2131820701;
  
  public static final int empty_reward = 2131820702;
  
  public static final int empty_text = 2131820703;
  
  public static final int empty_up_to_standard = 2131820704;
  
  public static final int end = 2131820705;
  
  /**
   * error_file_type through error_under_quality run from 2131820707 to 2131820716.
   * error_over_count precedes error_over_count_default, and error_over_original_count precedes
   * error_over_original_size, by plain ASCII order.
   */
  public static final int error_file_type = 2131820707;
  
  public static final int error_icon_content_description = 2131820708;
  
  public static final int error_no_video_activity = 2131820709;
  
  public static final int error_over_count = 2131820710;
  
  public static final int error_over_count_default = 2131820711;
  
  public static final int error_over_original_count = 2131820712;
  
  public static final int error_over_original_size = 2131820713;
  
  public static final int error_over_quality = 2131820714;
  
  public static final int error_type_conflict = 2131820715;
  
  public static final int error_under_quality = 2131820716;
  
  public static final int exit = 2131820717;
  
  /**
   * The exo_ run holds 32 fields with unbroken values 2131820718 to 2131820749. exo_track_surround
   * is followed by exo_track_surround_5_point_1 and then exo_track_surround_7_point_1, because
   * digits (48 to 57) sort after the end of a shorter name but before letters.
   */
  public static final int exo_controls_fastforward_description = 2131820718;
  
  public static final int exo_controls_fullscreen_description = 2131820719;
  
  public static final int exo_controls_next_description = 2131820720;
  
  public static final int exo_controls_pause_description = 2131820721;
  
  public static final int exo_controls_play_description = 2131820722;
  
  public static final int exo_controls_previous_description = 2131820723;
  
  public static final int exo_controls_repeat_all_description = 2131820724;
  
  public static final int exo_controls_repeat_off_description = 2131820725;
  
  public static final int exo_controls_repeat_one_description = 2131820726;
  
  public static final int exo_controls_rewind_description = 2131820727;
  
  public static final int exo_controls_shuffle_description = 2131820728;
  
  public static final int exo_controls_stop_description = 2131820729;
  
  public static final int exo_download_completed = 2131820730;
  
  public static final int exo_download_description = 2131820731;
  
  public static final int exo_download_downloading = 2131820732;
  
  public static final int exo_download_failed = 2131820733;
  
  public static final int exo_download_notification_channel_name = 2131820734;
  
  public static final int exo_download_removing = 2131820735;
  
  public static final int exo_item_list = 2131820736;
  
  public static final int exo_track_bitrate = 2131820737;
  
  public static final int exo_track_mono = 2131820738;
  
  public static final int exo_track_resolution = 2131820739;
  
  public static final int exo_track_selection_auto = 2131820740;
  
  public static final int exo_track_selection_none = 2131820741;
  
  public static final int exo_track_selection_title_audio = 2131820742;
  
  public static final int exo_track_selection_title_text = 2131820743;
  
  public static final int exo_track_selection_title_video = 2131820744;
  
  public static final int exo_track_stereo = 2131820745;
  
  public static final int exo_track_surround = 2131820746;
  
  public static final int exo_track_surround_5_point_1 = 2131820747;
  
  public static final int exo_track_surround_7_point_1 = 2131820748;
  
  public static final int exo_track_unknown = 2131820749;
  
  public static final int exposed_dropdown_menu_content_description = 2131820750;
  
  public static final int fab_transformation_scrim_behavior = 2131820751;
  
  public static final int fab_transformation_sheet_behavior = 2131820752;
  
  /**
   * face_ ids run 2131820753 to 2131820759. The face_dialog_ entries precede the face_loadingpage_
   * entries because "d" sorts before "l".
   */
  public static final int face_dialog_cancel = 2131820753;
  
  public static final int face_dialog_confirm = 2131820754;
  
  public static final int face_dialog_loading_default_text = 2131820755;
  
  public static final int face_loadingpage_dialog_no = 2131820756;
  
  public static final int face_loadingpage_dialog_tips = 2131820757;
  
  public static final int face_loadingpage_dialog_yes = 2131820758;
  
  public static final int face_screen_tips = 2131820759;
  
  /**
   * The fallback_menu_item ids take 2131820760 to 2131820762, ordered copy_link, open_in_browser,
   * share_link by their first letters.
   */
  public static final int fallback_menu_item_copy_link = 2131820760;
  
  public static final int fallback_menu_item_open_in_browser = 2131820761;
  
  public static final int fallback_menu_item_share_link = 2131820762;
  
  public static final int feedback_ok = 2131820763;
  
  public static final int flash_light = 2131820765;
  
  /**
   * The three foreground_notification fields are blank finals given 2131820766, 2131820767 and
   * 2131820768 in the static block. Those values fill the space between flash_light at 2131820765
   * and format_str_2 at 2131820769. Each blank final must be assigned exactly once in that block,
   * or the class does not compile.
   */
  public static final int foreground_notification_channel_name;
  
  public static final int foreground_notification_content;
  
  public static final int foreground_notification_title;
  
  public static final int format_str_2 = 2131820769;
  
  public static final int getclientid = 2131820771;
  
  public static final int go_to_edit = 2131820774;
  
  public static final int hide_bottom_view_on_scroll_behavior = 2131820775;
  
  public static final int icon_content_description = 2131820776;
  
  public static final int item_view_role_description = 2131820777;
  
  /**
   * The key_ run is the longest unbroken one: 123 fields from 2131820778 to 2131820900. It covers
   * key_action_normal through key_shakehead_right.
   */
  public static final int key_action_normal = 2131820778;
  
  public static final int key_agreement_image_center = 2131820779;
  
  public static final int key_distance_approach_slowly_m4a = 2131820780;
  
  public static final int key_distance_hold_still_m4a = 2131820781;
  
  public static final int key_distance_move_back_m4a = 2131820782;
  
  public static final int key_distance_move_forward_m4a = 2131820783;
  
  public static final int key_eye_close = 2131820784;
  
  public static final int key_eye_open = 2131820785;
  
  public static final int key_facelive_eye_blink_m4a = 2131820786;
  
  public static final int key_facelive_mouth_open_m4a = 2131820787;
  
  public static final int key_facelive_pitch_down_m4a = 2131820788;
  
  public static final int key_facelive_well_done_m4a = 2131820789;
  
  public static final int key_facelive_yaw_m4a = 2131820790;
  
  /**
   * key_livenessHomePrompt names sort ahead of key_liveness_action_confirm (2131820801) because
   * uppercase 'H' (72) comes before '_' (95) in ASCII. The ten camel-case names here take
   * 2131820791 to 2131820800.
   */
  public static final int key_livenessHomePromptActionSpeedText = 2131820791;
  
  public static final int key_livenessHomePromptCoherenceText = 2131820792;
  
  public static final int key_livenessHomePromptCorrectActionText = 2131820793;
  
  public static final int key_livenessHomePromptFaceLocationText = 2131820794;
  
  public static final int key_livenessHomePromptFaceLostText = 2131820795;
  
  public static final int key_livenessHomePromptMaskText = 2131820796;
  
  public static final int key_livenessHomePromptMultiplayerText = 2131820797;
  
  public static final int key_livenessHomePromptNoFaceText = 2131820798;
  
  public static final int key_livenessHomePromptOcclusionText = 2131820799;
  
  public static final int key_livenessHomePromptVerticalText = 2131820800;
  
  /**
   * From here the key_liveness_ names are all lower case with underscores, so plain alphabetical
   * order applies until key_liveness_too_bright_text at 2131820894.
   */
  public static final int key_liveness_action_confirm = 2131820801;
  
  public static final int key_liveness_action_nod_tips_icon = 2131820802;
  
  public static final int key_liveness_action_shake_tips_icon = 2131820803;
  
  public static final int key_liveness_action_success_icon = 2131820804;
  
  public static final int key_liveness_agreement_close_normal = 2131820805;
  
  public static final int key_liveness_agreement_close_pressed = 2131820806;
  
  public static final int key_liveness_agreement_noselected = 2131820807;
  
  public static final int key_liveness_agreement_selected = 2131820808;
  
  public static final int key_liveness_custom_promptcolor = 2131820809;
  
  public static final int key_liveness_distance_mirror_light = 2131820810;
  
  public static final int key_liveness_distance_move_image1 = 2131820811;
  
  public static final int key_liveness_distance_move_image2 = 2131820812;
  
  public static final int key_liveness_exit_leftPrompt_color = 2131820813;
  
  public static final int key_liveness_exit_rightPrompt_color = 2131820814;
  
  public static final int key_liveness_exit_titlePrompt_text = 2131820815;
  
  public static final int key_liveness_exit_titlePrompt_text0 = 2131820816;
  
  public static final int key_liveness_home_action_hat_color = 2131820817;
  
  public static final int key_liveness_home_action_line_doing_color = 2131820818;
  
  public static final int key_liveness_home_action_line_icon1 = 2131820819;
  
  public static final int key_liveness_home_action_line_icon2 = 2131820820;
  
  public static final int key_liveness_home_action_line_icon3 = 2131820821;
  
  public static final int key_liveness_home_action_line_icon4 = 2131820822;
  
  public static final int key_liveness_home_action_lined_done_color = 2131820823;
  
  public static final int key_liveness_home_active_prompt_mode_text = 2131820824;
  
  public static final int key_liveness_home_agreement_text = 2131820825;
  
  public static final int key_liveness_home_agreementpage_bottom_button_after_click_color = 2131820826;
  
  public static final int key_liveness_home_agreementpage_bottom_button_before_click_color = 2131820827;
  
  public static final int key_liveness_home_agreementpage_bottom_button_title_text = 2131820828;
  
  public static final int key_liveness_home_agreementpage_bottom_title_text = 2131820829;
  
  public static final int key_liveness_home_agreementpage_top_title_text = 2131820830;
  
  public static final int key_liveness_home_back_highlight = 2131820831;
  
  public static final int key_liveness_home_back_normal = 2131820832;
  
  public static final int key_liveness_home_background_color = 2131820833;
  
  public static final int key_liveness_home_buffer_holding_text = 2131820834;
  
  public static final int key_liveness_home_camera_parameter_text = 2131820835;
  
  public static final int key_liveness_home_close = 2131820836;
  
  public static final int key_liveness_home_close_button_text = 2131820837;
  
  public static final int key_liveness_home_close_white = 2131820838;
  
  public static final int key_liveness_home_closer_prompt_image_text = 2131820839;
  
  public static final int key_liveness_home_closer_prompt_text = 2131820840;
  
  public static final int key_liveness_home_credit_text = 2131820841;
  
  public static final int key_liveness_home_custom_prompt_background_color = 2131820842;
  
  public static final int key_liveness_home_custom_prompt_text_color = 2131820843;
  
  public static final int key_liveness_home_device_vertical_long_mode_remind_color = 2131820844;
  
  public static final int key_liveness_home_device_vertical_remind_color = 2131820845;
  
  public static final int key_liveness_home_distance_prompt_mode_text = 2131820846;
  
  public static final int key_liveness_home_dynamic_action_blink_text = 2131820847;
  
  public static final int key_liveness_home_dynamic_action_nod_text = 2131820848;
  
  public static final int key_liveness_home_dynamic_action_open_mouth_text = 2131820849;
  
  public static final int key_liveness_home_dynamic_action_prompt_text = 2131820850;
  
  public static final int key_liveness_home_dynamic_action_shake_head_text = 2131820851;
  
  public static final int key_liveness_home_dynamic_action_timeout_text = 2131820852;
  
  public static final int key_liveness_home_dynamic_action_wrong_text = 2131820853;
  
  /**
   * key_liveness_home_dynamic_action_wrong_text (2131820853) precedes
   * key_liveness_home_dynamic_blink_text (2131820854) because the comparison falls on "action_"
   * against "blink", and 'a' sorts before 'b'.
   */
  public static final int key_liveness_home_dynamic_blink_text = 2131820854;
  
  public static final int key_liveness_home_dynamic_flash_prompt_text = 2131820855;
  
  public static final int key_liveness_home_dynamic_nod_text = 2131820856;
  
  public static final int key_liveness_home_dynamic_open_mouth_text = 2131820857;
  
  public static final int key_liveness_home_dynamic_prompt_mode_text = 2131820858;
  
  public static final int key_liveness_home_dynamic_shake_head_text = 2131820859;
  
  public static final int key_liveness_home_exit_popupwindow_cancel_text = 2131820860;
  
  public static final int key_liveness_home_exit_popupwindow_sure_text = 2131820861;
  
  public static final int key_liveness_home_failed_remind_text_color = 2131820862;
  
  public static final int key_liveness_home_finish_contour_line_color = 2131820863;
  
  public static final int key_liveness_home_flash_prompt_mode_text = 2131820864;
  
  public static final int key_liveness_home_loading_page_text = 2131820865;
  
  public static final int key_liveness_home_normal_remind_text_color = 2131820866;
  
  public static final int key_liveness_home_progressbar_color = 2131820867;
  
  /**
   * Inside the prompt group, ordering follows the capital letter after "prompt": Blink, Brighter,
   * Closer, Darker, then EnvBrighter and EnvDarker at 2131820872 and 2131820873, since 'E' follows
   * 'D'.
   */
  public static final int key_liveness_home_promptBlink_text = 2131820868;
  
  public static final int key_liveness_home_promptBrighter_text = 2131820869;
  
  public static final int key_liveness_home_promptCloser_text = 2131820870;
  
  public static final int key_liveness_home_promptDarker_text = 2131820871;
  
  public static final int key_liveness_home_promptEnvBrighter_text = 2131820872;
  
  public static final int key_liveness_home_promptEnvDarker_text = 2131820873;
  
  public static final int key_liveness_home_promptFaceErea_text = 2131820874;
  
  public static final int key_liveness_home_promptFrontalEye_text = 2131820875;
  
  public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text = 2131820876;
  
  public static final int key_liveness_home_promptFrontalFace_text = 2131820877;
  
  public static final int key_liveness_home_promptFurther_text = 2131820878;
  
  public static final int key_liveness_home_promptNoBacklighting_text = 2131820879;
  
  public static final int key_liveness_home_promptNoEyesOcclusion_text = 2131820880;
  
  public static final int key_liveness_home_promptNoMouthOcclusion_text = 2131820881;
  
  public static final int key_liveness_home_promptNod_text = 2131820882;
  
  public static final int key_liveness_home_promptOpenMouth_text = 2131820883;
  
  public static final int key_liveness_home_promptRightPose_text = 2131820884;
  
  public static final int key_liveness_home_promptShakeHead_text = 2131820885;
  
  public static final int key_liveness_home_promptStayStill_text = 2131820886;
  
  public static final int key_liveness_home_promptWait_text = 2131820887;
  
  public static final int key_liveness_home_scrn_authorized_reject_button_text = 2131820888;
  
  public static final int key_liveness_home_scrn_authorized_reject_text = 2131820889;
  
  public static final int key_liveness_home_vertical_remind = 2131820890;
  
  public static final int key_liveness_liveness_custom_prompt_color = 2131820891;
  
  public static final int key_liveness_loading_icon = 2131820892;
  
  public static final int key_liveness_logo_icon = 2131820893;
  
  public static final int key_liveness_too_bright_text = 2131820894;
  
  public static final int key_mouth_close = 2131820895;
  
  public static final int key_mouth_open = 2131820896;
  
  public static final int key_nod_down = 2131820897;
  
  public static final int key_nod_up = 2131820898;
  
  public static final int key_shakehead_left = 2131820899;
  
  public static final int key_shakehead_right = 2131820900;
  
  /**
   * The library_roundedimageview run holds nine values, 2131820904 to 2131820912. These are ids
   * only; any text they name is read from resources when a lookup asks for it.
   */
  public static final int library_roundedimageview_author = 2131820904;
  
  public static final int library_roundedimageview_authorWebsite = 2131820905;
  
  public static final int library_roundedimageview_isOpenSource = 2131820906;
  
  public static final int library_roundedimageview_libraryDescription = 2131820907;
  
  public static final int library_roundedimageview_libraryName = 2131820908;
  
  public static final int library_roundedimageview_libraryVersion = 2131820909;
  
  public static final int library_roundedimageview_libraryWebsite = 2131820910;
  
  public static final int library_roundedimageview_licenseId = 2131820911;
  
  public static final int library_roundedimageview_repositoryLink = 2131820912;
  
  /**
   * listview_header_hint_normal to listview_loading take 2131820913 to 2131820916. listview_ sorts
   * before liveness because 's' (115) precedes 'v' (118).
   */
  public static final int listview_header_hint_normal = 2131820913;
  
  public static final int listview_header_hint_release = 2131820914;
  
  public static final int listview_header_last_time = 2131820915;
  
  public static final int listview_loading = 2131820916;
  
  /**
   * These five livenessHome ids (2131820917 to 2131820921) are separate entries from the similarly
   * worded key_liveness_home ones, such as key_liveness_home_dynamic_action_timeout_text at
   * 2131820852. They sort before livenessV5 because 'H' (72) precedes 'V' (86).
   */
  public static final int livenessHomeDynamicActionTimeOutText = 2131820917;
  
  public static final int livenessHomeDynamicActionWrongText = 2131820918;
  
  public static final int livenessHomePromptFrontalEyeText = 2131820919;
  
  public static final int livenessHomeScrnAuthorizedRejectButtonText = 2131820920;
  
  public static final int livenessHomeScrnAuthorizedRejectText = 2131820921;
  
  /**
   * The livenessV5 run has 59 fields with unbroken values 2131820922 to 2131820980, beginning with
   * the Exit names and then the Home names, 'E' before 'H'.
   */
  public static final int livenessV5ExitTitlePromptRightPoseText = 2131820922;
  
  public static final int livenessV5ExitTitlePromptText = 2131820923;
  
  public static final int livenessV5ExitTitlePromptText0 = 2131820924;
  
  public static final int livenessV5HomeActivePromptModeText = 2131820925;
  
  public static final int livenessV5HomeAgreementText = 2131820926;
  
  public static final int livenessV5HomeAgreementpageBottomButtonText = 2131820927;
  
  public static final int livenessV5HomeAgreementpageBottomTitleText = 2131820928;
  
  public static final int livenessV5HomeAgreementpageTopTitleText = 2131820929;
  
  public static final int livenessV5HomeBufferHoldingText = 2131820930;
  
  public static final int livenessV5HomeCameraParameterText = 2131820931;
  
  public static final int livenessV5HomeCloseButtonText = 2131820932;
  
  public static final int livenessV5HomeCloserPromptImageText = 2131820933;
  
  public static final int livenessV5HomeCloserPromptText = 2131820934;
  
  public static final int livenessV5HomeCreditText = 2131820935;
  
  public static final int livenessV5HomeDistancePromptModeText = 2131820936;
  
  public static final int livenessV5HomeDynamicActionBlinkText = 2131820937;
  
  public static final int livenessV5HomeDynamicActionNodText = 2131820938;
  
  public static final int livenessV5HomeDynamicActionOpenMouthText = 2131820939;
  
  public static final int livenessV5HomeDynamicActionPromptText = 2131820940;
  
  public static final int livenessV5HomeDynamicActionShakeHeadText = 2131820941;
  
  public static final int livenessV5HomeDynamicBlinkText = 2131820942;
  
  public static final int livenessV5HomeDynamicFlashPromptText = 2131820943;
  
  public static final int livenessV5HomeDynamicNodText = 2131820944;
  
  public static final int livenessV5HomeDynamicOpenMouthText = 2131820945;
  
  public static final int livenessV5HomeDynamicPromptModeText = 2131820946;
  
  public static final int livenessV5HomeDynamicShakeHeadText = 2131820947;
  
  public static final int livenessV5HomeExitPopupwindowCancelText = 2131820948;
  
  public static final int livenessV5HomeExitPopupwindowSureText = 2131820949;
  
  public static final int livenessV5HomeFlashPromptModeText = 2131820950;
  
  public static final int livenessV5HomeLoadingpageText = 2131820951;
  
  public static final int livenessV5HomePromptActionSpeedText = 2131820952;
  
  public static final int livenessV5HomePromptBlinkText = 2131820953;
  
  public static final int livenessV5HomePromptBrighterText = 2131820954;
  
  public static final int livenessV5HomePromptCloserText = 2131820955;
  
  public static final int livenessV5HomePromptCoherenceText = 2131820956;
  
  public static final int livenessV5HomePromptCorrectActionText = 2131820957;
  
  public static final int livenessV5HomePromptDarkerText = 2131820958;
  
  public static final int livenessV5HomePromptEnvBrighterText = 2131820959;
  
  public static final int livenessV5HomePromptEnvDarkerText = 2131820960;
  
  public static final int livenessV5HomePromptFaceEreaText = 2131820961;
  
  public static final int livenessV5HomePromptFaceLocationText = 2131820962;
  
  public static final int livenessV5HomePromptFaceLostText = 2131820963;
  
  public static final int livenessV5HomePromptFrontalFaceInBoundingBoxText = 2131820964;
  
  public static final int livenessV5HomePromptFrontalFaceText = 2131820965;
  
  public static final int livenessV5HomePromptFurtherText = 2131820966;
  
  public static final int livenessV5HomePromptMaskText = 2131820967;
  
  public static final int livenessV5HomePromptMultiplayerText = 2131820968;
  
  public static final int livenessV5HomePromptNoBacklightingText = 2131820969;
  
  public static final int livenessV5HomePromptNoEyesOcclusionText = 2131820970;
  
  public static final int livenessV5HomePromptNoFaceText = 2131820971;
  
  public static final int livenessV5HomePromptNoMouthOcclusionText = 2131820972;
  
  public static final int livenessV5HomePromptNodText = 2131820973;
  
  public static final int livenessV5HomePromptOcclusionText = 2131820974;
  
  public static final int livenessV5HomePromptOpenMouthText = 2131820975;
  
  public static final int livenessV5HomePromptShakeHeadText = 2131820976;
  
  public static final int livenessV5HomePromptStayStillText = 2131820977;
  
  public static final int livenessV5HomePromptTooBrightText = 2131820978;
  
  public static final int livenessV5HomePromptVerticalText = 2131820979;
  
  public static final int livenessV5HomePromptWaitText = 2131820980;
  
  /**
   * mastersecret sits at 2131820984, four above livenessV5HomePromptWaitText, and it precedes
   * material_slider_range_end at 2131820985 since "mas" sorts before "mat".
   */
  public static final int mastersecret = 2131820984;
  
  public static final int material_slider_range_end = 2131820985;
  
  public static final int material_slider_range_start = 2131820986;
  
  /**
   * The mtrl_ run has 35 fields with unbroken values 2131820987 to 2131821021. The picker entries
   * make up most of it.
   */
  public static final int mtrl_badge_numberless_content_description = 2131820987;
  
  public static final int mtrl_chip_close_icon_content_description = 2131820988;
  
  public static final int mtrl_exceed_max_badge_number_content_description = 2131820989;
  
  public static final int mtrl_exceed_max_badge_number_suffix = 2131820990;
  
  public static final int mtrl_picker_a11y_next_month = 2131820991;
  
  public static final int mtrl_picker_a11y_prev_month = 2131820992;
  
  public static final int mtrl_picker_announce_current_selection = 2131820993;
  
  public static final int mtrl_picker_cancel = 2131820994;
  
  public static final int mtrl_picker_confirm = 2131820995;
  
  public static final int mtrl_picker_date_header_selected = 2131820996;
  
  public static final int mtrl_picker_date_header_title = 2131820997;
  
  public static final int mtrl_picker_date_header_unselected = 2131820998;
  
  public static final int mtrl_picker_day_of_week_column_header = 2131820999;
  
  public static final int mtrl_picker_invalid_format = 2131821000;
  
  public static final int mtrl_picker_invalid_format_example = 2131821001;
  
  public static final int mtrl_picker_invalid_format_use = 2131821002;
  
  public static final int mtrl_picker_invalid_range = 2131821003;
  
  public static final int mtrl_picker_navigate_to_year_description = 2131821004;
  
  public static final int mtrl_picker_out_of_range = 2131821005;
  
  public static final int mtrl_picker_range_header_only_end_selected = 2131821006;
  
  public static final int mtrl_picker_range_header_only_start_selected = 2131821007;
  
  public static final int mtrl_picker_range_header_selected = 2131821008;
  
  public static final int mtrl_picker_range_header_title = 2131821009;
  
  public static final int mtrl_picker_range_header_unselected = 2131821010;
  
  public static final int mtrl_picker_save = 2131821011;
  
  public static final int mtrl_picker_text_input_date_hint = 2131821012;
  
  public static final int mtrl_picker_text_input_date_range_end_hint = 2131821013;
  
  public static final int mtrl_picker_text_input_date_range_start_hint = 2131821014;
  
  public static final int mtrl_picker_text_input_day_abbr = 2131821015;
  
  public static final int mtrl_picker_text_input_month_abbr = 2131821016;
  
  public static final int mtrl_picker_text_input_year_abbr = 2131821017;
  
  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131821018;
  
  public static final int mtrl_picker_toggle_to_day_selection = 2131821019;
  
  public static final int mtrl_picker_toggle_to_text_input_mode = 2131821020;
  
  public static final int mtrl_picker_toggle_to_year_selection = 2131821021;
  
  /**
   * nav_app_bar ids take 2131821022 and 2131821023, and network_error_toast follows at 2131821027.
   */
  public static final int nav_app_bar_navigate_up_description = 2131821022;
  
  public static final int nav_app_bar_open_drawer_description = 2131821023;
  
  public static final int network_error_toast = 2131821027;
  
  public static final int network_invalid = 2131821028;
  
  public static final int no_camera = 2131821029;
  
  public static final int no_data = 2131821030;
  
  public static final int no_sd_card = 2131821031;
  
  public static final int nomore_loading = 2131821032;
  
  public static final int not_image = 2131821033;
  
  /**
   * end_point and its _en and _zh_tw variants take 2131821046 to 2131821048. The base name comes
   * first, then the variants in suffix order.
   */
  public static final int pangu_mapbiz_end_point = 2131821046;
  
  public static final int pangu_mapbiz_end_point_en = 2131821047;
  
  public static final int pangu_mapbiz_end_point_zh_tw = 2131821048;
  
  /**
   * These speed fields are ordered as text, not as numbers. speed_10 is 2131821049 and speed_100
   * is 2131821050; speed_110 and speed_120 follow, and speed_15 only comes at 2131821053. Any
   * mapping from a numeric speed to one of these ids must go by field name, because speed_10 plus
   * 1 gives speed_100, not speed_15.
   */
  public static final int pangu_mapbiz_speed_10 = 2131821049;
  
  public static final int pangu_mapbiz_speed_100 = 2131821050;
  
  public static final int pangu_mapbiz_speed_110 = 2131821051;
  
  public static final int pangu_mapbiz_speed_120 = 2131821052;
  
  public static final int pangu_mapbiz_speed_15 = 2131821053;
  
  public static final int pangu_mapbiz_speed_20 = 2131821054;
  
  public static final int pangu_mapbiz_speed_25 = 2131821055;
  
  public static final int pangu_mapbiz_speed_30 = 2131821056;
  
  public static final int pangu_mapbiz_speed_35 = 2131821057;
  
  public static final int pangu_mapbiz_speed_40 = 2131821058;
  
  public static final int pangu_mapbiz_speed_45 = 2131821059;
  
  public static final int pangu_mapbiz_speed_50 = 2131821060;
  
  public static final int pangu_mapbiz_speed_55 = 2131821061;
  
  public static final int pangu_mapbiz_speed_60 = 2131821062;
  
  public static final int pangu_mapbiz_speed_65 = 2131821063;
  
  public static final int pangu_mapbiz_speed_70 = 2131821064;
  
  public static final int pangu_mapbiz_speed_75 = 2131821065;
  
  public static final int pangu_mapbiz_speed_80 = 2131821066;
  
  public static final int pangu_mapbiz_speed_85 = 2131821067;
  
  public static final int pangu_mapbiz_speed_90 = 2131821068;
  
  public static final int pangu_mapbiz_speed_95 = 2131821069;
  
  /**
   * spot_speed_title and its two variants take 2131821070 to 2131821072, ahead of start_point at
   * 2131821073, because "sp" sorts before "st".
   */
  public static final int pangu_mapbiz_spot_speed_title = 2131821070;
  
  public static final int pangu_mapbiz_spot_speed_title_en = 2131821071;
  
  public static final int pangu_mapbiz_spot_speed_title_zh_tw = 2131821072;
  
  public static final int pangu_mapbiz_start_point = 2131821073;
  
  public static final int pangu_mapbiz_start_point_en = 2131821074;
  
  public static final int pangu_mapbiz_start_point_zh_tw = 2131821075;
  
  /**
   * password_toggle_content_description (2131821080) precedes the path_password group (2131821081
   * to 2131821084) because "pas" sorts before "pat".
   */
  public static final int password_toggle_content_description = 2131821080;
  
  public static final int path_password_eye = 2131821081;
  
  public static final int path_password_eye_mask_strike_through = 2131821082;
  
  public static final int path_password_eye_mask_visible = 2131821083;
  
  public static final int path_password_strike_through = 2131821084;
  
  public static final int personal_info_sharing = 2131821086;
  
  public static final int phone_number_hint = 2131821087;
  
  public static final int photo_grid_capture = 2131821088;
  
  /**
   * The pickerview ids run 2131821089 to 2131821096 in alphabetical order: cancel, day, hours,
   * minutes, month, seconds, submit, year. That is not the order of time units, so their positions
   * say nothing about year, month or day order.
   */
  public static final int pickerview_cancel = 2131821089;
  
  public static final int pickerview_day = 2131821090;
  
  public static final int pickerview_hours = 2131821091;
  
  public static final int pickerview_minutes = 2131821092;
  
  public static final int pickerview_month = 2131821093;
  
  public static final int pickerview_seconds = 2131821094;
  
  public static final int pickerview_submit = 2131821095;
  
  public static final int pickerview_year = 2131821096;
  
  /**
   * The placeholder ids run 2131821097 to 2131821101, then jump to 2131821105 for
   * placeholder_mobile_info and 2131821106 for placeholder_myself_name.
   */
  public static final int placeholder_acceptor = 2131821097;
  
  public static final int placeholder_car_brand = 2131821098;
  
  public static final int placeholder_car_number = 2131821099;
  
  public static final int placeholder_commit_date = 2131821100;
  
  public static final int placeholder_id_number = 2131821101;
  
  public static final int placeholder_mobile_info = 2131821105;
  
  public static final int placeholder_myself_name = 2131821106;
  
  public static final int privacy_policy = 2131821110;
  
  /**
   * The protocol_ ids take 2131821117 to 2131821122, and the push_ ids continue unbroken from
   * 2131821123 to 2131821126.
   */
  public static final int protocol_and = 2131821117;
  
  public static final int protocol_disagree_consequence = 2131821118;
  
  public static final int protocol_please_read = 2131821119;
  
  public static final int protocol_safety_assurance = 2131821120;
  
  public static final int protocol_thanks_message = 2131821121;
  
  public static final int protocol_update_notice = 2131821122;
  
  public static final int push_notification_msg_content = 2131821123;
  
  public static final int push_notification_msg_title = 2131821124;
  
  public static final int push_notification_title = 2131821125;
  
  public static final int push_transmission_data = 2131821126;
  
  public static final int quit = 2131821127;
  
  public static final int refresh_done = 2131821129;
  
  public static final int refreshing = 2131821130;
  
  /**
   * The report_ run has 15 fields with unbroken values 2131821131 to 2131821145.
   * report_desc_failed_complain precedes report_desc_failed_complain_failed, the shorter name
   * first.
   */
  public static final int report_accident = 2131821131;
  
  public static final int report_complain_hint = 2131821132;
  
  public static final int report_congestion = 2131821133;
  
  public static final int report_desc_complaining = 2131821134;
  
  public static final int report_desc_failed_complain = 2131821135;
  
  public static final int report_desc_failed_complain_failed = 2131821136;
  
  public static final int report_desc_success = 2131821137;
  
  public static final int report_desc_waiting = 2131821138;
  
  public static final int report_road_close = 2131821139;
  
  public static final int report_roadworks = 2131821140;
  
  public static final int report_state_failed = 2131821141;
  
  public static final int report_state_success = 2131821142;
  
  public static final int report_state_waiting = 2131821143;
  
  public static final int report_traffic_control = 2131821144;
  
  public static final int report_voice = 2131821145;
  
  public static final int search_menu_title = 2131821146;
  
  public static final int send_msg = 2131821148;
  
  public static final int set_heartbeat = 2131821149;
  
  public static final int set_silenttime = 2131821151;
  
  /**
   * The setting run holds 13 unbroken values, 2131821152 to 2131821164. setting_nav_mode_3d sorts
   * before setting_nav_mode_north because the digit '3' (51) precedes 'n' (110).
   */
  public static final int setting = 2131821152;
  
  public static final int setting_close = 2131821153;
  
  public static final int setting_nav_mode = 2131821154;
  
  public static final int setting_nav_mode_3d = 2131821155;
  
  public static final int setting_nav_mode_north = 2131821156;
  
  public static final int setting_night_mode = 2131821157;
  
  public static final int setting_night_mode_auto = 2131821158;
  
  public static final int setting_night_mode_day = 2131821159;
  
  public static final int setting_night_mode_night = 2131821160;
  
  public static final int setting_tts = 2131821161;
  
  public static final int setting_tts_mode_concise = 2131821162;
  
  public static final int setting_tts_mode_normal = 2131821163;
  
  public static final int setting_tts_mode_silent = 2131821164;
  
  public static final int sharing_statement = 2131821165;
  
  public static final int show_cid = 2131821166;
  
  public static final int show_version = 2131821167;
  
  public static final int silentime = 2131821168;
  
  public static final int start_detect = 2131821169;
  
  public static final int status_bar_notification_info_overflow = 2131821172;
  
  /**
   * The str_ ids are the sparsest run here. str_agree_and_authorize is 2131821183, while
   * str_cancel is 2131821196. Some of the space between is taken by the blank finals from the
   * static block, such as str_camera_per_hint at 2131821195.
   */
  public static final int str_agree = 2131821182;
  
  public static final int str_agree_and_authorize = 2131821183;
  
  /**
   * str_cancel at 2131821196 sits directly after str_camera_per_hint (2131821195) because
   * "str_cam" sorts before "str_can".
   */
  public static final int str_cancel = 2131821196;
  
  public static final int str_commitment_letter_content = 2131821215;
  
  public static final int str_commitment_letter_content2 = 2131821216;
  
  public static final int str_create_appeal = 2131821221;
  
  public static final int str_dialog_negative = 2131821224;
  
  public static final int str_dialog_positive = 2131821225;
  
  public static final int str_disagree = 2131821227;
  
  public static final int str_exception_default = 2131821231;
  
  public static final int str_exception_try_later = 2131821232;
  
  public static final int str_get_verify_code = 2131821245;
  
  public static final int str_loading = 2131821277;
  
  public static final int str_next_step = 2131821298;
  
  public static final int str_no_network = 2131821303;
  
  public static final int str_ok = 2131821308;
  
  public static final int str_please_input_phone = 2131821336;
  
  public static final int str_reacquire = 2131821339;
  
  public static final int str_recorder_of_trip = 2131821344;
  
  /**
   * The str_register ids run unbroken from 2131821345 to 2131821352. btn, content, submit, summary
   * and support each sort by their first differing letter.
   */
  public static final int str_register_btn_4 = 2131821345;
  
  public static final int str_register_content_1 = 2131821346;
  
  public static final int str_register_content_3 = 2131821347;
  
  public static final int str_register_content_4 = 2131821348;
  
  public static final int str_register_submit = 2131821349;
  
  public static final int str_register_summary_3 = 2131821350;
  
  public static final int str_register_summary_4 = 2131821351;
  
  public static final int str_register_support = 2131821352;
  
  public static final int str_sign_out = 2131821367;
  
  public static final int str_sign_out_confirm = 2131821368;
  
  public static final int str_update_appeal_info = 2131821390;
  
  public static final int str_verify_code_has_been_sent = 2131821393;
  
  public static final int str_version_unsupported = 2131821394;
  
  /**
   * successfully_sent, support_busy, switch_camera, temp_name and title_defeat_covid_commitment
   * take 2131821404 to 2131821408, and title_source is 2131821409.
   */
  public static final int successfully_sent = 2131821404;
  
  public static final int support_busy = 2131821405;
  
  public static final int switch_camera = 2131821406;
  
  public static final int temp_name = 2131821407;
  
  public static final int title_defeat_covid_commitment = 2131821408;
  
  public static final int title_source = 2131821409;
  
  public static final int transmit = 2131821414;
  
  /**
   * From here through the four slide entries, 43 fields take unbroken values 2131821417 to
   * 2131821459. The click entries come first because 'c' sorts before 'g' and 's'.
   */
  public static final int umeng_click_banner = 2131821417;
  
  public static final int umeng_click_bill_detail = 2131821418;
  
  public static final int umeng_click_bill_in = 2131821419;
  
  public static final int umeng_click_bill_out = 2131821420;
  
  public static final int umeng_click_bill_select = 2131821421;
  
  public static final int umeng_click_car = 2131821422;
  
  public static final int umeng_click_cash_all = 2131821423;
  
  public static final int umeng_click_cash_out = 2131821424;
  
  public static final int umeng_click_cash_rule = 2131821425;
  
  public static final int umeng_click_code_get = 2131821426;
  
  public static final int umeng_click_end = 2131821427;
  
  public static final int umeng_click_end_car = 2131821428;
  
  public static final int umeng_click_hotmap = 2131821429;
  
  public static final int umeng_click_income_detail = 2131821430;
  
  public static final int umeng_click_me = 2131821431;
  
  public static final int umeng_click_money_account = 2131821432;
  
  public static final int umeng_click_money_frozen = 2131821433;
  
  public static final int umeng_click_money_take = 2131821434;
  
  public static final int umeng_click_msg = 2131821435;
  
  public static final int umeng_click_msg_activity = 2131821436;
  
  public static final int umeng_click_nav_pick = 2131821437;
  
  public static final int umeng_click_nav_send = 2131821438;
  
  public static final int umeng_click_newapp = 2131821439;
  
  public static final int umeng_click_order_over = 2131821440;
  
  public static final int umeng_click_order_pick = 2131821441;
  
  public static final int umeng_click_order_send = 2131821442;
  
  public static final int umeng_click_order_wait = 2131821443;
  
  public static final int umeng_click_out = 2131821444;
  
  public static final int umeng_click_phone_change = 2131821445;
  
  public static final int umeng_click_phone_pick = 2131821446;
  
  public static final int umeng_click_receive_car = 2131821447;
  
  public static final int umeng_click_restart_car = 2131821448;
  
  public static final int umeng_click_rev_money = 2131821449;
  
  public static final int umeng_click_safety = 2131821450;
  
  public static final int umeng_click_service_trip = 2131821451;
  
  public static final int umeng_click_start_car = 2131821452;
  
  public static final int umeng_click_test = 2131821453;
  
  public static final int umeng_click_us = 2131821454;
  
  public static final int umeng_get_banner = 2131821455;
  
  public static final int umeng_slide_passenger_arrival = 2131821456;
  
  public static final int umeng_slide_passenger_destination = 2131821457;
  
  public static final int umeng_slide_passenger_destination_nav = 2131821458;
  
  public static final int umeng_slide_passenger_pick = 2131821459;
  
  /**
   * Same ten suffixes as bind_alias, in the same order, with values 2131821460 to 2131821469.
   */
  public static final int unbind_alias = 2131821460;
  
  public static final int unbind_alias_error_alias_invalid = 2131821461;
  
  public static final int unbind_alias_error_cid_lost = 2131821462;
  
  public static final int unbind_alias_error_connect_lost = 2131821463;
  
  public static final int unbind_alias_error_frequency = 2131821464;
  
  public static final int unbind_alias_error_param_error = 2131821465;
  
  public static final int unbind_alias_error_request_filter = 2131821466;
  
  public static final int unbind_alias_error_sn_invalid = 2131821467;
  
  public static final int unbind_alias_success = 2131821468;
  
  public static final int unbind_alias_unknown_exception = 2131821469;
  
  /**
   * unregister_hint through version are eight unbroken values, 2131821470 to 2131821477, and the
   * voice_ ids continue at 2131821478 to 2131821480.
   */
  public static final int unregister_hint = 2131821470;
  
  public static final int user_service_agreement = 2131821471;
  
  public static final int valid_phone_hint = 2131821472;
  
  public static final int value_default = 2131821473;
  
  public static final int verification_code = 2131821474;
  
  public static final int verification_failed = 2131821475;
  
  public static final int verification_timeout = 2131821476;
  
  public static final int version = 2131821477;
  
  public static final int voice_cancel = 2131821478;
  
  public static final int voice_hint_click = 2131821479;
  
  public static final int voice_hint_no_click = 2131821480;
  
  /**
   * The xpopup ids take 2131821482 to 2131821487, the highest value in the class. That top value
   * is 15,662,160 below Integer.MAX_VALUE (2147483647), so every id here is a positive int, and
   * the difference between any two of them is at most 943.
   */
  public static final int xpopup_cancel = 2131821482;
  
  public static final int xpopup_image_not_exist = 2131821483;
  
  public static final int xpopup_ok = 2131821484;
  
  public static final int xpopup_save = 2131821485;
  
  public static final int xpopup_saved_fail = 2131821486;
  
  public static final int xpopup_saved_to_gallery = 2131821487;
  
  /**
   * These six blank finals are declared out of name order, yet the values they get in the static
   * block still fit the sorted sequence. For example, str_storage_per_hint gets 2131821371,
   * between str_sign_out_confirm (2131821368) and str_update_appeal_info (2131821390).
   */
  public static final int str_storage_per_hint;
  
  public static final int str_location_per_hint;
  
  public static final int str_recorder_audio_exception;
  
  public static final int str_camera_per_hint;
  
  public static final int str_gps_per_hint;
  
  public static final int str_desc_of_recorder_permission;
  
  // Assigned here rather than inline, so these ids are not compile-time constants.
  static {
    // Runs once, when the class is initialized, which happens the first time code reads one of
    // these thirteen fields. Reads of the inline constants are copied into callers and do not by
    // themselves trigger it.
    btn_cancel = 2131820628;
    btn_confirm = 2131820629;
    btn_go_setting = 2131820632;
    btn_open = 2131820635;
    foreground_notification_channel_name = 2131820766;
    foreground_notification_content = 2131820767;
    foreground_notification_title = 2131820768;
    // The six str_ assignments are written in name order, though their declarations above are not.
    // str_camera_per_hint's 2131821195 is the lowest of them and str_storage_per_hint's 2131821371
    // the highest.
    str_camera_per_hint = 2131821195;
    str_desc_of_recorder_permission = 2131821222;
    str_gps_per_hint = 2131821248;
    str_location_per_hint = 2131821280;
    str_recorder_audio_exception = 2131821343;
    str_storage_per_hint = 2131821371;
  }
  
  /**
   * Private and empty, so no instance can be made outside this class. All access goes through the
   * static fields, which are the class's only state.
   */
  private R$string() {}
}
