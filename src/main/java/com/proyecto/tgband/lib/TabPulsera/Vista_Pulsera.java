/*
 * Lists the band screens and opens one per tap. onCreate styles the action bar and installs the
 * click handler once. onResume rereads the link state and today's values from preferences and
 * rebuilds the list each time the screen returns. The click handler reads the valores, vinculada
 * and tipoPulsera fields that the latest onResume left behind.
 */
package com.proyecto.tgband.lib.TabPulsera;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.proyecto.tgband.lib.Adapter.Adapter_Listado_Vistas_Pulsera_Generico;
import com.proyecto.tgband.lib.R;

import java.util.ArrayList;

/**
 * The band section: one row per band screen, the day's screens with today's value as the band last
 * sent it (pref "pulsera"). A row opens its screen with that value; devices and settings open with
 * the linked band (pref "InfoPulserasVinculadas").
 */
public class Vista_Pulsera extends FragmentActivity {

    /**
     * List position n opens VISTAS[n], so this array and titulos and iconos in onResume must keep
     * the same length and order.
     */
    private static final Class<?>[] VISTAS = {Vista_Pasos.class, Vista_Distancia.class, Vista_Calorias_Quemadas.class,
            Vista_Actividad.class, Vista_Sueno.class, Vista_Workout.class, Vista_Kcal_Ingeridas.class, Vista_Dispositivos.class,
            Vista_Detalle_Pulsera.class};
    /**
     * Extra keys for the first four rows only; EXTRAS[i] carries valores[i], so its order must
     * match valores.
     */
    private static final String[] EXTRAS = {"pasos", "distancia", "calorias", "actividad"};
    private ListView list_vistas_pulsera;
    private int[] valores;
    private boolean vinculada;
    private int tipoPulsera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_vista_pulsera);
        list_vistas_pulsera = (ListView) findViewById(R.id.list_vistas_pulsera);
        // If styling the action bar fails, for example when getActionBar() returns null under a
        // theme without one, the error is printed and the screen carries on.
        try {
            getActionBar().setTitle(getSharedPreferences("InfoAccesoTgBand", MODE_PRIVATE).getString("NombreTgband", "").toUpperCase());
            getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        list_vistas_pulsera.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Vista_Pulsera.this, VISTAS[position]);
                // Rows 0 to 3 pass today's value under their extra key; later rows get only the
                // link flags. valores is always set, because onResume runs before any click.
                if (position < EXTRAS.length) intent.putExtra(EXTRAS[position], valores[position]);
                intent.putExtra("vinculada", vinculada);
                intent.putExtra("IdTipoPulseraSelect", tipoPulsera);
                startActivity(intent);
                overridePendingTransition(R.anim.left_in, R.anim.left_out);
            }
        });
    }

    /** Reloaded on every return, after a sync or an unlink. */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences pulsera = getSharedPreferences("pulsera", MODE_PRIVATE);
        SharedPreferences vinculos = getSharedPreferences("InfoPulserasVinculadas", MODE_PRIVATE);
        // The screen counts as linked when either band is. tipoPulsera is 1 whenever band 2 is
        // linked, even if band 1 is too, and 0 otherwise.
        vinculada = vinculos.getBoolean("TgBand1Vinculada", false) || vinculos.getBoolean("TgBand2Vinculada", false);
        tipoPulsera = vinculos.getBoolean("TgBand2Vinculada", false) ? 1 : 0;
        // the band counts distance in decimetres and calories in hundredths of a kcal, as the history keeps them
        valores = new int[]{pulsera.getInt("PasosRecibidos", 0), (int) (pulsera.getFloat("DistanciaRecibidos", 0) / 10),
                pulsera.getInt("CaloriasRecibidos", 0) / 100, pulsera.getInt("MinutosActivoRecibidos", 0)};
        // unidades lines up with valores: DistanciaRecibidos 12345.0 gives 1234, shown as "1234
        // m", and CaloriasRecibidos 38050 gives 380 kcal, since integer division drops the
        // remainder.
        String[] unidades = {getString(R.string.pasos), "m", getString(R.string.txt_unidad_kcal), getString(R.string.minutos)};
        int[] titulos = {R.string.txt_cabecera_pasos, R.string.txt_cabecera_distancia, R.string.txt_cabecera_kcal_quemadas,
                R.string.txt_cabecera_actividad, R.string.txt_cabecera_sueno, R.string.txt_cabecera_workout,
                R.string.txt_cabecera_kcal_ingeridas, R.string.txt_cabecera_vista_dispositivos, R.string.txt_ajustes_pulsera};
        // Icon kind per row. Rows marked 6 (the last four) stay enabled without a linked band; the
        // others are enabled only while one is linked.
        int[] iconos = {4, 5, 3, 2, 1, 6, 6, 6, 6};
        ArrayList<Model_Listado_Vistas_Pulsera_Generico> items = new ArrayList<>();
        for (int i = 0; i < VISTAS.length; i++) {
            // A value text appears only on the first four rows and only when linked; otherwise the
            // row gets an empty string.
            items.add(new Model_Listado_Vistas_Pulsera_Generico(vinculada || iconos[i] == 6, getString(titulos[i]),
                    i < valores.length && vinculada ? valores[i] + " " + unidades[i] : "", iconos[i]));
        }
        // A fresh adapter on each resume makes the list reflect preferences changed while another
        // screen was open.
        list_vistas_pulsera.setAdapter(new Adapter_Listado_Vistas_Pulsera_Generico(this, items));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen with the slide opposite to the one used when opening a
        // row.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
