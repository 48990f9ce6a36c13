/*
 * Pairs a Wi-Fi SSID with its password; the constructor sets both, and the fields stay public and
 * mutable.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class WifiPasswordBean implements Serializable {
    public String ssid;
    public String password;

    public WifiPasswordBean(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }
}
