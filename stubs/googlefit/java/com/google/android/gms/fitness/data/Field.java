// Stands for Google Fit's Field: the name of one value of a data point.
package com.google.android.gms.fitness.data;

/**
 * Fields compare by identity here, unlike Google Fit, which compares name and format.
 */
public final class Field {
    public static final Field FIELD_DISTANCE = new Field("distance");
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_BPM = new Field("bpm");
    public static final Field FIELD_CALORIES = new Field("calories");
    public static final Field FIELD_VOLUME = new Field("volume");
    public static final Field FIELD_WEIGHT = new Field("weight");
    public static final Field FIELD_AVERAGE = new Field("average");
    public static final Field FIELD_MAX = new Field("max");
    public static final Field FIELD_MIN = new Field("min");

    private final String name;

    private Field(String name) { this.name = name; }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
