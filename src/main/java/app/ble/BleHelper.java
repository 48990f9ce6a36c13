/*
 * Drives one Bluetooth LE link to a device through a library Ble manager. It scans for advertisers
 * that carry a matching product id, connects to one, sends framed requests and routes the device's
 * notified replies back to the caller that asked. A request goes from sendRequest through
 * Packet.toFrames into a chain of writes. Notifications go through one shared FrameAssembler and,
 * once a message is whole, become a Reply. That Reply is delivered on the main thread to the
 * ReplyCallback stored under its sequence. Connection and adapter-state events are posted to
 * listeners on the main looper, while scan results are passed on straight from the scan callback.
 */
package app.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.google.gson.Gson;
import com.elmetia.datakit.bean.BleBeacon;
import com.petlayson.common.base.BaseApplication;
import com.tencent.mars.xlog.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import log.Logger;

import cn.com.heaton.blelibrary.ble.Ble;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;

public class BleHelper {

    /**
     * Set as soon as a connect starts, before the link is up, so a non-null value means a link was
     * requested, not that it is ready; sendRequest and enableNotify both depend on it.
     */
    private BleBeacon connectedBeacon;
    private Ble<BleDevice> manager;
    /**
     * Read by initManager when building the options and by enableNotify; connectWithService
     * overwrites it with the caller's UUID.
     */
    private String serviceUuid = "000018F0-65D0-4E20-B56A-E493541BA4E2";
    private android.content.Context context;
    /**
     * One assembler handles every notification, so the frames of a multi-frame reply must arrive
     * without another reply's frames interleaved.
     */
    private FrameAssembler frameAssembler = new FrameAssembler();
    /**
     * Beacons found in the current scan, keyed by Bluetooth address so repeated advertisements
     * replace rather than duplicate an entry; cleared by startScan and stopScan.
     */
    private HashMap devicesByAddress = new HashMap<>();
    /**
     * Cleared by stopScan, onStop and onScanFailed, so results that arrive after a stop are not
     * reported.
     */
    private boolean scanning;
    private ScanCallback scanCallback;
    private ArrayList<Packet> pendingRequests = new ArrayList<>();
    private ArrayList<ConnectionListener> connectionListeners = new ArrayList<>();
    /**
     * Keyed by the decimal string of a request's sequence; since each command builder uses a fixed
     * sequence, a second request of the same kind replaces the first one's callback.
     */
    private HashMap<String, ReplyCallback> replyCallbacks = new HashMap<>();
    private ArrayList<StateListener> stateListeners = new ArrayList<>();
    /**
     * Connection, state and reply callbacks are posted here so listeners always run on the main
     * thread.
     */
    private android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    public static String TAG = "BleHelper";

    /**
     * Created eagerly when the class loads, so BaseApplication's context must be available by
     * then.
     */
    private static volatile BleHelper instance = new BleHelper();


    /**
     * Builds the manager at once, so its options use the default service UUID held in the field.
     */
    public BleHelper() {
        this.context = BaseApplication.getContext();
        initManager();
    }


    private void initManager() {
        // The connect timeout is 1000 * 60 * 1 = 60000 ms, with one retry on failure; repeat
        // advertisements are not ignored, which is what lets scan report the same address again
        // with alreadyFound set.
        this.manager = (((Ble.options().setLogBleEnable(true).setThrowBleException(true)
                .setAutoConnect(false).setIgnoreRepeat(false).setConnectFailedRetryCount(1)
                .setConnectTimeout(1000 * 60 * 1))
                .setUuidService(UUID.fromString(serviceUuid)))
                .setUuidWriteCha(UUID.fromString("000018E1-65D0-4E20-B56A-E493541BA4E2")))
                .setUuidNotifyCha(UUID.fromString("000018E3-65D0-4E20-B56A-E493541BA4E2"))
                .create(BaseApplication.getContext(), new Ble.InitCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void failed(int code) {

                    }
                });

