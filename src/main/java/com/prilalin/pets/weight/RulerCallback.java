package com.prilalin.pets.weight;

/**
 * Told the ruler's value whenever it changes, in ticks (the shown value is ticks × factor).
 */
public interface RulerCallback {
    void onScaleChanged(float scale);
}
