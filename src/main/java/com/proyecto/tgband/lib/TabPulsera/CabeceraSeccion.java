package com.proyecto.tgband.lib.TabPulsera;

/**
 * A section header row of the sleep and workout lists: a title and its total.
 */
public class CabeceraSeccion implements ItemSeccion {

    private String titulo;
    private String subtitulo;

    public CabeceraSeccion(String titulo, String subtitulo) {
        this.titulo = titulo;
        this.subtitulo = subtitulo;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    @Override
    public boolean isSecction() {
        return true;
    }
}
