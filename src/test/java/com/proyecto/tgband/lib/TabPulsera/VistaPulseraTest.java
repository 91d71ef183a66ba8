/*
 * Checks the band section list: its nine rows, today's steps and distance taken from the "pulsera"
 * preferences, and the Intents the distance and settings rows start.
 */
package com.proyecto.tgband.lib.TabPulsera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The band section lists the band's screens with today's values and opens them. */
@RunWith(RobolectricTestRunner.class)
public class VistaPulseraTest {

    @Test
    public void listsTheScreensAndOpensThemWithTodaysValues() {
        // The stored 31500 distance should appear as 3150 m, that is, divided by 10.
        RuntimeEnvironment.getApplication().getSharedPreferences("pulsera", 0).edit().putInt("PasosRecibidos", 4321)
                .putFloat("DistanciaRecibidos", 31500f).commit();
        // With only TgBand2Vinculada set, the settings row is still expected to pass band type 1.
        RuntimeEnvironment.getApplication().getSharedPreferences("InfoPulserasVinculadas", 0).edit().putBoolean("TgBand2Vinculada", true).commit();
        Vista_Pulsera seccion = Robolectric.buildActivity(Vista_Pulsera.class).setup().get();
        ListView lista = seccion.findViewById(com.proyecto.tgband.lib.R.id.list_vistas_pulsera);

        // Nine rows: position 0 is steps, 1 is distance, 8 is settings.
        assertEquals(9, lista.getAdapter().getCount());
        Model_Listado_Vistas_Pulsera_Generico pasos = (Model_Listado_Vistas_Pulsera_Generico) lista.getAdapter().getItem(0);
        assertEquals("Pasos 4321 pasos", pasos.getTituloDia() + " " + pasos.getValor());
        assertEquals("3150 m", ((Model_Listado_Vistas_Pulsera_Generico) lista.getAdapter().getItem(1)).getValor());

        lista.performItemClick(null, 1, 1);
        Intent distancia = shadowOf(seccion).getNextStartedActivity();
        assertEquals(Vista_Distancia.class.getName(), distancia.getComponent().getClassName());
        // The distance screen receives the same 3150 as an int extra.
        assertEquals(3150, distancia.getIntExtra("distancia", -1));
        lista.performItemClick(null, 8, 8);
        Intent ajustes = shadowOf(seccion).getNextStartedActivity();
        assertEquals(Vista_Detalle_Pulsera.class.getName(), ajustes.getComponent().getClassName());
        assertEquals(1, ajustes.getIntExtra("IdTipoPulseraSelect", -1));
        assertNotNull(seccion.getActionBar()); // the band screens' theme has the platform action bar
    }
}
