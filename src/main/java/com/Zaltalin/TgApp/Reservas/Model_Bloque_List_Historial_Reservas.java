/*
 * Holds one booking of the history as plain string fields and carries it between screens as a
 * Parcelable. Parceling writes the whole object as a single Gson JSON string and reads it back
 * with Gson, so the parcel follows the field names rather than a hand-kept field order.
 */
package com.Zaltalin.TgApp.Reservas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One booking of the member's history as url_reservas_historial sends it (field names are the JSON keys):
 * fecha "yyyy-MM-dd", start and end as hours and minutes ("09", "30").
 */
public class Model_Bloque_List_Historial_Reservas implements Parcelable {

    /**
     * Every field is a String, times and duration included, so callers parse them; Gson fills them
     * by name and leaves a key the response lacks as null.
     */
    private String idReserva, fecha, hora, minutos, horaFin, minutosFin, nombre, sala, nombreCompletoMonitor,
            duracion, descripcion, colorCuadrante;

    public String getIdReserva() { return idReserva; }
    public String getFecha() { return fecha; }
    public String getHora() { return hora; }
    public String getMinutos() { return minutos; }
    public String getHoraFin() { return horaFin; }
    public String getMinutosFin() { return minutosFin; }
    public String getNombre() { return nombre; }
    public String getSala() { return sala; }
    public String getNombreCompletoMonitor() { return nombreCompletoMonitor; }
    public String getDuracion() { return duracion; }
    public String getDescripcion() { return descripcion; }
    public String getColorCuadrante() { return colorCuadrante; }

    @Override
    public int describeContents() { return 0; }

    /**
     * The flags are ignored; this one string is all createFromParcel reads, so a new field needs
     * no change here or in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    public static final Creator<Model_Bloque_List_Historial_Reservas> CREATOR = new Creator<Model_Bloque_List_Historial_Reservas>() {
        public Model_Bloque_List_Historial_Reservas createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), Model_Bloque_List_Historial_Reservas.class); }
        public Model_Bloque_List_Historial_Reservas[] newArray(int size) { return new Model_Bloque_List_Historial_Reservas[size]; }
    };
}
