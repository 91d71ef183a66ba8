/*
 * Robolectric tests that drive the promotions list, promotion detail, pre-registration form and
 * login screens against the in-process backend from Backend.start(). Each test seeds state by
 * writing SharedPreferences files before it builds an activity. It then clicks views and waits,
 * using waitFor, for background work that shows up as a toast, a preference key or a backend
 * record. The checks read app-private preferences and backend lists. The send helper chains form
 * filling, submission and waiting for the custom-member token, which two tests reuse.
 */
package com.Zaltalin.TgApp.Custom.Promociones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.Zaltalin.TgApp.Custom.PeticionObtenerItemsNoticias.ItemsNoticias_WebService;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Login.Model.PreferencesNewsCustom;
import com.Zaltalin.TgApp.V2.Screen.Model.ISplashScreenInteractor;
import com.Zaltalin.TgApp.V2.Screen.Model.SplashScreenInteractorImpl;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Promotions: subscribing over SOAP and pre-registering, against stubs/backend. */
@RunWith(RobolectricTestRunner.class)
public class PromocionesTest {

    /**
     * Robolectric's application context, used both for preference files and for resolving expected
     * string resources.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The tests read records from this backend's lists ("sociosCustom",
     * "suscripcionesPromociones") to confirm what a screen actually sent.
     */
    private final Backend backend = Backend.start();

    private SharedPreferences prefs(String file) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * Polls up to 200 times. Each pass runs pending main-looper work so results posted back from
     * background threads are delivered, then sleeps 50 ms, about 10 s in all. The final assertion
     * fails the test if the condition never became true.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Casts the found view to EditText, so an id that names any other view type throws
     * ClassCastException.
     */
    private void type(PreInscripciones form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /** Fills the pre-registration form, sends it and waits for the custom member's token. */
    private void send(PreInscripciones form, String email) throws InterruptedException {
        type(form, R.id.edit_pre_inscripcion_nombre, "Elena");
        type(form, R.id.edit_pre_inscripcion_apellidos, "Sanz Gil");
        type(form, R.id.edit_pre_inscripcion_codigoPostal, "28001");
        type(form, R.id.edit_pre_inscripcion_telefono, "600111222");
        type(form, R.id.edit_pre_inscripcion_email, email);
        type(form, R.id.edit_pre_inscripcion_confirmacionEmail, email);
        form.findViewById(R.id.btn_enviar_formulario).performClick();
        // A missing key reads as "", so the loop only ends once a non-empty token has been
        // written.
        waitFor(() -> !prefs("Token_UsuarioTgCustom").getString("tokenUsuarioTgCustom", "").isEmpty());
    }

    @Test
    public void memberSubscribesToTheListedPromotion() throws Exception {
        ArrayList<Object> news = new ArrayList<>();
        // org.json accepts the unquoted keys and single-quoted strings used here.
        news.add(new ItemsNoticias_WebService(new JSONObject("{id: 2, tipo: 6, titulo1: 'Matrícula gratis', descripcion1: 'Sin <b>matrícula</b>'}")));
        // Stored as the promotions list that ListadoPromociones shows, so the screen has one row
        // to tap.
        PreferencesNewsCustom.saveListItemsNews_Promotions(news);
        // Member 101 and centre 2 are read by the detail screen when subscribing; the expected
        // record on 100 repeats these ids.
        prefs("PreferenciaLogin").edit().putString("idSocio", "101").commit();
        prefs("DatosCentro").edit().putInt("idArrayCentros", 2).commit();

        ListadoPromociones list = Robolectric.setupActivity(ListadoPromociones.class);
        list.findViewById(R.id.txt_titulo_promocion).performClick();
        // The Intent started by tapping the row carries the chosen promotion into the detail
        // screen.
        FichaPromociones ficha = Robolectric.buildActivity(FichaPromociones.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Matrícula gratis", ((TextView) ficha.findViewById(R.id.txt_titulo_1)).getText().toString());

        // Centre 2 has no promotion 2: the service answers a SOAP Fault.
        ficha.findViewById(R.id.i_promociones_select).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(R.string.msg_exception1_login), ShadowToast.getTextOfLatestToast());
        // The key stays absent, so a failed subscription stores no member data.
        assertFalse(prefs("ArrayList_SocioTrainingymSuscripcion").contains("listaItemsSocioTrainingymSuscripcion"));

        // Switching to centre 1, where promotion 2 exists, makes the same tap succeed.
        prefs("DatosCentro").edit().putInt("idArrayCentros", 1).commit();
        ficha.findViewById(R.id.i_promociones_select).performClick();
        waitFor(() -> prefs("ArrayList_SocioTrainingymSuscripcion").contains("listaItemsSocioTrainingymSuscripcion"));
        JSONObject socio = new JSONArray(prefs("ArrayList_SocioTrainingymSuscripcion").getString("listaItemsSocioTrainingymSuscripcion", "")).getJSONObject(0);
        assertEquals("Ana", socio.getString("nombre"));
        JsonObject sub = new JsonParser().parse("{idSocio: 101, idPromocion: 2, idCentro: 1, tipoSocio: '0'}").getAsJsonObject();
        // Gson's JsonObject equality compares member values, so tipoSocio must be the string '0'
        // and the ids numbers for contains to match.
        assertTrue(backend.list("suscripcionesPromociones").contains(sub));
    }

    @Test
    public void preRegistrationStartsACustomMemberSession() throws Exception {
        // With member type 10 stored, tapping select starts another screen carrying the promotion
        // id instead of subscribing directly.
        prefs("ValTipoSocio").edit().putInt("tipoSocio", 10).commit();
        prefs("DatosCentro").edit().putInt("idArrayCentros", 1).putString("nombreArrayCentros", "Centro Deportivo Norte").commit();
        ArrayList<InfoPromociones> promo = new ArrayList<>();
        promo.add(new InfoPromociones(2, "Matrícula gratis", "", ""));
        FichaPromociones ficha = Robolectric.buildActivity(FichaPromociones.class,
                new Intent(app, FichaPromociones.class).putExtra("ListaItemsPromociones", promo)).setup().get();
        ficha.findViewById(R.id.i_promociones_select).performClick();
        Intent next = shadowOf(ficha).getNextStartedActivity();
        // The default 0 would mean no promotion id was passed on.
        assertEquals(2, next.getIntExtra("idPromocion", 0));

        send(Robolectric.buildActivity(PreInscripciones.class, next).setup().get(), "elena.sanz@example.com");

        JsonObject member = backend.find("sociosCustom", "email", "elena.sanz@example.com");
        // The session token saved on the device must be the one the backend issued to the new
        // member.
        assertEquals(member.get("token").getAsString(), prefs("Token_UsuarioTgCustom").getString("tokenUsuarioTgCustom", ""));
        JSONObject stored = new JSONArray(prefs("ArrayList_SocioWS").getString("listaItemsSocioWS", "")).getJSONObject(0);
        assertEquals(member.get("id").getAsInt(), stored.getInt("id"));
        assertEquals("28001", stored.getString("cp"));

        // The next start takes the custom-member route.
        String[] tag = new String[1];
        // A dynamic proxy implements the listener. Its handler keeps the first argument of
        // onSuccessCheckLogin and returns null for every call.
        new SplashScreenInteractorImpl().checkLogin((ISplashScreenInteractor.onFinishedListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ISplashScreenInteractor.onFinishedListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onSuccessCheckLogin")) tag[0] = (String) args[0];
                    return null;
                }));
        // The assertion follows the call directly, so the test relies on checkLogin reporting
        // before it returns.
        assertEquals("getLoginCustom", tag[0]);
    }

