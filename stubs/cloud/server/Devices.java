// Stand-in for the app's cloud server (not the real service): the fountains. Binding by token,
// device lists, settings, sharing, rrpc commands, events, statistics computed from the stored
// events, notifications and firmware updates.
package server;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import server.Store.Account;
import server.Store.ApiError;
import server.Store.Family;
import server.Store.Invite;

import static server.Store.fail;

public final class Devices {

    public static final class Device {
        public String sn, productId, mac = "", nickName, colorId = "1";
        public long familyId, bindUserId, bindTimestamp;
        public int online = 1;
        public int cleanRemindDays = 7, filterRemindDays = 30, autoUpgradeFlag;
        public long cleanResetTime, filterResetTime;           // unix seconds
        public final Map<String, Object> props = new LinkedHashMap<>();
        public final Map<String, Long> propTime = new HashMap<>();
        public final Map<Long, Share> shares = new LinkedHashMap<>();                  // account -> share
        public final Map<Long, Map<Integer, Integer>> notices = new HashMap<>();       // account -> type -> on
        public final List<Event> events = new ArrayList<>();
        public final List<Event> feeds = new ArrayList<>();    // a feeder's records: type FEED or FOOD_OUTPUT, value in g
        Ota ota;
    }

    public static final class Share {
        public int status;          // 1 invited, 2 accepted
        public String token;
    }

    public static final class Event {
        public long id, ts;         // ts in ms
        public int type;            // EventDataBean types: 1 online, 2 water, 3 battery, 4 drink, ... 11 flush
        public String value;
    }

    static final class Ota {
        String from, to;
        int polls;
    }

    static final class BindToken {
        long accountId, createdAt;
        String sn;
    }

    public static final String DEFAULT_PRODUCT = "PLFOUNT001";
    /** A feeder's record types: food fed (the 喂食 tile and chart), food put out (出粮). */
    public static final int FEED = 1, FOOD_OUTPUT = 2;
    static final ZoneId ZONE = ZoneId.systemDefault();

    final Store s;
    final DeviceHub hub;
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, BindToken> bindTokens = new HashMap<>();
    final Map<String, Long> placements = new HashMap<>();                  // "account/sn" -> room
    final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    final Map<String, String> latestFirmware = new HashMap<>();
    final List<Map<String, Object>> colors = new ArrayList<>();

    Devices(Store s, DeviceHub hub) {
        this.s = s;
        this.hub = hub;
        addProduct(DEFAULT_PRODUCT, "W1", "智能饮水机");
        String[][] c = {{"1", "#FFFFFF", "白色"}, {"2", "#9E9E9E", "灰色"}, {"3", "#F8BBD0", "粉色"}};
        for (String[] x : c) {
            String icon = s.picture("color" + x[0], Store.png(x[1]));
            colors.add(Store.row("id", x[0], "color", x[1], "colorName", x[2], "sort", x[0],
                    "icon", icon, "iconShow", icon, "channel", "app"));
        }
    }

    public void addProduct(String productId, String model, String name) {
        String pic = s.picture("product");
        products.put(productId, Store.row("productId", productId, "model", model, "brand", "Petlayson",
                "productName", name, "productPicShow", pic, "guidePicShow", pic, "icon", pic, "iconShow", pic,
                "categoryType", "1"));
        latestFirmware.putIfAbsent(productId, "1.1.0");
    }

    // ------------------------------------------------------------------ lookup and access

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    boolean isFamilyDevice(Device d, long account) {
        Family f = d.familyId == 0 ? null : s.families.get(d.familyId);
        return f != null && f.members.containsKey(account);
    }

    boolean isSharedTo(Device d, long account) {
        Share sh = d.shares.get(account);
        return d.familyId != 0 && sh != null && sh.status == 2;
    }

    public boolean canSee(String sn, long account) {
        Device d = devices.get(sn);
        return d != null && (isFamilyDevice(d, account) || isSharedTo(d, account));
    }

    Device visible(Account me, String sn) {
        Device d = sn == null ? null : devices.get(sn.trim());
        if (d == null || !(isFamilyDevice(d, me.id) || isSharedTo(d, me.id))) throw new ApiError("3040", "设备不存在或已被移除");
        return d;
    }

    Device managed(Account me, String sn) {
        Device d = visible(me, sn);
        if (!isFamilyDevice(d, me.id)) throw new ApiError("403", "分享的设备不能进行此操作");
        return d;
    }

