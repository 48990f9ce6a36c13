/*
 * Heartbeat request that DeviceSubscribeManager sends every 20 seconds: action YunApi wrapping
 * Action AppDeviceTraceHeartBeat, with the token and device ids in ActionParams.
 */
package com.elmetia.datakit.device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KeepAliveBean implements Serializable {

    public String action = "YunApi";
    /**
     * Creation time in milliseconds, stored as lastHeartbeatId until any message arrives.
     */
    public String reqId = System.currentTimeMillis() + "";
    public ParamsBean params = new ParamsBean();

    public static class ParamsBean implements Serializable {
        public String Action = "AppDeviceTraceHeartBeat";
        public ActionParamsBean ActionParams = new ActionParamsBean();


        public static class ActionParamsBean implements Serializable {
            public String AccessToken;
            public String RequestId = "rest-client";
            public List<String> DeviceIds = new ArrayList<>();
        }
    }
}
