/*
 * Serializable product description with id, icon and picture fields, brand, model, name and
 * category type; plain fields only.
 */
package com.elmetia.datakit.bean;

import java.io.Serializable;

public class ProductData implements Serializable {

    // <editor-fold defaultstate="collapsed" desc="data class">

    public String productId;
    public String icon;
    public String productPicShow;
    public String brand;
    public String model;
    public String productName;
    public String guidePicShow;
    public String categoryType;
    public String iconShow;
    // </editor-fold>
}
