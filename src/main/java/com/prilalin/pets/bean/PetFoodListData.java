/*
 * Groups PetFoodBrandBean rows under one shared prefix string.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class PetFoodListData implements Serializable {

    public String prefix;
    public List<PetFoodBrandBean> list;
}
