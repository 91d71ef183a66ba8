package com.Zaltalin.TgApp.Funciones;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ring of the user tab's screens: the same ring and animation as CircularProgressBar.
 */
public class CircularProgressBar_SubPestUsuario extends CircularProgressBar {

    public CircularProgressBar_SubPestUsuario(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
