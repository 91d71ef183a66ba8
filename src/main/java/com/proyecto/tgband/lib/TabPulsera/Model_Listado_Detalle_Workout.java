/*
 * Holds one workout record for a list: date and duration text, distance, steps, calories, start
 * and end Dates, elapsed milliseconds, and a calories string. It implements ItemSeccion and always
 * says it is not a section. It is Serializable, and every field type it holds is serializable as
 * well.
 */
package com.proyecto.tgband.lib.TabPulsera;

import java.io.Serializable;
import java.util.Date;

public class Model_Listado_Detalle_Workout implements  ItemSeccion, Serializable {

    private String fecha;
    private String tiempo;
    /**
     * Stored as a double, but setDistancia takes an int, so only the constructor can store a
     * fraction.
     */
    private double distancia;
    private int pasos;
    /**
     * Same as distancia: setCalorias takes an int, while the constructor accepts fractional
     * calories.
     */
    private double calorias;
    private Date tInicio;
    private Date tFinal;
    /**
     * Kept apart from tInicio and tFinal; nothing here derives it from them.
     */
    private long tiempoMilisegundos;
    /**
     * Text kept apart from the numeric calorias and not updated when that changes.
     */
    private String valorCaloriasConvertido;

    /**
     * The Dates are stored by reference, so later changes to the Date objects passed in also
     * change this record.
     */
    public Model_Listado_Detalle_Workout(String fecha, String tiempo, double distancia, int pasos, double calorias, Date tInicio, Date tFinal, long tiempoMilisegundos, String valorCaloriasConvertido) {
        this.fecha = fecha;
        this.tiempo = tiempo;
        this.distancia = distancia;
        this.pasos = pasos;
        this.calorias = calorias;
        this.tInicio = tInicio;
        this.tFinal = tFinal;
        this.tiempoMilisegundos = tiempoMilisegundos;
        this.valorCaloriasConvertido = valorCaloriasConvertido;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public double getDistancia() {
        return distancia;
    }

    public void setDistancia(int distancia) {
        this.distancia = distancia;
    }

    public int getPasos() {
        return pasos;
    }

    public void setPasos(int pasos) {
        this.pasos = pasos;
    }

    public double getCalorias() {
        return calorias;
    }

    public void setCalorias(int calorias) {
        this.calorias = calorias;
    }

    public String getTiempo() {
        return tiempo;
    }

    public void setTiempo(String tiempo) {
        this.tiempo = tiempo;
    }

    public Date gettInicio() {
        return tInicio;
    }

    public void settInicio(Date tInicio) {
        this.tInicio = tInicio;
    }

    public Date gettFinal() {
        return tFinal;
    }

    public void settFinal(Date tFinal) {
        this.tFinal = tFinal;
    }

    public long getTiempoMilisegundos() {
        return tiempoMilisegundos;
    }

    public void setTiempoMilisegundos(long tiempoMilisegundos) {
        this.tiempoMilisegundos = tiempoMilisegundos;
    }

    public String getValorCaloriasConvertido() {
        return valorCaloriasConvertido;
    }

    public void setValorCaloriasConvertido(String valorCaloriasConvertido) {
        this.valorCaloriasConvertido = valorCaloriasConvertido;
    }

    @Override
    public boolean isSecction() {
        return false;
    }
}
