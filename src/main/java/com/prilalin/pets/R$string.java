/*
 * Maps each named text resource to a fixed 32-bit int ID, which Android calls such as
 * Context.getString(int), Resources.getString(int) or TextView.setText(int) take to find the text
 * for the current locale. The type holds only public static final int constants and a private
 * constructor, so it keeps no mutable state and needs no order of calls. Every value follows the
 * standard Android resource ID layout 0xPPTTEEEE: package byte 0x7f, type byte 0x13 on every field
 * here, and a 16-bit entry index. Values rise in the same order as the field names sort by
 * character code, with gaps between some neighbours.
 */
package com.prilalin.pets;

/**
 * Each initializer is a constant expression, so Java copies the value into any class that reads
 * it, and a changed value reaches those readers only when they are rebuilt. Constant expressions
 * can also serve as switch case labels, and because the values here strictly increase, no two
 * fields share an ID, which keeps such labels from clashing.
 */
public final class R$string {
  /**
   * Entry index 0, the lowest in the class; as a whole int 0x7f130000 is 2131951616, and it stays
   * positive because the top byte 0x7f is below 0x80. A capital I (0x49) sorts before any
   * lowercase letter (0x61 and up), which is why this name leads the list.
   */
  public static final int Instructions_for_use = 0x7f130000;

  /**
   * The three parts come apart with shifts and masks: (id >>> 24) & 0xff gives 0x7f, (id >>> 16) &
   * 0xff gives 0x13, and id & 0xffff gives the entry, here 1.
   */
  public static final int a_new_version_has_been_detected = 0x7f130001;

  /**
   * Entry 2; both this name and the one before share the prefix a_new_version_has_been_, and at
   * the next character 'd' sorts before 'f', so this one takes the later value.
   */
  public static final int a_new_version_has_been_firmware_detected = 0x7f130002;

  /**
   * Entry 0x1e, which is 30, yet only three fields come before it here, so a field's place in this
   * class does not give its entry index and the two cannot be derived from each other.
   */
  public static final int about = 0x7f13001e;

  /**
   * Entry 31; when one name is a prefix of another, the shorter sorts first, so about (30) sits
   * just before about2.
   */
  public static final int about2 = 0x7f13001f;

  public static final int accept_push_notifications = 0x7f130020;

  public static final int account_management = 0x7f130021;

  public static final int active_normal_water_hint = 0x7f130022;

  public static final int activity_level = 0x7f130023;

  /**
   * Entry 0x24, which is 36; the same prefix rule puts add ahead of each add_ name that follows.
   */
  public static final int add = 0x7f130024;

  public static final int add_device = 0x7f130025;

  public static final int add_device2 = 0x7f130026;

  /**
   * Entry 0x27; add_device2 (0x26) sorts ahead of this name because '2' (0x32) is below '_'
   * (0x5F), and the same comparison orders other numbered names before their underscore siblings.
   */
  public static final int add_device_check_family_owner = 0x7f130027;

  public static final int add_food = 0x7f130028;

  public static final int add_member = 0x7f130029;

  public static final int add_new = 0x7f13002a;

  public static final int add_new_shared = 0x7f13002b;

  public static final int add_no_disturbancce_time_range = 0x7f13002c;

  public static final int add_pet = 0x7f13002d;

  public static final int add_pet2 = 0x7f13002e;

  /**
   * Entry 0x2f, which is 47; the next field afternoon is 0x30, 48, so these two are consecutive
   * even though neighbours elsewhere are not.
   */
  public static final int add_success = 0x7f13002f;

  public static final int afternoon = 0x7f130030;

  public static final int age = 0x7f130031;

  public static final int agemaohao = 0x7f130032;

  public static final int agreement = 0x7f130033;

  public static final int all = 0x7f130034;

  public static final int all_day_water = 0x7f130035;

  public static final int all_family = 0x7f130036;

  public static final int allow = 0x7f130037;

  public static final int already_invited = 0x7f130038;

  public static final int already_the_latest_version = 0x7f130039;

  public static final int amount_water = 0x7f13003a;

  /**
   * Entry 0x3c, which is 60; amount_water just above is 0x3a, 58, so the step between these
   * neighbours is two rather than one.
   */
  public static final int app_exit_tips = 0x7f13003c;

  public static final int app_install_need_strong_permissiton = 0x7f13003d;

  /**
   * Entry 0x3e, which is 62; as a whole int the value is 2131951616 + 62 = 2131951678.
   */
  public static final int app_name = 0x7f13003e;

  /**
   * Entry 0x4d, which is 77, fifteen above app_name; gaps like this are why the values must be
   * read from the constants and not counted.
   */
  public static final int apple_id = 0x7f13004d;

  public static final int are_you_sure_clean_cache = 0x7f13004e;

  public static final int are_you_sure_delete_device = 0x7f13004f;

  public static final int area_switching = 0x7f130050;

  public static final int asset_statements = 0x7f130051;

  public static final int authorized = 0x7f130052;

  public static final int auto_update = 0x7f130053;

  public static final int automatic_upgrade = 0x7f130054;

  public static final int average_duration = 0x7f130055;

  /**
   * Entry 0x57, which is 87; battery right after it is 0x62, 98, another eleven-step gap.
   */
  public static final int banner_recommend = 0x7f130057;

  public static final int battery = 0x7f130062;

  public static final int bind = 0x7f130063;

  public static final int bind_device = 0x7f130064;

  public static final int bind_device_action = 0x7f130065;

  public static final int bind_device_warning = 0x7f130066;

  public static final int bind_failure = 0x7f130067;

  public static final int bind_success = 0x7f130068;

  public static final int bind_wx_hint = 0x7f130069;

  public static final int birthday = 0x7f13006a;

  public static final int ble_binding_device = 0x7f13006b;

  public static final int ble_connect_disabled = 0x7f13006c;

  public static final int british_system = 0x7f130073;

  /**
   * Entry 0x7f, which is 127; the low byte equals the package byte by coincidence, but only the
   * top byte of the int marks the package, so the full value still reads 0x7f13007f.
   */
  public static final int cancel = 0x7f13007f;

