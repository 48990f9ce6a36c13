/*
 * Keeps one process-wide Bluetooth LE entry point as a lazily created singleton. Once given the
 * Application, it looks up the system Bluetooth service and default adapter, creates a FastBle
 * multi-device controller and takes the BleHelper singleton; stopScan tears both down. init must
 * run first: before it, isSupportBle throws on the null application and stopScan does nothing.
 */
package app.ble2;

import android.annotation.TargetApi;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import app.ble.BleHelper;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleManager {
    private Application application;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private com.clj.fastble.bluetooth.MultipleBluetoothController bleCore;
    private BleHelper helper;
    private int retryCount = 7;

    /**
     * The holder class defers creating the instance until the first call, and the JVM runs that
     * creation at most once, even under concurrent first calls.
     */
    public static BleManager getInstance(){
        return Holder.instance;
    }

    private static class Holder{
        private static final BleManager instance = new BleManager();
    }

    private int connectTimeout = 1000 * 5;
    private int pendingCount = 0;
    private long scanTimeout = 5000;
    private int maxDeviceCount = 20;
    private long operateTimeoutMs = 10000;

    public void init(Application app){
        // Only the first call with a non-null app takes effect; later calls, including ones with a
        // different Application, are ignored.
        if (this.application == null && app != null){
            this.application = app;
            if (isSupportBle()){
                bluetoothManager = (BluetoothManager) this.application.getSystemService(Context.BLUETOOTH_SERVICE);
            }
            // This is fetched whether or not LE is supported; getDefaultAdapter returns null on
            // hardware without Bluetooth.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            bleCore = new com.clj.fastble.bluetooth.MultipleBluetoothController();
            helper = BleHelper.getInstance();
        }
    }

    public boolean isSupportBle() {
        return application.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public int getRetryCount() {
        return retryCount;
    }
    public BleManager enableLog(boolean enable) {
        com.clj.fastble.utils.BleLog.isPrint = enable;
        return this;
    }

    public void stopScan(){
        if (bleCore != null){
            bleCore.destroy();
        }
        // The scan that runs is BleHelper's (Android-BLE); FastBle's controller holds none.
        if (helper != null) helper.stopScan();
    }
}
