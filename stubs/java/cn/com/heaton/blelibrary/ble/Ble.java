// Stand-in for Android-BLE's (cn.com.heaton.blelibrary) Ble: the central that scans, connects,
// writes and takes notifications. Here its radio is host.BleRadio, where a device stand-in plugs in.
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotifyCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleStatusCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import host.BleRadio;

public final class Ble<T extends BleDevice> {
    public static final String TAG = "Ble";
    public static final int BLE_NOT_SUPPORT = 2005;
    public static final int BLUETOOTH_NOT_ENABLE = 2006;
    public static final int DEVICE_NOT_CONNECTED = 2030;
    public static final int CONNECT_FAILED = 2031;
    public static final int SCAN_PERIOD = 10000;
    private static final long REPEAT_INTERVAL = 1000;

    private static Ble<?> instance;

    private final Options options;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Connection> connections = new LinkedHashMap<>();
    private BleScanCallback<T> scanCallback;
    private Runnable scanTick;
    private BleStatusCallback statusCallback;
    private final BleRadio.StateListener radioListener = on -> post(() -> {
        if (statusCallback != null) {
            statusCallback.onBluetoothStatusChanged(on);
        }
    });

    /** Options for create(); each setter returns the options. */
    public static final class Options {
        boolean logBleEnable;
        boolean throwBleException;
        boolean autoConnect;
        boolean ignoreRepeat;
        int connectFailedRetryCount;
        long connectTimeout = 10000;
        long scanPeriod = SCAN_PERIOD;
        UUID uuidService;
        UUID uuidWriteCha;
        UUID uuidNotifyCha;

        public Options setLogBleEnable(boolean enable) {
            this.logBleEnable = enable;
            return this;
        }

        public Options setThrowBleException(boolean enable) {
            this.throwBleException = enable;
            return this;
        }

        public Options setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
            return this;
        }

        public Options setIgnoreRepeat(boolean ignoreRepeat) {
            this.ignoreRepeat = ignoreRepeat;
            return this;
        }

        public Options setConnectFailedRetryCount(int count) {
            this.connectFailedRetryCount = count;
            return this;
        }

        public Options setConnectTimeout(long timeout) {
            this.connectTimeout = timeout;
            return this;
        }

        public Options setUuidService(UUID uuid) {
            this.uuidService = uuid;
            return this;
        }

        public Options setUuidWriteCha(UUID uuid) {
            this.uuidWriteCha = uuid;
            return this;
        }

        public Options setUuidNotifyCha(UUID uuid) {
            this.uuidNotifyCha = uuid;
            return this;
        }

