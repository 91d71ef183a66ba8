package com.Zaltalin.TgApp.V2.Training.Model;

/**
 * The values a series editor asks for with a number picker.
 */
public class ContantsEditionSeries {
    public static final String TAG_REPETITIONS = "TAG_REPETITIONS";
    public static final String TAG_DISTANCE = "TAG_DISTANCE";
    public static final String TAG_HEART = "TAG_HEART";
    public static final String TAG_LOAD = "TAG_LOAD";
}
