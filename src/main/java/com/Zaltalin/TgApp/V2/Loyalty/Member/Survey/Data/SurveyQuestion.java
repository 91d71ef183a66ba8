package com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A question of the class survey, which the member ticks or not. Negative questions are asked after a
 * bad rating, the others after a good one.
 */
public class SurveyQuestion implements Parcelable {

    public final int id;
    public final String text;
    public final boolean negative;

    public SurveyQuestion(int id, String text, boolean negative) {
        this.id = id;
        this.text = text;
        this.negative = negative;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(text);
        dest.writeInt(negative ? 1 : 0);
    }

    public static final Creator<SurveyQuestion> CREATOR = new Creator<SurveyQuestion>() {
        @Override
        public SurveyQuestion createFromParcel(Parcel in) {
            return new SurveyQuestion(in.readInt(), in.readString(), in.readInt() == 1);
        }

        @Override
        public SurveyQuestion[] newArray(int size) {
            return new SurveyQuestion[size];
        }
    };
}
