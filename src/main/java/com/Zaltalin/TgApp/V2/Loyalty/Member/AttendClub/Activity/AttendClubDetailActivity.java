/*
 * Shows a member's monthly club attendance: visit counts against a goal, a circular progress bar
 * with the percentage of the goal reached, an optional points goal, and a calendar of the current
 * month. onCreate binds the views, styles the toolbar and texts and creates the presenter.
 * onResume reads the goal, visits done, visit history and points goal from the launching intent
 * and passes them to the presenter; the IAttendClubDetail methods below render such data. The
 * calendar is filled by walking the current month one day at a time in the shared currentCalender
 * and adding an event for each day.
 */
package com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.CircularProgressBar_SubPestUsuario;
import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Data.HistoryVisits;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Presenter.AttendClubDetailPresenterImpl;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.Presenter.IAttendClubDetailPresenter;
import com.Zaltalin.TgApp.V2.Loyalty.Member.AttendClub.View.IAttendClubDetail;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class AttendClubDetailActivity extends AppCompatActivity implements IAttendClubDetail {

    //region Global Variables
    private IAttendClubDetailPresenter presenter;
    /**
     * This is a shared scratch calendar: addEvents and logEventsByMonth both reset and mutate it,
     * so neither may rely on the value the other left behind.
     */
    private Calendar currentCalender = Calendar.getInstance(Locale.getDefault());
    private SimpleDateFormat dateFormatForDisplaying = new SimpleDateFormat("dd-M-yyyy hh:mm:ss a", Locale.getDefault());
    private SimpleDateFormat dateFormatForMonth = new SimpleDateFormat("MMM - yyyy", Locale.getDefault());
    /**
     * Parses visit dates of the form yyyy-MM-dd to midnight in the default time zone, the same
     * instant setToMidnight produces, so addEvents can match the two with ==.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    //endregion

    //region Bind
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_titleHeader)
    TextView tv_titleHeader;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_subtitle)
    TextView tv_subtitle;
    @BindView(R.id.tv_titleDescription)
    TextView tv_titleDescription;
    @BindView(R.id.tv_valueDailyAttendance)
    TextView tv_valueDailyAttendance;
    @BindView(R.id.tv_titleVisite)
    TextView tv_titleVisite;
    @BindView(R.id.tv_titleObjetive)
    TextView tv_titleObjetive;
    @BindView(R.id.tv_valuePoints)
    TextView tv_valuePoints;
    @BindView(R.id.compactcalendar_view)
    CompactCalendarView compactcalendar_view;
    @BindView(R.id.circularprogressbar_Points)
    CircularProgressBar_SubPestUsuario circularprogressbar_Points;
    @BindView(R.id.tv_objective)
    TextView tv_objective;
    @BindView(R.id.tv_valueObjetive)
    TextView tv_valueObjetive;
    //endregion

    //region CiclyLife
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before actionBar
        // and setFont, which dereference the bound fields.
        setContentView(R.layout.fragment_activity_attend_club_detail_loyalti);

        //Binding Butterknife
        ButterKnife.bind(this, this);

        //ToolBar
        actionBar();

        //Set Fuente
        setFont();

        //Listener
        listener();

        //Inicializar presenter
        presenter = new AttendClubDetailPresenterImpl(this);

        //Analytics
        ClassApplication.getInstance().logAnalyticsEvent("premios_ver_progreso", null);
    }

    @Override
    public void actionBar() {
        // The visible title is a TextView inside the toolbar, and the toolbar's own title is
        // blanked below so the two don't both show.
        TextView tvTitle2 = toolbar.findViewById(R.id.toolbar_title);
        Funciones.setFont(this, tvTitle2);
        tvTitle2.setText(getResources().getString(R.string.txt_attend_club).toUpperCase());
        tvTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sizeTitleToolbar));

        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar can return null, so the back arrow is set up only when an action bar
        // exists; taps on it are handled in onOptionsItemSelected.
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.ic_back);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setFont() {

        Funciones.setFont(this, tv_titleHeader);
        Funciones.setFont(this, tv_title);
        Funciones.setFont(this, tv_subtitle);
        Funciones.setFont(this, tv_titleDescription);
        Funciones.setFont(this, tv_valueDailyAttendance);
        Funciones.setFont(this, tv_titleVisite);
        Funciones.setFont(this, tv_titleObjetive);
        Funciones.setFont(this, tv_valuePoints);
        Funciones.setFont(this, tv_objective);
        Funciones.setFont(this, tv_valueObjetive);
    }

    @Override
    public void listener() {

    }

    //endregion

    //region Methods - Impl IAttendClubDetail
    @Override
    public void setDataInformationMonthlyAssistance(int visitGoal, int visitDone, List<HistoryVisits> itemsHistoryVisits, String pointsGoal) {
        try {

            //Set Data Detail
            tv_valueDailyAttendance.setText(String.valueOf(visitDone) + getResources().getString(R.string.txt_visits).toUpperCase());
            tv_valueObjetive.setText(String.valueOf(visitGoal) + getResources().getString(R.string.txt_visits).toUpperCase());

            //Set Data Graph
            setDataGraphPoints(visitGoal, visitDone);

            // A null pointsGoal throws here, and the catch below then skips the calendar steps. An
            // empty one leaves the points title at its layout visibility.
            if (!(pointsGoal.isEmpty())) {
                tv_titleObjetive.setVisibility(View.VISIBLE);
                tv_valuePoints.setText(pointsGoal.toUpperCase());
            }

            compactcalendar_view.setUseThreeLetterAbbreviation(false);
            // The value 2 is Calendar.MONDAY, so weeks start on Monday.
            compactcalendar_view.setFirstDayOfWeek(2);

            //Events Log
            loadEvents(itemsHistoryVisits);
            logEventsByMonth(compactcalendar_view);

            // disable scrolling on compact calender
            compactcalendar_view.shouldScrollMonth(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDataGraphPoints(int visitGoal, int visitGone) {

        int resultGraph = 0;

        try {
            // Integer percent of the goal, truncated: a goal of 8 with 3 visits gives 300 / 8 =
            // 37, and 10 visits gives 125, which is passed on unclamped. A goal of 0 throws
            // ArithmeticException, which is caught, so the result stays 0.
            resultGraph = visitGone * 100 / visitGoal;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The animation starts from 0 each time, so every call restarts the bar; the listener
        // callbacks do nothing.
        circularprogressbar_Points.animateProgressTo(0, resultGraph, new CircularProgressBar_SubPestUsuario.ProgressAnimationListener() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationProgress(int progress) {

            }

            @Override
            public void onAnimationFinish() {

            }
        });
    }


    //endregion

    //region Events Calender
    private void loadEvents(List<HistoryVisits> itemsHistoryVisits) {
        // Clearing first keeps a repeated call from stacking duplicate events. The -1 year means
        // the current year is kept.
        compactcalendar_view.removeAllEvents();
        addEvents(Calendar.getInstance().get(Calendar.MONTH), -1, itemsHistoryVisits);
    }

    private void logEventsByMonth(CompactCalendarView compactCalendarView) {
        currentCalender.setTime(new Date());
        currentCalender.set(Calendar.DAY_OF_MONTH, 1);
        int numberMonth =currentCalender.get(Calendar.MONTH);
        currentCalender.set(Calendar.MONTH, numberMonth);
        List<String> dates = new ArrayList<>();
        for (Event e : compactCalendarView.getEventsForMonth(new Date())) {
            dates.add(dateFormatForDisplaying.format(e.getTimeInMillis()));
        }

        List<Event> eventsDateSelect = compactCalendarView.getEventsForMonth(currentCalender.getTime());
    }

    /**
     * month and year replace the current date's fields only when they are above -1, but the day
     * count still comes from the current month. Every day gets a grey event from getEvents, and a
     * day that matches a visit's date first gets an extra event in the header colour. An empty
     * list yields grey days only; a null list throws at size(), and the outer catch leaves no
     * events added.
     */
    private void addEvents(int month, int year, List<HistoryVisits> itemsHistoryVisits) {
        try {
            currentCalender.setTime(new Date());
            currentCalender.set(Calendar.DAY_OF_MONTH, 1);
            Date firstDayOfMonth = currentCalender.getTime();
            // This is the length of the current month, e.g. 30 for a 30-day month, so the loop
            // covers day 1 through the last day.
            int numberDays =currentCalender.getActualMaximum(Calendar.DAY_OF_MONTH);
            int sizeHistoryVisits = itemsHistoryVisits.size();

            for (int i = 0; i < numberDays; i++) {

                // Restarts from the 1st on every pass because add below mutates the shared
                // calendar: i = 0 lands on day 1 and i = 14 on day 15.
                currentCalender.setTime(firstDayOfMonth);

                if (month > -1) {
                    currentCalender.set(Calendar.MONTH, month);
                }
                if (year > -1) {
                    currentCalender.set(Calendar.ERA, GregorianCalendar.AD);
                    currentCalender.set(Calendar.YEAR, year);
                }
                currentCalender.add(Calendar.DATE, i);

                // Zeroing the time makes this value equal the parsed visit dates exactly.
                setToMidnight(currentCalender);

                long timeInMillis = currentCalender.getTimeInMillis();

                if (sizeHistoryVisits != 0) {
                    for (int j = 0; j < itemsHistoryVisits.size(); j++) {
                        HistoryVisits itemHistoryVisits = itemsHistoryVisits.get(j);

                        try {
                            // Each visit date is parsed again for every day of the month. An
                            // unparsable date is logged and the next visit is tried.
                            Date dateSelect = format.parse(itemHistoryVisits.getDate());
                            long timeInMillisDaySelect = dateSelect.getTime();

                            if (timeInMillis == timeInMillisDaySelect) {
                                List<Event> events = getEventsSelect(timeInMillisDaySelect);
                                compactcalendar_view.addEvents(events);
                                // Stops at the first match, so a day gets at most one highlighted
                                // event even if the history repeats that date.
                                break;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // This runs whether or not a visit matched, so visited days carry both the
                    // highlighted and the grey event.
                    List<Event> events = getEvents(timeInMillis);
                    compactcalendar_view.addEvents(events);
                }else{
                    List<Event> events = getEvents(timeInMillis);
                    compactcalendar_view.addEvents(events);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setToMidnight(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private List<Event> getEventsSelect(long timeInMillis) {
        return Arrays.asList(
                new Event(ContextCompat.getColor(this, R.color.f_Cabecera_tg), timeInMillis, "Event at " + new Date(timeInMillis))
        );
    }

    private List<Event> getEvents(long timeInMillis) {
        return Arrays.asList(
                new Event(Color.rgb(201, 201, 201), timeInMillis, "Event at " + new Date(timeInMillis))
        );
    }
    //endregion

    //region Click - OnBack
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's back arrow arrives as android.R.id.home and closes the screen; other items
        // go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        try {
            // Finishes the activity directly instead of calling super.onBackPressed.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //endregion

    //region Lifecycle
    @Override
    public void onResume() {

        int VisitGoal = getIntent().getIntExtra("VISIT_GOAL", 0);
        int VisitDone = getIntent().getIntExtra("VISIT_GONE", 0);
        List<HistoryVisits> itemsHistoryVisits =  getIntent().getParcelableArrayListExtra("ITEMS_HISTORY_VISITS");
        String pointsGoal =  getIntent().getStringExtra("POINTS_GOAL");

        // Missing count extras default to 0, while a missing list or string extra arrives as null.
        // The presenter is called before super.onResume.
        presenter.onResume(VisitGoal, VisitDone, itemsHistoryVisits, pointsGoal);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from the presenter's teardown is discarded, so super.onDestroy still
            // runs.
            presenter.onDestroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    //endregion
}
