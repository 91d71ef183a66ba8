package com.proyecto.tgband.lib.TabPulsera;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.proyecto.tgband.lib.Adapter.Adapter_Listado_Workout;
import com.proyecto.tgband.lib.BBDD.HistorialEntreno;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.Funciones.GraficaPulsera;
import com.proyecto.tgband.lib.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Vista Workout, este activity se encarga de mostrar los registros que estan guardados en el historial de entrenos,
 * agrupados por esta semana y la semana anterior, y muestra un grafico con los entrenos de los ultimos 7 dias.
 * 
 * 
 */
public class Vista_Workout extends FragmentActivity{
	
	@SuppressWarnings("unused")
	private boolean																	historicoTgBandRecibido;
	@SuppressWarnings("unused")
	private SharedPreferences                                                       prefsInfoHistoricoTgBandRecibido;

	private HistorialEntreno														historialEntreno;								// Objeto que permite gestionar la tabla historial_entreno de la bbdd.
	private Adapter_Listado_Workout													adapterWorkout;
	private ProgressBar																pb_refrescar_datos;
	private ListView																list_historial_entreno;
	private TareaCargarDatos														tareaCargarDatos;

	private ArrayList																enviarObjeto;
	private ArrayList                                                               faseEntrenamientoSemanal;
	private ArrayList																datosGrafico;
	private ArrayList																agruparDatosGrafico;

	private String[]																semanaActual;
	private String[]																semanaAnterior;

	private ArrayList																fasesEntrenamiento;
	private ArrayList																historialEntrenoSemanaActual;
	private ArrayList																historialEntrenoSemanaAnterior;

	private CabeceraSeccion															cabeceraSeccionSemanaActual;

	private BarChart																chart_test_generica;
	
	private GraficaPulsera  gf;

	private String[]																fechasUltimosSieteDias;

	private Context																	context;

