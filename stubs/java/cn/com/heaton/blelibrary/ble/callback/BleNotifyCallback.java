// Stand-in for Android-BLE's (cn.com.heaton.blelibrary) BleNotifyCallback: notifications on a characteristic.
package cn.com.heaton.blelibrary.ble.callback;

import android.bluetooth.BluetoothGattCharacteristic;

public abstract class BleNotifyCallback<T> {
    public abstract void onChanged(T device, BluetoothGattCharacteristic characteristic);

    public void onNotifySuccess(T device) {
    }

    public void onNotifyCanceled(T device) {
    }

    public void onNotifyFailed(T device, int failedCode) {
    }
}
