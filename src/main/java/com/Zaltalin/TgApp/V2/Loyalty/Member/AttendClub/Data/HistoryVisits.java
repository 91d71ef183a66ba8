/*
 * Makes a visit parcelable, so the presenter can hand the list of visits to the detail view. The
 * date string is the only thing written, and createFromParcel reads it back in the same order.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One visit of the member to the club: its day, yyyy-MM-dd.
 */
public class HistoryVisits implements Parcelable {

    private final String date;

    public HistoryVisits(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole parcel is the one string; a new field needs a matching write here and read in
        // createFromParcel.
        dest.writeString(date);
    }

    public static final Creator<HistoryVisits> CREATOR = new Creator<HistoryVisits>() {
        @Override
        public HistoryVisits createFromParcel(Parcel in) {
            return new HistoryVisits(in.readString());
        }

        @Override
        public HistoryVisits[] newArray(int size) {
            return new HistoryVisits[size];
        }
    };
}
