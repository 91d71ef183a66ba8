/*
 * Tests MainActivity's drawer, home tabs, member summary and settings tab, plus
 * ViewContainerActivity. Each test seeds SharedPreferences before building the activity, then
 * reads the visible drawer entries, fragments, toolbar titles and started intents. Only the tests
 * that go through memberTabLoaded start the stub backend and poll with waitFor. The others rely on
 * what setup and one main-looper idle leave behind. Unlike LoginTgTest's helper, prefs here
 * returns an Editor, so every seed must end with commit.
 */
package com.Zaltalin.TgApp.V2.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Main.Activity.MainActivity;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Activity.ViewContainerActivity;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Fragment.ConfigurationFragment;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Fragment.HomeFragment;
import com.Zaltalin.TgApp.V2.SeccionUsuario.Fragment.UserTabFragment;
import com.Zaltalin.TgApp.V2.Staff.common.data.StaffMenuPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The main screen, its home tabs, the member tab, the section container and settings. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Each caller ends its chain with commit, which writes synchronously before the activity is
     * built.
     */
    private static SharedPreferences.Editor prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE).edit();
    }

    /** Ana's session as the start leaves it (member of centre 1). */
    private static void memberSession() {
        prefs("PreferenciaLogin").putString("accessToken", "tk-socio-ana-7f3a").putInt("idCentro", 1).commit();
        // The flags are strings: "1" turns diet, awards and booking on, and "0" turns chat and
        // secondary booking off.
        prefs("InfoMenu").putString("integracionDieta", "1").putString("chat", "0").putString("premios", "1")
                .putString("tipoReserva", "1").putString("tipoReservaSecundaria", "0").commit();
    }

    private static MainActivity main(Intent intent) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // One idle runs whatever the activity posted to the main looper during setup, before
        // callers inspect it.
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Fails after 400 rounds of about 25 ms, roughly ten seconds. A Callable is used so
        // conditions may throw checked exceptions.
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 400);
            idle();
            Thread.sleep(25);
        }
    }

    private static String visibleEntries(MainActivity a) {
        Menu menu = ((NavigationView) a.findViewById(R.id.nav_view)).getMenu();
        StringBuilder s = new StringBuilder();
        // Joins the titles of visible items in menu order, each followed by a comma, for example
        // "Inicio,Premios,Cerrar sesión,". Hidden items are left out.
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) s.append(menu.getItem(i).getTitle()).append(',');
        return s.toString();
    }

    private static Fragment fragment(MainActivity a, Class<?> type) {
        // isInstance also matches subclasses. Returns the first match in the manager's list, or
        // null when there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        return null;
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void memberMenuFollowsThePermissionsAndOpensSections() {
        memberSession();
        MainActivity a = main(new Intent());
        // These entries follow from the InfoMenu flags that memberSession wrote.
        assertEquals("Inicio,Actividades,Reservas,Calendario,Entreno del día,Nutrición,Logros,Premios,Salud,Cerrar sesión,", visibleEntries(a));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        assertEquals("INICIO", text(a, R.id.toolbar_title));
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_reservations, 0);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra("OPTION_MENU", 0));
    }

    @Test
    public void loyaltyOnlyMemberSeesHomeAndAwards() {
        memberSession();
        // Setting this flag narrows the member menu to three entries despite the InfoMenu
        // permissions.
        prefs("PreferenciaLogin").putBoolean("isActivateMenuOnlyLoyalty", true).commit();
        assertEquals("Inicio,Premios,Cerrar sesión,", visibleEntries(main(new Intent())));
    }

    @Test
    public void staffMenuFollowsTheStaffFlags() throws Exception {
        prefs("LOGIN_STAFF").putString("TOKEN", "tk-staff-marta-91e2").commit();
        prefs("PREFS_STAFF_PERMISSION_LOYALTY").putInt("loyaltyActive", 1).commit();
        // JSONObject accepts unquoted keys. Reservas is given as the number 4, not a boolean.
        StaffMenuPreferences.saveFromJSON(new JSONObject("{ValidarDiaActual:true,BEmpAsist:false,Reservas:4,ValidarAct:false,isActivateMenuOnlyLoyalty:false}"));
        MainActivity a = main(new Intent());
        assertEquals("Tareas,Asistencia,Premios de socios,Cerrar sesión,", visibleEntries(a));
        // No fragment is placed in content_frame for staff, and the staff login type is recorded
        // under TYPE_LOGIN_SELECT.
        assertEquals(null, a.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        assertEquals("getLoginStaff", RuntimeEnvironment.getApplication().getSharedPreferences("TYPE_LOGIN_SELECT", 0).getString("TAG", ""));
    }

    @Test
    public void evoAndCustomMembersGetTheirMenus() {
        // An Evo member without a Tg account gets only the Evo entry and logout.
        assertEquals("Evo,Cerrar sesión,", visibleEntries(main(new Intent().putExtra("ExisteEvo", true)
                .putExtra("ExisteTg", false).putExtra("variableSocio", "0").putExtra("TIPO_ACCESO", "getLoginEvo"))));
        // TituloInicio from TextosCentro replaces the first entry's title with "Bienvenida".
        prefs("TextosCentro").putString("TituloInicio", "Bienvenida").commit();
        MainActivity a = main(new Intent().putExtra("variableSocio", "10").putExtra("TIPO_ACCESO", "getLoginUser"));
        assertEquals("Bienvenida,Entrenamiento,Horarios,Actividades,Contacto,Notificaciones,Cerrar sesión,", visibleEntries(a));
        // The variableSocio extra "10" is stored as the int 10 under tipoSocio.
        assertEquals(10, a.getSharedPreferences("ValTipoSocio", 0).getInt("tipoSocio", 0));
    }

    @Test
    public void withoutSessionGoesToLogin() {
        // With no session seeded, the activity starts LoginTg and finishes itself.
        MainActivity a = main(new Intent());
        assertEquals("com.Zaltalin.TgApp.V2.Login.Activity.LoginTg", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void homeHasThreeTabs() {
        memberSession();
        MainActivity a = main(new Intent());
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertTrue(fragment(a, UserTabFragment.class).isVisible());
        // Selecting the third tab and idling makes ConfigurationFragment the visible one.
        tabs.getTabAt(2).select();
        idle();
        assertTrue(fragment(a, ConfigurationFragment.class).isVisible());
    }

    private static MainActivity memberTabLoaded() throws Exception {
        backend.Backend.start();
        memberSession();
        // The lopd text is what the terms dialog shows.
        prefs("InfoLopd").putString("lopd", "Tus datos se tratan solo para gestionar tu abono.").commit();
        final MainActivity a = main(new Intent());
        // The appearance of the dialog under this tag is taken as the sign that the member tab has
        // loaded.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("Dialog Fragment With Titles") != null);
        return a;
    }

    private static DialogFragment termsDialog(MainActivity a) {
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Dialog Fragment With Titles");
    }

    @Test
    public void memberTabShowsTheServerSummaryTilesAndStoresAcceptedTerms() throws Exception {
        MainActivity a = memberTabLoaded();
        assertEquals("PERDER PESO", text(a, R.id.txt_subtitle_train));
        assertEquals("1250.5 KCAL", text(a, R.id.txt_title_calories));
        assertEquals("ACTIVIDADES RESERVAS DISPOSITIVOS NUTRICIÓN", text(a, R.id.txt_container_1) + " " + text(a, R.id.txt_container_2)
                + " " + text(a, R.id.txt_container_3) + " " + text(a, R.id.txt_container_4));
        assertEquals("Tus datos se tratan solo para gestionar tu abono.",
                ((TextView) termsDialog(a).getDialog().findViewById(R.id.tv_question)).getText().toString());
        termsDialog(a).getDialog().findViewById(R.id.btn_ok).performClick();
        // Accepting stores 1 under ValorSelectTerminos.
        assertEquals(1, a.getSharedPreferences("InfoTerminosCondiciones", 0).getInt("ValorSelectTerminos", 0));
        a.findViewById(R.id.container_1).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ViewContainerActivity.class.getName(), started.getComponent().getClassName());
        // The first summary tile opens the section container with option 5.
        assertEquals(5, started.getIntExtra("OPTION_MENU", 0));
    }

    @Test
    public void declinedTermsLogOutToLogin() throws Exception {
        final MainActivity a = memberTabLoaded();
        // Declining logs out, and the redirect is awaited because it does not happen on the click
        // itself.
        termsDialog(a).getDialog().findViewById(R.id.btn_cancel).performClick();
        final Intent[] started = new Intent[1];
        // A one-element array lets the lambda hand back the intent it popped, since a lambda
        // cannot assign a local variable.
        waitFor(() -> (started[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals("com.Zaltalin.TgApp.V2.Login.Activity.LoginTg", started[0].getComponent().getClassName());
        // The member token is cleared on logout.
        assertEquals("", a.getSharedPreferences("PreferenciaLogin", 0).getString("accessToken", ""));
    }

    @Test
    public void sectionContainerShowsTheSectionTitle() {
        // Option 15 titles the container "ENTRENAMIENTO LIBRE".
        ViewContainerActivity a = Robolectric.buildActivity(ViewContainerActivity.class,
                new Intent().putExtra("OPTION_MENU", 15)).setup().get();
        assertEquals("ENTRENAMIENTO LIBRE", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void staffAwardsKeepTheTitleOnly() {
        prefs("TYPE_LOGIN_SELECT").putString("TAG", "getLoginStaff").commit();
        ViewContainerActivity a = Robolectric.buildActivity(ViewContainerActivity.class,
                new Intent().putExtra("OPTION_MENU", 8)).setup().get();
        assertEquals("PREMIOS", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        // With the staff login type stored, option 8 sets the PREMIOS title and adds no fragment.
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void settingsTabListsItsRowsAndShowsThePrivacyText() {
        memberSession();
        prefs("InfoLopd").putString("lopd", "Tu centro guarda tus datos mientras seas socio.").commit();
        MainActivity a = main(new Intent());
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(2).select();
        idle();
        ListView rows = (ListView) fragment(a, ConfigurationFragment.class).getView().findViewById(R.id.lv_configuration);
        // getChildCount counts the rows laid out, four here, with the privacy row last at index 3.
        assertEquals(4, rows.getChildCount());
        assertEquals("Política de privacidad", ((TextView) rows.getChildAt(3).findViewById(R.id.tv_title_configuration)).getText().toString());
        rows.performItemClick(rows.getChildAt(3), 3, 3);
        idle();
        // Clicking the privacy row shows the InfoLopd text in a dialog fragment tagged "Dialog
        // Privacy Policy".
        DialogFragment privacy = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Dialog Privacy Policy");
        assertEquals("Tu centro guarda tus datos mientras seas socio.",
                ((TextView) privacy.getDialog().findViewById(R.id.tv_question)).getText().toString());
    }
}
