package com.Zaltalin.TgApp.V2.Login.Data;

/**
 * A centre of the premium build's centre list.
 */
public class InfoCenter {

    private int id;
    private String nombre;
    private String direccion;

    public int getId() { return id; }
    public String getNombre() { return nombre; }
    public String getDireccion() { return direccion; }
}
