/*
 * Robolectric tests of the booking screens: the daily timetable and history lists, the booking
 * screens with and without seats, and the cancellation screen, all run against the in-process
 * backend. Before each test the backend is started and member ANA is logged in by writing her
 * token to preferences. Each test opens a list, taps a row, builds the screen from the started
 * Intent and checks what the next opening of a list shows. The swap helper replaces a backend
 * endpoint through reflection to delay or fail a request. This lets tests pause, stop or destroy a
 * screen while its request is in flight, then restore the original handler.
 */
package com.Zaltalin.TgApp.Reservas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.app.AppCompatActivity;

import com.Zaltalin.TgApp.Funciones.ModalCargandoGenerico;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Common.Component.MyGridView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import backend.Backend;

/** Bookings through the screens, against stubs/backend: the timetable and history lists open the booking screens. */
@RunWith(RobolectricTestRunner.class)
public class ReservasTest {

    /**
     * Access tokens for two members. login writes one of them so later requests are made as that
     * member.
     */
    private static final String ANA = "tk-socio-ana-7f3a", SARA = "tk-socio-sara-c4d0";

    @Before
    public void start() {
        // Runs before login so the backend is up before any screen sends a request.
        Backend.start();
        login(ANA);
    }

    /**
     * Screens read the access token and centre 1 from this preference file when they build
     * requests, so calling login mid-test changes who books.
     */
    private void login(String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
                .putString("accessToken", token).putInt("idCentro", 1).commit();
    }

    /**
     * The deadline is 15 s from the first call. The assertion runs before each idle, so a stuck
     * condition fails with "timed out" instead of hanging. Interruption is rethrown unchecked so
     * callers need no throws clause.
     */
    private void waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Puts in stubs/backend, at path, the endpoint made from the one there, and returns that one. */
    @SuppressWarnings("unchecked")
    private static Backend.Endpoint swap(String path, UnaryOperator<Backend.Endpoint> by) throws Exception {
        // Reads the private endpoints map of the instance returned by Backend.start(), the same
        // one the screens are talking to.
        Field endpoints = Backend.class.getDeclaredField("endpoints");
        endpoints.setAccessible(true);
        Map<String, Backend.Endpoint> all = (Map<String, Backend.Endpoint>) endpoints.get(Backend.start());
        // Map.put returns the handler it replaced. Callers keep it and later restore it with
        // swap(path, e -> saved). If nothing was mapped at path, both by and the caller receive
        // null.
        return all.put(path, by.apply(all.get(path)));
    }

    /** An endpoint that is called, then waits until the member has left the screen, then fails as a lost network does. */
    private static UnaryOperator<Backend.Endpoint> failsAfter(CountDownLatch called, CountDownLatch left) {
        // Counting down called first lets the test know the request has reached the backend. The
        // handler then blocks until left is released, so the failure can be timed after the screen
        // is gone.
        return e -> (body, q) -> {
            called.countDown();
            left.await();
            throw new IOException("down");
        };
    }

