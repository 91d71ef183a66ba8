/*
 * Holds one class of the day and carries it between screens as a Parcelable. Like the history
 * model, it is parceled as one Gson JSON string, so every field, the date parts and state codes
 * included, survives the trip without a hand-kept field order.
 */
package com.Zaltalin.TgApp.Reservas;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * One class of the day as url_disponibilidad sends it (field names are the JSON keys). Times: horario "HH:mm",
 * hora and horaFin "HH:mm:ss". bookingStateOnline: 0 free places, 1 available, 2 reserved, 3 full, 4 not available.
 * puestosActivos 1: the class is booked by seat.
 */
public class Model_Bloque_Reservas_Diarias implements Parcelable {

    private String idHorarioActividad, nombre, sala, nombreCompletoMonitor, horario, hora, horaFin, duracion,
            descripcion, colorCuadrante, urlDificultad, plazasLibres, idReserva;
    /**
     * Numeric keys land in ints; a key missing from the response leaves 0, which reads as "free
     * places" for bookingStateOnline and as not booked by seat for puestosActivos.
     */
    private int bookingStateOnline, claseReservada, puestosActivos, year, month, day;

    public String getIdHorarioActividad() { return idHorarioActividad; }
    public String getNombre() { return nombre; }
    public String getSala() { return sala; }
    public String getNombreCompletoMonitor() { return nombreCompletoMonitor; }
    public String getHorario() { return horario; }
    public String getHora() { return hora; }
    public String getHoraFin() { return horaFin; }
    public String getDuracion() { return duracion; }
    public String getDescripcion() { return descripcion; }
    public String getColorCuadrante() { return colorCuadrante; }
    public String getUrlDificultad() { return urlDificultad; }
    public String getPlazasLibres() { return plazasLibres; }
    public String getIdReserva() { return idReserva; }
    /**
     * Must stay within 0-4: the daily listing indexes its five state labels with it, and only
     * state 0 adds the free-place count to the row.
     */
    public int getBookingStateOnline() { return bookingStateOnline; }
    public int getClaseReservada() { return claseReservada; }
    public int getPuestosActivos() { return puestosActivos; }
    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDay() { return day; }

    @Override
    public int describeContents() { return 0; }

    /**
     * The one string written here is the only thing createFromParcel below reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    public static final Creator<Model_Bloque_Reservas_Diarias> CREATOR = new Creator<Model_Bloque_Reservas_Diarias>() {
        public Model_Bloque_Reservas_Diarias createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), Model_Bloque_Reservas_Diarias.class); }
        public Model_Bloque_Reservas_Diarias[] newArray(int size) { return new Model_Bloque_Reservas_Diarias[size]; }
    };
}
