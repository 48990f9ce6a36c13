/*
 * Holds integer IDs that name animation resources, one public static final int per resource, with
 * @AnimRes telling lint that each value may be passed where an animation resource ID is expected.
 * The class has no methods and keeps no state. Because the fields are compile-time constants, Java
 * copies their values into every class that reads them, so a changed value reaches callers only
 * once those callers are recompiled too.
 */
package com.scwang.smart.refresh.footer.classics;

import androidx.annotation.AnimRes;

public final class R$anim {
  @AnimRes
  public static final int abc_fade_in = 2130771968;
  @AnimRes
  public static final int abc_fade_out = 2130771969;
  @AnimRes
  public static final int abc_grow_fade_in_from_bottom = 2130771970;
  @AnimRes
  public static final int abc_popup_enter = 2130771971;
  @AnimRes
  public static final int abc_popup_exit = 2130771972;
  @AnimRes
  public static final int abc_shrink_fade_out_from_bottom = 2130771973;
  @AnimRes
  public static final int abc_slide_in_bottom = 2130771974;
  @AnimRes
  public static final int abc_slide_in_top = 2130771975;
  @AnimRes
  public static final int abc_slide_out_bottom = 2130771976;
  @AnimRes
  public static final int abc_slide_out_top = 2130771977;
  @AnimRes
  public static final int abc_tooltip_enter = 2130771978;
  @AnimRes
  public static final int abc_tooltip_exit = 2130771979;
  @AnimRes
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771985;
  @AnimRes
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771986;
  @AnimRes
  public static final int btn_checkbox_to_checked_icon_null_animation = 2130771987;
  @AnimRes
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771988;
  @AnimRes
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771989;
  @AnimRes
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771990;
  @AnimRes
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771991;
  @AnimRes
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771992;
  @AnimRes
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771993;
  @AnimRes
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771994;
  @AnimRes
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771995;
  @AnimRes
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771996;
  @AnimRes
  public static final int design_bottom_sheet_slide_in = 2130771999;
  @AnimRes
  public static final int design_bottom_sheet_slide_out = 2130772000;
  @AnimRes
  public static final int design_snackbar_in = 2130772001;
  @AnimRes
  public static final int design_snackbar_out = 2130772002;
  @AnimRes
  public static final int fragment_fast_out_extra_slow_in = 2130772003;
  @AnimRes
  public static final int linear_indeterminate_line1_head_interpolator = 2130772004;
  @AnimRes
  public static final int linear_indeterminate_line1_tail_interpolator = 2130772005;
  @AnimRes
  public static final int linear_indeterminate_line2_head_interpolator = 2130772006;
  @AnimRes
  public static final int linear_indeterminate_line2_tail_interpolator = 2130772007;
  @AnimRes
  public static final int m3_bottom_sheet_slide_in = 2130772008;
  @AnimRes
  public static final int m3_bottom_sheet_slide_out = 2130772009;
  @AnimRes
  public static final int m3_motion_fade_enter = 2130772010;
  @AnimRes
  public static final int m3_motion_fade_exit = 2130772011;
  @AnimRes
  public static final int mtrl_bottom_sheet_slide_in = 2130772014;
  @AnimRes
  public static final int mtrl_bottom_sheet_slide_out = 2130772015;
  @AnimRes
  public static final int mtrl_card_lowers_interpolator = 2130772016;

  /**
   * The private constructor keeps the class from being instantiated, since only its static
   * constants are meant to be read.
   */
  private R$anim() {
  }
}
