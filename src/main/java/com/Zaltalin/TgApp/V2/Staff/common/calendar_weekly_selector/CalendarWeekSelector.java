/*
 * Custom row that shows one Monday-to-Sunday week and passes the user's taps to a listener. The
 * constructor inflates the layout, lets ButterKnife fill the view fields and shows the current
 * week. setWeek fills both the day labels and the shared days array. onChangeWeekDayButton then
 * uses that array to turn a tapped container into its date. Each of the three groups of seven
 * views is put in Monday-first order so that one index links a container, its label, its number
 * and days.
 */
package com.Zaltalin.TgApp.V2.Staff.common.calendar_weekly_selector;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.Zaltalin.TgApp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the seven days of a week (Monday first) and reports the day tapped and the calendar button.
 */
public class CalendarWeekSelector extends LinearLayout {

    public interface OnWeekSelectorListener {
        void onDaySelected(Date day);

        void onCalendarButton();
    }

    ConstraintLayout firstDayOfWeekButtonContainer, secondDayOfWeekButtonContainer, thirdDayOfWeekButtonContainer,
            fourthDayOfWeekButtonContainer, fifthDayOfWeekButtonContainer, sixthDayOfWeekButtonContainer,
            lastDayOfWeekButtonContainer;
    TextView firstDayOfWeekLabelTextView, secondDayOfWeekLabelTextView, thirdDayOfWeekLabelTextView,
            fourthDayOfWeekLabelTextView, fifthDayOfWeekLabelTextView, sixthDayOfWeekLabelTextView,
            lastDayOfWeekLabelTextView;
    TextView firstDayOfWeekNumberTextView, secondDayOfWeekNumberTextView, thirdDayOfWeekNumberTextView,
            fourthDayOfWeekNumberTextView, fifthDayOfWeekNumberTextView, sixthDayOfWeekNumberTextView,
            lastDayOfWeekNumberTextView;
    RelativeLayout calendarButton;
    View calendarSeparatorLine;

    /**
     * Index 0 is Monday and 6 is Sunday; setWeek rewrites it, and tap handling reads it, so a tap
     * always reports the date of the week being shown.
     */
    private final Date[] days = new Date[7];
    /**
     * May stay null; both tap handlers check it before calling.
     */
    private OnWeekSelectorListener listener;

    public CalendarWeekSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.calendar_week_selector, this);
        ButterKnife.bind(this, this);
        // Fields bound by ButterKnife.bind must exist before this call fills their texts.
        setWeek(new Date());
    }

    public void setListener(OnWeekSelectorListener listener) {
        this.listener = listener;
    }

    /** Shows the week that holds the given day. */
    public void setWeek(Date anyDay) {
        Calendar c = Calendar.getInstance();
        c.setTime(anyDay);
        // Steps back to Monday: Calendar counts SUNDAY=1 to SATURDAY=7, so Monday gives (2+5)%7=0,
        // Saturday gives (7+5)%7=5 and Sunday gives (1+5)%7=6 days back. The time of day of anyDay
        // is kept, so each stored Date carries that time.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        TextView[] labels = {firstDayOfWeekLabelTextView, secondDayOfWeekLabelTextView, thirdDayOfWeekLabelTextView,
                fourthDayOfWeekLabelTextView, fifthDayOfWeekLabelTextView, sixthDayOfWeekLabelTextView, lastDayOfWeekLabelTextView};
        TextView[] numbers = {firstDayOfWeekNumberTextView, secondDayOfWeekNumberTextView, thirdDayOfWeekNumberTextView,
                fourthDayOfWeekNumberTextView, fifthDayOfWeekNumberTextView, sixthDayOfWeekNumberTextView, lastDayOfWeekNumberTextView};
        SimpleDateFormat dayName = new SimpleDateFormat("EEE", Locale.getDefault());
        for (int i = 0; i < 7; i++) {
            days[i] = c.getTime();
            // Short weekday name in the device language, upper-cased with the default locale.
            labels[i].setText(dayName.format(days[i]).toUpperCase());
            numbers[i].setText(String.valueOf(c.get(Calendar.DAY_OF_MONTH)));
            // Adding one day at a time lets Calendar roll over month and year ends, for example
            // from 31 to 1.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    void onChangeWeekDayButton(View view) {
        View[] buttons = {firstDayOfWeekButtonContainer, secondDayOfWeekButtonContainer, thirdDayOfWeekButtonContainer,
                fourthDayOfWeekButtonContainer, fifthDayOfWeekButtonContainer, sixthDayOfWeekButtonContainer, lastDayOfWeekButtonContainer};
        for (int i = 0; i < 7; i++) {
            // Only the tapped container stays selected; all the others are cleared in the same
            // pass.
            buttons[i].setSelected(buttons[i] == view);
            if (buttons[i] == view && listener != null) {
                listener.onDaySelected(days[i]);
            }
        }
    }

    void onCalendarButton() {
        if (listener != null) {
            listener.onCalendarButton();
        }
    }
}
