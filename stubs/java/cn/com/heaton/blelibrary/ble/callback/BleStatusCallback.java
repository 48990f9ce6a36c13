// Stand-in for Android-BLE's (cn.com.heaton.blelibrary) BleStatusCallback: the adapter went on or off.
package cn.com.heaton.blelibrary.ble.callback;

public interface BleStatusCallback {
    void onBluetoothStatusChanged(boolean isOn);
}
