/*
 * Tests the sleep list screen and its night detail, seeding band minutes through Pulsera.grabar.
 * The list mixes week headers (CabeceraSeccion) with sleep rows (ModelAdapterListadoSleep). The
 * first test checks how one night splits into phases, times and chart bars. The second checks that
 * each header totals only its own week, and that each night becomes one row when a second sync
 * adds older data.
 */
package com.proyecto.tgband.lib.TabPulsera;

import static com.proyecto.tgband.lib.TabPulsera.Pulsera.esperar;
import static com.proyecto.tgband.lib.TabPulsera.Pulsera.minuto;
import static com.proyecto.tgband.lib.TabPulsera.Pulsera.siguiente;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.fenvinia.data.Data_Fourbyte;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.proyecto.tgband.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** A night is split into its sleep phases, the first joined with the evening before; its detail. */
@RunWith(RobolectricTestRunner.class)
public class SuenoTest {

    @Test
    public void nightSplitsIntoPhasesAndOpensItsDetail() throws Exception {
        // Days back to last week's Tuesday: on a Thursday, (5 + 5) % 7 = 3, so -6 - 3 = -9, one
        // day after last Monday at -10.
        int martes = -6 - (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7; // last week's Tuesday
        ArrayList<Data_Fourbyte> minutos = new ArrayList<>();
        // An awake minute at 20:00 before the night starts.
        minutos.add(minuto(martes, 20, 0, 0, 50, 60, 100, false, true));
        // 23:20 to 23:59 asleep: 40 minutes on the evening before.
        for (int i = 0; i < 40; i++) minutos.add(minuto(martes, 23, 20 + i, 0, 0, 50, 40, true, false)); // light
        // From 00:00 to 00:29: 10 awake minutes, then 20 deep ones.
        for (int i = 0; i < 30; i++) minutos.add(minuto(martes + 1, 0, i, 0, 0, i < 10 ? 200 : 10, 40, true, false)); // awake, deep
        // Five non-sleep minutes from 00:30 break the sleep in two.
        for (int i = 0; i < 5; i++) minutos.add(minuto(martes + 1, 0, 30 + i, 0, 50, 60, 100, false, true)); // up
        // 00:35 to 00:59: a second span of 25 light minutes.
        for (int i = 0; i < 25; i++) minutos.add(minuto(martes + 1, 0, 35 + i, 0, 0, 100, 40, true, false)); // light
        minutos.add(minuto(martes + 1, 7, 0, 0, 50, 60, 100, false, true));
        Pulsera.grabar(minutos);

        Vista_Sueno sueno = Robolectric.buildActivity(Vista_Sueno.class).setup().get();
        ListView lista = sueno.findViewById(R.id.list_sleep);
        esperar(() -> lista.getAdapter() != null);
        // Items 2 and 3 are the two spans, and item 1 is the header over them.
        assertEquals(4, lista.getAdapter().getCount()); // the Tuesday evening alone (ending 23:59) is not a night of its own
        // 70 + 25 = 95 minutes, shown as 1h 35m.
        assertEquals("1h 35m", ((CabeceraSeccion) lista.getAdapter().getItem(1)).getSubtitulo());
        ModelAdapterListadoSleep noche = (ModelAdapterListadoSleep) lista.getAdapter().getItem(2), siesta = (ModelAdapterListadoSleep) lista.getAdapter().getItem(3);
        // 70 = 40 light + 20 deep + 10 awake; the night's own part runs 00:00 to 00:29, and its
        // part on the evening before runs 23:20 to 23:59.
        assertEquals(Arrays.asList(70, 40, 20, 10, "00:00", "00:29", "23:20", "23:59"), Arrays.asList(noche.getMinutosTotalesSleep(),
                noche.getMinutosSleepInquieto(), noche.getMinutosSleepProfundo(), noche.getMinutosSleepDespierto(), noche.getFormatHoraInicioSleep(),
                noche.getFormatHoraFinSleep(), noche.getFormatHoraInicioSleepDiaAnterior(), noche.getFormatHoraFinSleepDiaAnterior()));
        assertEquals(Arrays.asList(25, 25, "00:35", "00:59"), Arrays.asList(siesta.getMinutosTotalesSleep(), siesta.getMinutosSleepInquieto(),
                siesta.getFormatHoraInicioSleep(), siesta.getFormatHoraFinSleep()));

        // Position 2 is the night row.
        lista.performItemClick(null, 2, 2);
        Vista_Detalle_Sueno detalle = siguiente(sueno, Vista_Detalle_Sueno.class);
        // The detail spans from the start on the evening before, 23:20, to the end, 00:29.
        assertEquals("23:20 00:29", ((TextView) detalle.findViewById(R.id.txt_HoraInicioSleep)).getText() + " "
                + ((TextView) detalle.findViewById(R.id.txt_HoraFinSleep)).getText());
        int[] porFase = new int[3]; // the night chart: base bar for every minute, light and awake bars by "p"
        for (int s = 0; s < 3; s++)
            for (BarEntry e : ((BarChart) detalle.findViewById(R.id.chart_suenyo_detalle)).getData().getDataSets().get(s).getYVals())
                if (e.getVal() > 0) porFase[s]++;
        // 70 base bars, 40 light bars and 10 awake bars.
        assertEquals(Arrays.asList(70, 40, 10), Arrays.asList(porFase[0], porFase[1], porFase[2]));
    }

    /** The list: each header's total, and each row's night, from its start the evening before to its end. */
    private static String listado() throws Exception {
        // A fresh screen on each call, so the text reflects what is stored at that moment.
        ListView lista = Robolectric.buildActivity(Vista_Sueno.class).setup().get().findViewById(R.id.list_sleep);
        esperar(() -> lista.getAdapter() != null);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            Object o = lista.getAdapter().getItem(i);
            s.append(o instanceof CabeceraSeccion ? ((CabeceraSeccion) o).getSubtitulo()
                    : ((ModelAdapterListadoSleep) o).getFormatHoraInicioSleepDiaAnterior() + "-" + ((ModelAdapterListadoSleep) o).getFormatHoraFinSleep()).append(' ');
        }
        return s.toString();
    }

