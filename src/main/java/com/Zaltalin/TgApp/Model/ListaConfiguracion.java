package com.Zaltalin.TgApp.Model;

/**
 * One row of the settings tab: a title and the line below it.
 */
public class ListaConfiguracion {

    private final String titulo, subtitulo;

    public ListaConfiguracion(String titulo, String subtitulo) {
        this.titulo = titulo;
        this.subtitulo = subtitulo;
    }

    public String getTitulo() { return titulo; }

    public String getSubtitulo() { return subtitulo; }
}
