/*
 * Holds one int constant per layout name, with values increasing as the names sort by character
 * code, each inlined into the classes that read it.
 */
package com.elmetia.uikit;

public final class R$layout {
  public static final int activity_common_modify_name_base = 0x7f0d002b;

  public static final int custom_toast_layout = 0x7f0d0087;

  public static final int layout_loading = 0x7f0d00ce;

  public static final int layout_no_network = 0x7f0d00d0;

  public static final int layout_pet_dialog = 0x7f0d00d5;

  public static final int layout_simple_title_bar = 0x7f0d00d8;

  private R$layout() {}
}
