/*
 * Integer ids for two mipmap image resources; the class cannot be instantiated.
 */
package com.elmetia.datakit;

public final class R$mipmap {
  public static final int bind_selected = 0x7f100012;
  public static final int close = 0x7f100015;

  private R$mipmap() {}
}
