/*
 * Declares one int constant per attribute name, with values that rise as the names sort by
 * character code. Each field is a compile-time constant, so classes that read it keep a copy of
 * the literal until they are recompiled.
 */
package com.elmetia.uikit;

public final class R$attr {
  public static final int aiv_auto_start = 0x7f04002c;

  public static final int aiv_color = 0x7f04002d;

  public static final int aiv_startAngle = 0x7f04002e;

  public static final int aiv_strokeWidth = 0x7f04002f;

  public static final int endColor = 0x7f0401fd;

  public static final int endX = 0x7f040206;

  public static final int endY = 0x7f040207;

  public static final int radius = 0x7f04047b;

  public static final int startColor = 0x7f04056c;

  public static final int startX = 0x7f040575;

  public static final int startY = 0x7f040576;

  /**
   * This private constructor is the only one, so the class can never be instantiated and is
   * reached only through its static fields.
   */
  private R$attr() {}
}
