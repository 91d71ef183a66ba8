/*
 * Shows the user's sleep for the current week and the previous one as a bar chart plus a list of
 * headed sections, read from the local SQLite helper on a worker thread. onCreate finds the
 * widgets, styles the action bar, then starts TareaCargarDatos, whose cargarDatos fills many
 * shared fields. For each stored day, procesarDatosDiaSemanaActual calls gestionSleep, which
 * parses the day's JSON readings into numbered phases. It appends one list row per phase,
 * optionally joined to the readings at the end of the neighbouring day. The finished list and
 * chart data are then handed to the UI thread, and tapping a row opens Vista_Detalle_Sueno with
 * that row's minute counts and times.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.proyecto.tgband.lib.Adapter.AdapterExpandableTgBandDistancia;
import com.proyecto.tgband.lib.Adapter.Adapter_Listado_Sleep;
import com.proyecto.tgband.lib.BBDD.BBDDOpenHelper;
import com.proyecto.tgband.lib.BBDD.DatosModel;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.Funciones.GraficaPulsera;
import com.proyecto.tgband.lib.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen activity; most working state lives in fields that cargarDatos and gestionSleep overwrite
 * and reset between days and phases, so these methods must not run concurrently.
 */
public class Vista_Sueno extends FragmentActivity {

    private GraficaPulsera gf;
    private ProgressBar pb_refrescar_datos;
    private TextView txt_cabecera_kcal_quemadas_listado_semana;
    private TextView txt_cabecera_kcal_quemadas_valor;

    private String unidad = "m";

    private BarChart mChar;
    private ListView list_sleep;

    private DatosModel datoDiaActual;
    private int dia;
    private int mes;
    private int dia2;
    private int mes2;
    /**
     * Starts at 40 but cargarDatos sets it to 1 before reading the current day.
     */
    private int diferentesSemanas = 40;
    private int indiceNoUsado = 0;
    private String fechaInicioListado = "";
    private String fechaFinListado = "";
    private String[] semanaAnterior;
    /**
     * Sum of gettD over a week's stored days; starts at 0 and is reset to 0 before the
     * previous-week sum.
     */
    private int metrosSemanales = 0;

    private ArrayList items;
    private Adapter_Listado_Sleep adapterSleep;
    /**
     * Millisecond constants derived by chaining: 1000 ms per second, 1000 × 60 = 60 000 ms per
     * minute, 60 000 × 60 = 3 600 000 ms per hour.
     */
    private static final long seconds_in_millies = 1000;
    private static final long minutes_in_millies = seconds_in_millies * 60;
    private static final long hours_in_millies = minutes_in_millies * 60;


    private ArrayList listItemSelect;
    /**
     * Static, so it holds the last row tapped in the list and stays reachable from other classes
     * after the click handler returns.
     */
    public static ModelAdapterListadoSleep item;

    //BBDD
    private SQLiteDatabase db;
    private ArrayList<DatosModel> arr;
    private BBDDOpenHelper base;
    public static DatosModel itemYesterday = null;

    //Adapter listado
    private List<String> listDataHeader;
    private HashMap<String, List<DatosModel>> listDataChild;
    private ArrayList<DatosModel> listGraficos, datosGrafico;
    private ArrayList<DatosModel> datosSemanaActual, datosSemanaActual2, datosSemanaListado;
    private List<DatosModel> datosSemanaSinUso;
    private AdapterExpandableTgBandDistancia listAdapter;
    private CabeceraSeccion cabeceraSeccionSemanaActual;

    private ArrayList<String> fechas;
    /**
     * listChild is the adapter's data: CabeceraSeccion headers mixed with ModelAdapterListadoSleep
     * rows, in the order header, current-week rows, header, previous-week rows.
     */
    private ArrayList listChild, listDiasSemanaActual, listDiasSemanaAnterior;
    private int contadorGrupos, dayOfWeek;
    private String[] leyendaDia = {"Lun", "Mar", "Mie", "Jue", "Vie", "Sab", "Dom"};

    //Sleep
    private String jsonObjDiaSeleccionado, jsonObjDiaAnterior;
    private JSONArray valoresCapturadosDiaSeleccionado, valoresCapturadosDiaAnterior;

