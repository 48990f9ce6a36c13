/*
 * Receives BleHelper's connection state on the main thread: true once notifications are enabled,
 * false on failure or disconnect.
 */
package app.ble;

public interface ConnectionListener {

    void onConnectionChanged(boolean isConnected);
}
