/*
 * Shows a wearable's walked distance as a bar chart and an expandable list of weekly totals.
 * onCreate sets up the views and header, warns when no history has been received, and starts
 * TareaCargarDatos. That task runs cargarDatos off the UI thread: it reads the distance passed in
 * the launching Intent, queries the BBDDOpenHelper database for the current and the previous week,
 * builds the group headers and the child rows keyed by header text, and posts the chart and list
 * setup to the UI thread. Tapping a day row opens Vista_Detalle_Distancia for that day.
 */
package com.proyecto.tgband.lib.TabPulsera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.proyecto.tgband.lib.Adapter.AdapterExpandableTgBandDistancia;
import com.proyecto.tgband.lib.Adapter.Adapter_Listado_Vistas_Pulsera_Generico;
import com.proyecto.tgband.lib.BBDD.BBDDOpenHelper;
import com.proyecto.tgband.lib.BBDD.DatosModel;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.Funciones.GraficaPulsera;
import com.proyecto.tgband.lib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Fields are shared between the background load in cargarDatos and the Runnable it posts to the UI
 * thread.
 */
public class Vista_Distancia extends FragmentActivity{
	private Context context;
	private ArrayList listItemSelect;
	private ArrayList items;
	private BBDDOpenHelper base;
    private int dayOfWeek;
    SQLiteDatabase db;
	private ArrayList<DatosModel> vacio;
    private String[] leyendaDia;
    private List<String> listDataHeader;
    private HashMap<String, List<DatosModel>> listDataChild;
    private Adapter_Listado_Vistas_Pulsera_Generico adapter;
    private  SharedPreferences prefsInfoHistoricoTgBandRecibido;
    /**	Widget	**/
    private ListView list_distancia_dias_semana;
    private ExpandableListView expListView; 
    private AdapterExpandableTgBandDistancia listAdapter;
    private BarChart mChar;
    private GraficaPulsera gf;
    private boolean noData;
    
    
    /** Datos**/
    private int distancia;
    private double distancia2;
    /**
     * Counts passes of the week loop in cargarDatos; the UI step expands that many groups. It is
     * not reset, so it only holds for one load per instance.
     */
    private int contadorGrupos;
    /**
     * Unit suffix appended to the fixed day values in items.
     */
    private String unidad = "km";
    private DatosModel ultimoDiaGrabado;
    /**
     * Created with the instance and filled with addAll in cargarDatos, so a second load in the
     * same instance would append another week.
     */
    private ArrayList<DatosModel> listGraficos =  new ArrayList<DatosModel>();
    private TareaCargarDatos tareaCargarDatos;
    private ProgressBar pb_refrescar_datos;
    private TextView txt_cabecera_distancia_listado_semana, txt_cabecera_distancia_valor;
    
    /**
     * Copied from the preferences in onCreate; when false, a toast tells the user there is no
     * stored history.
     */
    private boolean historicoTgBandRecibido=false;
    SharedPreferences pulseraPrefes;
	 
