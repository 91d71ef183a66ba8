// Stands for Google Fit's DataSource: the app that recorded a data set, and its type.
package com.google.android.gms.fitness.data;

public final class DataSource {
    private String appPackageName;
    private DataType dataType;

    public String getAppPackageName() { return appPackageName; }

    public DataType getDataType() { return dataType; }

    public static final class Builder {
        private final DataSource source = new DataSource();

        public Builder setAppPackageName(String packageName) {
            source.appPackageName = packageName;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            source.dataType = dataType;
            return this;
        }

        public DataSource build() { return source; }
    }
}
