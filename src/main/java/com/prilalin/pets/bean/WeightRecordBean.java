package com.prilalin.pets.bean;

import java.io.Serializable;

/**
 * Declares no fields, so an instance carries no data.
 */
public class WeightRecordBean implements Serializable {
}
