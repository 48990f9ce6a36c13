/*
 * A user-defined food tied to a pet and a member, carrying the same eleven String nutrient fields
 * as Component plus name, description, icon and pet type.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class CustomFoodBean implements Serializable {
    public String petId;
    public String waterContent;
    public String omega6;
    public String crudeProtein;
    public String coarseFiber;
    public String omega3;
    public String calcium;
    public String phosphorus;
    public String heatEnergy;
    public String crudeFat;
    public String id;
    public String salt;
    public String memberId;
    public String ashContent;
    public String petType;
    public String name;
    public String introduce;
    public String icon;

    /**
     * Selection state for list display only; no other field depends on it.
     */
    public boolean isSelect;
}
