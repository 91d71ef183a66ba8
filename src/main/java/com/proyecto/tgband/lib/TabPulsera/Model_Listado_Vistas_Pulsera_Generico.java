/*
 * Holds one row of a generic list view: the diaRegistrado flag, a day title, a value string and
 * the int idVistaListado, all set in the constructor and changeable through setters. It is
 * Serializable, and all four field types are serializable too.
 */
package com.proyecto.tgband.lib.TabPulsera;

import java.io.Serializable;

public class Model_Listado_Vistas_Pulsera_Generico implements Serializable {

    private boolean diaRegistrado;
    private String tituloDia;
    private String valor;
    private int idVistaListado;

    /**
     * Stores the arguments as given; null strings are accepted.
     */
    public Model_Listado_Vistas_Pulsera_Generico(boolean diaRegistrado, String tituloDia, String valor, int idVistaListado) {
        this.diaRegistrado = diaRegistrado;
        this.tituloDia = tituloDia;
        this.valor = valor;
        this.idVistaListado = idVistaListado;
    }

    public int getIdVistaListado() {
        return idVistaListado;
    }

    public void setIdVistaListado(int idVistaListado) {
        this.idVistaListado = idVistaListado;
    }

    public boolean isDiaRegistrado() {
        return diaRegistrado;
    }

    public void setDiaRegistrado(boolean diaRegistrado) {
        this.diaRegistrado = diaRegistrado;
    }

    public String getTituloDia() {
        return tituloDia;
    }

    public void setTituloDia(String tituloDia) {
        this.tituloDia = tituloDia;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
