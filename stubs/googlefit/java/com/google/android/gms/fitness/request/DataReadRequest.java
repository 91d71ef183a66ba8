// Stands for Google Fit's DataReadRequest: which types to aggregate into which, over what time, in what buckets.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    public final List<DataType[]> aggregates = new ArrayList<>();
    /**
     * Without bucketByTime the whole range becomes one bucket, whereas Google Fit's build rejects
     * aggregation without bucketing.
     */
    public long bucket = Long.MAX_VALUE / 4, start, end;

    public static final class Builder {
        private final DataReadRequest request = new DataReadRequest();

        public Builder aggregate(DataType input, DataType output) {
            request.aggregates.add(new DataType[]{input, output});
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            request.bucket = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.start = unit.toMillis(start);
            request.end = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() { return request; }
    }
}
