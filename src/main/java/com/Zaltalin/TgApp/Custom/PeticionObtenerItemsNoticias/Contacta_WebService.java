/*
 * Copies the centre's contact fields out of the JSON at construction, and each missing key becomes
 * an empty string. Latitude and longitude stay as text, so callers must parse them before using
 * them as numbers.
 */
package com.Zaltalin.TgApp.Custom.PeticionObtenerItemsNoticias;

import org.json.JSONObject;

/**
 * The centre's contact data, as the news web service sends it.
 */
public class Contacta_WebService {

    public String nombre;
    public String direccion;
    public String telefono;
    public String email;
    public String latitud;
    public String longitud;

    public Contacta_WebService(JSONObject json) {
        nombre = json.optString("nombre");
        direccion = json.optString("direccion");
        telefono = json.optString("telefono");
        email = json.optString("email");
        latitud = json.optString("latitud");
        longitud = json.optString("longitud");
    }
}
