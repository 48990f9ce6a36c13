/*
 * One pet's profile (family, name, type, picture, sex, birthday, weight, sterilization and
 * exercise) plus a selection flag, with value-based equals and hashCode.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.Objects;

public class PetsBean implements Serializable {
    public String id;
    public String familyId;
    public String familyName;
    public String name;
    public int petTypeId;
    public int petType;

    public String petTypeName;
    public String petPicUrl;

    public int petSex;

    public String birthday;
    public int petWeight;//体重
    public int sterilization;//是否绝育
    public int exercise;//运动量

    /**
     * Part of equals and hashCode, so toggling it changes a bean's equality and hash.
     */
    public boolean isSelect;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PetsBean petsBean = (PetsBean) o;
        return isSelect == petsBean.isSelect &&
                petTypeId == petsBean.petTypeId &&
                petType == petsBean.petType &&
                petSex == petsBean.petSex &&
                petWeight == petsBean.petWeight &&
                sterilization == petsBean.sterilization &&
                exercise == petsBean.exercise &&
                Objects.equals(id, petsBean.id) &&
                Objects.equals(familyId, petsBean.familyId) &&
                Objects.equals(familyName, petsBean.familyName) &&
                Objects.equals(name, petsBean.name) &&
                Objects.equals(petTypeName, petsBean.petTypeName) &&
                Objects.equals(petPicUrl, petsBean.petPicUrl) &&
                Objects.equals(birthday, petsBean.birthday);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isSelect, id, familyId, familyName, name, petTypeId, petType, petTypeName, petPicUrl, petSex, birthday, petWeight, sterilization, exercise);
    }
}
