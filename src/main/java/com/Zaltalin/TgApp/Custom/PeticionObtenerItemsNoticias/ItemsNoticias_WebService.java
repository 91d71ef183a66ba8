package com.Zaltalin.TgApp.Custom.PeticionObtenerItemsNoticias;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news item of the centre, as the news web service sends it. Its fields carry the names of
 * InfoPromociones, so a stored list reads back as promotions.
 */
public class ItemsNoticias_WebService {

    public int id;
    public String titulo1;
    public String titulo2;
    public String foto;
    public String descripcion1;
    public String tP;
    public int v;
    public int b;
    public String ext;
    public int tipo;
    public String urlFicha;
    public int newl;
    public int newf;

    public ItemsNoticias_WebService(JSONObject json) throws JSONException {
        id = json.getInt("id");
        tipo = json.getInt("tipo");
        titulo1 = json.optString("titulo1");
        titulo2 = json.optString("titulo2");
        foto = json.optString("foto");
        descripcion1 = json.optString("descripcion1");
        tP = json.optString("tP");
        v = json.optInt("v");
        b = json.optInt("b");
        ext = json.optString("ext");
        urlFicha = json.optString("urlFicha");
        newl = json.optInt("newl");
        newf = json.optInt("newf");
    }

    public int getTipo() {
        return tipo;
    }
}
