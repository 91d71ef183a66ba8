/*
 * End-to-end tests of pairing and the first sync, using a Band that serves preset minutes and
 * keeps the profiles written to it. The first test picks a device, accepts the data import, and
 * walks the four wizard steps. It then starts the sync screen from the last Intent and waits until
 * the screen finishes and DBDatos has rows. Finally it recomputes each day's totals from the SDK's
 * minute store and compares them with the Datos rows. The second test feeds minutes across
 * midnight straight into getActividad, then checks that the settings are resent only once a
 * firmware update reports completion.
 */
package com.proyecto.tgband.lib.TabPulsera;

import static com.proyecto.tgband.lib.TabPulsera.Pulsera.esperar;
import static com.proyecto.tgband.lib.TabPulsera.Pulsera.siguiente;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.fenvinia.data.Data_Fourbyte;
import com.fenvinia.data.DatabaseHandler;
import com.fenvinia.smartband_sdk.WristBand;
import com.proyecto.tgband.lib.AsistenteConfiguracion.Vista_SeleccionarAltura;
import com.proyecto.tgband.lib.AsistenteConfiguracion.Vista_SeleccionarFechaNacimiento;
import com.proyecto.tgband.lib.AsistenteConfiguracion.Vista_SeleccionarGenero;
import com.proyecto.tgband.lib.AsistenteConfiguracion.Vista_SeleccionarPeso;
import com.proyecto.tgband.lib.BBDD.BBDDOpenHelper;
import com.proyecto.tgband.lib.Funciones.CustomDatePicker;
import com.proyecto.tgband.lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import band.Band;

/** Band choice, the setup wizard, pairing and the first sync into DBDatos. */
@RunWith(RobolectricTestRunner.class)
public class SincronizacionPulseraTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wizardCarriesTheUserToTheSyncWhichPairsAndStoresTheDays() throws Exception {
        // This address is what the sync later stores as Device_Connected.
        Band band = new Band("C4:7C:8D:6A:11:22");
        // The first 15 minutes are asleep with no distance. After that, every third minute is type
        // 2, every tenth has distance 0 and so counts as still, and calories cycle from 100 to
        // 700.
        for (int i = 0; i < 60; i++) // asleep, then walking (type 0) and running (type 2), a few still minutes
            band.minutes.add(i < 15 ? new Data_Fourbyte(0, 0, i * 20, 30 + i, true, false)
                    : new Data_Fourbyte(i % 3 == 0 ? 2 : 0, i % 10 == 0 ? 0 : 60 + i, 80 + i, 100 * (i % 7 + 1), false, i % 2 == 0));
        // Started before the device list opens, so the list has a device to show.
        band.start();

        Vista_Dispositivos dispositivos = Robolectric.buildActivity(Vista_Dispositivos.class,
                new Intent(app, Vista_Dispositivos.class).putExtra("vinculada", false)).setup().get();
        ((ListView) dispositivos.findViewById(R.id.list_dispositivos)).performItemClick(null, 0, 0);
        Dialog importar = ShadowDialog.getLatestDialog();
        // Answers the import question yes; the flag is checked on the Intent once the wizard ends.
        importar.findViewById(R.id.dialog_ok).performClick();
        Vista_SeleccionarFechaNacimiento fecha = siguiente(dispositivos, Vista_SeleccionarFechaNacimiento.class);
        ((CustomDatePicker) fecha.findViewById(R.id.datepicker_fecha_nac)).updateDate(1985, 2, 20);
        fecha.findViewById(R.id.btn_siguiente_paso).performClick();
        Vista_SeleccionarAltura altura = siguiente(fecha, Vista_SeleccionarAltura.class);
        ((NumberPicker) altura.findViewById(R.id.numberpikcer_altura)).setValue(182);
        altura.findViewById(R.id.btn_siguiente_paso).performClick();
        Vista_SeleccionarPeso peso = siguiente(altura, Vista_SeleccionarPeso.class);
        ((NumberPicker) peso.findViewById(R.id.numberpikcer_peso)).setValue(77);
        peso.findViewById(R.id.btn_siguiente_paso).performClick();
        Vista_SeleccionarGenero genero = siguiente(peso, Vista_SeleccionarGenero.class);
        ((NumberPicker) genero.findViewById(R.id.numberpikcer_genero)).setValue(2);
        genero.findViewById(R.id.btn_siguiente_paso).performClick();

        // The gender step's last Intent is used unchanged to build the sync screen, so its extras
        // are what the wizard passed on.
        Intent datos = shadowOf(genero).getNextStartedActivity();
        assertTrue(datos.getBooleanExtra("RecuperarDatos", false)); // the "import" answer reaches the sync
        VistaVideoSincronizacionPulsera sync = Robolectric.buildActivity(VistaVideoSincronizacionPulsera.class, datos).setup().get();
        SharedPreferences asistente = app.getSharedPreferences("InfoAsistenteConfPulsera", 0);
        // Day 20, month 3, year 1985, height 182, weight 77 and gender 2, as picked above.
        assertEquals(Arrays.asList(20, 3, 1985, 182, 77, 2), Arrays.asList(asistente.getInt("FechaNac_daySelect", 0),
                asistente.getInt("FechaNac_monthSelect", 0), asistente.getInt("FechaNac_yearSelect", 0),
                asistente.getInt("AlturaSelect", 0), asistente.getInt("PesoSelect", 0), asistente.getInt("SexoSelect", 0)));

