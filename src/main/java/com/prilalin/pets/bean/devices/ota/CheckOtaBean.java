/*
 * Holds two version strings, currentVersion and dstVersion, for a firmware upgrade check.
 */
package com.prilalin.pets.bean.devices.ota;

import java.io.Serializable;

public class CheckOtaBean implements Serializable {
    public String currentVersion;
    public String dstVersion;
}
