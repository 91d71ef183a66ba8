package com.Zaltalin.TgApp.V2.Training.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A series being edited in the training series editor (part of the larger program); the picker dialogs hand it back.
 */
public class EditSeries implements Parcelable {

    public EditSeries() {
    }

    protected EditSeries(Parcel in) {
    }

    public static final Creator<EditSeries> CREATOR = new Creator<EditSeries>() {
        @Override
        public EditSeries createFromParcel(Parcel in) {
            return new EditSeries(in);
        }

        @Override
        public EditSeries[] newArray(int size) {
            return new EditSeries[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
