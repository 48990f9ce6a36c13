package com.prilalin.pets.utils;

import java.util.HashMap;

import analytics.AnalyticsTracker;

public class ParamsBridge {

    /**
     * Passes both strings and the map unchanged to the analytics tracker.
     */
    public static void forwardParams(String str,String str1,HashMap<String,String> map){
        AnalyticsTracker.track(str,str1,map);
    }

}
