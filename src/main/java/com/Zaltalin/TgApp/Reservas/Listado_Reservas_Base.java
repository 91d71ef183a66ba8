/*
 * Gives each booking list screen its flow. onCreate sets the layout and the tap handler. Each
 * onResume starts an asynchronous GET for the subclass's url with the session headers, and
 * onRequestSuccess unwraps the reply and fills the ListView with one text row per item. Subclasses
 * supply the url, a request tag, the array type for Gson, and, through fila and ficha, the row
 * text and the screen a tap opens. elementos holds the last parsed array, and the tap handler
 * reads it by position.
 */
package com.Zaltalin.TgApp.Reservas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.Volley.Headers.DefaultHeaders;
import com.Zaltalin.TgApp.V2.Common.Volley.VolleyRequest;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * What the booking lists share: the list at url (read from the Volley cache while ConfiguracionReservas has not
 * dropped it), one row per item, and a tap that opens the item's screen with it in "ListaObjActividad".
 */
abstract class Listado_Reservas_Base<T extends Parcelable> extends AppCompatActivity implements VolleyRequest.IRequestCallback {

    /**
     * A string resource id, appended to url_base_reservas_tg on each request.
     */
    private final int url;
    private final String tarea;
    private final Class<T[]> tipo;
    private ListView lv_reservas;
    private T[] elementos;

    Listado_Reservas_Base(int url, String tarea, Class<T[]> tipo) {
        this.url = url;
        this.tarea = tarea;
        this.tipo = tipo;
    }

    /** The row's text. */
    abstract String fila(T elemento);

    /** The screen the tapped item opens. */
    abstract Intent ficha(T elemento);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listado_reservas);
        lv_reservas = (ListView) findViewById(R.id.lv_reservas);
        lv_reservas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<T> lista = new ArrayList<>();
                // elementos and the adapter rows come from the same reply, so a position indexes
                // both. The opened screen receives a one-item list.
                lista.add(elementos[position]);
                Intent intent = ficha(elementos[position]);
                intent.putParcelableArrayListExtra("ListaObjActividad", lista);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        // This runs on every resume, so the list reloads after returning from a detail screen. The
        // tag comes back in the callbacks.
        new VolleyRequest(this).getAsync(getString(R.string.url_base_reservas_tg) + getString(url),
                new DefaultHeaders(prefs.getString("accessToken", ""), prefs.getInt("idCentro", 0)), true, tarea);
    }

    @Override
    public void onRequestSuccess(JSONObject response, String tag) {
        try {
            // The reply nests JSON text twice. The outer "d" holds an object whose "Result" must
            // be "0" and whose own "d" holds the array text.
            JSONObject respuesta = new JSONObject(response.getString("d"));
            // Any other Result becomes an exception, so the catch below shows the same error toast
            // as a network failure.
            if (!respuesta.getString("Result").equals("0")) throw new IllegalStateException(respuesta.getString("Result"));
            elementos = new Gson().fromJson(respuesta.getString("d"), tipo);
            ArrayList<String> filas = new ArrayList<>();
            // An empty array leaves an empty list, with no message.
            for (T e : elementos) filas.add(fila(e));
            lv_reservas.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, filas));
        } catch (Exception e) {
            onRequestError(null, tag);
        }
    }

    @Override
    public void onRequestError(VolleyError e, String tag) {
        // The adapter is not touched, so a failed refresh keeps the rows from the previous load.
        Toast.makeText(this, R.string.msg_exception1_login, Toast.LENGTH_SHORT).show();
    }
}
