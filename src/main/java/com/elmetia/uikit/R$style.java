/*
 * Holds one int constant per style name, ordered by character code, so CircularProgress and
 * Dialog_FullScreen, which start with uppercase letters, take the lowest values, 0x7f140128 and
 * 0x7f140129.
 */
package com.elmetia.uikit;

public final class R$style {
  public static final int CircularProgress = 0x7f140128;

  public static final int Dialog_FullScreen = 0x7f140129;

  /**
   * common_button_style at 0x7f140471 starts the lowercase names after a gap above
   * Dialog_FullScreen.
   */
  public static final int common_button_style = 0x7f140471;

  public static final int common_nav_title_style = 0x7f140472;

  public static final int common_setting_item_style = 0x7f140473;

  public static final int common_setting_item_tips_tv_style = 0x7f140474;

  public static final int common_setting_item_tv_style = 0x7f140475;

  public static final int login_input_style = 0x7f140479;

  public static final int tv_text_bold_style = 0x7f14047e;

  public static final int tv_text_medium_style = 0x7f14047f;

  public static final int tv_text_normal_style = 0x7f140480;

  private R$style() {}
}
