// Stands for MPAndroidChart 2.x (com.github.PhilJay, not served): a plain renderer with only the members the band
// screens call. Views keep the data they are given and draw it as plain bars.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** What every chart part has: on/off, typeface, text size and colour. */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected Typeface typeface;
    protected float textSize = 10f;
    protected int textColor = 0xFF000000;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTypeface(Typeface typeface) { this.typeface = typeface; }
    public void setTextSize(float size) { textSize = size; }
    public void setTextColor(int color) { textColor = color; }
}
