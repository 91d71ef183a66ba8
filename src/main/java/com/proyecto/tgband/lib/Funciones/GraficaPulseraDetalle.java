/*
 * Configures and fills compact MPAndroidChart bar charts for detail views. The constructor loads
 * the same asset typeface and keeps the context for colors in initWidgetFragmentTestGrafica, which
 * hides both Y axes and the legend and uses smaller X labels. setDatosGraficaPasos draws one bar
 * per DatosModel labeled with its hour, using the field chosen by tipo.
 * setDatosGraficaDetalleSleep turns a JSONArray of sleep segments into three colored series from
 * each segment's "p" value. Each method prints and swallows its own exceptions, so bad input
 * leaves the chart without new data.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class GraficaPulseraDetalle {

    private int contador = 7;

    private Typeface tradeGothic;
    private String[] leyendaDia = null;
    private String[] leyendaDia2 = null;
    private Context context;

    /**
     * Same font as the weekly chart helper; createFromAsset throws if the asset is missing.
     */
    public GraficaPulseraDetalle(Context context){
        this.context=context;
        tradeGothic = Typeface.createFromAsset(context.getAssets(), "fonts/tradegothicltstd_bdcn20.otf");
    }

    /**
     * Sets appearance only. Unlike the weekly version it leaves click handling untouched and also
     * hides the left axis, so no value scale shows.
     */
    public void initWidgetFragmentTestGrafica(BarChart mChart) {
        try {
            mChart.setDrawBarShadow(false);
            mChart.setDrawValueAboveBar(true);
            mChart.setDescription("");
            mChart.setMaxVisibleValueCount(10);
            mChart.setPinchZoom(false);
            mChart.setDoubleTapToZoomEnabled(false);
            // Each data method turns shadows off again before setData.
            mChart.setDrawBarShadow(true);
            mChart.setDrawGridBackground(false);
            mChart.setSelected(false);


            mChart.animateY(2000);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            xAxis.setTypeface(tradeGothic);
            xAxis.setDrawGridLines(false);
            xAxis.setSpaceBetweenLabels(1);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(context.getResources().getColor(R.color.color_txt_title_menu_list_text));

            ValueFormatter custom = new ValorFormateadoGraficaPulseraGenerica("");

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTypeface(tradeGothic);
            leftAxis.setLabelCount(1);
            leftAxis.setValueFormatter(custom);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(1);
            leftAxis.setEnabled(false);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setTypeface(tradeGothic);
            rightAxis.setLabelCount(0);
            rightAxis.setValueFormatter(custom);


            rightAxis.setSpaceTop(20);
            // Zero text size, disabled labels and a disabled axis keep the right axis off screen,
            // yet it still receives the zero limit line in setDatosGraficaPasos.
            rightAxis.setTextSize(0f);

            rightAxis.setTextColor(context.getResources().getColor(R.color.background_layout));
            rightAxis.setEnabled(false);
            rightAxis.setDrawLabels(false);

            Legend l = mChart.getLegend();
            l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            l.setForm(Legend.LegendForm.SQUARE);
            l.setFormSize(9f);
            // With text size 0 and the legend disabled, series titles never show.
            l.setTextSize(0f);
            l.setXEntrySpace(2f);
            l.setEnabled(false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Metodo constrcutor de los widgets que contiene informacion sobre las actividad que han realizado los usuario
     *
     * @param context            Información del contexto de la applicacion
     * @param mChart             Grafica de barras a rellenar
     * @param listDatos          Lista de DatosModel; la hora de cada uno es la etiqueta del eje X
     * @param titleLeyenda       Leyenda de los widget (PASOS/cALORIAS/...)
     * @param valObjetivo        Objetivo que van a tener los usuario
     * @param valLeyendaObjetivo
     * @param diaInicioSemana
     * @param tipo               opcion que se quiere visualizar 0=pasos 1=metros 4=calorias 5=actividad 6=duracion
     */
    public void setDatosGraficaPasos(Context context, BarChart mChart, ArrayList listDatos, String titleLeyenda, String valObjetivo, String valLeyendaObjetivo, int diaInicioSemana, int tipo) {
        try {

            // Labels come from each item's hour, so there are exactly as many labels as items, and
            // entry i sits under item i's hour.
            ArrayList<String> xVals = new ArrayList<String>();



            for (int i = 0; i < listDatos.size(); i++) {

                DatosModel item = (DatosModel) listDatos.get(i);
                xVals.add(item.getH());
            }


            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

            // Same field mapping as the weekly chart: one entry per item at index i, and a tipo
            // outside 0, 1, 4, 5 and 6 adds none. A null or non-numeric field throws
            // NumberFormatException, caught below, so the chart gets no data.
            for (int i = 0; i < listDatos.size(); i++) {

                DatosModel item = (DatosModel) listDatos.get(i);

                if (tipo == 0) {
                    float temp = Float.parseFloat(String.valueOf(item.getPt()));
                    yVals1.add(new BarEntry(temp, i));

                }
                if (tipo == 1) {
                    float temp = Float.parseFloat(String.valueOf(item.gettM()));
                    yVals1.add(new BarEntry(temp, i));

                }
                if (tipo == 4) {
                    // Writes "0" back into the caller's item when calories are null.
                    if (item.gettK() == null)
                        item.settK("0");
                    float temp = Float.parseFloat(String.valueOf(item.gettK()));
                    yVals1.add(new BarEntry(temp, i));
                }
                if (tipo == 5) {
                    // Logs each activity value before parsing, so a value that fails to parse
                    // still appears in the log.
                    Log.i("valors grafica Actividad",String.valueOf(item.gettA()));
                    float temp = Float.parseFloat(String.valueOf(item.gettA()));
                    yVals1.add(new BarEntry(temp, i));
                }

                if (tipo == 6) {
                    // Unlike the weekly chart, duration is parsed as-is, so gettD must already
                    // hold a plain number.
                    float temp = Float.parseFloat(String.valueOf(item.gettD()));
                    yVals1.add(new BarEntry(temp, i));
                }

            }

            // Zero line on the right axis; dashes are turned off on the same object after it is
            // added, and that still applies.
            LimitLine ll = new LimitLine(0f);
            mChart.getAxisRight().addLimitLine(ll);
            ll.disableDashedLine();
            // create a dataset
            BarDataSet set1 = new BarDataSet(yVals1, titleLeyenda);


            set1.setBarSpacePercent(3f);
            set1.setColor(context.getResources().getColor(R.color.bg_barras_grafica_pulsera));


            ArrayList<BarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(0f);
            data.setValueTypeface(tradeGothic);
            data.setValueTextColor(context.getResources().getColor(R.color.color_txt_title_menu_list_text));

            mChart.setDrawBarShadow(false);
            mChart.setData(data);
            data.setHighlightEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rellena la grafica de detalle del sueño con tres series: una base fija,
     * los tramos con "p" entre 31 y 181 y los tramos con "p" desde 181.
     *
     * @param context            Información del contexto de la applicacion
     * @param mChart             Grafica de barras a rellenar
     * @param listDatos          Tramos de sueño, cada uno con el campo "p"
     * @param titleLeyenda       Leyenda de las series
     * @param valObjetivo        Objetivo que van a tener los usuario
     */

    public void setDatosGraficaDetalleSleep(Context context, BarChart mChart, JSONArray listDatos, String titleLeyenda, String valObjetivo) {
        try {
            int tamArray = listDatos.length();

            ArrayList<String> xVals = new ArrayList<String>();

            // One empty label per segment: the X axis shows no text but keeps one slot for each
            // segment.
            for (int i = 0; i < listDatos.length(); i++) {
                xVals.add(String.valueOf(""));
            }

            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            // The base series has a constant height of 10, so every slot has a bar whatever its
            // "p" value.
            for (int i = 0; i < listDatos.length(); i++) {
                JSONObject objValoresEjeY1 = (JSONObject) listDatos.getJSONObject(i);

                yVals1.add(new BarEntry(10,i));


            }

            ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
            for (int i = 0; i < listDatos.length(); i++) {
                JSONObject objValoresEjeY1 = (JSONObject) listDatos.getJSONObject(i);

                // "p" is read as text and parsed as an int. A missing key throws JSONException and
                // a non-integer throws NumberFormatException, and either aborts the whole chart.
                // Values from 31 to 181 inclusive get height 13 and others get 0: p=100 gives 13,
                // p=30 gives 0.
                if ((Integer.parseInt(objValoresEjeY1.getString("p"))>= 31) && (Integer.parseInt(objValoresEjeY1.getString("p")) <= 181)){
                    yVals2.add(new BarEntry(13,i));
                }else{
                    yVals2.add(new BarEntry(0,i));
                }

            }

            ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>();
            for (int i = 0; i < listDatos.length(); i++) {
                JSONObject objValoresEjeY1 = (JSONObject) listDatos.getJSONObject(i);

                // The threshold overlaps the previous test at 181: p=181 gets 13 in the middle
                // series and 16 here, p=200 gets only 16 here, and p=100 gets 0 here.
                if(Integer.parseInt(objValoresEjeY1.getString("p")) >= 181){
                    yVals3.add(new BarEntry(16,i));
                }else{
                    yVals3.add(new BarEntry(0,i));
                }

            }




            // create the datasets
            BarDataSet set1 = new BarDataSet(yVals1, titleLeyenda);

            // The three sets share one title, so they differ only by color and by their heights of
            // 10, 13 and 16.
            set1.setBarSpacePercent(1f);
            set1.setColor(context.getResources().getColor(R.color.salmon_fondo));

            BarDataSet set2 = new BarDataSet(yVals2, titleLeyenda);

            set2.setBarSpacePercent(1f);
            set2.setColor(context.getResources().getColor(R.color.azul_inquieto));

            BarDataSet set3 = new BarDataSet(yVals3, titleLeyenda);

            set3.setBarSpacePercent(1f);
            set3.setColor(context.getResources().getColor(R.color.rojo));

            ArrayList<BarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            dataSets.add(set2);
            dataSets.add(set3);

            // All three sets share the empty labels, each with one entry per segment at matching
            // indexes.
            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(0f);
            data.setValueTypeface(tradeGothic);
            data.setValueTextColor(context.getResources().getColor(R.color.color_txt_title_menu_list_text));

            mChart.setDrawBarShadow(false);
            // Stops zooming in past a single x value.
            mChart.setVisibleXRangeMinimum(1);
            mChart.setData(data);
            data.setHighlightEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
