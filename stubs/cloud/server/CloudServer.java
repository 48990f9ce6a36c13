// Stand-in for the app's cloud server (not the real service). One okhttp MockWebServer on
// 127.0.0.1 answers the app's Retrofit interfaces (app.api.*) from in-memory state, serves
// uploaded files back, and upgrades any request carrying "Upgrade: websocket" to the device
// WebSocket (DeviceHub). Replies use the envelope {"code":"200","msg","message","data"}.
//
//   java -cp <classes and jars> server.CloudServer 8080
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class CloudServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String V1 = "/iot-saas/app-api/v1";
    static final String DEV = "/iot-saas/device-api/v1";

    interface Handler {
        Object handle(Req r);
    }

    /** One request: body (JSON or multipart fields) and query, the caller, a path parameter. */
    public static final class Req {
        final String method, path, auth;
        final Map<String, Object> body;
        final Map<String, String> query;
        final Store store;
        String pathParam;
        String fileName, fileType;
        byte[] fileBytes;

        Req(Store store, String method, String path, String auth, Map<String, Object> body, Map<String, String> query) {
            this.store = store;
            this.method = method;
            this.path = path;
            this.auth = auth == null ? "" : auth;
            this.body = body == null ? new HashMap<>() : body;
            this.query = query == null ? new HashMap<>() : query;
        }

        Store.Account userOrNull() {
            return store.accountByToken(auth);
        }

        Store.Account user() {
            Store.Account a = userOrNull();
            if (a == null) throw new Store.ApiError("401", "登录已失效，请重新登录");
            return a;
        }

        boolean has(String k) {
            return body.containsKey(k) || query.containsKey(k);
        }

        Object raw(String k) {
            return body.containsKey(k) ? body.get(k) : query.get(k);
        }

        String str(String k) {
            Object v = raw(k);
            if (v == null) return null;
            if (v instanceof Double && (Double) v == Math.rint((Double) v) && Math.abs((Double) v) < 1e15) {
                return String.valueOf(((Double) v).longValue());
            }
            return String.valueOf(v);
        }

        long lng(String k, long def) {
            String v = str(k);
            if (v == null || v.trim().isEmpty()) return def;
            try {
                return Long.parseLong(v.trim());
            } catch (NumberFormatException e) {
                try {
                    return (long) Double.parseDouble(v.trim());
                } catch (NumberFormatException e2) {
                    throw Store.fail("参数 " + k + " 不是数字: " + v);
                }
            }
        }

        int integer(String k, int def) {
            return (int) lng(k, def);
        }

        boolean bool(String k) {
            String v = str(k);
            return "true".equalsIgnoreCase(v) || "1".equals(v);
        }

        /** A list value: a JSON array, or a comma-separated string. */
        List<String> strings(String k) {
            Object v = raw(k);
            List<String> out = new ArrayList<>();
            if (v instanceof List) {
                for (Object x : (List<?>) v) {
                    if (x == null) continue;
                    out.add(x instanceof Double && (Double) x == Math.rint((Double) x)
                            ? String.valueOf(((Double) x).longValue()) : String.valueOf(x).trim());
                }
            } else if (v != null) {
                for (String x : String.valueOf(v).replaceAll("[\\[\\]\"]", "").split(",")) {
                    if (!x.trim().isEmpty()) out.add(x.trim());
                }
            }
            return out;
        }

        List<Long> ids(String k) {
            List<Long> out = new ArrayList<>();
            for (String s : strings(k)) out.add(Store.parseId(s));
            return out;
        }
    }

    final Object lock = new Object();
    final MockWebServer server = new MockWebServer();
    final Map<String, Handler> routes = new HashMap<>();
    Store store;
    Devices devices;
    DeviceHub hub;
    boolean verbose;

    private CloudServer() {
    }

    // ------------------------------------------------------------------ start and stop

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static CloudServer start(int port) throws IOException {
        CloudServer c = new CloudServer();
        c.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return c.dispatch(request);
            }
        });
        c.server.start(InetAddress.getByName("127.0.0.1"), port);
        c.hub = new DeviceHub(c.lock);
        c.store = new Store(c.url());
        c.devices = new Devices(c.store, c.hub);
        c.store.devices = c.devices;
        c.hub.store = c.store;
        c.hub.devices = c.devices;
        c.routes();
        return c;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        CloudServer c = start(port);
        c.verbose = true;
        System.out.println("Cloud server stand-in on " + c.url() + "  (device WebSocket " + c.wsUrl() + ")");
        System.out.flush();
        Thread.currentThread().join();
    }

    /** Base URL for Retrofit, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    /** URL for DeviceSubscribeManager; any path on this server upgrades. */
    public String wsUrl() {
        return "ws://127.0.0.1:" + server.getPort() + "/iotstudio_v2_weapp_1";
    }

    public int port() {
        return server.getPort();
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // already closed
        }
    }

    // ------------------------------------------------------------------ helpers for runs and tests

    /** The last SMS code sent to a phone number or e-mail, or null. */
    public String lastSmsCode(String account) {
        synchronized (lock) {
            return store.lastSmsCode(account);
        }
    }

    /** Registers an account (phone or e-mail) with an optional password; returns its id. */
    public String registerAccount(String account, String password) {
        synchronized (lock) {
            return String.valueOf(store.register(account, password).id);
        }
    }

    /** Signs an existing account in, as a LoginData-shaped map with access_token and token_type. */
    public Map<String, Object> loginAs(String account) {
        synchronized (lock) {
            Store.Account a = store.findAccount(account);
            if (a == null) throw Store.fail("no account " + account);
            return store.loginReply(a);
        }
    }

    /** An Authorization header value for an account, reusing a token it already holds. */
    public String authorization(String account) {
        synchronized (lock) {
            Store.Account a = store.findAccount(account);
            if (a == null) throw Store.fail("no account " + account);
            for (Map.Entry<String, Long> e : store.tokens.entrySet()) {
                if (e.getValue() == a.id) return "Bearer " + e.getKey();
            }
            return "Bearer " + store.loginReply(a).get("access_token");
        }
    }

    /**
     * Calls an API route in-process as an account (null for none) and returns its data, or
     * throws Store.ApiError. Example: call("GET", "/iot-saas/app-api/v1/family/list", "13800000000", null).
     */
    public Object call(String method, String path, String account, Map<String, Object> body) {
        synchronized (lock) {
            String auth = account == null ? null : authorization(account);
            int q = path.indexOf('?');
            Map<String, String> query = new HashMap<>();
            if (q >= 0) {
                HttpUrl u = HttpUrl.get("http://x" + path);
                for (String n : u.queryParameterNames()) query.put(n, u.queryParameter(n));
                path = path.substring(0, q);
            }
            Req r = new Req(store, method, path, auth, body == null ? null : new LinkedHashMap<>(body), query);
            Handler h = route(r);
            if (h == null) throw new Store.ApiError("404", "no route " + method + " " + path);
            return GSON.fromJson(GSON.toJson(h.handle(r)), Object.class);
        }
    }

    /** A new bind token for an account, as WifiConnectActivity gets it. */
    public String createBindToken(String account) {
        return (String) call("POST", V1 + "/device/appCreateDeviceBindToken", account, Map.of());
    }

    /** The fountain presenting a bind token: binds it to the token's account. */
    public Map<String, Object> bindDevice(String sn, String productId, String token) {
        synchronized (lock) {
            return devices.bindByToken(sn, token, productId, null, null);
        }
    }

    /** Token and binding in one step, for runs that start with a bound fountain. */
    public Map<String, Object> bindDeviceTo(String account, String sn) {
        return bindDevice(sn, Devices.DEFAULT_PRODUCT, createBindToken(account));
    }

    /** A fountain event (EventDataBean type and value) at a time in ms. */
    public void addEvent(String sn, int type, String value, long timestampMs) {
        synchronized (lock) {
            devices.addEvent(devices.device(sn, null), type, value, timestampMs);
        }
    }

    /** A drink of some seconds, now. */
    public void drink(String sn, int seconds) {
        addEvent(sn, 4, String.valueOf(seconds), System.currentTimeMillis());
    }

    /** A feeder's report of food fed to the pet (g), now. */
    public void feed(String sn, int grams) {
        synchronized (lock) {
            devices.addFeed(devices.device(sn, null), Devices.FEED, grams, System.currentTimeMillis());
        }
    }

    /** A feeder's report of food put out (g), now. */
    public void foodOutput(String sn, int grams) {
        synchronized (lock) {
            devices.addFeed(devices.device(sn, null), Devices.FOOD_OUTPUT, grams, System.currentTimeMillis());
        }
    }

    /** Water running low: remain_water drops to level 1 (0 when percent is 0) and a water event is logged. */
    public void waterLow(String sn, int percent) {
        synchronized (lock) {
            Devices.Device d = devices.device(sn, null);
            devices.setProps(d, Store.row("remain_water", percent == 0 ? 0 : 1));
            devices.addEvent(d, 2, String.valueOf(percent), System.currentTimeMillis());
        }
    }

    /** Properties reported by the fountain, pushed to subscribed clients. */
    public void report(String sn, Map<String, Object> properties) {
        synchronized (lock) {
            devices.setProps(devices.device(sn, null), new LinkedHashMap<>(properties));
        }
    }

    public void setOnline(String sn, boolean online) {
        synchronized (lock) {
            devices.setOnline(devices.device(sn, null), online);
        }
    }

    public Object deviceProperty(String sn, String name) {
        synchronized (lock) {
            Devices.Device d = devices.devices.get(sn);
            return d == null ? null : d.props.get(name);
        }
    }

    public void setLatestFirmware(String productId, String version) {
        synchronized (lock) {
            devices.latestFirmware.put(productId, version);
        }
    }

    /** Publishes an Android release: the newest one is what the app's update check gets. */
    public void publishApp(String version, byte[] apk, boolean force, String content) {
        synchronized (lock) {
            String url = (String) store.fileJson(store.putFile("app.apk", "application/vnd.android.package-archive", apk), 3).get("path");
            store.appVersion = Store.row("id", 1, "version", version, "fileUrl", url, "showFileUrl", url, "isForce", force ? 1 : 0, "upgradeContent", content);
        }
    }

    public void addProduct(String productId, String model, String name) {
        synchronized (lock) {
            devices.addProduct(productId, model, name);
        }
    }

    public List<Map<String, Object>> feedbacks() {
        synchronized (lock) {
            return new ArrayList<>(store.feedbacks);
        }
    }

    /** Bytes of a file served by this server (a URL from an upload reply), or null. */
    public byte[] file(String url) {
        synchronized (lock) {
            String id = url.replaceFirst(".*/files/", "").split("/")[0];
            Store.StoredFile f = store.files.get(id);
            return f == null ? null : f.bytes;
        }
    }

    /** Open WebSocket subscriptions to a device. */
    public int subscribers(String sn) {
        return hub.subscribers(sn);
    }

    // ------------------------------------------------------------------ dispatch

    MockResponse dispatch(RecordedRequest rr) {
        try {
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // the recorded requests are not needed; drop them so memory stays flat
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if ("websocket".equalsIgnoreCase(rr.getHeader("Upgrade"))) {
            return new MockResponse().withWebSocketUpgrade(hub.newSession());
        }
        HttpUrl url = rr.getRequestUrl();
        String path = url == null ? "/" : url.encodedPath().replaceAll("/{2,}", "/");
        if (path.startsWith("/files/") && "GET".equals(rr.getMethod())) return serveFile(path);
        if (path.startsWith("/protocol/") && "GET".equals(rr.getMethod())) return serveProtocol(path);
        Map<String, String> query = new HashMap<>();
        if (url != null) for (String n : url.queryParameterNames()) query.put(n, url.queryParameter(n));
        String code;
        String reply;
        synchronized (lock) {
            Req r = null;
            try {
                r = new Req(store, rr.getMethod(), path, rr.getHeader("Authorization"), null, query);
                readBody(rr, r);
                Handler h = route(r);
                if (h == null) throw new Store.ApiError("404", "接口不存在: " + rr.getMethod() + " " + path);
                Object data = h.handle(r);
                code = "200";
                reply = GSON.toJson(envelope("200", "success", data));
            } catch (Store.ApiError e) {
                code = e.code;
                reply = GSON.toJson(envelope(e.code, e.getMessage(), null));
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = "500";
                reply = GSON.toJson(envelope("500", "服务器错误: " + e, null));
            }
        }
        if (verbose) System.out.println("[http] " + rr.getMethod() + " " + path + " -> " + code);
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(reply);
    }

    static Map<String, Object> envelope(String code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("message", msg);
        m.put("data", data);
        return m;
    }

    @SuppressWarnings("unchecked")
    void readBody(RecordedRequest rr, Req r) {
        Buffer body = rr.getBody();
        if (body.size() == 0) return;
        String ct = rr.getHeader("Content-Type");
        MediaType type = ct == null ? null : MediaType.parse(ct);
        if (type != null && "multipart".equals(type.type())) {
            try (MultipartReader reader = new MultipartReader(body, type.parameter("boundary"))) {
                MultipartReader.Part part;
                while ((part = reader.nextPart()) != null) {
                    String disposition = part.headers().get("Content-Disposition");
                    String name = param(disposition, "name"), file = param(disposition, "filename");
                    byte[] bytes = part.body().readByteArray();
                    if (file != null) {
                        r.fileName = file;
                        r.fileType = part.headers().get("Content-Type");
                        r.fileBytes = bytes;
                    } else if (name != null) {
                        r.body.put(name, new String(bytes, StandardCharsets.UTF_8));
                    }
                }
            } catch (IOException e) {
                throw Store.fail("multipart 解析失败");
            }
            return;
        }
        String text = body.readUtf8();
        if (text.trim().isEmpty()) return;
        try {
            Object parsed = GSON.fromJson(text, Object.class);
            if (parsed instanceof Map) r.body.putAll((Map<String, Object>) parsed);
        } catch (RuntimeException e) {
            throw Store.fail("请求体不是JSON");
        }
    }

    static String param(String header, String key) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
        }
        return null;
    }

    MockResponse serveFile(String path) {
        Store.StoredFile f;
        synchronized (lock) {
            f = store.files.get(path.substring("/files/".length()).split("/")[0]);
        }
        if (f == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", f.contentType)
                .setBody(new Buffer().write(f.bytes));
    }

    /** The privacy and agreement pages the app opens in its WebView: a plain HTML page each. */
    MockResponse serveProtocol(String path) {
        String[] page;
        synchronized (lock) {
            page = store.protocols.get(path.substring("/protocol/".length()));
        }
        if (page == null) return new MockResponse().setResponseCode(404);
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html;charset=UTF-8")
                .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h1>"
                        + page[0] + "</h1><p>" + page[1] + "</p></body></html>");
    }

    Handler route(Req r) {
        Handler h = routes.get(r.method + " " + r.path);
        if (h == null) {
            int slash = r.path.lastIndexOf('/');
            h = routes.get(r.method + " " + r.path.substring(0, slash) + "/{}");
            if (h != null) r.pathParam = r.path.substring(slash + 1);
        }
        return h;
    }

    void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    // ------------------------------------------------------------------ routes

    void routes() {
        Store s = store;
        Devices d = devices;

        // NoticeApi: sign-in, account, profile
        post(V1 + "/members/sendSmsCode", r -> {
            s.sendSmsCode(r.str("account"), r.str("type"));
            return null;
        });
        post(V1 + "/members/login", s::login);
        post(V1 + "/members/logout", r -> {
            r.user();
            return s.logout(r);
        });
        post(V1 + "/members/wechatRegister", s::wechatRegister);
        post(V1 + "/members/googleRegister", s::googleRegister);
        post(V1 + "/members/changePassword", s::changePassword);
        post(V1 + "/members/resetPassword", r -> s.setPasswordByCode(r, "mobile", true));
        post(V1 + "/members/resetPasswordByEmail", r -> s.setPasswordByCode(r, "email", false));
        post(V1 + "/members/resetPasswordByMobile", r -> s.setPasswordByCode(r, "mobile", false));
        post(V1 + "/members/changeMobile", s::changeMobile);
        post(V1 + "/members/deleteAccountByEmail", s::deleteAccount);
        post(V1 + "/members/deleteAccountByPhone", s::deleteAccount);
        post(V1 + "/members/bindWechat", r -> s.bindWechat(r, false));
        post(V1 + "/members/bindWechatMobile", r -> s.bindWechat(r, true));
        post(V1 + "/members/verifyBindWechat", s::verifyCode);
        post(V1 + "/members/unbindGoogle", r -> s.unbind(r, true));
        post(V1 + "/members/unbindGoogleByEmail", r -> s.unbind(r, true));
        post(V1 + "/members/unbindGoogleBySms", r -> s.unbind(r, true));
        post(V1 + "/members/unbindWechat", r -> s.unbind(r, false));
        post(V1 + "/members/unbindWechatByEmail", r -> s.unbind(r, false));
        post(V1 + "/members/unbindWechatBySms", r -> s.unbind(r, false));
        get(V1 + "/members/info", r -> s.profile(r.user()));
        post(V1 + "/members/updateInfo", s::updateUserInfo);
        get(V1 + "/members/deviceCount", d::counts);
        get(V1 + "/members/unit/list", s::getUnits);
        post(V1 + "/members/unit/update", s::updateUnit);
        get(V1 + "/members/unit/selected", s::selectedUnits);
        get(V1 + "/members/setting/{}", s::getSetting);
        post(V1 + "/members/setting/save", s::saveSetting);
        // NoticeApi: messages and content
        get(V1 + "/message/list", s::listMessages);
        get(V1 + "/message/unreadCount", s::unreadCount);
        post(V1 + "/message/read/{}", s::readMessage);
        post(V1 + "/message/readAll", s::readAll);
        post(V1 + "/message/delete", s::deleteMessages);
        post(V1 + "/message/checkDevice", r -> {
            d.visible(r.user(), r.str("sn"));
            return null;
        });
        get(V1 + "/banner/list", r -> s.banners);
        get(V1 + "/media/list", r -> s.media);
        get(V1 + "/app/version/latest", r -> s.appVersion);
        get(V1 + "/faq/list", s::faq);
        post(V1 + "/feedback/submit", s::feedback);
        post(V1 + "/file/uploadBase64", s::uploadBase64);

        // FileApi
        post(V1 + "/file/uploadFile", r -> {
            r.user();
            if (r.fileBytes == null || r.fileBytes.length == 0) throw Store.fail("请选择文件");
            return s.fileJson(s.putFile(r.fileName, r.fileType, r.fileBytes), r.integer("fileType", 3));
        });

        // FamilyApi
        post(V1 + "/family/create", s::createFamily);
        post(V1 + "/family/modify", s::modifyFamily);
        get(V1 + "/family/list", s::listFamilies);
        post(V1 + "/family/quit", s::quitFamily);
        post(V1 + "/family/del", s::deleteFamily);
        get(V1 + "/family/detail/{}", s::familyDetail);
        get(V1 + "/family/queryFamilyPets/{}", s::familyPets);
        get(V1 + "/family/queryAllMemberPets", s::allPets);
        post(V1 + "/family/invite", s::invite);
        post(V1 + "/family/delMember", r -> s.deleteMembers(r, List.of(r.lng("deleteMemberId", -1))));
        post(V1 + "/family/delMember/batch", r -> s.deleteMembers(r, r.ids("deleteMemberIds")));
        post(V1 + "/family/petJoinFamily", s::petJoinFamily);
        post(V1 + "/device/joinFamilyDevice", s::acceptInvite);
        post(V1 + "/device/shareDeviceInvite", d::shareInvite);
        get(V1 + "/members/member/search", s::searchMembers);

        // PetApi
        post(V1 + "/family/createPet", s::createPet);
        post(V1 + "/family/editPet", s::editPet);
        post(V1 + "/family/delPet", s::deletePet);
        post(V1 + "/family/savePetWeight", s::savePetWeight);
        get(V1 + "/family/queryPetWeights", s::petWeights);
        get(V1 + "/family/queryAllPetType", s::listPetTypes);
        get(V1 + "/family/queryPetFoodBrands", s::listFoodBrands);
        get(V1 + "/family/queryPetFoodTypes", s::listFoods);
        post(V1 + "/family/addPetFoodType", s::addFood);
        post(V1 + "/family/todayDataStatistic", s::todayStatistic);

        // RoomApi
        get(V1 + "/room/list", s::listRooms);
        post(V1 + "/room/create", s::createRoom);
        post(V1 + "/room/modify", s::modifyRoom);
        post(V1 + "/room/del", s::deleteRoom);
        post(V1 + "/room/sort", s::sortRooms);
        post(V1 + "/device/modifyDeviceRoom", d::moveToRoom);

        // DeviceApi
        post(V1 + "/device/appCreateDeviceBindToken", d::createBindToken);
        post(V1 + "/device/appTokenBindDeviceFamily", d::bind);
        post(V1 + "/device/checkSnRepeatBind", d::checkSnRepeatBind);
        post(V1 + "/device/appDeleteDeviceInFamily", d::deleteDevices);
        post(V1 + "/family/deviceJoinFamily", d::joinFamily);
        post(V1 + "/device/list", d::list);
        post(V1 + "/device/queryAllMemberDevices", d::allMemberDevices);
        post(V1 + "/device/deviceDetail", d::detail);
        post(V1 + "/device/updateDeviceInfo", d::updateInfo);
        post(V1 + "/device/deviceCleanSetting", d::cleanSetting);
        post(V1 + "/device/deviceFilterSetting", d::filterSetting);
        post(V1 + "/device/saveDeviceColorIcon", d::saveColor);
        post(V1 + "/device/rrpc", d::rrpc);
        post(V1 + "/product/list", d::products);
        get(V1 + "/member/device/notics/data", d::noticeData);
        post(V1 + "/member/device/notics/edit", d::noticeEdit);
        post(V1 + "/members/editNoticeSwitch", d::noticeSwitch);
        post(V1 + "/device/queryDeviceListAndSwitch", d::deviceListAndSwitch);
        get(V1 + "/device/sharingDevices", d::sharingDevices);
        get(V1 + "/device/sharingMembers", d::sharingMembers);
        post(V1 + "/device/queryOtherUserShareDevices", d::sharedToMe);
        post(V1 + "/device/removeFamilyDevice", d::removeShareMember);
        post(V1 + "/device/sharedRemoveDevice", r -> d.removeSharedToMe(r, r.strings("deviceSn")));
        post(V1 + "/device/sharedRemoveDevices", r -> d.removeSharedToMe(r, r.strings("deviceSns")));
        post(V1 + "/event/list", d::events);
        post(V1 + "/event/queryExistsDataDays", d::daysWithData);
        post(V1 + "/event/petStatistic", d::petStatistic);
        post(V1 + "/device/deviceDataDrinkStatisticsVo", d::drinkToday);
        post(V1 + "/device/queryCycleDrinkRecord", r -> d.cycleRecord(r, 4));
        post(V1 + "/device/queryCycleFeedRecord", r -> d.cycleRecord(r, Devices.FOOD_OUTPUT));
        post(V1 + "/device/queryCycleEatRecord", r -> d.cycleRecord(r, Devices.FEED));
        post(V1 + "/device/appDescribeFirmwareUpdateStatus", d::updateStatus);
        get("/iot-saas/api/v1/firmware/getNewFirmware", d::newFirmware);
        get("/iot-saas/api/v1/firmware/batchUpdateFirmware", d::startUpdate);

        // The fountain's side (no Authorization): what it reports to the cloud.
        post(DEV + "/device/report", r -> {
            Object p = r.body.get("params");
            if (!(p instanceof Map)) throw Store.fail("缺少params");
            @SuppressWarnings("unchecked") Map<String, Object> props = (Map<String, Object>) p;
            d.setProps(d.device(r.str("sn"), r.str("productId")), props);
            return null;
        });
        post(DEV + "/device/event", r -> {
            long ts = r.lng("timestamp", System.currentTimeMillis());
            d.addEvent(d.device(r.str("sn"), r.str("productId")), r.integer("type", 0), r.str("value"), ts);
            return null;
        });
        post(DEV + "/device/status", r -> {
            d.setOnline(d.device(r.str("sn"), r.str("productId")), r.integer("online", 1) == 1);
            return null;
        });
        // For runs outside the JVM: the last SMS code sent to an account.
        get("/iot-saas/debug/sms", r -> s.lastSmsCode(r.str("account")));
    }
}
