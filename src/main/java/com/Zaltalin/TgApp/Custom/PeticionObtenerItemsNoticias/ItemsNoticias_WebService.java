package com.Zaltalin.TgApp.Custom.PeticionObtenerItemsNoticias;

import com.Zaltalin.TgApp.Custom.Promociones.InfoPromociones;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news item of the centre, as the news web service sends it. Promotions are news items of type 6, so a
 * stored list reads back as InfoPromociones.
 */
public class ItemsNoticias_WebService extends InfoPromociones {

    public ItemsNoticias_WebService(JSONObject json) throws JSONException {
        super(json.getInt("id"), json.optString("titulo1"), json.optString("titulo2"), json.optString("foto"),
                json.optString("descripcion1"), json.optString("tP"), json.optInt("v"), json.optInt("b"),
                json.optString("ext"), json.getInt("tipo"), json.optString("urlFicha"), json.optInt("newl"),
                json.optInt("newf"));
    }
}
