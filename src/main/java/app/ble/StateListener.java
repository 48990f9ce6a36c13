/*
 * Receives each Bluetooth status change the library reports, posted to the main thread.
 */
package app.ble;

public interface StateListener {
    void onStateChanged(boolean isAvailable);
}
