package com.Zaltalin.TgApp.Reservas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
 * The member's bookings (url_reservas_historial, read from the Volley cache while ConfiguracionReservas has not
 * dropped it). A tap opens the booking, where it can be cancelled.
 */
public class Listado_Historial_Reservas extends AppCompatActivity implements VolleyRequest.IRequestCallback {

    private ListView lv_reservas;
    private Model_Bloque_List_Historial_Reservas[] reservas = new Model_Bloque_List_Historial_Reservas[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listado_reservas);
        lv_reservas = (ListView) findViewById(R.id.lv_reservas);
        lv_reservas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<Model_Bloque_List_Historial_Reservas> lista = new ArrayList<>();
                lista.add(reservas[position]);
                Intent intent = new Intent(Listado_Historial_Reservas.this, Ficha_Detalle_Cancelar_Reserva.class);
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
        new VolleyRequest(this).getAsync(getString(R.string.url_base_reservas_tg) + getString(R.string.url_reservas_historial),
                new DefaultHeaders(prefs.getString("accessToken", ""), prefs.getInt("idCentro", 0)), true, "tareaHistorial");
    }

    @Override
    public void onRequestSuccess(JSONObject response, String tag) {
        try {
            JSONObject respuesta = new JSONObject(response.getString("d"));
            if (!respuesta.getString("Result").equals("0")) throw new IllegalStateException(respuesta.getString("Result"));
            reservas = new Gson().fromJson(respuesta.getString("d"), Model_Bloque_List_Historial_Reservas[].class);
            ArrayList<String> filas = new ArrayList<>();
            for (Model_Bloque_List_Historial_Reservas r : reservas) {
                filas.add(r.getFecha() + "  " + r.getHora() + ":" + r.getMinutos() + "-" + r.getHoraFin() + ":" + r.getMinutosFin()
                        + "  " + r.getNombre().toUpperCase() + "\n" + r.getSala() + " · " + r.getNombreCompletoMonitor());
            }
            lv_reservas.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, filas));
        } catch (Exception e) {
            onRequestError(null, tag);
        }
    }

    @Override
    public void onRequestError(VolleyError e, String tag) {
        Toast.makeText(this, R.string.msg_exception1_login, Toast.LENGTH_SHORT).show();
    }
}
