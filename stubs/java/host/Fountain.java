// Stand-in device, not a library: the Petlayson drinking fountain as the app's Bluetooth set-up
// sees it. It advertises on host.BleRadio, takes the app's requests (E0-E8) on the write
// characteristic, answers on the notify characteristic in the frames app.ble.FrameAssembler reads,
// joins one of its Wi-Fi networks when the password it decrypts is right, and binds itself to an
// account on the cloud server with the token the app hands it.
package host;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class Fountain implements BleRadio.Peripheral {
    public static final UUID SERVICE = UUID.fromString("000018F0-65D0-4E20-B56A-E493541BA4E2");
    public static final UUID WRITE = UUID.fromString("000018E1-65D0-4E20-B56A-E493541BA4E2");
    public static final UUID NOTIFY = UUID.fromString("000018E3-65D0-4E20-B56A-E493541BA4E2");
    /** Product code advertised at bytes 5-6 of the scan record, little-endian. */
    public static final int PRODUCT_CODE = 0x18F0;
    public static final String NAME = "petlayson";
    private static final int PROTOCOL_VERSION = 1;
    private static final int MTU = 20;

    /** Mode the app sets with E1. */
    public static final int MODE_BIND = 0;
    public static final int MODE_RECONFIGURE = 1;

    /** Second byte of the commit reply (F6). */
    public static final int JOIN_OK = 0;
    public static final int JOIN_WRONG_PASSWORD = 1;
    public static final int JOIN_NO_NETWORK = 2;

    private static final class Network {
        final String ssid;
        final int rssi;
        final String encryption;
        final String password;

        Network(String ssid, int rssi, String encryption, String password) {
            this.ssid = ssid;
            this.rssi = rssi;
            this.encryption = encryption;
            this.password = password;
        }
    }

    private final String address;
    private final String mac;
    private final String serial;
    private final String productId;
    private final String cloudUrl;
    private final Map<String, Network> networks = new LinkedHashMap<>();
    private int rssi = -55;

    private BleRadio.Link link;
    private ByteArrayOutputStream incoming;
    private int incomingType;
    private int mode = -1;
    private boolean handshaken;
    private String userId;
    private String timeZone;
    private long clockSeconds;
    private String pendingSsid;
    private String pendingPassword;
    private String joinedSsid;
    private String boundToken;
    private boolean bindConfirmed;
    private boolean frozen;
    private final List<Integer> requests = new ArrayList<>();

    /**
     * @param address  its Bluetooth address ("C8:47:8C:00:00:01")
     * @param mac      its Wi-Fi MAC, 12 hex digits, as it advertises it
     * @param serial   its serial number, at least 8 characters (the Wi-Fi key is cut from it)
     * @param productId its product, 10 characters in the advertisement
     * @param cloudUrl the cloud server it binds itself on
     */
    public Fountain(String address, String mac, String serial, String productId, String cloudUrl) {
        this.address = address;
        this.mac = mac.replace(":", "").toLowerCase();
        this.serial = serial;
        this.productId = productId;
        this.cloudUrl = cloudUrl;
    }

    /** A Wi-Fi network in the fountain's reach; password null for an open one. */
    public Fountain addNetwork(String ssid, int rssi, String encryption, String password) {
        networks.put(ssid, new Network(ssid, rssi, encryption, password));
        return this;
    }

    /** Powers on in set-up mode: it advertises until switched off. */
    public Fountain switchOn() {
        BleRadio.register(this);
        return this;
    }

    public void switchOff() {
        BleRadio.unregister(this);
        if (link != null) {
            BleRadio.Link l = link;
            onDisconnected();
            l.disconnect();
        }
    }

    /** Stops answering requests (a hung firmware); the link stays up. */
    public void freeze() {
        frozen = true;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String serial() {
        return serial;
    }

    /** The network it is on, or null. */
    public String joinedNetwork() {
        return joinedSsid;
    }

    public int mode() {
        return mode;
    }

    public String userId() {
        return userId;
    }

    public String timeZone() {
        return timeZone;
    }

    public long clockSeconds() {
        return clockSeconds;
    }

    /** Whether the app told it the binding is done (E8). */
    public boolean bindConfirmed() {
        return bindConfirmed;
    }

    public boolean isConnected() {
        return link != null;
    }

    /** The request types it received, in order (0xE0...). */
    public List<Integer> requests() {
        return new ArrayList<>(requests);
    }

    // ------------------------------------------------------------------ BleRadio.Peripheral

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Flags AD (0-2), then a manufacturer AD from byte 3: [3] length, [4] 0xFF, [5-6] product
     * code LE, [7] 0, [8] protocol version, [9-11] reserved, [12-17] MAC, [18-27] productId.
     */
    @Override
    public byte[] getScanRecord() {
        byte[] record = new byte[31];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = 27;
        record[4] = (byte) 0xFF;
        record[5] = (byte) (PRODUCT_CODE & 0xFF);
        record[6] = (byte) (PRODUCT_CODE >> 8);
        record[8] = PROTOCOL_VERSION;
        for (int i = 0; i < 6; i++) {
            record[12 + i] = (byte) Integer.parseInt(mac.substring(i * 2, i * 2 + 2), 16);
        }
        byte[] pid = productId.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(pid, 0, record, 18, Math.min(10, pid.length));
        return record;
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public void onConnected(BleRadio.Link link) {
        this.link = link;
        incoming = null;
        mode = -1;
        handshaken = false;
        pendingSsid = null;
        pendingPassword = null;
    }

    @Override
    public void onDisconnected() {
        link = null;
        incoming = null;
    }

    /**
     * A request: [type] alone or with its one raw byte (E0-E3, E6, E8), or framed as
     * [type][flags<<14 | len, big-endian][data] when it carries a payload (E4, E5, E7).
     */
    @Override
    public void onWrite(UUID service, UUID characteristic, byte[] value) {
        if (!SERVICE.equals(service) || !WRITE.equals(characteristic) || value.length == 0) {
            return;
        }
        int type = value[0] & 0xFF;
        if (type != 0xE4 && type != 0xE5 && type != 0xE7) {
            byte[] raw = new byte[value.length - 1];
            System.arraycopy(value, 1, raw, 0, raw.length);
            handle(type, raw);
            return;
        }
        if (value.length < 3) {
            return;
        }
        int header = ((value[1] & 0xFF) << 8) | (value[2] & 0xFF);
        int flags = header >> 14 & 0x03;
        int len = Math.min(header & 0x3FFF, value.length - 3);
        if (flags == 0 || flags == 1) {
            incoming = new ByteArrayOutputStream();
            incomingType = type;
        } else if (incoming == null || incomingType != type) {
            return;
        }
        incoming.write(value, 3, len);
        if (flags == 0 || flags == 3) {
            byte[] payload = incoming.toByteArray();
            incoming = null;
            handle(type, payload);
        }
    }

    // ------------------------------------------------------------------ requests

    private void handle(int type, byte[] data) {
        requests.add(type);
        if (frozen) {
            return;
        }
        switch (type) {
            case 0xE0: {
                byte[] sn = serial.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                out.write(0);
                out.write(MTU >> 8);
                out.write(MTU & 0xFF);
                out.write(sn.length);
                out.write(sn, 0, sn.length);
                reply(type, out.toByteArray());
                break;
            }
            case 0xE1:
                if (data.length == 1 && (data[0] == MODE_BIND || data[0] == MODE_RECONFIGURE)) {
                    mode = data[0];
                    reply(type, new byte[]{0});
                } else {
                    reply(type, new byte[]{1});
                }
                break;
            case 0xE2:
                reply(type, wifiList());
                break;
            case 0xE3:
                handshaken = mode == MODE_BIND;
                reply(type, new byte[]{(byte) (handshaken ? 0 : 1)});
                break;
            case 0xE4:
                reply(type, new byte[]{(byte) (handshaken && syncTime(data) ? 0 : 1)});
                break;
            case 0xE5:
                reply(type, new byte[]{(byte) (mode >= 0 && takeCredentials(data) ? 0 : 1)});
                break;
            case 0xE6:
                reply(type, new byte[]{0, (byte) join()});
                break;
            case 0xE7:
                bind(new String(data, StandardCharsets.UTF_8));
                break;
            case 0xE8:
                bindConfirmed = boundToken != null;
                reply(type, new byte[]{0});
                break;
            default:
                break;
        }
    }

    /** Base64 text of [len][ssid][len][rssi][len][encryption] per network. */
    private byte[] wifiList() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Network n : networks.values()) {
            field(out, n.ssid);
            field(out, String.valueOf(n.rssi));
            field(out, n.encryption);
        }
        return Base64.encode(out.toByteArray(), Base64.NO_WRAP);
    }

    private static void field(ByteArrayOutputStream out, String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        out.write(b.length);
        out.write(b, 0, b.length);
    }

    /** [len][userId][len][time zone hours][4][epoch seconds, big-endian]. */
    private boolean syncTime(byte[] data) {
        try {
            int i = 0;
            int n = data[i++];
            userId = new String(data, i, n, StandardCharsets.UTF_8);
            i += n;
            n = data[i++];
            timeZone = new String(data, i, n, StandardCharsets.UTF_8);
            i += n;
            if (data[i++] != 4) {
                return false;
            }
            clockSeconds = ((data[i] & 0xFFL) << 24) | ((data[i + 1] & 0xFFL) << 16)
                    | ((data[i + 2] & 0xFFL) << 8) | (data[i + 3] & 0xFFL);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** [len][Base64 ssid][len][Base64 AES-CBC password]; key and IV cut from the serial. */
    private boolean takeCredentials(byte[] data) {
        try {
            int i = 0;
            int n = data[i++] & 0xFF;
            String ssid = new String(Base64.decode(new String(data, i, n, StandardCharsets.US_ASCII), Base64.DEFAULT),
                    StandardCharsets.UTF_8);
            i += n;
            n = data[i++] & 0xFF;
            byte[] secret = Base64.decode(new String(data, i, n, StandardCharsets.US_ASCII), Base64.DEFAULT);
            String password = secret.length == 0 ? "" : new String(decrypt(secret), StandardCharsets.UTF_8);
            pendingSsid = ssid;
            pendingPassword = password;
            return true;
        } catch (Exception e) {
            pendingSsid = null;
            pendingPassword = null;
            return false;
        }
    }

    private byte[] decrypt(byte[] secret) throws Exception {
        String iv;
        String key;
        if (serial.length() >= 16) {
            iv = serial.substring(0, 16);
            key = serial.substring(serial.length() - 16);
        } else {
            int lack = 16 - serial.length();
            iv = serial + serial.substring(0, lack);
            key = serial + serial.substring(serial.length() - lack);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(secret);
    }

    /**
     * Tries the credentials last given: joins the network when its password matches, and then
     * reports the network and its Wi-Fi MAC to the cloud (on its own thread, as a device does).
     */
    private int join() {
        Network n = pendingSsid == null ? null : networks.get(pendingSsid);
        if (n == null) {
            return JOIN_NO_NETWORK;
        }
        String right = n.password == null ? "" : n.password;
        if (!right.equals(pendingPassword)) {
            return JOIN_WRONG_PASSWORD;
        }
        joinedSsid = n.ssid;
        new Thread(this::reportWifi, "fountain-" + serial).start();
        return JOIN_OK;
    }

    private void reportWifi() {
        try {
            JSONObject params = new JSONObject();
            params.put("wifi_ssid", joinedSsid);
            params.put("wifi_mac", mac.toUpperCase().replaceAll("(..)(?!$)", "$1:"));
            JSONObject body = new JSONObject();
            body.put("sn", serial);
            body.put("productId", productId);
            body.put("params", params);
            post("/iot-saas/device-api/v1/device/report", body);
        } catch (org.json.JSONException e) {
            // not reported
        }
    }

    /**
     * Presents the token to the cloud over its Wi-Fi (on its own thread, as a device does) and
     * answers F7 with 0 once the cloud bound it, 1 otherwise.
     */
    private void bind(String token) {
        if (joinedSsid == null || mode != MODE_BIND) {
            reply(0xE7, new byte[]{1});
            return;
        }
        new Thread(() -> {
            boolean ok = postBind(token);
            if (ok) {
                boundToken = token;
            }
            reply(0xE7, new byte[]{(byte) (ok ? 0 : 1)});
        }, "fountain-" + serial).start();
    }

    private boolean postBind(String token) {
        try {
            JSONObject body = new JSONObject();
            body.put("sn", serial);
            body.put("token", token);
            body.put("productId", productId);
            body.put("mac", mac);
            return post("/iot-saas/app-api/v1/device/appTokenBindDeviceFamily", body);
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    /** POSTs to the cloud; true when it answers code "200". */
    private boolean post(String path, JSONObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(cloudUrl.replaceAll("/+$", "") + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (c.getResponseCode() != 200) {
                return false;
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    text.write(buf, 0, n);
                }
            }
            return "200".equals(new JSONObject(text.toString("UTF-8")).optString("code"));
        } catch (IOException | org.json.JSONException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ replies

    /** Sends the reply (type + 0x10) in 20-byte notifications: [seq][flags<<14 | len][<=17 bytes]. */
    private void reply(int requestType, byte[] data) {
        BleRadio.Link l = link;
        if (l == null) {
            return;
        }
        int seq = requestType + 0x10;
        int chunk = MTU - 3;
        int count = Math.max(1, (data.length + chunk - 1) / chunk);
        for (int k = 0; k < count; k++) {
            int from = k * chunk;
            int len = Math.min(chunk, data.length - from);
            int flags = count == 1 ? 0 : k == 0 ? 1 : k == count - 1 ? 3 : 2;
            int header = flags << 14 | len;
            byte[] frame = new byte[3 + len];
            frame[0] = (byte) seq;
            frame[1] = (byte) (header >> 8);
            frame[2] = (byte) header;
            System.arraycopy(data, from, frame, 3, len);
            l.notify(SERVICE, NOTIFY, frame);
        }
    }
}