        public <T extends BleDevice> Ble<T> create(Context context, InitCallback callback) {
            Ble<T> ble = new Ble<>(this);
            instance = ble;
            BleRadio.addStateListener(ble.radioListener);
            if (callback != null) {
                // Bluetooth support is never checked here. failed(BLE_NOT_SUPPORT) comes only for
                // a null context, and success() comes otherwise, whereas the library's init
                // reports that failure on a device without BLE.
                if (context == null) {
                    callback.failed(BLE_NOT_SUPPORT);
                } else {
                    callback.success();
                }
            }
            return ble;
        }
    }

    public interface InitCallback {
        void success();

        void failed(int failedCode);
    }

    /** One open link to a peripheral, with the notifications enabled on it. */
    private final class Connection implements BleRadio.Link {
        final T device;
        final BleRadio.Peripheral peripheral;
        final BleConnectCallback<T> connectCallback;
        final Map<UUID, BleNotifyCallback<T>> notifyCallbacks = new LinkedHashMap<>();

        Connection(T device, BleRadio.Peripheral peripheral, BleConnectCallback<T> connectCallback) {
            this.device = device;
            this.peripheral = peripheral;
            this.connectCallback = connectCallback;
        }

        @Override
        public void notify(UUID service, UUID characteristic, byte[] value) {
            post(() -> {
                BleNotifyCallback<T> callback = notifyCallbacks.get(characteristic);
                if (callback != null && connections.get(device.getBleAddress()) == this) {
                    callback.onChanged(device, characteristicOf(characteristic, value));
                }
            });
        }

        @Override
        public void disconnect() {
            post(() -> close(this, true));
        }
    }

    private Ble(Options options) {
        this.options = options;
    }

    public static Options options() {
        return new Options();
    }

    @SuppressWarnings("unchecked")
    public static <T extends BleDevice> Ble<T> getInstance() {
        return (Ble<T>) instance;
    }

    public boolean isBleEnable() {
        return BleRadio.isEnabled();
    }

    public void setBleStatusCallback(BleStatusCallback callback) {
        this.statusCallback = callback;
    }

    /** Scans for the scan period, reporting each device in range (again each second unless repeats are ignored). */
    public void startScan(BleScanCallback<T> callback) {
        if (scanCallback != null) {
            stopScan();
        }
        if (!BleRadio.isEnabled()) {
            callback.onScanFailed(BLUETOOTH_NOT_ENABLE);
            return;
        }
        scanCallback = callback;
        final long end = android.os.SystemClock.uptimeMillis() + options.scanPeriod;
        final Map<String, Boolean> seen = new LinkedHashMap<>();
        log("scan start");
        callback.onStart();
        scanTick = new Runnable() {
            @Override
            public void run() {
                if (scanCallback != callback) {
                    return;
                }
                // Peripherals in range are polled from BleRadio once per REPEAT_INTERVAL. Without
                // ignoreRepeat, a device is therefore reported about once a second, rather than
                // once per received advertisement as an Android scan reports it.
                for (BleRadio.Peripheral peripheral : BleRadio.inRange()) {
                    if (options.ignoreRepeat && seen.containsKey(peripheral.getAddress())) {
                        continue;
                    }
                    seen.put(peripheral.getAddress(), true);
                    callback.onLeScan(deviceOf(peripheral), peripheral.getRssi(), peripheral.getScanRecord());
                    if (scanCallback != callback) {
                        return;
                    }
                }
                if (android.os.SystemClock.uptimeMillis() + REPEAT_INTERVAL <= end) {
                    handler.postDelayed(this, REPEAT_INTERVAL);
                } else {
                    handler.postDelayed(() -> {
                        if (scanCallback == callback) {
                            stopScan();
                        }
                    }, Math.max(0, end - android.os.SystemClock.uptimeMillis()));
                }
            }
        };
        handler.post(scanTick);
    }

    public void stopScan() {
        BleScanCallback<T> callback = scanCallback;
        if (callback == null) {
            return;
        }
        scanCallback = null;
        handler.removeCallbacks(scanTick);
        scanTick = null;
        log("scan stop");
        callback.onStop();
    }

    /** Connects to the device with this address, retrying as the options say. */
    public void connect(String address, BleConnectCallback<T> callback) {
        if (options.throwBleException && !android.bluetooth.BluetoothAdapter.checkBluetoothAddress(address)) {
            throw new IllegalArgumentException("invalid Bluetooth address: " + address);
        }
        connect(address, callback, options.connectFailedRetryCount);
    }

    private void connect(String address, BleConnectCallback<T> callback, int retriesLeft) {
        BleRadio.Peripheral peripheral = BleRadio.find(address);
        if (peripheral == null) {
            T device = newDevice(address, null);
            if (retriesLeft > 0) {
                log("connect retry " + address);
                handler.postDelayed(() -> connect(address, callback, retriesLeft - 1), options.connectTimeout);
            } else {
                post(() -> callback.onConnectFailed(device, CONNECT_FAILED));
            }
            return;
        }
        Connection old = connections.get(address);
        if (old != null) {
            close(old, false);
        }
        T device = deviceOf(peripheral);
        device.setConnectionState(BleDevice.CONNECTING);
        Connection connection = new Connection(device, peripheral, callback);
        connections.put(address, connection);
        post(() -> {
            if (connections.get(address) != connection) {
                return;
            }
            callback.onConnectionChanged(device);
            device.setConnectionState(BleDevice.CONNECTED);
            peripheral.onConnected(connection);
            log("connected " + address);
            callback.onConnectionChanged(device);
            // The gatt argument is always null here, where the library passes the link's
            // BluetoothGatt, so a callback that reads services from it finds none.
            callback.onServicesDiscovered(device, null);
            callback.onReady(device);
        });
    }

    /** The connected device with this address, or null. */
    public T getBleDevice(String address) {
        Connection connection = connections.get(address);
        return connection != null && connection.device.isConnected() ? connection.device : null;
    }

    public void enableNotifyByUuid(T device, boolean enable, UUID serviceUUID, UUID characteristicUUID, BleNotifyCallback<T> callback) {
        Connection connection = device == null ? null : connections.get(device.getBleAddress());
        if (connection == null || !connection.device.isConnected()) {
            post(() -> callback.onNotifyFailed(device, DEVICE_NOT_CONNECTED));
            return;
        }
        if (enable) {
            // Only the callback is recorded: the peripheral is not told. On a real link, enabling
            // a notification also writes the characteristic's client configuration descriptor.
            connection.notifyCallbacks.put(characteristicUUID, callback);
            post(() -> callback.onNotifySuccess(device));
        } else {
            connection.notifyCallbacks.remove(characteristicUUID);
            post(() -> callback.onNotifyCanceled(device));
        }
    }

    /** Writes the data to the options' write characteristic. */
    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        Connection connection = device == null ? null : connections.get(device.getBleAddress());
        if (connection == null || !connection.device.isConnected()) {
            post(() -> callback.onWriteFailed(device, DEVICE_NOT_CONNECTED));
            return false;
        }
        byte[] value = data.clone();
        post(() -> {
            if (connections.get(device.getBleAddress()) != connection) {
                callback.onWriteFailed(device, DEVICE_NOT_CONNECTED);
                return;
            }
            connection.peripheral.onWrite(options.uuidService, options.uuidWriteCha, value);
            // Success is reported as soon as the peripheral has taken the value. The
            // characteristic passed back is a new one carrying that value, not the link's own GATT
            // characteristic.
            callback.onWriteSuccess(device, characteristicOf(options.uuidWriteCha, value));
        });
        return true;
    }

    public void disconnectAll() {
        for (Connection connection : new ArrayList<>(connections.values())) {
            close(connection, true);
        }
    }

    /** Closes every link, stops scanning and forgets the callbacks. */
    public void released() {
        disconnectAll();
        stopScan();
        statusCallback = null;
        BleRadio.removeStateListener(radioListener);
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
    }

    private void close(Connection connection, boolean report) {
        String address = connection.device.getBleAddress();
        if (connections.get(address) != connection) {
            return;
        }
        connections.remove(address);
        connection.device.setConnectionState(BleDevice.DISCONNECT);
        connection.peripheral.onDisconnected();
        log("disconnected " + address);
        if (report) {
            post(() -> connection.connectCallback.onConnectionChanged(connection.device));
        }
    }

    private T deviceOf(BleRadio.Peripheral peripheral) {
        return newDevice(peripheral.getAddress(), peripheral.getName());
    }

    @SuppressWarnings("unchecked")
    private T newDevice(String address, String name) {
        return (T) new BleDevice(address, name);
    }

    private static BluetoothGattCharacteristic characteristicOf(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        characteristic.setValue(value);
        return characteristic;
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private void log(String message) {
        if (options.logBleEnable) {
            Log.d(TAG, message);
        }
    }
}
