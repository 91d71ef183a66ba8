/*
 * Reads one calendar day of Google Fit history and groups it by the package of the app that
 * recorded each point. getData builds an aggregate request for distance, steps, heart rate,
 * calories, hydration and weight, bucketed by day. It blocks on the result for up to the given
 * timeout, then walks buckets, then data sets, then data points. It creates one GoogleFitData per
 * package the first time that package appears, and fills the record's fields from each point. The
 * records are returned unsaved in a map keyed by package name.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Data.GoogleFit;

import android.support.annotation.NonNull;

import com.Zaltalin.TgApp.V2.Common.CommonFuctions.DateFunctions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class GoogleFitAPIHelper {

    public static final String TAG = "GoogleFitAPIHelper";

    /**
     * month is passed straight to Calendar.MONTH, so it is zero-based. The result is null when the
     * read fails or times out, and an empty map when it succeeds with no points.
     */
    public static Map<String, GoogleFitData> getData(@NonNull GoogleApiClient googleApiClient, int year, int month, int day, long timeoutMilliseconds) {

        DataReadRequest readRequest = buildDataQuery(year, month, day);

        DataReadResult dataReadResult =
                Fitness.HistoryApi.readData(googleApiClient, readRequest).await(timeoutMilliseconds, TimeUnit.MILLISECONDS);

        Map<String, GoogleFitData> dataMap = null;
        // Checking the status before touching the buckets lets a failure produce null rather than
        // an empty map, so callers can tell the two apart.
        if (dataReadResult.getStatus().isSuccess()) {
            dataMap = new HashMap<>();

            for (Bucket bucket : dataReadResult.getBuckets()) {
                for (DataSet ds : bucket.getDataSets()) {
                    for (DataPoint dp : ds.getDataPoints()) {
                        DataSource originalDataSource = dp.getOriginalDataSource();
                        String sourceName = originalDataSource.getAppPackageName();
                        // The first point seen for a package sets the record's timestamp; later
                        // points for that package only fill in values.
                        if (!dataMap.containsKey(sourceName)) {
                            long startTime = dp.getTimestamp(TimeUnit.MILLISECONDS);
                            dataMap.put(sourceName, createData(sourceName, year, month, day, startTime));
                        }
                        GoogleFitData data = dataMap.get(sourceName);
                        // Each data type writes its own fields, so a later point of the same type
                        // for the same package overwrites the earlier value instead of adding to
                        // it.
                        addDataFromDataPoint(data, dp);
                    }
                }
            }
        }

        return dataMap;

    }

    private static DataReadRequest buildDataQuery(int year, int month, int day) {

        Calendar cal = DateFunctions.getCalendarForNow();
        // Year, month and day are set on a calendar for the current moment, and the time of day is
        // then reset by DateFunctions.
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, day);
        DateFunctions.setTimeToBeginningOfDay(cal);
        // The range is narrowed by one millisecond on each side of the day bounds that
        // DateFunctions sets.
        long startTime = cal.getTimeInMillis() + 1;
        DateFunctions.setTimeToEndOfDay(cal);
        long endTime = cal.getTimeInMillis() - 1;

        return new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_DISTANCE_DELTA, DataType.AGGREGATE_DISTANCE_DELTA)
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .aggregate(DataType.TYPE_HEART_RATE_BPM, DataType.AGGREGATE_HEART_RATE_SUMMARY)
                .aggregate(DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                .aggregate(DataType.TYPE_HYDRATION, DataType.AGGREGATE_HYDRATION)
                .aggregate(DataType.TYPE_WEIGHT, DataType.AGGREGATE_WEIGHT_SUMMARY)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

    }

    private static GoogleFitData createData(String sourceName, int year, int month, int day, long timestamp) {
        GoogleFitData data = new GoogleFitData();
        // The key depends only on package and date, so each package gets one record key per day.
        data.realmSet$key(createDataKey(sourceName, year, month, day));
        data.realmSet$sourceName(sourceName);
        data.realmSet$year(year);
        data.realmSet$month(month);
        data.realmSet$day(day);
        data.realmSet$timestamp(timestamp);
        return data;
    }

    /**
     * Day, month and year joined by "-", then the source. For example, day 5, month 2, year 2017
     * and "app" give "5-2-2017app".
     */
    private static String createDataKey(String sourceName, int year, int month ,int day) {
        return "" + day + "-" + month + "-" + year + sourceName;
    }

    private static void addDataFromDataPoint(GoogleFitData data, DataPoint dp) {

        DataType dataType = dp.getDataType();

        // Distance, steps and calories are matched against TYPE_ constants, while heart rate,
        // hydration and weight are matched against AGGREGATE_ constants. Any other type throws
        // IllegalArgumentException, which propagates out of getData.
        if (dataType.equals(DataType.TYPE_DISTANCE_DELTA)) {
            Value distance = dp.getValue(Field.FIELD_DISTANCE);
            data.realmSet$distanceMeters(distance.asFloat());
        } else if (dataType.equals(DataType.AGGREGATE_HEART_RATE_SUMMARY)) {
            // The heart-rate summary carries average, maximum and minimum fields, and all three
            // are stored.
            Value bpmAverage = dp.getValue(Field.FIELD_AVERAGE);
            Value bpmMax = dp.getValue(Field.FIELD_MAX);
            Value bpmMin = dp.getValue(Field.FIELD_MIN);
            data.realmSet$bpmAverage(bpmAverage.asFloat());
            data.realmSet$bpmMax(bpmMax.asFloat());
            data.realmSet$bpmMin(bpmMin.asFloat());
        } else if (dataType.equals(DataType.AGGREGATE_HYDRATION)) {
            Value volumeLiters = dp.getValue(Field.FIELD_VOLUME);
            data.realmSet$volumeLiters(volumeLiters.asFloat());
        } else if (dataType.equals(DataType.AGGREGATE_WEIGHT_SUMMARY)) {
            // Only the average of the weight summary is kept; its minimum and maximum are dropped.
            Value weight = dp.getValue(Field.FIELD_AVERAGE);
            data.realmSet$weightKg(weight.asFloat());
        } else if (dataType.equals(DataType.TYPE_STEP_COUNT_DELTA)) {
            Value steps = dp.getValue(Field.FIELD_STEPS);
            // Steps are read as an int, unlike the other measures, which are read as floats.
            data.realmSet$steps(steps.asInt());
        } else if (dataType.equals(DataType.TYPE_CALORIES_EXPENDED)) {
            Value calories = dp.getValue(Field.FIELD_CALORIES);
            data.realmSet$caloriesKcal(calories.asFloat());
        } else {
            throw new IllegalArgumentException("Unexpected Google Fit data type: " + dataType);
        }

    }

}
