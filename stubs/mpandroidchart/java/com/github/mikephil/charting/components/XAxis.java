// Stands for MPAndroidChart 2.x (com.github.PhilJay, not served): a plain renderer with only the members the band
// screens call. Views keep the data they are given and draw it as plain bars.
package com.github.mikephil.charting.components;

/** The axis of the bars' labels. */
public class XAxis extends ComponentBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public void setPosition(XAxisPosition position) {}
    public void setDrawGridLines(boolean enabled) {}
    public void setSpaceBetweenLabels(int characters) {}
}
