/*
 * Runs the free-training and nutrition screens under Robolectric against the test backend, with a
 * member session written before each test. Helpers wait on the main looper for lists and dialogs,
 * tap list rows to capture the intent they start, and set the NumberPickers of dialog fragments
 * found by tag. Recording tests read back the backend's actividadesRealizadas list to check what
 * was stored. Separate tests cover the AADD list and detail, an empty centre, saving a picked AADD
 * session, saving a run, refusing a run with no distance, and a menu's nutrition values.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.Nutrition.Activity.IntakesActivity;
import com.Zaltalin.TgApp.V2.Nutrition.Activity.IntakesDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Free training (AADD list and session, run) and the nutrition detail, against stubs/backend. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    @Before
    public void logIn() {
        // Each test starts the backend and logs in with centre 1, which has AADD sessions; tests
        // that need another centre call login again.
        Backend.start();
        login("tk-socio-ana-7f3a", 1);
    }

    /**
     * Writes only the token and centre into PreferenciaLogin, committed synchronously so
     * activities built afterwards read them.
     */
    private void login(String token, int centre) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
                .putString("accessToken", token).putInt("idCentro", centre).commit();
    }

    /**
     * Tries up to 200 times with 25 ms sleeps, about five seconds, idling the main looper each
     * time, then asserts so a timeout fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps a list row once the list has loaded, and gives the intent it started. */
    private static Intent tapRow(Activity activity, ListView list, int position) throws InterruptedException {
        waitFor(() -> list.getAdapter() != null);
        // Builds the row's view from the adapter and uses the position as the item id, which is
        // enough to run the list's item click listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Sets the picker of the dialog shown under the tag, then taps OK. */
    private static void pick(AppCompatActivity activity, String tag, int... values) throws InterruptedException {
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        // A single value goes to the one-column list picker, while three values go to the hours,
        // minutes and seconds pickers in that order.
        int[] pickers = values.length == 1 ? new int[]{R.id.picker_list} : new int[]{R.id.picker_hours, R.id.picker_minutes, R.id.picker_seconds};
        for (int i = 0; i < values.length; i++) ((NumberPicker) dialog.findViewById(pickers[i])).setValue(values[i]);
        dialog.findViewById(R.id.btn_ok).performClick();
        // Idled after OK so the dialog's result reaches the activity before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static JsonObject lastRecorded() {
        // Reads the stored records and returns the last, newest one; an empty list would fail on
        // the index.
        JsonArray done = Backend.start().list("actividadesRealizadas");
        return done.get(done.size() - 1).getAsJsonObject();
    }

    @Test
    public void aaddListShowsTheCentreSessionsAndATapOpensTheDetail() throws Exception {
        AADDActivity activity = Robolectric.buildActivity(AADDActivity.class).setup().get();
        // Position 2 is the second session under the first header, the 19:00 start.
        Intent detail = tapRow(activity, activity.lv_list_aadd, 2);
        // Natación libre: header, 07:30, 19:00; Pádel: header, 10:00, 18:30; Ruta en bicicleta: header, 09:00.
        assertEquals(8, activity.lv_list_aadd.getAdapter().getCount());
        assertEquals(AADDDetailActivity.class.getName(), detail.getComponent().getClassName());
        AADD aadd = detail.getParcelableExtra("OBJECT_AADD");
        assertEquals("Natación libre", aadd.getActividad());
        assertEquals("19:00:00", aadd.gethInicio());
        AADDDetailActivity screen = Robolectric.buildActivity(AADDDetailActivity.class, detail).setup().get();
        // The detail is expected to show a one-hour duration.
        assertEquals("01:00:00", screen.tv_title_duration.getText().toString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theTitleIsDrawnAtItsOwnSize() {
        AADDActivity activity = Robolectric.buildActivity(AADDActivity.class).setup().get();
        assertEquals(activity.getResources().getDimension(R.dimen.sizeTitleToolbar),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getTextSize(), 0);
    }

    @Test
    public void anEmptyAaddListSaysSoAndCloses() throws Exception {
        // Centre 2 has no AADD sessions, so the screen should show the no-exercises toast and
        // finish on its own.
        login("tk-socio-luis-2b91", 2);
        AADDActivity activity = Robolectric.buildActivity(AADDActivity.class).setup().get();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.txt_no_exercises), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedAaddSessionIsRecordedForTheMember() throws Exception {
        AADDActivity list = Robolectric.buildActivity(AADDActivity.class).setup().get();
        // Row 1 is the first session under the first header, opened in the detail screen through
        // the intent it started.
        AADDDetailActivity activity = Robolectric.buildActivity(AADDDetailActivity.class, tapRow(list, list.lv_list_aadd, 1)).setup().get();
        activity.container_activity.performClick();
        pick(activity, "ChatDialog Fragment List", 2);   // Pádel
        pick(activity, "ChatDialog Fragment Hours", 2);  // 18:30:00, one hour
        assertEquals("PÁDEL", activity.tv_title_activity.getText().toString());
        activity.btn_add_exercise.performClick();
        waitFor(activity::isFinishing);
        JsonObject done = lastRecorded();
        // The duration is stored in seconds, so one hour is 3600.
        assertEquals("101/2/Pádel/3600", done.get("idSocio").getAsString() + "/" + done.get("id") + "/"
                + done.get("actividad").getAsString() + "/" + done.get("duration"));
        assertTrue(done.get("dateCompleted").getAsString().endsWith(" 18:30:00"));
    }

    @Test
    public void aRunIsRecordedWithTheTypedDistanceAndPickedTimes() throws Exception {
        RunActivity activity = Robolectric.buildActivity(RunActivity.class).setup().get();
        // Distance defaults to metres.
        assertEquals("m", activity.tv_unit.getText().toString());
        activity.et_distance.setText("5200");
        activity.container_hour.performClick();
        // Both pickers share the tag "ChatDialog Fragment Timer"; the first sets the start time to
        // 18:15:00.
        pick(activity, "ChatDialog Fragment Timer", 18, 15, 0);
        activity.container_duration.performClick();
        // A duration of 0 h 32 min 10 s is 32 × 60 + 10 = 1930 seconds, the value expected in the
        // record.
        pick(activity, "ChatDialog Fragment Timer", 0, 32, 10);
        activity.btn_add_exercise.performClick();
        waitFor(activity::isFinishing);
        JsonObject done = lastRecorded();
        assertEquals("0/5200/1930", done.get("id") + "/" + done.get("distance") + "/" + done.get("duration"));
        assertTrue(done.get("dateCompleted").getAsString().endsWith(" 18:15:00"));
    }

    @Test
    public void aRunWithoutDistanceIsRefused() throws Exception {
        RunActivity activity = Robolectric.buildActivity(RunActivity.class).setup().get();
        // The duration is set directly so only the distance is missing when the run is submitted.
        activity.setDuration(0, 30, 0);
        // Counted before the tap so the test can prove the refused run added nothing to the
        // backend.
        int recorded = Backend.start().list("actividadesRealizadas").size();
        activity.btn_add_exercise.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.txt_error_add_exercise), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(recorded, Backend.start().list("actividadesRealizadas").size());
    }

    @Test
    public void aMenuItemShowsItsKcalAndGrams() throws Exception {
        IntakesActivity menus = Robolectric.buildActivity(IntakesActivity.class).setup().get();
        // The menu list reuses the lv_list_aadd view id; row 1 is expected to open
        // IntakesDetailsActivity.
        Intent detail = tapRow(menus, (ListView) menus.findViewById(R.id.lv_list_aadd), 1);
        assertEquals(IntakesDetailsActivity.class.getName(), detail.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(IntakesDetailsActivity.class, detail).setup().get();
        String shown = "";
        for (int id : new int[]{R.id.tv_kcalValue, R.id.tv_proteinValue, R.id.tv_hidrateValue, R.id.tv_fatValue}) {
            shown += ((TextView) activity.findViewById(id)).getText() + "/";
        }
        // Kcal is shown as a whole number and the three macronutrients with one decimal and a g
        // suffix.
        assertEquals("540 kcal/42.3 g/61.0 g/12.4 g/", shown);
    }
}
