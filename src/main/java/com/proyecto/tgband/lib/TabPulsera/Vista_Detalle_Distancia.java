/*
 * Shows one day's distance detail. onCreate reads three things from the launching intent: a JSON
 * list of entries, a numeric date and a distance total. It then finds and styles the views, sets
 * up the action bar, folds the JSON into 24 hourly DatosModel buckets and hands them to
 * GraficaPulseraDetalle for a bar chart. The view fields are shared state, and initWidgetPrincipal
 * has to fill them before cargarDatos writes to them. Each method catches its own exceptions, so a
 * failure prints a stack trace and leaves that part of the screen empty.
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

public class Vista_Detalle_Distancia extends FragmentActivity{
	
	private Context context;
	private ArrayList listItemSelect;
	private String datosGraficos;
	private BarChart mChar;
	private TextView txt_cabecera_detalle_distancia;
	private TextView txt_cabecera_valor_detalle_distancia;
	private TextView txt_valor;
	private TextView txt_leyenda;
	private String fecha;
	/**
	 * Distance total from the "distancia" extra; Bundle.getInt yields 0 when the extra is absent,
	 * so the screen then shows 0.
	 */
	private int metros;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_vista_detalle_distancia);
		// This catch covers all of onCreate, including a NumberFormatException that escapes
		// getDatosGrafica, so any throw skips the remaining steps.
		try{
			
			context = getApplicationContext();
			listItemSelect = getIntent().getIntegerArrayListExtra("ListaDetalleDistancia");
			datosGraficos = getIntent().getExtras().getString("json");
			fecha = getIntent().getExtras().getString("fecha");
			Log.e("datosGRAFJSON", datosGraficos);
			metros = getIntent().getExtras().getInt("distancia");
			
			// initWidgetPrincipal must run before cargarDatos, which writes to the views it looks
			// up; reversed, the writes hit null fields and the chart stays blank.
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
			String title=getResources().getString(R.string.txt_cabecera_distancia).toUpperCase();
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
			mChar = (BarChart) findViewById(R.id.chart_ditancia_detalle);
			
			txt_cabecera_detalle_distancia=(TextView)findViewById(R.id.txt_cabecera_detalle_distancia);
			FuncionesTgBand.setFont(context, txt_cabecera_detalle_distancia);
			
			txt_cabecera_valor_detalle_distancia=(TextView)findViewById(R.id.txt_cabecera_valor_detalle_distancia);
			FuncionesTgBand.setFont(context, txt_cabecera_valor_detalle_distancia);
			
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
			txt_valor.setText(String.valueOf(metros));
			// fecha must be a plain integer string for Long.parseLong; otherwise the exception
			// skips the date header and the chart, while the distance set just above stays shown.
			long fech = Long.parseLong(fecha);
			txt_cabecera_detalle_distancia.setText(FuncionesTgBand.formatearFechaCabecera(fech).toUpperCase());
			GraficaPulseraDetalle gf = new GraficaPulseraDetalle(this);
			gf.initWidgetFragmentTestGrafica(mChar); //Cargo widget de la grafica
	        gf.setDatosGraficaPasos(context,mChar,listDatos, "leyendaDia", "", "", 1,1); //cargo datos a la grafica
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
	  * Returns one DatosModel per hour, h "0" to "23", with tM holding the truncated dM distance
	  * of the matching t "1" or "2" entries, 0 when none match. Matching compares the decimal hour
	  * with the entry's "h" text, so "7" matches hour 7 but "07" never does. The whole array is
	  * rescanned for each of the 24 hours. A JSONException ends the list early: invalid JSON gives
	  * an empty list, and a bad entry keeps only the hours before the current one.
	  */
	 public ArrayList <DatosModel> getDatosGrafica(String datos){
			ArrayList <DatosModel> data = new ArrayList<DatosModel>();
			try {
				JSONArray arr = new JSONArray(datos);
				for (int k=0;k<=23;k++){
					int valor = 0;
					DatosModel dm1 = new DatosModel();
					dm1.setH(String.valueOf(k));
					dm1.settM(0);
					Log.e("k", String.valueOf(k));
					Log.e("valor", String.valueOf(valor));
					for (int i=0; i< arr.length(); i++){
						JSONObject obj =arr.getJSONObject(i);
						Log.e("OBS", obj.toString());
						if (obj.getString("t").equalsIgnoreCase("2") || obj.getString("t").equalsIgnoreCase("1")){ //Guardo actividad o pasivo
							if (String.valueOf(k).equalsIgnoreCase(obj.getString("h"))){
								Log.e("MSIMA HORA", obj.getString("h"));
								// Each dM is truncated before it is added: two consecutive entries
								// of hour 9 with dM "200.7" and "50.6" give tM 250, not 251.
								valor+=(int)Double.parseDouble(obj.getString("dM"));
								dm1.settM(valor);
								Log.e("dm1MISMAHORA", dm1.toString());
							}else{
								valor = 0;
								Log.e("CAMBIO HORA", obj.getString("h"));
							}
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
