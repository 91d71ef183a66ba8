// Stands for MPAndroidChart 2.x (com.github.PhilJay, not served): a plain renderer with only the members the band
// screens call. Views keep the data they are given and draw it as plain bars.
package com.github.mikephil.charting.components;

/** The chart's legend. */
public class Legend extends ComponentBase {
    public enum LegendPosition { RIGHT_OF_CHART, BELOW_CHART_LEFT, BELOW_CHART_RIGHT, BELOW_CHART_CENTER }
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    public void setPosition(LegendPosition position) {}
    public void setForm(LegendForm form) {}
    public void setFormSize(float size) {}
    public void setXEntrySpace(float space) {}
}
