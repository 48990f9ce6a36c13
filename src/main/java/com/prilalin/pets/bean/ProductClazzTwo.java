/*
 * One product entry with id, model, brand, name, category type and several image and icon URLs.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class ProductClazzTwo implements Serializable {
    public String productId;
    public String model;//型号
    public String brand;//品牌
    public String productName;//产品名字
    public String productPicShow;//大图背景色图
    public String guidePicShow;//列表中背景图
    public String icon;
    public String iconShow;//图标
    public String categoryType;
}
