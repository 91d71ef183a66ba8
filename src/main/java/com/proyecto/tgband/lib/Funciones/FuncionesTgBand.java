package com.proyecto.tgband.lib.Funciones;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.proyecto.tgband.lib.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shared helpers of the band screens: font, times and durations, week days and pickers.
 */
public class FuncionesTgBand {

    /** How many weeks before last week getDiasSemanaPrev gives (the screens set it to 0: last week). */
    public static int weekDaysCount = 0;
    private static Typeface font;

    /** Gives the text the band screens' font. A null view (no platform title) is left alone. */
    public static void setFont(Context context, TextView textView) {
        if (font == null && context != null) {
            font = Typeface.createFromAsset(context.getAssets(), "fonts/tradegothicltstd_bdcn20.otf");
        }
        if (textView != null && font != null) {
            textView.setTypeface(font);
        }
    }

    /** Minutes as "7h 30m". */
    public static String convertirMinutos(Context context, int minutos) {
        return (minutos / 60) + "h " + (minutos % 60) + "m";
    }

    /** Minutes as decimal hours in plain numeric text ("7.5"), as the charts parse it. */
    public static String convertirHora(Context context, int minutos) {
        return String.valueOf(minutos / 60f);
    }

    /** The name of a Calendar.DAY_OF_WEEK (1 Sunday ... 7 Saturday). */
    public static String getDiaSemana(Context context, int diaSemana) {
        int[] dias = {R.string.domingo, R.string.lunes, R.string.martes, R.string.miercoles, R.string.jueves, R.string.viernes, R.string.sabado};
        return context.getResources().getString(dias[(diaSemana + 6) % 7]);
    }

    public static int convertMiliToSecond(long milisegundos) {
        return (int) (milisegundos / 1000);
    }

    /** A duration as "h:mm:ss". */
    public static String convertMiliToHMmSs(long milisegundos) {
        long s = milisegundos / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** The date of a day as the screens' header ("4 de marzo, 2024"). */
    public static String formatearFechaCabecera(long milisegundos) {
        return new SimpleDateFormat("d 'de' MMMM, yyyy", new Locale("es", "ES")).format(milisegundos);
    }

    /** This week's dates, Monday to Sunday, as "yyyy-M-d". */
    public static String[] getDiasSemana() {
        return semana(0);
    }

    /** Last week's dates (weekDaysCount weeks further back), Monday to Sunday, as "yyyy-M-d". */
    public static String[] getDiasSemanaPrev() {
        return semana(-1 - weekDaysCount);
    }

    private static String[] semana(int desplazamiento) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 7 * desplazamiento - (c.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-M-d", Locale.US);
        String[] dias = new String[7];
        for (int i = 0; i < 7; i++, c.add(Calendar.DATE, 1)) {
            dias[i] = df.format(c.getTime());
        }
        return dias;
    }

    /** Draws the picker's selection lines with customdivider_datepicker. */
    public static void setDividerColor(Context context, NumberPicker picker) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
            field.setAccessible(true);
            field.set(picker, context.getResources().getDrawable(R.drawable.customdivider_datepicker));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Paints the picker's numbers (its wheel and its text field) in the given colour. */
    public static void setNumberPickerTextColor(NumberPicker picker, int color, NumberPicker vista) {
        try {
            Field field = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
            field.setAccessible(true);
            ((android.graphics.Paint) field.get(picker)).setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < vista.getChildCount(); i++) {
            if (vista.getChildAt(i) instanceof EditText) {
                ((EditText) vista.getChildAt(i)).setTextColor(color);
            }
        }
        picker.invalidate();
    }
}
