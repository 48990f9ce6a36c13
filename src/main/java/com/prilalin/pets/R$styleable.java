/*
 * Maps each custom view's styled attributes to integer IDs and to index constants, following
 * Android's R-class layout. Each int array lists the attribute IDs that one view reads through
 * obtainStyledAttributes. Each int constant whose name starts with that array's name is a position
 * in that array, used to read the matching slot of the returned TypedArray. The class holds only
 * static final values and cannot be instantiated. An array and its index constants must change
 * together, because adding, removing or reordering an ID shifts every later index in that group.
 */
package com.prilalin.pets;

/**
 * All members are static, and the int indexes are compile-time constants that Java inlines into
 * the code using them, so that code must be recompiled whenever an index changes; the arrays are
 * not inlined.
 */
public final class R$styleable {
    /**
     * Holds 23 IDs in ascending numeric order, and the constants below run from 0 to 22 in the
     * same order, so BooheeRuler_count = 3 selects the fourth ID, 2130968964.
     */
    public static final int[] BooheeRuler = {2130968719, 2130968720, 2130968770, 2130968964, 2130968972, 2130968978, 2130968979, 2130968980, 2130969073, 2130969141, 2130969544, 2130969566, 2130969636, 2130969637, 2130969650, 2130969659, 2130969750, 2130969751, 2130969753, 2130969754, 2130969837, 2130969838, 2130970104};
    /**
     * Each index is valid only for its own array: used on a TypedArray obtained from a different
     * array, it reads an unrelated attribute, and any index of 23 or more falls outside this
     * group's 23 slots.
     */
    public static final int BooheeRuler_bigScaleLength = 0;
    public static final int BooheeRuler_bigScaleWidth = 1;
    public static final int BooheeRuler_canEdgeEffect = 2;
    public static final int BooheeRuler_count = 3;
    public static final int BooheeRuler_currentScale = 4;
    public static final int BooheeRuler_cursorDrawable = 5;
    public static final int BooheeRuler_cursorHeight = 6;
    public static final int BooheeRuler_cursorWidth = 7;
    public static final int BooheeRuler_edgeColor = 8;
    public static final int BooheeRuler_factor = 9;
    public static final int BooheeRuler_maxScale = 10;
    public static final int BooheeRuler_minScale = 11;
    public static final int BooheeRuler_numberTextColor = 12;
    public static final int BooheeRuler_numberTextSize = 13;
    public static final int BooheeRuler_outlineWidth = 14;
    public static final int BooheeRuler_paddingStartAndEnd = 15;
    public static final int BooheeRuler_rulerBackGround = 16;
    public static final int BooheeRuler_rulerStyle = 17;
    public static final int BooheeRuler_scaleColor = 18;
    public static final int BooheeRuler_scaleInterval = 19;
    public static final int BooheeRuler_smallScaleLength = 20;
    public static final int BooheeRuler_smallScaleWidth = 21;
    public static final int BooheeRuler_textMarginHead = 22;
    /**
     * Holds twelve IDs indexed 0 to 11; border_color at 0 and civ_border_color at 2 are separate
     * attributes with separate IDs, so reading one never returns a value set under the other name.
     */
    public static final int[] CircleImageView = {2130968722, 2130968723, 2130968824, 2130968825, 2130968826, 2130968827, 2130968962, 2130969435, 2130969437, 2130969743, 2130969745, 2130970191};
    public static final int CircleImageView_border_color = 0;
    public static final int CircleImageView_border_width = 1;
    public static final int CircleImageView_civ_border_color = 2;
    public static final int CircleImageView_civ_border_overlay = 3;
    public static final int CircleImageView_civ_border_width = 4;
    public static final int CircleImageView_civ_circle_background_color = 5;
    public static final int CircleImageView_corner_radius = 6;
    public static final int CircleImageView_leftBottom_corner_radius = 7;
    public static final int CircleImageView_leftTop_corner_radius = 8;
    public static final int CircleImageView_rightBottom_corner_radius = 9;
    public static final int CircleImageView_rightTop_corner_radius = 10;
    public static final int CircleImageView_type = 11;
    /**
     * Holds fifteen IDs indexed 0 to 14; the index order is alphabetical by attribute name and
     * here also follows ascending ID order, so line_count at 1 reads the slot for 2130969444.
     */
    public static final int[] CircleProgressBar = {2130969054, 2130969444, 2130969445, 2130969705, 2130969706, 2130969707, 2130969708, 2130969710, 2130969711, 2130969712, 2130969713, 2130969714, 2130969715, 2130969716, 2130969717};
    public static final int CircleProgressBar_drawBackgroundOutsideProgress = 0;
    public static final int CircleProgressBar_line_count = 1;
    public static final int CircleProgressBar_line_width = 2;
    public static final int CircleProgressBar_progress_background_color = 3;
    public static final int CircleProgressBar_progress_blur_radius = 4;
    public static final int CircleProgressBar_progress_blur_style = 5;
    public static final int CircleProgressBar_progress_end_color = 6;
    public static final int CircleProgressBar_progress_shader = 7;
    public static final int CircleProgressBar_progress_start_color = 8;
    public static final int CircleProgressBar_progress_start_degree = 9;
    public static final int CircleProgressBar_progress_stroke_cap = 10;
    public static final int CircleProgressBar_progress_stroke_width = 11;
    public static final int CircleProgressBar_progress_style = 12;
    public static final int CircleProgressBar_progress_text_color = 13;
    public static final int CircleProgressBar_progress_text_size = 14;
    /**
     * Holds four IDs indexed 0 to 3, so play_count at 3 is the last valid index for this group.
     */
    public static final int[] GifImageView = {2130968642, 2130969096, 2130969214, 2130969686};
    public static final int GifImageView_auth_play = 0;
    public static final int GifImageView_end_last_frame = 1;
    public static final int GifImageView_gif_src = 2;
    public static final int GifImageView_play_count = 3;
    /**
     * Holds five IDs; the kg-prefixed text attributes sit at 0 to 2 and the scale ones at 3 and 4,
     * so the unit text comes from position 2, which is ID 2130969351.
     */
    public static final int[] KgNumberLayout = {2130969349, 2130969350, 2130969351, 2130969755, 2130969756};
    public static final int KgNumberLayout_kgTextColor = 0;
    public static final int KgNumberLayout_kgTextSize = 1;
    public static final int KgNumberLayout_kgUnitText = 2;
    public static final int KgNumberLayout_scaleTextColor = 3;
    public static final int KgNumberLayout_scaleTextSize = 4;
    /**
     * Holds eighteen IDs indexed 0 to 17; the plain textColor at 15 comes after the highlight and
     * label variants, so code reading all three text colours uses indexes 5, 12 and 15.
     */
    public static final int[] PickerView = {2130968781, 2130968782, 2130968991, 2130969038, 2130969055, 2130969234, 2130969235, 2130969248, 2130969318, 2130969354, 2130969355, 2130969357, 2130969358, 2130969361, 2130969789, 2130970091, 2130970105, 2130970129};
    public static final int PickerView_centerClipDrawable = 0;
    public static final int PickerView_centerClipHeight = 1;
    public static final int PickerView_cycle = 2;
    public static final int PickerView_dividerDrawable = 3;
    public static final int PickerView_drawCount = 4;
    public static final int PickerView_highlightTextColor = 5;
    public static final int PickerView_highlightTextSize = 6;
    public static final int PickerView_iconMarginLeft = 7;
    public static final int PickerView_itemHeight = 8;
    public static final int PickerView_labelMarginLeft = 9;
    public static final int PickerView_labelMarginPinned = 10;
    public static final int PickerView_labelText = 11;
    public static final int PickerView_labelTextColor = 12;
    public static final int PickerView_labelTextSize = 13;
    public static final int PickerView_shadowDrawable = 14;
    public static final int PickerView_textColor = 15;
    public static final int PickerView_textSize = 16;
    public static final int PickerView_tiltDegree = 17;
    /**
     * Holds seven IDs indexed 0 to 6; duration at 4 has no link to
     * SmoothRoundProgressBar_srp_duration at 0, because each index belongs only to its own array.
     */
    public static final int[] RoundCheckBox = {2130968914, 2130968915, 2130968916, 2130968917, 2130969071, 2130969274, 2130969996};
    public static final int RoundCheckBox_color_checked = 0;
    public static final int RoundCheckBox_color_tick = 1;
    public static final int RoundCheckBox_color_unchecked = 2;
    public static final int RoundCheckBox_color_unchecked_stroke = 3;
    public static final int RoundCheckBox_duration = 4;
    public static final int RoundCheckBox_isMyEnable = 5;
    public static final int RoundCheckBox_stroke_width = 6;
    /**
     * Holds nine consecutive IDs, so yc_bottomShow at 0 maps to 2130970260 and yc_topShow at 8
     * maps to 2130970268, with the ID rising by one per index.
     */
    public static final int[] ShadowLayout = {2130970260, 2130970261, 2130970262, 2130970263, 2130970264, 2130970265, 2130970266, 2130970267, 2130970268};
    public static final int ShadowLayout_yc_bottomShow = 0;
    public static final int ShadowLayout_yc_cornerRadius = 1;
    public static final int ShadowLayout_yc_dx = 2;
    public static final int ShadowLayout_yc_dy = 3;
    public static final int ShadowLayout_yc_leftShow = 4;
    public static final int ShadowLayout_yc_rightShow = 5;
    public static final int ShadowLayout_yc_shadowColor = 6;
    public static final int ShadowLayout_yc_shadowLimit = 7;
    public static final int ShadowLayout_yc_topShow = 8;
    /**
     * Holds fifteen IDs indexed 0 to 14; cornesRadius, stroke_Color and stroke_Width are the
     * attribute names exactly as declared, and the index constants keep that spelling.
     */
    public static final int[] ShapeView = {2130968727, 2130968729, 2130968963, 2130969082, 2130969084, 2130969801, 2130969842, 2130969990, 2130969991, 2130969993, 2130969994, 2130970159, 2130970160, 2130970164, 2130970165};
    public static final int ShapeView_bottomLeftRadius = 0;
    public static final int ShapeView_bottomRightRadius = 1;
    public static final int ShapeView_cornesRadius = 2;
    public static final int ShapeView_enableColor = 3;
    public static final int ShapeView_enableTextColor = 4;
    public static final int ShapeView_shapeType = 5;
    public static final int ShapeView_solidColor = 6;
    public static final int ShapeView_strokeDashGap = 7;
    public static final int ShapeView_strokeDashWidth = 8;
    public static final int ShapeView_stroke_Color = 9;
    public static final int ShapeView_stroke_Width = 10;
    public static final int ShapeView_topLeftRadius = 11;
    public static final int ShapeView_topRightRadius = 12;
    public static final int ShapeView_touchSolidColor = 13;
    public static final int ShapeView_touchTextColor = 14;
    /**
     * Holds forty-four consecutive IDs from 2130969918 to 2130969961, so each index equals its ID
     * minus 2130969918, for example 2130969961 minus 2130969918 gives 43 for ssb_track_size.
     */
    public static final int[] SignSeekBar = {2130969918, 2130969919, 2130969920, 2130969921, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130969933, 2130969934, 2130969935, 2130969936, 2130969937, 2130969938, 2130969939, 2130969940, 2130969941, 2130969942, 2130969943, 2130969944, 2130969945, 2130969946, 2130969947, 2130969948, 2130969949, 2130969950, 2130969951, 2130969952, 2130969953, 2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960, 2130969961};
    /**
     * Indexes start at ssb_anim_duration = 0 and rise by one per attribute name in alphabetical
     * order, with no gaps up to 43.
     */
    public static final int SignSeekBar_ssb_anim_duration = 0;
    public static final int SignSeekBar_ssb_auto_adjust_section_mark = 1;
    public static final int SignSeekBar_ssb_is_float_type = 2;
    public static final int SignSeekBar_ssb_max = 3;
    public static final int SignSeekBar_ssb_min = 4;
    public static final int SignSeekBar_ssb_progress = 5;
    public static final int SignSeekBar_ssb_second_track_color = 6;
    public static final int SignSeekBar_ssb_second_track_size = 7;
    public static final int SignSeekBar_ssb_section_count = 8;
    public static final int SignSeekBar_ssb_section_text_color = 9;
    public static final int SignSeekBar_ssb_section_text_interval = 10;
    public static final int SignSeekBar_ssb_section_text_position = 11;
    public static final int SignSeekBar_ssb_section_text_size = 12;
    public static final int SignSeekBar_ssb_seek_by_section = 13;
    public static final int SignSeekBar_ssb_show_progress_in_float = 14;
    public static final int SignSeekBar_ssb_show_section_mark = 15;
    public static final int SignSeekBar_ssb_show_section_text = 16;
    public static final int SignSeekBar_ssb_show_sign = 17;
    public static final int SignSeekBar_ssb_show_thumb_shadow = 18;
    public static final int SignSeekBar_ssb_show_thumb_text = 19;
    public static final int SignSeekBar_ssb_sides_labels = 20;
    public static final int SignSeekBar_ssb_sign_arrow_autofloat = 21;
    public static final int SignSeekBar_ssb_sign_arrow_height = 22;
    public static final int SignSeekBar_ssb_sign_arrow_width = 23;
    public static final int SignSeekBar_ssb_sign_border_color = 24;
    public static final int SignSeekBar_ssb_sign_border_size = 25;
    public static final int SignSeekBar_ssb_sign_color = 26;
    public static final int SignSeekBar_ssb_sign_height = 27;
    public static final int SignSeekBar_ssb_sign_round = 28;
    public static final int SignSeekBar_ssb_sign_show_border = 29;
    public static final int SignSeekBar_ssb_sign_text_color = 30;
    public static final int SignSeekBar_ssb_sign_text_size = 31;
    public static final int SignSeekBar_ssb_sign_width = 32;
    public static final int SignSeekBar_ssb_text_space = 33;
    public static final int SignSeekBar_ssb_thumb_bg_alpha = 34;
    public static final int SignSeekBar_ssb_thumb_color = 35;
    public static final int SignSeekBar_ssb_thumb_radius = 36;
    public static final int SignSeekBar_ssb_thumb_radius_on_dragging = 37;
    public static final int SignSeekBar_ssb_thumb_ratio = 38;
    public static final int SignSeekBar_ssb_thumb_text_color = 39;
    public static final int SignSeekBar_ssb_thumb_text_size = 40;
    public static final int SignSeekBar_ssb_touch_to_seek = 41;
    public static final int SignSeekBar_ssb_track_color = 42;
    public static final int SignSeekBar_ssb_track_size = 43;
    /**
     * Holds seven consecutive IDs, 2130969911 to 2130969917, indexed 0 to 6 in the same order, so
     * srp_textSize at 6 reads the slot for 2130969917.
     */
    public static final int[] SmoothRoundProgressBar = {2130969911, 2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969917};
    public static final int SmoothRoundProgressBar_srp_duration = 0;
    public static final int SmoothRoundProgressBar_srp_endColor = 1;
    public static final int SmoothRoundProgressBar_srp_progress = 2;
    public static final int SmoothRoundProgressBar_srp_startColor = 3;
    public static final int SmoothRoundProgressBar_srp_strokeWidth = 4;
    public static final int SmoothRoundProgressBar_srp_textColor = 5;
    public static final int SmoothRoundProgressBar_srp_textSize = 6;
    /**
     * Holds ten IDs indexed 0 to 9; shadowColor at 9 is this group's own entry and is separate
     * from ShadowLayout_yc_shadowColor at 6 in the other array.
     */
    public static final int[] SwitchView = {2130968700, 2130968718, 2130969220, 2130969276, 2130969639, 2130969640, 2130969701, 2130969702, 2130969728, 2130969788};
    public static final int SwitchView_barColor = 0;
    public static final int SwitchView_bgColor = 1;
    public static final int SwitchView_hasShadow = 2;
    public static final int SwitchView_isOpened = 3;
    public static final int SwitchView_offColor = 4;
    public static final int SwitchView_offColorDark = 5;
    public static final int SwitchView_primaryColor = 6;
    public static final int SwitchView_primaryColorDark = 7;
    public static final int SwitchView_ratioAspect = 8;
    public static final int SwitchView_shadowColor = 9;

    /**
     * Being private and empty, the constructor prevents any instance from being created, so all
     * access goes through the static fields.
     */
    private R$styleable() {
    }
}