  public static final int cancel_share = 0x7f130080;

  public static final int card_manage = 0x7f130081;

  public static final int cartridge_life = 0x7f130082;

  public static final int cat_people = 0x7f130083;

  public static final int change_account_tips2_email = 0x7f130084;

  public static final int change_account_tips2_mobile = 0x7f130085;

  public static final int change_account_tips_email = 0x7f130086;

  public static final int change_account_tips_mobile = 0x7f130087;

  public static final int change_email = 0x7f130088;

  public static final int change_email_hint = 0x7f130089;

  public static final int change_head = 0x7f13008a;

  public static final int change_mode = 0x7f13008b;

  public static final int change_nickname = 0x7f13008c;

  /**
   * Entry 0x8d, which is 141, the first of three change_password names that take consecutive
   * entries.
   */
  public static final int change_password = 0x7f13008d;

  /**
   * Entry 0x8e, which is 142; it sorts between change_password and change_password_hint because
   * '2' (0x32) is below '_' (0x5F).
   */
  public static final int change_password2 = 0x7f13008e;

  /**
   * Entry 0x8f, which is 143, closing the change_password run.
   */
  public static final int change_password_hint = 0x7f13008f;

  public static final int change_password_success = 0x7f130090;

  public static final int change_phone_number = 0x7f130091;

  public static final int change_phone_number_hint = 0x7f130092;

  public static final int change_wifi = 0x7f130093;

  public static final int charge_guidance = 0x7f130097;

  public static final int charge_hint = 0x7f130098;

  public static final int charging_guidance = 0x7f130099;

  public static final int check_ble_isnet = 0x7f13009a;

  public static final int check_ble_isopen = 0x7f13009b;

  public static final int check_instructions = 0x7f13009c;

  public static final int check_reason = 0x7f13009d;

  /**
   * Entry 0x9e, which is 158.
   */
  public static final int chong_fu_mao = 0x7f13009e;

  public static final int choose_cycle_time = 0x7f13009f;

  public static final int choose_feedback_type = 0x7f1300a0;

  public static final int choose_room = 0x7f1300a1;

  public static final int ci = 0x7f1300a2;

  public static final int clean = 0x7f1300a3;

  public static final int clean_left = 0x7f1300a4;

  public static final int clean_remind_setting = 0x7f1300a5;

  public static final int clean_remind_switch = 0x7f1300a6;

  public static final int clean_remind_switch_hint = 0x7f1300a7;

  public static final int clean_remind_time = 0x7f1300a8;

  public static final int clear_cache = 0x7f1300a9;

  public static final int close_light = 0x7f1300ab;

  public static final int close_light_hint = 0x7f1300ac;

  public static final int common_privacy_tips = 0x7f1300c4;

  public static final int common_privacy_tips_cancel = 0x7f1300c5;

  public static final int common_privacy_tips_cancel_continue = 0x7f1300c6;

  public static final int common_privacy_tips_cancel_message = 0x7f1300c7;

  public static final int common_privacy_tips_cancel_title = 0x7f1300c8;

  public static final int common_privacy_tips_sure = 0x7f1300c9;

  public static final int common_privacy_tips_title = 0x7f1300ca;

  public static final int common_problem = 0x7f1300cb;

  public static final int comparison_eating_frequency = 0x7f1300d3;

  public static final int comparison_grain_delivery_times = 0x7f1300d4;

  public static final int complate_ota = 0x7f1300d5;

  /**
   * Entry 0xd6, which is 214, the first of eleven fields named component followed by a number.
   */
  public static final int component1 = 0x7f1300d6;

  /**
   * Entry 0xd7, which is 215; names compare character by character, so component10 follows
   * component1 directly and comes before component2.
   */
  public static final int component10 = 0x7f1300d7;

  public static final int component11 = 0x7f1300d8;

  /**
   * Entry 0xd9, which is 217; component1 + 1 gives component10, not this field, so arithmetic on
   * the numeric suffix does not reach the matching constant.
   */
  public static final int component2 = 0x7f1300d9;

  public static final int component3 = 0x7f1300da;

  public static final int component4 = 0x7f1300db;

  public static final int component5 = 0x7f1300dc;

  public static final int component6 = 0x7f1300dd;

  public static final int component7 = 0x7f1300de;

  public static final int component8 = 0x7f1300df;

  /**
   * Entry 0xe0, which is 224, the last of the eleven numbered component names in sort order,
   * though not the highest number.
   */
  public static final int component9 = 0x7f1300e0;

  /**
   * Entry 0xe1, which is 225; '_' (0x5F) sorts after '9' (0x39), so component_list follows every
   * numbered component field.
   */
  public static final int component_list = 0x7f1300e1;

  public static final int computer_eat_food_for_day = 0x7f1300e2;

  public static final int con_water = 0x7f1300e3;

  public static final int config_device_action = 0x7f1300e4;

  public static final int config_device_warning = 0x7f1300e5;

  public static final int config_failure = 0x7f1300e6;

  public static final int confirm = 0x7f1300e7;

  public static final int confirm_password = 0x7f1300e8;

  public static final int consumables = 0x7f1300e9;

  public static final int contact_info = 0x7f1300ea;

  public static final int contact_link_main = 0x7f1300eb;

  public static final int contact_way = 0x7f1300ec;

  public static final int continue_search = 0x7f1300ed;

  public static final int copy_success = 0x7f1300ee;

  public static final int count = 0x7f1300ef;

  public static final int create = 0x7f1300f0;

  public static final int create_family = 0x7f1300f1;

  public static final int create_family_success = 0x7f1300f2;

  public static final int create_room = 0x7f1300f3;

  public static final int creator = 0x7f1300f4;

  public static final int cup = 0x7f1300f5;

  public static final int current_effective_time = 0x7f1300f6;

  public static final int current_version = 0x7f1300f7;

  public static final int custom_time = 0x7f1300f8;

  public static final int customize_time = 0x7f1300f9;

  public static final int customized_food = 0x7f1300fa;

