/*
 * Gives each string name an int constant. The values rise as the names sort by character code, and
 * names that share a prefix take neighbouring values. Every field is a compile-time constant, so
 * code reading it keeps the copied literal until it is rebuilt.
 */
package com.elmetia.uikit;

public final class R$string {
  public static final int app_name = 0x7f13003e;

  /**
   * common_day_unit at 0x7f1300ad and common_day_units at 0x7f1300ae are adjacent because one name
   * is a prefix of the other, and nothing sorts between them.
   */
  public static final int common_day_unit = 0x7f1300ad;

  public static final int common_day_units = 0x7f1300ae;

  public static final int common_hour = 0x7f1300be;

  public static final int common_known = 0x7f1300bf;

  public static final int common_minute = 0x7f1300c0;

  public static final int common_operation_failure = 0x7f1300c2;

  public static final int common_operation_success = 0x7f1300c3;

  public static final int common_safe = 0x7f1300cc;

  public static final int common_seconds = 0x7f1300cd;

  public static final int common_submit = 0x7f1300d0;

  public static final int common_sure = 0x7f1300d1;

  public static final int common_third_part = 0x7f1300d2;

  /**
   * The fifteen event_log_ names take consecutive values from 0x7f13016e to 0x7f13017c, which is
   * 14 steps. device_offline comes before device_online because 'f' sorts before 'n'.
   */
  public static final int event_log_battery_off = 0x7f13016e;

  public static final int event_log_battery_percent = 0x7f13016f;

  public static final int event_log_clean_off = 0x7f130170;

  public static final int event_log_clean_one_day = 0x7f130171;

  public static final int event_log_device_offline = 0x7f130172;

  public static final int event_log_device_online = 0x7f130173;

  public static final int event_log_drink_water = 0x7f130174;

  public static final int event_log_filter_left_day = 0x7f130175;

  public static final int event_log_flush_aire = 0x7f130176;

  public static final int event_log_machain_block = 0x7f130177;

  public static final int event_log_machain_driver_error = 0x7f130178;

  public static final int event_log_radar_driver_error = 0x7f130179;

  public static final int event_log_water_driver_error = 0x7f13017a;

  public static final int event_log_water_off = 0x7f13017b;

  public static final int event_log_water_percent = 0x7f13017c;

  public static final int loading = 0x7f130202;

  public static final int next_step = 0x7f13029e;

  /**
   * notification_type_01 to notification_type_999 take ten consecutive values, 0x7f1302b5 to
   * 0x7f1302be. notification_type_999 comes last because "09" sorts before "99".
   */
  public static final int notification_type_01 = 0x7f1302b5;

  public static final int notification_type_02 = 0x7f1302b6;

  public static final int notification_type_03 = 0x7f1302b7;

  public static final int notification_type_04 = 0x7f1302b8;

  public static final int notification_type_05 = 0x7f1302b9;

  public static final int notification_type_06 = 0x7f1302ba;

  public static final int notification_type_07 = 0x7f1302bb;

  public static final int notification_type_08 = 0x7f1302bc;

  public static final int notification_type_09 = 0x7f1302bd;

  public static final int notification_type_999 = 0x7f1302be;

  /**
   * please_input at 0x7f130300 is a prefix of please_input_nick_name, yet the two values are not
   * adjacent (0x7f13030a), since other names sort between them.
   */
  public static final int please_input = 0x7f130300;

  public static final int please_input_nick_name = 0x7f13030a;

  public static final int splite = 0x7f130398;

  /**
   * The srl_footer_ names occupy 0x7f13039b to 0x7f1303a1 and the srl_header_ names 0x7f1303a2 to
   * 0x7f1303a9. Footer comes first because 'f' sorts before 'h'.
   */
  public static final int srl_footer_failed = 0x7f13039b;

  public static final int srl_footer_finish = 0x7f13039c;

  public static final int srl_footer_loading = 0x7f13039d;

  public static final int srl_footer_nothing = 0x7f13039e;

  public static final int srl_footer_pulling = 0x7f13039f;

  public static final int srl_footer_refreshing = 0x7f1303a0;

  public static final int srl_footer_release = 0x7f1303a1;

  public static final int srl_header_failed = 0x7f1303a2;

  public static final int srl_header_finish = 0x7f1303a3;

  public static final int srl_header_loading = 0x7f1303a4;

  public static final int srl_header_pulling = 0x7f1303a5;

  public static final int srl_header_refreshing = 0x7f1303a6;

  public static final int srl_header_release = 0x7f1303a7;

  public static final int srl_header_secondary = 0x7f1303a8;

  public static final int srl_header_update = 0x7f1303a9;

  public static final int str_agreement_please = 0x7f1303b4;

  public static final int str_please_check_user_agreement = 0x7f1303c2;

  public static final int str_privacy_agreement = 0x7f1303ca;

  public static final int str_retry = 0x7f1303cc;

  public static final int str_user_agreement = 0x7f1303d2;

  private R$string() {}
}
