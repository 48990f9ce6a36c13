// Stand-in for FastBle's (com.clj.fastble) MultipleBluetoothController: the links FastBle holds
// open on the host radio (host.BleRadio), closed together by destroy().
package com.clj.fastble.bluetooth;

import com.clj.fastble.utils.BleLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import host.BleRadio;

public class MultipleBluetoothController {
    private final Map<String, BleRadio.Peripheral> connected = new LinkedHashMap<>();

    public MultipleBluetoothController() {
    }

    /** Disconnects every device this controller holds and forgets them. */
    public synchronized void destroy() {
        List<BleRadio.Peripheral> peripherals = new ArrayList<>(connected.values());
        connected.clear();
        for (BleRadio.Peripheral peripheral : peripherals) {
            BleLog.d("disconnect " + peripheral.getAddress());
            peripheral.onDisconnected();
        }
    }
}
