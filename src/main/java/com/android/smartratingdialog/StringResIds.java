/*
 * Gathers Android string resource ids as int constants. Most names carry the abc_, mtrl_ or
 * material_ prefix, and the dialog's own text sits in the smd_ group near the end.
 */
package com.android.smartratingdialog;

/**
 * String resource ids.
 */
final public class StringResIds {
  
 /**
  * Each value is a compile-time constant, so javac copies it into every class that reads it; after
  * a change, callers must be recompiled or they keep the old number.
  */
 public static final  int abc_action_bar_home_description = 2131886119;
 public static final  int abc_action_bar_up_description = 2131886120;
 public static final  int abc_action_menu_overflow_description = 2131886121;
 public static final  int abc_action_mode_done = 2131886122;
 public static final  int abc_activity_chooser_view_see_all = 2131886123;
 public static final  int abc_activitychooserview_choose_application = 2131886124;
 public static final  int abc_capital_off = 2131886125;
 public static final  int abc_capital_on = 2131886126;
 public static final  int abc_menu_alt_shortcut_label = 2131886127;
 public static final  int abc_menu_ctrl_shortcut_label = 2131886128;
 public static final  int abc_menu_delete_shortcut_label = 2131886129;
 public static final  int abc_menu_enter_shortcut_label = 2131886130;
 public static final  int abc_menu_function_shortcut_label = 2131886131;
 public static final  int abc_menu_meta_shortcut_label = 2131886132;
 public static final  int abc_menu_shift_shortcut_label = 2131886133;
 public static final  int abc_menu_space_shortcut_label = 2131886134;
 public static final  int abc_menu_sym_shortcut_label = 2131886135;
 public static final  int abc_prepend_shortcut_label = 2131886136;
 public static final  int abc_search_hint = 2131886137;
 public static final  int abc_searchview_description_clear = 2131886138;
 public static final  int abc_searchview_description_query = 2131886139;
 public static final  int abc_searchview_description_search = 2131886140;
 public static final  int abc_searchview_description_submit = 2131886141;
 public static final  int abc_searchview_description_voice = 2131886142;
 public static final  int abc_shareactionprovider_share_with = 2131886143;
 public static final  int abc_shareactionprovider_share_with_application = 2131886144;
 public static final  int abc_toolbar_collapse_description = 2131886145;
 /**
  * Values rise in the alphabetical order of the names but skip in places, such as 2131886145 to
  * 2131886167 here, so an id can't be worked out from its neighbour across a gap.
  */
 public static final  int appbar_scrolling_view_behavior = 2131886167;
 public static final  int bottom_sheet_behavior = 2131886173;
 public static final  int bottomsheet_action_expand_halfway = 2131886174;
 public static final  int character_counter_content_description = 2131886205;
 public static final  int character_counter_overflowed_content_description = 2131886206;
 public static final  int character_counter_pattern = 2131886207;
 public static final  int chip_text = 2131886208;
 public static final  int clear_text_end_icon_content_description = 2131886211;
 public static final  int error_icon_content_description = 2131886288;
 public static final  int exposed_dropdown_menu_content_description = 2131886340;
 public static final  int fab_transformation_scrim_behavior = 2131886341;
 public static final  int fab_transformation_sheet_behavior = 2131886342;
 public static final  int hide_bottom_view_on_scroll_behavior = 2131886363;
 public static final  int icon_content_description = 2131886389;
 public static final  int item_view_role_description = 2131886392;
 public static final  int material_clock_display_divider = 2131886481;
 public static final  int material_clock_toggle_content_description = 2131886482;
 public static final  int material_hour_selection = 2131886483;
 public static final  int material_hour_suffix = 2131886484;
 public static final  int material_minute_selection = 2131886485;
 public static final  int material_minute_suffix = 2131886486;
 public static final  int material_motion_easing_accelerated = 2131886487;
 public static final  int material_motion_easing_decelerated = 2131886488;
 public static final  int material_motion_easing_emphasized = 2131886489;
 public static final  int material_motion_easing_linear = 2131886490;
 public static final  int material_motion_easing_standard = 2131886491;
 public static final  int material_slider_range_end = 2131886492;
 public static final  int material_slider_range_start = 2131886493;
 public static final  int material_timepicker_am = 2131886494;
 public static final  int material_timepicker_clock_mode_description = 2131886495;
 public static final  int material_timepicker_hour = 2131886496;
 public static final  int material_timepicker_minute = 2131886497;
 public static final  int material_timepicker_pm = 2131886498;
 public static final  int material_timepicker_select_time = 2131886499;
 public static final  int material_timepicker_text_input_mode_description = 2131886500;
 public static final  int mtrl_badge_numberless_content_description = 2131886506;
 public static final  int mtrl_chip_close_icon_content_description = 2131886507;
 public static final  int mtrl_exceed_max_badge_number_content_description = 2131886508;
 public static final  int mtrl_exceed_max_badge_number_suffix = 2131886509;
 public static final  int mtrl_picker_a11y_next_month = 2131886510;
 public static final  int mtrl_picker_a11y_prev_month = 2131886511;
 public static final  int mtrl_picker_announce_current_selection = 2131886512;
 public static final  int mtrl_picker_cancel = 2131886513;
 public static final  int mtrl_picker_confirm = 2131886514;
 public static final  int mtrl_picker_date_header_selected = 2131886515;
 public static final  int mtrl_picker_date_header_title = 2131886516;
 public static final  int mtrl_picker_date_header_unselected = 2131886517;
 public static final  int mtrl_picker_day_of_week_column_header = 2131886518;
 public static final  int mtrl_picker_invalid_format = 2131886519;
 public static final  int mtrl_picker_invalid_format_example = 2131886520;
 public static final  int mtrl_picker_invalid_format_use = 2131886521;
 public static final  int mtrl_picker_invalid_range = 2131886522;
 public static final  int mtrl_picker_navigate_to_year_description = 2131886523;
 public static final  int mtrl_picker_out_of_range = 2131886524;
 public static final  int mtrl_picker_range_header_only_end_selected = 2131886525;
 public static final  int mtrl_picker_range_header_only_start_selected = 2131886526;
 public static final  int mtrl_picker_range_header_selected = 2131886527;
 public static final  int mtrl_picker_range_header_title = 2131886528;
 public static final  int mtrl_picker_range_header_unselected = 2131886529;
 public static final  int mtrl_picker_save = 2131886530;
 public static final  int mtrl_picker_text_input_date_hint = 2131886531;
 public static final  int mtrl_picker_text_input_date_range_end_hint = 2131886532;
 public static final  int mtrl_picker_text_input_date_range_start_hint = 2131886533;
 public static final  int mtrl_picker_text_input_day_abbr = 2131886534;
 public static final  int mtrl_picker_text_input_month_abbr = 2131886535;
 public static final  int mtrl_picker_text_input_year_abbr = 2131886536;
 public static final  int mtrl_picker_toggle_to_calendar_input_mode = 2131886537;
 public static final  int mtrl_picker_toggle_to_day_selection = 2131886538;
 public static final  int mtrl_picker_toggle_to_text_input_mode = 2131886539;
 public static final  int mtrl_picker_toggle_to_year_selection = 2131886540;
 public static final  int password_toggle_content_description = 2131886559;
 public static final  int path_password_eye = 2131886560;
 public static final  int path_password_eye_mask_strike_through = 2131886561;
 public static final  int path_password_eye_mask_visible = 2131886562;
 public static final  int path_password_strike_through = 2131886563;
 public static final  int search_menu_title = 2131886575;
 /**
  * The smd_ block runs on consecutive values from 2131886578 to 2131886590, with no other entries
  * between them.
  */
 public static final  int smd_app_rating = 2131886578;
 public static final  int smd_exit = 2131886579;
 public static final  int smd_exit_app = 2131886580;
 public static final  int smd_feedback = 2131886581;
 public static final  int smd_rate = 2131886582;
 /**
  * The six rating descriptions run 0 to 5 on consecutive values, so smd_rate_description_0 + n
  * equals smd_rate_description_n for n from 0 to 5; with n = 3, 2131886583 + 3 gives 2131886586.
  */
 public static final  int smd_rate_description_0 = 2131886583;
 public static final  int smd_rate_description_1 = 2131886584;
 public static final  int smd_rate_description_2 = 2131886585;
 public static final  int smd_rate_description_3 = 2131886586;
 public static final  int smd_rate_description_4 = 2131886587;
 public static final  int smd_rate_description_5 = 2131886588;
 public static final  int smd_rate_on_google_play = 2131886589;
 public static final  int smd_suggest_the_best = 2131886590;
 /**
  * Its value sits two above smd_suggest_the_best, leaving one unused number between the smd_ group
  * and this constant.
  */
 public static final  int status_bar_notification_info_overflow = 2131886592;
}
