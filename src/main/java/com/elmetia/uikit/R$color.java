/*
 * Holds one int constant per color name, with values that increase as the names sort by character
 * code. That order puts the uppercase-led A2A3B0 first, at 0x7f060000, ahead of every lowercase
 * name. Javac copies each constant into the classes that read it, so a changed value reaches them
 * only after they are rebuilt.
 */
package com.elmetia.uikit;

public final class R$color {
  public static final int A2A3B0 = 0x7f060000;

  public static final int black = 0x7f060024;

  public static final int black_10 = 0x7f060025;

  public static final int black_50 = 0x7f060027;

  /**
   * colorAppTheme sorts ahead of color_181818 because 'A' has a lower character code than '_'.
   * That matches 0x7f06003a coming before 0x7f06004f.
   */
  public static final int colorAppTheme = 0x7f06003a;

  public static final int color_181818 = 0x7f06004f;

  public static final int color_20_25B5B0 = 0x7f060053;

  public static final int color_2AABAC = 0x7f060055;

  public static final int color_50_25B5B0 = 0x7f060057;

  public static final int color_787878 = 0x7f06005b;

  /**
   * color_E6000000 at 0x7f060060 comes before color_F7F5F0 at 0x7f060064 because 'E' sorts before
   * 'F'. The values leave gaps, so neighbouring names need not differ by one.
   */
  public static final int color_E6000000 = 0x7f060060;

  public static final int color_F7F5F0 = 0x7f060064;

  public static final int purple_200 = 0x7f060339;

  public static final int purple_500 = 0x7f06033a;

  public static final int purple_700 = 0x7f06033b;

  public static final int teal_200 = 0x7f06034c;

  public static final int teal_700 = 0x7f06034d;

  public static final int white = 0x7f06036e;

  public static final int white_10 = 0x7f06036f;

  public static final int white_23 = 0x7f060370;

  public static final int white_45 = 0x7f060372;

  public static final int white_60 = 0x7f060373;

  private R$color() {}
}
