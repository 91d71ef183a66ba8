/*
 * Builds the promotions screen in onCreate. It sets the header from the TextosCentro preferences,
 * reads a Gson-stored list of InfoPromociones from another preferences file, and adds one inflated
 * TextView row per promotion. Tapping a row starts FichaPromociones with a one-item list that
 * holds that promotion. The list is read once, so it reflects the stored data as it stood at
 * creation.
 */
package com.Zaltalin.TgApp.Custom.Promociones;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Zaltalin.TgApp.Custom.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The centre's promotions (the news of type 6 the start stores); a tap opens that promotion's detail.
 */
public class ListadoPromociones extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listado_promociones);

        TextView cabecera = (TextView) findViewById(R.id.txt_cabecera_promociones);
        cabecera.setText(getSharedPreferences("TextosCentro", Context.MODE_PRIVATE).getString("TituloPromociones2", ""));
        Funciones.setFont_Fuente1(this, cabecera);

        // When nothing is stored, the empty string makes Gson return null. The null check below
        // handles that case, and the screen shows no rows.
        String json = getSharedPreferences("ArrayList_ItemsNoticias_Promociones", 0).getString("listaItemsNoticias_Promociones", "");
        ArrayList<InfoPromociones> promociones = new Gson().fromJson(json, new TypeToken<ArrayList<InfoPromociones>>() {}.getType());
        LinearLayout lista = (LinearLayout) findViewById(R.id.ll_promociones);
        if (promociones != null) for (final InfoPromociones promocion : promociones) {
            // Passing attachToRoot false gives the row the LinearLayout's layout params without
            // adding it yet; addView below adds it.
            TextView fila = (TextView) getLayoutInflater().inflate(R.layout.item_promocion, lista, false);
            fila.setText(promocion.getTitulo1());
            Funciones.setFont_Fuente1(this, fila);
            fila.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ArrayList<InfoPromociones> seleccion = new ArrayList<>();
                    seleccion.add(promocion);
                    Intent i = new Intent(ListadoPromociones.this, FichaPromociones.class);
                    // The list goes in as a Serializable extra under "ListaItemsPromociones", so
                    // the detail screen receives a list even though it holds one promotion.
                    i.putExtra("ListaItemsPromociones", seleccion);
                    startActivity(i);
                    overridePendingTransition(R.anim.left_in, R.anim.left_out);
                }
            });
            lista.addView(fila);
        }
    }
}
