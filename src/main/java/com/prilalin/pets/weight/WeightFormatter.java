package com.prilalin.pets.weight;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Turns a ruler value in ticks into the number it stands for: ticks × factor, written with as many
 * decimals as the factor has (factor 0.1: 125 → "12.5"; factor 1: 125 → "125").
 */
public class WeightFormatter {

    public static String format(float scale, float factor) {
        BigDecimal step = new BigDecimal(Float.toString(factor)).stripTrailingZeros();
        int decimals = Math.max(0, step.scale());
        return new BigDecimal(Float.toString(scale)).multiply(step)
                .setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
