/*
 * Four count values for drink, weight, grain and feed, all kept as Strings.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class TodayBean implements Serializable {
    public String drinkCount;
    public String weightCount;
    public String grainCount;
    public String feedCount;
}
