// Stand-in seam, not a library: the host's Bluetooth LE radio. The BLE library stand-ins
// (cn.com.heaton.blelibrary, com.clj.fastble) scan, connect, write and take notifications
// through it; a device stand-in registers a Peripheral here to be found and talked to.
package host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BleRadio {

    /** A device on the air, as a central sees it. */
    public interface Peripheral {
        String getAddress();

        String getName();

        /** The advertisement's bytes, as a scan reports them. */
        byte[] getScanRecord();

        int getRssi();

        /** A central connected; the link carries the peripheral's notifications back to it. */
        void onConnected(Link link);

        /** The central closed the link. */
        void onDisconnected();

        /** The central wrote a value to a characteristic. */
        void onWrite(UUID service, UUID characteristic, byte[] value);
    }

    /** A connection, seen from the peripheral's side. */
    public interface Link {
        /** Sends a notification on a characteristic (delivered when the central enabled it). */
        void notify(UUID service, UUID characteristic, byte[] value);

        /** The peripheral drops the connection. */
        void disconnect();
    }

    /** Hears the adapter being switched on or off. */
    public interface StateListener {
        void onStateChanged(boolean enabled);
    }

    private static final Map<String, Peripheral> PERIPHERALS = new LinkedHashMap<>();
    private static final List<StateListener> LISTENERS = new ArrayList<>();
    private static boolean enabled = true;

    private BleRadio() {
    }

    public static synchronized void register(Peripheral peripheral) {
        PERIPHERALS.put(peripheral.getAddress(), peripheral);
    }

    public static synchronized void unregister(Peripheral peripheral) {
        PERIPHERALS.remove(peripheral.getAddress());
    }

    /** The peripherals in range, in the order they were registered (none while the radio is off). */
    public static synchronized List<Peripheral> inRange() {
        return enabled ? new ArrayList<>(PERIPHERALS.values()) : new ArrayList<>();
    }

    public static synchronized Peripheral find(String address) {
        return enabled ? PERIPHERALS.get(address) : null;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        List<StateListener> listeners;
        synchronized (BleRadio.class) {
            if (enabled == on) {
                return;
            }
            enabled = on;
            listeners = new ArrayList<>(LISTENERS);
        }
        for (StateListener listener : listeners) {
            listener.onStateChanged(on);
        }
    }

    public static synchronized void addStateListener(StateListener listener) {
        LISTENERS.add(listener);
    }

    public static synchronized void removeStateListener(StateListener listener) {
        LISTENERS.remove(listener);
    }
}
