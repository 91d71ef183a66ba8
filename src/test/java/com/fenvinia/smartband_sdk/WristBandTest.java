/*
 * Drives the WristBand service against the simulated Band. scanAndPair seeds the band with 90
 * minutes, two days and one session, binds the service, scans and waits for the connected
 * broadcast; bandOff turns the band off afterwards. Each test then calls WristBand methods and
 * checks two things: the broadcasts the service sends, found with last, and what the band received
 * or holds. Every asynchronous step is awaited with run, which keeps the main looper moving.
 */
package com.fenvinia.smartband_sdk;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.fenvinia.data.Data_Daily;
import com.fenvinia.data.Data_Fourbyte;
import com.fenvinia.data.Data_Session;

import org.apache.ftpserver.FtpServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import band.Band;
import band.FirmwareServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The band jobs through WristBand, bound and driven as VistaVideoSincronizacionPulsera does, against stubs/band. */
@RunWith(RobolectricTestRunner.class)
public class WristBandTest {
    private static final String MAC = "C4:7C:8D:6A:11:22";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The simulated band. Its lists are filled before start so they are present when the phone
     * reads them.
     */
    private final Band band = new Band(MAC);
    /**
     * Set from the binder once binding completes, and null until then.
     */
    private WristBand wristBand;

