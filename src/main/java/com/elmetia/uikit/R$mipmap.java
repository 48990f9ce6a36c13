/*
 * Maps each mipmap name to an int constant, with values rising in character-code order from
 * action_close at 0x7f100000. Gaps between values mean neighbouring names need not differ by one.
 */
package com.elmetia.uikit;

public final class R$mipmap {
  public static final int action_close = 0x7f100000;

  public static final int close = 0x7f100015;

  public static final int common_bg = 0x7f100016;

  public static final int home_bg = 0x7f10001c;

  public static final int login_bg = 0x7f1000ba;

  public static final int login_logo = 0x7f1000bb;

  public static final int mercury_icon = 0x7f1000bd;

  public static final int message_all = 0x7f1000be;

  public static final int message_clean = 0x7f1000bf;

  public static final int message_clear = 0x7f1000c0;

  public static final int message_delete = 0x7f1000c1;

  public static final int network_error = 0x7f1000c2;

  public static final int pet_flag = 0x7f1000c7;

  public static final int red_close = 0x7f1000cf;

  private R$mipmap() {}
}
