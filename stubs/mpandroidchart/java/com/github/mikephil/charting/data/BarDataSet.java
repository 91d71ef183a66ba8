// Stands for MPAndroidChart 2.x (com.github.PhilJay, not served): a plain renderer with only the members the band
// screens call. Views keep the data they are given and draw it as plain bars.
package com.github.mikephil.charting.data;

import java.util.List;

/** A series of bars in one colour. */
public class BarDataSet {
    private final List<BarEntry> yVals;
    private final String label;
    private int color = 0xFF888888;

    public BarDataSet(List<BarEntry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<BarEntry> getYVals() { return yVals; }
    public String getLabel() { return label; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public void setBarSpacePercent(float percent) {}
    public void setBarShadowColor(int color) {}
}
