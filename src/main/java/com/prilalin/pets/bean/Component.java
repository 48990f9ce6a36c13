/*
 * Nutrient values of a food, each kept as a String, so callers must parse them before doing any
 * arithmetic.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class Component implements Serializable {
    public String waterContent;
    public String omega6;
    public String crudeProtein;
    public String coarseFiber;
    public String omega3;
    public String calcium;
    public String phosphorus;
    public String heatEnergy;
    public String crudeFat;
    public String salt;
    public String ashContent;
}
