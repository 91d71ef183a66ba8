package com.Zaltalin.TgApp.Funciones;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Shared helpers of the app: fonts, pickers and dates.
 */
public class Funciones {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static Typeface font;

    /** Gives the text the app's font (assets/fonts). */
    public static void setFont(Context context, TextView textView) {
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/tradegothicltstd_bdcn20.otf");
        }
        textView.setTypeface(font);
    }

    /** Paints the picker's selection dividers in the accent colour. */
    public static void setDividerColor(NumberPicker picker) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, new ColorDrawable(picker.getContext().getResources().getColor(R.color.colorAccent)));
            picker.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The local date and time now, as yyyy-MM-dd HH:mm:ss. */
    public static String getCurrentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date());
    }

    /** A local yyyy-MM-dd HH:mm:ss date in UTC, same format. */
    public static String convertUTCDate(String localDate) {
        try {
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(localDate);
            SimpleDateFormat utc = new SimpleDateFormat(DATE_FORMAT, Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));
            return utc.format(date);
        } catch (Exception e) {
            return localDate;
        }
    }

    /** "HH:mm" of a time given as "HH:mm:ss". */
    public static String getHourEnd(String hora) {
        String[] partes = hora.split(":");
        return partes[0] + ":" + partes[1];
    }

    /** The hour of a time given as "HH:mm[:ss]". */
    public static int getHour(String hora) {
        return Integer.parseInt(hora.split(":")[0]);
    }

    /** The minutes of a time given as "HH:mm[:ss]". */
    public static int getMinute(String hora) {
        return Integer.parseInt(hora.split(":")[1]);
    }

    /** Seconds as HH:MM:SS. */
    public static String formatTimer(int seconds) {
        return com.Zaltalin.TgApp.V2.Common.CommonFuctions.TimeFunctions.with(seconds).showHour().showMinute().showSecond().create();
    }

    public static String formatTimer(int hours, int minutes, int seconds) {
        return formatTimer(hours * 3600 + minutes * 60 + seconds);
    }

    /** Seconds of an HH:MM:SS text. */
    public static int calculateSeconds(String timer) {
        String[] parts = timer.split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }
}
