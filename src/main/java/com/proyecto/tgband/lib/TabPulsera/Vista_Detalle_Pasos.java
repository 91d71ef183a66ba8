/*
 * Shows one day's step detail. onCreate reads a JSON entry list, a numeric date and the step total
 * from the intent, then finds and styles the views and sets up the action bar. It then sums the
 * JSON per hour into 24 DatosModel buckets, which GraficaPulseraDetalle draws as a bar chart.
 * cargarDatos relies on the view fields that initWidgetPrincipal fills, so that call must come
 * first. Failures are caught per method and only printed.
 */
package com.proyecto.tgband.lib.TabPulsera;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

public class Vista_Detalle_Pasos extends FragmentActivity{
	
	private Context context;
	private ArrayList listItemSelect;
	private String datosGraficos;
	private BarChart mChar;
	private TextView txt_cabecera_detalle_pasos;
	private TextView txt_cabecera_valor_detalle_pasos;
	private TextView txt_valor;
	private TextView txt_leyenda;
	private String fecha;
	private String pasos;
	private String unidad = "";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_vista_detalle_pasos);
		try{
			
			context = getApplicationContext();
			datosGraficos = getIntent().getExtras().getString("json");
			fecha = getIntent().getExtras().getString("fecha");
			// Bundle.getInt returns 0 for a missing "pasos" extra, so the total then reads "0".
			pasos = String.valueOf(getIntent().getExtras().getInt("pasos"));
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
			String title=getResources().getString(R.string.txt_cabecera_pasos).toUpperCase();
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
			mChar = (BarChart) findViewById(R.id.chart_pasos_detalle);
			txt_cabecera_detalle_pasos=(TextView)findViewById(R.id.txt_cabecera_detalle_pasos);
			FuncionesTgBand.setFont(context, txt_cabecera_detalle_pasos);
			
			txt_cabecera_valor_detalle_pasos=(TextView)findViewById(R.id.txt_cabecera_valor_detalle_pasos);
			FuncionesTgBand.setFont(context, txt_cabecera_valor_detalle_pasos);
			
			txt_leyenda=(TextView)findViewById(R.id.txt_leyenda);
			FuncionesTgBand.setFont(context, txt_leyenda);
			
			txt_valor=(TextView)findViewById(R.id.txt_valor);
			FuncionesTgBand.setFont(context, txt_valor);
			
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void cargarDatos(ArrayList listDatos){
		try{
			// Long.parseLong throws on a non-numeric fecha, which skips the step total, the header
			// and the chart alike.
			long fech = Long.parseLong(fecha);
			unidad=getResources().getString(R.string.txt_leyenda_detalle_pasos);
			
			txt_valor.setText(pasos);
			txt_cabecera_detalle_pasos.setText(FuncionesTgBand.formatearFechaCabecera(fech).toUpperCase());
			
			GraficaPulseraDetalle gf = new GraficaPulseraDetalle(this);
			gf.initWidgetFragmentTestGrafica(mChar); //Cargo widget de la grafica
	        gf.setDatosGraficaPasos(context,mChar,listDatos, "leyendaDia", "", "", 1,0); //cargo datos a la grafica
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow closes with the right_in/right_out animation; back, below, uses the default
		// transition.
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
	  * Returns 24 DatosModel entries, h "0" to "23", with pt set to the summed whole pM steps of
	  * the hour's t "1" or "2" entries, or 0 when none match. Hours match on the decimal text, so
	  * an "h" of "08" never matches hour 8. The whole array is rescanned for each hour. A
	  * JSONException ends the list at the failing hour, and invalid JSON gives an empty list.
	  */
	 public ArrayList <DatosModel> getDatosGrafica(String datos){
			ArrayList <DatosModel> data = new ArrayList<DatosModel>();
			try {
				JSONArray arr = new JSONArray(datos);
				for (int k=0;k<=23;k++){
					int valor = 0;
					DatosModel dm1 = new DatosModel();
					dm1.setH(String.valueOf(k));
					dm1.setPt(0);
					for (int i=0; i< arr.length(); i++){
						JSONObject obj =arr.getJSONObject(i);
						// Entries with any other t are skipped.
						if (obj.getString("t").equalsIgnoreCase("2") || obj.getString("t").equalsIgnoreCase("1")){ //Guardo actividad o pasivo
							if (String.valueOf(k).equalsIgnoreCase(obj.getString("h"))){
								// Every matching entry adds to the hour's total wherever it sits
								// in the array, and each pM is truncated first: for hour 7, pM
								// "120.8" and "30.9" give 120 + 30 = 150.
								valor+=(int)Double.parseDouble(obj.getString("pM"));
								dm1.setPt(valor);
								
							}
						}
					}
					data.add(dm1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return data;
		}
}
