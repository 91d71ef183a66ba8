package com.Zaltalin.TgApp.Custom.CrearCuenta_WebService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member the custom web service answers with (d of suscribirPromoCampos). Stored with Gson, and
 * read back by field name (id, sexo, nombre, email, cp) by PreInscripciones.
 */
public class Socio_WS {

    public int id;
    public int sexo;
    public String nombre;
    public String email;
    public String cp;
    public String token;

    public Socio_WS(JSONObject json) throws JSONException {
        id = json.getInt("id");
        sexo = json.optInt("sexo");
        nombre = json.optString("nombre");
        email = json.optString("email");
        cp = json.optString("cp");
        token = json.getString("token");
    }

    public String getToken() {
        return token;
    }
}
