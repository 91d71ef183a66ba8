/*
 * Wraps the JSON object of centre texts and reads each text by its key only when asked, copying
 * nothing at construction. Every getter uses optString, so a missing key yields an empty string
 * instead of an exception.
 */
package com.Zaltalin.TgApp.Custom.InicioSesion;

import org.json.JSONObject;

/**
 * The centre's own texts (section titles and descriptions), as the news web service sends them.
 */
public class Textos {

    /**
     * Held by reference, so changes made to this object elsewhere show through the getters.
     */
    private final JSONObject json;

    public Textos(JSONObject json) {
        this.json = json;
    }

    /**
     * Keys must match the service's JSON exactly, case included. A mismatch gives an empty string
     * rather than an error.
     */
    public String getTitulo_Sec() {
        return json.optString("Titulo_Sec");
    }

    public String getPromo_Desc() {
        return json.optString("Promo_Desc");
    }

    /**
     * The three welcome titles are separate keys, and each is read on its own.
     */
    public String getBienv_Titulo1() {
        return json.optString("Bienv_Titulo1");
    }

    public String getBienv_Titulo2() {
        return json.optString("Bienv_Titulo2");
    }

    public String getBienv_Titulo3() {
        return json.optString("Bienv_Titulo3");
    }

    public String getUltimo_Desc() {
        return json.optString("Ultimo_Desc");
    }

    public String getEntreno_Desc() {
        return json.optString("Entreno_Desc");
    }

    public String getHorario_Desc() {
        return json.optString("Horario_Desc");
    }

    public String getTituloClub() {
        return json.optString("TituloClub");
    }

    public String getTituloConocenos() {
        return json.optString("TituloConocenos");
    }

    public String getTituloEntrenamiento() {
        return json.optString("TituloEntrenamiento");
    }

    public String getTituloEquipo() {
        return json.optString("TituloEquipo");
    }

    public String getTituloServicios() {
        return json.optString("TituloServicios");
    }

    public String getTituloVentajas() {
        return json.optString("TituloVentajas");
    }

    public String getTituloInstalaciones() {
        return json.optString("TituloInstalaciones");
    }

    /**
     * ListadoPromociones shows the value under this same key, but it reads it from the
     * TextosCentro preferences rather than through this class.
     */
    public String getTituloPromociones2() {
        return json.optString("TituloPromociones2");
    }

    public String getTituloEntreno2() {
        return json.optString("TituloEntreno2");
    }

    public String getTituloHorario2() {
        return json.optString("TituloHorario2");
    }

    public String getTituloNovedades2() {
        return json.optString("TituloNovedades2");
    }

    public String getTituloCentros() {
        return json.optString("TituloCentros");
    }

    public String getTituloPreinscripcion() {
        return json.optString("TituloPreinscripcion");
    }

    public String getTituloContacto() {
        return json.optString("TituloContacto");
    }

    public String getTituloInicio() {
        return json.optString("TituloInicio");
    }

    public String getTituloNotificaciones() {
        return json.optString("TituloNotificaciones");
    }
}
