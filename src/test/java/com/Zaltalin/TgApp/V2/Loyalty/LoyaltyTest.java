/*
 * Exercises the loyalty screens against the stub backend. These are the attend-club reward pager
 * and its detail calendar, the points fragment with its terms dialog, and the class survey
 * launcher with its questions. Each test first calls login, then builds a screen and polls the
 * main looper with waitFor until server data, a dialog or a toast appears. The survey tests read
 * the effect of an answer, skip or subscription change by building a new launcher afterwards, so
 * their steps must run in the order written.
 */
package com.Zaltalin.TgApp.V2.Loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.CircularProgressBar_SubPestUsuario;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Activity.AttendClubDetailActivity;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Activity.ContainerAttendClubActivity;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Fragment.ContainerTabInfoAttendClubOption1;
import com.Zaltalin.TgApp.V2.Loyalty.Member.MenuTabs.Fragment.MemberPointsFragment;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Activity.SurveyLauncherActivity;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Activity.SurveyQuestionsActivity;
import com.Zaltalin.TgApp.V2.Loyalty.Member.Survey.Data.SurveyQuestion;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

/** Loyalty against stubs/backend: attend-club reward and its detail, points summary, class survey. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {

    /**
     * Fakes a logged-in member without the login screen. The stub is started, then only the token
     * and centre are written to PreferenciaLogin.
     */
    private static void login(String token, int centre) {
        backend.Backend.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE).edit()
                .putString("accessToken", token).putInt("idCentro", centre).commit();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of idle plus a 50 ms sleep, roughly ten seconds. The condition is
        // tested before each round.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Decides the outcome, so a wait that runs out of rounds fails the test.
        assertTrue(done.getAsBoolean());
    }

    private static String text(android.view.View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardPagesShowTheMonthsVisitsAndTheDetailMarksThem() throws Exception {
        login("tk-socio-ana-7f3a", 1);
        TreeSet<String> visits = new TreeSet<>(); // Ana's visits in seed-loyalty.json, days ago, in this month
        // Only days in the current month count. On the 6th, days 0, 2 and 5 fall on the 6th, 4th
        // and 1st and are kept, while 9, 16 and 35 land in earlier months, giving 3 visits. Sets
        // of ISO date strings let later comparisons ignore order and duplicates.
        for (int daysAgo : new int[]{0, 2, 5, 9, 16, 35})
            if (LocalDate.now().minusDays(daysAgo).getMonth() == LocalDate.now().getMonth()) visits.add(LocalDate.now().minusDays(daysAgo).toString());
        ContainerAttendClubActivity reward = Robolectric.buildActivity(ContainerAttendClubActivity.class).setup().get();
        ViewPager pager = reward.findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null);
        // The reward pager has three pages once the server answer has set its adapter.
        assertEquals(3, pager.getAdapter().getCount());
        Fragment first = null;
        // Matches the exact class. If no such fragment exists, first stays null and the next line
        // fails with a NullPointerException.
        for (Fragment f : reward.getSupportFragmentManager().getFragments()) if (f.getClass() == ContainerTabInfoAttendClubOption1.class) first = f;
        // With 3 visits the label reads "3 / 12 VISITAS".
        assertEquals(visits.size() + " / 12 VISITAS", text(first.getView(), R.id.tv_text));

        reward.findViewById(R.id.btn_detail).performClick();
        // The click starts the detail synchronously, so the intent can be read without waiting.
        Intent detail = shadowOf(reward).getNextStartedActivity();
        assertEquals(AttendClubDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 makes a missing VISIT_GONE extra fail rather than match a count of
        // zero.
        assertEquals(visits.size(), detail.getIntExtra("VISIT_GONE", -1));
        assertEquals("100 puntos", detail.getStringExtra("POINTS_GOAL"));
        TreeSet<String> sent = new TreeSet<>();
        // Equality with visits means each HistoryVisits date is in the same yyyy-MM-dd form that
        // LocalDate.toString produces.
        for (HistoryVisits h : detail.<HistoryVisits>getParcelableArrayListExtra("ITEMS_HISTORY_VISITS")) sent.add(h.getDate());
        assertEquals(visits, sent);

        // The detail: ring at done*100/goal, one grey marker a day plus a header-coloured one on each visit, also after a resume.
        ActivityController<AttendClubDetailActivity> controller = Robolectric.buildActivity(AttendClubDetailActivity.class, detail).setup();
        // Pausing and resuming before any check means the resume must leave the calendar's counts
        // as asserted below.
        controller.pause().resume();
        // Advances the looper clock two seconds, running callbacks posted with delays within that
        // span before the ring and calendar are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AttendClubDetailActivity screen = controller.get();
        // Integer division: 3 visits give 300 / 12 = 25, and 5 visits give 500 / 12 = 41.
        assertEquals(visits.size() * 100 / 12, ((CircularProgressBar_SubPestUsuario) screen.findViewById(R.id.circularprogressbar_Points)).getProgress());
        List<Event> events = ((CompactCalendarView) screen.findViewById(R.id.compactcalendar_view)).getEventsForMonth(new Date());
        TreeSet<String> marked = new TreeSet<>();
        for (Event e : events)
            if (e.getColor() == screen.getResources().getColor(R.color.f_Cabecera_tg))
                marked.add(new Date(e.getTimeInMillis()).toInstant().atZone(ZoneId.systemDefault()).toLocalDate().toString());
        assertEquals(visits, marked);
        // One event per day plus one per visit. For example, a 30-day month with 3 visits gives
        // 33.
        assertEquals(LocalDate.now().lengthOfMonth() + visits.size(), events.size());
    }

    @Test
    public void serverErrorShowsTheGenericMessage() throws Exception {
        // A token the stub does not recognise makes the reward request fail.
        login("tk-unknown", 1);
        // Only the toast is awaited, because on failure the pager has nothing to show.
        Robolectric.buildActivity(ContainerAttendClubActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_generic_loyalti), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pointsTabAsksForTheTermsThenShowsThePointsAndMovesThePages() throws Exception {
        login("tk-socio-sara-c4d0", 1);
        // A bare AppCompatActivity hosts the fragment alone. commitNow attaches it synchronously,
        // so its requests start before the wait.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MemberPointsFragment()).commitNow();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog terms = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(terms.getWindow().getDecorView(), android.R.id.message).startsWith("Al unirte al programa de puntos"));
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the stored agreement flag and the hidden sync progress bar, so the points
        // are read only after the fetch has finished.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("PREFS_USER_PERMISSION_LOYALTY", Context.MODE_PRIVATE)
                .getInt("agreedGamificationTerms", 0) == 1 && !host.findViewById(R.id.pb_sync).isShown());
        assertEquals("50", text(host.getWindow().getDecorView(), R.id.tv_points));
        assertEquals("PUNTOS", text(host.getWindow().getDecorView(), R.id.tv_pointsName));

        host.findViewById(R.id.btn_getPoint).performClick();
        // pager is a static field of MemberPointsFragment, and the two buttons move it to pages 1
        // and 2.
        assertEquals(1, MemberPointsFragment.pager.getCurrentItem());
        host.findViewById(R.id.btn_exchangePoints).performClick();
        assertEquals(2, MemberPointsFragment.pager.getCurrentItem());
    }

    private static SurveyLauncherActivity launcher() throws InterruptedException {
        // Counting toasts first stops a toast from an earlier launcher in the same test from
        // ending this wait. When no survey is waiting the subtitle stays empty, so only a new
        // toast can end the wait.
        int toasts = ShadowToast.shownToastCount();
        SurveyLauncherActivity launcher = Robolectric.buildActivity(SurveyLauncherActivity.class).setup().get();
        waitFor(() -> text(launcher.getWindow().getDecorView(), R.id.tv_subtitleHeader).length() > 0 || ShadowToast.shownToastCount() > toasts);
        return launcher;
    }

    @Test
    public void aBadRatingAsksWhatWentWrongAndTheAnswerIsSent() throws Exception {
        login("tk-socio-ana-7f3a", 1);
        SurveyLauncherActivity launcher = launcher();
        assertEquals("SPINNING", text(launcher.getWindow().getDecorView(), R.id.tv_subtitleHeader));
        assertEquals("+10 PUNTOS", text(launcher.getWindow().getDecorView(), R.id.tv_valueReward));
        launcher.findViewById(R.id.check_encuesta_genial).performClick();
        // The "genial" click also starts an activity. Its intent is popped here so the next get
        // returns the one started by "mal".
        shadowOf(launcher).getNextStartedActivity();
        launcher.findViewById(R.id.check_encuesta_mal).performClick();
        // Checking "mal" unchecks "genial", so only one rating stays selected.
        assertFalse(((CheckBox) launcher.findViewById(R.id.check_encuesta_genial)).isChecked());
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SurveyQuestionsActivity.class.getName(), next.getComponent().getClassName());
        // The bad rating is passed on as choice 2, together with three questions, the first
        // flagged negative.
        assertEquals(2, next.getIntExtra("ID_EXPERIENCE_CHOICE", 0));
        ArrayList<SurveyQuestion> asked = next.getParcelableArrayListExtra("QUESTIONS");
        assertEquals(3, asked.size());
        assertTrue(asked.get(0).negative);

        SurveyQuestionsActivity questions = Robolectric.buildActivity(SurveyQuestionsActivity.class, next).setup().get();
        ((CheckBox) ((ViewGroup) questions.findViewById(R.id.container_questions)).getChildAt(0)).setChecked(true);
        questions.findViewById(R.id.btn_send).performClick();
        // The questions screen finishes once the answer is sent, and the new launcher then finds
        // nothing waiting.
        waitFor(questions::isFinishing);
        assertEquals("", text(launcher().getWindow().getDecorView(), R.id.tv_subtitleHeader)); // answered: none waits now
    }

    @Test
    public void unsubscribingHidesTheSurveyUntilSubscribedAgainAndSkipDropsIt() throws Exception {
        login("tk-socio-sara-c4d0", 1);
        SurveyLauncherActivity launcher = launcher();
        assertEquals("YOGA", text(launcher.getWindow().getDecorView(), R.id.tv_subtitleHeader));
        // Unsubscribing closes the launcher. The next launcher shows no survey until the same
        // button subscribes again.
        launcher.findViewById(R.id.btn_subscribe_unsubscribe).performClick();
        waitFor(launcher::isFinishing);
        launcher = launcher();
        assertEquals("", text(launcher.getWindow().getDecorView(), R.id.tv_subtitleHeader));
        launcher.findViewById(R.id.btn_subscribe_unsubscribe).performClick();
        waitFor(launcher::isFinishing);
        launcher = launcher();
        assertEquals("YOGA", text(launcher.getWindow().getDecorView(), R.id.tv_subtitleHeader));
        // Skipping also closes the launcher, and the survey does not come back afterwards.
        launcher.findViewById(R.id.btn_skip).performClick();
        waitFor(launcher::isFinishing);
        assertEquals("", text(launcher().getWindow().getDecorView(), R.id.tv_subtitleHeader));
    }
}
