/*
 * Stores the user's chosen main data source in the private SharedPreferences file named by
 * MY_ACTIVITY_PREFS_KEY, as a name and a type. setMainDataSource writes both keys, writing "" and
 * -1 when given null. getMainDataSource reads them back, returning DataSource.NO_DATA_SOURCE
 * (null) when the name is empty or the type is not one of the four DataSource constants.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

public class MyActivityPreferences {

    public static final int NO_MAIN_DATA_SOURCE_TYPE = -1;
    public static final String NO_MAIN_DATA_SOURCE_NAME = "";
    public static final String MY_ACTIVITY_PREFS_KEY = "MyActivityPreferences";
    public static final String MAIN_DATA_SOURCE_NAME_KEY = "MainDataSourceName";
    public static final String MAIN_DATA_SOURCE_TYPE_KEY = "MainDataSourceType";

    public static void clear() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(MY_ACTIVITY_PREFS_KEY, Context.MODE_PRIVATE);
        preferences.edit().clear().commit();
    }

    public static DataSource getMainDataSource() {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(MY_ACTIVITY_PREFS_KEY, Context.MODE_PRIVATE);

        // The name is checked first, so an empty or missing name returns no source without reading
        // the type.
        String sourceName = preferences.getString(MAIN_DATA_SOURCE_NAME_KEY, NO_MAIN_DATA_SOURCE_NAME);
        if (TextUtils.isEmpty(sourceName)) {
            return DataSource.NO_DATA_SOURCE;
        }

        int sourceType = preferences.getInt(MAIN_DATA_SOURCE_TYPE_KEY, NO_MAIN_DATA_SOURCE_TYPE);
        // Only the four known types rebuild a DataSource; a stored -1 or any other unknown int,
        // such as 7, yields no source.
        switch (sourceType) {
            case DataSource.TYPE_WEARABLE:
                return new DataSource(sourceName, DataSource.TYPE_WEARABLE);
            case DataSource.TYPE_DEVICE:
                return new DataSource(sourceName, DataSource.TYPE_DEVICE);
            case DataSource.TYPE_APP:
                return new DataSource(sourceName, DataSource.TYPE_APP);
            case DataSource.TYPE_GOOGLE_FIT_APP:
                return new DataSource(sourceName, DataSource.TYPE_GOOGLE_FIT_APP);
            default:
                return DataSource.NO_DATA_SOURCE;
        }
    }

    public static void setMainDataSource(DataSource dataSource) {
        SharedPreferences preferences = ClassApplication.getContext().getSharedPreferences(MY_ACTIVITY_PREFS_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Null is recorded by writing the sentinel values rather than removing the keys, so
        // getMainDataSource returns no source afterwards.
        if (dataSource == null) {
            editor.putString(MAIN_DATA_SOURCE_NAME_KEY, NO_MAIN_DATA_SOURCE_NAME);
            editor.putInt(MAIN_DATA_SOURCE_TYPE_KEY, NO_MAIN_DATA_SOURCE_TYPE);
        } else {
            editor.putString(MAIN_DATA_SOURCE_NAME_KEY, dataSource.source);
            editor.putInt(MAIN_DATA_SOURCE_TYPE_KEY, dataSource.type);
        }
        // Commits synchronously, so a getMainDataSource call that follows sees the new value.
        editor.commit();
    }

}
