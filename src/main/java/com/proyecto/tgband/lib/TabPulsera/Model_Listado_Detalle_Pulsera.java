/*
 * Pairs a title with a value string for one detail row; both are stored unchanged and can be
 * replaced through setters.
 */
package com.proyecto.tgband.lib.TabPulsera;

public class Model_Listado_Detalle_Pulsera {

    private String tituloPrincipal;
    private String valor;

    public Model_Listado_Detalle_Pulsera(String tituloPrincipal, String valor) {
        this.tituloPrincipal = tituloPrincipal;
        this.valor = valor;
    }

    public String getTituloPrincipal() {
        return tituloPrincipal;
    }

    public void setTituloPrincipal(String tituloPrincipal) {
        this.tituloPrincipal = tituloPrincipal;
    }

    public String getValor() {
        return valor;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}
