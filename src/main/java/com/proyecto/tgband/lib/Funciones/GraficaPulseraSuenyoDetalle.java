/*
 * Builds a bar chart of per-item values with the MPAndroidChart library. The constructor loads a
 * font from the app assets once, and both public methods use it for chart text.
 * initWidgetFragmentTestGrafica styles the axes, legend, zoom and animation of a chart passed in.
 * setDatosGraficaPasos turns a list of DatosModel items into bar entries and sets them as that
 * chart's data. Neither method keeps the chart, but the data method stores its two data sets in
 * fields and overwrites them on each call. Exceptions in either method are printed, not thrown.
 */
package com.proyecto.tgband.lib.Funciones;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.proyecto.tgband.lib.BBDD.DatosModel;
import com.proyecto.tgband.lib.R;
import com.proyecto.tgband.lib.TabPulsera.ValorFormateadoGraficaPulseraGenerica;

import java.util.ArrayList;

public class GraficaPulseraSuenyoDetalle {

    private Context context;
    private int contador = 7;
    private String[] leyendaDia = null;
    private String[] leyendaDia2 = null;
    /**
     * Loaded once in the constructor and used for the x-axis labels, both y-axes and the bar value
     * text.
     */
    private Typeface tradeGothic;
    //Grafica de barras

    private BarDataSet set1 = null;
    /**
     * Together with set1, these hold the data sets built by the latest setDatosGraficaPasos call
     * and are replaced on every call.
     */
    private BarDataSet set2 = null;

    /**
     * Keeps the context for color lookups and reads the font file from its assets.
     */
    public GraficaPulseraSuenyoDetalle(Context context) {
        this.context = context;

        tradeGothic = Typeface.createFromAsset(context.getAssets(), "fonts/tradegothicltstd_bdcn20.otf");
    }

    /**
     * Sets appearance only and adds no entries, so the chart stays empty until
     * setDatosGraficaPasos gives it a BarData.
     */
    public void initWidgetFragmentTestGrafica(BarChart mChart) {
        try {
            mChart.setDrawBarShadow(false);
            mChart.setDrawValueAboveBar(true);
            mChart.setDescription("");
            // The library draws value labels only while at most 10 entries are visible.
            mChart.setMaxVisibleValueCount(10);
            mChart.setPinchZoom(false);
            mChart.setDoubleTapToZoomEnabled(false);
            // setDrawBarShadow is called twice here and the last call wins, so shadows are on
            // until setDatosGraficaPasos turns them off.
            mChart.setDrawBarShadow(true);
            mChart.setDrawGridBackground(false);
            mChart.setSelected(false);


            // Bars grow vertically over 2000 ms the next time the chart is drawn.
            mChart.animateY(2000);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTypeface(tradeGothic);
            xAxis.setDrawGridLines(false);
            xAxis.setSpaceBetweenLabels(1);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(context.getResources().getColor(R.color.color_txt_title_menu_list_text));

            // One formatter instance is shared by both y-axes.
            ValueFormatter custom = new ValorFormateadoGraficaPulseraGenerica("");

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTypeface(tradeGothic);
            leftAxis.setLabelCount(1);
            leftAxis.setValueFormatter(custom);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(1);
            // Both y-axes are disabled, so their labels, colors and spacing do not show while this
            // stays false.
            leftAxis.setEnabled(false);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setTypeface(tradeGothic);
            rightAxis.setLabelCount(0);
            rightAxis.setValueFormatter(custom);
            rightAxis.setSpaceTop(20f);
            rightAxis.setTextSize(0f);
            rightAxis.setTextColor(context.getResources().getColor(R.color.background_layout));
            rightAxis.setEnabled(false);
            rightAxis.setDrawLabels(false);

            Legend l = mChart.getLegend();
            l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            l.setForm(Legend.LegendForm.SQUARE);
            l.setFormSize(9f);
            l.setTextSize(0f);
            l.setXEntrySpace(2f);
            l.setEnabled(false);

        } catch (Exception e) {
            // On failure, the chart keeps whatever styling was applied before the exception.
            e.printStackTrace();
        }
    }

