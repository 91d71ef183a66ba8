/*
 * Activity that shows ingested kilocalories for a week as a list, one row per weekday, with a
 * header value above it. onCreate finds the views, styles the action bar and checks a stored flag
 * for whether band history was received. It then fills the shared items list with fixed values and
 * binds it through the generic adapter. Tapping a row places that row's model alone in
 * listItemSelect and passes it to the detail activity.
 */
package com.proyecto.tgband.lib.TabPulsera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.proyecto.tgband.lib.Adapter.Adapter_Listado_Vistas_Pulsera_Generico;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;

import java.util.ArrayList;

public class Vista_Kcal_Ingeridas extends FragmentActivity {

	private Context context;
	private ArrayList items;
	private ArrayList listItemSelect;
	private Adapter_Listado_Vistas_Pulsera_Generico adapter;
	private TextView txt_cabecera_kcal_ingeridas_listado_semana, txt_cabecera_kcal_ingeridas_valor;
	private ListView list_kcal_ingeridas_dias_semana;
	private String unidad = "";
	
	/**
	 * Opened in onCreate and read once; the flag defaults to false, so a missing key also triggers
	 * the notice toast.
	 */
	private SharedPreferences prefsInfoHistoricoTgBandRecibido;
	private boolean historicoTgBandRecibido = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_pulsera_vista_kcal_ingeridas);
		try {
			this.context = getApplicationContext();
			this.unidad = getResources().getString(R.string.txt_unidad_kcal);
			this.items = new ArrayList();
			this.listItemSelect = new ArrayList();
			initWidgetPrincipal();
			cabecera();
			// Kept in its own try so that a failure reading preferences still lets cargarDatos run
			// and fill the list.
			try {
				prefsInfoHistoricoTgBandRecibido = getSharedPreferences("InfoHistoricoTgBandRecibido", Context.MODE_PRIVATE);
	    		historicoTgBandRecibido = prefsInfoHistoricoTgBandRecibido.getBoolean("HistoricoTgBandRecibido", false);
	    		
	    		if(!historicoTgBandRecibido){
	    			Toast.makeText(context, getResources().getString(R.string.txt_no_dispone_historico_datos_tgband), Toast.LENGTH_SHORT).show();
	    		}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Must run after initWidgetPrincipal, because it writes into the header TextView and
			// the ListView found there.
			cargarDatos();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds the platform action bar title view by resource name, because it has no R.id in this
	 * app. Any exception, such as getActionBar() returning null, is only printed, so the screen
	 * still opens with its default header.
	 */
	private void cabecera() {
		try {
			int resId = getResources().getIdentifier("action_bar_title", "id", "android");
			TextView txtCabeceraActionBar = (TextView) findViewById(resId);
			FuncionesTgBand.setFont(this.context, txtCabeceraActionBar);
			String cabeceraTituloActionBar = getResources().getString(R.string.txt_cabecera_kcal_ingeridas).toUpperCase();
			getActionBar().setTitle(cabeceraTituloActionBar);	
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(
					android.R.color.transparent)));
			getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * If an id is not in the layout, findViewById leaves the field null. cargarDatos then throws
	 * on it, and its own catch swallows the error.
	 */
	private void initWidgetPrincipal() {
		try {
			txt_cabecera_kcal_ingeridas_listado_semana = (TextView) findViewById(R.id.txt_cabecera_kcal_ingeridas_listado_semana);
			FuncionesTgBand.setFont(this.context, txt_cabecera_kcal_ingeridas_listado_semana);
			txt_cabecera_kcal_ingeridas_valor = (TextView) findViewById(R.id.txt_cabecera_kcal_ingeridas_valor);
			FuncionesTgBand.setFont(this.context, txt_cabecera_kcal_ingeridas_valor);
			list_kcal_ingeridas_dias_semana = (ListView) findViewById(R.id.list_kcal_ingeridas_dias_semana);	
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * Rebuilds the seven weekday rows from resources plus the kcal unit suffix. It then creates a
	 * fresh adapter and re-registers the click listener, so it must not run before the ListView
	 * has been found.
	 */
	private void cargarDatos() {
		try {
			txt_cabecera_kcal_ingeridas_valor.setText("40m 58m de media");
			// Clearing first keeps a repeated call from appending a second set of seven rows.
			items.clear();
			items.add(new Model_Listado_Vistas_Pulsera_Generico(true, getResources().getString(R.string.txt_dia_semana_lunes), "2.248 "+unidad, 6));
			items.add(new Model_Listado_Vistas_Pulsera_Generico(true, getResources().getString(R.string.txt_dia_semana_martes), "3.104 "+unidad, 6));
			items.add(new Model_Listado_Vistas_Pulsera_Generico(true, getResources().getString(R.string.txt_dia_semana_miercoles), "1.632 "+unidad, 6));
			items.add(new Model_Listado_Vistas_Pulsera_Generico(false, getResources().getString(R.string.txt_dia_semana_jueves), "0 "+unidad, 6));
			items.add(new Model_Listado_Vistas_Pulsera_Generico(false, getResources().getString(R.string.txt_dia_semana_viernes), "0 "+unidad, 6));
			items.add(new Model_Listado_Vistas_Pulsera_Generico(false, getResources().getString(R.string.txt_dia_semana_sabado), "0 "+unidad, 6));
			items.add(new Model_Listado_Vistas_Pulsera_Generico(false, getResources().getString(R.string.txt_dia_semana_domingo), "0 "+unidad, 6));
			
			adapter = new Adapter_Listado_Vistas_Pulsera_Generico(Vista_Kcal_Ingeridas.this, items);
			list_kcal_ingeridas_dias_semana.setAdapter(adapter);
			listener();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	private void listener() {
		list_kcal_ingeridas_dias_semana.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				try {
					// Cleared on every tap so the extra carries exactly one element, the row just
					// tapped, not the rows tapped before.
					listItemSelect.clear();
					// Reads the model back through the adapter by position rather than indexing
					// items directly.
					Model_Listado_Vistas_Pulsera_Generico item = (Model_Listado_Vistas_Pulsera_Generico) list_kcal_ingeridas_dias_semana.getAdapter().getItem(position);
					listItemSelect.add(item);
					Intent intent = new Intent(Vista_Kcal_Ingeridas.this, Vista_Detalle_Kcal_Ingeridas.class);
					intent.putIntegerArrayListExtra("ListaDetalleKcalIngeridas", listItemSelect);
					startActivity(intent);
					// Called right after startActivity, so the slide-left animation applies to
					// this transition.
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean menuActionBar = false;
		// The up/home button is handled like back. It finishes with the reverse slide animation
		// and returns true to consume the event; every other item is left to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			menuActionBar = true;
		} else {
			menuActionBar = super.onOptionsItemSelected(item);
		}
		return menuActionBar;
	}
	
	public void onDestroy() {
		super.onDestroy();
	}
	
	public void onStop() {
		super.onStop();
	}
}
