package com.Zaltalin.TgApp.V2.Login.Data;

/**
 * A staff account (one per centre) that a staff login answered: its token and centre.
 */
public class LoginStaff {

    private String token;
    private int idCentro;
    private String nombreCentro;
    private String email;

    public String getToken() { return token; }
    public int getIdCentro() { return idCentro; }
    public String getNombreCentro() { return nombreCentro; }
    public String getEmail() { return email; }
}