    /** The device record as the device knows itself; created on its first contact. */
    public Device device(String sn, String productId) {
        if (sn == null || sn.trim().isEmpty()) throw fail("缺少设备序列号");
        Device d = devices.get(sn.trim());
        if (d == null) {
            d = new Device();
            d.sn = sn.trim();
            d.productId = productId == null || productId.isEmpty() ? DEFAULT_PRODUCT : productId;
            if (!products.containsKey(d.productId)) addProduct(d.productId, "W1", "智能饮水机");
            long now = System.currentTimeMillis();
            Object[] defaults = {"work_mode", 1, "yongquan_time", Store.row("sleep_time", 600, "work_time", 300),
                    "hunt_yongyuan_time", 60, "no_disturb_switch", 0, "no_disturb_time", new ArrayList<>(),
                    "light_off_switch", 0, "clean_switch", 0, "uv_mode", 0, "uv_switch", 0, "uv_start_time", new ArrayList<>(),
                    "radar_sensitivity", 2, "auto_upgrade_flag", 0, "plugin_flag", 1, "remain_water", 4,
                    "battery_percent", 100, "charge_status", 0, "wifi_rssi", -55, "wifi_ssid", "", "wifi_mac", "",
                    "firmware_ver", "1.0.0", "hardware_ver", "1.0", "product_date", "2025-01-01",
                    "standard_drink_time", 300, "timezone", 8};
            for (int i = 0; i < defaults.length; i += 2) {
                d.props.put((String) defaults[i], defaults[i + 1]);
                d.propTime.put((String) defaults[i], now);
            }
            devices.put(d.sn, d);
        }
        return d;
    }

    String label(Device d) {
        if (d.nickName != null) return d.nickName;
        Map<String, Object> p = products.get(d.productId);
        return p == null ? d.sn : (String) p.get("productName");
    }

    Map<String, Object> color(Device d) {
        for (Map<String, Object> c : colors) if (c.get("id").equals(d.colorId)) return c;
        return colors.get(0);
    }

    Map<String, Object> deviceJson(Device d, long viewer) {
        Map<String, Object> m = new LinkedHashMap<>();
        Map<String, Object> product = products.get(d.productId);
        m.put("sn", d.sn);
        m.put("productId", d.productId);
        m.put("nickName", label(d));
        m.put("model", product == null ? "" : product.get("model"));
        m.put("mac", d.mac);
        m.put("region", "ap-guangzhou");
        m.put("deviceType", isFamilyDevice(d, viewer) ? 1 : 2);
        m.put("familyId", d.familyId == 0 ? null : String.valueOf(d.familyId));
        Long room = placements.get(viewer + "/" + d.sn);
        m.put("roomId", room == null ? null : String.valueOf(room));
        m.put("bindUserId", d.bindUserId);
        m.put("bindTimestamp", d.bindTimestamp);
        m.put("bindTime", d.bindTimestamp == 0 ? null : LocalDateTime.ofInstant(Instant.ofEpochMilli(d.bindTimestamp), ZONE)
                .format(DateTimeFormatter.ISO_LOCAL_DATE_TIME).substring(0, 19));
        m.put("updateDatetime", Store.now());
        m.put("color", color(d).get("color"));
        m.put("iconShow", color(d).get("iconShow"));
        m.put("productIconList", colors);
        m.put("version", d.props.get("firmware_ver"));
        m.put("shareCount", (int) d.shares.values().stream().filter(x -> x.status == 2).count());
        m.put("online", d.online);
        m.put("wifiRssi", d.props.get("wifi_rssi"));
        m.put("remainWater", d.props.get("remain_water"));
        m.put("batteryPercent", d.props.get("battery_percent"));
        m.put("pluginFlag", d.props.get("plugin_flag"));
        m.put("autoUpgradeFlag", d.autoUpgradeFlag);
        m.put("cleanRemindDays", d.cleanRemindDays);
        m.put("cleanResetTime", d.cleanResetTime);
        m.put("filterRemindDays", d.filterRemindDays);
        m.put("filterResetTime", d.filterResetTime);
        Map<String, Object> data = new LinkedHashMap<>();
        d.props.forEach((k, v) -> data.put(k, Store.row("Value", v, "LastUpdate", d.propTime.getOrDefault(k, 0L))));
        m.put("deviceData", data);
        return m;
    }

    List<Device> visibleDevices(long account) {
        List<Device> out = new ArrayList<>();
        for (Device d : devices.values()) if (isFamilyDevice(d, account) || isSharedTo(d, account)) out.add(d);
        return out;
    }

