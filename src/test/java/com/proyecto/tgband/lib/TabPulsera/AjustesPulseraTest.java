/*
 * Robolectric tests of the band settings screen and the LED screen settings, judged by what ends
 * up in SharedPreferences. The first test marks band 1 as paired and opens Vista_Detalle_Pulsera
 * for that band type. It then sets a step goal and an alarm through the time dialog, presses sync,
 * tears the activity down, and reads back the saved settings and the cleared pairing. The second
 * turns off all three daily LED toggles, checks that the last one is refused, and checks that the
 * choice survives a fresh activity.
 */
package com.proyecto.tgband.lib.TabPulsera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.proyecto.tgband.lib.PersonalizacionVistasLed.Vista_Detalle_PersonalizacionPantallasLed;
import com.proyecto.tgband.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The band settings and the LED screens' settings are kept. */
@RunWith(RobolectricTestRunner.class)
public class AjustesPulseraTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bandSettingsAreSavedAndUnlinkingForgetsTheBand() {
        // Band 1 is marked paired first so the end of the test can see the screen clear the flag;
        // commit() writes synchronously, so the value is there before the activity is built.
        app.getSharedPreferences("InfoPulserasVinculadas", 0).edit().putBoolean("TgBand1Vinculada", true).commit();
        // The extra 1 selects band type 1, matching the TgBand1Vinculada key; setup() runs create,
        // start and resume.
        ActivityController<Vista_Detalle_Pulsera> controller = Robolectric.buildActivity(Vista_Detalle_Pulsera.class,
                new Intent(app, Vista_Detalle_Pulsera.class).putExtra("IdTipoPulseraSelect", 1)).setup();
        Vista_Detalle_Pulsera ajustes = controller.get();
        ((EditText) ajustes.findViewById(R.id.edit_pasos)).setText("12000");
        ((ToggleButton) ajustes.findViewById(R.id.toggleBtn_activarAlarma1)).setChecked(true);
        // Clicking the alarm field opens the time dialog, and ShadowDialog.getLatestDialog returns
        // the last dialog shown, which is that picker.
        ajustes.findViewById(R.id.edit_alarma1).performClick();
        Dialog hora = ShadowDialog.getLatestDialog();
        ((NumberPicker) hora.findViewById(R.id.timePicker_HoraIni)).setValue(7);
        ((NumberPicker) hora.findViewById(R.id.timePicker_MinutosIni)).setValue(5);
        // Confirming writes the time back zero-padded, so 7 and 5 become "07:05".
        hora.findViewById(R.id.btn_validar_fecha).performClick();
        assertEquals("07:05", ((TextView) ajustes.findViewById(R.id.edit_alarma1)).getText().toString());
        // After these edits the lower container is expected to be visible.
        assertEquals(View.VISIBLE, ajustes.findViewById(R.id.contenedor_inferior).getVisibility());
        // The picker cancelled keeps the time.
        ajustes.findViewById(R.id.edit_alarma1).performClick();
        // Same picker opened again, this time closed with its cancel button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancelar_fecha).performClick();
        assertEquals("07:05", ((TextView) ajustes.findViewById(R.id.edit_alarma1)).getText().toString());
        // Sync is pressed and the activity fully torn down before any preference is read, so
        // whatever the screen stores on sync or in its lifecycle callbacks is counted.
        ajustes.findViewById(R.id.btn_sincronizar_pulsera).performClick();
        controller.pause().stop().destroy();

        SharedPreferences guardado = app.getSharedPreferences("ConfUsuarioSettingCommand", 0);
        // 2800 for Calorias is never entered here; it is the value the screen stores without
        // input, next to 12000 steps and alarm 1 on at 7:05.
        assertEquals(Arrays.asList(12000, true, 7, 5, 2800), Arrays.asList(guardado.getInt("Pasos", 0), guardado.getBoolean("Alarma1", false),
                guardado.getInt("HoraAlarma1", 0), guardado.getInt("MinutoAlarma1", 0), guardado.getInt("Calorias", 0)));
        // The default is true, so this passes only if the key was written as false, not merely
        // removed.
        assertFalse(app.getSharedPreferences("InfoPulserasVinculadas", 0).getBoolean("TgBand1Vinculada", true));
        // The default is "", so a removed key fails too; the screen must write "---".
        assertEquals("---", app.getSharedPreferences("WristBand_Demo", 0).getString("Device_Connected", ""));
    }

    @Test
    public void ledScreensKeepAtLeastOneDailyValue() {
        // No Intent extras: the LED screen works only from its stored preferences.
        Vista_Detalle_PersonalizacionPantallasLed led = Robolectric.buildActivity(Vista_Detalle_PersonalizacionPantallasLed.class).setup().get();
        // Each toggle is switched off in order (steps, distance, calories), with no save button
        // pressed, so each change must be stored as it happens.
        for (int id : new int[]{R.id.toggleBtn_MostrarPasos, R.id.toggleBtn_MostrarDistancia, R.id.toggleBtn_MostrarCalorias})
            ((ToggleButton) led.findViewById(id)).setChecked(false);
        SharedPreferences guardado = app.getSharedPreferences("ConfUsuarioSettingCommand", 0);
        // Each default is the opposite of the expected value, so a missing key fails: steps and
        // distance are stored off, while calories, switched off last, stays on.
        assertEquals(Arrays.asList(false, false, true), Arrays.asList(guardado.getBoolean("LED_DailyMode_Steps", true),
                guardado.getBoolean("LED_DailyMode_Distance", true), guardado.getBoolean("LED_DailyMode_Calories", false)));
        // A second, fresh activity reads the stored choice back into its toggles.
        Vista_Detalle_PersonalizacionPantallasLed otraVez = Robolectric.buildActivity(Vista_Detalle_PersonalizacionPantallasLed.class).setup().get();
        assertFalse(((ToggleButton) otraVez.findViewById(R.id.toggleBtn_MostrarPasos)).isChecked());
    }
}
