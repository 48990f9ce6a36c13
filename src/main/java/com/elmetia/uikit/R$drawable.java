/*
 * Gives each drawable name an int constant, ordered by the names' character codes, from
 * common_main_theme_selector at 0x7f0800a6 to shape_while_10dp at 0x7f080187. The values leave
 * gaps between neighbours, and each is copied into reading classes at compile time.
 */
package com.elmetia.uikit;

public final class R$drawable {
  public static final int common_main_theme_selector = 0x7f0800a6;

  public static final int icon_arrow_left_black = 0x7f0800e6;

  public static final int icon_back_selector = 0x7f0800e7;

  public static final int shape_black_10dp = 0x7f080154;

  public static final int shape_dialog_background = 0x7f080159;

  public static final int shape_ededed_10dp = 0x7f08015d;

  public static final int shape_green_1000dp = 0x7f08016f;

  public static final int shape_green_10dp = 0x7f080170;

  public static final int shape_main_theme_10dp = 0x7f080175;

  public static final int shape_while_10dp = 0x7f080187;

  private R$drawable() {}
}
