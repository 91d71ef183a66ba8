package com.proyecto.tgband.lib.TabPulsera;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

/**
 * Axis labels of the band charts: whole numbers followed by the given suffix.
 */
public class ValorFormateadoGraficaPulseraGenerica implements ValueFormatter {

    private final DecimalFormat formato = new DecimalFormat("###,###,##0");
    private final String sufijo;

    public ValorFormateadoGraficaPulseraGenerica(String sufijo) {
        this.sufijo = sufijo;
    }

    @Override
    public String getFormattedValue(float value) {
        return formato.format(value) + sufijo;
    }
}