	SimpleDateFormat	sdf	= new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragment_activity_pulsera_vista_workout);
		try {
			context = getApplicationContext();

			// Inicializamos la cabecera personalizada
			cabecera();

			// iniciaizamos los widget principales
			initWidgetPrincipales();

			// Creamos la lista principal
			fasesEntrenamiento = new ArrayList();
			historialEntrenoSemanaActual = new ArrayList();
			historialEntrenoSemanaAnterior = new ArrayList();
			datosGrafico = new ArrayList();
			agruparDatosGrafico = new ArrayList();
			faseEntrenamientoSemanal = new ArrayList();

			// Comprobamos si se ha recibido el historico de la pulsera; si no, avisamos al usuario
			try {
				// The preference file name and key must match the ones used where the band history
				// is recorded. If the key is missing, the value reads as false.
				prefsInfoHistoricoTgBandRecibido = getSharedPreferences("InfoHistoricoTgBandRecibido", Context.MODE_PRIVATE);

				historicoTgBandRecibido = prefsInfoHistoricoTgBandRecibido.getBoolean("HistoricoTgBandRecibido", false);

				// Without band history the user only sees a notice. Loading still continues with
				// whatever the database holds.
				if (historicoTgBandRecibido == false) {
					Toast toast = Toast.makeText(context, this.getResources().getString(R.string.txt_no_dispone_historico_datos_tgband), Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			cargarDatos();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Metodo que se encarga de crear la cabecera en este caso personalizada
	 */
	@SuppressWarnings("deprecation")
	private void cabecera() {
		try {
			// The title TextView is found by the framework's own identifier, not by one from this
			// app's resources.
			int id = getResources().getIdentifier("action_bar_title", "id", "android");
			TextView titleActionBar = ((TextView) findViewById(id));

			FuncionesTgBand.setFont(context, titleActionBar);

			String title = this.getResources().getString(R.string.txt_cabecera_workout).toUpperCase();
			getActionBar().setTitle(title);
			getActionBar().setIcon(new ColorDrawable(this.getResources().getColor(android.R.color.transparent)));
			getActionBar().setHomeButtonEnabled(true);
			getActionBar().setDisplayShowHomeEnabled(true);
			getActionBar().setBackgroundDrawable((this.getResources().getDrawable(R.color.f_Cabecera_tg)));
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * Metodo que se encarga de inicializar los widget principales que forman la interfaz
	 * 
	 */
	private void initWidgetPrincipales() {
		try {
			pb_refrescar_datos = (ProgressBar) findViewById(R.id.pb_refrescar_datos);

			chart_test_generica = (BarChart) findViewById(R.id.chart_test_generica);

			list_historial_entreno = (ListView) findViewById(R.id.list_historial_entreno);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Metodo que se encarga de cargar todos los datos de historial entreno de la bbdd
	 */
	private void cargarDatos() {
		try {
			fasesEntrenamiento.clear();
			historialEntrenoSemanaActual.clear();

			// Obtenemos los dias esta semana
			semanaActual = FuncionesTgBand.getDiasSemana();

			// Cabecera week
			cabeceraSeccionSemanaActual = new CabeceraSeccion(this.getResources().getString(R.string.esta_semana), "");
			fasesEntrenamiento.add(cabeceraSeccionSemanaActual);

			historialEntreno = new HistorialEntreno(this);
			historialEntreno.open();
			// The database is opened and closed around this single read. All later filtering works
			// on this copy in memory.
			historialEntrenoSemanaActual = (ArrayList) historialEntreno.getAll();
			historialEntreno.close();

			// Controlamos solo logs para esta semana actual
			procesarDatosSemana(historialEntrenoSemanaActual, semanaActual, faseEntrenamientoSemanal);

			// The counter is reset between this week's processing and the request for the previous
			// week's days.
			FuncionesTgBand.weekDaysCount = 0;

			semanaAnterior = FuncionesTgBand.getDiasSemanaPrev();

			// semanaAnterior must hold at least 7 entries. The header shows entry 6 first and
			// entry 0 second.
			cabeceraSeccionSemanaActual = new CabeceraSeccion(semanaAnterior[6] + " - " + semanaAnterior[0], "");
			fasesEntrenamiento.add(cabeceraSeccionSemanaActual);

			// Controlamos solo logs para esta semana anterior
			procesarDatosSemana(historialEntrenoSemanaActual, semanaAnterior, faseEntrenamientoSemanal);

			// Procesamos los datos del grafico de los ultimos 7 dias
			procesarDatosGrafico(historialEntrenoSemanaActual);

			// cargarDatos can also run from TareaCargarDatos on a background thread. All widget
			// updates are therefore posted to the UI thread, after the lists have been filled.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					try {
						chart_test_generica.setVisibility(View.VISIBLE);
						pb_refrescar_datos.setVisibility(View.INVISIBLE);

						adapterWorkout = new Adapter_Listado_Workout(Vista_Workout.this, fasesEntrenamiento);
						list_historial_entreno.setAdapter(adapterWorkout);
						
						gf = new GraficaPulsera(Vista_Workout.this);
						
						gf.initWidgetFragmentTestGrafica(chart_test_generica);
						
						gf.setDatosGraficaWorkout(context, chart_test_generica, "", datosGrafico, fechasUltimosSieteDias);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			listener();
		}
		catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					pb_refrescar_datos.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	/**
	 * Metodo que se encarga de activar los disparadores de los diferentes eventos
	 */
	private void listener() {
		list_historial_entreno.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The list is created on the first tap and then reused, being cleared before
					// each send.
					if (enviarObjeto == null) {
						enviarObjeto = new ArrayList();
					}

					enviarObjeto.clear();

					// Header rows in fasesEntrenamiento are CabeceraSeccion objects. For them this
					// cast throws, the catch below absorbs the exception, and no detail screen
					// opens.
					Model_Listado_Detalle_Workout item = (Model_Listado_Detalle_Workout) list_historial_entreno.getAdapter().getItem(position);

					enviarObjeto.add(item);

					Intent intent = new Intent(Vista_Workout.this, Vista_Detalle_Workout.class);
					// The detail screen receives a list holding just the tapped row. It reads the
					// list under this key.
					intent.putParcelableArrayListExtra("ObjetoHistorialEntreno", enviarObjeto);
					startActivity(intent);

					// The forward navigation uses the left-side animations, matching the
					// right-side ones used when going back.
					overridePendingTransition(R.anim.left_in, R.anim.left_out);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Realizamos todas las operaciones para procesar sobretodo para mostrarlo en orden en el listado dependiendo de esta semana o ultima semana
	 * 
	 * @param datosHistorial
	 * @param diasSemana
	 */
	@SuppressWarnings("unchecked")
	private void procesarDatosSemana(ArrayList datosHistorial, String[] diasSemana, ArrayList datosSemana) {
		try {
			// Clearing here is fine when the list is reused, because the previous call already
			// copied its contents into fasesEntrenamiento.
			datosSemana.clear();

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

			for (int i = 0; i < datosHistorial.size(); i++) {
				HistorialEntreno item = (HistorialEntreno) datosHistorial.get(i);

				// The match is a plain string comparison, so this key must be written exactly like
				// the entries in diasSemana. For example, year 15, month 3, day 7 gives
				// "2015-3-7".
				String compararFecha = ("20" + item.getYear()) + "-" + item.getMonth() + "-" + item.getDay();

				if (Arrays.asList(diasSemana).contains(compararFecha)) {
					// Obtenemos todos los datos necesarios para mostrarlos por el listado
					String fecha = item.getDay() + "/" + item.getMonth() + "/" + item.getYear();

					// The minute-of-day count is split into hours and minutes for the "HH:mm:ss"
					// parser. For example, a start of 75 min 30 s becomes "1:15:30", and an end of
					// 135 min 30 s becomes "2:15:30". Both parse onto the same default date, so
					// diferencia is the gap in milliseconds, here 3600000.
					String tiempoInicio = (item.getMinutoInicio() / 60) + ":" + (item.getMinutoInicio() % 60) + ":" + item.getSegundoInicio();
					String tiempoFinal = (item.getMinutoFinal() / 60) + ":" + (item.getMinutoFinal() % 60) + ":" + item.getSegundoFinal();

					Date tInicio = sdf.parse(tiempoInicio);
					Date tFinal = sdf.parse(tiempoFinal);

					long hInicio = tInicio.getTime();
					long hFinal = tFinal.getTime();

					long diferencia = hFinal - hInicio;

					float distancia = item.getDistancia();

					// Convertimos los datos segun la distancia y las calorias que ha gastado recorrida
					float d = (float) distancia / 10000000;

					float calorias = item.getCalorias();

					// Raw calories are scaled down by 10,000. For example, 1234567 becomes
					// 123.4567.
					float c = (float) calorias / 10000;

					String valc = String.valueOf(c);

					// Añadimos a la lista los campos necesarios
					datosSemana.add(new Model_Listado_Detalle_Workout(fecha, FuncionesTgBand.convertMiliToHMmSs(diferencia), d, item.getPasos(), c, tInicio, tFinal, diferencia, valc));
				}
			}

			// Mostramos los workout del 1º al ultimo
			Collections.reverse(datosSemana);

			fasesEntrenamiento.addAll(datosSemana);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Procesamos los datos que van a necesitar a la hora de setear en el gráfico, por lo que tenemos comprueban fechas, se conmprueban historico entrenos y se procesan las horas de inicio y fecha
	 * final de cada elemento de la lista, que haya sido entrenado en los ultimos 7 dias. Controlamos todos los datos posibles.
	 * 
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void procesarDatosGrafico(ArrayList datos) {
		try {
			datosGrafico.clear();
			agruparDatosGrafico.clear();

			// Passing -1 moves the calendar back 6 days, so the array covers the last 7 days
			// ending today.
			fechasUltimosSieteDias = getUltimos7dias(-1);

			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			SimpleDateFormat sdfFecha = new SimpleDateFormat("yyyy-MM-dd");

			// Añadimos la lista con todos los datos procesados
			for (int i = 0; i < datos.size(); i++) {
				HistorialEntreno itemHistorialEntreno = (HistorialEntreno) datos.get(i);
				String fecha = ("20" + itemHistorialEntreno.getYear()) + "-" + itemHistorialEntreno.getMonth() + "-" + itemHistorialEntreno.getDay();

				if (Arrays.asList(fechasUltimosSieteDias).contains(fecha)) {
					String tiempoInicio = (itemHistorialEntreno.getMinutoInicio() / 60) + ":" + (itemHistorialEntreno.getMinutoInicio() % 60) + ":" + itemHistorialEntreno.getSegundoInicio();
					String tiempoFinal = (itemHistorialEntreno.getMinutoFinal() / 60) + ":" + (itemHistorialEntreno.getMinutoFinal() % 60) + ":" + itemHistorialEntreno.getSegundoFinal();

					Date tInicio = sdf.parse(tiempoInicio);
					Date tFinal = sdf.parse(tiempoFinal);

					long hInicio = tInicio.getTime();
					long hFinal = tFinal.getTime();

					long diferencia = hFinal - hInicio;

					Date dateFecha = sdfFecha.parse(fecha);

					// Añadimos a la lista a procesar si le damos agrupacion para valores de lista con misma fecha
					datosGrafico.add(new Model_Grafico_Workout(diferencia, fecha, tiempoInicio, dateFecha));
				}
			}

			// ¿Dos workout en un mismo dia? Acumulamos todas las horas
			for (int i = 0; i < datosGrafico.size(); i++) {
				Model_Grafico_Workout item = (Model_Grafico_Workout) datosGrafico.get(i);

				for (int j = 0; j < datosGrafico.size(); j++) {
					Model_Grafico_Workout item2 = (Model_Grafico_Workout) datosGrafico.get(j);

					// Two entries are merged only when their dates match and their start times
					// differ, so an entry never pairs with itself. The summed entry has an empty
					// start time and goes to agruparDatosGrafico, so this loop does not see it
					// again.
					if (item.getFecha().equals(item2.getFecha()) == true && item.getTiempoInicio().equals(item2.getTiempoInicio()) == false) {
						// Obtenemos la suma de horas entreno
						long sumaHorasEntreno = item.getNumeroHorasEntreno() + item2.getNumeroHorasEntreno();

						// Borramos los 2 elementos
						datosGrafico.remove(Math.max(i, j));
						datosGrafico.remove(Math.min(i, j));

						// Sumamos y borramos el resto de workout del mismo dia
						for (int k = datosGrafico.size() - 1; k >= 0; k--) {
							Model_Grafico_Workout item3 = (Model_Grafico_Workout) datosGrafico.get(k);

							if (item.getFecha().equals(item3.getFecha())) {
								sumaHorasEntreno += item3.getNumeroHorasEntreno();
								datosGrafico.remove(k);
							}
						}

						// Agrupamos
						agruparDatosGrafico.add(new Model_Grafico_Workout(sumaHorasEntreno, item.getFecha(), "", item.getDateFecha()));

						// Volvemos a recorrer la lista desde el principio
						i = -1;

						break;
					}
				}
			}

			// Añadimos los valores agrupados
			datosGrafico.addAll(agruparDatosGrafico);

			// Ordenamos por fecha
			Collections.sort(datosGrafico, new Comparator() {

				@Override
				public int compare(Object p1, Object p2) {
					// The sort compares p2 with p1, so dates run newest first. The reverse at the
					// end turns this into ascending order.
					return Long.valueOf(((Model_Grafico_Workout) p2).getDateFecha().getTime()).compareTo(Long.valueOf(((Model_Grafico_Workout) p1).getDateFecha().getTime()));
				}
			});

			// En el caso de que haya menos de 7 días, añadimos campos vacios para que el gráfico pinte dias vacíos
			int sizeDatosGrafico = datosGrafico.size();

			// The chart always gets at least 7 bars. For example, 4 trained days leads to 3 empty
			// entries. These are added after the sort because their null date would make the
			// comparator throw.
			if (sizeDatosGrafico < 7) {
				int restaDias = 7 - sizeDatosGrafico;

				for (int i = 0; i < restaDias; i++) {
					datosGrafico.add(new Model_Grafico_Workout(0, "", "0", null));
				}
			}

			// Colocamos los días por orden ascendente
			Collections.reverse(datosGrafico);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Obtenemos las fechas de los últimos 7 dias, terminando en el dia actual
	 */
	private String[] getUltimos7dias(int num) {
		String[] date = new String[7];

		try {
			final Calendar c = Calendar.getInstance();
			int day = c.get(Calendar.DAY_OF_MONTH);
			int month = c.get(Calendar.MONTH) + 1;
			int year = c.get(Calendar.YEAR);

			// Today's date is built without the formatter, so its month and day are written as
			// plain numbers.
			String fechaDiaActual = year + "-" + month + "-" + day;

			c.add(Calendar.DATE, num * 6); // number of days to add (minus 6 days)

			SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d", Locale.ENGLISH);

			// Only slots 0 to 5 are filled here. Slot 6 is always set to today's date below.
			for (int i = 0; i < 6; i++) {
				date[i] = df.format(c.getTime());
				c.add(Calendar.DATE, 1);
			}

			date[date.length - 1] = fechaDiaActual;
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return date;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Manejamos los toques en la barra de acción del botón Atrás
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// The transition is set right after finish so the back navigation uses the right-side
			// animations.
			overridePendingTransition(R.anim.right_in, R.anim.right_out);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onBackPressed() {
		try {
			// finish is called before the default back handling, which also closes the activity.
			finish();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		try {
			finish();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/*********************************************************************************************************************************************************************************/
	/********************************************** SECCION TAREAS ASINCRONAS *******************************************************************************************************/

	/**
	 * Tarea asincrona que carga los datos de la bd sin bloquear la interfaz, mostrando la barra de progreso mientras tanto
	 * 
	 * 
	 */
	@SuppressWarnings("unused")
	private class TareaCargarDatos extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				// The result is always true, whether or not loading succeeded, because cargarDatos
				// handles its own errors.
				cargarDatos();
			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
		}

		@Override
		protected void onPreExecute() {
			// The progress bar is shown before loading starts. It is hidden again in the UI-thread
			// block at the end of cargarDatos.
			try {
				pb_refrescar_datos.setVisibility(View.VISIBLE);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
