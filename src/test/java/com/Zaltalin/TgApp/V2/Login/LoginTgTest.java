/*
 * Drives the LoginTg screen under Robolectric against the stub backend. Each test builds the
 * activity, types an email and a password, and clicks one of its buttons. It then polls the main
 * looper until a started activity or a toast appears, and checks what was written to
 * SharedPreferences. The static helpers prefs, await and started are statically imported by
 * ViewCenterActivityTest, so their polling contract applies to both classes: idle, sleep, and fail
 * once ten seconds pass. setUp has to run its two steps before any activity is built.
 */
package com.Zaltalin.TgApp.V2.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Activity.AdsActivity;
import com.Zaltalin.TgApp.V2.Ads.Data.Ads;
import com.Zaltalin.TgApp.V2.Ads.Model.AdsPreferences;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Main.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** The login form against stubs/backend, with the first access already recorded. */
@RunWith(RobolectricTestRunner.class)
public class LoginTgTest {

    public static SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds (Volley answers from its own threads), 10 s at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each round, so one that already holds returns without
        // idling. Otherwise each round idles and sleeps 20 ms, giving at most about 500 rounds
        // before the 10000 ms deadline.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            // Runs the callbacks that other threads have posted to the main looper so far. Without
            // this, the UI half of a server answer would never run and the condition could not
            // change.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The verdict comes from this final check, not from how the loop ended. A timeout fails
        // with an AssertionError, while a condition that became true during the last sleep still
        // passes.
        assertTrue(condition.getAsBoolean());
    }

    public static Intent started(Activity activity) throws InterruptedException {
        // peek leaves the intent queued, so the get on the next line returns that same intent and
        // removes it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String toast() throws InterruptedException {
        // It only waits for a non-null latest toast, so a test expecting a second toast must call
        // ShadowToast.reset first, or it gets the earlier text back at once.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Before
    public void setUp() {
        // Started before any activity is built, so the requests the screen sends have the stub in
        // place.
        backend.Backend.start();
        // commit writes synchronously, so the flag is already stored when the activity reads its
        // preferences during setup.
        prefs("FIRTS_ACCESS").edit().putBoolean("FIRTS_ACCESS", true).commit();
    }

    private LoginTg login(String email, String password, int button) {
        // setup() takes the activity through create, start and resume before the fields are
        // filled, so the click lands on a running screen. The activity is returned so callers can
        // wait on its started intents or inspect its views.
        LoginTg activity = Robolectric.buildActivity(LoginTg.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_email)).setText(email);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(button).performClick();
        return activity;
    }

    @Test
    public void memberLoginStoresTheSessionAndShowsTheCentresAd() throws Exception {
        Intent next = started(login("ana.garcia@example.com", "ana1234", R.id.btn_login_users));
        assertEquals(AdsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((Ads) next.getSerializableExtra("ADS")).getId());
        // The defaults "" and 0 make a missing key fail the assertion instead of throwing.
        assertEquals("tk-socio-ana-7f3a", prefs("PreferenciaLogin").getString("accessToken", ""));
        assertEquals(1, prefs("PreferenciaLogin").getInt("idCentro", 0));
        assertEquals("Ana", prefs("InfoUsuario").getString("nombre", ""));
    }

    @Test
    public void staffLoginFetchesTheStaffMenuThenOpensMain() throws Exception {
        // Stores ad id 1 through AdsPreferences before logging in. With this set, the staff flow
        // is expected to open MainActivity.
        AdsPreferences.setIdAds(1);
        Intent next = started(login("marta.lopez@example.com", "staff1234", R.id.btn_login_staff));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("getLoginStaff", next.getStringExtra("TIPO_ACCESO"));
        assertEquals("tk-staff-marta-91e2", prefs("LOGIN_STAFF").getString("TOKEN", ""));
        assertEquals(1, prefs("LOGIN_STAFF").getInt("ID_CENTRO", 0));
        // Reservas is already true by the time the MainActivity intent has been seen.
        assertTrue(prefs("StaffMenu").getBoolean("Reservas", false));
    }

    @Test
    public void wrongPasswordAndUnknownEmailShowTheirErrors() throws Exception {
        login("ana.garcia@example.com", "mala", R.id.btn_login_users);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_error_login_user), toast());
        // Without this reset, toast() would return the first error immediately and the second
        // assertion would compare against stale text.
        ShadowToast.reset();
        // The unknown-email case uses the staff button, so the two buttons' error paths are each
        // shown with a different message.
        login("nadie@example.com", "ana1234", R.id.btn_login_staff);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_error_down_user), toast());
        // Neither failed login leaves a member token behind.
        assertEquals("", prefs("PreferenciaLogin").getString("accessToken", ""));
    }

    @Test
    public void emptyFieldsShowTheirMessagesWithoutCallingTheServer() {
        // The empty-field errors are set on the click itself, so nothing is awaited here and the
        // test declares no exception.
        LoginTg activity = login("", "ana1234", R.id.btn_login_users);
        EditText email = activity.findViewById(R.id.et_email), password = activity.findViewById(R.id.et_password);
        assertEquals(activity.getString(R.string.txt_error_insert_email), email.getError().toString());
        email.setText("ana.garcia@example.com");
        password.setText("");
        // The email field now has text, so only the password check can set an error. Clicking the
        // staff button shows that both buttons validate the fields.
        activity.findViewById(R.id.btn_login_staff).performClick();
        assertEquals(activity.getString(R.string.txt_error_insert_password), password.getError().toString());
        // The progress bar is still GONE after both clicks, which shows that no request was
        // started.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_login).getVisibility());
    }

    @Test
    public void forgottenPasswordAnswersForKnownAndUnknownEmails() throws Exception {
        // The password is left empty, and the forgotten-password link still answers with success
        // for a known email.
        login("marta.lopez@example.com", "", R.id.txt_forgetPassword);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_success_forget_password), toast());
        ShadowToast.reset();
        login("nadie@example.com", "", R.id.txt_forgetPassword);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_error_forget_password), toast());
    }

    /** An Evo build (values-mcc998): an Evo member with no Tg account opens main with the Evo access. */
    @Test
    @Config(qualifiers = "mcc998")
    public void evoLoginOpensMainWithTheEvoAccess() throws Exception {
        // The mcc998 qualifier makes Robolectric load the values-mcc998 resources for this test
        // only.
        Intent next = started(login("paulo.souza@example.com", "evo1234", R.id.btn_login_users));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("getLoginEvo", next.getStringExtra("TIPO_ACCESO"));
        assertTrue(next.getBooleanExtra("ExisteEvo", false));
        // The Evo session is stored under DatosLoginEvo and the branch name under
        // InfoClienteAcademia, not in the member files checked by the other tests.
        assertEquals("tk-evo-paulo-5e77", prefs("DatosLoginEvo").getString("Token", ""));
        assertEquals("Academia Centro", prefs("InfoClienteAcademia").getString("NOME_FILIAL", ""));
    }
}
