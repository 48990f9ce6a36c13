// Stand-in for the app's cloud server (not the real service): the in-memory state, and the
// account, family, room, pet, unit, message, file and content logic. Device logic is in Devices.
package server;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps the server's accounts, families, rooms, pets, messages, invites, files and seeded
 * catalogues in in-memory maps, with numeric ids from one shared counter. It answers
 * CloudServer.Req calls by checking membership or ownership, changing those maps and returning
 * JSON-shaped maps, or by throwing ApiError. Code-based sign-in checks the last code stored per
 * account, then loginReply maps a fresh random token to the account, which accountByToken resolves
 * from the last word of the authorization header. Registration also creates a default family and
 * room, and dissolving a family or deleting an account cascades into pets, invites, rooms,
 * messages, tokens and Devices, which must be set before such calls.
 */
public final class Store {

    /** A refused request: the reply carries this code and message instead of "200". */
    public static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static ApiError fail(String message) {
        return new ApiError("400", message);
    }

    // ------------------------------------------------------------------ entities

    public static final class Account {
        public long id;
        public String mobile, email, countryCode = "86", password, nickName, avatarUrl, birthday;   // null until set
        public int gender;
        public String appOpenid, googleUserId, googleEmail;
        public String iotAccessToken;
        public int noticeSwitch = 1;
        public final Map<Integer, Long> units = new HashMap<>();                 // unitType -> unit id
        public final Map<String, Map<String, Object>> settings = new HashMap<>(); // code -> saved row

        public String account() {
            return mobile != null ? mobile : email;
        }
    }

    public static final class Family {
        public long id, ownerId;
        public String name;
        public final LinkedHashMap<Long, Integer> members = new LinkedHashMap<>(); // member -> role (1 admin)
    }

    public static final class Room {
        public long id, ownerId;
        public String name;
        public int type, sort;
    }

    public static final class Pet {
        public long id, familyId;
        public String name, petPicUrl = "", birthday = "";
        public int petTypeId, petSex, petWeight, sterilization, exercise;
        public final List<Map<String, Object>> weights = new ArrayList<>();
    }

    public static final class Message {
        public long id, receiverId, senderId, createdAt;
        public int type, msgType, isRead;
        public String title, content, payload = "{}", productId = "", deviceSn = "", inviteToken;
    }

    /** A family invite or a device-share invite, accepted with its token. */
    public static final class Invite {
        public String token, kind, sn;    // kind "family" or "device"
        public long familyId, inviterId, inviteeId;
        public boolean used, revoked;
    }

    public static final class StoredFile {
        public String id, name, contentType;
        public byte[] bytes;
    }

    static final class Sms {
        String code, type;
        long expiresAt;
    }

    // ------------------------------------------------------------------ state