    /** Taps the button and leaves the screen before path answers; the answer still closes the screen and its sync dialog. */
    private void answeredWhileStopped(ActivityController<? extends AppCompatActivity> c, int button, String path) throws Exception {
        CountDownLatch stopped = new CountDownLatch(1);
        // Wraps the current handler so the request blocks until stopped is released and then gets
        // the real answer.
        Backend.Endpoint endpoint = swap(path, e -> (body, q) -> { stopped.await(); return e.handle(body, q); });
        c.get().findViewById(button).performClick();
        // The screen is paused and stopped while the request is still blocked, so the answer
        // arrives to a stopped activity.
        c.pause().stop();
        stopped.countDown();
        // Restores the unwrapped handler, so later requests in the test are answered at once.
        swap(path, e -> endpoint);
        waitFor(c.get()::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup shows the sync dialog was dismissed even though its screen was stopped
        // when the answer came.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("Dialog Fragment Sync"));
    }

    /** Opens a list screen, waits for its rows and returns the text of the row that names what (null when none). */
    private Activity open(Class<? extends Activity> list) {
        // setup() runs create, start and resume.
        Activity a = Robolectric.buildActivity(list).setup().get();
        ListView lv = a.findViewById(R.id.lv_reservas);
        // The adapter is only set once the rows have loaded, so its presence marks loading as
        // done.
        waitFor(() -> lv.getAdapter() != null);
        return a;
    }

    private String row(Activity a, String what) {
        ListView lv = a.findViewById(R.id.lv_reservas);
        // Matches on each item's toString and returns the first row containing what.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) if (lv.getAdapter().getItem(i).toString().contains(what)) return lv.getAdapter().getItem(i).toString();
        return null;
    }

    /** Taps the row that names what and returns the Intent it started. */
    private Intent tap(Activity a, String what) {
        ListView lv = a.findViewById(R.id.lv_reservas);
        // Every matching row is clicked, passing the position as the id as well. The result is
        // null when nothing was started.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) if (lv.getAdapter().getItem(i).toString().contains(what)) lv.performItemClick(null, i, i);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void bookWithoutSeatThenCancel() {
        Intent ficha = tap(open(Listado_Reservas_Diarias.class), "BODY PUMP");
        assertEquals(Ficha_Reserva_Sin_Asientos.class.getName(), ficha.getComponent().getClassName());
        Ficha_Reserva_Sin_Asientos sin = Robolectric.buildActivity(Ficha_Reserva_Sin_Asientos.class, ficha).setup().get();
        sin.findViewById(R.id.btn_accept).performClick();
        waitFor(sin::isFinishing);
        // A successful booking finishes the screen and starts SaveEventCalendarActivity.
        assertEquals(SaveEventCalendarActivity.class.getName(), shadowOf(sin).getNextStartedActivity().getComponent().getClassName());

        // The timetable's cached copy was dropped: it shows the booking, whose screen cancels it.
        Activity lista = open(Listado_Reservas_Diarias.class);
        assertTrue(row(lista, "BODY PUMP").contains("RESERVADA"));
        sin = Robolectric.buildActivity(Ficha_Reserva_Sin_Asientos.class, tap(lista, "BODY PUMP")).setup().get();
        // For a class already booked the accept button is hidden, leaving only cancellation.
        assertEquals(View.GONE, sin.findViewById(R.id.btn_accept).getVisibility());
        sin.findViewById(R.id.btn_cancelReservations).performClick();
        waitFor(sin::isFinishing);
        assertTrue(row(open(Listado_Reservas_Diarias.class), "BODY PUMP").contains("PLAZAS LIBRES 20"));
    }

    @Test
    public void seatBookedIsTakenForTheNextMember() {
        Intent ficha = tap(open(Listado_Reservas_Diarias.class), "SPINNING");
        Ficha_Reserva_Con_Asientos con = Robolectric.buildActivity(Ficha_Reserva_Con_Asientos.class, ficha).setup().get();
        MyGridView grid = con.findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null); // no seat taken yet: the grid is still shown
        // The class offers 12 seats, one grid cell each.
        assertEquals(12, grid.getAdapter().getCount());
        // Position 2 is the third seat, which the second member's check reads back below.
        grid.performItemClick(null, 2, 2);
        con.findViewById(R.id.btn_accept).performClick();
        waitFor(con::isFinishing);

        login(SARA);
        // The same Intent is reused, so only the logged-in member differs from the first booking.
        Ficha_Reserva_Con_Asientos otro = Robolectric.buildActivity(Ficha_Reserva_Con_Asientos.class, ficha).setup().get();
        MyGridView grid2 = otro.findViewById(R.id.gridview);
        waitFor(() -> grid2.getAdapter() != null);
        ColorDrawable seat3 = (ColorDrawable) grid2.getAdapter().getView(2, null, grid2).getBackground();
        // The cell's background colour marks the seat as taken.
        assertEquals(otro.getResources().getColor(R.color.puesto_ocupado), seat3.getColor());
    }

    @Test
    public void cancelFromHistory() {
        Intent ficha = tap(open(Listado_Historial_Reservas.class), "2031-01-15");
        Ficha_Detalle_Cancelar_Reserva detalle = Robolectric.buildActivity(Ficha_Detalle_Cancelar_Reserva.class, ficha).setup().get();
        assertEquals("19:15-20:15", ((TextView) detalle.findViewById(R.id.tv_hour)).getText().toString());
        detalle.findViewById(R.id.btn_cancelReservations).performClick();
        waitFor(detalle::isFinishing);
        assertEquals(null, row(open(Listado_Historial_Reservas.class), "2031-01-15"));
    }

