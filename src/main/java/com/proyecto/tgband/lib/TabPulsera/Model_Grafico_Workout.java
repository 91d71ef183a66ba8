/*
 * Holds one chart entry for a workout: the long numeroHorasEntreno, a fecha string, a tiempoInicio
 * string and a Date. All four are set in the constructor and can be replaced through setters.
 */
package com.proyecto.tgband.lib.TabPulsera;

import java.util.Date;

public class Model_Grafico_Workout {

    private long numeroHorasEntreno;
    private String fecha;
    private String tiempoInicio;
    /**
     * Kept next to the fecha string; nothing here keeps the two in step.
     */
    private Date dateFecha;

    /**
     * The Date is stored by reference, so changing that object later also changes this entry.
     */
    public Model_Grafico_Workout(long numeroHorasEntreno, String fecha, String tiempoInicio, Date dateFecha) {
        this.numeroHorasEntreno = numeroHorasEntreno;
        this.fecha = fecha;
        this.tiempoInicio = tiempoInicio;
        this.dateFecha = dateFecha;
    }

    public long getNumeroHorasEntreno() {
        return numeroHorasEntreno;
    }

    public void setNumeroHorasEntreno(long numeroHorasEntreno) {
        this.numeroHorasEntreno = numeroHorasEntreno;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getTiempoInicio() {
        return tiempoInicio;
    }

    public void setTiempoInicio(String tiempoInicio) {
        this.tiempoInicio = tiempoInicio;
    }

    public Date getDateFecha() {
        return dateFecha;
    }

    public void setDateFecha(Date dateFecha) {
        this.dateFecha = dateFecha;
    }
}
