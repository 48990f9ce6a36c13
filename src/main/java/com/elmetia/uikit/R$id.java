/*
 * Assigns each view id name an int constant, with values rising in character-code order of the
 * names. Because these are compile-time constants, callers hold copied literals until they are
 * recompiled.
 */
package com.elmetia.uikit;

public final class R$id {
  public static final int btn_retry = 0x7f0a008e;

  public static final int cl_titlebar = 0x7f0a00f2;

  public static final int et_name = 0x7f0a0177;

  public static final int fl_loading = 0x7f0a01ae;

  /**
   * iv1 at 0x7f0a01f0 comes before iv_close at 0x7f0a0214 because '1' has a lower character code
   * than '_'.
   */
  public static final int iv1 = 0x7f0a01f0;

  public static final int iv_close = 0x7f0a0214;

  public static final int iv_gif = 0x7f0a021c;

  public static final int ll_name = 0x7f0a02a3;

  public static final int root = 0x7f0a038d;

  public static final int toast_layout_root = 0x7f0a045d;

  public static final int tv_back = 0x7f0a049f;

  public static final int tv_cancel = 0x7f0a04a7;

  public static final int tv_content = 0x7f0a04b4;

  public static final int tv_loading = 0x7f0a04e8;

  public static final int tv_next = 0x7f0a04f7;

  public static final int tv_right = 0x7f0a050c;

  public static final int tv_sure = 0x7f0a0523;

  public static final int tv_title = 0x7f0a0527;

  private R$id() {}
}
