// Stands for Google Fit's History API: the data sets inserted are held in memory, and a read aggregates them per day
// bucket and per original app (sums for deltas and hydration, average/max/min for the summaries).
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HistoryApi {
    /**
     * Inserted data sets live only in this list until the process ends, unlike Google Fit, which
     * keeps them in the user's fitness history.
     */
    private final List<DataSet> history = new ArrayList<>();

    public synchronized PendingResult<Status> insertData(GoogleApiClient client, DataSet dataSet) {
        history.add(dataSet);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public synchronized PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        if (!client.isConnected()) return PendingResults.immediatePendingResult(new DataReadResult(Status.RESULT_INTERNAL_ERROR, null));
        List<Bucket> buckets = new ArrayList<>();
        for (long start = request.start; start <= request.end; start += request.bucket) {
            long end = Math.min(start + request.bucket - 1, request.end);
            List<DataSet> sets = new ArrayList<>();
            for (DataType[] pair : request.aggregates) {
                Map<String, List<DataPoint>> byApp = new LinkedHashMap<>();
                Map<String, DataSource> sources = new LinkedHashMap<>();
                for (DataSet set : history) {
                    if (!set.getDataSource().getDataType().equals(pair[0])) continue;
                    String app = set.getDataSource().getAppPackageName();
                    for (DataPoint p : set.getDataPoints()) {
                        long t = p.getTimestamp(java.util.concurrent.TimeUnit.MILLISECONDS);
                        if (t < start || t > end) continue;
                        byApp.computeIfAbsent(app, a -> new ArrayList<>()).add(p);
                        sources.put(app, set.getDataSource());
                    }
                }
                DataSet out = DataSet.create(new DataSource.Builder().setAppPackageName("com.google.android.gms").setDataType(pair[1]).build());
                for (Map.Entry<String, List<DataPoint>> e : byApp.entrySet()) {
                    float sum = 0, max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
                    for (DataPoint p : e.getValue()) {
                        float v = p.getValue(pair[0].getFields().get(0)).asFloat();
                        sum += v;
                        max = Math.max(max, v);
                        min = Math.min(min, v);
                    }
                    // Each aggregate point carries only the bucket's end as its time, whereas
                    // Google Fit's aggregate points carry the bucket's start and end times.
                    DataPoint point = new DataPoint(pair[1], sources.get(e.getKey())).setTimestamp(end, java.util.concurrent.TimeUnit.MILLISECONDS);
                    if (pair[1].getFields().contains(Field.FIELD_AVERAGE)) {
                        point.getValue(Field.FIELD_AVERAGE).setFloat(sum / e.getValue().size());
                        point.getValue(Field.FIELD_MAX).setFloat(max);
                        point.getValue(Field.FIELD_MIN).setFloat(min);
                    } else {
                        point.getValue(pair[1].getFields().get(0)).setFloat(sum);
                    }
                    out.add(point);
                }
                sets.add(out);
            }
            buckets.add(new Bucket(sets));
        }
        return PendingResults.immediatePendingResult(new DataReadResult(Status.RESULT_SUCCESS, buckets));
    }
}
