package com.proyecto.tgband.lib.TabPulsera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenvinia.data.Data_Fourbyte;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/** What the band screens' tests share: waiting for the app, and band minutes written as a sync writes them. */
final class Pulsera {

    /** Lets the main looper, AsyncTasks and the band's threads run until done (at most a minute). */
    static void esperar(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofMinutes(1).toNanos();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** Starts the screen that the last started Intent of {@code from} names. */
    static <T extends Activity> T siguiente(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** A band minute at day {@code dia} (0 today, -1 yesterday...), hh:mm. */
    static Data_Fourbyte minuto(int dia, int hora, int min, int tipo, int distancia, int pasos, int calorias, boolean sueno, boolean activo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, dia);
        c.set(Calendar.HOUR_OF_DAY, hora);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Data_Fourbyte m = new Data_Fourbyte(tipo, distancia, pasos, calorias, sueno, activo);
        m.setStartTime(c.getTimeInMillis());
        return m;
    }

    /** Writes the minutes into DBDatos the way the first sync does (VistaVideoSincronizacionPulsera.getActividad). The
     *  screen is left open: closed before it has set the band up, Robolectric's unbind reaches the SDK's unset link. */
    static void grabar(ArrayList<Data_Fourbyte> minutos) throws Exception {
        Robolectric.buildActivity(VistaVideoSincronizacionPulsera.class).create().get().getActividad(minutos);
    }
}
