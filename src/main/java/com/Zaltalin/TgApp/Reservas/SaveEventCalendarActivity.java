/*
 * Turns the SendCalendarData extra into start and end instants and hands them to the calendar
 * app's insert screen; the activity has no layout of its own and finishes straight away.
 */
package com.Zaltalin.TgApp.Reservas;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.CalendarContract;

import java.util.Calendar;

/**
 * After a booking: opens the device calendar's new-event screen filled with the class ("CALENDAR_DATA"), then closes.
 */
public class SaveEventCalendarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra or no app able to take the insert intent lands in the catch, so no event
        // screen opens.
        try {
            SendCalendarData data = (SendCalendarData) getIntent().getSerializableExtra("CALENDAR_DATA");
            Calendar inicio = Calendar.getInstance(), fin = Calendar.getInstance();
            // Calendar months run 0-11 while SendCalendarData holds 1-12, so month 3 becomes
            // Calendar.MARCH, which is 2.
            inicio.set(data.year, data.month - 1, data.day, data.horaInicio, data.minutoInicio, 0);
            fin.set(data.year, data.month - 1, data.day, data.horaFin, data.minutoFin, 0);
            startActivity(new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.Events.TITLE, data.nombre)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, inicio.getTimeInMillis())
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, fin.getTimeInMillis()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try so the activity closes both after handing off the event and after a
        // failure.
        finish();
    }
}
