/*
 * Holds a flat table of public int constants in the com.flyco.tablayout package, with no
 * behaviour, state or call order of its own: callers just read the fields by name. Most values are
 * literals written into this source, and read top to bottom those literals rise steadily, from
 * 2131361793 at BLOCK to 2131363021 at zero_corner_chip. Three fields, iv_tab_icon, rtv_msg_tip
 * and tv_tab_title, instead copy fields of the app's R.id class, so only those three follow that
 * class when it changes.
 */
package com.flyco.tablayout;

import com.gallanex.audioeffect.voiceeffect.texttovoice.R;

/**
 * Declares no methods, so it only groups the constants under one name. Each literal field is a
 * compile-time constant that the Java compiler copies into any class reading it, so after a value
 * here changes, the classes that read it must be recompiled to see the new number.
 */
public final class ViewIds {
     /**
      * The upper-case names form their own group, and all their values come before every
      * lower-case field's. Java names are case-sensitive, so BOTTOM here and bottom further down
      * are separate fields with different values, 2131361795 against 2131361919, and using one in
      * place of the other still compiles without complaint.
      */
     public static final int BLOCK = 2131361793;
     public static final int BOTH = 2131361794;
     public static final int BOTTOM = 2131361795;
     public static final int BOTTOM_END = 2131361796;
     public static final int BOTTOM_START = 2131361797;
     public static final int LEFT = 2131361800;
     public static final int NONE = 2131361802;
     public static final int NORMAL = 2131361803;
     public static final int RIGHT = 2131361805;
     public static final int SELECT = 2131361806;
     public static final int TOP = 2131361812;
     public static final int TOP_END = 2131361813;
     public static final int TOP_START = 2131361814;
     public static final int TRIANGLE = 2131361815;
     /**
      * Entries run in the order their names sort as text, and the literal values rise with them.
      * That is why accessibility_custom_action_10 through _19 sit between _1 and _2: _1 is
      * 2131361821, _10 is 2131361822, _19 is 2131361831 and _2 is 2131361832. The thirty-two
      * fields from _0 to _31 therefore do not map to values in numeric order of their suffix.
      */
     public static final int accessibility_action_clickable_span = 2131361819;
     public static final int accessibility_custom_action_0 = 2131361820;
     public static final int accessibility_custom_action_1 = 2131361821;
     public static final int accessibility_custom_action_10 = 2131361822;
     public static final int accessibility_custom_action_11 = 2131361823;
     public static final int accessibility_custom_action_12 = 2131361824;
     public static final int accessibility_custom_action_13 = 2131361825;
     public static final int accessibility_custom_action_14 = 2131361826;
     public static final int accessibility_custom_action_15 = 2131361827;
     public static final int accessibility_custom_action_16 = 2131361828;
     public static final int accessibility_custom_action_17 = 2131361829;
     public static final int accessibility_custom_action_18 = 2131361830;
     public static final int accessibility_custom_action_19 = 2131361831;
     public static final int accessibility_custom_action_2 = 2131361832;
     public static final int accessibility_custom_action_20 = 2131361833;
     public static final int accessibility_custom_action_21 = 2131361834;
     public static final int accessibility_custom_action_22 = 2131361835;
     public static final int accessibility_custom_action_23 = 2131361836;
     public static final int accessibility_custom_action_24 = 2131361837;
     public static final int accessibility_custom_action_25 = 2131361838;
     public static final int accessibility_custom_action_26 = 2131361839;
     public static final int accessibility_custom_action_27 = 2131361840;
     public static final int accessibility_custom_action_28 = 2131361841;
     public static final int accessibility_custom_action_29 = 2131361842;
     public static final int accessibility_custom_action_3 = 2131361843;
     public static final int accessibility_custom_action_30 = 2131361844;
     public static final int accessibility_custom_action_31 = 2131361845;
     public static final int accessibility_custom_action_4 = 2131361846;
     public static final int accessibility_custom_action_5 = 2131361847;
     public static final int accessibility_custom_action_6 = 2131361848;
     public static final int accessibility_custom_action_7 = 2131361849;
     public static final int accessibility_custom_action_8 = 2131361850;
     public static final int accessibility_custom_action_9 = 2131361851;
     public static final int action0 = 2131361852;
     public static final int action_bar = 2131361856;
     public static final int action_bar_activity_content = 2131361857;
     public static final int action_bar_container = 2131361858;
     public static final int action_bar_root = 2131361859;
     public static final int action_bar_spinner = 2131361860;
     public static final int action_bar_subtitle = 2131361861;
     public static final int action_bar_title = 2131361862;
     public static final int action_container = 2131361863;
     public static final int action_context_bar = 2131361864;
     public static final int action_divider = 2131361865;
     public static final int action_image = 2131361866;
     public static final int action_menu_divider = 2131361867;
     public static final int action_menu_presenter = 2131361868;
     public static final int action_mode_bar = 2131361869;
     public static final int action_mode_bar_stub = 2131361870;
     public static final int action_mode_close_button = 2131361871;
     public static final int action_text = 2131361872;
     public static final int actions = 2131361873;
     public static final int activity_chooser_view_content = 2131361874;
     public static final int add = 2131361877;
     public static final int alertTitle = 2131361880;
     public static final int async = 2131361898;
     public static final int auto = 2131361899;
     public static final int blocking = 2131361916;
     /**
      * First of the lower-case twins of the upper-case group. Each of bottom, left, none, normal,
      * right and top has a different value from BOTTOM, LEFT, NONE, NORMAL, RIGHT and TOP; for
      * example none is 2131362407 while NONE is 2131361802.
      */
     public static final int bottom = 2131361919;
     public static final int buttonPanel = 2131361954;
     public static final int cancel_action = 2131361961;
     public static final int cancel_button = 2131361962;
     public static final int center = 2131361966;
     public static final int checkbox = 2131361974;
     public static final int checked = 2131361975;
     public static final int chip = 2131361976;
     public static final int chip1 = 2131361977;
     public static final int chip2 = 2131361978;
     public static final int chip3 = 2131361979;
     public static final int chip_group = 2131361980;
     public static final int chronometer = 2131361981;
     public static final int clear_text = 2131361984;
     public static final int confirm_button = 2131362004;
     public static final int container = 2131362009;
     public static final int content = 2131362010;
     public static final int contentPanel = 2131362011;
     public static final int coordinator = 2131362014;
     public static final int custom = 2131362018;
     public static final int customPanel = 2131362019;
     public static final int cut = 2131362020;
     public static final int date_picker_actions = 2131362022;
     public static final int decor_content_parent = 2131362026;
     public static final int default_activity_button = 2131362027;
     public static final int design_bottom_sheet = 2131362030;
     public static final int design_menu_item_action_area = 2131362031;
     public static final int design_menu_item_action_area_stub = 2131362032;
     public static final int design_menu_item_text = 2131362033;
     public static final int design_navigation_view = 2131362034;
     public static final int dialog_button = 2131362036;
     public static final int dropdown_menu = 2131362059;
     public static final int edit_query = 2131362066;
     public static final int end = 2131362073;
     public static final int end_padder = 2131362075;
     public static final int expand_activities_button = 2131362129;
     public static final int expanded_menu = 2131362130;
     public static final int fade = 2131362132;
     public static final int fill = 2131362133;
     public static final int filled = 2131362139;
     public static final int fixed = 2131362148;
     public static final int floating = 2131362152;
     public static final int forever = 2131362156;
     public static final int ghost_view = 2131362168;
     public static final int ghost_view_holder = 2131362169;
     public static final int gone = 2131362179;
     public static final int group_divider = 2131362185;
     public static final int home = 2131362197;
     public static final int icon = 2131362201;
     public static final int icon_group = 2131362204;
     public static final int image = 2131362209;
     public static final int info = 2131362227;
     public static final int italic = 2131362233;
     public static final int item_touch_helper_previous_elevation = 2131362238;
     /**
      * Unlike its neighbours, this value comes from the R.id class imported above rather than from
      * a literal, so it matches whatever that class declares for iv_tab_icon. Its place in the
      * alphabetical list says nothing about its size, so it stands outside the rising run of
      * literals around it, which goes from 2131362238 just above to 2131362277 just below.
      */
     public static final int iv_tab_icon = R.id.iv_tab_icon;
     public static final int labeled = 2131362277;
     public static final int left = 2131362280;
     public static final int line1 = 2131362286;
     public static final int line3 = 2131362287;
     public static final int listMode = 2131362289;
     public static final int list_item = 2131362290;
     public static final int ll_tap = 2131362297;
     public static final int masked = 2131362319;
     public static final int media_actions = 2131362342;
     public static final int message = 2131362344;
     public static final int mini = 2131362349;
     public static final int month_grid = 2131362354;
     public static final int month_navigation_bar = 2131362355;
     public static final int month_navigation_fragment_toggle = 2131362356;
     public static final int month_navigation_next = 2131362357;
     public static final int month_navigation_previous = 2131362358;
     public static final int month_title = 2131362359;
     public static final int mtrl_calendar_day_selector_frame = 2131362362;
     public static final int mtrl_calendar_days_of_week = 2131362363;
     public static final int mtrl_calendar_frame = 2131362364;
     public static final int mtrl_calendar_main_pane = 2131362365;
     public static final int mtrl_calendar_months = 2131362366;
     public static final int mtrl_calendar_selection_frame = 2131362367;
     public static final int mtrl_calendar_text_input_frame = 2131362368;
     public static final int mtrl_calendar_year_selector_frame = 2131362369;
     public static final int mtrl_card_checked_layer_id = 2131362370;
     public static final int mtrl_child_content_container = 2131362371;
     public static final int mtrl_internal_children_alpha_tag = 2131362372;
     public static final int mtrl_motion_snapshot_view = 2131362373;
     public static final int mtrl_picker_fullscreen = 2131362374;
     public static final int mtrl_picker_header = 2131362375;
     public static final int mtrl_picker_header_selection_text = 2131362376;
     public static final int mtrl_picker_header_title_and_selection = 2131362377;
     public static final int mtrl_picker_header_toggle = 2131362378;
     public static final int mtrl_picker_text_input_date = 2131362379;
     public static final int mtrl_picker_text_input_range_end = 2131362380;
     public static final int mtrl_picker_text_input_range_start = 2131362381;
     public static final int mtrl_picker_title_text = 2131362382;
     public static final int multiply = 2131362384;
     public static final int navigation_header_container = 2131362400;
     public static final int none = 2131362407;
     public static final int normal = 2131362408;
     public static final int notification_background = 2131362410;
     public static final int notification_main_column = 2131362411;
     public static final int notification_main_column_container = 2131362412;
     public static final int off = 2131362413;
     public static final int on = 2131362414;
     public static final int outline = 2131362420;
     public static final int parallax = 2131362435;
     public static final int parentPanel = 2131362437;
     public static final int parent_matrix = 2131362440;
     public static final int password_toggle = 2131362441;
     public static final int pin = 2131362448;
     public static final int progress_circular = 2131362455;
     public static final int progress_horizontal = 2131362456;
     public static final int radio = 2131362458;
     public static final int right = 2131362471;
     public static final int right_icon = 2131362473;
     public static final int right_side = 2131362474;
     public static final int rounded = 2131362488;
     public static final int row_index_key = 2131362489;
     /**
      * Second of the three R.id aliases. A literal written here would no longer follow the R
      * class, so changing this line to a number cuts that link for every caller that reads
      * rtv_msg_tip.
      */
     public static final int rtv_msg_tip = R.id.rtv_msg_tip;
     public static final int save_non_transition_alpha = 2131362491;
     public static final int save_overlay_view = 2131362492;
     public static final int scale = 2131362494;
     public static final int screen = 2131362495;
     public static final int scrollIndicatorDown = 2131362497;
     public static final int scrollIndicatorUp = 2131362498;
     public static final int scrollView = 2131362499;
     public static final int scrollable = 2131362500;
     public static final int search_badge = 2131362501;
     public static final int search_bar = 2131362502;
     public static final int search_button = 2131362503;
     public static final int search_close_btn = 2131362504;
     public static final int search_edit_frame = 2131362505;
     public static final int search_go_btn = 2131362506;
     public static final int search_mag_icon = 2131362507;
     public static final int search_plate = 2131362508;
     public static final int search_src_text = 2131362509;
     public static final int search_voice_btn = 2131362511;
     public static final int select_dialog_listview = 2131362519;
     public static final int selected = 2131362520;
     public static final int shortcut = 2131362525;
     public static final int slide = 2131362532;
     public static final int snackbar_action = 2131362549;
     public static final int snackbar_text = 2131362550;
     public static final int spacer = 2131362557;
     public static final int split_action_bar = 2131362561;
     public static final int src_atop = 2131362566;
     public static final int src_in = 2131362567;
     public static final int src_over = 2131362568;
     public static final int start = 2131362570;
     public static final int status_bar_latest_event_content = 2131362576;
     public static final int stretch = 2131362579;
     public static final int submenuarrow = 2131362581;
     public static final int submit_area = 2131362582;
     public static final int tabMode = 2131362588;
     public static final int tag_accessibility_actions = 2131362590;
     public static final int tag_accessibility_clickable_spans = 2131362591;
     public static final int tag_accessibility_heading = 2131362592;
     public static final int tag_accessibility_pane_title = 2131362593;
     public static final int tag_screen_reader_focusable = 2131362597;
     public static final int tag_transition_group = 2131362599;
     public static final int tag_unhandled_key_event_manager = 2131362600;
     public static final int tag_unhandled_key_listeners = 2131362601;
     public static final int test_checkbox_android_button_tint = 2131362606;
     public static final int test_checkbox_app_button_tint = 2131362607;
     public static final int test_radiobutton_android_button_tint = 2131362608;
     public static final int test_radiobutton_app_button_tint = 2131362609;
     public static final int text = 2131362610;
     public static final int text2 = 2131362611;
     public static final int textSpacerNoButtons = 2131362613;
     public static final int textSpacerNoTitle = 2131362614;
     public static final int text_input_end_icon = 2131362617;
     public static final int text_input_start_icon = 2131362619;
     public static final int textinput_counter = 2131362621;
     public static final int textinput_error = 2131362622;
     public static final int textinput_helper_text = 2131362623;
     public static final int textinput_placeholder = 2131362624;
     public static final int textinput_prefix_text = 2131362625;
     public static final int textinput_suffix_text = 2131362626;
     public static final int time = 2131362629;
     public static final int title = 2131362630;
     public static final int titleDividerNoCustom = 2131362631;
     public static final int title_template = 2131362633;
     public static final int top = 2131362636;
     public static final int topPanel = 2131362637;
     public static final int touch_outside = 2131362641;
     public static final int transition_current_scene = 2131362644;
     public static final int transition_layout_save = 2131362645;
     public static final int transition_position = 2131362646;
     public static final int transition_scene_layoutid_cache = 2131362647;
     public static final int transition_transform = 2131362648;
     /**
      * Third and last R.id alias. The literals on either side, transition_transform and unchecked,
      * keep rising from 2131362648 to 2131362986, with this field outside that sequence.
      */
     public static final int tv_tab_title = R.id.tv_tab_title;
     public static final int unchecked = 2131362986;
     public static final int uniform = 2131362987;
     public static final int unlabeled = 2131362989;
     public static final int up = 2131362990;
     public static final int view_offset_helper = 2131362998;
     public static final int visible = 2131363003;
     public static final int withinBounds = 2131363015;
     public static final int wrap_content = 2131363017;
     /**
      * Last field and largest literal, 2131363021. Apart from the three R.id aliases, every value
      * listed above it is smaller, so a new field appended below with a lower value would break
      * the rising order that the rest of the table keeps.
      */
     public static final int zero_corner_chip = 2131363021;
}
