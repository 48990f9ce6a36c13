/*
 * Builds an ActivePush websocket request with action preset. params and its DeviceIds list are
 * created at construction, so a caller only sets reqId and AccessToken and adds device IDs before
 * sending.
 */
package com.prilalin.pets.bean.devices;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebSocketActivePushBean implements Serializable {
    /**
     * action : ActivePush
     */

    public String action = "ActivePush";
    public String reqId;
    public ParamsBean params = new ParamsBean();

    public static class ParamsBean implements Serializable {
        public String AccessToken;
        public List<String> DeviceIds = new ArrayList<>();
    }
}
