// Stands for MPAndroidChart 2.x (com.github.PhilJay, not served): a plain renderer with only the members the band
// screens call. Views keep the data they are given and draw it as plain bars.
package com.github.mikephil.charting.components;

/** A horizontal line at a value. */
public class LimitLine extends ComponentBase {
    private final float limit;

    public LimitLine(float limit) { this.limit = limit; }
    public float getLimit() { return limit; }
    public void disableDashedLine() {}
}