        BBDDOpenHelper base = new BBDDOpenHelper(app, "DBDatos", null, 1);
        // Waits until the sync screen has finished and Datos holds at least one row.
        esperar(() -> sync.isFinishing() && filas(base, "1=1") > 0);
        // The second profile written to the band carries the weight times 100 in bytes 7 and 8,
        // low byte first: 77 gives 7700, which is 0x1E14.
        byte[] perfil = band.profiles.get(1);
        assertEquals(7700, (perfil[7] & 0xFF) | (perfil[8] & 0xFF) << 8); // the weight, not the height
        assertEquals("C4:7C:8D:6A:11:22", app.getSharedPreferences("WristBand_Demo", 0).getString("Device_Connected", ""));
        assertTrue(app.getSharedPreferences("InfoPulserasVinculadas", 0).getBoolean("TgBand1Vinculada", false));

        // each day of the band's minutes: its totals, on one row per five readings
        Map<String, int[]> dias = new LinkedHashMap<>(); // steps, decimetres, active, calories, readings
        // Reads back every minute the SDK stored and groups it by day and month; the key doubles
        // as a WHERE tail such as "20 AND mes=3".
        for (Data_Fourbyte m : new DatabaseHandler(app).MinuteReadAllData()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(m.getStartTime());
            int[] d = dias.computeIfAbsent(c.get(Calendar.DAY_OF_MONTH) + " AND mes=" + (c.get(Calendar.MONTH) + 1), k -> new int[5]);
            // A minute counts as recorded when asleep or when it moved. Asleep minutes add no
            // steps, distance or activity, but every minute adds its calories.
            boolean registrado = m.getSleepStatus() || m.getDistance() > 0;
            if (!m.getSleepStatus() && registrado) {
                d[0] += m.getStep_or_Move();
                d[1] += m.getDistance();
                d[2] += m.getActiveStatus() ? 1 : 0;
            }
            d[3] += m.getCalories();
            d[4] += registrado ? 1 : 0;
        }
        // Turns the band off once the stored minutes have been read.
        band.off();
        shadowOf(Looper.getMainLooper()).idle(); // the SDK hears the link drop and stops its minute reads
        for (Map.Entry<String, int[]> dia : dias.entrySet()) {
            int[] d = dia.getValue();
            try (Cursor c = base.getReadableDatabase().rawQuery("SELECT pT, tM, tA, tK FROM Datos WHERE dia=" + dia.getKey(), null)) {
                assertTrue(c.moveToFirst());
                // Expected per day: summed steps, decimetres / 10 as metres, active minutes, and
                // calories / 100 kept as a string in tK, for example 4650 cal giving "46".
                assertEquals(Arrays.asList(d[0], d[1] / 10, d[2], String.valueOf(d[3] / 100)),
                        Arrays.asList(c.getInt(0), c.getInt(1), c.getInt(2), c.getString(3)));
                // One Datos row per five recorded minutes, rounded up: 12 readings give (12 + 4) /
                // 5 = 3 rows.
                assertEquals((d[4] + 4) / 5, c.getCount());
            }
        }
    }

    @Test
    public void newDayKeepsItsFirstMinuteAndAFinishedUpdateResendsTheSettings() throws Exception {
        // Only created and started; the AlturaSelect extra of 168 is the height the screen later
        // sends as a setting.
        ActivityController<VistaVideoSincronizacionPulsera> controller = Robolectric.buildActivity(VistaVideoSincronizacionPulsera.class,
                new Intent(app, VistaVideoSincronizacionPulsera.class).putExtra("AlturaSelect", 168)).create().start();
        // Yesterday 23:59 plus today 00:00 and 00:01: today's row should hold 60 + 50 = 110 steps,
        // with the 70 left on yesterday.
        ArrayList<Data_Fourbyte> minutos = new ArrayList<>(Arrays.asList(Pulsera.minuto(-1, 23, 59, 0, 50, 70, 300, false, true),
                Pulsera.minuto(0, 0, 0, 0, 40, 60, 200, false, true), Pulsera.minuto(0, 0, 1, 0, 30, 50, 100, false, true)));
        controller.get().getActividad(minutos);
        BBDDOpenHelper base = new BBDDOpenHelper(app, "DBDatos", null, 1);
        Calendar hoy = Calendar.getInstance();
        try (Cursor c = base.getReadableDatabase().rawQuery("SELECT pT FROM Datos WHERE dia=" + hoy.get(Calendar.DAY_OF_MONTH), null)) {
            assertTrue(c.moveToFirst());
            assertEquals(110, c.getInt(0));
        }

        // The SDK's static service field is read by reflection, to wait until the screen has bound
        // the service before broadcasting.
        java.lang.reflect.Field servicio = WristBand.class.getDeclaredField("mBluetoothLeService");
        servicio.setAccessible(true);
        esperar(() -> { try { return servicio.get(null) != null; } catch (IllegalAccessException e) { throw new AssertionError(e); } });
        SharedPreferences ajustes = app.getSharedPreferences("ConfUsuarioSettingCommand", 0);
        // A percentage of 100 is expected not to trigger the resend.
        app.sendBroadcast(new Intent(WristBand.WRISTBAND_STATUS_UPGRADE_PROGRESS).putExtra("Update_Percentage", 100));
        esperar(() -> true);
        assertFalse(ajustes.contains("Altura")); // still updating
        // Only 1000 makes the screen store and resend the settings, height included.
        app.sendBroadcast(new Intent(WristBand.WRISTBAND_STATUS_UPGRADE_PROGRESS).putExtra("Update_Percentage", 1000));
        esperar(() -> ajustes.contains("Altura"));
        assertEquals(168, ajustes.getInt("Altura", 0));
        controller.destroy();
    }

    /**
     * Counts the Datos rows matching a WHERE fragment ("1=1" counts all), or 0 when the cursor has
     * no row.
     */
    private static int filas(BBDDOpenHelper base, String donde) {
        try (Cursor c = base.getReadableDatabase().rawQuery("SELECT count(*) FROM Datos WHERE " + donde, null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
