/*
 * Builds a websocket heartbeat request nested three levels deep: the outer action, params carrying
 * the Action name, and ActionParams carrying RequestId, AccessToken and DeviceIds. Field
 * initializers create every nested object and the device list and preset the three fixed strings.
 * A caller therefore sets reqId and AccessToken and adds device IDs before sending. Field names
 * keep the capitalized keys shown in the sample payload above.
 */
package com.prilalin.pets.bean.devices;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebSocketHeartBeatBean implements Serializable {
    /**
     * action : YunApi
     * reqId :
     * params : {"Action":"AppDeviceTraceHeartBeat","ActionParams":{"RequestId":"rest-client","AccessToken":"xxxxxxxxxxxxxxxx","DeviceIds":[]}}
     */

    public String action = "YunApi";
    public String reqId;
    public ParamsBean params = new ParamsBean();

    public static class ParamsBean implements Serializable {
        /**
         * Action : AppDeviceTraceHeartBeat
         * ActionParams : {"RequestId":"rest-client","AccessToken":"xxxxxxxxxxxxxxxx","DeviceIds":[]}
         */
        public String Action = "AppDeviceTraceHeartBeat";
        public ActionParamsBean ActionParams = new ActionParamsBean();

        public static class ActionParamsBean implements Serializable {
            /**
             * RequestId : rest-client
             * AccessToken : xxxxxxxxxxxxxxxx
             * DeviceIds : []
             */
            public String RequestId = "rest-client";
            /**
             * Starts null. The sample value above shows it must be filled with a real token before
             * each send.
             */
            public String AccessToken;
            public List<String> DeviceIds = new ArrayList<>();
        }
    }
}
