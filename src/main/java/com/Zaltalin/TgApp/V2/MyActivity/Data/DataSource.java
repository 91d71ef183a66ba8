/*
 * Describes where activity data comes from as a source string plus one of four integer types.
 * Instances are ordered by type and then by source, are equal when both match, and travel between
 * Android components as a Parcelable by writing the source and then the type. The Parcelable
 * creator reads them back in that same order. Two static helpers turn a package name into a
 * display label, and a package counts as installed when it yields a non-empty label.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DataSource implements Comparable<DataSource>, Parcelable {

    /**
     * Set to null in the static block below; MyActivityPreferences returns it to mean that no main
     * source is stored.
     */
    public final static DataSource NO_DATA_SOURCE;
    public final static int TYPE_WEARABLE = 0;
    public final static int TYPE_DEVICE = 1;
    public final static int TYPE_APP = 2;
    public final static int TYPE_GOOGLE_FIT_APP = 3;
    // Traduccion "forzada" de esta fuente de datos a Google
    public static final String GOOGLE_SOURCE = "com.google.android.gms";
    public static final String GOOGLE_SOURCE_LABEL = "Google";
    public static final String GOOGLE_FIT_SOURCE = "com.google.android.apps.fitness";
    public static final String GOOGLE_FIT_SOURCE_LABEL = "Google Fit";

    static {
        NO_DATA_SOURCE = null;
    }

    public final String source;

    @DataSourceType
    public final int type;

    public DataSource(String source, @DataSourceType int type) {
        this.source = source;
        this.type = type;
    }

    @Override
    public int compareTo(@NonNull DataSource dataSource) {
        // Type decides first: a type 0 source sorts before a type 2 source whatever their strings.
        // Sources are compared lexicographically only when the types tie.
        int result = Integer.valueOf(this.type).compareTo(dataSource.type);
        if (result == 0) {
            result = this.source.compareTo(dataSource.source);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DataSource that = (DataSource) o;

        // Null-safe comparison of sources: two null sources with the same type are equal.
        return type == that.type && !(source != null ? !source.equals(that.source) : that.source != null);
    }

    @Override
    public int hashCode() {
        int result = type;
        // Combines the same two fields that equals uses, so equal objects hash alike; a null
        // source contributes 0.
        result = 31 * result + (source != null ? source.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, string then int, must match the read order in createFromParcel.
        dest.writeString(source);
        dest.writeInt(type);
    }

    public static final Parcelable.Creator CREATOR =
            new Parcelable.Creator() {

                public DataSource createFromParcel(Parcel in) {
                    String source = in.readString();
                    int type = in.readInt();
                    // Re-checks the unparcelled int so that only the four declared types build an
                    // object; any other value throws IllegalArgumentException.
                    switch (type) {
                        case TYPE_WEARABLE:
                            return new DataSource(source, TYPE_WEARABLE);
                        case TYPE_DEVICE:
                            return new DataSource(source, TYPE_DEVICE);
                        case TYPE_APP:
                            return new DataSource(source, TYPE_APP);
                        case TYPE_GOOGLE_FIT_APP:
                            return new DataSource(source, TYPE_GOOGLE_FIT_APP);
                        default:
                            throw new IllegalArgumentException("Invalid Data Source Type");
                    }
                }

                public DataSource[] newArray(int size) {
                    return new DataSource[size];
                }

            };

    public static String getLabelFromAppPackage(Context context, String appPackage) {
        String label = null;
        // The two fixed packages get their labels without a PackageManager lookup, so they yield a
        // label whether or not they are installed.
        if (GOOGLE_FIT_SOURCE.equals(appPackage)) {
            label = GOOGLE_FIT_SOURCE_LABEL;
        } else if (GOOGLE_SOURCE.equals(appPackage)) {
            label = GOOGLE_SOURCE_LABEL;
        } else {
            try {
                PackageManager pm = context.getPackageManager();
                // For a package that is not installed this throws; the catch below leaves the
                // label null. An empty application title also leaves it null.
                ApplicationInfo ai = pm.getApplicationInfo(appPackage, PackageManager.GET_META_DATA);
                CharSequence appTitle = pm.getApplicationLabel(ai);
                if (!TextUtils.isEmpty(appTitle)) {
                    label = appTitle.toString();
                }
            } catch (Exception e) {
                // Package not installed: no label
            }
        }
        return label;
    }

    public static boolean isInstalledInThisDevice(Context context, String appPackage) {
        // Since the two fixed packages always have a label, this returns true for them on any
        // device.
        return !TextUtils.isEmpty(getLabelFromAppPackage(context, appPackage));
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_WEARABLE, TYPE_DEVICE, TYPE_APP, TYPE_GOOGLE_FIT_APP})
    public @interface DataSourceType {
    }

}
