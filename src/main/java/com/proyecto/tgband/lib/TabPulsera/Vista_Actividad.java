package com.proyecto.tgband.lib.TabPulsera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

/**
 * Activity para mostrar los datos de TGBand Titulo: Vista_Actividad.java
 *
 */
public class Vista_Actividad extends FragmentActivity {

	// //////////////////////////////////////////////////// Variables y
	// atributos
	// Actividades
	private Context context;
	private int actividad;
	private String unidad = "m";

	private ListView list_kcal_quemadas_dias_semana;
	private BarChart mChar;
	private ArrayList<DatosModel> listGraficos = new ArrayList<DatosModel>();
	private GraficaPulsera gf;
	private String[] leyendaDia = new String[] { "Lun", "Mar", "Mie", "Jue",
			"Vie", "Sab", "Dom" };

	private TareaCargarDatos tareaCargarDatos;

	private BBDDOpenHelper base;
	SQLiteDatabase db;

	private DatosModel ultimoDia;
	private ArrayList<DatosModel> arr;

	// Controles globales
	private TextView txt_cabecera_kcal_quemadas_valor;
	private TextView txt_cabecera_kcal_quemadas_listado_semana;

	private boolean historicoTgBandRecibido = false;
	// Variables de distancia y progressBar
	private ProgressBar pb_refrescar_datos;

	private boolean noData;
	private ArrayList<DatosModel> vacio;
	private List<DatosModel> datosUltimoDia;
	private int dayOfWeek;

	// Expandable list
	private ArrayList items;
	private ArrayList listItemSelect;
	private ExpandableListView expListView;
	private AdapterExpandableTgBandDistancia listAdapter;
	private List<String> listDataHeader;
	private HashMap<String, List<DatosModel>> listDataChild;
	ArrayList<DatosModel> datosGrafico;

		ArrayList<DatosModel> datosSemana;
		private int contadorGrupos;
		private ArrayList<String> fechas;
		DatosModel mInicial = new DatosModel();
		int metrosSemanales = 0;
		int diferentesSemanas = 40;
		private ArrayList<DatosModel> datosSemanaActual;
		private ArrayList<DatosModel> datosSemanaActual2;

		private SharedPreferences prefsInfoHistoricoTgBandRecibido;

