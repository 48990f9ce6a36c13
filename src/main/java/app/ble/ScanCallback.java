/*
 * Receives scan results from the scan callback: every beacon found so far, and whether the newest
 * address was already known.
 */
package app.ble;

import com.elmetia.datakit.bean.BleBeacon;

import java.util.List;

public interface ScanCallback {

    void onDevicesFound(List<BleBeacon> beacons, boolean alreadyFound);

    void onScanStopped();
}
