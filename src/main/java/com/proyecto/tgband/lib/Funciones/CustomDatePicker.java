/*
 * Adds nothing to DatePicker; its two-argument constructor lets layouts inflate it from XML.
 */
package com.proyecto.tgband.lib.Funciones;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

/**
 * The wizard's birth-date picker.
 */
public class CustomDatePicker extends DatePicker {

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
