/*
 * Starts SplashScreen under Robolectric against the local backend and checks which screen it opens
 * for each stored session. The cases are a member, staff, a refused token, no session, a build
 * chosen by resource qualifier, and a first run. setUp marks first access as done, so the
 * tutorials are skipped unless a test clears the flag. Follow-up screens are built from the
 * returned intent to check what they record and what they open next.
 */
package com.Zaltalin.TgApp.V2.Screen;

import static com.Zaltalin.TgApp.V2.Login.LoginTgTest.await;
import static com.Zaltalin.TgApp.V2.Login.LoginTgTest.prefs;
import static com.Zaltalin.TgApp.V2.Login.LoginTgTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Ads.Activity.AdsActivity;
import com.Zaltalin.TgApp.V2.Ads.Model.AdsPreferences;
import com.Zaltalin.TgApp.V2.Login.Activity.LoginTg;
import com.Zaltalin.TgApp.V2.Login.Activity.ViewCenterActivity;
import com.Zaltalin.TgApp.V2.Main.Activity.MainActivity;
import com.Zaltalin.TgApp.V2.Screen.Activity.SplashScreen;
import com.Zaltalin.TgApp.V2.Tutorials.Activity.ContainerTutorials;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The start (SplashScreen) routing by stored session, with stubs/backend running. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void setUp() {
        backend.Backend.start();
        prefs("FIRTS_ACCESS").edit().putBoolean("FIRTS_ACCESS", true).commit();
    }

    /**
     * Builds the splash screen through create, start and resume, and returns the intent it starts,
     * as given by LoginTgTest.started.
     */
    private static Intent start() throws InterruptedException {
        return started(Robolectric.buildActivity(SplashScreen.class).setup().get());
    }

    /**
     * Stores a member session: the access token and the centre id in the login preferences.
     */
    private static void member(String token, int idCentro) {
        prefs("PreferenciaLogin").edit().putString("accessToken", token).putInt("idCentro", idCentro).commit();
    }

    @Test
    public void memberSessionShowsTheUnseenAdOnceThenMain() throws InterruptedException {
        member("tk-socio-ana-7f3a", 1);
        Intent ads = start();
        assertEquals(AdsActivity.class.getName(), ads.getComponent().getClassName());
        // The member's goal is saved in InfoEntreno while the splash screen loads the member's
        // data.
        assertEquals("Perder peso", prefs("InfoEntreno").getString("objetivo", ""));

        Activity adsScreen = Robolectric.buildActivity(AdsActivity.class, ads).setup().get();
        assertEquals("Clases de verano", ((TextView) adsScreen.findViewById(R.id.tv_ads_title)).getText().toString());
        adsScreen.findViewById(R.id.btn_ads_continue).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(adsScreen).getNextStartedActivity().getComponent().getClassName());
        // Continuing records ad id 1 as seen, which is why the second start below goes straight to
        // MainActivity.
        assertEquals(1, AdsPreferences.getIdAds());

        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void staffSessionGetsTheMenuThenMain() throws InterruptedException {
        // The ad is marked seen up front, so the staff start is not sent to it.
        AdsPreferences.setIdAds(1);
        prefs("LOGIN_STAFF").edit().putString("TOKEN", "tk-staff-marta-91e2").putInt("ID_CENTRO", 1).commit();
        assertEquals(MainActivity.class.getName(), start().getComponent().getClassName());
        // The staff start also saves the menu the backend returns into StaffMenu.
        assertTrue(prefs("StaffMenu").getBoolean("Reservas", false));
    }

    @Test
    public void aRefusedSessionIsWipedAndLoginOpens() throws InterruptedException {
        member("tk-unknown", 1);
        assertEquals(LoginTg.class.getName(), start().getComponent().getClassName());
        // The refused token is erased, so the next start will not try it again.
        assertEquals("", prefs("PreferenciaLogin").getString("accessToken", ""));
    }

    @Test
    public void noSessionOpensTheLogin() throws InterruptedException {
        assertEquals(LoginTg.class.getName(), start().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "mcc999")
    public void noSessionInAPremiumBuildOpensTheCentreList() throws InterruptedException {
        Intent next = start();
        assertEquals(ViewCenterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("premiun", next.getStringExtra("TAG"));
    }

    @Test
    public void firstAccessShowsTheTutorialsWhichRecordItAndOpenTheLogin() throws InterruptedException {
        prefs("FIRTS_ACCESS").edit().clear().commit();
        Intent tutorials = start();
        assertEquals(ContainerTutorials.class.getName(), tutorials.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(ContainerTutorials.class, tutorials).setup().get();
        // Three clicks on next page through the tutorials. The login opens asynchronously, hence
        // the await.
        for (int page = 0; page < 3; page++) screen.findViewById(R.id.btn_tutorial_next).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginTg.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs("FIRTS_ACCESS").getBoolean("FIRTS_ACCESS", false));
    }
}
