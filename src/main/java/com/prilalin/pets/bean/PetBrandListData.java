/*
 * Groups PetTypeBean entries under one shared prefix string.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PetBrandListData implements Serializable {
    public String prefix;
    public ArrayList<PetTypeBean> list;
}
