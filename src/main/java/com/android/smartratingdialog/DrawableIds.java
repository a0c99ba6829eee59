/*
 * Holds public static final int constants, each named after a drawable, for code to pass wherever
 * an int drawable identifier is expected. The class has no methods and no state beyond these
 * fields, so there is no call order to follow. Every field is a compile-time constant, so Java
 * copies its value into each class that reads it when that class is compiled. Editing a number
 * here only reaches callers that are recompiled along with this file.
 */
package com.android.smartratingdialog;

/**
 * Declared final, so no subclass can add or shadow entries. No constructor is declared, so Java
 * supplies a public no-argument one, but every member is static and nothing needs an instance.
 */
public final class DrawableIds {
	/**
	 * The two avd_ entries hold the adjacent values 2131230814 and 2131230815. Fields here are
	 * grouped roughly by name prefix and are not sorted by value, so a field's place in the file
	 * says nothing about its number.
	 */
	public static final int avd_hide_password = 2131230814;
	public static final int avd_show_password = 2131230815;
	/**
	 * Every value in the class is distinct, and new entries must keep it so. A caller that
	 * switches on these constants would not compile with two equal case labels, and an equality
	 * check could not tell the two drawables apart.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230855;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230856;
	public static final int btn_checkbox_unchecked_mtrl = 2131230857;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230858;
	public static final int btn_radio_off_mtrl = 2131230861;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230862;
	public static final int btn_radio_on_mtrl = 2131230863;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230864;
	/**
	 * The design_ entries run from 2131230919 to 2131230923 with no gap, one step per name in
	 * alphabetical order.
	 */
	public static final int design_fab_background = 2131230919;
	public static final int design_ic_visibility = 2131230920;
	public static final int design_ic_visibility_off = 2131230921;
	public static final int design_password_eye = 2131230922;
	public static final int design_snackbar_background = 2131230923;
	/**
	 * The values are not contiguous: 2131231036 is followed by 2131231046. Code must never derive
	 * one identifier from another by adding an offset.
	 */
	public static final int ic_clock_black_24dp = 2131231036;
	public static final int ic_keyboard_black_24dp = 2131231046;
	public static final int ic_mtrl_checked_circle = 2131231057;
	public static final int ic_mtrl_chip_checked_black = 2131231058;
	public static final int ic_mtrl_chip_checked_circle = 2131231059;
	public static final int ic_mtrl_chip_close_circle = 2131231060;
	/**
	 * The material_ entries form one unbroken run, from 2131231123 up to 2131231132.
	 */
	public static final int material_cursor_drawable = 2131231123;
	public static final int material_ic_calendar_black_24dp = 2131231124;
	public static final int material_ic_clear_black_24dp = 2131231125;
	public static final int material_ic_edit_black_24dp = 2131231126;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231127;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231128;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231129;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231130;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131231131;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131231132;
	/**
	 * The mtrl_ run here covers 2131231142 to 2131231149. It continues with
	 * mtrl_tabs_default_indicator at 2131231151, which is declared much further down, after the
	 * notification entries.
	 */
	public static final int mtrl_dialog_background = 2131231142;
	public static final int mtrl_dropdown_arrow = 2131231143;
	public static final int mtrl_ic_arrow_drop_down = 2131231144;
	public static final int mtrl_ic_arrow_drop_up = 2131231145;
	public static final int mtrl_ic_cancel = 2131231146;
	public static final int mtrl_ic_error = 2131231147;
	public static final int mtrl_navigation_bar_item_background = 2131231148;
	public static final int mtrl_popupmenu_background = 2131231149;

	/**
	 * The smd_ fields in this block and in the later block share one interleaved range. Here come
	 * 2131231177 and 2131231178; next, 2131231179 is smd_button_rate_selector further down; then
	 * 2131231180 is smd_five_star. Before adding an smd_ entry, check both blocks for a clash.
	 */
	public static final int smd_background_dialog_app_rating = 2131231177;
	public static final int smd_background_dialog_app_rating_2 = 2131231178;
	/**
	 * The star-count names follow alphabetical order, not count order: five is 2131231180, four is
	 * 2131231181, and one, three and two are 2131231190, 2131231191 and 2131231192. A rating
	 * number therefore cannot be turned into one of these values by arithmetic.
	 */
	public static final int smd_five_star = 2131231180;
	public static final int smd_four_star = 2131231181;
	public static final int smd_ic_arrow_the_best = 2131231182;

	/**
	 * The value 2131231183, between smd_ic_arrow_the_best and this field, belongs to
	 * smd_ic_base_star_layer_list, declared in the later block.
	 */
	public static final int smd_ic_close = 2131231184;
	public static final int smd_ic_plus_star = 2131231185;

	/**
	 * 2131231188 follows 2131231186 and 2131231187, which belong to the two star fields declared
	 * in the later block.
	 */
	public static final int smd_img_the_best = 2131231188;
	public static final int smd_normal_star = 2131231189;
	public static final int smd_one_star = 2131231190;
	public static final int smd_three_star = 2131231191;
	public static final int smd_two_star = 2131231192;