  public static final int cycle_time = 0x7f1300fc;

  /**
   * Entry 0xfd, which is 253; it sorts before daily_ names because '_' (0x5F) is below 'a' (0x61).
   */
  public static final int d_feed = 0x7f1300fd;

  public static final int daily_average = 0x7f1300fe;

  /**
   * Entry 0xff, which is 255, the largest entry that fits in one byte.
   */
  public static final int daily_drinking_water_target = 0x7f1300ff;

  /**
   * Entry 0x100, which is 256, the first entry that needs both bytes of the index; masking with
   * 0xff instead of 0xffff would turn it into 0.
   */
  public static final int daily_energy_requirements_for_pets = 0x7f130100;

  public static final int daily_water_hint = 0x7f130101;

  public static final int data_come_form = 0x7f130102;

  public static final int data_desc = 0x7f130103;

  public static final int data_desc_suport_submit = 0x7f130104;

  /**
   * Entry 0x105, which is 261.
   */
  public static final int date = 0x7f130105;

  public static final int day = 0x7f130106;

  public static final int day2 = 0x7f130107;

  /**
   * Entry 0x108, which is 264.
   */
  public static final int degree_celsius = 0x7f130108;

  public static final int del_room_tip = 0x7f130109;

  public static final int delete = 0x7f13010a;

  public static final int delete_account = 0x7f13010b;

  public static final int delete_account_hint = 0x7f13010c;

  public static final int delete_device = 0x7f13010d;

  public static final int delete_device_success = 0x7f13010e;

  public static final int delete_device_tip = 0x7f13010f;

  public static final int delete_family_success = 0x7f130110;

  public static final int delete_pet = 0x7f130111;

  public static final int delete_success = 0x7f130112;

  public static final int delete_sure = 0x7f130113;

  public static final int delete_tip1 = 0x7f130114;

  public static final int delete_tip2 = 0x7f130115;

  /**
   * Entry 0x116, which is 278; the next 25 fields share the device_ prefix and take consecutive
   * entries 0x117 through 0x12f.
   */
  public static final int device = 0x7f130116;

  public static final int device_bind_stop_title = 0x7f130117;

  public static final int device_color = 0x7f130118;

  public static final int device_count_sub = 0x7f130119;

  public static final int device_description = 0x7f13011a;

  public static final int device_error_tips = 0x7f13011b;

  public static final int device_floating_hair = 0x7f13011c;

  public static final int device_info_mac = 0x7f13011d;

  public static final int device_information = 0x7f13011e;

  public static final int device_is_charge = 0x7f13011f;

  public static final int device_is_connected = 0x7f130120;

  public static final int device_is_offline = 0x7f130121;

  public static final int device_lack_water = 0x7f130122;

  public static final int device_latest_update_time = 0x7f130123;

  public static final int device_log = 0x7f130124;

  public static final int device_name = 0x7f130125;

  public static final int device_notice = 0x7f130126;

  public static final int device_notification_managemen = 0x7f130127;

  public static final int device_offline = 0x7f130128;

  public static final int device_offline_hint = 0x7f130129;

  public static final int device_ota_warning = 0x7f13012a;

  public static final int device_reset = 0x7f13012b;

  public static final int device_reset_ready = 0x7f13012c;

  public static final int device_setting = 0x7f13012d;

  public static final int device_share = 0x7f13012e;

  public static final int device_were_offline = 0x7f13012f;

  /**
   * Entry 0x130, which is 304; devices follows every device_ name because 's' (0x73) sorts after
   * '_' (0x5F).
   */
  public static final int devices = 0x7f130130;

  public static final int disinfect_function = 0x7f130131;

  public static final int dissolution = 0x7f130132;

  public static final int dns_exception = 0x7f130133;

  public static final int dog_people = 0x7f130134;

  public static final int download_ota = 0x7f130135;

  public static final int downloading = 0x7f130136;

  public static final int drink = 0x7f130137;

  public static final int drink_water = 0x7f130138;

  public static final int drink_water_daily = 0x7f130139;

  public static final int drink_water_today = 0x7f13013a;

  public static final int drinking_water = 0x7f13013b;

  public static final int drinking_water_duration = 0x7f13013c;

  public static final int edit = 0x7f13013d;

  public static final int edit_room = 0x7f13013e;

  public static final int edit_weight_hint = 0x7f13013f;

  public static final int email_will_send_to = 0x7f130140;

  public static final int energy_management = 0x7f130141;

  public static final int enter_family = 0x7f130142;

  public static final int environment_temp = 0x7f130143;

  /**
   * Entry 0x17d, which is 381, fifty-eight above environment_temp at 0x143, 323.
   */
  public static final int event_today = 0x7f13017d;

  /**
   * Entry 0x1a1, which is 417.
   */
  public static final int fahrenheit = 0x7f1301a1;

  public static final int family = 0x7f1301a2;

  public static final int family_device = 0x7f1301a3;

  public static final int family_edit_device_hint = 0x7f1301a4;

  public static final int family_edit_pet_hint = 0x7f1301a5;

  public static final int family_edit_pet_hint1 = 0x7f1301a6;

  public static final int family_edit_pet_hint2 = 0x7f1301a7;

  public static final int family_invite = 0x7f1301a8;

  public static final int family_member = 0x7f1301a9;

  public static final int family_name = 0x7f1301aa;

  public static final int family_pets = 0x7f1301ab;

  public static final int feed_back_hint = 0x7f1301ac;

  public static final int feed_back_picture = 0x7f1301ad;

  public static final int feed_back_upload_log = 0x7f1301ae;

  public static final int feed_calculator = 0x7f1301af;

  public static final int feedback = 0x7f1301b0;

  public static final int feedback_type = 0x7f1301b1;

  public static final int filter = 0x7f1301b2;

  public static final int filter_left = 0x7f1301b3;

  public static final int filter_life_hint1 = 0x7f1301b4;

  public static final int filter_life_hint2 = 0x7f1301b5;

  public static final int filter_remind_setting = 0x7f1301b6;

  public static final int filter_time = 0x7f1301b7;