    List<Map<String, Object>> familyDevicesJson(long familyId, Account me) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Device d : devices.values()) if (d.familyId == familyId) out.add(deviceJson(d, me.id));
        return out;
    }

    // ------------------------------------------------------------------ binding

    Object createBindToken(CloudServer.Req r) {
        Account me = r.user();
        String token = s.newToken();
        BindToken bt = new BindToken();
        bt.accountId = me.id;
        bt.createdAt = System.currentTimeMillis();
        bindTokens.put(token, bt);
        return token;
    }

    /**
     * Binds a device with a token the app got from createBindToken. The device presents it (no
     * Authorization needed, the token names the account); a later call with the same token and
     * serial, such as the app's own, answers with the bound device.
     */
    public Map<String, Object> bindByToken(String sn, String token, String productId, String mac, Account caller) {
        BindToken bt = token == null ? null : bindTokens.get(token);
        if (bt == null || System.currentTimeMillis() - bt.createdAt > 10 * 60_000) {
            throw new ApiError("3045", "绑定令牌无效或已过期");
        }
        if (caller != null && caller.id != bt.accountId) throw new ApiError("403", "绑定令牌不属于当前用户");
        if (sn == null || sn.trim().isEmpty()) throw fail("缺少设备序列号");
        if (bt.sn != null) {
            if (!bt.sn.equals(sn.trim())) throw new ApiError("3045", "绑定令牌已被使用");
            return deviceJson(devices.get(bt.sn), bt.accountId);
        }
        Device d = device(sn, productId);
        if (d.familyId != 0) throw new ApiError("3043", "设备已被绑定");
        Account owner = s.account(bt.accountId);
        Family f = s.homeFamily(owner);
        if (mac != null) d.mac = mac;
        d.familyId = f.id;
        d.bindUserId = owner.id;
        d.bindTimestamp = System.currentTimeMillis();
        d.nickName = null;
        d.cleanResetTime = nowSec();
        d.filterResetTime = nowSec();
        bt.sn = d.sn;
        d.events.clear();
        d.feeds.clear();
        d.online = 1;
        hub.status(d);
        addEvent(d, 1, "1", d.bindTimestamp);
        return deviceJson(d, owner.id);
    }

    Object bind(CloudServer.Req r) {
        return bindByToken(r.str("sn"), r.str("token"), r.str("productId"), r.str("mac"), r.userOrNull());
    }

    Object checkSnRepeatBind(CloudServer.Req r) {
        r.user();
        Device d = devices.get(r.str("sn") == null ? "" : r.str("sn").trim());
        if (d != null && d.familyId != 0) throw new ApiError("3043", "设备已被绑定");
        return null;
    }

    /** Removes a device from its family: the binding, its shares, rooms, events and notices go. */
    void unbind(Device d) {
        for (Share sh : d.shares.values()) revoke(sh.token);
        d.shares.clear();
        d.familyId = 0;
        d.bindUserId = 0;
        d.bindTimestamp = 0;
        d.events.clear();
        d.feeds.clear();
        d.notices.clear();
        d.ota = null;
        placements.keySet().removeIf(k -> k.endsWith("/" + d.sn));
        bindTokens.values().removeIf(bt -> d.sn.equals(bt.sn));
    }

    void revoke(String token) {
        Invite inv = token == null ? null : s.invites.get(token);
        if (inv != null) inv.revoked = true;
    }

    void unbindFamily(long familyId) {
        for (Device d : devices.values()) if (d.familyId == familyId) unbind(d);
    }

    void forgetAccount(long account) {
        for (Device d : devices.values()) {
            Share sh = d.shares.remove(account);
            if (sh != null) revoke(sh.token);
            d.notices.remove(account);
        }
        placements.keySet().removeIf(k -> k.startsWith(account + "/"));
    }

    Object deleteDevices(CloudServer.Req r) {
        Account me = r.user();
        List<String> sns = r.strings("sns");
        if (sns.isEmpty()) throw fail("请选择设备");
        for (String sn : sns) managed(me, sn);
        for (String sn : sns) unbind(devices.get(sn.trim()));
        return null;
    }

    void moveToFamily(Account me, Family to, List<String> sns) {
        for (String sn : sns) managed(me, sn);
        for (String sn : sns) devices.get(sn.trim()).familyId = to.id;
    }

    Object joinFamily(CloudServer.Req r) {
        Account me = r.user();
        moveToFamily(me, s.memberFamily(me, r.lng("familyId", -1)), r.strings("deviceSns"));
        return null;
    }

    // ------------------------------------------------------------------ lists, detail, settings

    Object list(CloudServer.Req r) {
        Account me = r.user();
        String room = r.str("roomId"), family = r.str("familyId");
        List<Object> out = new ArrayList<>();
        for (Device d : visibleDevices(me.id)) {
            if (room != null && !room.isEmpty() && !room.equals(String.valueOf(placements.get(me.id + "/" + d.sn)))) continue;
            if (family != null && !family.isEmpty() && !family.equals(String.valueOf(d.familyId))) continue;
            out.add(deviceJson(d, me.id));
        }
        return out;
    }

    Object allMemberDevices(CloudServer.Req r) {
        Account me = r.user();
        List<Object> out = new ArrayList<>();
        for (Device d : visibleDevices(me.id)) if (isFamilyDevice(d, me.id)) out.add(deviceJson(d, me.id));
        return out;
    }

    Object detail(CloudServer.Req r) {
        Account me = r.user();
        return deviceJson(visible(me, r.str("sn")), me.id);
    }

    Object counts(CloudServer.Req r) {
        Account me = r.user();
        int own = 0, shared = 0;
        for (Device d : visibleDevices(me.id)) if (isFamilyDevice(d, me.id)) own++; else shared++;
        return Store.row("bingDeviceCount", own, "shareDeviceCount", shared);
    }

    Object updateInfo(CloudServer.Req r) {
        Device d = managed(r.user(), r.str("sn"));
        String name = r.str("nickName");
        if (name == null || name.trim().isEmpty()) throw fail("设备名称不能为空");
        d.nickName = name.trim();
        return null;
    }

    Object cleanSetting(CloudServer.Req r) {
        Device d = managed(r.user(), r.str("sn"));
        if (r.has("cleanRemindDays")) d.cleanRemindDays = days(r, "cleanRemindDays");
        if (r.has("cleanResetTime")) d.cleanResetTime = r.lng("cleanResetTime", nowSec());
        if (r.has("autoUpgradeFlag")) {
            d.autoUpgradeFlag = r.integer("autoUpgradeFlag", 0);
            setProps(d, Store.row("auto_upgrade_flag", d.autoUpgradeFlag));
        }
        return null;
    }

    Object filterSetting(CloudServer.Req r) {
        Device d = managed(r.user(), r.str("sn"));
        if (r.has("filterRemindDays")) d.filterRemindDays = days(r, "filterRemindDays");
        if (r.has("filterResetTime")) d.filterResetTime = r.lng("filterResetTime", nowSec());
        return null;
    }

    static int days(CloudServer.Req r, String key) {
        int v = r.integer(key, -1);
        if (v < 1 || v > 90) throw fail("提醒天数须在1到90天之间");
        return v;
    }

    Object saveColor(CloudServer.Req r) {
        Device d = managed(r.user(), r.str("sn"));
        String id = r.str("colorId");
        for (Map<String, Object> c : colors) {
            if (c.get("id").equals(id)) {
                d.colorId = id;
                return null;
            }
        }
        throw fail("颜色不存在");
    }

    Object moveToRoom(CloudServer.Req r) {
        Account me = r.user();
        List<String> sns = r.strings("sns");
        String roomId = r.str("roomId");
        Long room = roomId == null || roomId.isEmpty() ? null : s.room(me, r.lng("roomId", -1)).id;
        for (String sn : sns) visible(me, sn);
        for (String sn : sns) {
            if (room == null) placements.remove(me.id + "/" + sn.trim());
            else placements.put(me.id + "/" + sn.trim(), room);
        }
        return null;
    }

    void clearRoom(long account, long room) {
        placements.entrySet().removeIf(e -> e.getKey().startsWith(account + "/") && e.getValue() == room);
    }

    Object products(CloudServer.Req r) {
        return List.of(Store.row("categoryName", "饮水机", "categoryType", "1", "productList", new ArrayList<>(products.values())));
    }

    // ------------------------------------------------------------------ notifications

    static final int[] NOTICE_TYPES = {1, 6, 999};    // water alerts, drinks, master switch

    int notice(Device d, long account, int type) {
        return d.notices.getOrDefault(account, Map.of()).getOrDefault(type, type == 6 ? 0 : 1);
    }

    Object noticeData(CloudServer.Req r) {
        Account me = r.user();
        Device d = managed(me, r.str("sn"));
        List<Object> out = new ArrayList<>();
        for (int t : NOTICE_TYPES) out.add(Store.row("type", t, "enabled", notice(d, me.id, t)));
        return out;
    }

    Object noticeEdit(CloudServer.Req r) {
        Account me = r.user();
        Device d = managed(me, r.str("sn"));
        int type = r.integer("type", -1);
        if (type != 1 && type != 6 && type != 999) throw fail("通知类型不存在");
        d.notices.computeIfAbsent(me.id, k -> new HashMap<>()).put(type, r.integer("enabled", 0) == 1 ? 1 : 0);
        return null;
    }

    Object noticeSwitch(CloudServer.Req r) {
        r.user().noticeSwitch = r.integer("enabled", 0) == 1 ? 1 : 0;
        return null;
    }

    Object deviceListAndSwitch(CloudServer.Req r) {
        Account me = r.user();
        List<Object> list = new ArrayList<>();
        for (Device d : visibleDevices(me.id)) {
            if (!isFamilyDevice(d, me.id)) continue;
            Map<String, Object> j = deviceJson(d, me.id);
            list.add(Store.row("nickName", j.get("nickName"), "sn", d.sn, "model", j.get("model"), "mac", d.mac,
                    "productId", d.productId, "region", "ap-guangzhou"));
        }
        return Store.row("deviceList", list, "noticeSwitch", me.noticeSwitch);
    }

    /** Device messages (type 1, msgType 4) for the accounts that see the device and want them. */
    void notifyAccounts(Device d, int noticeType, String text) {
        if (d.familyId == 0 || text == null) return;
        List<Long> who = new ArrayList<>();
        Family f = s.families.get(d.familyId);
        if (f != null) who.addAll(f.members.keySet());
        d.shares.forEach((id, sh) -> {
            if (sh.status == 2) who.add(id);
        });
        for (Long id : who) {
            Account a = s.accounts.get(id);
            if (a == null || a.noticeSwitch != 1 || notice(d, id, 999) != 1 || notice(d, id, noticeType) != 1) continue;
            s.addMessage(id, 0, 1, 4, label(d), text, Store.row("sn", d.sn, "productId", d.productId),
                    d.productId, d.sn, null);
        }
    }

    // ------------------------------------------------------------------ sharing

    /** Share state of a device for an account: 0 none, 1 invited, 2 accepted. */
    int shareState(String sn, long account) {
        Device d = devices.get(sn);
        Share sh = d == null ? null : d.shares.get(account);
        return sh == null ? 0 : sh.status;
    }

    Object shareInvite(CloudServer.Req r) {
        Account me = r.user();
        Device d = managed(me, r.str("deviceSn"));
        Account to = s.account(r.lng("inviteMemberId", -1));
        if (to.id == me.id || isFamilyDevice(d, to.id)) throw fail("该用户已能使用此设备");
        Share old = d.shares.get(to.id);
        if (old != null && old.status == 2) throw fail("已分享给该用户");
        if (old != null) revoke(old.token);
        Invite inv = s.newInvite("device", me.id, to.id);
        inv.sn = d.sn;
        inv.familyId = d.familyId;
        Share sh = new Share();
        sh.status = 1;
        sh.token = inv.token;
        d.shares.put(to.id, sh);
        s.addMessage(to.id, me.id, 0, 2, "设备分享", me.nickName + " 向你分享了设备「" + label(d) + "」",
                Store.row("shareToken", inv.token, "deviceSn", d.sn, "productId", d.productId, "inviteName", me.nickName),
                d.productId, d.sn, inv.token);
        return null;
    }

    void acceptShare(Invite inv, Account me) {
        Device d = devices.get(inv.sn);
        Share sh = d == null ? null : d.shares.get(me.id);
        if (sh == null || !inv.token.equals(sh.token) || d.familyId != inv.familyId) throw fail("邀请已失效");
        sh.status = 2;
    }

    Object sharingDevices(CloudServer.Req r) {
        Account me = r.user();
        List<Object> out = new ArrayList<>();
        for (Device d : visibleDevices(me.id)) if (isFamilyDevice(d, me.id) && !d.shares.isEmpty()) out.add(deviceJson(d, me.id));
        return out;
    }

    Object sharedToMe(CloudServer.Req r) {
        Account me = r.user();
        List<Object> out = new ArrayList<>();
        for (Device d : visibleDevices(me.id)) if (isSharedTo(d, me.id)) out.add(deviceJson(d, me.id));
        return out;
    }

    Object sharingMembers(CloudServer.Req r) {
        Device d = managed(r.user(), r.str("deviceSn"));
        List<Object> out = new ArrayList<>();
        d.shares.forEach((id, sh) -> {
            Account a = s.accounts.get(id);
            if (a == null) return;
            Map<String, Object> p = s.profile(a);
            p.remove("iotAccessToken");
            p.put("isMember", sh.status == 2 ? 1 : 0);
            out.add(p);
        });
        return out;
    }

    Object removeShareMember(CloudServer.Req r) {
        Device d = managed(r.user(), r.str("deviceSn"));
        Share sh = d.shares.remove(r.lng("inviteMemberId", -1));
        if (sh == null) throw fail("该用户没有此设备的分享");
        revoke(sh.token);
        placements.remove(r.lng("inviteMemberId", -1) + "/" + d.sn);
        return null;
    }

    Object removeSharedToMe(CloudServer.Req r, List<String> sns) {
        Account me = r.user();
        if (sns.isEmpty()) throw fail("请选择设备");
        for (String sn : sns) {
            Device d = devices.get(sn.trim());
            if (d == null || !d.shares.containsKey(me.id)) throw fail("设备不是分享给你的: " + sn);
        }
        for (String sn : sns) {
            Device d = devices.get(sn.trim());
            revoke(d.shares.remove(me.id).token);
            placements.remove(me.id + "/" + d.sn);
        }
        return null;
    }

    // ------------------------------------------------------------------ device state and rrpc

    static Object normalize(Object v) {
        if (v instanceof Double) {
            double x = (Double) v;
            if (x == Math.rint(x) && Math.abs(x) < 1e15) return (long) x;
            return v;
        }
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            ((Map<?, ?>) v).forEach((k, x) -> m.put(String.valueOf(k), normalize(x)));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object x : (List<?>) v) l.add(normalize(x));
            return l;
        }
        return v;
    }

    /** Applies reported or commanded properties and pushes the change to subscribed clients. */
    public void setProps(Device d, Map<String, Object> params) {
        long now = System.currentTimeMillis();
        Map<String, Object> changed = new LinkedHashMap<>();
        params.forEach((k, v) -> {
            Object x = normalize(v);
            d.props.put(k, x);
            d.propTime.put(k, now);
            changed.put(k, x);
        });
        if (changed.get("auto_upgrade_flag") instanceof Number) {
            d.autoUpgradeFlag = ((Number) changed.get("auto_upgrade_flag")).intValue();
        }
        hub.report(d, changed);
    }

    /** Online/offline as the fountain's connection changes: pushed, and logged as an event. */
    public void setOnline(Device d, boolean online) {
        int v = online ? 1 : 0;
        if (d.online == v) return;
        d.online = v;
        hub.status(d);
        if (d.familyId != 0) addEvent(d, 1, String.valueOf(v), System.currentTimeMillis());
    }

    String rrpcPayload(String code, String method, String message) {
        String json = CloudServer.GSON.toJson(Store.row("code", code, "method", method, "status", message,
                "clientToken", s.newToken(), "timestamp", nowSec()));
        return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    Object rrpc(CloudServer.Req r) {
        Device d = visible(r.user(), r.str("sn"));
        Object cmdObj = r.body.get("cmd");
        if (!(cmdObj instanceof Map)) throw fail("缺少cmd");
        Map<String, Object> cmd = (Map<String, Object>) cmdObj;
        Object paramsObj = cmd.get("params");
        Map<String, Object> params = paramsObj instanceof Map ? (Map<String, Object>) paramsObj : Map.of();
        String method = String.valueOf(cmd.get("method"));
        if (d.online != 1) throw new ApiError("3034", "设备离线，请稍后重试");
        String payload;
        if ("control".equals(method)) {
            if (params.isEmpty()) {
                payload = rrpcPayload("1", "control_reply", "empty params");
            } else {
                setProps(d, params);
                payload = rrpcPayload("0", "control_reply", "ok");
            }
        } else if ("action".equals(method)) {
            String action = String.valueOf(params.get("actionType"));
            if ("flush".equals(action)) {
                addEvent(d, 11, "1", System.currentTimeMillis());
                payload = rrpcPayload("0", "action_reply", "ok");
            } else {
                payload = rrpcPayload("1", "action_reply", "unknown action " + action);
            }
        } else {
            throw fail("不支持的命令: " + method);
        }
        return Store.row("payloadBase64", payload, "sn", d.sn, "productId", d.productId);
    }

    // ------------------------------------------------------------------ events

    /** Stores an event as the fountain reports it, pushes it and writes the alert messages. */
    public Event addEvent(Device d, int type, String value, long ts) {
        Event e = new Event();
        e.id = s.newId();
        e.ts = ts;
        e.type = type;
        e.value = value;
        d.events.add(e);
        d.events.sort((a, b) -> a.ts != b.ts ? Long.compare(a.ts, b.ts) : Long.compare(a.id, b.id));
        hub.event(d, Store.row("type", type, "value", value, "timestamp", ts));
        int v;
        try {
            v = Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            v = 1;
        }
        String text = null;
        int kind = 1;
        switch (type) {
            case 1: text = v == 0 ? "设备已离线" : null; break;
            case 2: text = v == 0 ? "水箱缺水，请及时加水" : v <= 20 ? "水量不足（" + v + "%），请及时加水" : null; break;
            case 3: text = v <= 20 ? "电量低（" + v + "%）" : null; break;
            case 4: text = "宠物喝水 " + v + " 秒"; kind = 6; break;
            case 5: text = "水位传感器异常"; break;
            case 6: text = "雷达传感器异常"; break;
            case 7: text = "水泵异常"; break;
            case 8: text = "请及时清洗饮水机"; break;
            case 9: text = "滤芯已到期，请更换滤芯"; break;
            case 10: text = "出水口被阻挡"; break;
            default: break;
        }
        notifyAccounts(d, kind, text);
        return e;
    }

    Map<String, Object> eventJson(Device d, Event e) {
        return Store.row("id", String.valueOf(e.id), "sn", d.sn, "productId", d.productId,
                "timestamp", String.valueOf(e.ts), "type", e.type, "value", e.value);
    }

    Object events(CloudServer.Req r) {
        Device d = visible(r.user(), r.str("sn"));
        long date = r.lng("date", System.currentTimeMillis());
        boolean asc = r.bool("asc"), today = r.bool("today");
        LocalDate day = Instant.ofEpochMilli(date).atZone(ZONE).toLocalDate();
        List<Object> out = new ArrayList<>();
        List<Event> list = new ArrayList<>(d.events);
        if (!asc) java.util.Collections.reverse(list);
        for (Event e : list) {
            if (asc ? e.ts < date : e.ts > date) continue;
            if (today && !Instant.ofEpochMilli(e.ts).atZone(ZONE).toLocalDate().equals(day)) continue;
            out.add(eventJson(d, e));
            if (out.size() == 20) break;
        }
        return out;
    }

    Object daysWithData(CloudServer.Req r) {
        Device d = visible(r.user(), r.str("sn"));
        LocalDate from = date(r.str("startDate")), to = date(r.str("endDate"));
        TreeSet<String> days = new TreeSet<>();
        for (Event e : d.events) {
            LocalDate x = Instant.ofEpochMilli(e.ts).atZone(ZONE).toLocalDate();
            if (!x.isBefore(from) && !x.isAfter(to)) days.add(x.toString());
        }
        return new ArrayList<>(days);
    }

    static LocalDate date(String v) {
        try {
            return LocalDate.parse(v.trim().substring(0, 10));
        } catch (RuntimeException e) {
            throw fail("日期格式错误: " + v);
        }
    }

    static YearMonth month(String v) {
        try {
            return YearMonth.parse(v.trim().substring(0, 7));
        } catch (RuntimeException e) {
            throw fail("月份格式错误: " + v);
        }
    }

    // ------------------------------------------------------------------ statistics

    List<Event> drinks(List<Device> ds, long from, long to) {
        return records(ds, 4, from, to);
    }

    /** Records of a type in [from, to): drink events (4), or a feeder's FEED or FOOD_OUTPUT records. */
    List<Event> records(List<Device> ds, int type, long from, long to) {
        List<Event> out = new ArrayList<>();
        for (Device d : ds) for (Event e : type == 4 ? d.events : d.feeds) if (e.type == type && e.ts >= from && e.ts < to) out.add(e);
        return out;
    }

    static int secs(Event e) {
        try {
            return Integer.parseInt(e.value.trim());
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static long ms(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    /**
     * Drink seconds (type 4) or grams fed or put out (FEED, FOOD_OUTPUT) per bucket: cycle 0 one
     * day by hour ("00".."23"), 1 and 2 by day (yyyy-MM-dd), 3 by month (yyyy-MM). avgStatistic is
     * the day's total for cycle 0, the mean per day for 1 and 2, the mean per month for 3.
     */
    Map<String, Object> stats(List<Device> ds, int type, int cycle, LocalDate from, LocalDate to) {
        List<Map<String, Object>> list = new ArrayList<>();
        long sum = 0;
        int count = 0;
        if (cycle == 0) {
            for (int h = 0; h < 24; h++) {
                long a = ms(from) + h * 3_600_000L;
                int y = 0;
                for (Event e : records(ds, type, a, a + 3_600_000L)) {
                    y += secs(e);
                    count++;
                }
                sum += y;
                list.add(Store.row("x", String.format("%02d", h), "y", String.valueOf(y)));
            }
        } else if (cycle == 3) {
            for (YearMonth m = YearMonth.from(from); !m.isAfter(YearMonth.from(to)); m = m.plusMonths(1)) {
                int y = 0;
                for (Event e : records(ds, type, ms(m.atDay(1)), ms(m.plusMonths(1).atDay(1)))) {
                    y += secs(e);
                    count++;
                }
                sum += y;
                list.add(Store.row("x", m.toString(), "y", String.valueOf(y)));
            }
        } else {
            for (LocalDate x = from; !x.isAfter(to); x = x.plusDays(1)) {
                int y = 0;
                for (Event e : records(ds, type, ms(x), ms(x.plusDays(1)))) {
                    y += secs(e);
                    count++;
                }
                sum += y;
                list.add(Store.row("x", x.toString(), "y", String.valueOf(y)));
            }
        }
        long avg = cycle == 0 || list.isEmpty() ? sum : Math.round((double) sum / list.size());
        return Store.row("count", count, "sumNum", sum, "avgStatistic", avg, "dataList", list);
    }

    /** The period a statistics request names, as [from, to] days. */
    static LocalDate[] period(CloudServer.Req r, int cycle) {
        if (cycle == 3) {
            YearMonth a = month(r.str("startMonth") != null ? r.str("startMonth") : r.str("startDate"));
            String e = r.str("endMonth") != null ? r.str("endMonth") : r.str("endDate");
            YearMonth b = e == null ? a.plusMonths(11) : month(e);
            return new LocalDate[]{a.atDay(1), b.atEndOfMonth()};
        }
        LocalDate a = r.str("startDate") == null ? LocalDate.now(ZONE) : date(r.str("startDate"));
        LocalDate b = cycle == 0 || r.str("endDate") == null ? a : date(r.str("endDate"));
        if (b.isBefore(a)) throw fail("结束日期早于开始日期");
        return new LocalDate[]{a, b};
    }

    List<Device> scope(CloudServer.Req r, Account me) {
        String sn = r.str("sn");
        if (sn != null && !sn.isEmpty()) return List.of(visible(me, sn));
        Family f = s.memberFamily(me, r.lng("familyId", -1));
        List<Device> out = new ArrayList<>();
        for (Device d : devices.values()) if (d.familyId == f.id) out.add(d);
        return out;
    }

    Object petStatistic(CloudServer.Req r) {
        Account me = r.user();
        int cycle = r.integer("cycleType", 0);
        List<Device> ds = scope(r, me);
        if (r.has("type") && r.integer("type", 4) != 4) ds = List.of();     // only drinking is recorded
        LocalDate[] p = period(r, cycle);
        long days = p[1].toEpochDay() - p[0].toEpochDay() + 1;
        LocalDate[] last = cycle == 3
                ? new LocalDate[]{p[0].minusYears(1), p[1].minusYears(1)}
                : cycle == 2 ? new LocalDate[]{YearMonth.from(p[0]).minusMonths(1).atDay(1), YearMonth.from(p[0]).minusMonths(1).atEndOfMonth()}
                : new LocalDate[]{p[0].minusDays(days), p[1].minusDays(days)};
        return Store.row("currentData", stats(ds, 4, cycle, p[0], p[1]), "lastData", stats(ds, 4, cycle, last[0], last[1]));
    }

    /** A chart's records of a type: the 喂食 screen asks for eat records (FEED), the 出粮 one for feed records (FOOD_OUTPUT). */
    Object cycleRecord(CloudServer.Req r, int type) {
        Account me = r.user();
        int cycle = r.integer("cycleType", 0);
        LocalDate[] p = period(r, cycle);
        Map<String, Object> st = stats(scope(r, me), type, cycle, p[0], p[1]);
        return Store.row("avgStatistic", st.get("avgStatistic"), "dataList", st.get("dataList"));
    }

    Object drinkToday(CloudServer.Req r) {
        Device d = visible(r.user(), r.str("sn"));
        LocalDate today = LocalDate.now(ZONE);
        int time = 0, count = 0;
        for (Event e : drinks(List.of(d), ms(today), ms(today.plusDays(1)))) {
            time += secs(e);
            count++;
        }
        return Store.row("drinkTime", time, "drinkCount", count, "online", d.online);
    }

    long familyDrinkSecondsToday(long familyId) {
        return familyTodaySum(familyId, 4);
    }

    /** Today's records of a type over the family's devices, summed: drink seconds, or grams. */
    long familyTodaySum(long familyId, int type) {
        LocalDate today = LocalDate.now(ZONE);
        List<Device> ds = new ArrayList<>();
        for (Device d : devices.values()) if (d.familyId == familyId) ds.add(d);
        long t = 0;
        for (Event e : records(ds, type, ms(today), ms(today.plusDays(1)))) t += secs(e);
        return t;
    }

    /** A feeder's record of grams fed (FEED) or put out (FOOD_OUTPUT), as it reports one. */
    public void addFeed(Device d, int type, int grams, long ts) {
        Event e = new Event();
        e.id = s.newId();
        e.ts = ts;
        e.type = type;
        e.value = String.valueOf(grams);
        d.feeds.add(e);
    }

    // ------------------------------------------------------------------ firmware (an outside service)

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    Map<String, Object> firmwareVo(Device d) {
        String v = latestFirmware.getOrDefault(d.productId, "1.0.0");
        return Store.row("id", 1L, "name", d.productId + "-" + v, "productId", d.productId,
                "productName", products.get(d.productId).get("productName"), "version", v, "fwType", "mcu",
                "description", "修复已知问题，提升稳定性", "createTime", (int) nowSec(), "mustUpgraded", 0, "publish", 1,
                "md5Sum", Integer.toHexString(v.hashCode()));
    }

    Object newFirmware(CloudServer.Req r) {
        Device d = managed(r.user(), r.str("sn"));
        String current = String.valueOf(d.props.get("firmware_ver"));
        int code = d.ota != null && d.ota.polls < 7 ? -1
                : compareVersions(current, latestFirmware.getOrDefault(d.productId, current)) < 0 ? 0 : -2;
        return Store.row("code", code, "firmwareVo", firmwareVo(d));
    }

    Object startUpdate(CloudServer.Req r) {
        Device d = managed(r.user(), r.str("sn"));
        String to = latestFirmware.get(d.productId);
        if (to == null || !to.equals(r.str("version"))) throw fail("固件版本不存在");
        if (compareVersions(String.valueOf(d.props.get("firmware_ver")), to) >= 0) throw fail("已是最新版本");
        if (d.online != 1) throw new ApiError("3034", "设备离线，请稍后重试");
        d.ota = new Ota();
        d.ota.from = String.valueOf(d.props.get("firmware_ver"));
        d.ota.to = to;
        return null;
    }

    /** Each poll moves the update on: download 0..100 % (status 1, 3), burning (4), done (6). */
    Object updateStatus(CloudServer.Req r) {
        Device d = managed(r.user(), r.str("sn"));
        if (d.ota == null) throw new ApiError("3047", "没有进行中的升级任务");
        Ota o = d.ota;
        o.polls++;
        int status, percent;
        if (o.polls == 1) {
            status = 1;
            percent = 0;
        } else if (o.polls <= 5) {
            status = 3;
            percent = (o.polls - 1) * 25;
        } else if (o.polls == 6) {
            status = 4;
            percent = 100;
        } else {
            status = 6;
            percent = 100;
            if (o.polls == 7) setProps(d, Store.row("firmware_ver", o.to));
        }
        return Store.row("oriVersion", o.from, "dstVersion", o.to, "status", status, "percent", percent, "errMsg", "");
    }
}
