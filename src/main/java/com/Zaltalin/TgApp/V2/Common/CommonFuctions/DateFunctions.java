/*
 * Static helpers that move a Calendar in place to the first or last millisecond of its own day, in
 * that calendar's time zone; getCalendarForNow gives the current instant to start from.
 */
package com.Zaltalin.TgApp.V2.Common.CommonFuctions;

import java.util.Calendar;

/**
 * Calendar helpers for day ranges.
 */
public class DateFunctions {

    public static Calendar getCalendarForNow() {
        return Calendar.getInstance();
    }

    public static void setTimeToBeginningOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Ends at 23:59:59.999 so the whole day falls inside the range.
     */
    public static void setTimeToEndOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
    }
}
