// Stand-in for the app's cloud server (not the real service): the device WebSocket that
// com.elmetia.datakit.device.DeviceSubscribeManager keeps open. Clients subscribe with
// {"action":"ActivePush","params":{"AccessToken","DeviceIds":["productId/sn"]}}, beat with
// {"action":"YunApi",...} and get each device change as {"action":"DeviceChange","push":true,...}.
package server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public final class DeviceHub {

    /** One connected client. */
    final class Session extends WebSocketListener {
        volatile WebSocket ws;
        volatile long account = -1;
        final Set<String> ids = new LinkedHashSet<>();

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (lock) {
                handle(this, text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }
    }

    final Object lock;
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    Store store;
    Devices devices;

    DeviceHub(Object lock) {
        this.lock = lock;
    }

    WebSocketListener newSession() {
        return new Session();
    }

    @SuppressWarnings("unchecked")
    void handle(Session se, String text) {
        Map<String, Object> msg;
        try {
            msg = CloudServer.GSON.fromJson(text, Map.class);
        } catch (RuntimeException e) {
            se.ws.send(CloudServer.GSON.toJson(Store.row("action", "Error", "error", Store.row("Code", "InvalidJson"))));
            return;
        }
        Object action = msg.get("action");
        Object reqId = msg.get("reqId");
        Map<String, Object> params = msg.get("params") instanceof Map ? (Map<String, Object>) msg.get("params") : Map.of();
        if ("ActivePush".equals(action)) {
            Store.Account a = store.accountByIotToken(String.valueOf(params.get("AccessToken")));
            if (a == null) {
                se.ws.send(CloudServer.GSON.toJson(Store.row("action", "ActivePush", "reqId", reqId,
                        "error", Store.row("Code", "AuthFailure", "Message", "AccessToken invalid"))));
                return;
            }
            se.account = a.id;
            se.ids.clear();
            List<String> accepted = new ArrayList<>();
            if (params.get("DeviceIds") instanceof List) {
                for (Object id : (List<Object>) params.get("DeviceIds")) {
                    String s = String.valueOf(id);
                    if (devices.canSee(sn(s), a.id)) {
                        se.ids.add(s);
                        accepted.add(s);
                    }
                }
            }
            se.ws.send(CloudServer.GSON.toJson(Store.row("action", "ActivePush", "reqId", reqId,
                    "data", Store.row("Response", Store.row("RequestId", reqId, "DeviceIds", accepted)))));
        } else if ("YunApi".equals(action)) {
            se.ws.send(CloudServer.GSON.toJson(Store.row("action", "YunApi", "reqId", reqId,
                    "data", Store.row("Response", Store.row("RequestId", "rest-client")))));
        } else {
            se.ws.send(CloudServer.GSON.toJson(Store.row("action", action, "reqId", reqId,
                    "error", Store.row("Code", "UnsupportedAction"))));
        }
    }

    static String sn(String deviceId) {
        return deviceId.substring(deviceId.indexOf('/') + 1);
    }

    /** Number of open connections subscribed to a device. */
    public int subscribers(String sn) {
        synchronized (lock) {
            int n = 0;
            for (Session se : sessions) for (String id : se.ids) if (sn(id).equals(sn)) n++;
            return n;
        }
    }

    void push(Devices.Device d, Map<String, Object> params) {
        String id = d.productId + "/" + d.sn;
        params.put("DeviceId", id);
        params.put("Time", System.currentTimeMillis());
        String text = CloudServer.GSON.toJson(Store.row("action", "DeviceChange", "push", true, "params", params));
        for (Session se : sessions) {
            boolean wanted = false;
            for (String s : se.ids) wanted |= sn(s).equals(d.sn);
            if (wanted && devices.canSee(d.sn, se.account) && se.ws != null) se.ws.send(text);
        }
    }

    static String b64(Object json) {
        return Base64.getEncoder().encodeToString(CloudServer.GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    void report(Devices.Device d, Map<String, Object> props) {
        push(d, Store.row("Type", "Property", "Payload", b64(Store.row("method", "report", "params", props,
                "timestamp", System.currentTimeMillis(), "clientToken", "cloud"))));
    }

    void status(Devices.Device d) {
        push(d, Store.row("Type", "StatusChange", "SubType", d.online == 1 ? "Online" : "Offline"));
    }

    void event(Devices.Device d, Map<String, Object> event) {
        push(d, Store.row("Type", "Event", "Payload", b64(Store.row("method", "event_post", "eventId", "device_event",
                "type", "info", "params", event, "timestamp", System.currentTimeMillis()))));
    }
}
