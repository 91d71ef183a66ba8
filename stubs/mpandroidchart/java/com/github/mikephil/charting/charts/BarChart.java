// Stands for MPAndroidChart 2.x (com.github.PhilJay, not served): a plain renderer with only the members the band
// screens call. Views keep the data they are given and draw it as plain bars.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** A bar chart: keeps its data and draws each series' bars over its X labels, scaled to the highest value. */
public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() { return data; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    /**
     * From here down to setVisibleXRangeMinimum, the setters ignore their arguments; in
     * MPAndroidChart they change how the chart is drawn or how it answers touch.
     */
    public void setDescription(String description) {}
    public void setDrawBarShadow(boolean enabled) {}
    public void setDrawValueAboveBar(boolean enabled) {}
    public void setMaxVisibleValueCount(int count) {}
    public void setPinchZoom(boolean enabled) {}
    public void setDoubleTapToZoomEnabled(boolean enabled) {}
    public void setDrawGridBackground(boolean enabled) {}
    public void setDrawMarkerViews(boolean enabled) {}
    public void setVisibleXRangeMinimum(float range) {}
    /**
     * Redraws at once with no animation; MPAndroidChart grows the bars over the given time.
     */
    public void animateY(int durationMillis) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getXVals().isEmpty()) return;
        float max = 0;
        for (BarDataSet set : data.getDataSets()) for (BarEntry e : set.getYVals()) max = Math.max(max, e.getVal());
        float slot = getWidth() / (float) data.getXVals().size(), text = 24f, base = getHeight() - 2 * text;
        for (BarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry e : set.getYVals()) {
                float left = e.getXIndex() * slot + slot * 0.15f;
                canvas.drawRect(left, max > 0 ? base - base * e.getVal() / max : base, left + slot * 0.7f, base, paint);
            }
        }
        paint.setColor(0xFF333333);
        paint.setTextSize(text);
        for (int i = 0; i < data.getXVals().size(); i++) canvas.drawText(String.valueOf(data.getXVals().get(i)), i * slot + 2, getHeight() - 4, paint);
    }
}
