/*
 * Describes one list entry: the int idTipoPulsera, a main and a secondary title, a Drawable and
 * the recuperarDatos flag. Each is set in the constructor and has a getter and setter, with no
 * checks.
 */
package com.proyecto.tgband.lib.TabPulsera;

import android.graphics.drawable.Drawable;

public class Model_ListadoTipoPulsera {

    private int idTipoPulsera;
    private String tituloPrincipal;
    private String tituloSecundario;
    /**
     * Held by reference. Drawables loaded from the same resource can share state, so changing one
     * may affect other entries.
     */
    private Drawable img;
    /**
     * Only stored and returned; nothing in this class acts on it.
     */
    private boolean recuperarDatos;

    public Model_ListadoTipoPulsera(int idTipoPulsera, String tituloPrincipal, String tituloSecundario, Drawable img, boolean recuperarDatos) {
        this.idTipoPulsera = idTipoPulsera;
        this.tituloPrincipal = tituloPrincipal;
        this.tituloSecundario = tituloSecundario;
        this.img = img;
        this.recuperarDatos = recuperarDatos;
    }

    public int getIdTipoPulsera() {
        return idTipoPulsera;
    }

    public void setIdTipoPulsera(int idTipoPulsera) {
        this.idTipoPulsera = idTipoPulsera;
    }

    public String getTituloPrincipal() {
        return tituloPrincipal;
    }

    public void setTituloPrincipal(String tituloPrincipal) {
        this.tituloPrincipal = tituloPrincipal;
    }

    public String getTituloSecundario() {
        return tituloSecundario;
    }

    public void setTituloSecundario(String tituloSecundario) {
        this.tituloSecundario = tituloSecundario;
    }

    public Drawable getImg() {
        return img;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }

    public boolean isRecuperarDatos() {
        return recuperarDatos;
    }

    public void setRecuperarDatos(boolean recuperarDatos) {
        this.recuperarDatos = recuperarDatos;
    }
}
