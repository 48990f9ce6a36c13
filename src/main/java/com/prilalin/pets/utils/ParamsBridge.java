/*
 * Passes an analytics event, its label and its parameter map unchanged to AnalyticsTracker.track.
 */
package com.prilalin.pets.utils;

import java.util.HashMap;

import analytics.AnalyticsTracker;

public class ParamsBridge {

    public static void forwardParams(String event,String label,HashMap<String,String> params){
        AnalyticsTracker.track(event,label,params);
    }

}
