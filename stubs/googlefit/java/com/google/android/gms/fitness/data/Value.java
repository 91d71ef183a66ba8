// Stands for Google Fit's Value: one number of a data point.
package com.google.android.gms.fitness.data;

public final class Value {
    private float value;

    public float asFloat() { return value; }

    public int asInt() { return Math.round(value); }

    public void setFloat(float value) { this.value = value; }

    public void setInt(int value) { this.value = value; }
}
