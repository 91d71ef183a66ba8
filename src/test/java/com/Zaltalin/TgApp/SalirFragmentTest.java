/*
 * Drives the exit entry of the main screen's navigation drawer under Robolectric and checks what
 * each kind of session leaves behind. setUp starts the test backend and seeds shared preferences.
 * exitFromMain builds MainActivity and fires the exit menu item, and exit passes that activity to
 * the shared started helper to get the intent it launched. Member and staff logouts are expected
 * to land on LoginTg with their tokens cleared. A member session on centre 2 is expected to keep
 * its token and show the logout error toast.
 */
package com.Zaltalin.TgApp;

import static com.Zaltalin.TgApp.V2.Login.LoginTgTest.await;
import static com.Zaltalin.TgApp.V2.Login.LoginTgTest.prefs;
import static com.Zaltalin.TgApp.V2.Login.LoginTgTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.SmackXmpp;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Main.Activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Logout from the main screen's exit entry. */
@RunWith(RobolectricTestRunner.class)
public class SalirFragmentTest {

    @Before
    public void setUp() {
        // Started before any activity is built, so the backend calls made while logging out have
        // something to answer them.
        backend.Backend.start();
        prefs("FIRTS_ACCESS").edit().putBoolean("FIRTS_ACCESS", true).commit();
        // The calorie count is seeded to 300 so the member test can see logout reset it to 0.
        prefs("pulsera").edit().putInt("calorias", 300).commit();
    }

    /**
     * performIdentifierAction runs the nav_exit item's handler as a drawer tap would, without
     * opening the drawer.
     */
    private static MainActivity exitFromMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_exit, 0);
        return main;
    }

    private static Intent exit() throws InterruptedException {
        return started(exitFromMain());
    }

    @Test
    public void memberLogoutDisconnectsTheChatAndClearsTheSession() throws Exception {
        // A full member session: token, centre 1 and member id, all committed synchronously so
        // MainActivity reads them on creation.
        prefs("PreferenciaLogin").edit().putString("accessToken", "tk-socio-ana-7f3a").putInt("idCentro", 1)
                .putString("idSocio", "101").commit();
        prefs("InfoMenu").edit().putString("chat", "1").commit();
        prefs("PREFS_INFO_PRECOR").edit().putBoolean("ACCESS_PRECOR", true).commit();
        // Connects the chat with the same member id and token, so the logout has a live connection
        // to end and the final assertion proves it was closed.
        SmackXmpp.getInstance().connect("101", "tk-socio-ana-7f3a");
        assertTrue(SmackXmpp.getInstance().isConnectedInChatServer());

        // One exit is expected to reach LoginTg and also to clear the token, zero the calories,
        // drop ACCESS_PRECOR and disconnect the chat.
        assertEquals(LoginTg.class.getName(), exit().getComponent().getClassName());
        assertEquals("", prefs("PreferenciaLogin").getString("accessToken", ""));
        assertEquals(0, prefs("pulsera").getInt("calorias", -1));
        assertFalse(prefs("PREFS_INFO_PRECOR").getBoolean("ACCESS_PRECOR", false));
        assertFalse(SmackXmpp.getInstance().isConnectedInChatServer());
    }

    @Test
    public void staffLogoutNeedsNoServer() throws Exception {
        // Only the staff preference file is filled here, so the test shows the staff path clears
        // TOKEN without a member session.
        prefs("LOGIN_STAFF").edit().putString("TOKEN", "tk-staff-marta-91e2").putInt("ID_CENTRO", 1).commit();
        assertEquals(LoginTg.class.getName(), exit().getComponent().getClassName());
        assertEquals("", prefs("LOGIN_STAFF").getString("TOKEN", ""));
    }

    @Test
    public void aRefusedLogoutKeepsTheSession() throws Exception {
        // Centre 2 is the case whose logout is refused, which the test detects through the error
        // toast.
        prefs("PreferenciaLogin").edit().putString("accessToken", "tk-socio-ana-7f3a").putInt("idCentro", 2).commit();
        MainActivity main = exitFromMain();
        // The toast is awaited rather than checked at once because the refusal arrives
        // asynchronously.
        await(() -> ShadowToast.showedToast(main.getString(R.string.msn_exception_logout)));
        assertEquals("tk-socio-ana-7f3a", prefs("PreferenciaLogin").getString("accessToken", ""));
    }
}