    /** A premium build's login: "create account" pre-registers at the picked centre with no promotion (0). */
    @Test
    @Config(qualifiers = "mcc999")
    public void createAccountPreRegistersWithoutAPromotion() throws Exception {
        prefs("DatosCentro").edit().putInt("idArrayCentros", 1).putString("nombreArrayCentros", "Centro Deportivo Norte").commit();
        // Counted before the flow so the last assertion can show that no promotion subscription
        // was added.
        int before = backend.list("suscripcionesPromociones").size();
        LoginTg login = Robolectric.buildActivity(LoginTg.class).setup().get();
        login.findViewById(R.id.btn_createAccount).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        send(Robolectric.buildActivity(PreInscripciones.class, next).setup().get(), "pablo.gil@example.com");
        assertEquals(backend.find("sociosCustom", "email", "pablo.gil@example.com").get("token").getAsString(),
                prefs("Token_UsuarioTgCustom").getString("tokenUsuarioTgCustom", ""));
        assertEquals(before, backend.list("suscripcionesPromociones").size());
    }

    @Test
    public void anEmptyRequiredFieldIsReportedAndNothingIsSent() throws Exception {
        int before = backend.list("suscripcionesPromociones").size();
        // Built without an Intent, so the form has no promotion id at all.
        PreInscripciones form = Robolectric.buildActivity(PreInscripciones.class).setup().get();
        type(form, R.id.edit_pre_inscripcion_nombre, "Elena");
        form.findViewById(R.id.btn_enviar_formulario).performClick();
        // Nothing should reach the backend here, so a fixed wait followed by one looper pass
        // replaces polling.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.msg_exception17), ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.list("suscripcionesPromociones").size());
        // The empty default proves no token was stored, which holds because Robolectric starts
        // each test with fresh preferences.
        assertEquals("", prefs("Token_UsuarioTgCustom").getString("tokenUsuarioTgCustom", ""));
    }
}