    private ModelFaseSleep modelFaseSleep, objSleepInicialDiaSeleccionado, objSleepFinalDiaSeleccionado, objSleepInicialDiaAnterior, objSleepFinalDiaAnterior;
    private ArrayList listFaseSleepDiaSeleccionado, listFaseSleepDiaAnterior, listFaseIndividualSleep;
    /**
     * Integer start and end hour/minute of the phase being built, taken from the first and last
     * readings before they are zero-padded into the strings below.
     */
    private int horaInicioSleep, minutoInicioSleep, horaFinSleep, minutoFinSleep, horaInicioSleepDiaAnterior, minutoInicioSleepDiaAnterior, horaFinSleepDiaAnterior, minutoFinSleepDiaAnterior;
    private String horaInicio = "", minutoInicio = "", horaFinal = "", minutoFinal = "", formatHoraInicioSleep = "", formatHoraFinSleep = "", horaInicioDiaAnterior = "", minutoInicioDiaAnterior = "", horaFinalDiaAnterior = "", minutoFinalDiaAnterior = "", formatHoraInicioSleepDiaAnterior = "", formatHoraFinSleepDiaAnterior = "";

    private boolean existeSleepDiaAnterior = false;
    /**
     * The three minute counters accumulate while a single phase is grouped and are reset to 0
     * after its row is added; numeroFase is the phase number assigned while parsing, and
     * faseInsertada is the phase being grouped, used afterwards to drop its entries.
     */
    private int contadorMinutosSleepProfundo, contadorMinutosSleepLigero, contadorMinutosSleepDespierto, numeroFase, faseInsertada;


    private Context context;


    private SharedPreferences prefsInfoHistoricoTgBandRecibido;
    /**
     * Read from the "InfoHistoricoTgBandRecibido" preferences with false as the default, so a
     * missing key also triggers the notice.
     */
    private boolean historicoTgBandRecibido;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWidgetPrincipal, because findViewById returns null
        // without it.
        setContentView(R.layout.fragment_activity_pulsera_vista_listado_sleep);