    @Test
    public void eachWeekSumsItsOwnNightsAndEachNightIsOneRow() throws Exception {
        ArrayList<Data_Fourbyte> minutos = new ArrayList<>();
        // Today 00:00 to 00:29 asleep, closed by an awake minute at 01:00.
        for (int i = 0; i < 30; i++) minutos.add(minuto(0, 0, i, 0, 0, 50, 40, true, false)); // today, this week
        minutos.add(minuto(0, 1, 0, 0, 50, 60, 100, false, true));
        Pulsera.grabar(minutos);
        // Only the two week headers appear: 30 minutes this week and none last week.
        assertEquals("0h 30m 0h 0m ", listado());

        // Last week's Monday: desdeLunes days back to this Monday, plus 7.
        int lunes = -7 - (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7; // last week's Monday
        minutos.clear();
        for (int dia = lunes; dia <= lunes + 1; dia++) { // two nights, 23:00 to 00:59, the first the band's first records
            for (int i = 0; i < 60; i++) minutos.add(minuto(dia, 23, i, 0, 0, 50, 40, true, false));
            for (int i = 0; i < 60; i++) minutos.add(minuto(dia + 1, 0, i, 0, 0, 50, 40, true, false));
            minutos.add(minuto(dia + 1, 7, 0, 0, 50, 60, 100, false, true));
        }
        // The second write adds to what is stored, so this week's 30 minutes are still counted.
        Pulsera.grabar(minutos);
        // Last week's two nights of 120 minutes make 4h 0m, and each shows as one row from 23:00
        // to 00:59.
        assertEquals("0h 30m 4h 0m 23:00-00:59 23:00-00:59 ", listado());
    }
}
