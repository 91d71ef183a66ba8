/*
 * Styles a NumberPicker's text field as it is built: each child the picker adds passes through
 * addView, and an EditText among them gets the shared font.
 */
package com.proyecto.tgband.lib.Funciones;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * The wizard's number wheel (height, weight), its numbers in the band screens' font.
 */
public class CustomNumberPicker_Altura extends NumberPicker {

    public CustomNumberPicker_Altura(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the EditText is restyled; every other child is added unchanged.
        if (child instanceof EditText) {
            FuncionesTgBand.setFont(getContext(), (EditText) child);
        }
    }
}
