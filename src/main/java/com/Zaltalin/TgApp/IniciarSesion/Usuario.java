package com.Zaltalin.TgApp.IniciarSesion;

/**
 * A member account (one per centre) that a login answered: its session token and centre. The device keeps the
 * accounts used, and the account picker lists them.
 */
public class Usuario {

    private String accessToken;
    private int idCentro;
    private String nombreCentro;
    private String nombre;
    private String email;

    public String getAccessToken() { return accessToken; }
    public int getIdCentro() { return idCentro; }
    public String getNombreCentro() { return nombreCentro; }
    public String getNombre() { return nombre; }
    public String getEmail() { return email; }
}
