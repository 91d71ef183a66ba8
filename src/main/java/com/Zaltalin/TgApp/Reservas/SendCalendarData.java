/*
 * Carries one booked class as a Serializable intent extra for SaveEventCalendarActivity.
 */
package com.Zaltalin.TgApp.Reservas;

import java.io.Serializable;

/**
 * A booked class for the device calendar (month 1-12).
 */
public class SendCalendarData implements Serializable {

    final String nombre;
    /**
     * Hours are 24-hour values, since SaveEventCalendarActivity passes them as hour of day.
     */
    final int year, month, day, horaInicio, minutoInicio, horaFin, minutoFin;

    public SendCalendarData(String nombre, int year, int month, int day, int horaInicio, int minutoInicio, int horaFin, int minutoFin) {
        this.nombre = nombre;
        this.year = year;
        this.month = month;
        this.day = day;
        this.horaInicio = horaInicio;
        this.minutoInicio = minutoInicio;
        this.horaFin = horaFin;
        this.minutoFin = minutoFin;
    }
}