        // Adapter status changes reach the StateListeners through postState on the main thread.
        manager.setBleStatusCallback(new BleStatusCallback() {
            @Override
            public void onBluetoothStatusChanged(boolean isSupport) {
                Logger.d(TAG, "status : " + isSupport);
                postState(isSupport);
            }
        });

    }

    /**
     * Subscribes to the notify characteristic of the connected beacon under the current
     * serviceUuid; it is called from onServicesDiscovered and only logs when no beacon is set.
     */
    private void enableNotify() {
        if (connectedBeacon == null) {
            Logger.d(TAG, "open notify fail");
            return;
        }
        Logger.d(TAG, "open notify");
        String macAddress = connectedBeacon.address;
        BleDevice bleDevice = manager.getBleDevice(macAddress);

        manager.enableNotifyByUuid(bleDevice, true, UUID.fromString(serviceUuid), UUID.fromString("000018E3-65D0-4E20-B56A-E493541BA4E2"), new BleNotifyCallback() {
            @Override
            public void onChanged(Object bleDevice, BluetoothGattCharacteristic characteristic) {
                byte[] value = characteristic.getValue();
                Logger.d(TAG, "notify value :" + ByteUtils.toHex(value));
                if (value.length > 0) {
                    if (value.length > 0) {
                        // Each notification is one frame; feed returns true for a single or last
                        // frame, and only then is a Reply built from the assembler's sequence and
                        // a copy of its bytes.
                        if (frameAssembler.feed(value)) {
                            Reply reply = new Reply(frameAssembler.sequence, frameAssembler.getData());
                            postReply(reply);
                        }
                    }
                }
            }

            @Override
            public void onNotifyCanceled(Object bleDevice) {
                super.onNotifyCanceled(bleDevice);
                postConnectionState(false);
            }

            @Override
            public void onNotifyFailed(Object device, int failType) {
                super.onNotifyFailed(device, failType);
                Logger.d(TAG, "onNotifyFailed :" + failType);
                postConnectionState(false);
            }

            @Override
            public void onNotifySuccess(Object bleDevice) {
                super.onNotifySuccess(bleDevice);
                Logger.d(TAG, "onNotifySuccess :");
                // The connected state is reported only here, once notifications are on, so
                // listeners hear true only when replies can be received.
                postConnectionState(true);
            }
        });
    }


    /**
     * Reports only advertisers whose product id field equals targetPid. If Bluetooth is off it
     * calls onScanStopped and returns without scanning. Earlier results are kept, so calling this
     * directly rather than through startScan merges new finds into old ones.
     */
    public void scan(int targetPid, ScanCallback scanCallback) {
        if (manager == null) {
            initManager();
        }

        if (!manager.isBleEnable()) {
            if (scanCallback != null) {
                scanCallback.onScanStopped();
            }
            return;
        }
        this.scanCallback = scanCallback;
        this.scanning = true;
        manager.startScan(new BleScanCallback<BleDevice>() {

            @Override
            public void onLeScan(BleDevice bleDevice, int rssi, byte[] scanRecord) {
                String deviceName = bleDevice.getBleName();
                // Only advertisers with the expected name are examined; every other device is
                // ignored.
                if ("petlayson".equals(deviceName)) {
                    // Bytes 5 and 6 of the raw scan record hold the product id, least significant
                    // first; readLeAt yields 0 for a record too short to hold them.
                    int pid = ByteUtils.readLeAt(scanRecord, 5, 2);
                    int protocolVersion = ByteUtils.readLeAt(scanRecord, 8, 1);
                    // Takes 19 bytes from offset 9, so for any pid the record must hold at least
                    // 28 bytes or slice throws.
                    byte[] manufacturerData = ByteUtils.slice(scanRecord, 9, 19);
                    if (pid != targetPid) {
                        return;
                    }

                    byte[] macBytes = ByteUtils.slice(manufacturerData, 3, 6);
                    // Within those 19 bytes, bytes 3 to 8 are the device MAC, shown as lowercase
                    // hex, and bytes 9 to 18 (19 - 9 = 10 bytes) are decoded as UTF-8 into the
                    // product id.
                    byte[] productIdBytes = ByteUtils.slice(manufacturerData, 9, manufacturerData.length - 9);
                    String mac = ByteUtils.toHex(macBytes);

                    String address = bleDevice.getBleAddress();
                    BleBeacon bleBeacon = new BleBeacon();
                    bleBeacon.name = bleDevice.getBleName();
                    bleBeacon.mac = mac.toLowerCase();
                    bleBeacon.address = bleDevice.getBleAddress();
                    bleBeacon.productId = new String(productIdBytes, StandardCharsets.UTF_8);

                    if (!TextUtils.isEmpty(bleBeacon.productId)) {
                        // Checked before the put, so it tells the callback whether this address
                        // had already been seen in the current scan.
                        boolean exists = devicesByAddress.containsKey(address);
                        devicesByAddress.put(address, bleBeacon);
                        if (scanning && BleHelper.this.scanCallback != null) {
                            // Each report hands over a fresh snapshot of every beacon found so
                            // far, not just the new one.
                            ArrayList list = new ArrayList<>(devicesByAddress.values());
                            BleHelper.this.scanCallback.onDevicesFound(list, exists);
                        }
                    }
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                scanning = false;
                // This is the scanCallback passed to this scan and captured by the inner class, so
                // it is still told about the stop after stopScan has cleared the field.
                if (scanCallback != null) {
                    scanCallback.onScanStopped();
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
                scanning = false;
                if (scanCallback != null) {
                    scanCallback.onScanStopped();
                }
                Log.e(TAG, "onScanFailed: " + errorCode);
            }

            @Override
            public void onStart() {
                super.onStart();
                Logger.d(TAG, "开始搜索:onStart");
            }
        });
    }

    /**
     * Clears earlier results first, then scans for a fixed product id.
     */
    public void startScan(ScanCallback scanCallback) {
        devicesByAddress.clear();
        if (manager == null) {
            initManager();
        }
        Logger.d(TAG, "开始搜索:" + manager.isBleEnable());
        if (!manager.isBleEnable()) {
            if (scanCallback != null) {
                scanCallback.onScanStopped();
            }
            return;
        }
        scan(6384, scanCallback);

    }

    /**
     * Drops the results and the callback along with stopping the library scan, so no further
     * onDevicesFound calls are made.
     */
    public void stopScan() {
        Logger.d(TAG, "停止搜索");
        if (this.manager != null) {
            this.manager.stopScan();
        }
        this.devicesByAddress.clear();
        this.scanCallback = null;
        this.scanning = false;
    }


    /**
     * Registers replyCallback, splits the packet into frames and starts writing them to the
     * connected beacon; with no beacon set the request is dropped and the callback is never
     * called.
     */
    public void sendRequest(Packet request, ReplyCallback replyCallback) {
        BleBeacon target = this.connectedBeacon;
        if (target == null) {
            Logger.d(TAG, "当前无连接");
            return;
        }

        String address = target.address;
        // Registered before the first write so a quick reply still finds it. The sequence is never
        // written into a frame, so it is matched against the first byte of the device's
        // notification.
        this.replyCallbacks.put(String.valueOf(request.sequence), replyCallback);

        List<byte[]> frames = request.toFrames(request.type, request.dataLength, request.data);
        writeFrames(frames, address);
    }

    // Writes the frames one after another, each after the previous write succeeded
    private void writeFrames(final List<byte[]> frames, final String macAddress) {
        // The list is consumed from the front, so it must be mutable and ends empty once all
        // writes succeed; an empty list ends the chain.
        if (frames.size() > 0) {
            byte[] value = frames.get(0);
            BleDevice bleDevice = manager.getBleDevice(macAddress);
            Logger.d(TAG, "单包写入 : " + ByteUtils.toHex(value) + "  macAddress:" + macAddress);
            manager.write(bleDevice, value, new BleWriteCallback() {

                @Override
                public void onWriteSuccess(Object device, BluetoothGattCharacteristic characteristic) {
                    Logger.d(TAG, "单包写入 回来了 : ");
                    frames.remove(0);
                    writeFrames(frames, macAddress);
                }

            });
        }
    }

    /**
     * With the callbacks gone, replies still in flight for the old link are dropped by
     * dispatchReply.
     */
    private void clearPending() {
        pendingRequests.clear();
        replyCallbacks.clear();
    }

    /**
     * Switches away from a different connected beacon first. If the same beacon is still known to
     * the manager, the listener is told true at once and no new connect starts.
     */
    public void connectWithService(BleBeacon beacon, String serviceUuid, ConnectionListener connectionListener) {
        // Added on every call with no duplicate check, so passing the same listener twice makes it
        // hear each event twice.
        addConnectionListener(connectionListener);

        BleBeacon connected = connectedBeacon;
        if (connected != null && !connected.address.equals(beacon.address)) {
            disconnectCurrent();
        }

        connected = connectedBeacon;
        if (connected != null && manager.getBleDevice(connected.address) != null) {
            if (connectionListener != null) {
                connectionListener.onConnectionChanged(true);
            }
            return;
        }

        if (this.manager == null) {
            initManager();
        }
        // Set before connect so enableNotify, run on service discovery, subscribes under the
        // caller's service UUID.
        this.serviceUuid = serviceUuid;
        this.connectedBeacon = beacon;
        String macAddress = beacon.address;
        Logger.d(TAG, "注册状态监听");
        this.manager.connect(macAddress, new BleConnectCallback() {

            @Override
            public void onServicesDiscovered(Object device, BluetoothGatt gatt) {
                super.onServicesDiscovered(device, gatt);
                Logger.d(TAG, "onServicesDiscovered ");
                // Notifications are enabled only after services are found, and the connected state
                // comes from their result.
                enableNotify();
            }

            @Override
            public void onConnectionChanged(final Object bleDevice) {
                Logger.d(TAG, "connect value " + bleDevice.toString());
                // The callback object is round-tripped through Gson JSON into a BleDevice to read
                // isDisconnected; only a disconnect is reported here.
                Gson gson = new Gson();
                String json = gson.toJson(bleDevice);
                BleDevice device = gson.fromJson(json, BleDevice.class);
                if (device != null) {
                    boolean disconnected = device.isDisconnected();
                    if (disconnected) {
                        postConnectionState(false);
                    }
                }
            }

            @Override
            public void onReady(Object bleDevice) {
                super.onReady(bleDevice);

                Logger.d(TAG, "onReady " + bleDevice.toString());
            }

            @Override
            public void onConnectFailed(Object bleDevice, int errorCode) {
                super.onConnectFailed(bleDevice, errorCode);
                Logger.d(TAG, "onConnectFailed " + bleDevice.toString() + " errorCode:" + errorCode);
                // A failed connect reports false, but connectedBeacon stays set until disconnect
                // or disconnectCurrent clears it.
                postConnectionState(false);
            }
        });
    }

    public void connect(BleBeacon beacon, ConnectionListener connectionListener) {
        String serviceUuid = "000018F0-65D0-4E20-B56A-E493541BA4E2";
        connectWithService(beacon, serviceUuid, connectionListener);
    }

    /**
     * Releases the manager entirely; the next scan or startScan builds a new one through
     * initManager.
     */
    public void disconnect() {
        Logger.d(TAG, "断开连接");
        if (this.manager != null) {
            this.manager.disconnectAll();
            this.manager.released();
            this.manager = null;
            this.connectedBeacon = null;
        }
        clearPending();
    }

    /**
     * Like disconnect but keeps the manager for reuse; connectWithService calls this when
     * switching to another beacon.
     */
    public void disconnectCurrent() {
        Logger.d(TAG, "断开连接111 ");
        if (this.manager != null) {
            this.manager.disconnectAll();
            this.connectedBeacon = null;
        }
        clearPending();
    }

    private void addConnectionListener(ConnectionListener connectionListener) {
        if (connectionListener != null) {
            this.connectionListeners.add(connectionListener);
        }
    }

    public static BleHelper getInstance() {
        return instance;
    }

    /**
     * Posted rather than called directly so library callbacks on any thread reach listeners on the
     * main thread.
     */
    private void postConnectionState(final boolean connected) {
        mainHandler.post(() -> notifyConnection(connected));
    }


    private void notifyConnection(boolean connected) {
        // The list is iterated directly, so a listener must not add or remove connection listeners
        // from inside onConnectionChanged.
        Iterator iterator = this.connectionListeners.iterator();

        while (iterator.hasNext()) {
            ConnectionListener connectionListener = (ConnectionListener) iterator.next();
            connectionListener.onConnectionChanged(connected);
        }

    }

    private void postReply(final Reply reply) {
        mainHandler.post(() -> dispatchReply(reply));
    }


    private void postState(final boolean supported) {
        mainHandler.post(() -> notifyState(supported));
    }

    /**
     * Looks up the callback by the reply's sequence; a reply with no registered callback is
     * dropped.
     */
    private void dispatchReply(Reply reply) {
        String key = String.valueOf(reply.sequence);
        ReplyCallback callback = replyCallbacks.get(key);
        if (callback != null) {
            callback.onReply(reply);
            // Removed after one call, so a later reply with the same sequence is ignored unless a
            // new request registers again.
            replyCallbacks.remove(key);
        }
    }

    /**
     * Iterates the list directly, so listeners must not change it from within onStateChanged.
     */
    private void notifyState(boolean supported) {
        for (StateListener stateListener : stateListeners) {
            stateListener.onStateChanged(supported);
        }
    }

    public void addStateListener(StateListener stateListener) {
        stateListeners.add(stateListener);
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    public void removeStateListener(StateListener stateListener) {
        stateListeners.remove(stateListener);
    }
}
