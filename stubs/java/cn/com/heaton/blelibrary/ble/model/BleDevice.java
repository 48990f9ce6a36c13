// Stand-in for Android-BLE's (cn.com.heaton.blelibrary) BleDevice: a remote device's address,
// name and connection state.
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    public static final int DISCONNECT = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private String mBleAddress;
    private String mBleName;
    private int connectionState = DISCONNECT;

    public BleDevice(String address, String name) {
        this.mBleAddress = address;
        this.mBleName = name;
    }

    public String getBleAddress() {
        return mBleAddress;
    }

    public String getBleName() {
        return mBleName;
    }

    public boolean isConnected() {
        return connectionState == CONNECTED;
    }

    public boolean isConnecting() {
        return connectionState == CONNECTING;
    }

    public boolean isDisconnected() {
        return connectionState == DISCONNECT;
    }

    public void setConnectionState(int state) {
        this.connectionState = state;
    }

    @Override
    public String toString() {
        return "BleDevice{address=" + mBleAddress + ", name=" + mBleName + ", state=" + connectionState + "}";
    }
}
