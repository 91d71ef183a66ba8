/*
 * Robolectric tests of the workout history screen: rows are written straight into the
 * historialEntreno table, the screen is built, and each test waits until its list has an adapter
 * before checking the formatted times, steps and chart. One test then clicks a row and reads the
 * detail screen's texts. Another fills a Band with one session, runs the sync screen until it
 * finishes, and checks that the session appears as today's workout.
 */
package com.proyecto.tgband.lib.TabPulsera;

import static com.proyecto.tgband.lib.TabPulsera.Pulsera.esperar;
import static com.proyecto.tgband.lib.TabPulsera.Pulsera.siguiente;
import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvinia.data.Data_Fourbyte;
import com.fenvinia.data.Data_Session;
import com.github.mikephil.charting.charts.BarChart;
import com.proyecto.tgband.lib.BBDD.BBDDHistorialEntrenoSQLiteHelper;
import com.proyecto.tgband.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import band.Band;

/** The workout history of this week and the last, its last-7-days chart, one workout's detail, and the band's workouts
 *  a sync hands on. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    /**
     * Inserts one workout dia days from today; inicio and fin are minutes of the day (600 is
     * 10:00) with seconds 0. The day, the 1-based month (Calendar.MONTH is 0-based, hence + 1) and
     * the two-digit year all come from the same calendar as fecha.
     */
    private static void entreno(SQLiteDatabase db, int dia, int inicio, int fin, int distancia, int pasos, int calorias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, dia);
        ContentValues v = new ContentValues();
        v.put("fecha", c.getTimeInMillis());
        v.put("minutoInicio", inicio);
        v.put("segundoInicio", 0);
        v.put("minutoFinal", fin);
        v.put("segundoFinal", 0);
        v.put("distancia", distancia);
        v.put("pasos", pasos);
        v.put("calorias", calorias);
        v.put("day", c.get(Calendar.DAY_OF_MONTH));
        v.put("month", c.get(Calendar.MONTH) + 1);
        v.put("year", c.get(Calendar.YEAR) % 100);
        db.insert("historialEntreno", null, v);
    }

    @Test
    public void listsThisAndLastWeeksWorkoutsAndOpensOne() throws Exception {
        SQLiteDatabase db = new BBDDHistorialEntrenoSQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        entreno(db, 0, 600, 630, 45000000, 5200, 3100000); // today 10:00-10:30, 4.5 km
        // The offset lands on Friday of the previous Monday-started week: on a Monday (DAY_OF_WEEK
        // 2) it is -3 - 0 = -3, and on a Sunday (1) it is -3 - 6 = -9.
        entreno(db, -3 - (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7, 480, 540, 80000000, 7000, 5000000); // last Friday
        db.close();

        Vista_Workout workout = Robolectric.buildActivity(Vista_Workout.class).setup().get();
        ListView lista = workout.findViewById(R.id.list_historial_entreno);
        esperar(() -> lista.getAdapter() != null);
        // Four rows, with today's workout at position 1 and Friday's at 3.
        assertEquals(4, lista.getAdapter().getCount());
        Model_Listado_Detalle_Workout hoy = (Model_Listado_Detalle_Workout) lista.getAdapter().getItem(1);
        Model_Listado_Detalle_Workout viernes = (Model_Listado_Detalle_Workout) lista.getAdapter().getItem(3);
        // Durations are fin - inicio minutes: 630 - 600 = 30 gives 0:30:00, and 540 - 480 = 60
        // gives 1:00:00.
        assertEquals(Arrays.asList("0:30:00", 5200, "1:00:00", 7000), Arrays.asList(hoy.getTiempo(), hoy.getPasos(), viernes.getTiempo(), viernes.getPasos()));
        // Bar 6, the last of the seven, holds today's 30 minutes.
        assertEquals(30f, ((BarChart) workout.findViewById(R.id.chart_test_generica)).getData().getDataSets().get(0).getYVals().get(6).getVal(), 0);

        // Clicking position 1 opens today's workout; siguiente takes the activity started from the
        // history screen.
        lista.performItemClick(null, 1, 1);
        Vista_Detalle_Workout detalle = siguiente(workout, Vista_Detalle_Workout.class);
        DecimalFormat df = new DecimalFormat("0.00");
        // Distance 45000000 shows as 4.5 km and calories 3100000 as 310.0. Covering 4.5 km in 30
        // minutes gives 9 km/h and a pace of 30 / 4.5 ≈ 6.67 min/km. The expected numbers go
        // through DecimalFormat("0.00") in the default locale.
        assertEquals(Arrays.asList("5200", "310.0", df.format(4.5) + " km", df.format(9) + " km/h", df.format(30 / 4.5) + " min/km"), Arrays.asList(
                text(detalle, R.id.txt_valorPasos), text(detalle, R.id.txt_valorCalorias), text(detalle, R.id.txt_valorDistancia),
                text(detalle, R.id.txt_valorVelocidad), text(detalle, R.id.txt_valorRitmo)));
    }

    @Test
    public void aWorkoutAfterNoonLastsItsOwnTime() throws Exception {
        SQLiteDatabase db = new BBDDHistorialEntrenoSQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Minutes 750 and 780 are 12:30 and 13:00, on both sides of noon (minute 720); the
        // expected time is still their 30-minute difference.
        entreno(db, 0, 750, 780, 45000000, 5200, 3100000); // today 12:30-13:00
        db.close();

        ListView lista = Robolectric.buildActivity(Vista_Workout.class).setup().get().findViewById(R.id.list_historial_entreno);
        esperar(() -> lista.getAdapter() != null);
        assertEquals("0:30:00", ((Model_Listado_Detalle_Workout) lista.getAdapter().getItem(1)).getTiempo());
    }

    @Test
    public void showsTheWorkoutTheBandHandsOnInASync() throws Exception {
        Band band = new Band("C4:7C:8D:6A:11:22");
        // The session is dated today in yy-MM-dd and runs from 540 min 0 s to 585 min 30 s, as the
        // expected 0:45:30 shows. Its distance of 30000000 and calories of 2500000 are expected
        // back as 3.0 and 250.0.
        band.sessions.add(new Data_Session(new SimpleDateFormat("yy-MM-dd").format(new Date()), 540, 0, 585, 30, 30000000, 4100, 2500000));
        band.minutes.add(new Data_Fourbyte(0, 60, 80, 100, false, true)); // with no new minute the SDK reads no sessions
        // The band is started before the sync screen is built and switched off only after that
        // screen is finishing, so the whole sync runs with it on.
        band.start();
        VistaVideoSincronizacionPulsera sync = Robolectric.buildActivity(VistaVideoSincronizacionPulsera.class).setup().get();
        esperar(sync::isFinishing);
        band.off();

        ListView lista = Robolectric.buildActivity(Vista_Workout.class).setup().get().findViewById(R.id.list_historial_entreno);
        esperar(() -> lista.getAdapter() != null);
        Model_Listado_Detalle_Workout hoy = (Model_Listado_Detalle_Workout) lista.getAdapter().getItem(1);
        assertEquals(Arrays.asList("0:45:30", 4100, 3.0, 250.0), Arrays.asList(hoy.getTiempo(), hoy.getPasos(), hoy.getDistancia(), hoy.getCalorias()));
    }

    /**
     * Text of one view of the detail screen; the id must name a TextView or the cast fails.
     */
    private static String text(Vista_Detalle_Workout detalle, int id) {
        return ((TextView) detalle.findViewById(id)).getText().toString();
    }
}
