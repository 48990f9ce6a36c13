/*
 * Holds one public static final int resource identifier per named entry, to be passed to the
 * platform's resource lookup or to view methods that take a resource id. None of these values is
 * meant to be used as a value in itself. Fields are in string order of their names. Every value
 * shares the upper half 0x7f08, distinct from the 0x7f07 prefix used by the other constant class
 * in this package, so the two sets cannot collide.
 */
package com.prilalin.pets;

/**
 * The class is final with a private constructor and only compile-time constant fields. Readers get
 * the values copied into their own code and must be rebuilt to see a changed value.
 */
public final class R$drawable {
  private R$drawable() {}

  /**
   * bg_ripple is 0x7f08007e and bg_splash is 0x7f08007f, but the next field, check_style, is
   * 0x7f080088. Unlike a contiguous run, these values cannot be derived from a field's position in
   * the list.
   */
  public static final int bg_ripple = 0x7f08007e;

  public static final int bg_splash = 0x7f08007f;

  public static final int check_style = 0x7f080088;

  public static final int circle_black = 0x7f080089;

  public static final int circle_blue = 0x7f08008a;

  public static final int circle_org = 0x7f08008b;

  public static final int circle_red = 0x7f08008c;

  public static final int cursor_shape = 0x7f0800a7;

  public static final int fade_blue = 0x7f0800cb;

  public static final int gradient_pet = 0x7f0800ce;

  public static final int home_home_selector = 0x7f0800cf;

  public static final int home_me_selector = 0x7f0800d0;

  public static final int home_shop_selector = 0x7f0800d1;

  public static final int ic_launcher_background = 0x7f0800dc;

  public static final int ic_launcher_foreground = 0x7f0800dd;

  public static final int img_pet_layson_text = 0x7f0800e8;

  public static final int manual_seek_bar_selector = 0x7f0800f7;

  public static final int one_check_style = 0x7f080135;

  public static final int progress_bar_blue = 0x7f080136;

  public static final int progress_bar_drawable_blue = 0x7f080137;

  public static final int progress_bar_drawable_green = 0x7f080138;

  public static final int progress_bar_drawable_red = 0x7f080139;

  public static final int progress_bar_drawable_yellow = 0x7f08013a;

  public static final int progress_bar_green = 0x7f08013b;

  public static final int progress_bar_red = 0x7f08013c;

  public static final int progress_bar_yellow = 0x7f08013d;

  public static final int progress_style = 0x7f08013e;

  public static final int seek_progress_app_update = 0x7f080140;

  /**
   * Names such as shape_181818_line_10dp are used exactly as written. The digits in them are part
   * of the identifier and have no bearing on the int value, which is 0x7f080142, two above
   * seek_progress_app_update.
   */
  public static final int shape_181818_line_10dp = 0x7f080142;

  public static final int shape_1cd0b3_line_12dp = 0x7f080143;

  public static final int shape_2aabac_1dp = 0x7f080144;

  public static final int shape_33fffff_10dp = 0x7f080145;

  public static final int shape_3bcccd_10dp = 0x7f080146;

  public static final int shape_3bcccd_19dp = 0x7f080147;

  public static final int shape_3bcccd_circle = 0x7f080148;

  public static final int shape_5e5e5e_line_10dp = 0x7f080149;

  public static final int shape_5e5e5e_line_6dp = 0x7f08014a;

  public static final int shape_5ebdff_circle = 0x7f08014b;

  public static final int shape_66ffffff_1000dp = 0x7f08014c;

  public static final int shape_787878_10dp = 0x7f08014d;

  public static final int shape_787878_8dp = 0x7f08014e;

  public static final int shape_background_gray_pv = 0x7f08014f;

  public static final int shape_bg_20dp = 0x7f080150;

  public static final int shape_bg_5dp = 0x7f080151;

  public static final int shape_bg_6dp = 0x7f080152;

  public static final int shape_bg_8dp = 0x7f080153;

