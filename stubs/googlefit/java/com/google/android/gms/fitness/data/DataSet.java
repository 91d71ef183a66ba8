// Stands for Google Fit's DataSet: the data points of one data source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {
    private final DataSource source;
    private final List<DataPoint> points = new ArrayList<>();

    private DataSet(DataSource source) { this.source = source; }

    public static DataSet create(DataSource source) { return new DataSet(source); }

    public DataSource getDataSource() { return source; }

    public DataPoint createDataPoint() { return new DataPoint(source.getDataType(), source); }

    /**
     * Any point is added as is, whereas Google Fit's add checks the point against the set.
     */
    public void add(DataPoint point) { points.add(point); }

    public List<DataPoint> getDataPoints() { return points; }
}
