// Stands for MPAndroidChart 2.x (com.github.PhilJay, not served): a plain renderer with only the members the band
// screens call. Views keep the data they are given and draw it as plain bars.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.List;

/** The X labels and the series of a bar chart. */
public class BarData {
    private final List<String> xVals;
    private final List<BarDataSet> dataSets;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() { return xVals; }
    public List<BarDataSet> getDataSets() { return dataSets; }
    public void setValueTextSize(float size) {}
    public void setValueTypeface(Typeface typeface) {}
    public void setValueTextColor(int color) {}
    public void setDrawValues(boolean enabled) {}
    public void setHighlightEnabled(boolean enabled) {}
}