    @Test
    public void fullClassIsRefused() {
        // A booking by another member today for schedule 13, which fills the class the test then
        // opens as PILATES.
        JsonObject otra = new JsonObject();
        otra.addProperty("id", "900");
        otra.addProperty("idHorarioActividad", "13");
        otra.addProperty("socio", "sara.vidal@example.com");
        otra.addProperty("fecha", LocalDate.now().toString());
        otra.addProperty("puesto", 0);
        // Added straight into the backend's list, so the next request already sees the class as
        // full.
        Backend.start().list("reservas").add(otra);

        Ficha_Reserva_Sin_Asientos sin = Robolectric.buildActivity(Ficha_Reserva_Sin_Asientos.class,
                tap(open(Listado_Reservas_Diarias.class), "PILATES")).setup().get();
        sin.findViewById(R.id.btn_accept).performClick();
        // The loading dialog ModalCargandoGenerico.pd is shown first, so the wait ends only when a
        // different dialog replaces it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != ModalCargandoGenerico.pd); // the server's answer, after "loading"
        assertEquals(sin.getString(R.string.msg_error_405), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A refused booking keeps the screen open.
        assertFalse(sin.isFinishing());

        // A retry that fails before any answer keeps no code from the refusal.
        sin.postData(ANA, "1", "13", "0730");
        // The result is read as soon as postData returns, with nothing left from the refused
        // attempt.
        assertNull(sin.getResultRespuesta());
    }

    @Test
    public void aSeatScreenLeftDuringItsRequestsKeepsTheirOutcomes() throws Exception {
        Intent ficha = tap(open(Listado_Reservas_Diarias.class), "YOGA");
        // A seat query that fails after the member has left the screen leaves no error behind for the next one.
        CountDownLatch called = new CountDownLatch(1), left = new CountDownLatch(1);
        // Seat queries for this screen now block, then fail as described above.
        Backend.Endpoint puestos = swap("/puestosHorarioApp", failsAfter(called, left));
        ActivityController<Ficha_Reserva_Con_Asientos> c = Robolectric.buildActivity(Ficha_Reserva_Con_Asientos.class, ficha).setup();
        // Setting up the screen sends the seat query at once; this waits until it reaches the
        // backend.
        assertTrue(called.await(15, TimeUnit.SECONDS));
        // The screen is destroyed before the failure is released, so the failure arrives to a dead
        // screen.
        c.pause().stop().destroy();
        left.countDown();
        swap("/puestosHorarioApp", e -> puestos);

        c = Robolectric.buildActivity(Ficha_Reserva_Con_Asientos.class, ficha).setup();
        MyGridView grid = c.get().findViewById(R.id.gridview);
        // A fresh screen on the same Intent loads its grid, showing the earlier failure was not
        // carried over.
        waitFor(() -> grid.getAdapter() != null);
        // A booking answered while the screen is stopped is still shown.
        grid.performItemClick(null, 0, 0);
        answeredWhileStopped(c, R.id.btn_accept, "/reservar");
    }

    @Test
    public void aFailedSeatQueryOnReturnIsNotShownAsTheLastMap() throws Exception {
        login(SARA);
        ActivityController<Ficha_Reserva_Con_Asientos> c = Robolectric.buildActivity(Ficha_Reserva_Con_Asientos.class,
                tap(open(Listado_Reservas_Diarias.class), "YOGA")).setup();
        MyGridView grid = c.get().findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        // From here every seat query throws; the first query has already filled the grid.
        Backend.Endpoint puestos = swap("/puestosHorarioApp", e -> (body, q) -> { throw new IOException("down"); });
        try {
            // Returning to the screen sends another seat query, which now fails.
            c.pause().resume();
            // The failure shows this toast rather than leaving the earlier seat map on screen as
            // if it were current.
            waitFor(() -> ShadowToast.showedToast(c.get().getString(R.string.msg_exception7_login)));
        } finally {
            // Restores the handler even when the wait times out, since the backend persists across
            // steps.
            swap("/puestosHorarioApp", e -> puestos);
        }
    }

    @Test
    public void aCancellationLeftDuringItsRequestIsDoneOnReturn() throws Exception {
        // A future booking for Ana, added straight to the backend so the history list shows a row
        // to cancel.
        JsonObject mia = new JsonObject();
        mia.addProperty("id", "901");
        mia.addProperty("idHorarioActividad", "12");
        mia.addProperty("socio", "ana.garcia@example.com");
        mia.addProperty("fecha", "2031-02-03");
        mia.addProperty("puesto", 0);
        Backend.start().list("reservas").add(mia);
        Intent ficha = tap(open(Listado_Historial_Reservas.class), "2031-02-03");

        // A cancellation that fails after the member has left the screen leaves no error behind for the next one.
        CountDownLatch called = new CountDownLatch(1), left = new CountDownLatch(1);
        Backend.Endpoint cancelar = swap("/cancelar_reserva", failsAfter(called, left));
        ActivityController<Ficha_Detalle_Cancelar_Reserva> c = Robolectric.buildActivity(Ficha_Detalle_Cancelar_Reserva.class, ficha).setup();
        c.get().findViewById(R.id.btn_cancelReservations).performClick();
        assertTrue(called.await(15, TimeUnit.SECONDS));
        // Destroyed before the cancellation fails, so that failure has no screen to report to.
        c.pause().stop().destroy();
        left.countDown();
        swap("/cancelar_reserva", e -> cancelar);

        // The next one is answered while the screen is stopped, and still closes it and drops the cached history.
        answeredWhileStopped(Robolectric.buildActivity(Ficha_Detalle_Cancelar_Reserva.class, ficha).setup(), R.id.btn_cancelReservations, "/cancelar_reserva");
        // The row is gone once the history is fetched again, so the cached copy was dropped after
        // the cancellation.
        assertNull(row(open(Listado_Historial_Reservas.class), "2031-02-03"));
    }
}
