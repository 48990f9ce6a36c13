/*
 * Subscribe request that DeviceSubscribeManager turns into JSON: action ActivePush, a reqId from
 * creation time in milliseconds, and params carrying AccessToken and DeviceIds.
 */
package com.elmetia.datakit.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceSubscribeBean implements Serializable {

    public String action = "ActivePush";
    public String reqId = System.currentTimeMillis() + "";
    public ParamsBean params = new ParamsBean();

    public static class ParamsBean implements Serializable {
        public String AccessToken;
        public List<String> DeviceIds = new ArrayList<>();
    }
}
