/*
 * Pairs int arrays of attribute values with index constants that name each slot in them. The
 * arrays are filled in the static initializer, and their entries repeat the values of the matching
 * R$attr fields in ascending order.
 */
package com.elmetia.uikit;

public final class R$styleable {
  public static final int[] ActivityIndicatorView;

  public static final int ActivityIndicatorView_aiv_auto_start = 0;

  public static final int ActivityIndicatorView_aiv_color = 1;

  public static final int ActivityIndicatorView_aiv_startAngle = 2;

  public static final int ActivityIndicatorView_aiv_strokeWidth = 3;

  public static final int[] GradientButton;

  public static final int GradientButton_endColor = 0;

  public static final int GradientButton_endX = 1;

  public static final int GradientButton_endY = 2;

  /**
   * GradientButton_radius is 3, so it selects the fourth array entry, 0x7f04047b, which equals
   * R$attr.radius.
   */
  public static final int GradientButton_radius = 3;

  public static final int GradientButton_startColor = 4;

  public static final int GradientButton_startX = 5;

  public static final int GradientButton_startY = 6;

  static {
    // These literals repeat the R$attr values instead of reading those fields, so a value changed
    // in one place must be changed in the other. Unlike the int fields, the int[] fields are not
    // compile-time constants and are read at run time after this block runs.
    ActivityIndicatorView = new int[] { 0x7f04002c, 0x7f04002d, 0x7f04002e, 0x7f04002f };
    GradientButton = new int[] { 0x7f0401fd, 0x7f040206, 0x7f040207, 0x7f04047b, 0x7f04056c, 0x7f040575, 0x7f040576 };
  }

  private R$styleable() {}
}