  public static final int find_a_new_version = 0x7f1301b8;

  public static final int finish = 0x7f1301b9;

  public static final int finish_create = 0x7f1301ba;

  public static final int firmware_update = 0x7f1301bb;

  public static final int food_intake = 0x7f1301bc;

  public static final int food_intake2 = 0x7f1301bd;

  public static final int food_output = 0x7f1301be;

  public static final int food_output_count = 0x7f1301bf;

  public static final int food_output_time = 0x7f1301c0;

  public static final int forget_password = 0x7f1301c1;

  public static final int frequency_eating = 0x7f1301c2;

  public static final int g = 0x7f1301c5;

  public static final int get_ble_permission_hint = 0x7f1301c6;

  public static final int get_location_permission_hint = 0x7f1301c7;

  public static final int get_permission = 0x7f1301c8;

  public static final int gg_sterilized = 0x7f1301c9;

  public static final int go_time_setting = 0x7f1301ca;

  public static final int go_time_setting_hint = 0x7f1301cb;

  public static final int go_to_open = 0x7f1301cc;

  public static final int go_to_update = 0x7f1301cd;

  public static final int gong = 0x7f1301ce;

  /**
   * Entry 0x1cf, which is 463.
   */
  public static final int google = 0x7f1301cf;

  public static final int have_send_device_share = 0x7f1301d1;

  public static final int have_send_family_invite = 0x7f1301d2;

  public static final int head_portrait = 0x7f1301d3;

  public static final int heat_and_nickname = 0x7f1301d4;

  public static final int hib = 0x7f1301d5;

  public static final int hib_time = 0x7f1301d6;

  public static final int high = 0x7f1301d8;

  public static final int hint_data_desc_feed = 0x7f1301d9;

  public static final int home_device_detail_guide_clean_tips = 0x7f1301e1;

  public static final int home_device_detail_guide_filter_tips = 0x7f1301e2;

  public static final int home_device_guide_step1_tips = 0x7f1301e3;

  public static final int home_guide_step1_tips = 0x7f1301e4;

  public static final int home_guide_step2_tips = 0x7f1301e5;

  public static final int home_nav_index = 0x7f1301e6;

  public static final int home_nav_me = 0x7f1301e7;

  public static final int home_nav_shop = 0x7f1301e8;

  /**
   * Entry 0x1e9, which is 489.
   */
  public static final int hour = 0x7f1301e9;

  public static final int hunting_mode = 0x7f1301ea;

  public static final int induction_water = 0x7f1301ee;

  public static final int induction_water_tip = 0x7f1301ef;

  public static final int install_ota = 0x7f1301f0;

  public static final int install_ota_failed = 0x7f1301f1;

  public static final int instructions = 0x7f1301f2;

  public static final int intermission_mode = 0x7f1301f3;

  public static final int intermission_out_water = 0x7f1301f4;

  public static final int intermission_out_water_tip = 0x7f1301f5;

  public static final int invite_you_to_join_family = 0x7f1301f6;

  public static final int join_device_share_success = 0x7f1301f8;

  public static final int join_family_success = 0x7f1301f9;

  public static final int kg = 0x7f1301fb;

  public static final int kg_g = 0x7f1301fc;

  public static final int kuai_shou = 0x7f1301fd;

  public static final int language_switching = 0x7f1301fe;

  public static final int last_week = 0x7f1301ff;

  /**
   * Entry 0x200, which is 512.
   */
  public static final int lb_oz_cup = 0x7f130200;

  public static final int loading = 0x7f130202;

  public static final int log_out = 0x7f130203;

  public static final int login_email = 0x7f130204;

  public static final int login_phone = 0x7f130205;

  public static final int login_vx = 0x7f130206;

  public static final int low = 0x7f130207;

  /**
   * Entry 0x217, which is 535; it sorts before mailbox because '_' (0x5F) is below 'b' (0x62).
   */
  public static final int mail_box = 0x7f130217;

  /**
   * Entry 0x218, which is 536, one above mail_box; the two are separate IDs and each resolves on
   * its own.
   */
  public static final int mailbox = 0x7f130218;

  /**
   * Entry 0x219, which is 537; as with about2, the prefix rule puts the shorter mailbox first.
   */
  public static final int mailbox2 = 0x7f130219;

  public static final int mailbox_verification = 0x7f13021a;

  public static final int man = 0x7f13021b;

  public static final int manual_add = 0x7f13021c;

  public static final int manual_add_devices = 0x7f13021d;

  /**
   * Entry 0x234, which is 564, twenty-three above manual_add_devices at 0x21d, 541.
   */
  public static final int mean_drink = 0x7f130234;

  public static final int mean_drink_no = 0x7f130235;

  public static final int mean_month = 0x7f130236;

  public static final int mean_today = 0x7f130237;

  public static final int mean_week = 0x7f130238;

  public static final int mean_year = 0x7f130239;

  public static final int member = 0x7f13023a;

  public static final int member_count_sub = 0x7f13023b;

  public static final int member_share = 0x7f13023c;

  public static final int mercury_user_tips1 = 0x7f13023d;

  public static final int mercury_user_tips2 = 0x7f13023e;

  public static final int message_all_read = 0x7f13023f;

  public static final int message_center = 0x7f130240;

  public static final int message_delete_tips = 0x7f130241;

  public static final int message_notification = 0x7f130242;

  public static final int message_select_num_tips = 0x7f130243;

  public static final int metric_system = 0x7f130244;

  public static final int middle = 0x7f130245;

  /**
   * Entry 0x246, which is 582; it sorts before mintus since the shorter name is its prefix.
   */
  public static final int min = 0x7f130246;

  public static final int mine = 0x7f130247;

  /**
   * Entry 0x248, which is 584.
   */
  public static final int mintus = 0x7f130248;

  public static final int ml = 0x7f130249;

  public static final int mm_sterilized = 0x7f13024a;

  public static final int model_number = 0x7f13024b;

  public static final int modify_success = 0x7f13024c;

  public static final int month = 0x7f13024e;

