/*
 * Checks ViewCenterActivity against the stub backend, reusing LoginTgTest's prefs, await and
 * started helpers. Each test opens the activity with a TAG extra that picks the list it shows. It
 * waits until the list adapter has the wanted row, clicks that row, and then checks the activity
 * that starts and the preferences written.
 */
package com.Zaltalin.TgApp.V2.Login;

import static com.Zaltalin.TgApp.V2.Login.LoginTgTest.await;
import static com.Zaltalin.TgApp.V2.Login.LoginTgTest.prefs;
import static com.Zaltalin.TgApp.V2.Login.LoginTgTest.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Activity.AdsActivity;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Login.Activity.ViewCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The centre/account picker against stubs/backend. */
@RunWith(RobolectricTestRunner.class)
public class ViewCenterActivityTest {

    @Before
    public void setUp() {
        backend.Backend.start();
        // Same order as in LoginTgTest: the stub runs and the first-access flag is stored before
        // the activity reads it.
        prefs("FIRTS_ACCESS").edit().putBoolean("FIRTS_ACCESS", true).commit();
    }

    private ViewCenterActivity open(String tag) {
        // The TAG extra chooses the mode: getLoginUser for saved accounts, and premiun (spelled as
        // the activity expects) for the centre list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewCenterActivity.class).putExtra("TAG", tag);
        return Robolectric.buildActivity(ViewCenterActivity.class, intent).setup().get();
    }

    private static void pick(ViewCenterActivity activity, int position) throws InterruptedException {
        ListView list = activity.findViewById(R.id.lv_view_center);
        // Rows may only appear after a server answer. Clicking before the count exceeds the
        // position would target a row that does not exist yet.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // No row view is passed, and the position doubles as the row id.
        list.performItemClick(null, position, position);
    }

    @Test
    public void pickingAStoredAccountOpensItsSession() throws Exception {
        // One saved account is stored as a JSON array string, so row 0 is Luis at centre 2.
        prefs("CuentasLogin").edit().putString("usuarios", "[{\"accessToken\":\"tk-socio-luis-2b91\",\"idCentro\":2,"
                + "\"nombreCentro\":\"Club Fitness Sur\",\"nombre\":\"Luis\",\"email\":\"luis.martin@example.com\"}]").commit();
        ViewCenterActivity activity = open("getLoginUser");
        pick(activity, 0);
        assertEquals(AdsActivity.class.getName(), started(activity).getComponent().getClassName());
        // Picking a saved account fills PreferenciaLogin and InfoUsuario, the same files a fresh
        // member login fills.
        assertEquals("tk-socio-luis-2b91", prefs("PreferenciaLogin").getString("accessToken", ""));
        assertEquals("Luis", prefs("InfoUsuario").getString("nombre", ""));
    }

    /** A premium build (values-mcc999): the centre picked is kept and the login follows. */
    @Test
    @Config(qualifiers = "mcc999")
    public void pickingAPremiumCentreOpensTheLogin() throws Exception {
        // The mcc999 qualifier loads the values-mcc999 resources for this test.
        ViewCenterActivity activity = open("premiun");
        pick(activity, 1);
        assertEquals(LoginTg.class.getName(), started(activity).getComponent().getClassName());
        // Picking the second row stores 2 under idArrayCentros before the login screen is started.
        assertEquals(2, prefs("DatosCentro").getInt("idArrayCentros", 0));
    }
}
