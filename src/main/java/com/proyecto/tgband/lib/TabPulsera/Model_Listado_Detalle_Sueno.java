package com.proyecto.tgband.lib.TabPulsera;

/**
 * A title and value row of a night's detail.
 */
public class Model_Listado_Detalle_Sueno {

    private String titulo;
    private String valor;

    public String getTitulo() {
        return titulo;
    }

    public String getValor() {
        return valor;
    }
}
