package com.prilalin.pets.bean;

import java.io.Serializable;

/**
 * One weight record of a pet, as PetApi.listPetWeights returns it.
 */
public class WeightRecordBean implements Serializable {
    public float weight;
    public String createDate;
}