    final String baseUrl;
    final SecureRandom random = new SecureRandom();
    long nextId = 10000;

    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();          // access_token -> account
    final Map<String, Sms> sms = new HashMap<>();              // account -> last code sent
    final Map<Long, Family> families = new LinkedHashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    final Map<Long, Pet> pets = new LinkedHashMap<>();
    final Map<Long, Message> messages = new LinkedHashMap<>();
    final Map<String, Invite> invites = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final List<Map<String, Object>> feedbacks = new ArrayList<>();
    final List<Map<String, Object>> customFoods = new ArrayList<>();
    final List<Map<String, Object>> faqs = new ArrayList<>();
    final List<Map<String, Object>> banners = new ArrayList<>();
    final List<Map<String, Object>> media = new ArrayList<>();
    final Map<String, String[]> protocols = new HashMap<>();  // page under /protocol/ -> title, text
    Map<String, Object> appVersion;                            // the newest release, null before one
    final List<Map<String, Object>> petTypes = new ArrayList<>();
    final List<Map<String, Object>> foodBrands = new ArrayList<>();
    final List<Map<String, Object>> foods = new ArrayList<>();
    final List<Map<String, Object>> unitCatalog = new ArrayList<>();
    Devices devices;   // set by CloudServer

    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seedContent();
    }

    long newId() {
        return ++nextId;
    }

    String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    // ------------------------------------------------------------------ accounts and tokens

    public Account accountByToken(String authorization) {
        if (authorization == null) return null;
        String t = authorization.trim();
        int sp = t.lastIndexOf(' ');
        if (sp >= 0) t = t.substring(sp + 1);
        Long id = tokens.get(t);
        return id == null ? null : accounts.get(id);
    }

    public Account accountByIotToken(String token) {
        for (Account a : accounts.values()) if (a.iotAccessToken.equals(token)) return a;
        return null;
    }

    public Account findAccount(String account) {
        if (account == null) return null;
        String k = account.trim();
        for (Account a : accounts.values()) {
            if (k.equals(a.mobile) || k.equalsIgnoreCase(a.email == null ? "" : a.email)) return a;
        }
        return null;
    }

    Account account(long id) {
        Account a = accounts.get(id);
        if (a == null) throw fail("用户不存在");
        return a;
    }

    /** Registers an account for a phone number or e-mail, with its own default family and room. */
    public Account register(String account, String password) {
        String k = account.trim();
        if (k.isEmpty()) throw fail("账号不能为空");
        if (findAccount(k) != null) throw new ApiError("2007", "账号已注册");
        Account a = new Account();
        a.id = newId();
        if (k.contains("@")) a.email = k; else a.mobile = k;
        a.password = password;
        a.nickName = k.contains("@") ? k.substring(0, k.indexOf('@'))
                : "用户" + k.substring(Math.max(0, k.length() - 4));
        a.iotAccessToken = newToken();
        accounts.put(a.id, a);
        Family f = new Family();
        f.id = newId();
        f.name = "我的家";
        f.ownerId = a.id;
        f.members.put(a.id, 1);
        families.put(f.id, f);
        Room r = new Room();
        r.id = newId();
        r.ownerId = a.id;
        r.name = "客厅";
        r.type = 0;
        rooms.put(r.id, r);
        return a;
    }

    Map<String, Object> loginReply(Account a) {
        String token = newToken();
        tokens.put(token, a.id);
        Map<String, Object> m = profile(a);
        m.put("access_token", token);
        m.put("token_type", "Bearer");
        m.put("refresh_token", newToken());
        m.put("expires_in", 7 * 24 * 3600);
        return m;
    }

    Map<String, Object> profile(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(a.id));
        m.put("account", a.account());
        m.put("mobile", a.mobile);
        m.put("email", a.email);
        m.put("countryCode", a.countryCode);
        m.put("nickName", a.nickName);
        m.put("avatarUrl", a.avatarUrl);
        m.put("gender", a.gender);
        m.put("birthday", a.birthday);
        m.put("appOpenid", a.appOpenid);
        m.put("googleUserId", a.googleUserId);
        m.put("iotAccessToken", a.iotAccessToken);
        m.put("isMember", 0);
        m.put("rgType", a.mobile != null ? "mobile" : "email");
        return m;
    }

    // ------------------------------------------------------------------ SMS codes

    /** The outside SMS service: prints the code it "sends" and keeps it for checking. */
    public String sendSmsCode(String account, String type) {
        if (account == null || account.trim().isEmpty()) throw fail("请输入手机号或邮箱");
        String k = account.trim();
        Account existing = findAccount(k);
        if ("register".equals(type) && existing != null) throw new ApiError("2007", "账号已注册");
        if ("forget_password".equals(type) && existing == null) throw new ApiError("2006", "账号未注册");
        if ("bind_mobile".equals(type) && existing != null) throw fail("该手机号已被使用");
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1_000_000));
        s.type = type;
        s.expiresAt = System.currentTimeMillis() + 10 * 60_000;
        sms.put(k, s);
        System.out.println("[sms] to " + k + " type=" + type + " code=" + s.code);
        System.out.flush();
        return s.code;
    }

    public String lastSmsCode(String account) {
        Sms s = sms.get(account == null ? "" : account.trim());
        return s == null ? null : s.code;
    }

    /** Checks a code sent to the account; a used code is gone unless keep is set. */
    void checkCode(String account, String code, boolean keep) {
        String k = account == null ? "" : account.trim();
        Sms s = sms.get(k);
        if (s == null || code == null || !s.code.equals(code.trim()) || s.expiresAt < System.currentTimeMillis()) {
            throw new ApiError("2005", "验证码错误或已过期");
        }
        if (!keep) sms.remove(k);
    }

    /** For calls that send only the code: it must be the one sent to the caller's phone or e-mail. */
    void checkOwnCode(Account me, String code) {
        for (String k : new String[]{me.mobile, me.email}) {
            Sms s = k == null ? null : sms.get(k);
            if (s != null && code != null && s.code.equals(code.trim())) {
                checkCode(k, code, false);
                return;
            }
        }
        throw new ApiError("2005", "验证码错误或已过期");
    }

    // ------------------------------------------------------------------ sign-in flows

    Object login(CloudServer.Req r) {
        String grant = r.str("grant_type");
        boolean autoRegister = "yes".equals(r.str("atr"));
        if ("wechat_app".equals(grant)) {
            Account a = byOpenid("wx_" + r.str("code"));
            if (a == null) throw new ApiError("2006", "微信未绑定账号，请先注册");
            return loginReply(a);
        }
        String account = r.str("account");
        if (account == null || account.trim().isEmpty()) throw fail("请输入账号");
        Account a = findAccount(account);
        if ("common_code".equals(grant)) {
            checkCode(account, r.str("code"), true);
            if (a == null && !autoRegister) throw new ApiError("2006", "账号未注册，是否注册并登录");
            checkCode(account, r.str("code"), false);
            if (a == null) a = register(account, null);
            return loginReply(a);
        }
        if ("app_password".equals(grant)) {
            if (a == null) throw new ApiError("2006", "账号未注册");
            if (a.password == null || !a.password.equals(r.str("password"))) throw fail("账号或密码错误");
            return loginReply(a);
        }
        throw fail("不支持的登录方式: " + grant);
    }

    Account byOpenid(String openid) {
        for (Account a : accounts.values()) if (openid.equals(a.appOpenid)) return a;
        return null;
    }

    Object logout(CloudServer.Req r) {
        String t = r.auth.trim();
        tokens.remove(t.substring(t.lastIndexOf(' ') + 1));
        return "ok";
    }

    /** Registration and reset in one: sets the password of the account, creating it if new. */
    Object setPasswordByCode(CloudServer.Req r, String key, boolean mustExist) {
        String account = r.str(key);
        if (account == null) account = r.str(key.equals("email") ? "mobile" : "email");
        String pwd = r.str("newPassword");
        if (pwd == null || pwd.isEmpty()) throw fail("请输入密码");
        if (!pwd.equals(r.str("secondNewPassword"))) throw fail("两次密码不一致");
        Account a = findAccount(account);
        if (a == null && mustExist) throw new ApiError("2006", "账号未注册");
        checkCode(account, r.str("code"), false);
        if (a == null) register(account, pwd);
        else a.password = pwd;
        return null;
    }

    Object changePassword(CloudServer.Req r) {
        Account me = r.user();
        String pwd = r.str("newPassword");
        if (pwd == null || pwd.isEmpty()) throw fail("请输入新密码");
        if (!pwd.equals(r.str("secondNewPassword"))) throw fail("两次密码不一致");
        if (me.password != null && !me.password.equals(r.str("oldPassword"))) throw fail("原密码错误");
        me.password = pwd;
        return null;
    }

    Object changeMobile(CloudServer.Req r) {
        Account me = r.user();
        String mobile = r.str("tokenCode");
        if (mobile == null || mobile.trim().isEmpty()) throw fail("请输入手机号");
        Account other = findAccount(mobile);
        if (other != null && other != me) throw fail("该手机号已被使用");
        checkCode(mobile, r.str("code"), false);
        me.mobile = mobile.trim();
        return null;
    }

    Object deleteAccount(CloudServer.Req r) {
        Account me = r.user();
        checkOwnCode(me, r.str("code"));
        for (Family f : new ArrayList<>(families.values())) {
            if (f.ownerId == me.id) dissolveFamily(f);
            else f.members.remove(me.id);
        }
        devices.forgetAccount(me.id);
        rooms.values().removeIf(x -> x.ownerId == me.id);
        messages.values().removeIf(m -> m.receiverId == me.id);
        tokens.values().removeIf(v -> v == me.id);
        accounts.remove(me.id);
        return null;
    }

    Object wechatRegister(CloudServer.Req r) {
        String mobile = r.str("mobile");
        checkCode(mobile, r.str("code"), false);
        String openid = "wx_" + r.str("wechatCode");
        Account owner = byOpenid(openid);
        Account a = findAccount(mobile);
        if (owner != null && owner != a) throw fail("该微信已绑定其他账号");
        if (a == null) a = register(mobile, null);
        a.appOpenid = openid;
        return loginReply(a);
    }

    Object googleRegister(CloudServer.Req r) {
        String email = r.str("email");
        checkCode(email, r.str("code"), false);
        Account a = findAccount(email);
        if (a == null) a = register(email, null);
        a.googleUserId = "g_" + Integer.toHexString(Objects.hashCode(r.str("idToken")));
        a.googleEmail = email.trim();
        return loginReply(a);
    }

    /** Binds a WeChat account: to the caller, or with mobile+code to the account of that phone. */
    Object bindWechat(CloudServer.Req r, boolean byMobile) {
        String wx = r.str("wechatCode");
        if (wx == null) wx = r.str("tokenCode");
        if (wx == null || wx.isEmpty()) throw fail("缺少微信授权码");
        Account a;
        if (byMobile) {
            String mobile = r.str("mobile");
            checkCode(mobile, r.str("code"), false);
            a = findAccount(mobile);
            if (a == null) a = register(mobile, null);
        } else {
            a = r.user();
            if (r.str("mobile") != null && r.str("code") != null) checkCode(r.str("mobile"), r.str("code"), false);
        }
        String openid = "wx_" + wx;
        Account owner = byOpenid(openid);
        if (owner != null && owner != a) throw fail("该微信已绑定其他账号");
        a.appOpenid = openid;
        return byMobile ? loginReply(a) : profile(a);
    }

    Object verifyCode(CloudServer.Req r) {
        checkCode(r.str("mobile"), r.str("code"), true);
        return null;
    }

    Object unbind(CloudServer.Req r, boolean google) {
        Account me = r.user();
        checkOwnCode(me, r.str("code"));
        if (google) {
            if (me.googleUserId == null) throw fail("未绑定谷歌账号");
            me.googleUserId = null;
            me.googleEmail = null;
        } else {
            if (me.appOpenid == null) throw fail("未绑定微信");
            me.appOpenid = null;
        }
        return null;
    }

    Object updateUserInfo(CloudServer.Req r) {
        Account me = r.user();
        if (r.has("nickName")) {
            String n = r.str("nickName");
            if (n == null || n.trim().isEmpty()) throw fail("昵称不能为空");
            me.nickName = n;
        }
        if (r.has("gender")) me.gender = r.integer("gender", me.gender);
        if (r.has("birthday")) me.birthday = r.str("birthday");
        if (r.has("avatarUrl")) me.avatarUrl = r.str("avatarUrl");
        return null;
    }

    // ------------------------------------------------------------------ units and member settings

    Map<String, Object> unitJson(Map<String, Object> u, Account me) {
        Map<String, Object> m = new LinkedHashMap<>(u);
        int type = ((Number) u.get("unitType")).intValue();
        long chosen = me.units.getOrDefault(type, defaultUnit(type));
        m.put("checked", ((Number) u.get("id")).longValue() == chosen);
        m.put("val", type);
        return m;
    }

    long defaultUnit(int type) {
        for (Map<String, Object> u : unitCatalog) {
            if (((Number) u.get("unitType")).intValue() == type && ((Number) u.get("defaultCheck")).intValue() == 1) {
                return ((Number) u.get("id")).longValue();
            }
        }
        return 0;
    }

    static final String[][] UNIT_GROUPS = {{"1", "水量", "Water", "Water"}, {"2", "水温", "Water temperature", "Water temperature"}, {"3", "体重", "Weight", "Weight"}};

    Object getUnits(CloudServer.Req r) {
        Account me = r.user();
        String only = r.str("unitType");
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] g : UNIT_GROUPS) {
            if (only != null && !only.isEmpty() && !only.equals(g[0])) continue;
            int type = Integer.parseInt(g[0]);
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("id", type);
            group.put("name", g[1]);
            group.put("cnName", g[1]);
            group.put("usName", g[2]);
            group.put("sort", type);
            group.put("val", type);
            List<Map<String, Object>> units = new ArrayList<>();
            for (Map<String, Object> u : unitCatalog) {
                if (((Number) u.get("unitType")).intValue() == type) units.add(unitJson(u, me));
            }
            group.put("units", units);
            out.add(group);
        }
        return out;
    }

    Object selectedUnits(CloudServer.Req r) {
        Account me = r.user();
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] g : UNIT_GROUPS) {
            int type = Integer.parseInt(g[0]);
            long chosen = me.units.getOrDefault(type, defaultUnit(type));
            for (Map<String, Object> u : unitCatalog) {
                if (((Number) u.get("id")).longValue() == chosen) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", type);
                    m.put("name", g[1]);
                    m.put("val", type);
                    m.put("unit", unitJson(u, me));
                    out.add(m);
                }
            }
        }
        return out;
    }

    Object updateUnit(CloudServer.Req r) {
        Account me = r.user();
        long id = r.lng("unit", -1);
        for (Map<String, Object> u : unitCatalog) {
            if (((Number) u.get("id")).longValue() == id) {
                me.units.put(((Number) u.get("unitType")).intValue(), id);
                return null;
            }
        }
        throw fail("单位不存在");
    }

    Object getSetting(CloudServer.Req r) {
        return r.user().settings.get(settingKey(r, r.pathParam));
    }

    /** A device's setting is kept under its code and the device's serial. */
    private static String settingKey(CloudServer.Req r, String code) {
        return r.str("deviceSn") == null ? code : code + "/" + r.str("deviceSn");
    }

    Object saveSetting(CloudServer.Req r) {
        Account me = r.user();
        String code = r.str("code");
        if (code == null || code.isEmpty()) throw fail("缺少code");
        Map<String, Object> row = me.settings.computeIfAbsent(settingKey(r, code), k -> new LinkedHashMap<>());
        if (!row.containsKey("id")) row.put("id", newId());
        row.put("memberId", me.id);
        row.put("code", code);
        row.put("name", code);
        row.put("value", r.integer("value", 0));
        row.put("deviceSn", r.str("deviceSn"));
        row.put("familyId", r.str("familyId"));
        return true;
    }

    // ------------------------------------------------------------------ families

    Family family(long id) {
        Family f = families.get(id);
        if (f == null) throw fail("家庭不存在");
        return f;
    }

    Family memberFamily(Account me, long id) {
        Family f = family(id);
        if (!f.members.containsKey(me.id)) throw new ApiError("403", "不是该家庭成员");
        return f;
    }

    Family ownedFamily(Account me, long id) {
        Family f = memberFamily(me, id);
        if (f.ownerId != me.id) throw new ApiError("403", "只有家庭管理员可以操作");
        return f;
    }

    public List<Family> familiesOf(long accountId) {
        List<Family> out = new ArrayList<>();
        for (Family f : families.values()) if (f.members.containsKey(accountId)) out.add(f);
        return out;
    }

    /** The family new devices and pets go to: the first one the account owns, else any, else a new one. */
    Family homeFamily(Account me) {
        Family any = null;
        for (Family f : familiesOf(me.id)) {
            if (f.ownerId == me.id) return f;
            if (any == null) any = f;
        }
        if (any != null) return any;
        Family f = new Family();
        f.id = newId();
        f.name = "我的家";
        f.ownerId = me.id;
        f.members.put(me.id, 1);
        families.put(f.id, f);
        return f;
    }

    Map<String, Object> familyJson(Family f, Account me) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(f.id));
        m.put("memberId", me.id);
        m.put("name", f.name);
        List<Map<String, Object>> members = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : f.members.entrySet()) {
            Account a = accounts.get(e.getKey());
            if (a == null) continue;
            Map<String, Object> fm = new LinkedHashMap<>();
            fm.put("userId", a.id);
            fm.put("nickName", a.nickName);
            fm.put("role", e.getValue());
            fm.put("isOwner", false);
            members.add(fm);
        }
        List<Map<String, Object>> devs = devices.familyDevicesJson(f.id, me);
        m.put("memberCount", members.size());
        m.put("deviceCount", devs.size());
        m.put("petCount", petsOf(f.id).size());
        m.put("owner", f.ownerId == me.id ? 1 : 0);
        m.put("familyMembers", members);
        m.put("deviceBeans", devs);
        return m;
    }

    Object listFamilies(CloudServer.Req r) {
        Account me = r.user();
        List<Object> out = new ArrayList<>();
        for (Family f : familiesOf(me.id)) out.add(familyJson(f, me));
        return out;
    }

    Object familyDetail(CloudServer.Req r) {
        Account me = r.user();
        return familyJson(memberFamily(me, parseId(r.pathParam)), me);
    }

    Object createFamily(CloudServer.Req r) {
        Account me = r.user();
        String name = r.str("name");
        if (name == null || name.trim().isEmpty()) throw fail("请输入家庭名称");
        Family f = new Family();
        f.id = newId();
        f.name = name.trim();
        f.ownerId = me.id;
        f.members.put(me.id, 1);
        families.put(f.id, f);
        movePets(me, f, r.ids("petIds"));
        devices.moveToFamily(me, f, r.strings("deviceSns"));
        return familyJson(f, me);
    }

    Object modifyFamily(CloudServer.Req r) {
        Account me = r.user();
        Family f = memberFamily(me, r.lng("familyId", -1));
        String name = r.str("name");
        if (name == null || name.trim().isEmpty()) throw fail("请输入家庭名称");
        f.name = name;
        return null;
    }

    Object quitFamily(CloudServer.Req r) {
        Account me = r.user();
        Family f = memberFamily(me, r.lng("familyId", -1));
        if (f.ownerId == me.id) throw fail("管理员不能退出家庭，请解散家庭");
        f.members.remove(me.id);
        return null;
    }

    Object deleteFamily(CloudServer.Req r) {
        Account me = r.user();
        dissolveFamily(ownedFamily(me, r.lng("familyId", -1)));
        return null;
    }

    void dissolveFamily(Family f) {
        devices.unbindFamily(f.id);
        pets.values().removeIf(p -> p.familyId == f.id);
        invites.values().removeIf(i -> i.familyId == f.id && "family".equals(i.kind));
        families.remove(f.id);
    }

    Object deleteMembers(CloudServer.Req r, List<Long> ids) {
        Account me = r.user();
        Family f = ownedFamily(me, r.lng("familyId", -1));
        for (Long id : ids) {
            if (id == f.ownerId) throw fail("不能删除管理员");
            if (!f.members.containsKey(id)) throw fail("该用户不是家庭成员");
        }
        for (Long id : ids) f.members.remove(id);
        return null;
    }

    /** Invites an account into a family (with familyId), or to a device share (with deviceSn only). */
    Object invite(CloudServer.Req r) {
        Account me = r.user();
        if (r.str("familyId") == null && r.str("deviceSn") != null) return devices.shareInvite(r);
        Family f = memberFamily(me, r.lng("familyId", -1));
        Account to = account(r.lng("inviteMemberId", -1));
        if (f.members.containsKey(to.id)) throw fail("该用户已是家庭成员");
        Invite inv = newInvite("family", me.id, to.id);
        inv.familyId = f.id;
        Map<String, Object> payload = new LinkedHashMap<>();
        payload.put("shareToken", inv.token);
        payload.put("familyId", String.valueOf(f.id));
        payload.put("familyName", f.name);
        payload.put("inviteName", me.nickName);
        payload.put("type", 3);
        addMessage(to.id, me.id, 0, 2, "家庭邀请", me.nickName + " 邀请你加入家庭「" + f.name + "」",
                payload, "", "", inv.token);
        return null;
    }

    Invite newInvite(String kind, long from, long to) {
        Invite inv = new Invite();
        inv.token = newToken();
        inv.kind = kind;
        inv.inviterId = from;
        inv.inviteeId = to;
        invites.put(inv.token, inv);
        return inv;
    }

    /** Accepts a family or device-share invite by its token. */
    Object acceptInvite(CloudServer.Req r) {
        Account me = r.user();
        Invite inv = invites.get(r.str("shareToken"));
        if (inv == null || inv.revoked) throw fail("邀请不存在或已失效");
        if (inv.inviteeId != me.id) throw new ApiError("403", "该邀请不是发给你的");
        if (inv.used) throw fail("邀请已被接受");
        if ("family".equals(inv.kind)) {
            Family f = family(inv.familyId);
            f.members.putIfAbsent(me.id, 0);
        } else {
            devices.acceptShare(inv, me);
        }
        inv.used = true;
        return null;
    }

    Object searchMembers(CloudServer.Req r) {
        Account me = r.user();
        String q = r.str("account");
        String sn = r.str("deviceSn");
        Family f = r.str("familyId") == null ? null : families.get(r.lng("familyId", -1));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (q != null && !q.trim().isEmpty()) {
            String k = q.trim();
            for (Account a : accounts.values()) {
                if (a.id == me.id) continue;
                boolean hit = k.equals(a.mobile) || k.equalsIgnoreCase(a.email == null ? "" : a.email)
                        || (k.length() >= 2 && a.nickName != null && a.nickName.contains(k));
                if (!hit) continue;
                Map<String, Object> m = profile(a);
                m.remove("iotAccessToken");
                int share = sn == null ? 0 : devices.shareState(sn, a.id);
                m.put("isMember", f != null && f.members.containsKey(a.id) ? 1 : 0);
                m.put("isDeviceShare", share == 0 ? 0 : 1);
                m.put("share", share);
                m.put("deviceSn", sn);
                m.put("familyId", f == null ? null : String.valueOf(f.id));
                rows.add(m);
            }
        }
        if (!r.has("page")) return rows;
        int page = Math.max(1, r.integer("page", 1)), size = Math.max(1, r.integer("size", 10));
        List<Map<String, Object>> records = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            Map<String, Object> m = rows.get(i);
            m.put("id", Long.parseLong((String) m.get("id")));
            records.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", rows.size());
        out.put("size", size);
        out.put("current", page);
        out.put("pages", (rows.size() + size - 1) / size);
        out.put("records", records);
        return out;
    }

    // ------------------------------------------------------------------ pets

    List<Pet> petsOf(long familyId) {
        List<Pet> out = new ArrayList<>();
        for (Pet p : pets.values()) if (p.familyId == familyId) out.add(p);
        return out;
    }

    Pet pet(Account me, long id) {
        Pet p = pets.get(id);
        if (p == null) throw fail("宠物不存在");
        memberFamily(me, p.familyId);
        return p;
    }

    Map<String, Object> petType(int id) {
        for (Map<String, Object> t : petTypes) if (((Number) t.get("id")).intValue() == id) return t;
        return null;
    }

    Map<String, Object> petJson(Pet p) {
        Map<String, Object> m = new LinkedHashMap<>();
        Family f = families.get(p.familyId);
        Map<String, Object> t = petType(p.petTypeId);
        m.put("id", String.valueOf(p.id));
        m.put("familyId", String.valueOf(p.familyId));
        m.put("familyName", f == null ? "" : f.name);
        m.put("name", p.name);
        m.put("petTypeId", p.petTypeId);
        m.put("petType", t == null ? 0 : t.get("petType"));
        m.put("petTypeName", t == null ? "" : t.get("petTypeName"));
        m.put("petPicUrl", p.petPicUrl);
        m.put("petSex", p.petSex);
        m.put("birthday", p.birthday);
        m.put("petWeight", p.petWeight);
        m.put("sterilization", p.sterilization);
        m.put("exercise", p.exercise);
        return m;
    }

    Object familyPets(CloudServer.Req r) {
        Account me = r.user();
        Family f = memberFamily(me, parseId(r.pathParam));
        List<Object> out = new ArrayList<>();
        for (Pet p : petsOf(f.id)) out.add(petJson(p));
        return out;
    }

    Object allPets(CloudServer.Req r) {
        Account me = r.user();
        List<Object> out = new ArrayList<>();
        for (Family f : familiesOf(me.id)) for (Pet p : petsOf(f.id)) out.add(petJson(p));
        return out;
    }

    void applyPet(Pet p, CloudServer.Req r) {
        if (r.has("name")) {
            String n = r.str("name");
            if (n == null || n.trim().isEmpty()) throw fail("请输入宠物名字");
            p.name = n;
        }
        if (r.has("petTypeId")) p.petTypeId = r.integer("petTypeId", p.petTypeId);
        if (r.has("petPicUrl")) p.petPicUrl = r.str("petPicUrl");
        if (r.has("petSex")) p.petSex = r.integer("petSex", p.petSex);
        if (r.has("birthday")) p.birthday = r.str("birthday");
        if (r.has("petWeight")) p.petWeight = r.integer("petWeight", p.petWeight);
        if (r.has("sterilization")) p.sterilization = r.integer("sterilization", p.sterilization);
        if (r.has("exercise")) p.exercise = r.integer("exercise", p.exercise);
    }

    Object createPet(CloudServer.Req r) {
        Account me = r.user();
        Family f = r.str("familyId") == null || r.str("familyId").isEmpty()
                ? homeFamily(me) : memberFamily(me, r.lng("familyId", -1));
        if (r.str("name") == null || r.str("name").trim().isEmpty()) throw fail("请输入宠物名字");
        Pet p = new Pet();
        p.id = newId();
        p.familyId = f.id;
        applyPet(p, r);
        pets.put(p.id, p);
        return petJson(p);
    }

    Object editPet(CloudServer.Req r) {
        Pet p = pet(r.user(), r.lng("petId", -1));
        applyPet(p, r);
        return null;
    }

    Object deletePet(CloudServer.Req r) {
        Pet p = pet(r.user(), r.lng("petId", -1));
        pets.remove(p.id);
        return null;
    }

    Object savePetWeight(CloudServer.Req r) {
        Pet p = pet(r.user(), r.lng("petId", -1));
        // A record is in kg, as the weight screens show it; the pet's own weight is in g.
        String sent = r.str(r.has("weight") ? "weight" : "petWeight");
        double kg = sent == null ? -1 : Double.parseDouble(sent.trim());
        if (kg < 0) throw fail("请输入体重");
        p.petWeight = (int) Math.round(kg * 1000);
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("weight", kg);
        rec.put("createDate", r.str("createDate") != null ? r.str("createDate") : now().substring(0, 10));
        p.weights.add(rec);
        return null;
    }

    /** The pet's weight records (the weight as sent, and its date), oldest date first. */
    Object petWeights(CloudServer.Req r) {
        List<Map<String, Object>> out = new ArrayList<>(pet(r.user(), r.lng("petId", -1)).weights);
        out.sort((a, b) -> String.valueOf(a.get("createDate")).compareTo(String.valueOf(b.get("createDate"))));
        return out;
    }

    void movePets(Account me, Family to, List<Long> ids) {
        for (Long id : ids) pet(me, id);
        for (Long id : ids) pets.get(id).familyId = to.id;
    }

    Object petJoinFamily(CloudServer.Req r) {
        Account me = r.user();
        movePets(me, memberFamily(me, r.lng("familyId", -1)), r.ids("petIds"));
        return null;
    }

    /** The built-in breeds, or with custom=1 the breeds the caller added (rows carrying its memberId). */
    Object listPetTypes(CloudServer.Req r) {
        String type = r.str("petType");
        String owner = r.integer("custom", 0) == 1 ? String.valueOf(r.user().id) : null;
        Map<String, List<Object>> byPrefix = new java.util.TreeMap<>();
        for (Map<String, Object> t : petTypes) {
            if (type != null && !type.isEmpty() && !type.equals(String.valueOf(t.get("petType")))) continue;
            if (!Objects.equals(owner, t.get("memberId"))) continue;
            byPrefix.computeIfAbsent((String) t.get("petTypePrefix"), k -> new ArrayList<>()).add(t);
        }
        return grouped(byPrefix);
    }

    static List<Object> grouped(Map<String, List<Object>> byPrefix) {
        List<Object> out = new ArrayList<>();
        byPrefix.forEach((k, v) -> {
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("prefix", k);
            g.put("list", v);
            out.add(g);
        });
        return out;
    }

    Object listFoodBrands(CloudServer.Req r) {
        Map<String, List<Object>> byPrefix = new java.util.TreeMap<>();
        for (Map<String, Object> b : foodBrands) {
            byPrefix.computeIfAbsent((String) b.get("branNamePrefix"), k -> new ArrayList<>()).add(b);
        }
        return grouped(byPrefix);
    }

    Object listFoods(CloudServer.Req r) {
        Account me = r.user();
        String petType = r.str("petType");
        List<Object> out = new ArrayList<>();
        if (r.integer("custom", 0) == 1) {
            for (Map<String, Object> f : customFoods) {
                if (String.valueOf(me.id).equals(f.get("memberId"))
                        && (petType == null || petType.equals(String.valueOf(f.get("petType"))))) out.add(f);
            }
            return out;
        }
        String brand = r.str("foodBrandId");
        for (Map<String, Object> f : foods) {
            if ((brand == null || brand.equals(String.valueOf(f.get("brandId"))))
                    && (petType == null || petType.equals(String.valueOf(f.get("petType"))))) out.add(f);
        }
        return out;
    }

    Object addFood(CloudServer.Req r) {
        Account me = r.user();
        if (r.str("name") == null || r.str("name").trim().isEmpty()) throw fail("请输入食物名称");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", String.valueOf(newId()));
        f.put("memberId", String.valueOf(me.id));
        for (String k : new String[]{"petId", "petType", "name", "crudeProtein", "crudeFat", "coarseFiber", "waterContent",
                "heatEnergy", "ashContent", "calcium", "phosphorus", "omega6", "omega3", "salt", "introduce", "icon"}) {
            if (r.has(k)) f.put(k, r.str(k));
        }
        customFoods.add(f);
        return f;
    }

    Object todayStatistic(CloudServer.Req r) {
        Account me = r.user();
        Family f = memberFamily(me, r.lng("familyId", -1));
        java.math.BigDecimal weight = java.math.BigDecimal.ZERO;   // the sum in kg of each pet's last weight recorded today
        String today = now().substring(0, 10);
        for (Pet p : petsOf(f.id)) {
            Double last = null;
            for (Map<String, Object> w : p.weights) {
                if (today.equals(w.get("createDate"))) last = ((Number) w.get("weight")).doubleValue();
            }
            if (last != null) weight = weight.add(java.math.BigDecimal.valueOf(last));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("drinkCount", String.valueOf(devices.familyDrinkSecondsToday(f.id)));
        m.put("weightCount", weight.stripTrailingZeros().toPlainString());
        m.put("grainCount", String.valueOf(devices.familyTodaySum(f.id, Devices.FOOD_OUTPUT)));
        m.put("feedCount", String.valueOf(devices.familyTodaySum(f.id, Devices.FEED)));
        return m;
    }

    // ------------------------------------------------------------------ rooms

    List<Room> roomsOf(long accountId) {
        List<Room> out = new ArrayList<>();
        for (Room x : rooms.values()) if (x.ownerId == accountId) out.add(x);
        out.sort((a, b) -> a.sort != b.sort ? Integer.compare(a.sort, b.sort) : Long.compare(a.id, b.id));
        return out;
    }

    Room room(Account me, long id) {
        Room x = rooms.get(id);
        if (x == null || x.ownerId != me.id) throw fail("房间不存在");
        return x;
    }

    Object listRooms(CloudServer.Req r) {
        List<Object> out = new ArrayList<>();
        for (Room x : roomsOf(r.user().id)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(x.id));
            m.put("name", x.name);
            m.put("type", x.type);
            out.add(m);
        }
        return out;
    }

    Object createRoom(CloudServer.Req r) {
        Account me = r.user();
        String name = r.str("name");
        if (name == null || name.trim().isEmpty()) throw fail("房间名称不能为空");
        for (Room x : roomsOf(me.id)) if (x.name.equals(name.trim())) throw fail("房间名称已存在");
        Room x = new Room();
        x.id = newId();
        x.ownerId = me.id;
        x.name = name.trim();
        x.type = 1;
        x.sort = roomsOf(me.id).size();
        rooms.put(x.id, x);
        return String.valueOf(x.id);
    }

    Object modifyRoom(CloudServer.Req r) {
        Account me = r.user();
        Room x = room(me, r.lng("roomId", -1));
        String name = r.str("name");
        if (name == null || name.trim().isEmpty()) throw fail("房间名称不能为空");
        if (x.type == 0) throw fail("默认房间不能修改");
        x.name = name.trim();
        return null;
    }

    Object deleteRoom(CloudServer.Req r) {
        Account me = r.user();
        Room x = room(me, r.lng("roomId", -1));
        if (x.type == 0) throw fail("默认房间不能删除");
        rooms.remove(x.id);
        devices.clearRoom(me.id, x.id);
        return null;
    }

    Object sortRooms(CloudServer.Req r) {
        Account me = r.user();
        List<Long> ids = r.ids("roomIds");
        for (Long id : ids) room(me, id);
        int i = 0;
        for (Long id : ids) rooms.get(id).sort = i++;
        for (Room x : roomsOf(me.id)) if (!ids.contains(x.id)) x.sort = i++;
        return null;
    }

    // ------------------------------------------------------------------ messages

    Message addMessage(long to, long from, int type, int msgType, String title, String content,
                       Map<String, Object> payload, String productId, String sn, String inviteToken) {
        Message m = new Message();
        m.id = newId();
        m.receiverId = to;
        m.senderId = from;
        m.type = type;
        m.msgType = msgType;
        m.title = title;
        m.content = content;
        m.payload = CloudServer.GSON.toJson(payload == null ? Map.of() : payload);
        m.productId = productId;
        m.deviceSn = sn;
        m.inviteToken = inviteToken;
        m.createdAt = System.currentTimeMillis();
        messages.put(m.id, m);
        return m;
    }

    Map<String, Object> messageJson(Message m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", String.valueOf(m.id));
        o.put("msgId", String.valueOf(m.id));
        o.put("sendMemberId", String.valueOf(m.senderId));
        o.put("receiveMemberId", String.valueOf(m.receiverId));
        o.put("isRead", m.isRead);
        o.put("createTime", fmt(m.createdAt));
        o.put("type", m.type);
        o.put("msgType", m.msgType);
        o.put("title", m.title);
        o.put("content", m.content);
        o.put("payload", m.payload);
        o.put("productId", m.productId);
        o.put("deviceSn", m.deviceSn);
        Invite inv = m.inviteToken == null ? null : invites.get(m.inviteToken);
        o.put("expired", m.inviteToken != null && (inv == null || inv.used || inv.revoked));
        return o;
    }

    Object listMessages(CloudServer.Req r) {
        Account me = r.user();
        int page = Math.max(1, r.integer("pageNo", 1)), size = Math.max(1, r.integer("pageSize", 20));
        String type = r.str("type");
        List<Message> mine = new ArrayList<>();
        for (Message m : messages.values()) {
            if (m.receiverId == me.id && (type == null || type.isEmpty() || type.equals(String.valueOf(m.type)))) mine.add(m);
        }
        mine.sort((a, b) -> Long.compare(b.id, a.id));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) list.add(messageJson(mine.get(i)));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", mine.size());
        out.put("list", list);
        return out;
    }

    Object unreadCount(CloudServer.Req r) {
        long me = r.user().id;
        return String.valueOf(messages.values().stream().filter(m -> m.receiverId == me && m.isRead == 0).count());
    }

    Object readMessage(CloudServer.Req r) {
        Message m = messages.get(parseId(r.pathParam));
        if (m == null || m.receiverId != r.user().id) throw fail("消息不存在");
        m.isRead = 1;
        return null;
    }

    Object readAll(CloudServer.Req r) {
        long me = r.user().id;
        for (Message m : messages.values()) if (m.receiverId == me) m.isRead = 1;
        return null;
    }

    Object deleteMessages(CloudServer.Req r) {
        long me = r.user().id;
        List<Long> ids = r.ids("ids");
        if (ids.isEmpty()) throw fail("请选择消息");
        for (Long id : ids) {
            Message m = messages.get(id);
            if (m != null && m.receiverId == me) messages.remove(id);
        }
        return null;
    }

    // ------------------------------------------------------------------ files, feedback, content

    public StoredFile putFile(String name, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.id = newToken();
        f.name = name == null ? "file" : name;
        f.contentType = contentType == null ? "application/octet-stream" : contentType;
        f.bytes = bytes;
        files.put(f.id, f);
        return f;
    }

    Map<String, Object> fileJson(StoredFile f, int fileType) {
        String url = baseUrl + "/files/" + f.id + "/" + f.name.replaceAll("[^A-Za-z0-9._-]", "_");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fileId", f.id);
        m.put("path", url);
        m.put("showPath", url);
        m.put("fileType", fileType);
        m.put("fileTypeDesc", fileType == 1 ? "log" : fileType == 3 ? "image" : "file");
        return m;
    }

    Object uploadBase64(CloudServer.Req r) {
        r.user();
        String b64 = r.str("fileBase64");
        if (b64 == null || b64.isEmpty()) throw fail("文件为空");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw fail("文件内容不是Base64");
        }
        String name = r.str("fileName") == null ? "upload.bin" : r.str("fileName");
        String type = name.toLowerCase().endsWith(".png") ? "image/png"
                : name.toLowerCase().matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        return fileJson(putFile(name, type, bytes), r.integer("fileType", 3));
    }

    Object feedback(CloudServer.Req r) {
        Account me = r.user();
        String content = r.str("content");
        if (content == null || content.trim().isEmpty()) throw fail("请填写问题描述");
        if (content.length() > 300) throw fail("问题描述不能超过300字");
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("id", newId());
        f.put("memberId", me.id);
        for (String k : new String[]{"type", "content", "contact", "mobile", "pic", "logZip"}) {
            if (r.has(k)) f.put(k, r.str(k));
        }
        f.put("createTime", now());
        feedbacks.add(f);
        return null;
    }

    Object faq(CloudServer.Req r) {
        int page = Math.max(1, r.integer("pageNum", 1)), size = Math.max(1, r.integer("pageSize", 20));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(faqs.size(), page * size); i++) list.add(faqs.get(i));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("total", faqs.size());
        out.put("list", list);
        return out;
    }

    static long parseId(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            throw fail("参数错误: " + s);
        }
    }

    // ------------------------------------------------------------------ seed content

    /** A 1x1 grey PNG, served for the catalogue pictures. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    String picture(String name) {
        return picture(name, PNG);
    }

    String picture(String name, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.id = name;
        f.name = name + ".png";
        f.contentType = "image/png";
        f.bytes = bytes;
        files.put(f.id, f);
        return baseUrl + "/files/" + f.id + "/" + f.name;
    }

    /** A plain 48x48 PNG of one colour ("#RRGGBB"). */
    static byte[] png(String color) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = Integer.parseInt(color.substring(1), 16);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) image.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    void seedContent() {
        String[][] units = {{"1", "1", "毫升", "Milliliter", "ml", "1"}, {"2", "1", "液量盎司", "Fluid ounce", "fl oz", "0"},
                {"3", "2", "摄氏度", "Celsius", "℃", "1"}, {"4", "2", "华氏度", "Fahrenheit", "℉", "0"},
                {"5", "3", "千克", "Kilogram", "kg", "1"}, {"6", "3", "磅", "Pound", "lb", "0"}};
        for (String[] u : units) {
            unitCatalog.add(row("id", Integer.parseInt(u[0]), "name", u[2], "cnName", u[2], "usName", u[3], "symbol", u[4],
                    "sort", Integer.parseInt(u[0]), "unitType", Integer.parseInt(u[1]), "defaultCheck", Integer.parseInt(u[5]),
                    "createTime", "2024-01-01 00:00:00"));
        }
        String[][] types = {{"1", "1", "布偶猫", "Ragdoll", "B", "buou"}, {"2", "1", "橘猫", "Orange cat", "J", "jumao"},
                {"3", "1", "暹罗猫", "Siamese", "X", "xianluo"}, {"4", "1", "英国短毛猫", "British Shorthair", "Y", "yingduan"},
                {"5", "2", "哈士奇", "Husky", "H", "hashiqi"}, {"6", "2", "金毛", "Golden Retriever", "J", "jinmao"},
                {"7", "2", "柯基", "Corgi", "K", "keji"}, {"8", "2", "泰迪", "Teddy", "T", "taidi"}};
        String pic = picture("pet_type");
        for (String[] t : types) {
            petTypes.add(row("id", Integer.parseInt(t[0]), "petType", Integer.parseInt(t[1]), "petTypeName", t[2],
                    "petTypeEn", t[3], "petTypePrefix", t[4], "petTypePy", t[5], "picUrl", pic, "showPicUrl", pic));
        }
        String[][] brands = {{"1", "冠能", "guanneng", "G"}, {"2", "皇家", "huangjia", "H"}, {"3", "渴望", "kewang", "K"}};
        String icon = picture("brand");
        for (String[] b : brands) {
            foodBrands.add(row("id", Integer.parseInt(b[0]), "branName", b[1], "branNamePy", b[2], "branNamePrefix", b[3],
                    "index", b[3], "icon", icon, "isTitle", false));
            for (int petType = 1; petType <= 2; petType++) {
                // Nutrients in hundredths of a percent, heat in hundredths of a kcal per 100 g, as the app sends and reads them.
                foods.add(row("id", String.valueOf(Integer.parseInt(b[0]) * 10 + petType), "brandId", Integer.parseInt(b[0]),
                        "petType", String.valueOf(petType), "name", b[1] + (petType == 1 ? "成猫粮" : "成犬粮"),
                        "crudeProtein", "3200", "crudeFat", "1500", "coarseFiber", "300", "waterContent", "1000", "ashContent", "700",
                        "calcium", "120", "phosphorus", "100", "heatEnergy", "39000", "salt", "50", "omega3", "40",
                        "omega6", "250", "icon", icon, "introduce", b[1]));
            }
        }
        String[][] q = {{"饮水机不出水怎么办？", "请检查水位是否过低、水泵是否安装到位，并确认设备已通电。"},
                {"滤芯多久更换一次？", "建议每30天更换一次滤芯，可在设备设置中设置提醒天数。"},
                {"如何清洗饮水机？", "断电后拆下水泵和滤芯，用清水冲洗水箱，建议每7天清洗一次。"},
                {"设备离线怎么办？", "请确认家中Wi-Fi正常，靠近路由器后重新配网。"},
                {"如何分享设备给家人？", "在设备设置中打开设备分享，搜索家人的账号并发送邀请。"}};
        for (int i = 0; i < 25; i++) {
            String[] item = q[i % q.length];
            faqs.add(row("id", String.valueOf(i + 1), "productId", "", "question", (i + 1) + ". " + item[0],
                    "answer", item[1], "createTime", "2024-01-01 00:00:00"));
        }
        banners.add(row("id", "1", "name", "新品上市", "fileUrl", picture("banner1"), "url", baseUrl + "/files/banner1/banner1.png",
                "actionType", 1, "androidUrl", "", "createTime", "2024-01-01 00:00:00", "updateTime", "2024-01-01 00:00:00"));
        banners.add(row("id", "2", "name", "养宠小知识", "fileUrl", picture("banner2"), "url", baseUrl + "/files/banner2/banner2.png",
                "actionType", 1, "androidUrl", "", "createTime", "2024-01-01 00:00:00", "updateTime", "2024-01-01 00:00:00"));
        String[] privacy = {"隐私政策", "我们只收集提供服务所需的信息：账号、家庭、宠物和设备的数据，用于同步和统计，不会出售或向第三方提供。你可以随时在“我的”中修改资料或注销账号。"};
        String[] agreement = {"用户服务协议", "注册或使用本应用即表示你同意本协议。请妥善保管账号和密码，按说明使用设备；因不可抗力中断服务时，我们会尽快恢复。"};
        protocols.put("privacy.html", privacy);
        protocols.put("privacy-policy.html", privacy);
        protocols.put("user_server.html", agreement);
        protocols.put("user-agreement.html", agreement);
        media.add(row("id", "1", "platform", "微信公众号", "nickName", "Petlayson", "url", "https://example.com/wechat",
                "shortUrl", "https://example.com/wechat", "sort", 1, "type", 1));
        media.add(row("id", "2", "platform", "微博", "nickName", "Petlayson官方", "url", "https://example.com/weibo",
                "shortUrl", "https://example.com/weibo", "sort", 2, "type", 2));
        media.add(row("id", "3", "platform", "抖音", "nickName", "Petlayson", "url", "https://example.com/douyin",
                "shortUrl", "https://example.com/douyin", "sort", 3, "type", 3));
    }
}