  /**
   * shape_black_triangle is 0x7f080155, two above shape_bg_8dp at 0x7f080153. It sorts after
   * shape_bg_8dp because 'l' follows 'g'.
   */
  public static final int shape_black_triangle = 0x7f080155;

  public static final int shape_bottom_ffffff_10dp = 0x7f080156;

  public static final int shape_cdcdcd_circle = 0x7f080157;

  public static final int shape_d5d5d5_10dp = 0x7f080158;

  public static final int shape_e6e5e3_10dp = 0x7f08015a;

  public static final int shape_e7e7e7_10dp = 0x7f08015b;

  public static final int shape_ededed_1000dp = 0x7f08015c;

  /**
   * shape_ededed_5dp (0x7f08015e) follows shape_ededed_1000dp (0x7f08015c) because '1' sorts
   * before '5', even though 1000 is the larger number.
   */
  public static final int shape_ededed_5dp = 0x7f08015e;

  public static final int shape_f1f1f1_10dp = 0x7f08015f;

  public static final int shape_f6f6f6_23dp = 0x7f080160;

  public static final int shape_f7f5f0_10dp = 0x7f080161;

  public static final int shape_fed325_circle = 0x7f080162;

  public static final int shape_ff18d0b4_12dp = 0x7f080163;

  public static final int shape_ff7fb2_circle = 0x7f080164;

  public static final int shape_ffcd45_15dp = 0x7f080165;

  public static final int shape_ffffff_10dp = 0x7f080166;

  public static final int shape_ffffff_border_white_10dp = 0x7f080167;

  public static final int shape_gradient_drink_water = 0x7f080168;

  public static final int shape_gradient_green = 0x7f080169;

  public static final int shape_gradient_red = 0x7f08016a;

  public static final int shape_gradient_yellow = 0x7f08016b;

  public static final int shape_gray_1000dp = 0x7f08016c;

  public static final int shape_gray_10dp = 0x7f08016d;

  public static final int shape_green2_1000dp = 0x7f08016e;

  public static final int shape_line = 0x7f080171;

  public static final int shape_line_5e5e5e_05dp = 0x7f080172;

  public static final int shape_line_5e5e5e_8dp = 0x7f080173;

  public static final int shape_line_f5a0cc_1000dp = 0x7f080174;

  public static final int shape_manual_seek_progress = 0x7f080176;

  public static final int shape_pet_weight = 0x7f080177;

  public static final int shape_red2_1000dp = 0x7f080178;

  public static final int shape_red_1000dp = 0x7f080179;

  public static final int shape_red_10dp = 0x7f08017a;

  public static final int shape_red_12dp = 0x7f08017b;

  public static final int shape_red_circle = 0x7f08017c;

  public static final int shape_redbg_5dp = 0x7f08017d;

  public static final int shape_sex1_10dp = 0x7f08017e;

  public static final int shape_sex2_10dp = 0x7f08017f;

  public static final int shape_sex3_10dp = 0x7f080180;

  public static final int shape_sex4_10dp = 0x7f080181;

  public static final int shape_top_33cccc_10dp = 0x7f080182;

  public static final int shape_top_corner_f7f5f0_10dp = 0x7f080183;

  public static final int shape_top_ededed_10dp = 0x7f080184;

  public static final int shape_top_ffffff_10dp = 0x7f080185;

  public static final int shape_up_radius_15dp = 0x7f080186;

  public static final int shape_while_10dp = 0x7f080187;

  public static final int shape_white_16dp = 0x7f080188;

  public static final int shape_white_6dp = 0x7f080189;

  public static final int shape_white_up_radius_15dp = 0x7f08018a;

  public static final int switch_thumb = 0x7f08018d;

  public static final int switch_track = 0x7f08018e;

  /**
   * The last two fields jump from switch_track at 0x7f08018e to 0x7f0801a6 and 0x7f0801a7, which
   * makes 0x7f0801a7 the largest value here. They sort after the switch_ names because 'u' follows
   * 's'.
   */
  public static final int umeng_push_notification_default_large_icon = 0x7f0801a6;

  public static final int umeng_push_notification_default_small_icon = 0x7f0801a7;
}