  public static final int monthly_average = 0x7f13024f;

  public static final int more = 0x7f130250;

  public static final int morning = 0x7f130251;

  public static final int move_device = 0x7f130252;

  /**
   * Entry 0x291, which is 657, sixty-three above move_device at 0x252, 594.
   */
  public static final int my_pets = 0x7f130291;

  public static final int my_share_device = 0x7f130292;

  public static final int name = 0x7f130293;

  public static final int nearby_devices = 0x7f130294;

  public static final int network_break = 0x7f130295;

  public static final int network_busyness = 0x7f130296;

  public static final int network_connect_time_out = 0x7f130297;

  public static final int network_exception = 0x7f130298;

  public static final int network_gson_exception = 0x7f130299;

  public static final int new_password = 0x7f13029a;

  public static final int new_password_hint = 0x7f13029b;

  public static final int next = 0x7f13029c;

  public static final int next_cleaning_time = 0x7f13029d;

  public static final int nick_name = 0x7f13029f;

  public static final int no_account = 0x7f1302a0;

  public static final int no_bind = 0x7f1302a1;

  public static final int no_data = 0x7f1302a2;

  public static final int no_data_available = 0x7f1302a3;

  public static final int no_disturbance_at_night = 0x7f1302a4;

  public static final int no_find_devices_tip = 0x7f1302a5;

  public static final int no_member = 0x7f1302a6;

  public static final int no_message = 0x7f1302a7;

  public static final int no_notification_at_night = 0x7f1302a9;

  public static final int no_other_family_tips = 0x7f1302aa;

  public static final int no_records = 0x7f1302ab;

  public static final int no_share_device = 0x7f1302ac;

  public static final int no_sterilized = 0x7f1302ad;

  public static final int no_this_product = 0x7f1302ae;

  public static final int no_water = 0x7f1302b0;

  public static final int not_disturb = 0x7f1302b1;

  public static final int not_disturb_switch = 0x7f1302b2;

  public static final int not_invited = 0x7f1302b3;

  public static final int notice = 0x7f1302b4;

  /**
   * Entry 0x2bf, which is 703, eleven above notice at 0x2b4, 692.
   */
  public static final int now_dat_drink = 0x7f1302bf;

  public static final int now_set_temp = 0x7f1302c0;

  public static final int now_weight = 0x7f1302c1;

  public static final int official_account = 0x7f1302c2;

  public static final int official_web = 0x7f1302c3;

  public static final int old_password = 0x7f1302c4;

  public static final int open_vx_tip = 0x7f1302c5;

  public static final int ota = 0x7f1302c6;

  public static final int ota_fail_hint = 0x7f1302c8;

  public static final int ota_finish_hint = 0x7f1302c9;

  public static final int ota_setting = 0x7f1302ca;

  public static final int ota_tips = 0x7f1302cb;

  public static final int ota_tips2 = 0x7f1302cc;

  public static final int other = 0x7f1302cd;

  public static final int other_setting = 0x7f1302ce;

  public static final int out_water = 0x7f1302cf;

  public static final int oz = 0x7f1302d0;

  public static final int password = 0x7f1302d1;

  public static final int people_raising_pet_what = 0x7f1302d7;

  /**
   * Entry 0x2d8, which is 728.
   */
  public static final int percent = 0x7f1302d8;

  public static final int permission_denied_forever_message = 0x7f1302d9;

  public static final int permission_denied_forever_message3 = 0x7f1302da;

  public static final int pet = 0x7f1302db;

  public static final int pet_add = 0x7f1302dc;

  public static final int pet_age = 0x7f1302dd;

  public static final int pet_case = 0x7f1302de;

  public static final int pet_component_tip = 0x7f1302df;

  public static final int pet_count_sub = 0x7f1302e0;

  public static final int pet_feeder = 0x7f1302e1;

  public static final int pet_file = 0x7f1302e2;

  public static final int pet_food = 0x7f1302e3;

  public static final int pet_food2 = 0x7f1302e4;

  public static final int pet_food3 = 0x7f1302e5;

  public static final int pet_food_computer = 0x7f1302e6;

  public static final int pet_food_take_photo_hint = 0x7f1302e7;

  public static final int pet_info = 0x7f1302e8;

  public static final int pet_list = 0x7f1302e9;

  public static final int pet_love_story = 0x7f1302ea;

  public static final int pet_man = 0x7f1302eb;

  public static final int pet_name = 0x7f1302ec;

  public static final int pet_official_account = 0x7f1302ed;

  public static final int pet_sex = 0x7f1302ee;

  public static final int pet_type = 0x7f1302ef;

  public static final int pet_type2 = 0x7f1302f0;

  public static final int pet_water_dispenser = 0x7f1302f1;

  public static final int pet_weight = 0x7f1302f2;

  public static final int pet_woman = 0x7f1302f3;

  /**
   * Entry 0x2f4, which is 756; the capital N (0x4E) sorts below '_' (0x5F), so this name comes
   * just before phone_number.
   */
  public static final int phoneNumber = 0x7f1302f4;

  /**
   * Entry 0x2f5, which is 757; despite the similar name it is a distinct ID and resolves
   * independently of phoneNumber.
   */
  public static final int phone_number = 0x7f1302f5;

  /**
   * Entry 0x2fe, which is 766.
   */
  public static final int please_again_input_new_pwd = 0x7f1302fe;

  public static final int please_get_ble_permission = 0x7f1302ff;

  public static final int please_input_correct_code = 0x7f130301;

  public static final int please_input_correct_email = 0x7f130302;

  public static final int please_input_correct_phone_number = 0x7f130303;

  public static final int please_input_device_name = 0x7f130304;

  public static final int please_input_family_name = 0x7f130305;

  public static final int please_input_food_name = 0x7f130306;

  public static final int please_input_mailbox = 0x7f130307;

  public static final int please_input_new_email = 0x7f130308;

  public static final int please_input_new_phone = 0x7f130309;

  public static final int please_input_nickname_or_phone = 0x7f13030b;

  public static final int please_input_old_password = 0x7f13030c;

