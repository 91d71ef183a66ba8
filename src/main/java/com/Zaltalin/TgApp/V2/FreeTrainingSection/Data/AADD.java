/*
 * Carries one AADD session between screens. Gson fills its private fields from JSON, the getters
 * expose them, and Parcelable lets lists of sessions travel in bundles such as a dialog's
 * arguments. As a row of the sectioned list it answers false to isSecction, so the list treats it
 * as a selectable session.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Data;

import android.os.Parcel;
import android.os.Parcelable;

import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.ISecctionListView;

/**
 * One session of a centre's AADD activity (activities and sports): the activity id and name, its start hour
 * (HH:MM:SS), its duration in seconds and the activity's image.
 */
public class AADD implements ISecctionListView, Parcelable {

    private int id;
    private String actividad;
    private String hInicio;
    private int duracion;
    private String urlAADD;

    public int getId() {
        return id;
    }

    public String getActividad() {
        return actividad;
    }

    public String gethInicio() {
        return hInicio;
    }

    public int getDuracion() {
        return duracion;
    }

    public String getUrlAADD() {
        return urlAADD;
    }

    @Override
    public boolean isSecction() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in createFromParcel field for field, so a new
        // field must be added at the same position in both places.
        dest.writeInt(id);
        dest.writeString(actividad);
        dest.writeString(hInicio);
        dest.writeInt(duracion);
        dest.writeString(urlAADD);
    }

    public static final Creator<AADD> CREATOR = new Creator<AADD>() {
        @Override
        public AADD createFromParcel(Parcel in) {
            // Uses the implicit no-argument constructor and sets the private fields directly.
            AADD aadd = new AADD();
            aadd.id = in.readInt();
            aadd.actividad = in.readString();
            aadd.hInicio = in.readString();
            aadd.duracion = in.readInt();
            aadd.urlAADD = in.readString();
            return aadd;
        }

        @Override
        public AADD[] newArray(int size) {
            return new AADD[size];
        }
    };
}
