/*
 * One pet type option with id, type code, names, prefix, pinyin spelling and two background image
 * URLs.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class PetTypeBean implements Serializable {
    public int id;
    public String picUrl;//背景图（选中）
    public String showPicUrl;//背景图（非选中）
    public String petTypeName;//中文名字
    public String petTypeEn;//英文名字
    public String petTypePrefix;//前缀
    public String petTypePy;//英文全拼
    public int petType;
}
