/*
 * Tests the four daily history screens: steps, distance, calories burned and active minutes. Band
 * minutes are first written into DBDatos through Pulsera.grabar. Each screen is then opened with a
 * live value in its Intent extra, and the tests read its week list adapter and bar charts. The
 * first test walks a table of the four screens and follows each into its hourly detail. The second
 * checks how stored days split into this week and last week, and checks the seven-day chart.
 */
package com.proyecto.tgband.lib.TabPulsera;

import static com.proyecto.tgband.lib.TabPulsera.Pulsera.esperar;
import static com.proyecto.tgband.lib.TabPulsera.Pulsera.minuto;
import static com.proyecto.tgband.lib.TabPulsera.Pulsera.siguiente;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.fenvinia.data.Data_Fourbyte;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.proyecto.tgband.lib.BBDD.DatosModel;
import com.proyecto.tgband.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.ToIntFunction;

/** The steps, distance, calories and active-minutes history, and the week they are grouped in. */
@RunWith(RobolectricTestRunner.class)
public class HistorialDiasTest {

    /**
     * Builds the screen with one int extra, then uses esperar, which runs the main looper, to wait
     * until the list has an adapter, since the history loads in the background. Steps and distance
     * use list_pasos_distancia_semana; calories and activity use list_calorias_semana.
     */
    private static <T extends Activity> T abrir(Class<T> vista, String extra, int valor) throws Exception {
        T activity = Robolectric.buildActivity(vista, new Intent(RuntimeEnvironment.getApplication(), vista).putExtra(extra, valor)).setup().get();
        int lista = vista == Vista_Pasos.class || vista == Vista_Distancia.class ? R.id.list_pasos_distancia_semana : R.id.list_calorias_semana;
        esperar(() -> ((ExpandableListView) activity.findViewById(lista)).getExpandableListAdapter() != null);
        return activity;
    }

    /**
     * Returns whichever of the two list ids the screen has; findViewById gives null for the other.
     */
    private static ExpandableListView lista(Activity activity) {
        ExpandableListView l = activity.findViewById(R.id.list_pasos_distancia_semana);
        return l != null ? l : activity.findViewById(R.id.list_calorias_semana);
    }

    /**
     * Y values of the chart's first data set in entry order, so index 6 is the seventh bar.
     */
    private static List<Float> barras(Activity activity, int chart) {
        List<Float> valores = new ArrayList<>();
        for (BarEntry e : ((BarChart) activity.findViewById(chart)).getData().getDataSets().get(0).getYVals()) valores.add(e.getVal());
        return valores;
    }

