/*
 * An immutable ad with id, title, body text and image URL, Serializable so it can travel to
 * AdsActivity as an intent extra. Its id is what AdsPreferences stores to remember the ad was
 * shown.
 */
package com.Zaltalin.TgApp.V2.Ads.Data;

import java.io.Serializable;

/**
 * An ad of the centre: shown once at the start.
 */
public class Ads implements Serializable {

    private final int id;
    private final String titulo;
    private final String texto;
    private final String urlImagen;

    public Ads(int id, String titulo, String texto, String urlImagen) {
        this.id = id;
        this.titulo = titulo;
        this.texto = texto;
        this.urlImagen = urlImagen;
    }

    public int getId() {
        return id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }

    public String getUrlImagen() {
        return urlImagen;
    }
}
