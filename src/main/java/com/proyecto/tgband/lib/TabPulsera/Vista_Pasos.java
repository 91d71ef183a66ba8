/*
 * Shows the band's step counts as a seven-day bar chart and an expandable list with two weekly
 * groups, each headed by its step total. onCreate sets up the widgets and action bar and shows a
 * toast when the "HistoricoTgBandRecibido" preference is not set. It then starts TareaCargarDatos,
 * which runs cargarDatos on a worker thread. cargarDatos reads the database through BBDDOpenHelper
 * into the fields, then posts a Runnable to the UI thread that fills the chart and the list. The
 * "pasos" intent extra replaces the seventh chart entry and the first day of the current week, and
 * tapping a day opens Vista_Detalle_Pasos.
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

public class Vista_Pasos extends FragmentActivity {
	// FUNCION
	private String unidad = "km";
	private Context context;
	/**
	 * Kept so that onDestroy can cancel the load if the activity goes away first.
	 */
	private TareaCargarDatos tareaCargarDatos;
	// MODELOS
	private ArrayList<DatosModel> listGraficos = new ArrayList<DatosModel>();
	private DatosModel ultimoDia;
	/**
	 * Starts false. It is assigned only after the week headers are built; the chart Runnable reads
	 * it to choose between vacio and listGraficos.
	 */
	private boolean noData;
	/**
	 * Calendar.DAY_OF_WEEK value, where 1 is Sunday and 7 is Saturday, passed to the chart.
	 */
	private int dayOfWeek;
	/**
	 * Fallback chart data: six zero-step days followed by one day holding pasos.
	 */
	private ArrayList<DatosModel> vacio;
	private boolean historicoTgBandRecibido = false;
	private SharedPreferences prefsInfoHistoricoTgBandRecibido;
	// GRAFICA
	private BarChart mChar;
	private GraficaPulsera gf;
	// BBDD
	private BBDDOpenHelper base;
	SQLiteDatabase db;
	SharedPreferences pulseraPrefes;
	private String[] leyendaDia;
	// EXPANDABLELIST
	private AdapterExpandableTgBandDistancia listAdapter;
	private ExpandableListView expListView;
	private List<String> listDataHeader;
	/**
	 * Keyed by the full header text, so a child click finds its week through
	 * listDataHeader.get(groupPosition).
	 */
	private HashMap<String, List<DatosModel>> listDataChild;
	/**
	 * Incremented once per week loop pass, including passes that add no header. The UI Runnable
	 * expands this many groups.
	 */
	private int contadorGrupos;
	// LISTVIEW
	private ArrayList items;
	private Adapter_Listado_Vistas_Pulsera_Generico adapter;
	private ListView list_distancia_dias_semana;
	private ArrayList listItemSelect;
	// BUNDLE
	private int pasos;
	// WIDGET
	private TextView txt_cabecera_distancia_listado_semana;
	private TextView txt_cabecera_distancia_valor;
	private ProgressBar pb_refrescar_datos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_pulsera_vista_distancia);
		// Inner try blocks keep a failed preference read from stopping the data load.
		try {
			context = getApplicationContext();
			items = new ArrayList();
			listItemSelect = new ArrayList();
			vacio = new ArrayList<>();
			// WIDGET
			initWidgetPrincipal();
			// CABECERA
			cabecera();
			try {
				prefsInfoHistoricoTgBandRecibido = getSharedPreferences("InfoHistoricoTgBandRecibido", Context.MODE_PRIVATE);
				historicoTgBandRecibido = prefsInfoHistoricoTgBandRecibido.getBoolean("HistoricoTgBandRecibido", false);
				if(!historicoTgBandRecibido){
					Toast.makeText(context, getResources().getString(R.string.txt_no_dispone_historico_datos_tgband), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// AsyncTask runs cargarDatos on a worker thread; onPreExecute shows the progress
				// bar first.
				tareaCargarDatos = new TareaCargarDatos();
				tareaCargarDatos.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void cabecera() {
		try {
			// Finds the platform action bar title view by resource name so that the app font can
			// be applied to it.
			int titleId = getResources().getIdentifier(
					"action_bar_title", "id", "android");
			TextView titleActionBar = (TextView) findViewById(titleId);
			FuncionesTgBand.setFont(context, titleActionBar);
			String title = getResources()
					.getString(R.string.txt_cabecera_pasos).toUpperCase();
			getActionBar().setTitle(title);
			getActionBar().setIcon(
					new ColorDrawable(getResources().getColor(
							android.R.color.transparent)));
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setBackgroundDrawable(
					getResources().getDrawable(R.color.f_Cabecera_tg));
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initWidgetPrincipal() {
		try {
			pb_refrescar_datos = (ProgressBar) findViewById(R.id.pb_refrescar_datos);
			mChar = (BarChart) findViewById(R.id.chart_test_generica);
			
			txt_cabecera_distancia_listado_semana = (TextView) findViewById(R.id.txt_cabecera_distancia_listado_semana);
			FuncionesTgBand.setFont(context, txt_cabecera_distancia_listado_semana);
			txt_cabecera_distancia_valor = (TextView) findViewById(R.id.txt_cabecera_distancia_valor);
			FuncionesTgBand.setFont(context, txt_cabecera_distancia_valor);
			
			expListView = (ExpandableListView) findViewById(R.id.list_pasos_distancia_semana);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// finish() runs before super.onBackPressed(), so the activity closes even if the
		// superclass handles back differently.
		try {
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}

	private void cargarDatos() {
		try {
			pulseraPrefes = getSharedPreferences("pulsera", Context.MODE_PRIVATE);
	
				leyendaDia = new String[] {
                        getString(R.string.lunes),
                        getString(R.string.martes),
                        getString(R.string.miercoles),
                        getString(R.string.jueves),
                        getString(R.string.viernes),
                        getString(R.string.sabado),
                        getString(R.string.domingo),
                };
			
			// Requires a "pasos" int extra. getInt gives 0 when the key is missing. If the intent
			// has no extras at all, getExtras() is null, the outer catch swallows the exception,
			// nothing loads and the progress bar is hidden.
			pasos = getIntent().getExtras().getInt("pasos");
			// Opens the "DBDatos" database at version 1; onDestroy closes this helper.
			base = new BBDDOpenHelper(this, "DBDatos", null, 1);
			db = base.getWritableDatabase();
		
			ultimoDia = new DatosModel();
			new DatosModel();
			ultimoDia = base.getUltimoDiaGrabado();
			DatosModel mInicial = base.getDiaInicioDatos();
			ArrayList<DatosModel> arr = new ArrayList<DatosModel>();
			arr.add(mInicial);
			arr.add(ultimoDia);
			// getSemanasDiferentes receives the first and the last recorded day as a two-element
			// list.
			int listDiferentesSemanas = base.getSemanasDiferentes(arr);
			int desplazamiento = 0;
			
			listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<DatosModel>>();
			int kmsSemanal = 0;
			ArrayList<DatosModel> semana;

			int diferentesSemanas;
			ultimoDia = base.getDay("", ultimoDia.getDia(),
					1);
			JSONArray jsonArr;
			String journalTitle;
			String f1;
			String f2;
			ArrayList<String> programaciafechaSemanal;
			semana = new ArrayList<DatosModel>();
			listGraficos.addAll(base.getSevenDaysv2(null, 0));
				// The loop runs for i = 0 and i = 1, giving the current week and the one before
				// it.
				diferentesSemanas = 1;
				for (int i = 0; i <= diferentesSemanas; i++) {
					contadorGrupos++;
					programaciafechaSemanal = new ArrayList<String>();
					// desplazamiento is 0 on the first pass and -1 on the second, so each pass
					// asks for a week further back. The list must hold at least seven dates for
					// get(6).
					programaciafechaSemanal = base.getpreviousweek(desplazamiento);
					String fechaInicio = programaciafechaSemanal.get(0);
					String fechaFin = programaciafechaSemanal.get(6);
					
					if (i == 0) {
						// The current week comes from getSevenDaysv3, and its first entry takes
						// the step count from the intent. An empty list throws here, and the outer
						// catch ends the load.
						semana = base.getSevenDaysv3(null, 0);
						semana.get(0).setPt(pasos);
					} else {
						semana = base.obtenerDatosSemana2(programaciafechaSemanal, 0);
					}
					if (semana.size() == 0) {
					}
					if (semana.size() > 0) {
						// Months 1 to 12 map to localized names; any other value keeps its digits.
						// For example, month 3 and day 9 give f1 = "9 " plus the string for marzo.
						int mes = semana.get(0).getMes();
						
						String mesFormateado = String.valueOf(mes);
						if (mesFormateado.equalsIgnoreCase("1")) {
							mesFormateado =  getResources().getString(R.string.enero);
						}
						if (mesFormateado.equalsIgnoreCase("2")) {
							mesFormateado =  getResources().getString(R.string.febrero);
						}
						if (mesFormateado.equalsIgnoreCase("3")) {
							mesFormateado =  getResources().getString(R.string.marzo);
						}
						if (mesFormateado.equalsIgnoreCase("4")) {
							mesFormateado =  getResources().getString(R.string.abril);
						}
						if (mesFormateado.equalsIgnoreCase("5")) {
							mesFormateado =  getResources().getString(R.string.mayo);
						}
						if (mesFormateado.equalsIgnoreCase("6")) {
							mesFormateado =  getResources().getString(R.string.junio);
						}
						if (mesFormateado.equalsIgnoreCase("7")) {
							mesFormateado =  getResources().getString(R.string.julio);
						}
						if (mesFormateado.equalsIgnoreCase("8")) {
							mesFormateado =  getResources().getString(R.string.agosto);
						}
						if (mesFormateado.equalsIgnoreCase("9")) {
							mesFormateado =  getResources().getString(R.string.septiembre);
						}
						if (mesFormateado.equalsIgnoreCase("10")) {
							mesFormateado =  getResources().getString(R.string.octubre);
						}
						if (mesFormateado.equalsIgnoreCase("11")) {
							mesFormateado =  getResources().getString(R.string.noviembre);
						}
						if (mesFormateado.equalsIgnoreCase("12")) {
							mesFormateado =  getResources().getString(R.string.diciembre);
						}
						
						int dia = (int) semana.get(0).getDia();
						 f1 = String.valueOf(dia) + " " + mesFormateado;
						
						// The same month mapping is applied to the last day of the list to build
						// f2.
						int mes2 = semana.get(semana.size()-1).getMes();
						String mesFormateado2 = String.valueOf(mes2);
						if (mesFormateado2.equalsIgnoreCase("1")) {
							mesFormateado2 =  getResources().getString(R.string.enero);
						}
						if (mesFormateado2.equalsIgnoreCase("2")) {
							mesFormateado2 =  getResources().getString(R.string.febrero);
						}
						if (mesFormateado2.equalsIgnoreCase("3")) {
							mesFormateado2 =  getResources().getString(R.string.marzo);
						}
						if (mesFormateado2.equalsIgnoreCase("4")) {
							mesFormateado2 =  getResources().getString(R.string.abril);
						}
						if (mesFormateado2.equalsIgnoreCase("5")) {
							mesFormateado2 =  getResources().getString(R.string.mayo);
						}
						if (mesFormateado2.equalsIgnoreCase("6")) {
							mesFormateado2 =  getResources().getString(R.string.junio);
						}
						if (mesFormateado2.equalsIgnoreCase("7")) {
							mesFormateado2 =  getResources().getString(R.string.julio);
						}
						if (mesFormateado2.equalsIgnoreCase("8")) {
							mesFormateado2 =  getResources().getString(R.string.agosto);
						}
						if (mesFormateado2.equalsIgnoreCase("9")) {
							mesFormateado2 =  getResources().getString(R.string.septiembre);
						}
						if (mesFormateado2.equalsIgnoreCase("10")) {
							mesFormateado2 =  getResources().getString(R.string.octubre);
						}
						if (mesFormateado2.equalsIgnoreCase("11")) {
							mesFormateado2 =  getResources().getString(R.string.noviembre);
						}
						if (mesFormateado2.equalsIgnoreCase("12")) {
							mesFormateado2 =  getResources().getString(R.string.diciembre);
						}

						int dia2 = (int)semana.get(semana.size()-1).getDia();
					    f2 = String.valueOf(dia2) + " " + mesFormateado2;
					   
						// Adds up the week's steps. For example, days with 4000, 6500 and 0 steps
						// give kmsSemanal = 10500.
						for (int d = 0; d < semana.size(); d++) {
							kmsSemanal = kmsSemanal + semana.get(d).getPt();
							jsonArr = new JSONArray();
							journalTitle = semana.get(d).getjT();
							jsonArr.put(journalTitle);
						}

						// Header format: the current week is "esta_semana" text + "." + total + "
						// " + the pasos text. An earlier week is f2 + " - " + f1 + "." + total, so
						// its last day comes first.
						if (i == 0) {
							if(noData){
								listDataHeader.add(getString(R.string.esta_semana) + "."
										+ pasos
										+ " " + getString(R.string.pasos));
							}else{
								listDataHeader.add(getString(R.string.esta_semana) + "."
										+ kmsSemanal
										+ " " + getString(R.string.pasos));
							}
							
						} else {
							listDataHeader.add(f2 + " - " + f1 + "." + kmsSemanal
									+ " " + getString(R.string.pasos));
						}

						if (semana.size() > 0) {
							// The child list is stored under the header at index i, the same index
							// ExpandableListView uses as the group position.
							listDataChild.put(listDataHeader.get(i), semana);
						}
					}
					// Resets the total so that each week's header shows only its own steps.
					kmsSemanal = 0;
					desplazamiento--;
				}
				programaciafechaSemanal = base.getpreviousweek(0);
				String fechaInicio = programaciafechaSemanal.get(0);
				String fechaFin = programaciafechaSemanal.get(6);

				ArrayList<DatosModel> listDiaSemanaM = new ArrayList<DatosModel>();
				ArrayList<DatosModel> listDiaSemanaInsertar = new ArrayList<DatosModel>();
				listDiaSemanaInsertar = base.obtenerDatosSemana2(programaciafechaSemanal,
						1);

				List<DatosModel> listaUltimo = new ArrayList<DatosModel>();
				listaUltimo.add(ultimoDia);
				// Reverses the seven chart days before index 6 is overwritten with pasos.
				Collections.reverse(listGraficos);
				Calendar c = Calendar.getInstance();
				dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
				// noData stays true only if no day of the chart has steps
				for(int j = 0; j < listGraficos.size(); j++){
					if(listGraficos.get(j).getPt() == 0){
						noData = true;
					}else{
						noData = false;
						j = listGraficos.size()+1;
					}
				}
				// Six zero entries plus the one added below keep the fallback chart at seven bars.
				for(int u = 0; u < 6; u++){
					DatosModel v = new DatosModel();
					v.setPt(0);
					vacio.add(v);
				}
				DatosModel v = new DatosModel();
				v.setPt(pasos);
				vacio.add(v);
				
				// The seventh chart bar, after the reverse, shows the step count passed in the
				// intent.
				listGraficos.get(6).setPt(pasos);
				items.clear();
				items.add(new Model_Listado_Vistas_Pulsera_Generico(true, 
						getResources().getString(R.string.txt_dia_semana_lunes), "6,31" + " " + unidad, 5));
				items.add(new Model_Listado_Vistas_Pulsera_Generico(true, 
						getResources().getString(R.string.txt_dia_semana_martes), "9,42" + " " + unidad, 5));
				items.add(new Model_Listado_Vistas_Pulsera_Generico(true, 
						getResources().getString(R.string.txt_dia_semana_miercoles), "4,86" + " " + unidad, 5));
				items.add(new Model_Listado_Vistas_Pulsera_Generico(false, 
						getResources().getString(R.string.txt_dia_semana_jueves), "0", 5));
				items.add(new Model_Listado_Vistas_Pulsera_Generico(false, 
						getResources().getString(R.string.txt_dia_semana_viernes), "0", 5));
				items.add(new Model_Listado_Vistas_Pulsera_Generico(false, 
						getResources().getString(R.string.txt_dia_semana_sabado), "0", 5));
				items.add(new Model_Listado_Vistas_Pulsera_Generico(false, 
						getResources().getString(R.string.txt_dia_semana_domingo), "0", 5));
				
				// cargarDatos runs on the AsyncTask worker thread, and views may only be changed
				// on the UI thread, so every widget update is posted here.
				runOnUiThread(new Runnable() {

					public void run() {
						try {
							pb_refrescar_datos.setVisibility(View.INVISIBLE);
							mChar.setVisibility(View.VISIBLE);
							gf = new GraficaPulsera(Vista_Pasos.this);
							gf.initWidgetFragmentTestGrafica(mChar);
							if(noData){
							gf.setDatosGraficaPasos(context, mChar, vacio,
									"leyendaDia", "", "", dayOfWeek,0);
							}else{
							gf.setDatosGraficaPasos(context, mChar, listGraficos,
									"leyendaDia", "", "", dayOfWeek,0);
							}
								
								listAdapter = new AdapterExpandableTgBandDistancia(
										Vista_Pasos.this, listDataHeader,
										listDataChild,pasos,0);
								expListView.setAdapter(listAdapter);
								// Expands every group at the start, since listener() makes group
								// clicks do nothing.
								for (int groupPosition = 0; groupPosition < contadorGrupos; groupPosition++) {
									expListView.expandGroup(groupPosition);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				// Installs the click handlers after the data lists have been built.
				listener();
			
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure during loading, only the progress bar is hidden, on the UI thread.
			runOnUiThread(new Runnable() {
				public void run() {
					pb_refrescar_datos.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	private void listener() {
		// Returning true consumes group clicks, so groups cannot be collapsed.
		expListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						return true;
					}
				});
		expListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Looks up the tapped day in listDataChild and passes its steps, journal
						// text and date as extras. The detail screen starts only when the journal
						// text is not null.
						try {
								DatosModel item = listDataChild.get(
										listDataHeader.get(groupPosition)).get(
										childPosition);
								Intent intent = new Intent(Vista_Pasos.this,
										Vista_Detalle_Pasos.class);
								intent.putExtra("pasos", item.getPt());
								intent.putExtra("json", item.getjT());
								String fecha = String.valueOf(item.getFecha());
								intent.putExtra("fecha", fecha);
								if (item.getjT() != null) {
									startActivity(intent);
								}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Returning false leaves the child click unconsumed after the detail
						// screen is started.
						return false;
					}
				});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r = false;
		switch (item.getItemId()) {
		// The home/up button closes the activity with the right_in/right_out slide animation.
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			r = true;
			break;
		default:
			r = super.onOptionsItemSelected(item);
			break;
		}
		return r;
	}

	/**
	 * Only doInBackground and onPreExecute do work. All UI updates happen inside cargarDatos
	 * through runOnUiThread, so onPostExecute is empty.
	 */
	private class TareaCargarDatos extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				cargarDatos();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns true, because cargarDatos catches its own exceptions.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}

		@Override
		protected void onPreExecute() {
			pb_refrescar_datos.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onDestroy() {
		try {
			// cancel(true) may interrupt the worker thread that is running cargarDatos. If
			// onCreate failed before the task was created, the null reference is caught here.
			tareaCargarDatos.cancel(true);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// base is null when cargarDatos failed before opening the database.
		if (base != null) {
			base.close();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	
	

/**
 * Has the public void (View) signature that an XML onClick handler needs; it only writes a log
 * entry.
 */
public void test(View v) {
	Log.e("AVOID TOUCH", "AVOID TOUCH");
}

}