  public static final int please_input_pet_name = 0x7f13030d;

  public static final int please_input_room_name = 0x7f13030e;

  public static final int please_input_sms = 0x7f13030f;

  public static final int please_input_whole_info = 0x7f130310;

  public static final int please_input_your_advice = 0x7f130311;

  public static final int please_input_your_link_main = 0x7f130312;

  public static final int please_install_vx = 0x7f130313;

  public static final int please_near_device = 0x7f130314;

  public static final int please_open_ble = 0x7f130315;

  public static final int please_open_wifi = 0x7f130316;

  /**
   * Entry 0x317, which is 791.
   */
  public static final int please_password_set_new2 = 0x7f130317;

  /**
   * Entry 0x318, which is 792, one above please_password_set_new2 because '3' follows '2'.
   */
  public static final int please_password_set_new3 = 0x7f130318;

  public static final int please_phone_number = 0x7f130319;

  public static final int please_pick_your_birth = 0x7f13031a;

  public static final int please_pick_your_time = 0x7f13031b;

  public static final int please_put_phone_near_by_device = 0x7f13031c;

  public static final int please_select = 0x7f13031d;

  public static final int please_select_clean_remind_repeat_days = 0x7f13031e;

  public static final int please_select_clean_remind_time = 0x7f13031f;

  public static final int please_select_feed_back_type = 0x7f130320;

  public static final int please_select_wifi = 0x7f130321;

  public static final int please_set_family_name = 0x7f130322;

  public static final int please_set_password_new1 = 0x7f130323;

  public static final int please_set_password_old = 0x7f130324;

  public static final int please_set_pet_nickname = 0x7f130325;

  public static final int please_upload_pet_pic = 0x7f130326;

  public static final int post_notification_disabled = 0x7f130327;

  public static final int pound = 0x7f130328;

  public static final int privacy_agreement = 0x7f130329;

  public static final int problem_and_suggestion = 0x7f13032a;

  public static final int problem_desc_over_300 = 0x7f13032b;

  public static final int product_hotline = 0x7f13032c;

  public static final int product_recommend = 0x7f13032d;

  public static final int q_a = 0x7f130330;

  public static final int quit = 0x7f130331;

  public static final int quit_family_success = 0x7f130332;

  public static final int radar_sensitivity = 0x7f130333;

  public static final int re_upgrade = 0x7f130335;

  public static final int read_the_user_guide = 0x7f130336;

  public static final int reason_ble_isopen = 0x7f130337;

  public static final int reason_net_canuse = 0x7f130338;

  public static final int reason_wifi_password = 0x7f130339;

  public static final int rebind = 0x7f13033a;

  public static final int record_weight = 0x7f13033b;

  public static final int record_your_weight = 0x7f13033c;

  public static final int register = 0x7f13033d;

  public static final int register_no_account_register_tips = 0x7f13033e;

  public static final int register_no_account_tips = 0x7f13033f;

  public static final int remain_clean_problem_tip = 0x7f130340;

  public static final int remain_clean_tip = 0x7f130341;

  public static final int remain_filter_problem_tip = 0x7f130342;

  public static final int remain_filter_tip = 0x7f130343;

  public static final int remaining = 0x7f130344;

  public static final int remaining_duration = 0x7f130345;

  public static final int remaining_water = 0x7f130346;

  public static final int remind = 0x7f130347;

  public static final int remove_member = 0x7f130348;

  public static final int remove_member_tip = 0x7f130349;

  public static final int remove_pet = 0x7f13034a;

  public static final int remove_pet_to_family = 0x7f13034b;

  public static final int remove_success = 0x7f13034c;

  public static final int repeat_days = 0x7f13034d;

  public static final int replacement_guidance = 0x7f13034e;

  public static final int replacement_hint = 0x7f13034f;

  public static final int request_blue_permission = 0x7f130350;

  public static final int request_camera_permission = 0x7f130351;

  public static final int request_camera_photo_permission = 0x7f130352;

  public static final int request_location_permission = 0x7f130353;

  public static final int rescan = 0x7f130354;

  public static final int reset = 0x7f130355;

  public static final int reset_clean_remind_content = 0x7f130356;

  public static final int reset_filter_content = 0x7f130357;

  public static final int retry = 0x7f130358;

  /**
   * Entry 0x359, which is 857.
   */
  public static final int rijun = 0x7f130359;

  public static final int room_manager = 0x7f13035a;

  public static final int save = 0x7f13035c;

  public static final int saved = 0x7f13035d;

  public static final int scan_ble_gps_disabled = 0x7f13035e;

  public static final int scan_ble_gps_disabled_and_storage_disabled = 0x7f13035f;

  public static final int scan_wifi_failure = 0x7f130360;

  public static final int scan_wifi_gps_disabled = 0x7f130361;

  public static final int scan_wifi_noresult = 0x7f130362;

  public static final int search = 0x7f130363;

  public static final int search_device_failed = 0x7f130364;

  public static final int search_for_nearby_wifi = 0x7f130365;

  public static final int searching_for_nearby_devices = 0x7f130368;

  /**
   * Entry 0x36b, which is 875.
   */
  public static final int second = 0x7f13036b;

  public static final int select = 0x7f13036d;

  public static final int select_amount_of_exercise = 0x7f13036e;

  public static final int select_birthday = 0x7f13036f;

  public static final int select_date = 0x7f130370;

  public static final int select_disturb_range_time = 0x7f130371;

  public static final int select_family = 0x7f130372;

  public static final int select_from_album = 0x7f130373;

  public static final int select_month = 0x7f130374;

  public static final int select_no_distrubance_time_range = 0x7f130375;

  public static final int select_notification_time = 0x7f130376;

  public static final int select_pet = 0x7f130377;

  public static final int select_pet_food = 0x7f130378;

  public static final int select_week = 0x7f130379;

  public static final int select_wifi = 0x7f13037a;

  public static final int select_year = 0x7f13037b;

  public static final int send_email_success = 0x7f13037c;

  public static final int send_sms_success = 0x7f13037d;

  public static final int service_hotline = 0x7f13037e;

