/*
 * One food brand list row: name fields, icon and id, plus an isTitle flag for header rows and an
 * isSelect flag.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class PetFoodBrandBean implements Serializable {
    public String index;
    public String branName;
    public String branNamePy;
    public String branNamePrefix;//前缀
    public boolean isTitle;
    public int id;
    public String icon;
    public boolean isSelect;
}
