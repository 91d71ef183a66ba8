/*
 * Read-only view of one day's activity totals, including calories, distance, heart rate,
 * hydration, steps and weight, which can be ordered against other days.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Data;

public interface IAppDayData extends Comparable<IAppDayData> {

    int getYear();

    int getMonth();

    int getDay();

    float getCaloriesKcal();

    float getDistanceMeters();

    float getBPMAverage();

    float getBPMMax();

    float getBPMMin();

    float getVolumeLiters();

    int getStepts();

    float getWeightKg();

}