    @Test
    public void eachHistoryShowsTodayAndOpensItsHourlyDetail() throws Exception {
        ArrayList<Data_Fourbyte> minutos = new ArrayList<>();
        // Hour 0, minutes 0 to 9: steps 50..59 sum to 545; distances 40..49 decimetres are each
        // cut to 4 metres, giving 40; 200 cal is 2 kcal each, giving 20; the five even minutes are
        // active.
        for (int m = 0; m < 10; m++) minutos.add(minuto(0, 0, m, m % 2 == 0 ? 2 : 0, 40 + m, 50 + m, 200, false, m % 2 == 0));
        // Hour 1: five minutes of 120 steps give 600; 100 decimetres is 10 metres each, giving 50;
        // 300 cal gives 3 kcal each, giving 15; all five are active.
        for (int m = 0; m < 5; m++) minutos.add(minuto(0, 1, m, 2, 100, 120, 300, false, true));
        // Its 700 cal reaches the day's total but not hour 1's bar, which stays at 15.
        minutos.add(minuto(0, 1, 5, 0, 0, 0, 700, false, false)); // still: calories only
        // The 450 cal give hour 2 a bar of 4 kcal, while its 3 steps and its distance give bars of
        // 0.
        minutos.add(minuto(0, 2, 0, 0, 0, 3, 450, true, false)); // asleep
        Pulsera.grabar(minutos);
        // per hour 0, 1, 2: steps; metres (decimetres / 10, cut per minute); kcal (cal / 100, cut per minute); active minutes
        List<List<Float>> horas = Arrays.asList(Arrays.asList(545f, 600f, 0f), Arrays.asList(40f, 50f, 0f),
                Arrays.asList(20f, 15f, 4f), Arrays.asList(5f, 5f, 0f));

        // One row per screen: history class, extra name, live value, detail class, detail chart
        // id, and the DatosModel getter for today's row; row order is the index into horas and the
        // v == 1 and v == 2 cases.
        Object[][] vistas = {{Vista_Pasos.class, "pasos", 9999, Vista_Detalle_Pasos.class, R.id.chart_pasos_detalle, (ToIntFunction<DatosModel>) DatosModel::getPt},
                {Vista_Distancia.class, "distancia", 777, Vista_Detalle_Distancia.class, R.id.chart_ditancia_detalle, (ToIntFunction<DatosModel>) DatosModel::gettM},
                {Vista_Calorias_Quemadas.class, "calorias", 5, Vista_Detalle_Kcal_Quemadas.class, R.id.chart_calorias_detalle, (ToIntFunction<DatosModel>) d -> Integer.parseInt(d.gettK())},
                {Vista_Actividad.class, "actividad", 33, Vista_Detalle_Actividad.class, R.id.chart_actividad_detalle, (ToIntFunction<DatosModel>) DatosModel::gettA}};
        for (int v = 0; v < vistas.length; v++) {
            @SuppressWarnings("unchecked") Activity historial = abrir((Class<Activity>) vistas[v][0], (String) vistas[v][1], (Integer) vistas[v][2]);
            // Child 0 of group 0 is the first row of the current week, which is today's.
            DatosModel hoy = (DatosModel) lista(historial).getExpandableListAdapter().getChild(0, 0);
            // today is the live value passed in, except for calories, which shows the day's stored total (20 + 15 + 7 + 4.5 kcal)
            assertEquals(v == 2 ? 46 : (int) (Integer) vistas[v][2], ((ToIntFunction<DatosModel>) vistas[v][5]).applyAsInt(hoy));
            if (v == 1) assertEquals(777f, barras(historial, R.id.chart_test_generica).get(6), 0); // and it is today's bar
            // Flat position 1 is the row right after the first group header, today's row, and
            // clicking it starts the detail screen.
            lista(historial).performItemClick(null, 1, 0);
            // siguiente checks that the started Intent names the detail class and builds the
            // detail from that Intent, so the history's extras reach it.
            @SuppressWarnings("unchecked") Activity detalle = siguiente(historial, (Class<Activity>) vistas[v][3]);
            // One bar per hour of the day; only the first three hours have data here.
            assertEquals(24, barras(detalle, (Integer) vistas[v][4]).size());
            assertEquals(horas.get(v), barras(detalle, (Integer) vistas[v][4]).subList(0, 3));
        }
    }

    @Test
    public void thisWeekRunsFromMondayToTodayAndLastWeekIsTheSevenDaysBefore() throws Exception {
        ArrayList<Data_Fourbyte> minutos = new ArrayList<>();
        // One minute at 10:00 for each of the last 14 days, with steps 100 - dia: today 100,
        // yesterday 101, and 113 thirteen days back.
        for (int dia = -13; dia <= 0; dia++) minutos.add(minuto(dia, 10, 0, 0, 60, 100 - dia, 100, false, false)); // 100 + days back
        Pulsera.grabar(minutos);
        Activity pasos = abrir(Vista_Pasos.class, "pasos", 100);

        // Days since Monday: Sunday (1) gives 6, Monday (2) gives 0, Tuesday (3) gives 1.
        int desdeLunes = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        ExpandableListAdapter semanas = lista(pasos).getExpandableListAdapter();
        // Only this week and last week are listed, so stored days before last week's Monday are
        // left out.
        assertEquals(2, semanas.getGroupCount());
        assertEquals(desdeLunes + 1, semanas.getChildrenCount(0));
        assertEquals(7, semanas.getChildrenCount(1));
        // This week's rows run from today backwards: row i is i days back, with 100 + i steps.
        for (int i = 0; i <= desdeLunes; i++) assertEquals(100 + i, ((DatosModel) semanas.getChild(0, i)).getPt());
        // Last week's rows go on from the Sunday before this Monday, which is desdeLunes + 1 days
        // back.
        for (int i = 0; i < 7; i++) assertEquals(100 + desdeLunes + 1 + i, ((DatosModel) semanas.getChild(1, i)).getPt());

        // the chart: the last seven days, today last, under their weekday names
        int[] nombres = {R.string.domingo, R.string.lunes, R.string.martes, R.string.miercoles, R.string.jueves, R.string.viernes, R.string.sabado};
        BarData grafica = ((BarChart) pasos.findViewById(R.id.chart_test_generica)).getData();
        // The label array starts at Sunday to match DAY_OF_WEEK - 1; the seventh label is today's
        // weekday name.
        assertEquals(pasos.getString(nombres[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]), grafica.getXVals().get(6));
        // The chart runs oldest first: six days back (106) down to today (100).
        assertEquals(Arrays.asList(106f, 105f, 104f, 103f, 102f, 101f, 100f), barras(pasos, R.id.chart_test_generica));
    }
}
