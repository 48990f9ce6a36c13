/*
 * Holds named int constants, one for each animation or interpolator resource, that callers pass to
 * Android resource lookups such as AnimationUtils.loadAnimation instead of writing raw numbers.
 * Nothing is computed and no state changes; the class only carries these fixed values.
 */
package com.scwang.smart.refresh.layout.kernel;

/**
 * The annotation turns off compiler warnings for the whole class, so constants that no caller uses
 * raise none.
 */
@SuppressWarnings("all")
public final class R$anim {
  /**
   * Each field is static final and set from a literal, which makes it a compile-time constant that
   * Java copies into every class reading it; a changed value here reaches those callers only when
   * they are recompiled too.
   */
  public static final int abc_fade_in = 0x7f010000;

  public static final int abc_fade_out = 0x7f010001;

  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  public static final int abc_popup_enter = 0x7f010003;

  public static final int abc_popup_exit = 0x7f010004;

  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  public static final int abc_slide_in_bottom = 0x7f010006;

  public static final int abc_slide_in_top = 0x7f010007;

  public static final int abc_slide_out_bottom = 0x7f010008;

  public static final int abc_slide_out_top = 0x7f010009;

  public static final int abc_tooltip_enter = 0x7f01000a;

  public static final int abc_tooltip_exit = 0x7f01000b;

  /**
   * Values are not contiguous: abc_tooltip_exit is 0x7f01000b and the next constant here is
   * 0x7f010011, so an identifier must never be found by adding an offset to another one.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010011;

  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010012;

  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010013;

  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010014;

  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010015;

  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010016;

  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010017;

  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010018;

  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010019;

  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001a;

  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001b;

  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001c;

  public static final int design_bottom_sheet_slide_in = 0x7f01001f;

  public static final int design_bottom_sheet_slide_out = 0x7f010020;

  public static final int design_snackbar_in = 0x7f010021;

  public static final int design_snackbar_out = 0x7f010022;

  /**
   * Names run in alphabetical order and their values rise with that order, from 0x7f010000 at the
   * top to 0x7f010030 at the end.
   */
  public static final int fragment_fast_out_extra_slow_in = 0x7f010023;

  public static final int linear_indeterminate_line1_head_interpolator = 0x7f010024;

  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f010025;

  public static final int linear_indeterminate_line2_head_interpolator = 0x7f010026;

  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f010027;

  public static final int m3_bottom_sheet_slide_in = 0x7f010028;

  public static final int m3_bottom_sheet_slide_out = 0x7f010029;

  public static final int m3_motion_fade_enter = 0x7f01002a;

  public static final int m3_motion_fade_exit = 0x7f01002b;

  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002e;

  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002f;

  public static final int mtrl_card_lowers_interpolator = 0x7f010030;

  /**
   * The private constructor stops anyone from creating instances, since the class holds only
   * static values.
   */
  private R$anim() {
  }
}
