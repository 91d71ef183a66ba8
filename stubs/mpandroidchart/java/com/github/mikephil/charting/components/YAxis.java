// Stands for MPAndroidChart 2.x (com.github.PhilJay, not served): a plain renderer with only the members the band
// screens call. Views keep the data they are given and draw it as plain bars.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** A value axis, with its limit lines. */
public class YAxis extends ComponentBase {
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setLabelCount(int count) {}
    public void setValueFormatter(ValueFormatter formatter) {}
    public void setPosition(YAxisLabelPosition position) {}
    public void setSpaceTop(float percent) {}
    public void setDrawGridLines(boolean enabled) {}
    public void setDrawLabels(boolean enabled) {}
    public void addLimitLine(LimitLine line) { limitLines.add(line); }
}
