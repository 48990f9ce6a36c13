/*
 * Serializable product category: its type and name plus a list of SystemProductItem entries, each
 * with a product's id, icon, brand, model, name and category type.
 */
package com.elmetia.datakit.bean;

import java.io.Serializable;
import java.util.List;

public class SystemProducts implements Serializable {
    // <editor-fold defaultstate="collapsed" desc="data class">

    public String categoryType;
    public String categoryName;
    public List<SystemProductItem> productList;


    public static class SystemProductItem implements Serializable {

        public String productId;
        public String icon;
        public String brand;
        public String model;
        public String productName;
        public String categoryType;

    }
    // </editor-fold>
}
