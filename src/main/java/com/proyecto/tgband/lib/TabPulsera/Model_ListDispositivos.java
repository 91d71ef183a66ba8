package com.proyecto.tgband.lib.TabPulsera;

import android.graphics.drawable.Drawable;

/**
 * A band in the devices list: its type id (0 band 1, 1 band 2), image and name.
 */
public class Model_ListDispositivos {

    private int id;
    private Drawable img;
    private String titulo;

    public Model_ListDispositivos(int id, Drawable img, String titulo) {
        this.id = id;
        this.img = img;
        this.titulo = titulo;
    }

    public int getId() {
        return id;
    }

    public Drawable getImg() {
        return img;
    }

    public String getTitulo() {
        return titulo;
    }
}