	/**
	 * The tooltip_ pair is 2131231195 and 2131231196. The value just below them, 2131231193, is
	 * test_custom_background, declared later.
	 */
	public static final int tooltip_frame_dark = 2131231195;
	public static final int tooltip_frame_light = 2131231196;
	/**
	 * Two star drawables, a layer list and a button selector follow. None of them is referenced by
	 * SmartAppRatingDialog through this class, so changing them affects only callers that name
	 * them directly.
	 */
	public static final int smd_ic_star_select_24 = 2131231186;
	public static final int smd_ic_star_unselect_24 = 2131231187;
	public static final int smd_ic_base_star_layer_list = 2131231183;
	public static final int smd_button_rate_selector = 2131231179;
	/**
	 * From here the order breaks down further. navigation_empty_icon at 2131231152 comes before
	 * the notification entries, which span 2131231153 to 2131231164 in mixed order.
	 * notification_bg, the second-lowest of them at 2131231154, is declared near the end of the
	 * group.
	 */
	public static final int navigation_empty_icon = 2131231152;
	public static final int notification_template_icon_bg = 2131231161;
	public static final int notification_action_background = 2131231153;
	public static final int notification_icon_background = 2131231160;
	public static final int notification_bg_low_normal = 2131231156;
	public static final int notification_bg_low = 2131231155;
	public static final int notification_bg_low_pressed = 2131231157;
	public static final int notification_bg_normal_pressed = 2131231159;
	public static final int notification_bg_normal = 2131231158;
	/**
	 * At 2131231193, this value sits just above the highest smd_ entry, 2131231192, and below the
	 * tooltip_ pair.
	 */
	public static final int test_custom_background = 2131231193;
	public static final int notify_panel_notification_icon_bg = 2131231164;
	public static final int notification_template_icon_low_bg = 2131231162;
	public static final int notification_bg = 2131231154;
	public static final int notification_tile_bg = 2131231163;
	/**
	 * This entry completes the mtrl_ run declared higher up. No field in this class holds
	 * 2131231150.
	 */
	public static final int mtrl_tabs_default_indicator = 2131231151;

	/**
	 * The abc_ block holds the lowest values in the class. They run unbroken from 2131230728 to
	 * 2131230806, one step per field in name order, so a new abc_ entry cannot be slotted into
	 * this range without renumbering.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
	public static final int abc_action_bar_item_background_material = 2131230729;
	public static final int abc_btn_borderless_material = 2131230730;
	public static final int abc_btn_check_material = 2131230731;
	public static final int abc_btn_check_material_anim = 2131230732;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
	public static final int abc_btn_colored_material = 2131230735;
	public static final int abc_btn_default_mtrl_shape = 2131230736;
	public static final int abc_btn_radio_material = 2131230737;
	public static final int abc_btn_radio_material_anim = 2131230738;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
	public static final int abc_cab_background_internal_bg = 2131230743;
	public static final int abc_cab_background_top_material = 2131230744;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
	public static final int abc_control_background_material = 2131230746;
	public static final int abc_dialog_material_background = 2131230747;
	public static final int abc_edit_text_material = 2131230748;
	public static final int abc_ic_ab_back_material = 2131230749;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
	public static final int abc_ic_clear_material = 2131230751;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
	public static final int abc_ic_go_search_api_material = 2131230753;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
	public static final int abc_ic_menu_overflow_material = 2131230756;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
	public static final int abc_ic_search_api_material = 2131230760;
	public static final int abc_ic_voice_search_api_material = 2131230761;
	public static final int abc_item_background_holo_dark = 2131230762;
	public static final int abc_item_background_holo_light = 2131230763;
	public static final int abc_list_divider_material = 2131230764;
	public static final int abc_list_divider_mtrl_alpha = 2131230765;
	public static final int abc_list_focused_holo = 2131230766;
	public static final int abc_list_longpressed_holo = 2131230767;
	public static final int abc_list_pressed_holo_dark = 2131230768;
	public static final int abc_list_pressed_holo_light = 2131230769;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
	public static final int abc_list_selector_background_transition_holo_light = 2131230771;
	public static final int abc_list_selector_disabled_holo_dark = 2131230772;
	public static final int abc_list_selector_disabled_holo_light = 2131230773;
	public static final int abc_list_selector_holo_dark = 2131230774;
	public static final int abc_list_selector_holo_light = 2131230775;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
	public static final int abc_popup_background_mtrl_mult = 2131230777;
	/**
	 * The three rating bar entries hold the consecutive values 2131230778, 2131230779 and
	 * 2131230780, in the same name order as the rest of the block.
	 */
	public static final int abc_ratingbar_indicator_material = 2131230778;
	public static final int abc_ratingbar_material = 2131230779;
	public static final int abc_ratingbar_small_material = 2131230780;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
	public static final int abc_seekbar_thumb_material = 2131230786;
	public static final int abc_seekbar_tick_mark_material = 2131230787;
	public static final int abc_seekbar_track_material = 2131230788;
	public static final int abc_spinner_mtrl_am_alpha = 2131230789;
	public static final int abc_spinner_textfield_background_material = 2131230790;
	public static final int abc_star_black_48dp = 2131230791;
	public static final int abc_star_half_black_48dp = 2131230792;
	public static final int abc_switch_thumb_material = 2131230793;
	public static final int abc_switch_track_mtrl_alpha = 2131230794;
	public static final int abc_tab_indicator_material = 2131230795;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
	public static final int abc_text_cursor_material = 2131230797;
	public static final int abc_text_select_handle_left_mtrl = 2131230798;
	public static final int abc_text_select_handle_middle_mtrl = 2131230799;
	public static final int abc_text_select_handle_right_mtrl = 2131230800;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
	public static final int abc_textfield_default_mtrl_alpha = 2131230802;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
	public static final int abc_textfield_search_material = 2131230805;
	/**
	 * At 2131230806, the last abc_ value is still below the avd_ entries at the top of the class.
	 * Appending here therefore keeps the abc_ run ordered only if the next number stays below
	 * 2131230814.
	 */
	public static final int abc_vector_test = 2131230806;
}
