package com.scwang.smart.refresh.footer.classics;

import androidx.annotation.DrawableRes;

public final class R$drawable {
  /**
   * The abc_ group starts at 2131230761 and rises by exactly one per field in declaration order up
   * to 2131230839 for abc_vector_test: 2131230839 minus 2131230761 plus one gives 79, matching the
   * 79 abc_ fields, so this run has no gaps. Its lowest value, 2131230761, is above the highest
   * animation ID in the anim class, 2130772016, so an animation ID can never equal any drawable ID
   * declared here.
   */
  @DrawableRes
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230761;
  @DrawableRes
  public static final int abc_action_bar_item_background_material = 2131230762;
  @DrawableRes
  public static final int abc_btn_borderless_material = 2131230763;
  @DrawableRes
  public static final int abc_btn_check_material = 2131230764;
  @DrawableRes
  public static final int abc_btn_check_material_anim = 2131230765;
  /**
   * These two IDs, 2131230766 and 2131230767, differ by one while their name suffixes 000 and 015
   * differ by fifteen, so the suffix cannot be used to compute an ID; the same holds for the 00001
   * and 00012 switch pair below.
   */
  @DrawableRes
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;
  @DrawableRes
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;
  @DrawableRes
  public static final int abc_btn_colored_material = 2131230768;
  @DrawableRes
  public static final int abc_btn_default_mtrl_shape = 2131230769;
  @DrawableRes
  public static final int abc_btn_radio_material = 2131230770;
  @DrawableRes
  public static final int abc_btn_radio_material_anim = 2131230771;
  @DrawableRes
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;
  @DrawableRes
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;
  @DrawableRes
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
  @DrawableRes
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
  @DrawableRes
  public static final int abc_cab_background_internal_bg = 2131230776;
  @DrawableRes
  public static final int abc_cab_background_top_material = 2131230777;
  @DrawableRes
  public static final int abc_cab_background_top_mtrl_alpha = 2131230778;
  @DrawableRes
  public static final int abc_control_background_material = 2131230779;
  @DrawableRes
  public static final int abc_dialog_material_background = 2131230780;
  @DrawableRes
  public static final int abc_edit_text_material = 2131230781;
  @DrawableRes
  public static final int abc_ic_ab_back_material = 2131230782;
  @DrawableRes
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;
  @DrawableRes
  public static final int abc_ic_clear_material = 2131230784;
  @DrawableRes
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230785;
  @DrawableRes
  public static final int abc_ic_go_search_api_material = 2131230786;
  @DrawableRes
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
  @DrawableRes
  public static final int abc_ic_menu_cut_mtrl_alpha = 2131230788;
  @DrawableRes
  public static final int abc_ic_menu_overflow_material = 2131230789;
  @DrawableRes
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
  @DrawableRes
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230791;
  @DrawableRes
  public static final int abc_ic_menu_share_mtrl_alpha = 2131230792;
  @DrawableRes
  public static final int abc_ic_search_api_material = 2131230793;
  @DrawableRes
  public static final int abc_ic_voice_search_api_material = 2131230794;
  /**
   * Dark and light variants are separate constants declared dark first, here 2131230795 and
   * 2131230796; nothing in this class picks one by theme, so whoever chooses between them must
   * refer to the matching field.
   */
  @DrawableRes
  public static final int abc_item_background_holo_dark = 2131230795;
  @DrawableRes
  public static final int abc_item_background_holo_light = 2131230796;
  @DrawableRes
  public static final int abc_list_divider_material = 2131230797;
  @DrawableRes
  public static final int abc_list_divider_mtrl_alpha = 2131230798;
  @DrawableRes
  public static final int abc_list_focused_holo = 2131230799;
  @DrawableRes
  public static final int abc_list_longpressed_holo = 2131230800;
  @DrawableRes
  public static final int abc_list_pressed_holo_dark = 2131230801;
  @DrawableRes
  public static final int abc_list_pressed_holo_light = 2131230802;
  @DrawableRes
  public static final int abc_list_selector_background_transition_holo_dark = 2131230803;
  @DrawableRes
  public static final int abc_list_selector_background_transition_holo_light = 2131230804;
  @DrawableRes
  public static final int abc_list_selector_disabled_holo_dark = 2131230805;
  @DrawableRes
  public static final int abc_list_selector_disabled_holo_light = 2131230806;
  @DrawableRes
  public static final int abc_list_selector_holo_dark = 2131230807;
  @DrawableRes
  public static final int abc_list_selector_holo_light = 2131230808;
  @DrawableRes
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230809;
  @DrawableRes
  public static final int abc_popup_background_mtrl_mult = 2131230810;
  @DrawableRes
  public static final int abc_ratingbar_indicator_material = 2131230811;
  @DrawableRes
  public static final int abc_ratingbar_material = 2131230812;
  @DrawableRes
  public static final int abc_ratingbar_small_material = 2131230813;
  /**
   * The scrubber and seekbar entries form one unbroken block from 2131230814 to 2131230821, eight
   * IDs, with the two to_pressed frames kept as distinct resources rather than one ID plus an
   * index.
   */
  @DrawableRes
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230814;
  @DrawableRes
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230815;
  @DrawableRes
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230816;
  @DrawableRes
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230817;
  @DrawableRes
  public static final int abc_scrubber_track_mtrl_alpha = 2131230818;
  @DrawableRes
  public static final int abc_seekbar_thumb_material = 2131230819;
  @DrawableRes
  public static final int abc_seekbar_tick_mark_material = 2131230820;
  @DrawableRes
  public static final int abc_seekbar_track_material = 2131230821;
  @DrawableRes
  public static final int abc_spinner_mtrl_am_alpha = 2131230822;
  @DrawableRes
  public static final int abc_spinner_textfield_background_material = 2131230823;
  @DrawableRes
  public static final int abc_star_black_48dp = 2131230824;
  @DrawableRes
  public static final int abc_star_half_black_48dp = 2131230825;
  @DrawableRes
  public static final int abc_switch_thumb_material = 2131230826;
  @DrawableRes
  public static final int abc_switch_track_mtrl_alpha = 2131230827;
  @DrawableRes
  public static final int abc_tab_indicator_material = 2131230828;
  @DrawableRes
  public static final int abc_tab_indicator_mtrl_alpha = 2131230829;
  @DrawableRes
  public static final int abc_text_cursor_material = 2131230830;
  @DrawableRes
  public static final int abc_text_select_handle_left_mtrl = 2131230831;
  @DrawableRes
  public static final int abc_text_select_handle_middle_mtrl = 2131230832;
  @DrawableRes
  public static final int abc_text_select_handle_right_mtrl = 2131230833;
  @DrawableRes
  public static final int abc_textfield_activated_mtrl_alpha = 2131230834;
  @DrawableRes
  public static final int abc_textfield_default_mtrl_alpha = 2131230835;
  @DrawableRes
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230836;
  @DrawableRes
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230837;
  @DrawableRes
  public static final int abc_textfield_search_material = 2131230838;
  @DrawableRes
  public static final int abc_vector_test = 2131230839;
  /**
   * After abc_vector_test at 2131230839 the next value is 2131230844, so the four values
   * 2131230840 to 2131230843 are not declared in this class and must not be assumed to be
   * drawables.
   */
  @DrawableRes
  public static final int avd_hide_password = 2131230844;
  @DrawableRes
  public static final int avd_show_password = 2131230845;
  /**
   * The btn_ block runs without gaps from 2131230848 to 2131230855, eight IDs, alternating a state
   * drawable with its transition: checked, checked_to_unchecked, unchecked, unchecked_to_checked,
   * and the same pattern for the radio button.
   */
  @DrawableRes
  public static final int btn_checkbox_checked_mtrl = 2131230848;
  @DrawableRes
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230849;
  @DrawableRes
  public static final int btn_checkbox_unchecked_mtrl = 2131230850;
  @DrawableRes
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230851;
  @DrawableRes
  public static final int btn_radio_off_mtrl = 2131230852;
  @DrawableRes
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230853;
  @DrawableRes
  public static final int btn_radio_on_mtrl = 2131230854;
  @DrawableRes
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230855;
  /**
   * The design_ group opens at 2131230889 after 2131230855, skipping 33 values; its five entries
   * then run consecutively to 2131230893.
   */
  @DrawableRes
  public static final int design_fab_background = 2131230889;
  @DrawableRes
  public static final int design_ic_visibility = 2131230890;
  @DrawableRes
  public static final int design_ic_visibility_off = 2131230891;
  @DrawableRes
  public static final int design_password_eye = 2131230892;
  @DrawableRes
  public static final int design_snackbar_background = 2131230893;
  /**
   * The ic_ group begins at 2131230930, 37 above the previous field, and is not contiguous either:
   * the next entry jumps to 2131230937, leaving six values between them undeclared here.
   */
  @DrawableRes
  public static final int ic_arrow_back_black_24 = 2131230930;
  @DrawableRes
  public static final int ic_clear_black_24 = 2131230937;
  @DrawableRes
  public static final int ic_clock_black_24dp = 2131230938;
  @DrawableRes
  public static final int ic_keyboard_black_24dp = 2131230939;
  /**
   * From 2131230942 the chip and checked-circle icons continue by single steps to
   * ic_search_black_24 at 2131230949.
   */
  @DrawableRes
  public static final int ic_m3_chip_check = 2131230942;
  @DrawableRes
  public static final int ic_m3_chip_checked_circle = 2131230943;
  @DrawableRes
  public static final int ic_m3_chip_close = 2131230944;
  @DrawableRes
  public static final int ic_mtrl_checked_circle = 2131230945;
  @DrawableRes
  public static final int ic_mtrl_chip_checked_black = 2131230946;
  @DrawableRes
  public static final int ic_mtrl_chip_checked_circle = 2131230947;
  @DrawableRes
  public static final int ic_mtrl_chip_close_circle = 2131230948;
  @DrawableRes
  public static final int ic_search_black_24 = 2131230949;
  /**
   * The m3_ group covers 2131230956 through 2131230966 with no gap, eleven IDs, including a second
   * pair of hide and show password animations separate from the avd_ pair above, so the two pairs
   * cannot be swapped by offset.
   */
  @DrawableRes
  public static final int m3_appbar_background = 2131230956;
  @DrawableRes
  public static final int m3_avd_hide_password = 2131230957;
  @DrawableRes
  public static final int m3_avd_show_password = 2131230958;
  @DrawableRes
  public static final int m3_password_eye = 2131230959;
  @DrawableRes
  public static final int m3_popupmenu_background_overlay = 2131230960;
  @DrawableRes
  public static final int m3_radiobutton_ripple = 2131230961;
  @DrawableRes
  public static final int m3_selection_control_ripple = 2131230962;
  @DrawableRes
  public static final int m3_tabs_background = 2131230963;
  @DrawableRes
  public static final int m3_tabs_line_indicator = 2131230964;
  @DrawableRes
  public static final int m3_tabs_rounded_line_indicator = 2131230965;
  @DrawableRes
  public static final int m3_tabs_transparent_background = 2131230966;
  /**
   * The material_ group starts at 2131230968, skipping 2131230967, and runs to 2131230977, ten
   * entries.
   */
  @DrawableRes
  public static final int material_cursor_drawable = 2131230968;
  @DrawableRes
  public static final int material_ic_calendar_black_24dp = 2131230969;
  @DrawableRes
  public static final int material_ic_clear_black_24dp = 2131230970;
  @DrawableRes
  public static final int material_ic_edit_black_24dp = 2131230971;
  @DrawableRes
  public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230972;
  @DrawableRes
  public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230973;
  @DrawableRes
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230974;
  @DrawableRes
  public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230975;
  @DrawableRes
  public static final int material_ic_menu_arrow_down_black_24dp = 2131230976;
  @DrawableRes
  public static final int material_ic_menu_arrow_up_black_24dp = 2131230977;
  /**
   * The mtrl_ group is unbroken from 2131230978 to 2131231014: 2131231014 minus 2131230978 plus
   * one is 37, matching its 37 fields.
   */
  @DrawableRes
  public static final int mtrl_bottomsheet_drag_handle = 2131230978;
  @DrawableRes
  public static final int mtrl_checkbox_button = 2131230979;
  /**
   * Names in this run encode a from-state and a to-state, so checked_unchecked and
   * unchecked_checked are two different resources with their own IDs, 2131230980 and 2131230988
   * for the button pair.
   */
  @DrawableRes
  public static final int mtrl_checkbox_button_checked_unchecked = 2131230980;
  @DrawableRes
  public static final int mtrl_checkbox_button_icon = 2131230981;
  @DrawableRes
  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131230982;
  @DrawableRes
  public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131230983;
  @DrawableRes
  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131230984;
  @DrawableRes
  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131230985;
  @DrawableRes
  public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131230986;
  @DrawableRes
  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131230987;
  @DrawableRes
  public static final int mtrl_checkbox_button_unchecked_checked = 2131230988;
  @DrawableRes
  public static final int mtrl_dialog_background = 2131230989;
  @DrawableRes
  public static final int mtrl_dropdown_arrow = 2131230990;
  @DrawableRes
  public static final int mtrl_ic_arrow_drop_down = 2131230991;
  @DrawableRes
  public static final int mtrl_ic_arrow_drop_up = 2131230992;
  @DrawableRes
  public static final int mtrl_ic_cancel = 2131230993;
  @DrawableRes
  public static final int mtrl_ic_check_mark = 2131230994;
  @DrawableRes
  public static final int mtrl_ic_checkbox_checked = 2131230995;
  @DrawableRes
  public static final int mtrl_ic_checkbox_unchecked = 2131230996;
  @DrawableRes
  public static final int mtrl_ic_error = 2131230997;
  @DrawableRes
  public static final int mtrl_ic_indeterminate = 2131230998;
  @DrawableRes
  public static final int mtrl_navigation_bar_item_background = 2131230999;
  @DrawableRes
  public static final int mtrl_popupmenu_background = 2131231000;
  @DrawableRes
  public static final int mtrl_popupmenu_background_overlay = 2131231001;
  /**
   * The switch thumb has one constant for each state and for each state-to-state transition,
   * eleven in all from 2131231002 to 2131231012 counting the track; picking the right one for a
   * state change depends on matching the name, not on the ID order.
   */
  @DrawableRes
  public static final int mtrl_switch_thumb = 2131231002;
  @DrawableRes
  public static final int mtrl_switch_thumb_checked = 2131231003;
  @DrawableRes
  public static final int mtrl_switch_thumb_checked_pressed = 2131231004;
  @DrawableRes
  public static final int mtrl_switch_thumb_checked_unchecked = 2131231005;
  @DrawableRes
  public static final int mtrl_switch_thumb_pressed = 2131231006;
  @DrawableRes
  public static final int mtrl_switch_thumb_pressed_checked = 2131231007;
  @DrawableRes
  public static final int mtrl_switch_thumb_pressed_unchecked = 2131231008;
  @DrawableRes
  public static final int mtrl_switch_thumb_unchecked = 2131231009;
  @DrawableRes
  public static final int mtrl_switch_thumb_unchecked_checked = 2131231010;
  @DrawableRes
  public static final int mtrl_switch_thumb_unchecked_pressed = 2131231011;
  @DrawableRes
  public static final int mtrl_switch_track = 2131231012;
  @DrawableRes
  public static final int mtrl_switch_track_decoration = 2131231013;
  @DrawableRes
  public static final int mtrl_tabs_default_indicator = 2131231014;
  /**
   * navigation_empty_icon at 2131231015 sits directly after the mtrl_ group and before the
   * notification_ entries.
   */
  @DrawableRes
  public static final int navigation_empty_icon = 2131231015;
  /**
   * The notification_ entries run from 2131231016 to 2131231028 but skip 2131231024 between
   * notification_icon_background and notification_template_icon_bg, so that value is not a
   * drawable declared here.
   */
  @DrawableRes
  public static final int notification_action_background = 2131231016;
  @DrawableRes
  public static final int notification_bg = 2131231017;
  @DrawableRes
  public static final int notification_bg_low = 2131231018;
  @DrawableRes
  public static final int notification_bg_low_normal = 2131231019;
  @DrawableRes
  public static final int notification_bg_low_pressed = 2131231020;
  @DrawableRes
  public static final int notification_bg_normal = 2131231021;
  @DrawableRes
  public static final int notification_bg_normal_pressed = 2131231022;
  @DrawableRes
  public static final int notification_icon_background = 2131231023;
  @DrawableRes
  public static final int notification_template_icon_bg = 2131231025;
  @DrawableRes
  public static final int notification_template_icon_low_bg = 2131231026;
  @DrawableRes
  public static final int notification_tile_bg = 2131231027;
  @DrawableRes
  public static final int notify_panel_notification_icon_bg = 2131231028;
  /**
   * test_level_drawable at 2131231119 is 91 above notify_panel_notification_icon_bg at 2131231028,
   * the largest gap in this class, and the two tooltip frames follow it by single steps.
   */
  @DrawableRes
  public static final int test_level_drawable = 2131231119;
  @DrawableRes
  public static final int tooltip_frame_dark = 2131231120;
  /**
   * tooltip_frame_light at 2131231121 is the highest ID in this class, so the declared values lie
   * between 2131230761 and 2131231121 inclusive.
   */
  @DrawableRes
  public static final int tooltip_frame_light = 2131231121;

  /**
   * The private constructor stops the class from being instantiated, since it holds only static
   * constants.
   */
  private R$drawable() {
  }
}
