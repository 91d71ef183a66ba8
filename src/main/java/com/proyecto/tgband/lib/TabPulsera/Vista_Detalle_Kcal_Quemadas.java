/*
 * Shows one day's burned-calorie detail. onCreate reads a JSON entry list, a numeric date and a
 * ready-made calorie total string from the intent. It then finds the views, sets up the action bar
 * and groups the JSON into 24 hourly DatosModel buckets for GraficaPulseraDetalle's bar chart. The
 * views found by initWidgetPrincipal are shared fields that cargarDatos writes, so that order is
 * required. Each method traps its own exceptions, printing a stack trace and leaving the rest of
 * that step undone.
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

public class Vista_Detalle_Kcal_Quemadas extends FragmentActivity{
	
	private Context context;
	private ArrayList listItemSelect;
	private String datosGraficos;
	private BarChart mChar;
	private TextView txt_cabecera_detalle_kcal_quemadas;
	private TextView txt_cabecera_valor_detalle_kcal_quemadas;
	private TextView txt_valor;
	private TextView txt_leyenda;
	private String fecha;
	/**
	 * Shown exactly as received in the "calorias" extra, without parsing or reformatting.
	 */
	private String calorias;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_vista_detalle_kcal_quemadas);
		try{
			
			context = getApplicationContext();
			listItemSelect = getIntent().getIntegerArrayListExtra("ListaDetalleKcalQuemadas");
			datosGraficos = getIntent().getExtras().getString("json");
			fecha = getIntent().getExtras().getString("fecha");
			calorias = getIntent().getExtras().getString("calorias");
			Log.i("KALS", calorias);
			initWidgetPrincipal();
			cabecera();
			cargarDatos(getDatosGrafica(datosGraficos));
			
		}catch (Exception e) {
			e.printStackTrace();
		}
        
    }
	
	private void cabecera(){
		try{
			int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
	        TextView titleActionBar = (TextView)findViewById(titleId);
	        FuncionesTgBand.setFont(context, titleActionBar);
			String title=getResources().getString(R.string.txt_cabecera_kcal_quemadas).toUpperCase();
			getActionBar().setTitle(title);
			getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg)); //forzar color a 1ยบ cabecera (color transparente)
			getActionBar().setDisplayHomeAsUpEnabled(true); //boton home con flecha ir atras 
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initWidgetPrincipal(){
		try{
			mChar = (BarChart) findViewById(R.id.chart_calorias_detalle);
			
			txt_cabecera_detalle_kcal_quemadas=(TextView)findViewById(R.id.txt_cabecera_detalle_kcal_quemadas);
			FuncionesTgBand.setFont(context, txt_cabecera_detalle_kcal_quemadas);
			
			txt_cabecera_valor_detalle_kcal_quemadas=(TextView)findViewById(R.id.txt_cabecera_valor_detalle_kcal_quemadas);
			FuncionesTgBand.setFont(context, txt_cabecera_valor_detalle_kcal_quemadas);
			
			txt_valor=(TextView)findViewById(R.id.txt_valor);
			FuncionesTgBand.setFont(context, txt_valor);
			
			txt_leyenda=(TextView)findViewById(R.id.txt_leyenda);
			FuncionesTgBand.setFont(context, txt_leyenda);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void cargarDatos(ArrayList listDatos){
		try{
			// The date is parsed first, so a non-numeric fecha skips the header, the calorie text
			// and the chart together.
			long fech = Long.parseLong(fecha);
			txt_cabecera_detalle_kcal_quemadas.setText(FuncionesTgBand.formatearFechaCabecera(fech).toUpperCase());
			GraficaPulseraDetalle gf = new GraficaPulseraDetalle(this);
			gf.initWidgetFragmentTestGrafica(mChar); //Cargo widget de la grafica
			txt_valor.setText(calorias);
	        // Passes 4 as the last argument, where the step and distance screens pass 0 and 1; the
	        // hourly values here were stored through settK rather than setPt or settM.
	        gf.setDatosGraficaPasos(context,mChar,listDatos, "leyendaDia", "", "", 1,4); //cargo datos a la grafica
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==android.R.id.home){
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return true;
		}else{
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public void onBackPressed() {
		try{
			finish(); // cerrar activity cabecera detalle
		}catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed(); // superior
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * Builds one DatosModel per hour, h "0" to "23", whose tK is the string of the summed whole
	 * calories for that hour, or "0" when no entry matches. Hour matching compares the decimal
	 * hour with the entry's "h" text, so "05" never matches hour 5. The array is scanned once per
	 * hour. A JSONException, from invalid JSON or a missing key, ends the list early, while a
	 * NumberFormatException escapes to onCreate's catch.
	 */
	public ArrayList <DatosModel> getDatosGrafica(String datos){
		ArrayList <DatosModel> data = new ArrayList<DatosModel>();
		try {
			JSONArray arr = new JSONArray(datos);
			for (int k=0;k<=23;k++){
				int valor = 0;
				DatosModel dm1 = new DatosModel();
				dm1.setH(String.valueOf(k));
				dm1.settK(String.valueOf(0));
				Log.e("k", String.valueOf(k));
				Log.e("valor", String.valueOf(valor));
				for (int i=0; i< arr.length(); i++){
					JSONObject obj =arr.getJSONObject(i);
					Log.e("OBS", obj.toString());
					// Every entry of the hour counts here whatever its t, wherever it stands in
					// the array.
					if (String.valueOf(k).equalsIgnoreCase(obj.getString("h"))){
						// t "0" takes its value from kD and any other t from kQs, so each entry
						// must carry the key its t selects. Example for hour 14: t "0" with kD
						// "80.5" adds 80, then t "1" with kQs "120.9" adds 120, giving tK "200".
						if (obj.getString("t").equalsIgnoreCase("0")){
							valor+=(int)Double.parseDouble(obj.getString("kD"));
						}else{
							valor+=(int)Double.parseDouble(obj.getString("kQs"));
						}
						dm1.settK(String.valueOf(valor));
						Log.e("dm1MISMAHORA", dm1.toString());
					}else{
						Log.e("CAMBIO HORA", obj.getString("h"));
					}
				}
				Log.e("dm1", dm1.toString());
				data.add(dm1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