  public static final int service_number_24hour = 0x7f13037f;

  public static final int set_component = 0x7f130380;

  public static final int set_device_name = 0x7f130381;

  public static final int set_password = 0x7f130382;

  public static final int set_unit = 0x7f130383;

  public static final int setting_success = 0x7f130384;

  public static final int sex = 0x7f130385;

  public static final int share = 0x7f130386;

  public static final int share_management = 0x7f130387;

  public static final int share_switch = 0x7f130388;

  public static final int share_tips = 0x7f130389;

  public static final int share_with = 0x7f13038a;

  public static final int share_with_my_evice = 0x7f13038b;

  public static final int shared = 0x7f13038c;

  public static final int shared_device = 0x7f13038d;

  public static final int shared_family = 0x7f13038e;

  public static final int shared_management = 0x7f13038f;

  public static final int signal_strength = 0x7f130392;

  public static final int skip_take_photo_and_commit = 0x7f130393;

  public static final int sleep_time = 0x7f130394;

  public static final int sms_verification = 0x7f130395;

  public static final int sms_will_send_to = 0x7f130396;

  /**
   * Entry 0x3aa, which is 938, twenty above sms_will_send_to at 0x396, 918.
   */
  public static final int start_end_time_same_error = 0x7f1303aa;

  public static final int statistics = 0x7f1303ab;

  public static final int stay_tuned = 0x7f1303ad;

  public static final int sterilized = 0x7f1303ae;

  public static final int sterilized_title = 0x7f1303af;

  public static final int stop_work = 0x7f1303b0;

  public static final int stop_work_hint = 0x7f1303b1;

  public static final int storage_disabled = 0x7f1303b2;

  public static final int storage_disabled_and_camera = 0x7f1303b3;

  /**
   * Entry 0x3b5, which is 949, the first of the str_ names that run up to str_system_permission.
   */
  public static final int str_ble = 0x7f1303b5;

  public static final int str_camera = 0x7f1303b6;

  public static final int str_camera_photo = 0x7f1303b7;

  public static final int str_cancel = 0x7f1303b8;

  public static final int str_code_login = 0x7f1303b9;

  public static final int str_get_phone_code = 0x7f1303ba;

  public static final int str_hint = 0x7f1303bb;

  public static final int str_location = 0x7f1303bc;

  public static final int str_login = 0x7f1303bd;

  public static final int str_login_resign = 0x7f1303be;

  public static final int str_notification = 0x7f1303bf;

  public static final int str_personalized_recommendation = 0x7f1303c0;

  public static final int str_please_check_agreement = 0x7f1303c1;

  public static final int str_please_input_account = 0x7f1303c3;

  public static final int str_please_input_email = 0x7f1303c4;

  public static final int str_please_input_email_number = 0x7f1303c5;

  public static final int str_please_input_password = 0x7f1303c6;

  public static final int str_please_input_phone_code = 0x7f1303c7;

  public static final int str_please_input_phone_number = 0x7f1303c8;

  public static final int str_please_input_pwd = 0x7f1303c9;

  public static final int str_pwd_login = 0x7f1303cb;

  public static final int str_select_country = 0x7f1303cd;

  public static final int str_select_your_country = 0x7f1303ce;

  public static final int str_setting = 0x7f1303cf;

  public static final int str_sure = 0x7f1303d0;

  /**
   * Entry 0x3d1, which is 977, the last str_ name.
   */
  public static final int str_system_permission = 0x7f1303d1;

  public static final int sub_smart_device = 0x7f1303d3;

  public static final int submit = 0x7f1303d4;

  public static final int submit_success = 0x7f1303d5;

  public static final int submit_success_hint = 0x7f1303d6;

  /**
   * Entry 0x3d8, which is 984.
   */
  public static final int sure = 0x7f1303d8;

  public static final int sure_add = 0x7f1303d9;

  public static final int sure_cancel_share_device = 0x7f1303da;

  public static final int sure_remove = 0x7f1303db;

  public static final int sure_update = 0x7f1303dc;

  public static final int system_notice = 0x7f1303de;

  public static final int system_permissions = 0x7f1303df;

  public static final int system_settings = 0x7f1303e0;

  public static final int take_photo = 0x7f1303e1;

  public static final int temperature_control_management = 0x7f1303e2;

  public static final int third_party_login_method = 0x7f1303e3;

  public static final int this_month = 0x7f1303e4;

  public static final int this_year = 0x7f1303e5;

  public static final int tiktok = 0x7f1303e7;

  public static final int time_equals_tip = 0x7f1303e8;

  public static final int times = 0x7f1303e9;

  public static final int tip_camera = 0x7f1303ea;

  public static final int tip_library = 0x7f1303eb;

  public static final int tip_location = 0x7f1303ec;

  public static final int tip_login_out_tips = 0x7f1303ed;

  public static final int tip_no_5g_wifi = 0x7f1303ee;

  /**
   * Entry 0x3ef, which is 1007, the first of twelve tip_step fields with consecutive entries.
   */
  public static final int tip_step1_fail = 0x7f1303ef;

  public static final int tip_step1_loading = 0x7f1303f0;

  public static final int tip_step1_success = 0x7f1303f1;

  public static final int tip_step2_fail = 0x7f1303f2;

  public static final int tip_step2_loading = 0x7f1303f3;

  public static final int tip_step2_success = 0x7f1303f4;

  public static final int tip_step3_fail = 0x7f1303f5;

  public static final int tip_step3_loading = 0x7f1303f6;

  public static final int tip_step3_success = 0x7f1303f7;

  public static final int tip_step4_fail = 0x7f1303f8;

  public static final int tip_step4_loading = 0x7f1303f9;

  /**
   * Entry 0x3fa, which is 1018, closing the tip_step run; within each step the names fall in the
   * order fail, loading, success, so matching fields of neighbouring steps sit three apart only
   * while no other name sorts among them.
   */
  public static final int tip_step4_success = 0x7f1303fa;