    /**
     * Builds one x label from each item's getH() and one bar per item, with the value picked by
     * tipo: 0 uses getPt, 1 gettM, 4 gettK, 5 gettA, 6 gettD plus a second series fixed at 30. For
     * any other tipo the entry lists stay empty. Each element of listDatos must be a DatosModel,
     * otherwise a ClassCastException is caught below.
     */
    public void setDatosGraficaPasos(Context context, BarChart mChart, ArrayList listDatos, String titleLeyenda, String valObjetivo, String valLeyendaObjetivo, int diaInicioSemana, int tipo) {
        try {

            // Labels and entries share the list index, so label i sits under bar i.
            ArrayList<String> xVals = new ArrayList<String>();

            for (int i = 0; i < listDatos.size(); i++) {
                DatosModel item = (DatosModel) listDatos.get(i);
                xVals.add(item.getH());
            }

            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
            for (int i = 0; i < listDatos.size(); i++) {
                DatosModel item = (DatosModel) listDatos.get(i);

                if (tipo == 0) {
                    // Each value is turned into a string and parsed as a float, so a stored 7 or
                    // "7.5" both work. A non-numeric value throws NumberFormatException, which is
                    // caught, and the chart then gets no new data.
                    yVals1.add(new BarEntry(Float.parseFloat(String.valueOf(item.getPt())), i));
                }
                if (tipo == 1) {
                    yVals1.add(new BarEntry(Float.parseFloat(String.valueOf(item.gettM())), i));
                }

                if (tipo == 4) {
                    // Changes the caller's item: a null is written back as "0", so later reads of
                    // gettK also see "0".
                    if (item.gettK() == null) {
                        item.settK("0");
                    }
                    yVals1.add(new BarEntry(Float.parseFloat(String.valueOf(item.gettK())), i));
                }
                if (tipo == 5) {
                    Log.i("valors grafica Actividad", String.valueOf(item.gettA()));
                    yVals1.add(new BarEntry(Float.parseFloat(String.valueOf(item.gettA())), i));
                }
                if (tipo == 6) {
                    yVals1.add(new BarEntry(Float.parseFloat(String.valueOf(item.gettD())), i));
                    // With tipo 6, every item also gets a fixed bar of height 30 at the same x
                    // index, so a value of 12 is paired with a 30 bar.
                    yVals2.add(new BarEntry(30, i));
                }
            }

            float limitLinea = 0;
            LimitLine ll = new LimitLine(limitLinea);
            // Adds a solid limit line at 0 to the right axis on each call. Disabling the dash
            // after adding still works because the axis holds this same object.
            mChart.getAxisRight().addLimitLine(ll);

            ll.disableDashedLine();

            // Both sets share the legend title, and set2 is empty unless tipo is 6.
            set1 = new BarDataSet(yVals1, titleLeyenda);
            set2 = new BarDataSet(yVals2, titleLeyenda);
            set1.setBarSpacePercent(0);
            set2.setBarSpacePercent(0);
            set1.setColor(context.getResources().getColor(R.color.azul_inquieto));
            set2.setColor(context.getResources().getColor(R.color.salmon_fondo));
            ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
            // set2 is added before set1, so it is data set 0 in the BarData.
            dataSets.add(set2);
            dataSets.add(set1);


            context.getResources().getColor(R.color.salmon_fondo);

            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(0f);
            data.setValueTypeface(tradeGothic);
            data.setValueTextColor(context.getResources().getColor(R.color.color_txt_title_menu_list_text));

            // Overrides the shadow setting from initWidgetFragmentTestGrafica.
            mChart.setDrawBarShadow(false);
            mChart.setData(data);
            // Set after setData but still applies, because the chart holds this same BarData.
            data.setHighlightEnabled(false);
        } catch (Exception e) {
            // If the exception comes before setData, the chart keeps its previous data.
            e.printStackTrace();
        }
    }
}
