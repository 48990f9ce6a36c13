/*
 * Builds weight display text and converts the value to pounds when the app's weight setting is
 * UnitConfig.POUND.
 */
package com.prilalin.pets.utils;

import com.prilalin.pets.APP;

import config.UnitConfig;

public class WeightFormatter {
    public static String formatWeight(String originalWeight,String unit){
        if(UnitConfig.POUND.equals(APP.getUnitWeight())){
            // Converts whatever unit is passed, so 1000 gives about 2.2 followed by "lb"; text
            // that is not a number throws NumberFormatException.
            float value = Float.valueOf(originalWeight) * 0.0022046226218f;
            return String.valueOf(value) + "lb";
        }

        if("g".equalsIgnoreCase(unit)){
            // Otherwise the unit is appended to the unchanged text.
            return originalWeight + unit;
        }
        return originalWeight + unit;

    }
}
