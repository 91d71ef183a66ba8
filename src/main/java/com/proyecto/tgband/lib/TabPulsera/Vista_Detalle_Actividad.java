/*
 * Shows one day's activity detail: it reads the json, fecha and actividad extras, sets the date
 * header and the value text, and charts the day as 24 hourly bars. getDatosGrafica turns the JSON
 * array into one DatosModel per hour, and cargarDatos hands that list to GraficaPulseraDetalle.
 * onCreate must bind the views before loading, since cargarDatos writes to the text views.
 */
package com.proyecto.tgband.lib.TabPulsera;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.proyecto.tgband.lib.BBDD.DatosModel;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.Funciones.GraficaPulseraDetalle;
import com.proyecto.tgband.lib.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Vista_Detalle_Actividad extends FragmentActivity{
	
	//. Contexto
	private Context context;
	private BarChart mChar;
	private TextView txt_cabecera_detalle_actividad, txt_cabecera_valor_detalle_actividad;
	private TextView txt_valor, txt_leyenda;
	private String datosGraficos;
	private ArrayList listItemSelect;
	private int actividad;
	private String fecha;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_activity_vista_detalle_actividad);
		
			try {
				
				//. Contexto
				context = getApplicationContext();
				
				datosGraficos = this.getIntent().getExtras().getString("json");
				fecha = this.getIntent().getExtras().getString("fecha");
				 // Bundle.getInt gives 0 when "actividad" is absent, and getString gives null for
				 // a missing "json" or "fecha".
				 actividad = this.getIntent().getExtras().getInt("actividad");
				
				this.initWidgetPrincipal();
				
				//. CABECERA
				this.cabecera();
				// Parsing runs before cargarDatos, so a JSON failure still yields a list, empty or
				// partial, for the chart.
				this.cargarDatos(getDatosGrafica(datosGraficos));
			
			}catch (Exception e) {
				e.printStackTrace();
			}
	    }
		
	 
	 @SuppressWarnings("deprecation")
	 private void cabecera(){
	    		//. Cambiamos texto de la cabecera por una plantilla
	    		try {
	    			// The platform title view is found by its resource name so that its font can
	    			// be set.
	    			int titleId = getResources().getIdentifier("action_bar_title","id", "android");
	    			TextView titleActionBar = (TextView) findViewById(titleId);

	    			//. FUENTE TEXTO ACTIONBAR
	    			FuncionesTgBand.setFont(context, titleActionBar);
	    			
	    		getActionBar().setTitle(getResources().getString(R.string.txt_cabecera_actividad).toString().toUpperCase());
			    getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			    //. activar el botón de la aplicación como botón de regreso (<)
			    getActionBar().setHomeButtonEnabled(true);
		        getActionBar().setDisplayShowHomeEnabled(true);
		        
		        //. Cambiar color de fondo del action bar
		        // Variable de color definido en color.xml
		        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));

			    getActionBar().setDisplayHomeAsUpEnabled(true);
			    
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	private void initWidgetPrincipal()
	{
		 try {
	        	//. GRÁFICA
	    		mChar = (BarChart) findViewById(R.id.chart_actividad_detalle);
	    		
	    		txt_cabecera_detalle_actividad = (TextView) findViewById(R.id.txt_cabecera_detalle_actividad);
	    		FuncionesTgBand.setFont(context, txt_cabecera_detalle_actividad);
	    		
	    		txt_cabecera_valor_detalle_actividad = (TextView) findViewById(R.id.txt_cabecera_valor_detalle_actividad);
	    		FuncionesTgBand.setFont(context, txt_cabecera_valor_detalle_actividad);
	    		
	    		txt_valor = (TextView) findViewById(R.id.txt_valor);
	    		FuncionesTgBand.setFont(context, txt_valor);
	    		
	    		txt_leyenda = (TextView) findViewById(R.id.txt_leyenda);
	    		FuncionesTgBand.setFont(context, txt_leyenda);
	    		
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	private void cargarDatos(ArrayList listDatos)
	{
        try {
        	// fecha must be a numeric string; a null or non-numeric value throws before any text
        	// is set, and the catch leaves the screen without values or chart.
        	long fech = Long.parseLong(fecha);
            txt_valor.setText(String.valueOf(actividad));
            txt_cabecera_detalle_actividad.setText(FuncionesTgBand.formatearFechaCabecera(fech).toUpperCase());
        	
        	//. Creamos gráfica
        	GraficaPulseraDetalle gf = new GraficaPulseraDetalle(Vista_Detalle_Actividad.this);
        	gf.initWidgetFragmentTestGrafica(mChar);
        	gf.setDatosGraficaPasos(context, mChar, listDatos, "leyendaDia", "", "", 1, 5);
            
        }catch (Exception e) {
        	e.printStackTrace();
        }
        
        
    }
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	   int itemId = item.getItemId();
	   if (itemId == android.R.id.home) {
	           // The home (<) arrow closes the screen with the slide-right animation.
	           this.finish();
	           this.overridePendingTransition(R.anim.right_in,R.anim.right_out); //. Animación para volver con transicción a la activity anterior
	           return true;
	   } else {
	      return super.onOptionsItemSelected(item);
	   }
	}
	
	
	@Override
	public void onBackPressed() {
		try {
			// finish runs before super.onBackPressed, which also finishes the activity.
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	   super.onBackPressed();
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
    }
	
	@Override
	public void onStop() {
	    super.onStop();
	}
	
	public ArrayList<DatosModel> getDatosGrafica(String datos){
		ArrayList<DatosModel> data = new ArrayList<DatosModel>();
		
		try {
			
			// Invalid JSON throws at once and the method returns an empty list; a later
			// JSONException, such as an entry lacking "t" or "h", returns only the hours built so
			// far.
			JSONArray arr = new JSONArray(datos);
			// One row per hour from 0 to 23, each with h as the hour text and tA starting at 0, so
			// hours with no entries still appear as zero bars.
			for (int k = 0; k <= 23; k++) {
				int valor = 0;
				DatosModel dm1 = new DatosModel();
				dm1.setH(String.valueOf(k));
				dm1.settA(0);
				Log.e("k", String.valueOf(k));
				Log.e("valor", String.valueOf(valor));
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					Log.e("OBS", obj.toString());
					// Only entries whose "t" is "2" take part; other entries are skipped and do
					// not reset the count.
					if (obj.getString("t").equalsIgnoreCase("2")) {
						if (String.valueOf(k).equalsIgnoreCase(obj.getString("h"))) {
							Log.e("MSIMA HORA", obj.getString("h"));
								  // valor counts consecutive "t"=2 entries for hour k, and an
								  // entry with a different hour resets it, so tA keeps the length
								  // of the last run. For example, hours 5, 5, 6, 5 give tA 1 for
								  // hour 5 and 1 for hour 6.
								  valor += 1;
								  dm1.settA(valor);
								  Log.e("dm1MISMAHORA", dm1.toString());
						} else { valor = 0; Log.e("CAMBIO HORA", obj.getString("h")); }
					}
				}
				Log.e("dm1", dm1.toString());
				data.add(dm1);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		return data;
	}
}