        try {
            context = getApplicationContext();
            items = new ArrayList();
            listItemSelect = new ArrayList();
            arr = new ArrayList();
            listDataHeader = new ArrayList<String>();
            listDataChild = new HashMap<String, List<DatosModel>>();
            listGraficos = new ArrayList<DatosModel>();
            datosGrafico = new ArrayList<DatosModel>();
            datosSemanaActual = new ArrayList();
            datosSemanaActual2 = new ArrayList();
            datosSemanaSinUso = new ArrayList();
            datosSemanaListado = new ArrayList();

            listFaseSleepDiaSeleccionado = new ArrayList();
            listFaseSleepDiaAnterior = new ArrayList();
            listFaseIndividualSleep = new ArrayList();

            listChild = new ArrayList();
            listDiasSemanaActual = new ArrayList();
            listDiasSemanaAnterior = new ArrayList();
            // Widgets are looked up before the task starts, since onPreExecute and the UI Runnable
            // in cargarDatos use pb_refrescar_datos, mChar and list_sleep.
            initWidgetPrincipal();
            cabecera();

            //Comprobar si la pulsera ha recibido información historica
            try {
                prefsInfoHistoricoTgBandRecibido = getSharedPreferences("InfoHistoricoTgBandRecibido", Context.MODE_PRIVATE);
                historicoTgBandRecibido = prefsInfoHistoricoTgBandRecibido.getBoolean("HistoricoTgBandRecibido", false);
                if (historicoTgBandRecibido == false) {
                    Toast.makeText(context, getResources().getString(R.string.txt_no_dispone_historico_datos_tgband), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            //Ejecucion carga de datos
            try {
                // The task is kept in a field so onDestroy can cancel it.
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
            // Looks up the platform's own action bar title view by its identifier in the "android"
            // package so the app font can be applied to it.
            int resId = getResources().getIdentifier("action_bar_title", "id", "android");
            TextView yourTextView = (TextView) findViewById(resId);
            FuncionesTgBand.setFont(context, yourTextView);
            // The title is the localized sleep header string in upper case.
            String title = (String) getResources().getString(R.string.txt_cabecera_sueno).toUpperCase();
            getActionBar().setTitle(title);
            getActionBar().setIcon(
                    new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.f_Cabecera_tg));
            getActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWidgetPrincipal() {
        try {
            pb_refrescar_datos = (ProgressBar) findViewById(R.id.pb_refrescar_datos);
            mChar = (BarChart) findViewById(R.id.chart_test_generica);
            list_sleep = (ListView) findViewById(R.id.list_sleep);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private TareaCargarDatos tareaCargarDatos;

    /**
     * Runs cargarDatos off the UI thread; cargarDatos hides the progress bar itself through
     * runOnUiThread, on success and on failure.
     */
    private class TareaCargarDatos extends AsyncTask<String, Integer, Boolean> {

        /**
         * Errors are only printed, and true is returned in every case.
         */
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                cargarDatos();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }


        /**
         * Runs on the UI thread before doInBackground, so the progress bar is visible for the
         * whole load.
         */
        @Override
        protected void onPreExecute() {
            try {
                pb_refrescar_datos.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        protected void onPostExecute(Boolean result) {
        }
    }


    /**
     * Loads the current week, then the previous week, from the database. For each week it adds a
     * header with the summed gettD value and then the sleep rows that gestionSleep builds. Rows
     * ending at 23:59 are then dropped, and the chart and list are populated on the UI thread. Any
     * exception outside the inner try blocks skips the remaining steps and only hides the progress
     * bar.
     */
    private void cargarDatos() {
        try {
            listChild.clear();
            listDiasSemanaActual.clear();
            listDiasSemanaAnterior.clear();

            // Opens the helper on database "DBDatos", version 1; the helper is kept in base so
            // onDestroy can close it.
            base = new BBDDOpenHelper(this, "DBDatos", null, 1);
            db = base.getWritableDatabase();

            //Datos del dia actual
            datoDiaActual = new DatosModel();
            // diferentesSemanas is set to 1 before the current-day query.
            diferentesSemanas = 1;
            datoDiaActual = base.getDay("", datoDiaActual.getDia(), 1);

            //Semana actual - ultimos 7 dias//
            listGraficos.addAll(base.getSevenDaysv2(null, 6));

            // getpreviousweek(0) must return at least seven dates, since indexes 0 and 6 are read;
            // fewer throws and ends the load through the outer catch.
            fechas = base.getpreviousweek(0);
            fechaInicioListado = fechas.get(0);
            fechaFinListado = fechas.get(6);
            // The raw dates read above are replaced by calcularFechasListado with "day month-name"
            // strings when the week has data.
            datosSemanaListado = base.getSevenDaysv3(null, 6);

            //Calcular las fechas del listado
            calcularFechasListado();

            //Acumular los valores diarios del grupo
            for (int k = 0; k < datosSemanaListado.size(); k++) {
                // Adds every stored day's gettD to metrosSemanales; with values 120, 0 and 300 the
                // header would receive 420.
                metrosSemanales += ((DatosModel) datosSemanaListado.get(k)).gettD();
            }

            // The header text for the current week comes from the esta_semana resource, with the
            // weekly sum formatted by FuncionesTgBand.convertirMinutos.
            cabeceraSeccionSemanaActual = new CabeceraSeccion(getResources().getString(R.string.esta_semana), FuncionesTgBand.convertirMinutos(context, metrosSemanales));

            //Grupo 1 - Cabecera acumulador lista
            listChild.add(cabeceraSeccionSemanaActual);

            //Array de datos hijos del grupo 1
            if (datosSemanaListado.size() > 0) {
                // The week's days are copied into their own list, because datosSemanaListado is
                // cleared and reassigned for the previous week.
                listDiasSemanaActual.addAll(datosSemanaListado);
            }

            //Proceso de datos de la semana actual
            try {
                int sizeDiaSemanaActual = listDiasSemanaActual.size();
                if (sizeDiaSemanaActual > 0) {
                    try {
                        // Appends one row per sleep phase found in these days to listChild, right
                        // after the current-week header.
                        procesarDatosDiaSemanaActual(listDiasSemanaActual, sizeDiaSemanaActual);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception npe) {
                npe.printStackTrace();
            }


            // Cleared before it is reassigned to the previous week's query result.
            datosSemanaListado.clear();

            //Semana anterior- ultimos 7 dias//
            fechas = base.getpreviousweek(-1);
            // Previous week uses offset -1; again, indexes 0 and 6 require seven dates.
            fechaInicioListado = fechas.get(0);
            fechaFinListado = fechas.get(6);
            // Previous week's days are fetched by the explicit date list rather than by the
            // seven-day query used above.
            datosSemanaListado = base.obtenerDatosSemana2(fechas, 6);

            //Acumular los valores diarios del grupo
            metrosSemanales = 0;
            // Sums the previous week's gettD values into the freshly zeroed metrosSemanales.
            for (int k = 0; k < datosSemanaListado.size(); k++) {
                metrosSemanales += ((DatosModel) datosSemanaListado.get(k)).gettD();
            }


            //Calcular los dias de la semana anterior
            semanaAnterior = FuncionesTgBand.getDiasSemanaPrev();

            //Grupo 2 - Cabecera acumulador lista
            cabeceraSeccionSemanaActual = new CabeceraSeccion(semanaAnterior[6] + " - " + semanaAnterior[0], FuncionesTgBand.convertirMinutos(context, metrosSemanales));
            // The second header's label is built from entries 6 and 0 of getDiasSemanaPrev, joined
            // as "x - y", followed by the previous week's sum.
            listChild.add(cabeceraSeccionSemanaActual);

            //Array de los datos hijos del grupo 2
            if (datosSemanaListado.size() > 0) {
                listDiasSemanaAnterior.addAll(datosSemanaListado);
            }

            //Proceso de los  datos de la semana anterior
            try {
                int sizeDiaSemanaActual = listDiasSemanaAnterior.size();
                if (sizeDiaSemanaActual > 0) {
                    try {
                        procesarDatosDiaSemanaActual(listDiasSemanaAnterior, sizeDiaSemanaActual);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception npe) {
                npe.printStackTrace();
            }


            // Reverses the chart data in place before it is passed to GraficaPulsera on the UI
            // thread.
            Collections.reverse(listGraficos);

            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the value is passed to
            // the chart setup.
            dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);


            //Eliminar de la lista los dias cuyo sueño termina a las 23:59
            try {
                // Walks backwards so that removing index k never shifts an element that has not
                // been visited yet.
                for (int k = listChild.size() - 1; k >= 0; k--) {
                    try {
                        Object objeto = listChild.get(k);
                        if (objeto instanceof ModelAdapterListadoSleep) {
                            String horaFin = ((ModelAdapterListadoSleep) objeto).getFormatHoraFinSleep();
                            // Only ModelAdapterListadoSleep rows are checked; the CabeceraSeccion
                            // headers always stay in the list.
                            if (horaFin.equals("23:59")) {
                                listChild.remove(k);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //Quitar el circulo de carga de datos
            runOnUiThread(new Runnable() {
                // Widget changes must run on the UI thread, because cargarDatos runs inside
                // doInBackground.
                public void run() {
                    try {
                        pb_refrescar_datos.setVisibility(View.INVISIBLE);
                        mChar.setVisibility(View.VISIBLE);

                          /*Configuracion  grafica */
                        gf = new GraficaPulsera(Vista_Sueno.this);
                        gf.initWidgetFragmentTestGrafica(mChar);
                        // Hands the reversed listGraficos, the dayOfWeek value and the literal
                        // arguments to the chart helper.
                        gf.setDatosGraficaPasos(context, mChar, listGraficos, "leyendaDia", "5000", "0", dayOfWeek, 6);

                        //Carga los datos en el listado
                        adapterSleep = new Adapter_Listado_Sleep(context, listChild);
                        // The adapter receives listChild itself, so the list shows headers and
                        // rows in the order they were appended.
                        list_sleep.setAdapter(adapterSleep);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Registers the row click handler after the data has been loaded.
            listener();

        } catch (Exception e) {
            e.printStackTrace();
            // Failure path: only the progress bar is hidden, and the chart and list stay unset.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    pb_refrescar_datos.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Pairs each day in datos with the element that follows it, which gestionSleep treats as the
     * previous day. The last element has no follower, so get(j + 1) throws
     * IndexOutOfBoundsException. The catch then processes that day alone with null.
     */
    private void procesarDatosDiaSemanaActual(ArrayList datos, int valSizeDiaSemanaActual) {
        try {
            for (int j = 0; j < datos.size(); j++) {
                DatosModel itemDiaSeleccionado = (DatosModel) datos.get(j);
                if (j < valSizeDiaSemanaActual) {
                    //Se usa el siguiente elemento como dia anterior; si no existe se procesa sin el
                    try {
                        // gestionSleep catches its own exceptions, so this catch is reached when
                        // datos.get(j + 1) fails, which happens for the final day.
                        DatosModel itemDiaAnterior = (DatosModel) datos.get(j + 1);
                        gestionSleep(itemDiaSeleccionado, itemDiaAnterior);
                    } catch (Exception e) {
                        e.printStackTrace();
                        gestionSleep(itemDiaSeleccionado, null);
                    }
                } else {
                    try {
                        gestionSleep(itemDiaSeleccionado, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        gestionSleep(itemDiaSeleccionado, null);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the first and last days of datosSemanaListado into "day month-name" strings using the
     * localized month resources. For example, dia 3 and mes 2 give "3 " plus the febrero string. A
     * month number outside 1–12 is left as digits. An empty list throws on get(0), and the catch
     * keeps the earlier raw dates.
     */
    private void calcularFechasListado(){
        try{
            // The first element supplies the start of the range and the last element supplies the
            // end.
            mes = datosSemanaListado.get(0).getMes();
            String mesAct = String.valueOf(mes);
            if (mesAct.equalsIgnoreCase("1")) {

                mesAct = getResources().getString(R.string.enero);
            } else if (mesAct.equalsIgnoreCase("2")) {

                mesAct = getResources().getString(R.string.febrero);
            } else if (mesAct.equalsIgnoreCase("3")) {

                mesAct = getResources().getString(R.string.marzo);
            } else if (mesAct.equalsIgnoreCase("4")) {

                mesAct = getResources().getString(R.string.abril);
            } else if (mesAct.equalsIgnoreCase("5")) {

                mesAct = getResources().getString(R.string.mayo);
            } else if (mesAct.equalsIgnoreCase("6")) {

                mesAct = getResources().getString(R.string.junio);
            } else if (mesAct.equalsIgnoreCase("7")) {

                mesAct = getResources().getString(R.string.julio);
            } else if (mesAct.equalsIgnoreCase("8")) {

                mesAct = getResources().getString(R.string.agosto);
            } else if (mesAct.equalsIgnoreCase("9")) {

                mesAct = getResources().getString(R.string.septiembre);
            } else if (mesAct.equalsIgnoreCase("10")) {

                mesAct = getResources().getString(R.string.octubre);
            } else if (mesAct.equalsIgnoreCase("11")) {

                mesAct = getResources().getString(R.string.noviembre);
            }
            // Month 12 is tested by a separate if after the chain; the result is the same, because
            // no earlier branch matches "12".
            if (mesAct.equalsIgnoreCase("12")) {

                mesAct = getResources().getString(R.string.diciembre);
            }

            dia = datosSemanaListado.get(0).getDia();
            fechaInicioListado = dia + " " + mesAct;

            // Reads from the last element; with a single-day list, the start and end use the same
            // day.
            mes2 = datosSemanaListado.get(datosSemanaListado.size() - 1).getMes();
            String mesAct2 = String.valueOf(mes2);
            if (mesAct2.equalsIgnoreCase("1")) {

                mesAct2 = getResources().getString(R.string.enero);
            } else if (mesAct2.equalsIgnoreCase("2")) {

                mesAct2 = getResources().getString(R.string.febrero);
            } else if (mesAct2.equalsIgnoreCase("3")) {

                mesAct2 = getResources().getString(R.string.marzo);
            } else if (mesAct2.equalsIgnoreCase("4")) {

                mesAct2 = getResources().getString(R.string.abril);
            } else if (mesAct2.equalsIgnoreCase("5")) {

                mesAct2 = getResources().getString(R.string.mayo);
            } else if (mesAct2.equalsIgnoreCase("6")) {

                mesAct2 = getResources().getString(R.string.junio);
            } else if (mesAct2.equalsIgnoreCase("7")) {

                mesAct2 = getResources().getString(R.string.julio);
            } else if (mesAct2.equalsIgnoreCase("8")) {

                mesAct2 = getResources().getString(R.string.agosto);
            } else if (mesAct2.equalsIgnoreCase("9")) {

                mesAct2 = getResources().getString(R.string.septiembre);
            } else if (mesAct2.equalsIgnoreCase("10")) {

                mesAct2 = getResources().getString(R.string.octubre);
            } else if (mesAct2.equalsIgnoreCase("11")) {

                mesAct2 = getResources().getString(R.string.noviembre);
            } else if (mesAct2.equalsIgnoreCase("12")) {

                mesAct2 = getResources().getString(R.string.diciembre);
            }

            dia2 = datosSemanaListado.get(datosSemanaListado.size() - 1).getDia();
            fechaFinListado = dia2 + " " + mesAct2;
        } catch(Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Each tap on a data row stores that row in the static item and, when it has sleep minutes,
     * opens the detail screen with its values.
     */
    private void listener(){
        list_sleep.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                try {
                    // Header rows are CabeceraSeccion objects, so this cast throws
                    // ClassCastException for them and the catch swallows it; tapping a header does
                    // nothing.
                    item = (ModelAdapterListadoSleep) list_sleep.getAdapter().getItem(position);
                    // Rows whose phase has no readings have zero total minutes and do not open the
                    // detail screen.
                    if (item.getMinutosTotalesSleep() != 0) {
                        // The detail screen receives the four minute counts and the start and end
                        // times of both the selected day's phase and the joined previous-day
                        // readings, under these exact extra keys.
                        Intent selfSleep = new Intent(Vista_Sueno.this, Vista_Detalle_Sueno.class);
                        selfSleep.putExtra("MinutosTotalesSleep", item.getMinutosTotalesSleep());
                        selfSleep.putExtra("MinutosSleepInquieto", item.getMinutosSleepInquieto());
                        selfSleep.putExtra("MinutosSleepProfundo", item.getMinutosSleepProfundo());
                        selfSleep.putExtra("MinutosSleepDespierto", item.getMinutosSleepDespierto());
                        selfSleep.putExtra("HoraInicioSleepDiaSeleccionado", item.getFormatHoraInicioSleep());
                        selfSleep.putExtra("HoraFinSleepDiaSeleccionado", item.getFormatHoraFinSleep());
                        selfSleep.putExtra("HoraInicioSleepDiaAnterior", item.getFormatHoraInicioSleepDiaAnterior());
                        selfSleep.putExtra("HoraFinSleepDiaAnterior", item.getFormatHoraFinSleepDiaAnterior());
                        startActivity(selfSleep);
                        // Left-side enter and exit animations; going back uses the matching
                        // right-side pair in onOptionsItemSelected.
                        overridePendingTransition(R.anim.left_in, R.anim.left_out);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Builds list rows for one day, dM. The day's JSON array is parsed into readings, each tagged
     * with a phase number that increases after every entry that fails to parse. Each phase then
     * becomes one row, with its minutes split by the "p" value. For phase 0 only, when dM2 is
     * given, the run of readings at the end of dM2 is added to the same row.
     */
    private void gestionSleep(DatosModel dM, DatosModel dM2) {
        try {
            jsonObjDiaSeleccionado = dM.getjT();
            // dM.getjT() must be a JSON array text; a parse failure drops to the outer catch and
            // adds no rows for this day.
            valoresCapturadosDiaSeleccionado = new JSONArray(jsonObjDiaSeleccionado);

            JSONObject elegir;
            int sumaSleepInquieto = 0;
            listFaseSleepDiaSeleccionado.clear();
            // Phase numbering restarts at 0 for every day.
            numeroFase = 0;

            for (int i = 0; i < valoresCapturadosDiaSeleccionado.length(); i++) {

                elegir = valoresCapturadosDiaSeleccionado.getJSONObject(i);
                try {
                    // Integer.parseInt on "p" runs first, so a non-numeric "p", or any missing key
                    // below, sends the entry to the catch and it is skipped.
                    sumaSleepInquieto += Integer.parseInt(elegir.getString("p"));

                    // The phase number is stored as a string, so each reading carries the phase it
                    // belongs to.
                    modelFaseSleep = new ModelFaseSleep(elegir.getString("mi"), elegir.getString("h"), elegir.getString("m"),
                            elegir.getString("p"), elegir.getString("t"),
                            elegir.getString("kD"), String.valueOf(numeroFase));

                    listFaseSleepDiaSeleccionado.add(modelFaseSleep);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed entry closes the current phase: with entries ok, ok, bad, ok, the
                    // good ones get phases 0, 0 and 1, and the bad one is dropped.
                    numeroFase += 1;
                }
            }




            //Mirar que tengan la misma fase
            listFaseSleepDiaAnterior.clear();
            // listFaseIndividualSleep collects the readings of the phase being grouped and is
            // cleared after each row.
            listFaseIndividualSleep.clear();
            ModelFaseSleep faseSleepGeneral;
            ModelFaseSleep faseSleepIndividual;


            // j is never incremented, so the loop always takes element 0. Every pass removes all
            // entries of that phase through the iterator at the end, so the list shrinks until it
            // is empty and the loop stops.
            for (int j = 0; j < listFaseSleepDiaSeleccionado.size(); ) {
                faseSleepGeneral = (ModelFaseSleep) listFaseSleepDiaSeleccionado.get(j);
                // Remembers the phase being grouped so the removal step can find its entries.
                faseInsertada = Integer.parseInt(faseSleepGeneral.getNumeroFase());

                // Scans the whole day for readings with the same phase number, keeping their
                // original order, so the first and last collected readings give the phase's start
                // and end.
                for (int k = 0; k < listFaseSleepDiaSeleccionado.size(); k++) {
                    faseSleepIndividual = (ModelFaseSleep) listFaseSleepDiaSeleccionado.get(k);
                    if (faseSleepGeneral.getNumeroFase().equals(faseSleepIndividual.getNumeroFase())) {
                        try {
                            numeroFase = Integer.parseInt(faseSleepIndividual.getNumeroFase());
                            listFaseIndividualSleep.add(faseSleepIndividual);


                            // Classification by "p": below 31 counts as deep, 31 to 181 inclusive
                            // as light, above 181 as awake; a "p" of 31 is light and 182 is awake.
                            if (Integer.parseInt(faseSleepIndividual.getP()) < 31) {
                                contadorMinutosSleepProfundo += 1;
                            } else if (Integer.parseInt(faseSleepIndividual.getP()) >= 31 && Integer.parseInt(faseSleepIndividual.getP()) <= 181) {
                                contadorMinutosSleepLigero += 1;
                            } else if (Integer.parseInt(faseSleepIndividual.getP()) > 181) {
                                contadorMinutosSleepDespierto += 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // numeroFase now holds the number of the phase just grouped. So only phase 0, the
                // day's first run of entries, is joined to the previous day's readings, and only
                // when a previous day was passed in. numeroFase is reset at the start of each
                // call, so phase numbering starts again for each day.
                if (numeroFase == 0 && dM2 != null) {
                    // An empty JSON text for the previous day skips the join entirely.
                    jsonObjDiaAnterior = dM2.getjT();
                    if (jsonObjDiaAnterior.isEmpty() == false) {
                        valoresCapturadosDiaAnterior = new JSONArray(jsonObjDiaAnterior);

                        int sumaSleepInquietoDiaAnterior = 0;

                        // Walks the previous day backwards from its last reading, so
                        // listFaseSleepDiaAnterior runs from the latest reading to earlier ones.
                        for (int k = valoresCapturadosDiaAnterior.length() - 1; k >= 0; k--) {
                            elegir = valoresCapturadosDiaAnterior.getJSONObject(k);

                            try {
                                // Previous-day readings are counted into the same three counters
                                // as the current phase and are tagged "FASE0".
                                sumaSleepInquietoDiaAnterior += Integer.parseInt(elegir.getString("p"));
                                modelFaseSleep = new ModelFaseSleep(elegir.getString("mi"), elegir.getString("h"), elegir.getString("m"),
                                        elegir.getString("p"), elegir.getString("t"),
                                        elegir.getString("kD"), "FASE" + String.valueOf(numeroFase));

                                listFaseSleepDiaAnterior.add(modelFaseSleep);


                                if (Integer.parseInt(modelFaseSleep.getP()) < 31) {
                                    contadorMinutosSleepProfundo += 1;

                                } else if (Integer.parseInt(modelFaseSleep.getP()) >= 31 && Integer.parseInt(modelFaseSleep.getP()) <= 181) {
                                    contadorMinutosSleepLigero += 1;

                                } else if (Integer.parseInt(modelFaseSleep.getP()) > 181) {
                                    contadorMinutosSleepDespierto += 1;

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // The first failing entry ends the backward walk, so only the
                                // trailing run of good readings is joined.
                                break;
                            }
                        }

                        try {

                            existeSleepDiaAnterior = true;

                            // Because the list is reversed, its last element is the earliest
                            // joined reading and gives the start time; an empty list throws here,
                            // and the catch marks no previous-day sleep.
                            objSleepInicialDiaAnterior = (ModelFaseSleep) listFaseSleepDiaAnterior.get(listFaseSleepDiaAnterior.size() - 1);
                            horaInicioSleepDiaAnterior = Integer.parseInt(objSleepInicialDiaAnterior.getH());
                            minutoInicioSleepDiaAnterior = Integer.parseInt(objSleepInicialDiaAnterior.getM());

                            // Element 0 is the latest joined reading and gives the end time.
                            objSleepFinalDiaAnterior = (ModelFaseSleep) listFaseSleepDiaAnterior.get(0);
                            horaFinSleepDiaAnterior = Integer.parseInt(objSleepFinalDiaAnterior.getH());
                            minutoFinSleepDiaAnterior = Integer.parseInt(objSleepFinalDiaAnterior.getM());


                            // Each part is zero-padded to two digits, so hour 7 and minute 5
                            // become "07:05".
                            if (horaInicioSleepDiaAnterior < 10) {
                                horaInicioDiaAnterior = "0" + String.valueOf(horaInicioSleepDiaAnterior);
                            } else {
                                horaInicioDiaAnterior = String.valueOf(horaInicioSleepDiaAnterior);
                            }
                            if (minutoInicioSleepDiaAnterior < 10) {
                                minutoInicioDiaAnterior = "0" + String.valueOf(minutoInicioSleepDiaAnterior);
                            } else {
                                minutoInicioDiaAnterior = String.valueOf(minutoInicioSleepDiaAnterior);
                            }
                            if (horaFinSleepDiaAnterior < 10) {
                                horaFinalDiaAnterior = "0" + String.valueOf(horaFinSleepDiaAnterior);
                            } else {
                                horaFinalDiaAnterior = String.valueOf(horaFinSleepDiaAnterior);
                            }
                            if (minutoFinSleepDiaAnterior < 10) {
                                minutoFinalDiaAnterior = "0" + String.valueOf(minutoFinSleepDiaAnterior);
                            } else {
                                minutoFinalDiaAnterior = String.valueOf(minutoFinSleepDiaAnterior);
                            }

                            formatHoraInicioSleepDiaAnterior = horaInicioDiaAnterior + ":" + minutoInicioDiaAnterior;
                            formatHoraFinSleepDiaAnterior = horaFinalDiaAnterior + ":" + minutoFinalDiaAnterior;
                        } catch (Exception e) {
                            e.printStackTrace();
                            existeSleepDiaAnterior = false;

                        }

                    }
                }

                try {

                    // The start and end of the phase come from its first and last collected
                    // readings; the phase always contains at least the reading it was started
                    // from.
                    objSleepInicialDiaSeleccionado = (ModelFaseSleep) listFaseIndividualSleep.get(0);
                    horaInicioSleep = Integer.parseInt(objSleepInicialDiaSeleccionado.getH());
                    minutoInicioSleep = Integer.parseInt(objSleepInicialDiaSeleccionado.getM());

                    objSleepFinalDiaSeleccionado = (ModelFaseSleep) listFaseIndividualSleep.get(listFaseIndividualSleep.size() - 1);
                    horaFinSleep = Integer.parseInt(objSleepFinalDiaSeleccionado.getH());
                    minutoFinSleep = Integer.parseInt(objSleepFinalDiaSeleccionado.getM());

                    // Same two-digit padding as the previous-day times: 23 and 9 give "23:09".
                    if (horaInicioSleep < 10) {
                        horaInicio = "0" + String.valueOf(horaInicioSleep);
                    } else {
                        horaInicio = String.valueOf(horaInicioSleep);
                    }
                    if (minutoInicioSleep < 10) {
                        minutoInicio = "0" + String.valueOf(minutoInicioSleep);
                    } else {
                        minutoInicio = String.valueOf(minutoInicioSleep);
                    }
                    if (horaFinSleep < 10) {
                        horaFinal = "0" + String.valueOf(horaFinSleep);
                    } else {
                        horaFinal = String.valueOf(horaFinSleep);
                    }
                    if (minutoFinSleep < 10) {
                        minutoFinal = "0" + String.valueOf(minutoFinSleep);
                    } else {
                        minutoFinal = String.valueOf(minutoFinSleep);
                    }

                    // An end time of exactly "23:59" later removes this row in cargarDatos.
                    formatHoraInicioSleep = horaInicio + ":" + minutoInicio;
                    formatHoraFinSleep = horaFinal + ":" + minutoFinal;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The joined previous-day readings go after the phase's own readings, so the row's
                // total and its JSON include both.
                listFaseIndividualSleep.addAll(listFaseSleepDiaAnterior);

                // The total minutes value is the number of readings: with 40 readings from the
                // phase and 25 joined ones, the total is 65.
                int valMinutosTotalesSleep = listFaseIndividualSleep.size();
                int valMinutosLigeros = contadorMinutosSleepLigero;
                int valMinutosProfundos = contadorMinutosSleepProfundo;
                int valMinutosDespierto = contadorMinutosSleepDespierto;


                FuncionesTgBand.convertirMinutos(context, valMinutosTotalesSleep);


                //Obtener objeto FaseSleep en formato gson
                Gson itemsFaseSleepCompleta = new GsonBuilder().setPrettyPrinting().create();
                // Pretty-printed Gson JSON of all readings in the row, stored in the row model.
                String representacionItemFaseSleepCompleta = itemsFaseSleepCompleta.toJson(listFaseIndividualSleep);


                // One row is appended per phase, right after whatever listChild already holds.
                if (dM != null) {
                    listChild.add(new ModelAdapterListadoSleep(valMinutosTotalesSleep
                            , valMinutosLigeros, valMinutosProfundos, valMinutosDespierto
                            ,dM, dM2, representacionItemFaseSleepCompleta
                            ,formatHoraInicioSleep, formatHoraFinSleep
                            ,formatHoraInicioSleepDiaAnterior, formatHoraFinSleepDiaAnterior));

                }

                // Counters, joined readings and time strings are reset so the next phase starts
                // empty; a phase with no joined readings therefore passes empty previous-day
                // times.
                contadorMinutosSleepProfundo = 0;
                contadorMinutosSleepLigero = 0;
                contadorMinutosSleepDespierto = 0;
                listFaseIndividualSleep.clear();
                listFaseSleepDiaAnterior.clear();
                formatHoraInicioSleepDiaAnterior = "";
                formatHoraFinSleepDiaAnterior = "";
                formatHoraInicioSleep = "";
                formatHoraFinSleep = "";
                ModelFaseSleep faseSleep;

                // Removes every reading of the phase just processed, using faseInsertada; this is
                // what lets the outer loop advance and finish.
                Iterator<ModelFaseSleep> iter = listFaseSleepDiaSeleccionado.iterator();
                while (iter.hasNext()) {
                    faseSleep = iter.next();
                    // Compares against faseInsertada, because numeroFase may have been reassigned
                    // during grouping.
                    if (Integer.parseInt(faseSleep.getNumeroFase()) == faseInsertada) {

                        iter.remove();

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * The home/up button closes this screen with the right-side animations, which mirror the
     * left-side ones used when opening the detail screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = false;
        if (item.getItemId() == android.R.id.home) {
            finish();

            overridePendingTransition(R.anim.right_in, R.anim.right_out);

            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    public void onDestroy() {
        try {
            // All steps share one try, so if cancelling throws, the counter reset and the database
            // close are skipped.
            tareaCargarDatos.cancel(true);
            // Resets the static weekDaysCount in FuncionesTgBand to 0.
            FuncionesTgBand.weekDaysCount = 0;
            if (base != null) {
                // Closes the helper opened in cargarDatos; base stays null if the load never
                // reached that point.
                base.close();
            }
            finish();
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