	// //////////////////////////////////////////////////// Ciclo de vida de
	// Android
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_activity_pulsera_vista_kcal_quemadas);
		try {
			// Creamos contexto
			context = getApplicationContext();
			// Instanciamos widget principales
			initWidgetPrincipal();
			// Instanciamos widget de la cabecera
			cabecera();

			//Inicializar variables llamadas a la BBDD
			items = new ArrayList();
			listItemSelect = new ArrayList();
			listDataHeader = new ArrayList<String>();
			listDataChild = new HashMap<String, List<DatosModel>>();
			arr = new ArrayList<DatosModel>();
			datosGrafico = new ArrayList<DatosModel>();
			datosSemana = new ArrayList<DatosModel>();
			fechas = new ArrayList<String>();
			datosSemanaActual = new ArrayList<DatosModel>();
			datosSemanaActual2 = new ArrayList<DatosModel>();
			datosUltimoDia = new ArrayList<DatosModel>();
			vacio = new ArrayList<DatosModel>();
			try {
				 // A missing flag reads as false, so the toast appears until something stores
				 // HistoricoTgBandRecibido = true.
				 prefsInfoHistoricoTgBandRecibido = getSharedPreferences("InfoHistoricoTgBandRecibido", Context.MODE_PRIVATE);
				 historicoTgBandRecibido = prefsInfoHistoricoTgBandRecibido.getBoolean("HistoricoTgBandRecibido", false);
				 if(!historicoTgBandRecibido){
					 Toast.makeText(context,
							 getResources().getString(R.string.txt_no_dispone_historico_datos_tgband), Toast.LENGTH_SHORT)
								.show();
				 }
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			try {
				tareaCargarDatos = new TareaCargarDatos();
				tareaCargarDatos.execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}// Fin onCreate();

	// //////////////////////////////////////////////////// Métodos

	// //////////////////////////////////////////////////// Instanciar
	// Widgets
	private void cabecera() {
		try {
			int titleId = getResources().getIdentifier("action_bar_title",
					"id", "android");
			TextView titleActionBar = (TextView) findViewById(titleId);
			FuncionesTgBand.setFont(context, titleActionBar); // Cambiando la fuente a la
												// aplicación
			String title = getResources().getString(
					R.string.txt_cabecera_actividad).toUpperCase();
			getActionBar().setTitle(title);
			getActionBar().setIcon(
					new ColorDrawable(getResources().getColor(
							android.R.color.transparent)));
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setBackgroundDrawable(
					getResources().getDrawable(R.color.f_Cabecera_tg));
			getActionBar().setDisplayHomeAsUpEnabled(true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}// Fin cabecera();

	private void initWidgetPrincipal() {
		try {
			pb_refrescar_datos = (ProgressBar) findViewById(R.id.pb_refrescar_datos);
			mChar = (BarChart) findViewById(R.id.chart_test_generica);
			expListView = (ExpandableListView) findViewById(R.id.list_calorias_semana);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}// Fin initWidgetPrincipal();

	private void cargarDatos() {
		try {
			datosSemana.clear();

			// Recojo la actividad
			actividad = this.getIntent().getExtras().getInt("actividad");

			// Cargo Datos
			base = new BBDDOpenHelper(this, "DBDatos", null, 1);
			db = base.getWritableDatabase();
			ultimoDia = new DatosModel();
			ultimoDia = base.getUltimoDiaGrabado(); // Ultimo día grabado
			mInicial = base.getDiaInicioDatos();
			arr.add(mInicial);
			arr.add(ultimoDia);

			// Obtener las diferentes semanas
			diferentesSemanas = base.getSemanasDiferentes(arr);
			int j = 0;

			// Pintar ultimo dia
			ultimoDia = base.getDay("", ultimoDia.getDia(), 1);

			// addAll appends to the field, so this must run once per activity or the chart would
			// hold duplicate days.
			listGraficos.addAll(base.getSevenDaysv2(null, 5));

			datosSemana = base.getSevenDaysv3(null, 5);
			// Forces exactly two passes of the loop below (i = 0 and i = 1): the current week and
			// the week before it. The count read from the database on the line above does not
			// limit it.
			diferentesSemanas = 1;

			for (int i = 0; i <= diferentesSemanas; i++) {
				contadorGrupos++;
				fechas = base.getpreviousweek(j);
				String fechaInicio = fechas.get(0);
				String fechaFin = fechas.get(6);

				// si la semana es la actual, obtenemos los datos de la semana
				// actual
				if (i==0) {
					// For the current week the rows come from getSevenDaysv3 above, and the first
					// row's tA is replaced with the actividad value received in the intent. Throws
					// if that list is empty, which the outer catch absorbs.
					datosSemana.get(0).settA(actividad);
				} else {
					datosSemana = base.obtenerDatosSemana2(fechas, 5);
				}

				// Buscamos el nombre del mes del primer día

				if (datosSemana.size() > 0) {
					String mesActual = "";
					int mes = datosSemana.get(0).getMes();
					mesActual = String.valueOf(mes);
					if (mesActual.equalsIgnoreCase("1"))
						mesActual = getResources().getString(R.string.enero);
					if (mesActual.equalsIgnoreCase("2"))
						mesActual = getResources().getString(R.string.febrero);
					if (mesActual.equalsIgnoreCase("3"))
						mesActual = getResources().getString(R.string.marzo);
					if (mesActual.equalsIgnoreCase("4"))
						mesActual = getResources().getString(R.string.abril);
					if (mesActual.equalsIgnoreCase("5"))
						mesActual = getResources().getString(R.string.mayo);
					if (mesActual.equalsIgnoreCase("6"))
						mesActual = getResources().getString(R.string.junio);
					if (mesActual.equalsIgnoreCase("7"))
						mesActual = getResources().getString(R.string.julio);
					if (mesActual.equalsIgnoreCase("8"))
						mesActual = getResources().getString(R.string.agosto);
					if (mesActual.equalsIgnoreCase("9"))
						mesActual = getResources().getString(R.string.septiembre);
					if (mesActual.equalsIgnoreCase("10"))
						mesActual = getResources().getString(R.string.octubre);
					if (mesActual.equalsIgnoreCase("11"))
						mesActual = getResources()
								.getString(R.string.noviembre);
					if (mesActual.equalsIgnoreCase("12"))
						mesActual = getResources()
								.getString(R.string.diciembre);

					int diaActual = datosSemana.get(0).getDia(); // Dia de las
																	// semana
																	// menos el
																	// último
					String diaProxSemana = diaActual + " " + mesActual;

					// capturo el último día sin tener en cuenta el último, para
					// coger el siguiente día y añadir el mes
					String mesSemanaSig = "";
					mes = datosSemana.get(datosSemana.size() - 1).getMes();
					mesSemanaSig = String.valueOf(mes);
					if (mesSemanaSig.equalsIgnoreCase("1"))
						mesSemanaSig = getResources().getString(R.string.enero);
					if (mesSemanaSig.equalsIgnoreCase("2"))
						mesSemanaSig = getResources().getString(
								R.string.febrero);
					if (mesSemanaSig.equalsIgnoreCase("3"))
						mesSemanaSig = getResources().getString(R.string.marzo);
					if (mesSemanaSig.equalsIgnoreCase("4"))
						mesSemanaSig = getResources().getString(R.string.abril);
					if (mesSemanaSig.equalsIgnoreCase("5"))
						mesSemanaSig = getResources().getString(R.string.mayo);
					if (mesSemanaSig.equalsIgnoreCase("6"))
						mesSemanaSig = getResources().getString(R.string.junio);
					if (mesSemanaSig.equalsIgnoreCase("7"))
						mesSemanaSig = getResources().getString(R.string.julio);
					if (mesSemanaSig.equalsIgnoreCase("8"))
						mesSemanaSig = getResources().getString(R.string.agosto);
					if (mesSemanaSig.equalsIgnoreCase("9"))
						mesSemanaSig = getResources().getString(
								R.string.septiembre);
					if (mesSemanaSig.equalsIgnoreCase("10"))
						mesSemanaSig = getResources().getString(R.string.octubre);
					if (mesSemanaSig.equalsIgnoreCase("11"))
						mesSemanaSig = getResources().getString(
								R.string.noviembre);
					if (mesSemanaSig.equalsIgnoreCase("12"))
						mesSemanaSig = getResources().getString(
								R.string.diciembre);

					int diaSemanaSig = datosSemana.get(datosSemana.size() - 1)
							.getDia(); // Dia de la semana siguiente (menos el
										// último)
					String diaSemanaSiguiente = diaSemanaSig + " "
							+ mesSemanaSig;

					// Sums tA over every row of the week; this total goes into the group header.
					for (int m = 0; m < datosSemana.size(); m++) {
						metrosSemanales = metrosSemanales
								+ datosSemana.get(m).gettA() ;
						JSONArray jsonArr = new JSONArray();
						jsonArr.put(datosSemana.get(m).getjT());
					}

					// Encabezado lista
					if (i==0) {
						// noData is only computed further down in this method, so here it still
						// holds its earlier value, which is false on a fresh activity.
						if(noData){
							listDataHeader.add(getString(R.string.esta_semana)+ "."+actividad+" " +getString(R.string.minutos));
						}else{
							listDataHeader.add(getString(R.string.esta_semana)+ "."+metrosSemanales+" " +getString(R.string.minutos));
						}
					} else {
						// Older weeks are labelled last day, then first day, then the week total
						// after the ".", e.g. "25 Junio - 19 Junio.340 minutos".
						listDataHeader.add(diaSemanaSiguiente + " - "+ diaProxSemana +"."+metrosSemanales+" "+getString(R.string.minutos));//25 de Junio - 3 Junio
					}

					// Lista hechos en el offset
					if (datosSemana.size() > 0) {
						// The header text is also the map key, so two weeks with identical headers
						// would leave only the later week's children. The key is looked up again
						// by position in the child click listener.
						listDataChild.put(listDataHeader.get(i), datosSemana); // Agregar
					}
				}
				// j goes 0, then -1, so each pass asks getpreviousweek for one week further back.
				// metrosSemanales is a field and must be reset here, or the next week's total
				// would include this one.
				j--;
				metrosSemanales = 0;
			} // FOR

			// Datos de la semana actual
			ArrayList<String> fechas = base.getpreviousweek(0);
			String fechaInicio = fechas.get(0);
			String fechaFin = fechas.get(6);
			datosSemanaActual = base.obtenerDatosSemana2(fechas, 4);
			
			//Obtener datos del último dia
			datosUltimoDia.add(ultimoDia);

			// Pintar la grafica
			Collections.reverse(listGraficos);
			// ponerlos topodos a cero si no tenemos datos

			for (int i = 0; i < listGraficos.size(); i++) {
				if (listGraficos.get(i).gettA() == 0) {
					noData = true;
				} else {
					noData = false;
					i = listGraficos.size() + 1;
				}
			}

			// Array vacío
			for (int i = 0; i < 6; i++) {
				DatosModel vacioModel = new DatosModel();
				vacioModel.settA(0);
				vacio.add(vacioModel);
			}

			DatosModel vacioModel = new DatosModel();
			vacioModel.settA(actividad);
			vacio.add(vacioModel);

			// Assumes at least seven chart entries. With fewer, the exception goes to the outer
			// catch, which only hides the progress bar.
			listGraficos.get(6).settA(actividad);// colocarlo en la ultima posición del array por si no hay datos para el último dia sea distinto a 0
			
			 final Calendar c = Calendar.getInstance();
			 // Calendar.DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); the chart receives it as is.
			 dayOfWeek = c.get(Calendar.DAY_OF_WEEK);


			// MAIN THREAD
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// ProgressBar
						pb_refrescar_datos.setVisibility(View.INVISIBLE);
						// Chart
						mChar.setVisibility(View.VISIBLE);
						// Instanciamos la gráfica
						gf = new GraficaPulsera(Vista_Actividad.this);
						gf.initWidgetFragmentTestGrafica(mChar);

						// Repintamos la grafica
						// Mostramos por defecto los datos en modo sensor
						// 1. Cargamos los datos de la grafica de la semana
						if(noData){
							gf.setDatosGraficaPasos(context, mChar,  vacio, "leyendaDia", "", "", dayOfWeek, 5);
						}else{
							gf.setDatosGraficaPasos(context, mChar,  listGraficos, "leyendaDia", "5000", "0", dayOfWeek, 5);
						}				

						listAdapter = new AdapterExpandableTgBandDistancia(
								Vista_Actividad.this, listDataHeader,
								listDataChild, actividad, 5);
						// setting list adapter
						expListView.setAdapter(listAdapter);

						// Cuando se abre la página se expanden todos los
						// elementos
						for (int i = 0; i < contadorGrupos; i++) {
							expListView.expandGroup(i);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} // Fin run

			});

			// Listener
			listener();

		} catch (Exception ex) {
			ex.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pb_refrescar_datos.setVisibility(View.INVISIBLE);
				}
			});
		}
	}
	
	private void listener() {
		
			// Listener de respuesta para cada uno de los elementos dentro de un grupo
			expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					return true;// return false si queremos que contraiga el grupo al pinchar en él
				}
			});

			expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {
					try {
						// Recibo el objeto al que se le ha dado click i la
						// posición en que se encuentra
						DatosModel item = listDataChild.get(
								listDataHeader.get(groupPosition)).get(
								childPosition);

						// Ejecutamos el intent
						Intent i = new Intent(Vista_Actividad.this,
								Vista_Detalle_Actividad.class);
						i.putExtra("actividad", item.gettA()); // Si viene 0 no
																// mostrar
																// grafica
						i.putExtra("json", item.getjT());
						String fecha = String.valueOf(item.getFecha());
						i.putExtra("fecha", fecha);
						// Detail screen opens only for rows with a non-null jT. The click is never
						// consumed either way.
						if (item.getjT() != null) {
							startActivity(i);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					return false;
				}
			});

	}

	// //////////////////////////////////////////////////Botón back into home in
	// the top of the screen p3
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean salida = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// Must follow finish() to replace the exit animation with the right_in/right_out pair.
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			salida = true;
			break;
		default:
			salida = super.onOptionsItemSelected(item);
			break;
		}
		return salida;
	}

	// //////////////////////////////////////////////////// Botón back
	@Override
	public void onBackPressed() {
		try {
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// finish() is already called above, so the default handling here only finishes again.
		super.onBackPressed();
	}// Fin onBackPressed();

	// //////////////////////////////////////////////////// Estado de la vida del
	// activity
	@Override
	public void onDestroy() {
		try {
			// tareaCargarDatos is null if onCreate failed before creating it; the resulting
			// exception is caught so super.onDestroy still runs.
			tareaCargarDatos.cancel(true);
			if(base!=null){base.close();}
			finish();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		super.onDestroy();
	}// // Fin onDestroy();

	@Override
	public void onStop() {
		super.onStop();
	}// Fin onStop();

	// //////////////////////////////////////////////////// Clases internas

	// //////////////////////////////////////////////////// Barra de progreso
	/**
	 * Tarea en segundo plano que carga los datos mientras se muestra el
	 * ProgressBar
	 * 
	 */
	private class TareaCargarDatos extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// Runs on the AsyncTask worker thread, so cargarDatos must not touch views
				// directly; every widget update inside it goes through runOnUiThread.
				cargarDatos();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}// Fin doInBackGround();

		@Override
		protected void onPreExecute() {
			pb_refrescar_datos.setVisibility(View.VISIBLE);
		}// // Fin onPreExecute();

		@Override
		protected void onPostExecute(Boolean resul) {
		}// Fin onPostExecute();

	}// Fin TareaCargarDatos();

}// Fin Vista_Actividad();