  /**
   * Entry 0x3fb, which is 1019, just after tip_step4_success because "tips" sorts after "tip_"
   * ('s' 0x73 above '_' 0x5F).
   */
  public static final int tips = 0x7f1303fb;

  public static final int tips1 = 0x7f1303fc;

  /**
   * Entry 0x3fd, which is 1021; today next is 0x402, 1026, another gap.
   */
  public static final int tips2 = 0x7f1303fd;

  public static final int today = 0x7f130402;

  public static final int today_data = 0x7f130403;

  public static final int total = 0x7f130404;

  public static final int type_of = 0x7f130406;

  /**
   * Entry 0x40d, which is 1037.
   */
  public static final int unauthorized = 0x7f13040d;

  public static final int unbind_success = 0x7f13040e;

  public static final int unbind_wx_hint = 0x7f13040f;

  public static final int under_invitation = 0x7f130410;

  public static final int unit_switching = 0x7f130411;

  public static final int units_of_measurement = 0x7f130412;

  public static final int unknown = 0x7f130413;

  public static final int update_details = 0x7f130415;

  public static final int update_finish = 0x7f130416;

  public static final int update_immediately = 0x7f130417;

  public static final int update_log = 0x7f130418;

  /**
   * Entry 0x41b, which is 1051; it comes before upgrade_content_notice because '_' (0x5F) is below
   * 'e' (0x65).
   */
  public static final int upgrad_fail = 0x7f13041b;

  public static final int upgrad_success = 0x7f13041c;

  public static final int upgrade_content_notice = 0x7f13041d;

  public static final int upgrading = 0x7f13041e;

  public static final int user_agreement = 0x7f13041f;

  public static final int user_data = 0x7f130420;

  public static final int user_information = 0x7f130421;

  public static final int user_not_exist_go_register_and_login = 0x7f130422;

  public static final int username_empty_error = 0x7f130423;

  /**
   * Entry 0x424, which is 1060.
   */
  public static final int uv_kill = 0x7f130424;

  public static final int uv_kill_switch = 0x7f130425;

  public static final int uv_kill_switch_hint = 0x7f130426;

  public static final int verification_code = 0x7f130427;

  public static final int version_update = 0x7f130428;

  public static final int video_channel = 0x7f130429;

  public static final int view_all = 0x7f13042a;

  /**
   * Entry 0x435, which is 1077.
   */
  public static final int warm_remind = 0x7f130435;

  public static final int warm_reminder = 0x7f130436;

  public static final int water_detail = 0x7f130437;

  public static final int water_out_mode = 0x7f130438;

  public static final int water_out_time = 0x7f130439;

  public static final int water_target = 0x7f13043a;

  public static final int water_time = 0x7f13043b;

  public static final int water_title2 = 0x7f13043c;

  public static final int water_title4 = 0x7f13043d;

  public static final int wechat = 0x7f13043e;

  public static final int week = 0x7f130440;

  public static final int weekly_average = 0x7f130441;

  public static final int weibo = 0x7f130442;

  public static final int weight = 0x7f130443;

  public static final int weight_compared_last_time = 0x7f130444;

  public static final int weight_compared_last_year = 0x7f130445;

  public static final int weight_comparison = 0x7f130446;

  /**
   * Entry 0x447, which is 1095, the first of four weight_level fields with consecutive entries up
   * to 0x44a.
   */
  public static final int weight_level1 = 0x7f130447;

  public static final int weight_level2 = 0x7f130448;

  public static final int weight_level3 = 0x7f130449;

  /**
   * Entry 0x44a, which is 1098, three above weight_level1.
   */
  public static final int weight_level4 = 0x7f13044a;

  public static final int weight_record = 0x7f13044b;

  public static final int weight_reference = 0x7f13044c;

  public static final int weight_tips = 0x7f13044d;

  public static final int wifi_account = 0x7f13044e;

  public static final int wifi_config = 0x7f13044f;

  public static final int wifi_configuration_information = 0x7f130450;

  public static final int wifi_connection = 0x7f130451;

  public static final int wifi_information = 0x7f130452;

  public static final int wifi_information_configuration = 0x7f130453;

  public static final int wifi_mac = 0x7f130454;

  public static final int wifi_name = 0x7f130455;

  public static final int wifi_only_supports = 0x7f130456;

  public static final int wifi_password = 0x7f130457;

  public static final int wifi_password_error_tips = 0x7f130458;

  public static final int wifi_reset_hint = 0x7f130459;

  /**
   * Entry 0x45a, which is 1114; the capital N inside the name does not affect its place, which is
   * settled earlier at 'i' against 't' in wifi_scan_timeout.
   */
  public static final int wifi_scan_isNull = 0x7f13045a;

  public static final int wifi_scan_timeout = 0x7f13045b;

  public static final int wifi_signal = 0x7f13045c;

  public static final int wifi_state_bad = 0x7f13045d;

  public static final int wifi_state_good = 0x7f13045e;

  public static final int wifi_state_normal = 0x7f13045f;

  /**
   * Entry 0x460, which is 1120; it follows every wifi_ name because 'l' (0x6C) sorts after '_'
   * (0x5F).
   */
  public static final int wifilist = 0x7f130460;

  public static final int woman = 0x7f130461;

  public static final int work_model = 0x7f130462;

  public static final int working = 0x7f130463;

  public static final int xiao_hong_shu = 0x7f130464;

  /**
   * Entry 0x465, which is 1125.
   */
  public static final int year = 0x7f130465;

  public static final int yearly_average = 0x7f130466;

  public static final int yesterday = 0x7f130467;

  public static final int you_had_installed_newlest_version = 0x7f130468;

  public static final int you_no_pet = 0x7f130469;

  public static final int your_email = 0x7f13046a;

  public static final int your_pet_age = 0x7f13046b;

  /**
   * Entry 0x46c, which is 1132, the highest in the class; the whole value is 2131951616 + 1132 =
   * 2131952748.
   */
  public static final int yuejun = 0x7f13046c;

  /**
   * Private so that no instance can be made; the fields are read statically, and since the class
   * is final it cannot be subclassed either.
   */
  private R$string() {}
}
