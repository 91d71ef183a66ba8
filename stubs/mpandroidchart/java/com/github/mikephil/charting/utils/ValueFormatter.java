// Stands for MPAndroidChart 2.x (com.github.PhilJay, not served): a plain renderer with only the members the band
// screens call. Views keep the data they are given and draw it as plain bars.
package com.github.mikephil.charting.utils;

/** Turns an axis value into its label. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