    @Before
    public void scanAndPair() throws Exception {
        for (int i = 0; i < 90; i++) // 20 minutes asleep, then walking, running and cycling
            band.minutes.add(i < 20 ? new Data_Fourbyte(0, 0, i % 5, 30 + i, true, false)
                    : i % 10 == 0 ? new Data_Fourbyte(1, 50, 0, 900, false, true)
                    : new Data_Fourbyte(i % 3 == 0 ? 2 : 0, 60 + i, 80 + i, 100 * (i % 7 + 1), false, i % 2 == 0));
        band.days.add(new Data_Daily("24-03-04", 7000, 9100, 210000, 120, 200, 15, 75));
        band.days.add(new Data_Daily("24-03-05", 3500, 4800, 98000, 95, 180, 20, 135));
        band.sessions.add(new Data_Session("24-03-05", 600, 12, 645, 40, 5000, 6000, 45000));
        // Started before the service scans, so the scan can find it.
        band.start();
        app.bindService(new Intent(app, WristBand.class), new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                wristBand = ((WristBand.LocalBinder) service).getService();
            }
            public void onServiceDisconnected(ComponentName name) {}
        }, Context.BIND_AUTO_CREATE);
        // Binding completes on the main looper, so run idles it until the service reference
        // arrives; SetupWristband needs that reference.
        run(() -> wristBand != null);
        wristBand.SetupWristband();
        wristBand.StartScanForWristband(null);
        // Scanning stops only after the connected broadcast, so every test starts with the band
        // linked.
        run(() -> last(WristBand.WRISTBAND_STATUS_CONNTECTED) != null);
        wristBand.StopScanning();
    }

    @After
    public void bandOff() {
        band.off();
        shadowOf(Looper.getMainLooper()).idle(); // the SDK hears the link drop and stops its minute reads
    }

    @Test
    public void pairsReadsInfoAndLiveCountersThenDisconnects() throws Exception {
        assertEquals(MAC, last(WristBand.WRISTBAND_STATUS_CONNTECTED).getStringExtra("Device_ID"));
        assertTrue(band.bound);
        // Battery, model and version arrive in an info broadcast, and the live counters in update
        // broadcasts. Both are sent after connecting without any further call.
        run(() -> last(WristBand.WRISTBAND_STATUS_INFO_RETRIEVE) != null && last(WristBand.WRISTBAND_STATUS_UPDATE) != null);
        Intent info = last(WristBand.WRISTBAND_STATUS_INFO_RETRIEVE);
        assertEquals(Arrays.asList("80", "MKT14036_1", "V2.54"), Arrays.asList(info.getStringExtra("Device_Battery"),
                info.getStringExtra("Device_Model"), info.getStringExtra("Device_Version")));
        Intent live = last(WristBand.WRISTBAND_STATUS_UPDATE);
        // Distance arrives as a double and is cast to int to compare with the band's counters.
        assertArrayEquals(band.today(), new int[]{live.getIntExtra("Current_Step", -1), (int) live.getDoubleExtra("Current_Distance", -1),
                live.getIntExtra("Current_Calories", -1), live.getIntExtra("Current_Move", -1), live.getIntExtra("Current_Active", -1)});

        wristBand.WristbandDisconnected();
        // The disconnect is asynchronous, so the test waits until the band no longer reports a
        // link before checking its last request.
        run(() -> !band.linked());
        assertEquals(0x0E, band.requests.get(band.requests.size() - 1)[0]);
    }

    @Test
    public void historySyncStoresTheBandsRecords() throws Exception {
        Data_Session session = band.sessions.get(0);
        // StartDataRetrivial returns true when the sync starts, but the data is complete only once
        // the new-data broadcast arrives.
        assertTrue(wristBand.StartDataRetrivial());
        run(() -> last(WristBand.WRISTBAND_STATUS_NEW_DATA_READY) != null);

        ArrayList<Data_Fourbyte> minutes = wristBand.GetMinuteDataInTempDB();
        assertEquals(band.minutes.size(), minutes.size()); // with a still minute for each one passed since the band was made
        for (int i = 0; i < 90; i++) {
            Data_Fourbyte held = band.minutes.get(i), got = minutes.get(i);
            assertEquals(Arrays.asList(held.getType(), held.getDistance(), held.getStep_or_Move(), held.getCalories(), held.getSleepStatus(), held.getActiveStatus()),
                    Arrays.asList(got.getType(), got.getDistance(), got.getStep_or_Move(), got.getCalories(), got.getSleepStatus(), got.getActiveStatus()));
            // Consecutive minutes are exactly 60000 ms apart.
            if (i > 0) assertEquals(60000, got.getStartTime() - minutes.get(i - 1).getStartTime());
        }
        // The last minute lies within two minutes of now, so start times are counted back from the
        // present.
        assertTrue(Math.abs(System.currentTimeMillis() - minutes.get(minutes.size() - 1).getStartTime()) < 120000);
        ArrayList<Data_Daily> days = wristBand.GetDailyDataInTempDB();
        // getStep gives the third constructor value, so the first day reports 9100, not 7000. Deep
        // sleep 120 and active 75 are the fifth and the last values.
        assertEquals(Arrays.asList("24-03-04", 9100, 120, 75, "24-03-05", 4800, 95, 135), Arrays.asList(days.get(0).getDate(), days.get(0).getStep(),
                days.get(0).getDeepSleepTime(), days.get(0).getActiveTime(), days.get(1).getDate(), days.get(1).getStep(), days.get(1).getDeepSleepTime(), days.get(1).getActiveTime()));
        Data_Session got = wristBand.GetWorkoutDataInTempDB().get(0);
        assertEquals(Arrays.asList(session.getStart_Minute(), session.getStart_Second(), session.getEnd_Minute(), session.getEnd_Second(), session.getStep()),
                Arrays.asList(got.getStart_Minute(), got.getStart_Second(), got.getEnd_Minute(), got.getEnd_Second(), got.getStep()));
        assertTrue(band.sessions.isEmpty()); // the band was told the sessions were read
    }

    @Test
    public void eachSettingReachesTheBand() throws Exception {
        // in the order VistaVideoSincronizacionPulsera.SettingCommand sends them
        wristBand.UpdateTimeDateAndWeight(72.5, false);
        wristBand.UpdateStrides(80, 140, false);
        wristBand.UpdateDailyGoal(10000, 8, 2800, true, false, true);
        wristBand.UpdateWorkoutGoal(10000, 8, 2800);
        wristBand.UpdateOthers(true, true, true);
        wristBand.UpdateUsername("WristBand");
        wristBand.UpdateHeightGenderAge(true, 175, 40);
        wristBand.UpdateAutoSleep(false, 23, 0, 8, 0);
        wristBand.UpdateDisplaySettings((byte) 0xFC, (byte) 0xFF, (byte) 0x1F);
        // Nine calls but ten profiles are awaited, so at least one call writes more than one
        // profile.
        run(() -> band.profiles.size() == 10);

        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 8, 10, 11, 13, 14), new ArrayList<>(band.profiles.keySet()));
        byte[] weight = band.profiles.get(1), goal = band.profiles.get(4);
        // 72.5 kg is sent as 7250, with the low byte at index 7 and the high byte at 8: 7250 is
        // 0x1C52, giving 0x52 and 0x1C.
        assertEquals(7250, (weight[7] & 0xFF) | (weight[8] & 0xFF) << 8);
        assertEquals(10000, (goal[7] & 0xFF) | (goal[8] & 0xFF) << 8);
        assertEquals(0b101, goal[10]); // goal alarms on for steps and calories
        // Nine name characters plus a terminating zero byte, read from offset 1.
        assertEquals("WristBand\0", new String(band.profiles.get(10), 1, 10));
        // The last four bytes are the hours and minutes passed to UpdateAutoSleep.
        assertArrayEquals(new byte[]{0x0E, 23, 0, 8, 0, 0}, band.profiles.get(14));
    }

    @Test
    public void firmwareCheckDownloadAndUpdateOverTheAir() throws Exception {
        FtpServer ftp = FirmwareServer.start(app, "18", "255");
        // The finally block stops the FTP server even when an assertion fails.
        try {
            run(() -> last(WristBand.WRISTBAND_STATUS_INFO_RETRIEVE) != null); // the band's model and version are known
            // Writes the username profile so the backup checked after the update includes it.
            wristBand.UpdateUsername("WristBand");
            run(() -> band.profiles.containsKey(10));

            assertTrue(wristBand.CheckFirmwareUpdate());
            File file = wristBand.DownloadFirmwareFile();
            byte[] image = Files.readAllBytes(file.toPath());
            // The downloaded file must equal the image the server offers for the same argument.
            assertArrayEquals(FirmwareServer.imageB("255"), image);

            assertTrue(wristBand.StartFirmwareUpdate(file));
            // Progress arrives as repeated broadcasts, and the wait ends only when the latest one
            // reports 1000.
            run(() -> {
                Intent progress = last(WristBand.WRISTBAND_STATUS_UPGRADE_PROGRESS);
                return progress != null && progress.getIntExtra("Update_Percentage", 0) == 1000;
            });
            assertEquals("V2.55", band.firmware);
            assertArrayEquals(image, band.imageB);
            // The settings are restored after the flash, so that step is awaited separately.
            run(() -> band.restored != null);
            assertEquals(10, band.backup[0]); // the username profile was among the settings backed up...
            assertArrayEquals(band.backup, band.restored); // ...and the phone wrote them back after the update
        } finally {
            ftp.stop();
        }
    }

    /**
     * Walks the broadcast list from newest to oldest and returns the latest intent with the
     * action, or null when none was sent.
     */
    private Intent last(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) if (action.equals(sent.get(i).getAction())) return sent.get(i);
        return null;
    }

    /** Lets the main looper (and the SDK's own threads and timers) run until done, for at most five minutes. */
    private static void run(BooleanSupplier done) throws InterruptedException {
        // The deadline uses nanoTime, which is monotonic. The check runs before each idle, so a
        // stuck condition fails with timed out. No assertion follows the loop, since it only exits
        // once done holds.
        long end = System.nanoTime() + Duration.ofMinutes(5).toNanos();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(2);
        }
    }
}
