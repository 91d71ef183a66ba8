/*
 * Intercepts each child view as NumberPicker adds it and gives EditText children the app font, so
 * the number field uses that font from the start. Any other child is added unchanged.
 */
package com.Zaltalin.TgApp.Funciones;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * A NumberPicker whose numbers use the app's font.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText) {
            Funciones.setFont(getContext(), (EditText) child);
        }
    }
}
