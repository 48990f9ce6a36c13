/*
 * Holds integer IDs for two XML resources, one static constant each.
 */
package com.prilalin.pets;

public final class R$xml {
    public static final int backup_rules = 2132148225;
    public static final int data_extraction_rules = 2132148227;

    private R$xml() {
    }
}
