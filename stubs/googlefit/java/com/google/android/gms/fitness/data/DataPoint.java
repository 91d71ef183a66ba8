// Stands for Google Fit's DataPoint: a time and one value for each field of its type, recorded by a data source.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataType dataType;
    private final DataSource source;
    private final Value[] values;
    /**
     * Only one time is kept, whereas a Google Fit point also has a start and end time.
     */
    private long timestampMillis;

    public DataPoint(DataType dataType, DataSource source) {
        this.dataType = dataType;
        this.source = source;
        values = new Value[dataType.getFields().size()];
        for (int i = 0; i < values.length; i++) values[i] = new Value();
    }

    public DataType getDataType() { return dataType; }

    public DataSource getOriginalDataSource() { return source; }

    public Value getValue(Field field) {
        int i = dataType.getFields().indexOf(field);
        if (i < 0) throw new IllegalArgumentException(field + " is not a field of " + dataType);
        return values[i];
    }

    public long getTimestamp(TimeUnit unit) { return unit.convert(timestampMillis, TimeUnit.MILLISECONDS); }

    public DataPoint setTimestamp(long timestamp, TimeUnit unit) {
        timestampMillis = unit.toMillis(timestamp);
        return this;
    }
}
