package com.proyecto.tgband.lib.TabPulsera;

/**
 * An alarm row: its title, time and whether it is on.
 */
public class Model_Listado_Pulsera_Alarma {

    private String titulo;
    private String hora;
    private boolean activada;

    public String getTitulo() {
        return titulo;
    }

    public String getHora() {
        return hora;
    }

    public boolean isActivada() {
        return activada;
    }

    public void setActivada(boolean activada) {
        this.activada = activada;
    }
}
