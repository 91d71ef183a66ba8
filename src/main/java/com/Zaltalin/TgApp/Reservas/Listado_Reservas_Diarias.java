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

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.Volley.Headers.DefaultHeaders;
import com.Zaltalin.TgApp.V2.Common.Volley.VolleyRequest;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The day's classes (url_disponibilidad, read from the Volley cache while ConfiguracionReservas has not dropped it).
 * A tap opens the class's booking screen: with the seat map when the class is booked by seat.
 */
public class Listado_Reservas_Diarias extends AppCompatActivity implements VolleyRequest.IRequestCallback {

    private static final int[] ESTADOS = {R.string.txt_etiqueta_plazas_libres, R.string.txt_reservations_available,
            R.string.txt_reservations_reservered, R.string.txt_full_booking, R.string.txt_reservations_not_available};
    private ListView lv_reservas;
    private Model_Bloque_Reservas_Diarias[] clases = new Model_Bloque_Reservas_Diarias[0];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listado_reservas);
        lv_reservas = (ListView) findViewById(R.id.lv_reservas);
        lv_reservas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Model_Bloque_Reservas_Diarias clase = clases[position];
                ArrayList<Model_Bloque_Reservas_Diarias> lista = new ArrayList<>();
                lista.add(clase);
                Intent intent = new Intent(Listado_Reservas_Diarias.this, clase.getPuestosActivos() == 1
                        ? Ficha_Reserva_Con_Asientos.class : Ficha_Reserva_Sin_Asientos.class);
                intent.putParcelableArrayListExtra("ListaObjActividad", lista);
                intent.putExtra("Day", String.valueOf(clase.getDay()));
                intent.putExtra("Month", String.valueOf(clase.getMonth()));
                intent.putExtra("Year", String.valueOf(clase.getYear()));
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        new VolleyRequest(this).getAsync(getString(R.string.url_base_reservas_tg) + getString(R.string.url_disponibilidad),
                new DefaultHeaders(prefs.getString("accessToken", ""), prefs.getInt("idCentro", 0)), true, "tareaDisponibilidad");
    }

    @Override
    public void onRequestSuccess(JSONObject response, String tag) {
        try {
            JSONObject respuesta = new JSONObject(response.getString("d"));
            if (!respuesta.getString("Result").equals("0")) throw new IllegalStateException(respuesta.getString("Result"));
            clases = new Gson().fromJson(respuesta.getString("d"), Model_Bloque_Reservas_Diarias[].class);
            ArrayList<String> filas = new ArrayList<>();
            for (Model_Bloque_Reservas_Diarias c : clases) {
                String estado = getString(ESTADOS[c.getBookingStateOnline()]).toUpperCase()
                        + (c.getBookingStateOnline() == 0 ? " " + c.getPlazasLibres() : "");
                filas.add(c.getHorario() + "-" + Funciones.getHourEnd(c.getHoraFin()) + "  " + c.getNombre().toUpperCase()
                        + "\n" + c.getSala() + " · " + c.getNombreCompletoMonitor() + " · " + estado);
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
