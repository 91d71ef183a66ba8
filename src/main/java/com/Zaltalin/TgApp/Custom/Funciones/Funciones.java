package com.Zaltalin.TgApp.Custom.Funciones;

import android.content.Context;
import android.widget.TextView;

/**
 * Helpers of the custom (centre) screens.
 */
public class Funciones {

    /** Gives the text the centre screens' first font, the app's font. */
    public static void setFont_Fuente1(Context context, TextView textView) {
        com.Zaltalin.TgApp.Funciones.Funciones.setFont(context, textView);
    }
}
