/*
 * Opens the calories-eaten week screen with no stored data or extras, checks its seven day rows,
 * and follows the second row into that day's detail, reading its header and trimmed value.
 */
package com.proyecto.tgband.lib.TabPulsera;

import static com.proyecto.tgband.lib.TabPulsera.Pulsera.siguiente;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.proyecto.tgband.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The calories-eaten week and a day's detail. */
@RunWith(RobolectricTestRunner.class)
public class KcalIngeridasTest {

    @Test
    public void listsTheWeekAndOpensADay() {
        // Built without extras or seeded data, yet the list holds seven rows.
        Vista_Kcal_Ingeridas semana = Robolectric.buildActivity(Vista_Kcal_Ingeridas.class).setup().get();
        ListView lista = semana.findViewById(R.id.list_kcal_ingeridas_dias_semana);
        assertEquals(7, lista.getAdapter().getCount());
        // Position 1, the second row, is expected to open Tuesday.
        lista.performItemClick(null, 1, 1);
        Vista_Detalle_Kcal_Ingeridas dia = siguiente(semana, Vista_Detalle_Kcal_Ingeridas.class);
        assertEquals("Martes: 3.104", ((TextView) dia.findViewById(R.id.txt_cabecera_detalle_kcal_ingeridas)).getText() + ": "
                + ((TextView) dia.findViewById(R.id.txt_valor)).getText().toString().trim());
    }
}
