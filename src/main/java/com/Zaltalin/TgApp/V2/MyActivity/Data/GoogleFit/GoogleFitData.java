/*
 * A Realm-persisted record holding one app package's Google Fit totals for one day, identified by
 * a string primary key. It exposes its values through the IAppDayData getters, and every getter
 * reads through a realmGet$ accessor. GoogleFitAPIHelper fills the record through realmSet$
 * accessors. Routing reads and writes through these accessors lets a Realm proxy subclass override
 * them to use managed storage instead of the plain fields. The *_FIELD constants give the field
 * names as strings for building Realm queries.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit;

import android.support.annotation.NonNull;

import com.Zaltalin.TgApp.V2.MyActivity.Data.IAppDayData;

import io.realm.GoogleFitDataRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class GoogleFitData extends RealmObject implements IAppDayData, GoogleFitDataRealmProxyInterface {

    /**
     * Each string must equal the name of the field it refers to; renaming a field means changing
     * its constant too.
     */
    public static final String KEY_FIELD = "key";
    public static final String SOURCE_FIELD = "sourceName";
    public static final String YEAR_FIELD = "year";
    public static final String MONTH_FIELD = "month";
    public static final String DAY_FIELD = "day";
    public static final String TIMESTAMP_FIELD = "timestamp";

    public static final String CALORIES_FIELD = "caloriesKcal";
    public static final String DISTANCE_FIELD = "distanceMeters";
    public static final String BPM_AVERAGE_FIELD = "bpmAverage";
    public static final String BPM_MAX_FIELD = "bpmMax";
    public static final String BPM_MIN_FIELD = "bpmMin";
    public static final String VOLUME_FIELD = "volumeLiters";
    public static final String STEPS_FIELD = "steps";
    public static final String WEIGHT_FIELD = "weightKg";

    /**
     * Built from day, month, year and package name, so the table holds at most one row per package
     * per day.
     */
    @PrimaryKey
    public String key;
    public String sourceName;
    public int year;
    public int month;
    public int day;
    /**
     * Epoch milliseconds of the first data point seen for this package and day.
     */
    public long timestamp;

    public float caloriesKcal;
    public float distanceMeters;
    public float bpmAverage;
    public float bpmMax;
    public float bpmMin;
    public float volumeLiters;
    /**
     * The only whole-number measure; every other measure is a float.
     */
    public int steps;
    public float weightKg;

    public GoogleFitData() {
        // Realm proxies need their object context bound on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public int getYear() {
        // Reads go through realmGet$ rather than the field so that a managed proxy returns its
        // stored value.
        return realmGet$year();
    }

    @Override
    public int getMonth() {
        return realmGet$month();
    }

    @Override
    public int getDay() {
        return realmGet$day();
    }

    @Override
    public float getCaloriesKcal() {
        return realmGet$caloriesKcal();
    }

    @Override
    public float getDistanceMeters() {
        return realmGet$distanceMeters();
    }

    @Override
    public float getBPMAverage() {
        return realmGet$bpmAverage();
    }

    @Override
    public float getBPMMax() {
        return realmGet$bpmMax();
    }

    @Override
    public float getBPMMin() {
        return realmGet$bpmMin();
    }

    @Override
    public float getVolumeLiters() {
        return realmGet$volumeLiters();
    }

    @Override
    public int getStepts() {
        // getStepts is the interface's spelling; it returns the steps field.
        return realmGet$steps();
    }

    @Override
    public float getWeightKg() {
        return realmGet$weightKg();
    }

    @Override
    public int compareTo(@NonNull IAppDayData anotherData) {
        // Orders by date only. For example, 2017-3-5 against 2017-1-20 gives a year delta of 0 and
        // a month delta of 2, so the result is positive and the day is never consulted. Records
        // from different packages on the same day compare as 0.
        int deltaYear = getYear() - anotherData.getYear();
        int deltaMonth = getMonth() - anotherData.getMonth();
        int deltaDay = getDay() - anotherData.getDay();
        return (deltaYear != 0) ? deltaYear : (deltaMonth != 0) ? deltaMonth : deltaDay;
    }

    /**
     * Plain field accessors; they serve unmanaged objects, while a proxy subclass replaces them.
     */
    @Override
    public float realmGet$bpmAverage() {
        return bpmAverage;
    }

    @Override
    public float realmGet$bpmMax() {
        return bpmMax;
    }

    @Override
    public float realmGet$bpmMin() {
        return bpmMin;
    }

    @Override
    public float realmGet$caloriesKcal() {
        return caloriesKcal;
    }

    @Override
    public int realmGet$day() {
        return day;
    }

    @Override
    public float realmGet$distanceMeters() {
        return distanceMeters;
    }

    @Override
    public String realmGet$key() {
        return key;
    }

    @Override
    public int realmGet$month() {
        return month;
    }

    @Override
    public String realmGet$sourceName() {
        return sourceName;
    }

    @Override
    public int realmGet$steps() {
        return steps;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public float realmGet$volumeLiters() {
        return volumeLiters;
    }

    @Override
    public float realmGet$weightKg() {
        return weightKg;
    }

    @Override
    public int realmGet$year() {
        return year;
    }

    /**
     * Setters only assign the field; no range or sign check is made on any measure.
     */
    @Override
    public void realmSet$bpmAverage(float bpmAverage) {
        this.bpmAverage = bpmAverage;
    }

    @Override
    public void realmSet$bpmMax(float bpmMax) {
        this.bpmMax = bpmMax;
    }

    @Override
    public void realmSet$bpmMin(float bpmMin) {
        this.bpmMin = bpmMin;
    }

    @Override
    public void realmSet$caloriesKcal(float caloriesKcal) {
        this.caloriesKcal = caloriesKcal;
    }

    @Override
    public void realmSet$day(int day) {
        this.day = day;
    }

    @Override
    public void realmSet$distanceMeters(float distanceMeters) {
        this.distanceMeters = distanceMeters;
    }

    @Override
    public void realmSet$key(String key) {
        this.key = key;
    }

    @Override
    public void realmSet$month(int month) {
        this.month = month;
    }

    @Override
    public void realmSet$sourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public void realmSet$steps(int steps) {
        this.steps = steps;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void realmSet$volumeLiters(float volumeLiters) {
        this.volumeLiters = volumeLiters;
    }

    @Override
    public void realmSet$weightKg(float weightKg) {
        this.weightKg = weightKg;
    }

    @Override
    public void realmSet$year(int year) {
        this.year = year;
    }

}
