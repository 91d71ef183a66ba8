/*
 * Shows a weekly calories screen: a bar chart of recent days and an expandable list with one group
 * per week, each header carrying the week's summed calorie total. onCreate binds the views and
 * styles the action bar, then starts TareaCargarDatos, whose background step cargarDatos queries
 * BBDDOpenHelper and fills listGraficos, listDataHeader and listDataChild. It then posts a
 * Runnable that builds the chart and adapter on the main thread. Those fields are shared between
 * the background load and the UI callbacks, so the list listeners read the same header-to-days map
 * that the adapter was given, and tapping a day opens Vista_Detalle_Kcal_Quemadas with that day's
 * values.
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

public class Vista_Calorias_Quemadas extends FragmentActivity {

	//. Contexto
	private Context context;
	
	//. GRAFICO
	private GraficaPulsera gf;
	
	private BarChart mChar;
	/**
	 * Incremented once per pass of the week loop in cargarDatos, then used as the number of groups
	 * to expand in the list.
	 */
	private int contadorGrupos;
	private ProgressBar pb_refrescar_datos;
	/**
	 * Kept so onDestroy can cancel the load.
	 */
	private TareaCargarDatos tareaCargarDatos;
	
	
	private BBDDOpenHelper base;
	SQLiteDatabase db;
	private DatosModel ultimoDia;
	private ArrayList items;
	private ArrayList listItemSelect;
	
	private String unidad = "m";
	private int calorias;
	/**
	 * Filled from getSevenDaysv2 and reversed before being charted; written by the background load
	 * and read by the UI Runnable.
	 */
	private ArrayList<DatosModel> listGraficos = new ArrayList();
	private int dayOfWeek;
	
	private ListView list_kcal_quemadas_dias_semana;
	
	private TextView txt_cabecera_kcal_quemadas_listado_semana;
	
	private TextView txt_cabecera_kcal_quemadas_valor;
	
	
	//. BOOLEAN. Boolean para saber si tiene el histórico recibido o no del TG BAND
	private boolean historicoTgBandRecibido = false;
	//. SharePreferences
	private SharedPreferences prefsInfoHistoricoTgBandRecibido;
	
	
	private ExpandableListView expListView;
    private List<String> listDataHeader;
    /**
     * Maps each group header string to that week's day rows. Keys are the exact text added to
     * listDataHeader, so two weeks producing the same header text would share one entry, with the
     * later week's list replacing the earlier one.
     */
    private HashMap<String, List<DatosModel>> listDataChild;  
    private AdapterExpandableTgBandDistancia listAdapter;
    
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fragment_activity_pulsera_vista_kcal_quemadas);

		try {
            context = getApplicationContext();
            items = new ArrayList();
            listItemSelect = new ArrayList();
            
            // Views are bound before the task starts because onPreExecute shows pb_refrescar_datos
            // right away.
            this.initWidgetPrincipal();
        	this.cabecera();
        	
        	//. Recupero si ha habido recepción o no históricas acitividad tgband
        	try {
        	    prefsInfoHistoricoTgBandRecibido=this.getSharedPreferences("InfoHistoricoTgBandRecibido", Context.MODE_PRIVATE);
        	    historicoTgBandRecibido = prefsInfoHistoricoTgBandRecibido.getBoolean("HistoricoTgBandRecibido", false);
        	    
        	   // A missing or false flag only shows a short notice; the load below still runs.
        	   if ((historicoTgBandRecibido == false)) {
        		   Toast.makeText(context, getResources().getString(R.string.txt_no_dispone_historico_datos_tgband), Toast.LENGTH_SHORT).show();
        	   }
        	    
        	}catch (Exception ex) {
                ex.printStackTrace();
            }  
        	
        	
            
        	try {
        		tareaCargarDatos = new TareaCargarDatos();
            	// execute runs onPreExecute on the main thread, then cargarDatos on a worker
            	// thread.
            	tareaCargarDatos.execute();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
            }catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	
	 @SuppressWarnings("deprecation")
		private void cabecera(){
	    		//. Cambiamos texto de la cabecera por una plantilla
	    		try {
	    			// The platform action bar title has no public field, so its view is looked up
	    			// by resource name in the android package in order to set its font.
	    			int titleId = getResources().getIdentifier("action_bar_title","id", "android");
	    			TextView titleActionBar = (TextView) findViewById(titleId);

	    			//. FUENTE TEXTO ACTIONBAR
	    			FuncionesTgBand.setFont(context, titleActionBar);
	    			
	    		getActionBar().setTitle(getResources().getString(R.string.txt_cabecera_kcal_quemadas).toString().toUpperCase());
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
	
	
	private void initWidgetPrincipal(){
	    	try {
	    		pb_refrescar_datos = (ProgressBar) findViewById(R.id.pb_refrescar_datos);
	    		
	    		//. GRÁFICA
	    		mChar = (BarChart) findViewById(R.id.chart_test_generica);
	    		
	    		expListView = (ExpandableListView) findViewById(R.id.list_calorias_semana);        
	           
	            
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	
	
	private void cargarDatos(){
    	try {
    		
    		// Bundle.getInt yields 0 when the extra is absent; if there are no extras at all, the
    		// exception lands in the outer catch and the chart and list are never built.
    		calorias = this.getIntent().getExtras().getInt("calorias");
    		
			// Opens the local database "DBDatos" at version 1; the helper is kept in base so
			// onDestroy can close it.
			base = new BBDDOpenHelper(this, "DBDatos", null, 1);
			db = base.getWritableDatabase();
			
			ultimoDia = new DatosModel();
			new DatosModel();
			ultimoDia = base.getUltimoDiaGrabado();
			Log.e("ULTIMO DIA GRABADO1", ultimoDia.toString());
			DatosModel mInicial = base.getDiaInicioDatos();
		 	// The first and last recorded days are paired here only to log how many distinct weeks
		 	// lie between them.
		 	ArrayList<DatosModel> arr = new ArrayList();
		 	arr.add(mInicial);
		 	arr.add(ultimoDia);
		 	Log.e("DIFERENTES SEMANAS", String.valueOf(base.getSemanasDiferentes(arr)));
			
			//. 1ª PRUEBA PARA SACAR GRÁFICO
			int j = 0;
			listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<DatosModel>>();
			
			int metrosSemanales = 0;
			// ultimoDia is replaced by the day returned for the last recorded day number;
			// afterwards it is only placed in the so list.
			ultimoDia = base.getDay("", ultimoDia.getDia(), 1);
		 	ArrayList arrLinearLayoutNuevo = new ArrayList();
		 	listGraficos.addAll(base.getSevenDaysv2(null, 4));
		 	
		 	// With diferentesSemanas at 1 the loop runs twice: i 0 with j 0 for the current week,
		 	// then i 1 with j -1 for the week returned by getpreviousweek(-1).
		 	int diferentesSemanas = 1;
		 	ArrayList<DatosModel> sx = null;
		 	for (int i = 0; i <= diferentesSemanas; i++) {
		 		contadorGrupos++;
			 	ArrayList arrCaloriasSemanales = new ArrayList();
			 	
		    	// The list is read at indexes 0 and 6, so it must hold at least seven dates; f1
		    	// and f2 are overwritten below before they are used in a header.
		    	ArrayList<String> fechas = base.getpreviousweek(j);
		    	String f1 = fechas.get(0);
		    	String f2 = fechas.get(6);
		    	
		    	Log.e("FECHA1 -->", i + " " + f1);
		    	Log.e("FECHA 2-->", i + " " + f2);
		    	//. Consultamos las calorías por fechas
		    	if (i == 0) {
		    		// The current week comes from getSevenDaysv3, while earlier weeks are fetched
		    		// by their date list; both calls are passed 4, as are the chart and adapter.
		    		sx = base.getSevenDaysv3(null, 4);
		    	} else {
		    		sx = base.obtenerDatosSemana2(fechas, 4);
		    	}
		    	if (sx.size() == 0) {
		    	}
		    	JSONArray jsonArr = null;
		    	// An empty week adds neither a header nor children, so the list can have fewer
		    	// groups than loop passes.
		    	if (sx.size() > 0){
		    		
		    		//. Coger mes y día ya formateado
		    	    int mes = ((DatosModel) sx.get(0)).getMes();
		    	    String mesFormateado = String.valueOf(mes);
		            if (mesFormateado.equalsIgnoreCase("1")) { mesFormateado = getResources().getString(R.string.enero); }
		            if (mesFormateado.equalsIgnoreCase("2")) { mesFormateado = getResources().getString(R.string.febrero); }
		            if (mesFormateado.equalsIgnoreCase("3")) { mesFormateado = getResources().getString(R.string.marzo); }
		            if (mesFormateado.equalsIgnoreCase("4")) { mesFormateado = getResources().getString(R.string.abril); }
		            if (mesFormateado.equalsIgnoreCase("5")) { mesFormateado = getResources().getString(R.string.mayo); }
		            if (mesFormateado.equalsIgnoreCase("6")) { mesFormateado = getResources().getString(R.string.junio); }
		            if (mesFormateado.equalsIgnoreCase("7")) { mesFormateado = getResources().getString(R.string.julio); }
		            if (mesFormateado.equalsIgnoreCase("8")) { mesFormateado = getResources().getString(R.string.agosto); }
		            if (mesFormateado.equalsIgnoreCase("9")) { mesFormateado = getResources().getString(R.string.septiembre); }
		            if (mesFormateado.equalsIgnoreCase("10")) { mesFormateado = getResources().getString(R.string.octubre); }
		            if (mesFormateado.equalsIgnoreCase("11")) { mesFormateado = getResources().getString(R.string.noviembre); }
		            if (mesFormateado.equalsIgnoreCase("12")) { mesFormateado = getResources().getString(R.string.diciembre); }
		            
					int dia = ((DatosModel) sx.get(0)).getDia();
					
					 f1 = String.valueOf(dia + " " + mesFormateado);
		    		
		    		// The same mapping applied to the last row, giving the other end of the range
		    		// shown in the header.
		    		int mes2 = ((DatosModel) sx.get(sx.size()-1)).getMes();
					String mesFormateado2 = String.valueOf(mes2);
		            if (mesFormateado2.equalsIgnoreCase("1")) { mesFormateado2 = getResources().getString(R.string.enero); }
		            if (mesFormateado2.equalsIgnoreCase("2")) { mesFormateado2 = getResources().getString(R.string.febrero); }
		            if (mesFormateado2.equalsIgnoreCase("3")) { mesFormateado2 = getResources().getString(R.string.marzo); }
		            if (mesFormateado2.equalsIgnoreCase("4")) { mesFormateado2 = getResources().getString(R.string.abril); }
		            if (mesFormateado2.equalsIgnoreCase("5")) { mesFormateado2 = getResources().getString(R.string.mayo); }
		            if (mesFormateado2.equalsIgnoreCase("6")) { mesFormateado2 = getResources().getString(R.string.junio); }
		            if (mesFormateado2.equalsIgnoreCase("7")) { mesFormateado2 = getResources().getString(R.string.julio); }
		            if (mesFormateado2.equalsIgnoreCase("8")) { mesFormateado2 = getResources().getString(R.string.agosto); }
		            if (mesFormateado2.equalsIgnoreCase("9")) { mesFormateado2 = getResources().getString(R.string.septiembre); }
		            if (mesFormateado2.equalsIgnoreCase("10")) { mesFormateado2 = getResources().getString(R.string.octubre); }
		            if (mesFormateado2.equalsIgnoreCase("11")) { mesFormateado2 = getResources().getString(R.string.noviembre); }
		            if (mesFormateado2.equalsIgnoreCase("12")) { mesFormateado2 = getResources().getString(R.string.diciembre); }
		            
					int dia2 = ((DatosModel) sx.get(sx.size()-1)).getDia();
					
					 f2 = String.valueOf(dia2 + " " + mesFormateado2);
		    		
		    		
		    		for (int k = 0; k < sx.size(); k++) { 
				        		int calori = 0;
				        		// A null tK counts as 0, and text that does not parse as an int
				        		// also leaves 0 after the caught NumberFormatException; for
				        		// example, tK values "120", null and "80" sum to 200.
				        		if (sx.get(k).gettK() == null) {
				        			calori = 0;
				        		} else {
				        			try {
				        				calori = Integer.parseInt(sx.get(k).gettK());
				        			} catch (NumberFormatException e) {
				        				e.printStackTrace();
				        			}
				        		}
				        		metrosSemanales += calori;
				        		
				        		
				        		// A new one-element array is built for each row and is only
				        		// logged.
				        		jsonArr = new JSONArray();
				        		
				        		jsonArr.put(sx.get(k).getjT());
				        		Log.e("JSON ARRAY VISTA:", String.valueOf(jsonArr));
						}     
		    	
		    			if (i == 0) {
		    				// The current week is labelled with the esta_semana string, and older
		    				// weeks with "last day - first day" in sx order. Each label is
		    				// followed by "." and the total, so a total of 200 ends the header in
		    				// ".200 " plus the calorias string.
		    				listDataHeader.add(getString(R.string.esta_semana) + "." + metrosSemanales + " " + getString(R.string.calorias));
		    			} else {
		    				listDataHeader.add(String.valueOf(f2) + " - " + f1 + "." + metrosSemanales + " " + getString(R.string.calorias));
		    			}
		    				    			
				    	if (sx.size() > 0) {
				    		// The map key is the header just added, which is what the child click
				    		// listener looks up by group position.
				    		listDataChild.put(listDataHeader.get(listDataHeader.size() - 1), sx);
				    	}
				    	
				    	  }
		    	
		    	// Reset so each week's total starts from zero; j steps back one week per pass.
		    	metrosSemanales = 0;
		    j--;
		    }
		    	
		    //. Consultamos ahora solo los pasos de la semana actual para la capa de estadísticas de pasos semanales
		    	ArrayList<String> fechas = base.getpreviousweek(0);
		    	String f1 = fechas.get(0);
		    	String f2 = fechas.get(6);
		    	
		    	Log.e("FECHA1 SEMANA ACTUAL -->", f1);
		    	Log.e("FECHA SEMANA ACTUAL 2-->", f2);
		    	
		    	ArrayList arrDatosSemanales = new ArrayList();
		    	ArrayList arrDatosSemanalesHoy = new ArrayList();
		    	arrDatosSemanalesHoy = base.obtenerDatosSemana2(fechas, 4);
		    
		        
		        List so = new ArrayList();
		    	so.add(ultimoDia);
		    	
		    	// Reversed so the chart receives the days in the opposite order from the one
		    	// getSevenDaysv2 returned.
		    	Collections.reverse(listGraficos);
		    	
		    	Calendar c = Calendar.getInstance();
		    	// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is passed to
		    	// the chart as read.
		    	dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		    	
		    	// Views may only be changed on the main thread. This also hides the progress bar
		    	// shown in onPreExecute; onPostExecute hides it as well when loading fails.
		    	this.runOnUiThread(new Runnable(){
				    public void run() {
					    try{
						    	//. Creamos gráfica
						    	pb_refrescar_datos.setVisibility(View.INVISIBLE);
						    	mChar.setVisibility(View.VISIBLE);
								gf = new GraficaPulsera(Vista_Calorias_Quemadas.this);
								gf.initWidgetFragmentTestGrafica(mChar);
								// Built here, after the background query has filled listGraficos
								// and both maps, because the chart and adapter read those fields.
								gf.setDatosGraficaPasos(context, mChar, listGraficos, "leyendaDia", "5000", "0", dayOfWeek, 4);
								
								listAdapter = new AdapterExpandableTgBandDistancia(Vista_Calorias_Quemadas.this, listDataHeader, listDataChild, calorias, 4);
								
								// setting list adapter
								expListView.setAdapter(listAdapter);
								
								//. Expando los paddres
								for(int i=0; i<contadorGrupos; i++)
								    expListView.expandGroup(i);
					    }catch(Exception e) {
					        e.printStackTrace();
					    }
					}
				});
		    	
		    	// The listeners are attached after the Runnable is posted, not after it runs; they
		    	// only read listDataHeader and listDataChild, which are complete at this point.
		    	this.listener();

		
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	
	
	
	private void listener(){
		
		// Listview Group click listener        
        expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
 
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a header neither collapses nor
                // expands it, and the groups stay as the Runnable expanded them.
                return true;
            }
        });
 
        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
 
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            	try {
            		// groupPosition indexes listDataHeader, whose text is the key into
            		// listDataChild; childPosition then picks the day within that week.
            		DatosModel item = (DatosModel) listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
            		
                	// Vista Detalles
            		 Intent i = new Intent(Vista_Calorias_Quemadas.this, Vista_Detalle_Kcal_Quemadas.class);
            		 
            		 i.putExtra("calorias", item.gettK());
            		 i.putExtra("json", item.getjT());
            		 String date = String.valueOf(item.getFecha());
            		 i.putExtra("fecha", date);
            		 
            		 // The detail screen opens only when the day has jT data; otherwise the tap
            		 // does nothing.
            		 if (item.getjT() != null) {
            			 Vista_Calorias_Quemadas.this.startActivity(i);
            		}
					           	  
				} catch (Exception ex) {
					ex.printStackTrace();
				}
                
                // Returning false leaves the click unconsumed, so the list's own child-click
                // handling still runs.
                return false;
            }
        });
		
	}
	
	
	
	// Clase que extiende de AsyncTask
	private class TareaCargarDatos extends AsyncTask<String, Integer, Boolean> {
	 
	    @Override
	    protected Boolean doInBackground(String... params) {
	       
	        try {
	        	// Exceptions from the load are swallowed and the task always reports true, so
	        	// onPostExecute behaves the same on success or failure.
	        	cargarDatos();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	        
	        return true;
	    }
	 
	    @Override
	    protected void onPostExecute(Boolean result) {
	    	// Runs on the main thread after the load and hides the progress bar whether or not the
	    	// chart was built.
	    	pb_refrescar_datos.setVisibility(View.INVISIBLE);
	    }
	 
	    @Override
	    protected void onPreExecute() {
    		// Runs on the main thread before doInBackground.
    		pb_refrescar_datos.setVisibility(View.VISIBLE);
	    }
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	   int itemId = item.getItemId();
	   // The action bar home (<) arrow closes the screen with the slide-right animation.
	   if (itemId == android.R.id.home) {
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
			this.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	   // finish is called before super.onBackPressed, which itself also finishes the activity.
	   super.onBackPressed();
	}
	
	
	/**
	 * Al estar en una Async Task tenemos que destruir el hilo para que no se quede corriendo en background
	 * y consumiendo recursos y de la aplicación.
	 */
	@Override
    public void onDestroy() {
		try {
			// cancel(true) also interrupts the worker thread if the load is still running. If the
			// task was never created, this call throws and the catch skips the database close as
			// well.
			tareaCargarDatos.cancel(true);
			this.finish();
			if (base != null) {
				// base is set only once cargarDatos starts, so it can still be null here.
				base.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        super.onDestroy();
    }

	
	@Override
	public void onStop() {
	    super.onStop();
	}
}