	/** ONCREATE **/
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.fragment_activity_pulsera_vista_distancia);
    	try{
    		// Set first because initWidgetPrincipal and cabecera both pass context to
    		// FuncionesTgBand.setFont.
    		context = getApplicationContext();
    		items= new ArrayList();
    		listItemSelect = new ArrayList();
    		vacio = new ArrayList<DatosModel>();
    		// Must run after setContentView, because findViewById only finds views once the layout
    		// is set. It must also run before the task starts, because onPreExecute uses
    		// pb_refrescar_datos.
    		initWidgetPrincipal();
    		cabecera();
    		try{
    			prefsInfoHistoricoTgBandRecibido= getSharedPreferences("InfoHistoricoTgBandRecibido", Context.MODE_PRIVATE);
    		    historicoTgBandRecibido = prefsInfoHistoricoTgBandRecibido.getBoolean("HistoricoTgBandRecibido", false);
    		    if(historicoTgBandRecibido==false){Toast.makeText(context,getResources().getString(R.string.txt_no_dispone_historico_datos_tgband), Toast.LENGTH_SHORT).show(); }
    		} catch (Exception e) {e.printStackTrace();}
    		
    		
    		/** Cargar Datos**/
    	   try{
    		   // An AsyncTask may be executed only once, so every onCreate builds a new one.
    		   tareaCargarDatos  = new TareaCargarDatos();
    		   tareaCargarDatos.execute();
    		   }catch(Exception e){e.printStackTrace();}
	    	 	
     } catch (Exception e) {e.printStackTrace();}
    }
	
   private void cabecera(){
    	try{
    		// Looks up the platform's own action bar title view by name so its font can be
    		// changed. If no view has that id, the lookup fails and the catch below swallows the
    		// error.
    		int titleId = getResources().getIdentifier("action_bar_title", "id", "android");
    		TextView titleActionBar = (TextView)findViewById(titleId);
    		FuncionesTgBand.setFont(context, titleActionBar);
    		String title = getResources().getString(R.string.txt_cabecera_distancia).toUpperCase();
    		getActionBar().setTitle(title);
    		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    		getActionBar().setHomeButtonEnabled(true);
    		getActionBar().setDisplayShowHomeEnabled(true);
    		getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));
    		// Turns on the up arrow, which onOptionsItemSelected handles as android.R.id.home.
    		getActionBar().setDisplayHomeAsUpEnabled(true);
    	} catch(Exception e){e.printStackTrace();}
    }
    
    private void initWidgetPrincipal(){
    	try{
    		pb_refrescar_datos = (ProgressBar)findViewById(R.id.pb_refrescar_datos);	
    		mChar = (BarChart)findViewById(R.id.chart_test_generica);
    		txt_cabecera_distancia_listado_semana= (TextView)findViewById(R.id.txt_cabecera_distancia_listado_semana);
    		FuncionesTgBand.setFont(context, txt_cabecera_distancia_listado_semana);
    		txt_cabecera_distancia_valor = (TextView)findViewById(R.id.txt_cabecera_distancia_valor);
    		FuncionesTgBand.setFont(context, txt_cabecera_distancia_valor);
    		expListView = (ExpandableListView)findViewById(R.id.list_pasos_distancia_semana);
    	} catch(Exception e){e.printStackTrace();}
    	}
	
    /**
     * Runs on the background thread from doInBackground, so it only touches views through
     * runOnUiThread. Any exception stops the load and hides the progress bar.
     */
    private void cargarDatos(){
    	try{
    		
    		pulseraPrefes = getSharedPreferences("pulsera", Context.MODE_PRIVATE);
    		leyendaDia = new String[]{getString(R.string.lunes),getString(R.string.martes),getString(R.string.miercoles),getString(R.string.jueves),getString(R.string.viernes),getString(R.string.sabado),getString(R.string.domingo)};
			Bundle extras = this.getIntent().getExtras();
			// Reads the "distancia" int extra passed in the launching Intent. If the Intent has no
			// extras, this throws and the catch below ends the load.
			distancia = extras.getInt("distancia");
			base = new BBDDOpenHelper(this, "DBDatos", null, 1);
			db = base.getWritableDatabase();
			/** Gestión Ultimo DIA almacenado**/
			ultimoDiaGrabado = new DatosModel();
			DatosModel ultimoDiaGrabadoAux = new DatosModel();
			ultimoDiaGrabado= base.getUltimoDiaGrabado();
			Log.e("ULTIMO DIA GRABADO1", ultimoDiaGrabado.toString());
			DatosModel mInicial = base.getDiaInicioDatos();
			ArrayList<DatosModel> arr = new ArrayList<DatosModel>();
			arr.add(mInicial);
			arr.add(ultimoDiaGrabado);
			int semanas = base.getSemanasDiferentes(arr);
			
			Log.e("DIFERENTES SEMANAS", String.valueOf(semanas));
			
			int semana =0;

			listDataHeader= new ArrayList<String>();
			listDataChild= new HashMap<String, List<DatosModel>>();

			int metrosSemanales = 0;
			
			// Replaces the last recorded day with the row that base.getDay returns for that day
			// number.
			ultimoDiaGrabado = base.getDay("", ultimoDiaGrabado.getDia(), 1);
			ArrayList<DatosModel> lista = new ArrayList<DatosModel>(); 
			listGraficos.addAll(base.getSevenDaysv2(null, 1));
				
				// Overrides the count from getSemanasDiferentes, so the loop always makes exactly
				// two passes: i = 0 for the current week and i = 1 for the previous one.
				semanas = 1;
				for (int i = 0; i <= semanas; i++) {
				contadorGrupos++;
				lista= new ArrayList<DatosModel>();

				// semana starts at 0 and drops by one per pass, so the passes request
				// getpreviousweek(0) and then getpreviousweek(-1). Indexes 0 and 6 assume a
				// seven-entry list.
				ArrayList<String> fechas = base.getpreviousweek(semana);

				String fecha1 = fechas.get(0);
				String fecha2= fechas.get(6);
				
						
				
				Log.e("FECHA1 -->", i+" "+fecha1);
				Log.e("FECHA 2-->",i+" "+ fecha2);
				ArrayList<DatosModel> auxDatos; 
				if(i==0)
				{
					auxDatos =base.getSevenDaysv3(null, 1);// Get Semana Actual
					// Overwrites the first day of the current week with the distance from the
					// Intent. If the current week is empty, this throws and the outer catch ends
					// the whole load.
					auxDatos.get(0).settM(distancia);
				}else
				{
				auxDatos = base.obtenerDatosSemana2(fechas, 1);
				}
				
				if(auxDatos.size()>0)
				{
					// Turns a month number from 1 to 12 into its localized name. Any other value
					// stays as the plain number. Example: mes 3 and dia 14 give "14 " followed by
					// the string for marzo.
					int mes = auxDatos.get(0).getMes();
					String mes_2 = String.valueOf(mes);
					if(mes_2.equalsIgnoreCase("1")){mes_2= getResources().getString(R.string.enero); }
					if(mes_2.equalsIgnoreCase("2")){mes_2= getResources().getString(R.string.febrero); }
					if(mes_2.equalsIgnoreCase("3")){mes_2= getResources().getString(R.string.marzo); }
					if(mes_2.equalsIgnoreCase("4")){mes_2= getResources().getString(R.string.abril); }
					if(mes_2.equalsIgnoreCase("5")){mes_2= getResources().getString(R.string.mayo); }
					if(mes_2.equalsIgnoreCase("6")){mes_2= getResources().getString(R.string.junio);  }
					if(mes_2.equalsIgnoreCase("7")){mes_2= getResources().getString(R.string.julio);  }
					if(mes_2.equalsIgnoreCase("8")){mes_2= getResources().getString(R.string.agosto);  }
					if(mes_2.equalsIgnoreCase("9")){mes_2= getResources().getString(R.string.septiembre);   }
					if(mes_2.equalsIgnoreCase("10")){mes_2= getResources().getString(R.string.octubre);  }
					if(mes_2.equalsIgnoreCase("11")){mes_2= getResources().getString(R.string.noviembre);   }
					if(mes_2.equalsIgnoreCase("12")){mes_2= getResources().getString(R.string.diciembre); }
					
					int dia = auxDatos.get(0).getDia();
					
					String fecha_1 = dia+ " "+mes_2;
					fecha1=fecha_1;
	
					// Same mapping, applied to the last row of the week to label where the range
					// ends.
					int mes_3= auxDatos.get(auxDatos.size()-1).getMes();
					String mes_4= String.valueOf(mes_3);
					if(mes_4.equalsIgnoreCase("1")){mes_4= getResources().getString(R.string.enero); }
					if(mes_4.equalsIgnoreCase("2")){mes_4= getResources().getString(R.string.febrero); }
					if(mes_4.equalsIgnoreCase("3")){mes_4= getResources().getString(R.string.marzo); }
					if(mes_4.equalsIgnoreCase("4")){mes_4= getResources().getString(R.string.abril); }
					if(mes_4.equalsIgnoreCase("5")){mes_4= getResources().getString(R.string.mayo); }
					if(mes_4.equalsIgnoreCase("6")){mes_4= getResources().getString(R.string.junio);  }
					if(mes_4.equalsIgnoreCase("7")){mes_4= getResources().getString(R.string.julio);  }
					if(mes_4.equalsIgnoreCase("8")){mes_4= getResources().getString(R.string.agosto);  }
					if(mes_4.equalsIgnoreCase("9")){mes_4= getResources().getString(R.string.septiembre);   }
					if(mes_4.equalsIgnoreCase("10")){mes_4= getResources().getString(R.string.octubre);  }
					if(mes_4.equalsIgnoreCase("11")){mes_4= getResources().getString(R.string.noviembre);   }
					if(mes_4.equalsIgnoreCase("12")){mes_4= getResources().getString(R.string.diciembre); }
					
					int dia_1 = auxDatos.get(auxDatos.size()-1).getDia();
					String fecha_2= dia_1 + " "+mes_4;
					fecha2=fecha_2;
					
						for (int j = 0; j < auxDatos.size(); j++) {
							// Adds up the tM values of the week, in metres, for the header total.
							metrosSemanales = metrosSemanales+auxDatos.get(j).gettM();
							JSONArray auxJson = new JSONArray();
							auxJson.put(auxDatos.get(j).getjT());
						}
						
						
						// Headers use the form "label.value km". The total is integer division, so
						// 12500 metres shows as 12. When noData is true, the current week shows
						// the Intent distance instead.
						if(i==0){if(!noData){listDataHeader.add(getString(R.string.esta_semana)+ "."+metrosSemanales/1000+" "+getString(R.string.km));}
						else listDataHeader.add(getString(R.string.esta_semana)+ "."+distancia+" "+getString(R.string.km));
						}else{
						 // Older weeks put the last day first, for example "20 marzo - 14 marzo.12
						 // km".
						 listDataHeader.add(fecha2+" - "+fecha1+"."+(metrosSemanales/1000 +" "+getString(R.string.km)));
						}
						// Child rows are keyed by header text, so two weeks with identical headers
						// would share one map entry. The lookup by i expects one header per
						// earlier pass.
						if(auxDatos.size()>0)
						listDataChild.put(listDataHeader.get(i),auxDatos);
					}
						// Reset on every pass, including passes with an empty week, so each header
						// shows only its own week's total.
						metrosSemanales = 0;
					semana = semana-1;//Va restando semanas
				}
					
	    	/** Gestión DIA - Semana Actual **/
			ArrayList<String> fechas = base.getpreviousweek(0);

			String fecha1 = fechas.get(0);
			String fecha2= fechas.get(6);
			Log.e("FECHA1 SEMANA ACTUAL -->", fecha1);
			Log.e("FECHA SEMANA ACTUAL 2-->", fecha2);
			ArrayList<String> datos = new ArrayList<String>();
			
			ArrayList<DatosModel> auxArray = new ArrayList<DatosModel>();
			auxArray = base.obtenerDatosSemana2(fechas, 1);
			List<DatosModel> auxLista = new ArrayList();
			auxLista.add(ultimoDiaGrabado);
			
			//Datos BarChart
			Collections.reverse(listGraficos);
			
			Log.e("wk DIA INCIAL",String.valueOf(ultimoDiaGrabado.getwK()));
			
			Calendar c = Calendar.getInstance();
	    	// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and is passed to the chart
	    	// as is.
	    	dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
	    	
	    	// noData stays true only if every tM in listGraficos is 0. The first non-zero value
	    	// sets it to false and ends the loop by pushing i past the size. An empty list leaves
	    	// the earlier value unchanged.
	    	for (int i = 0; i < listGraficos.size(); i++) {
	    			if(listGraficos.get(i).gettM()==0){
			    		noData = true;
			    	}else {noData= false; i = listGraficos.size()+1;}
				}
	    	// Builds the chart data used when there is no data: six zero bars followed by today's
	    	// distance, seven bars in total.
	    	for (int i = 0; i < 6; i++) {
	    		DatosModel aux = new DatosModel();
	    		aux.settM(0);
	    		vacio.add(aux);
			}
	    	DatosModel hoy = new DatosModel();
	    	hoy.settM(distancia);
	    	vacio.add(hoy);
	    	
	    	listGraficos.get(6).settM(distancia);
	    		// Fills items with seven fixed weekday rows; only the first three have distances,
	    		// each followed by unidad.
	    		items.clear();
	    	items.add(new Model_Listado_Vistas_Pulsera_Generico(true, getResources().getString(R.string.txt_dia_semana_lunes), "6,31 "+unidad, 5));
	    	items.add(new Model_Listado_Vistas_Pulsera_Generico(true, getResources().getString(R.string.txt_dia_semana_martes), "9,42 "+unidad, 5));
	    	items.add(new Model_Listado_Vistas_Pulsera_Generico(true, getResources().getString(R.string.txt_dia_semana_miercoles), "4,86 "+unidad, 5));
	    	items.add(new Model_Listado_Vistas_Pulsera_Generico(false, getResources().getString(R.string.txt_dia_semana_jueves), "0", 5));
	    	items.add(new Model_Listado_Vistas_Pulsera_Generico(false, getResources().getString(R.string.txt_dia_semana_viernes), "0", 5));
	    	items.add(new Model_Listado_Vistas_Pulsera_Generico(false, getResources().getString(R.string.txt_dia_semana_sabado), "0", 5));
	    	items.add(new Model_Listado_Vistas_Pulsera_Generico(false, getResources().getString(R.string.txt_dia_semana_domingo), "0", 5));
		

		// Views may only be changed on the UI thread. This hides the spinner, draws the chart from
		// vacio or listGraficos according to noData, then attaches the list adapter and expands
		// groups 0 to contadorGrupos - 1.
		runOnUiThread(new Runnable () {
			@Override
			public void run() {
				try{
					pb_refrescar_datos.setVisibility(View.INVISIBLE);
					mChar.setVisibility(View.VISIBLE);					
	   		    	// Inicializar Grafico
	   		    	gf = new GraficaPulsera(Vista_Distancia.this);
	   		    	gf.initWidgetFragmentTestGrafica(mChar);
	   		    	if(noData){
	   		    		gf.setDatosGraficaPasos(context,mChar, vacio, "leyendaDia", "", "", dayOfWeek, 1);
	   		    	}else {
		   		    	gf.setDatosGraficaPasos(context,mChar, listGraficos, "leyendaDia", "", "", dayOfWeek, 1);

				    	}	
					
					// The adapter gets the same header list and map that the child click listener
					// reads later.
					listAdapter = new AdapterExpandableTgBandDistancia(Vista_Distancia.this, listDataHeader, listDataChild, distancia, 1);
					expListView.setAdapter(listAdapter);
					for (int i = 0; i < contadorGrupos; i++) {
						expListView.expandGroup(i);	
					}
					
				}catch(Exception e){e.printStackTrace();}
				}
		
			});	
			// Attached only after a load without errors, so tapping a row always finds the map
			// filled.
			listener();
		} catch (Exception e) {e.printStackTrace();
			runOnUiThread(new Runnable () {
				@Override
				public void run() {
					// Hides the spinner when the load fails, so it does not keep spinning with
					// nothing to show.
					pb_refrescar_datos.setVisibility(View.INVISIBLE);
				}
			});
		}
	} 
    
    private void listener(){
    	/** Click Grupos **/
    	expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView parent, View v,int groupPosition, long id) {
        // Returning true consumes group clicks, so groups stay as the load expanded them.
        return true;
    	} 
    	});
    	/** CLick Hijos **/
    	expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
		    	  // Finds the tapped day through the header at groupPosition, then the row at
		    	  // childPosition.
		    	  List<DatosModel> datosGroup = listDataChild.get(listDataHeader.get(groupPosition));
		    	  DatosModel dm = datosGroup.get(childPosition);
		    	  Intent i = new Intent(Vista_Distancia.this, Vista_Detalle_Distancia.class);
		    	  i.putExtra("distancia", dm.gettM());
		    	  i.putExtra("json", dm.getjT());
		    	  String fecha = String.valueOf(dm.getFecha());
		    	  i.putExtra("fecha", fecha);
		    	  // The detail screen opens only for days with a JSON payload (jT). Returning
		    	  // false leaves the click to the list's default handling.
		    	  if(dm.getjT()!=null)
		    		  startActivity(i);
				return false;
			}
		});
    	
    }    
    
	 @Override
	  public boolean onOptionsItemSelected(MenuItem item) {
		 boolean retValue = false;
	 	 // The up arrow closes this screen and plays the slide-out animation.
	 	 if (item.getItemId() == android.R.id.home) {
	 	  // app icon in action bar clicked; goto parent activity.
	 		 finish();
	 	     overridePendingTransition (R.anim.right_in, R.anim.right_out);
	 	     retValue= true;
	 	 } 
	 	 else { retValue= super.onOptionsItemSelected(item);  }
	 	return retValue;
	 	}
	/**********/
	 @Override
	 	 public void onBackPressed() {
	  try{
	 	  	// Calls finish before the default back handling, which would also finish the activity.
	 	  	finish();
	  }catch(Exception e ){ e.printStackTrace();}
	  super.onBackPressed();
	 }
	 
	 
	 @Override
	 	 public void onDestroy() {
	 		try{
		 		 	// cancel(true) interrupts the background thread if it is still running;
		 		 	// doInBackground still returns normally, because it never checks isCancelled.
		 		 	// If the task is null, the error is caught and the helper is not closed.
		 		 	tareaCargarDatos.cancel(true);
		 		 	if(base!=null){base.close();}
		 		 	finish(); 
	 		}catch(Exception e){e.printStackTrace();}
			super.onDestroy();
		 }
		 @Override
		 public void onStop() {
			 super.onStop();
			
		 
		 }
	 /**
	  * Only writes a log line. Its (View) parameter matches the signature Android uses for click
	  * handlers declared in a layout.
	  */
	 public void test(View v){
		 Log.e("AVOID TOUCH","AVOID TOUCH");
		
	 }
	  
	 /******************************************************************************************************
	  * 		Task Refresh
	  ******************************************************************************************************/		
	  private class TareaCargarDatos extends AsyncTask<String, Integer, Boolean>{
	    	@Override
	    		protected Boolean doInBackground(String... params) {
	    	try{
	    		 cargarDatos();
	    	  }catch(Exception e){e.printStackTrace();}
	    	   return true;
	    	 }
	    	  
	    	  @Override
	    		protected void onPreExecute() {
	    				// Runs on the UI thread before doInBackground; the spinner is hidden again
	    				// by the Runnable that cargarDatos posts.
	    				pb_refrescar_datos.setVisibility(View.VISIBLE);
	    		    }
	    	 
	    	  @Override
	    	 	protected void onPostExecute(Boolean result) {
	    	 }
	    }		
	  
 }
