/*
 * Keeps one WebSocket to the device push service, subscribes the stored device ids on it, checks
 * liveness with a heartbeat timer, and turns pushed DeviceChange messages into calls on keyed
 * DeviceListener objects. start() or startConnect() sets started and calls connect(); onOpen then
 * subscribes, starts the timer and posts a connection notice. Messages arrive on OkHttp's threads,
 * are parsed in handleMessage and posted to the main thread before listeners run. Each heartbeat
 * sets lastHeartbeatId and any message clears it. disconnect() stops everything and forgets ids
 * and listeners.
 */
package com.elmetia.datakit.device;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import callback.DeviceListener;

import log.Logger;

import user.UserInfoHolder;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class DeviceSubscribeManager {

    private static final String TAG = "DeviceSubscribeMgr";

    private static volatile DeviceSubscribeManager instance = new DeviceSubscribeManager();
    private DeviceSubscribeBean subscribeBean;
    private Timer heartbeatTimer;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, which
     * must have one or construction throws; onFailure's delayed reconnects run there.
     */
    private Handler workHandler = new Handler();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by a caller-chosen string; dispatch matches each key against the short device id of a
     * push, and the key All receives every device.
     */
    private HashMap<String, DeviceListener> listeners = new HashMap<>(); //监听器列表
    private volatile WebSocket webSocket;
    private List<String> deviceIds = new ArrayList<>(); //设备列表
    /**
     * Set by start and startConnect, cleared only by disconnect. onOpen closes a socket that opens
     * while this is false, and the failure retry fires only while it is true.
     */
    private volatile boolean started = false;
    /**
     * True from connect() until onOpen, onFailure, onClosing or onClosed runs. Meanwhile a second
     * connect() returns at once and sendHeartbeat skips its reconnect step.
     */
    private volatile boolean connecting = false;

    /**
     * Empty means the last heartbeat was answered; still set at the next tick means a whole period
     * passed with no incoming message.
     */
    private volatile String lastHeartbeatId = "";

    private DeviceSubscribeManager() {

    }

    /**
     * Unlike start(), goes ahead even when already started and keeps lastHeartbeatId; the
     * heartbeat and failure retry use it to reopen the socket.
     */
    public void startConnect() {
        Logger.d(TAG, "websocket 开始连接");
        started = true;
        String url = config.UnitConfig.socketUrl("wss://iot.cloud.tencent.com/iotstudio_v2_weapp_1");
        connect(url);
    }

    public void removeListener(String key) {
        Logger.d(TAG, "aaaaaavvvvvvv remove : " + key);
        if (this.listeners.containsKey(key)) {
            this.listeners.remove(key);
        }
    }

    /**
     * Without a socket object the text is dropped and the caller is not told.
     */
    public void send(String text) {
        if (webSocket != null) {
            webSocket.send(text);
        }
    }

    public void start() {

        if (started) {
            Logger.d(TAG, "已经运行了");
            return;
        }
        lastHeartbeatId = "";
        Logger.d(TAG, "websocket 开始连接");

        started = true;

        String url = config.UnitConfig.socketUrl("wss://iot.cloud.tencent.com/iotstudio_v2_weapp_1");
        connect(url);
    }


    /**
     * @param ids //设备的id列表
     */
    public void setDeviceIds(List<String> ids) {
        // Replaces the whole list and subscribes at once; ids must be non-null. A subscribe sent
        // before any socket exists is dropped, but onOpen subscribes again with the stored ids.
        deviceIds.clear();
        deviceIds.addAll(ids);
        sendSubscribe();
    }

    /**
     * 订阅
     */
    private void sendSubscribe() {
        if (deviceIds == null) {
            deviceIds = new ArrayList<>();
        }
        if (deviceIds == null) {
            return;
        }
        // Each call builds a new bean with a new reqId, kept in subscribeBean because
        // sendHeartbeat reads its device list. UserInfoHolder's loginData must be set.
        subscribeBean = new DeviceSubscribeBean();
        subscribeBean.reqId = System.currentTimeMillis() + "";
        subscribeBean.params.AccessToken = UserInfoHolder.getInstance().loginData.iotAccessToken;
        // Takes a copy, so the heartbeat sends the ids of the latest subscribe.
        subscribeBean.params.DeviceIds = new ArrayList<>(deviceIds);
        String json = new Gson().toJson(subscribeBean);
        Logger.d(TAG, "subscribe : " + subscribeBean.params.DeviceIds);
        send(json);
    }

    public void addListener(String key, DeviceListener listener) {
        Logger.d(TAG, "aaaaaavvvvvvv add : " + key + "   " + listener);
        this.listeners.put(key, listener);
    }

    /**
     * Clearing started first makes a still-opening socket close itself in onOpen and makes any
     * queued failure retry skip. Listeners and ids are forgotten, so callers must add them again
     * after a restart; 1000 is the normal-closure code.
     */
    public void disconnect() {
        Logger.d(TAG, "websocket close");
        lastHeartbeatId = "";
        started = false;
        deviceIds.clear();
        listeners.clear();
        stopHeartbeat();

        if (webSocket != null) {
            webSocket.close(1000, null);
            webSocket = null;
        }
    }


    /**
     * Cancels any previous timer so reopenings never stack timers; the first tick comes 10 s after
     * open, then every 20 s on the Timer's own thread.
     */
    private void startHeartbeat() {
        stopHeartbeat();
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendHeartbeat();
            }
        }, 10 * 1000, 20 * 1000);

    }


    private void stopHeartbeat() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
    }

    /**
     * 心跳
     */
    private void sendHeartbeat() {


        //没有收到上次心跳，重连
        if (!TextUtils.isEmpty(lastHeartbeatId) && lastHeartbeatId.length() > 0) {
            // While a connection is pending the tick carries on and sends a new heartbeat.
            // Otherwise it drops the current socket, or calls startConnect when none is left, and
            // sends nothing. Unless a callback clears the marker in between, the first silent tick
            // drops the socket and the next reconnects.
            if (!connecting) {
                Logger.d(TAG, "没有收到上次的心跳链接进行重连");
                if (webSocket != null) {
                    webSocket.cancel();
                    webSocket.close(1000, null);
                    webSocket = null;
                } else {
                    startConnect();
                }
                return;
            }
        }


        KeepAliveBean bean = new KeepAliveBean();
        // Recorded before sending so the next tick can check it. The device ids are the same list
        // object held by subscribeBean, which must exist; onOpen builds it before starting the
        // timer.
        lastHeartbeatId = bean.reqId;
        bean.params.ActionParams.AccessToken = UserInfoHolder.getInstance().loginData.iotAccessToken;
        bean.params.ActionParams.DeviceIds = subscribeBean.params.DeviceIds;

        String message = new Gson().toJson(bean);
        Logger.d(TAG, "hearts : " + bean.reqId + "    " + webSocket);
        send(message);
    }


    /**
     * While another attempt is pending it does nothing; otherwise it discards any old socket and
     * opens a new one through a fresh OkHttpClient.
     */
    private void connect(String url) {
        if (connecting) {
            return;
        }

        connecting = true;
        if (webSocket != null) {
            Logger.d(TAG, "初始化过程中close");
            webSocket.cancel();
            webSocket.close(1000, null);
            webSocket = null;
        }
        Logger.d(TAG, "开始链接init");
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        webSocket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                if (text == null) {
                    return;
                }

                handleMessage(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                if (bytes == null) {
                    return;
                }
                // Binary frames are decoded as UTF-8 and then handled like text frames.
                String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                handleMessage(text);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                // Resetting both flags lets the heartbeat check and later connect() calls work
                // again.
                lastHeartbeatId = "";
                connecting = false;
                Logger.d(TAG, "onOpen");
                // disconnect() may have run while the socket was opening, so the new connection is
                // closed instead of kept.
                if (!started) {
                    webSocket.close(1000, null);
                    return;
                }
                // Order matters: sendSubscribe creates subscribeBean, which every heartbeat tick
                // reads.
                sendSubscribe();
                startHeartbeat();
                // The only connection notice posted, and it always reports true; failures and
                // closes reach no listener.
                postConnectionState(true);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                lastHeartbeatId = "";
                connecting = false;
                Logger.d(TAG, "onFailure1 : " + t.toString() + " : " + started);
                //重连
                if (started) {
                    // started is checked again when the 3000 ms delay ends, so a disconnect()
                    // within that time cancels the retry.
                    workHandler.postDelayed(() -> {
                        if (started) {
                            reconnect();
                        }
                    }, 3000);
                }
            }

            private void reconnect() {
                startConnect();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                lastHeartbeatId = "";
                connecting = false;
                Logger.d(TAG, "onClosing");
                // Answers the server's close with code 1000. Neither this nor onClosed reconnects
                // or stops the timer, so a server close is recovered only through the heartbeat
                // check.
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                lastHeartbeatId = "";
                connecting = false;
                Logger.d(TAG, "onClosed");
            }
        });

    }

    private void handleMessage(String text) {
        // Any incoming text counts as the heartbeat reply, even one that fails to parse or is
        // ignored below.
        lastHeartbeatId = "";
        Logger.d(TAG, text);
        try {
            // Only action DeviceChange with push true is handled. Every type reads the key SubType;
            // types other than StatusChange fall back to the base64 Payload.
            HashMap map = GsonUtils.fromJson(text, HashMap.class);
            Object action = map.get("action");
            if (action != null && action.equals("DeviceChange")) {
                // push must be a JSON boolean; a missing key counts as false.
                boolean isPush = map.containsKey("push") && (Boolean) map.get("push");
                if (isPush) {

                    LinkedTreeMap params = (LinkedTreeMap) map.get("params");
                    Object type = params.get("Type");
                    if (type == null || TextUtils.isEmpty(type.toString())) {
                        return;
                    }
                    if (type.equals("StatusChange")) {

                        String typePush = type.toString();
                        if (TextUtils.isEmpty(typePush)) {
                            return;
                        }
                        //设备状态
                        Object subType = params.get("SubType");
                        Logger.d(TAG, "webSocket: " + typePush + "  subType:" + subType);
                        // DeviceId is required; without it a NullPointerException is thrown and
                        // logged by the catch below.
                        String deviceId = params.get("DeviceId").toString();

                        //如果是在线、离线状态
                        if (subType != null && subType.toString().equals("Offline")) {
                            postStatusChange(deviceId, 0);
                        } else if (subType != null && subType.toString().equals("Online")) {
                            postStatusChange(deviceId, 1);
                        }

                        // A StatusChange with any other SubType is dropped without reading
                        // Payload.
                        return;
                    }
                    Object subType = params.get("SubType");
                    Logger.d(TAG, "webSocket: " + type + "  subType:" + subType);
                    String deviceId = params.get("DeviceId").toString();

                    //如果是在线、离线状态
                    if (subType != null && subType.toString().equals("Offline")) {
                        postStatusChange(deviceId, 0);
                    } else if (subType != null && subType.toString().equals("Online")) {
                        postStatusChange(deviceId, 1);
                    } else {

                        Object payload = params.get("Payload");
                        if (payload == null || !(payload instanceof String)) {
                            return;
                        }
                        // The decoded bytes use Android's default charset, UTF-8. Method report
                        // passes params, with timestamp (whole milliseconds) as the version;
                        // event_post passes the decoded payload.
                        String payloadDecode = new String(EncodeUtils.base64Decode(payload.toString()));
                        if (payloadDecode.length() > 0) {
                            HashMap payloadMap = GsonUtils.fromJson(payloadDecode, HashMap.class);
                            Logger.d(TAG, "payloadDecode: " + payloadDecode);

                            Object method = payloadMap.get("method");
                            if (method != null && method.toString().equals("report")) {
                                // Gson reads untyped JSON numbers as Double and longValue drops
                                // the fraction, so a timestamp of 12345.0 becomes the version
                                // 12345.
                                postReport(deviceId, payloadMap.get("params"), String.valueOf(((Number) payloadMap.get("timestamp")).longValue()));
                            } else if (method != null && method.toString().equals("event_post")) {
                                //其他事件
                                postEvent(deviceId, payloadDecode);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // One malformed push, failed cast or missing key is logged here instead of leaving the
            // socket callback.
            e.printStackTrace();
            Logger.d(TAG, "WebSocket:Exception " + e);
        }
    }

    /**
     * Matching uses only the part after the first slash: P1/dev1 gives dev1, dev1 alone stays
     * dev1, and a/b/c gives b. The full deviceId is still passed on through the main thread.
     * postStatusChange and postReport derive the id the same way.
     */
    private void postEvent(String deviceId, String payload) {

        String[] s = deviceId.split("/");
        String id = "";
        if (s.length > 1) {
            id = s[1];
        } else {
            id = s[0];
        }
        String finalId = id;
        mainHandler.post(() -> {
            dispatchEventAll(finalId,  deviceId, payload);
        });
    }

    /**
     * 状态变化
     *
     * @param status   1上线 0下线
     */
    private void postStatusChange(String deviceId, int status) {
        String[] s = deviceId.split("/");
        String id = "";
        if (s.length > 1) {
            id = s[1];
        } else {
            id = s[0];
        }
        String finalId = id;
        mainHandler.post(() -> {
            dispatchStatusAll(finalId, deviceId, status);
        });

    }

    private void postReport(String deviceId, Object params, String version) {

        String[] s = deviceId.split("/");
        String id = "";
        if (s.length > 1) {
            id = s[1];
        } else {
            id = s[0];
        }

        String finalId = id;
        mainHandler.post(() -> {
            dispatchReportAll(finalId, deviceId, params, version);
        });
    }


    private void notifyConnectionAll(boolean isConnection) {
        listeners.forEach((k, v) -> {
            notifyConnection(isConnection, k, v);
        });
    }

    private void dispatchStatusAll(String s, String deviceId, int status) {
        listeners.forEach((k, v) -> {
            dispatchStatus(s, deviceId, status, k, v);
        });
    }

    private void postConnectionState(boolean isConnection) {
        mainHandler.post(() -> {
            notifyConnectionAll(isConnection);

        });
    }

    public static DeviceSubscribeManager getInstance() {
        return instance;
    }

    /**
     * Connection notices go to every listener, whatever its key.
     */
    private static void notifyConnection(boolean isConnection, String s, DeviceListener v) {
        v.onConnection(isConnection);
    }

    /**
     * A listener matches when its key is part of the short id, the short id is part of its key, or
     * the key is All. For the short id dev1, keys dev1, P1/dev1 and dev all match, and key dev
     * also matches dev12. dispatchReport and dispatchEvent apply the same rule.
     */
    private static void dispatchStatus(String s, String deviceId, int status, String k, DeviceListener v) {
        if (s.contains(k) || k.contains(s) || k.equals("All")) {
            v.onStatus(deviceId, status);
        }
    }

    private void dispatchReportAll(String s, String deviceId, Object params, String version) {
        listeners.forEach((k, v) -> {
            dispatchReport(s, deviceId, params, version, k, v);
        });
    }

    private static void dispatchReport(String s, String deviceId, Object params, String version, String k, DeviceListener v) {
        if (s.contains(k) || k.contains(s) || k.equals("All")) {
            v.onReport(deviceId, params, version);
        }
    }

    private void dispatchEventAll(String s, String deviceId, String payload) {
        listeners.forEach((k, v) -> {
            dispatchEvent(s, deviceId, payload, k, v);
        });
    }

    private static void dispatchEvent(String s, String deviceId, String payload, String k, DeviceListener v) {
        if (s.contains(k) || k.contains(s) || k.equals("All")) {
            v.onEvent(deviceId, payload);
        }
    }
    /**
     * Reports the started flag, not whether a socket is open now.
     */
    public boolean isRunning() {
        return started;
    }
}
