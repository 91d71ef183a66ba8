/*
 * Configures and fills MPAndroidChart bar charts for weekly band data. The constructor loads one
 * typeface from assets and keeps the context, and both are used for axis, label and value text.
 * initWidgetFragmentTestGrafica only sets the chart's look: bottom X axis, formatted left axis,
 * right axis and legend hidden, zoom and clicks off. setDatosGraficaPasos builds seven weekday
 * labels rotated to a start day and one bar per DatosModel from the field chosen by tipo.
 * setDatosGraficaWorkout labels bars from date strings and sizes them from workout durations.
 * Every method catches and prints its own exceptions, so a failure leaves the chart as it stood.
 */
package com.proyecto.tgband.lib.Funciones;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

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
import com.proyecto.tgband.lib.TabPulsera.Model_Grafico_Workout;
import com.proyecto.tgband.lib.TabPulsera.ValorFormateadoGraficaPulseraGenerica;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class GraficaPulsera {

    /**
     * Number of X labels read from leyendaDia; each rotation below holds exactly seven names, so
     * this must not exceed 7 or the label loop throws and the chart gets no data.
     */
    private int contador = 7;

    private Typeface tradeGothic;
    /**
     * Rebuilt on each setDatosGraficaPasos call from the start day, so it holds the last rotation
     * used by this instance.
     */
    private String[] leyendaDia = null;
    private String[] leyendaDia2 = null;
    SimpleDateFormat sdfFecha = new SimpleDateFormat("yyyy-MM-dd");
    private Context context;

    /**
     * Keeps the context for color lookups in initWidgetFragmentTestGrafica; the data methods take
     * their own context argument, which shadows this field. createFromAsset throws if the font
     * file is missing from assets.
     */
    public GraficaPulsera(Context context){
        this.context=context;
        tradeGothic = Typeface.createFromAsset(
                context.getAssets(), "fonts/tradegothicltstd_bdcn20.otf");
    }

    /**
     * Sets appearance only and attaches no data; the data methods below reset bar shadow and
     * highlighting when they attach data.
     */
    public void initWidgetFragmentTestGrafica(BarChart mChart) {
        try {
            mChart.setDrawBarShadow(false);
            mChart.setDrawValueAboveBar(true);
            mChart.setDescription("");
            mChart.setMaxVisibleValueCount(10);
            mChart.setPinchZoom(false);
            mChart.setDoubleTapToZoomEnabled(false);
            // Overrides the false set a few lines above; both data methods turn shadows off again
            // before setData.
            mChart.setDrawBarShadow(true);
            mChart.setDrawGridBackground(false);
            mChart.setSelected(false);
            mChart.setClickable(false);
            mChart.setActivated(false);
            // listener vacio: los clics sobre la grafica no hacen nada
            mChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            mChart.animateY(2000);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            xAxis.setTypeface(tradeGothic);
            xAxis.setDrawGridLines(false);
            xAxis.setSpaceBetweenLabels(2);
            xAxis.setTextSize(12);
            xAxis.setTextColor(context.getResources().getColor(R.color.color_txt_title_menu_list_text));

            ValueFormatter custom = new ValorFormateadoGraficaPulseraGenerica("");

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setTypeface(tradeGothic);
            leftAxis.setLabelCount(4);
            leftAxis.setValueFormatter(custom);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // Only the second call counts, so the left axis keeps a top space of 20 rather than
            // 15.
            leftAxis.setSpaceTop(15);
            leftAxis.setSpaceTop(20);
            leftAxis.setTextSize(12f);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setDrawGridLines(true);
            rightAxis.setTypeface(tradeGothic);
            rightAxis.setLabelCount(0);
            rightAxis.setValueFormatter(custom);
            rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

            rightAxis.setSpaceTop(20);
            rightAxis.setTextSize(12f);

            rightAxis.setTextColor(context.getResources().getColor(R.color.color_txt_subtitle_gris_claro));
            // Its settings are kept but the axis is not drawn; setDatosGraficaPasos still adds its
            // zero limit line to this axis.
            rightAxis.setEnabled(false);

            Legend l = mChart.getLegend();
            l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
            l.setForm(Legend.LegendForm.SQUARE);
            l.setFormSize(9f);
            l.setTextSize(11f);
            l.setXEntrySpace(4f);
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
     * @param listDatos          Lista de DatosModel con los valores de cada dia
     * @param titleLeyenda       Leyenda de los widget (PASOS/cALORIAS/...)
     * @param valObjetivo        Objetivo que van a tener los usuario
     * @param valLeyendaObjetivo
     * @param diaInicioSemana    Dia con el que empieza la leyenda del eje X
     * @param tipo               opcion que se quiere visualizar 0=pasos 1=metros 4=calorias 5=actividad 6=duracion
     */
    public void setDatosGraficaPasos(Context context, BarChart mChart, ArrayList listDatos, String titleLeyenda, String valObjetivo, String valLeyendaObjetivo, int diaInicioSemana, int tipo) {
        try {
            // diaInicioSemana uses 1 for Monday up to 7 for Sunday. A value of 2 starts the labels
            // on Tuesday and 7 on Sunday, while 1 or any unlisted value falls to the Monday-first
            // default. For 3 the labels read Wednesday through Tuesday. This is not
            // Calendar.DAY_OF_WEEK numbering, which the workout method uses.
            switch (diaInicioSemana) {
                case 7:
                    leyendaDia = new String[]{context.getString(R.string.domingo), context.getString(R.string.lunes), context.getString(R.string.martes), context.getString(R.string.miercoles), context.getString(R
                        .string.jueves), context.getString(R.string.viernes), context.getString(R.string.sabado)};
                    break;
                case 2:
                    leyendaDia = new String[]{context.getString(R.string.martes), context.getString(R.string.miercoles), context.getString(R.string.jueves), context.getString(R.string.viernes), context.getString
                        (R.string.sabado), context.getString(R.string.domingo), context.getString(R.string.lunes)};
                    break;
                case 3:
                    leyendaDia = new String[]{context.getString(R.string.miercoles), context.getString(R.string.jueves), context.getString(R.string.viernes), context.getString(R.string.sabado), context.getString
                        (R.string.domingo), context.getString(R.string.lunes), context.getString(R.string.martes)};
                    break;
                case 4:
                    leyendaDia = new String[]{context.getString(R.string.jueves), context.getString(R.string.viernes), context.getString(R.string.sabado), context.getString(R.string.domingo), context.getString
                        (R.string.lunes), context.getString(R.string.martes), context.getString(R.string.miercoles)};
                    break;
                case 5:
                    leyendaDia = new String[]{context.getString(R.string.viernes), context.getString(R.string.sabado), context.getString(R.string.domingo), context.getString(R.string.lunes), context.getString
                        (R.string.martes), context.getString(R.string.miercoles), context.getString(R.string.jueves)};
                    break;
                case 6:
                    leyendaDia = new String[]{context.getString(R.string.sabado), context.getString(R.string.domingo), context.getString(R.string.lunes), context.getString(R.string.martes), context.getString
                        (R.string.miercoles), context.getString(R.string.jueves), context.getString(R.string.viernes)};
                    break;
                default:
                    leyendaDia = new String[]{context.getString(R.string.lunes), context.getString(R.string.martes), context.getString(R.string.miercoles), context.getString(R.string.jueves), context.getString(R
                        .string.viernes), context.getString(R.string.sabado), context.getString(R.string.domingo)};
                    break;
            }
            ArrayList<String> xVals = new ArrayList<String>();

            // Always seven labels, whatever the size of listDatos; item i of the list sits under
            // label i, so the list is expected to start on the chosen start day.
            for (int i = 0; i < contador; i++) {

                String fecha = leyendaDia[i];
                xVals.add(fecha);
            }


            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

            // One entry per item at x index i. At most one tipo branch matches, and tipo 2, 3 or
            // any other unhandled value adds no entry, which gives an empty dataset.
            for (int i = 0; i < listDatos.size(); i++) {

                DatosModel item = (DatosModel) listDatos.get(i);

                if (tipo == 0) {
                    // The getter's value is turned to text and parsed. Null becomes the text
                    // "null", and that or any non-numeric value throws NumberFormatException,
                    // which the catch below swallows, leaving the chart without new data.
                    float temp = Float.parseFloat(String.valueOf(item.getPt()));
                    yVals1.add(new BarEntry(temp, i));

                }
                if (tipo == 1) {
                    float temp = Float.parseFloat(String.valueOf(item.gettM()));
                    yVals1.add(new BarEntry(temp, i));

                }
                // Null calories are written back as "0" into the caller's DatosModel, so the item
                // stays changed after the chart is built.
                if (tipo == 4) {
                    if (item.gettK() == null)
                        item.settK("0");
                    float temp = Float.parseFloat(String.valueOf(item.gettK()));
                    yVals1.add(new BarEntry(temp, i));
                }
                if (tipo == 5) {
                    float temp = Float.parseFloat(String.valueOf(item.gettA()));
                    yVals1.add(new BarEntry(temp, i));
                }

                if (tipo == 6) {
                    // Duration goes through FuncionesTgBand.convertirHora first, and its result
                    // must parse as a float.
                    float valAux= Float.parseFloat(FuncionesTgBand.convertirHora(context, item.gettD()));
                    yVals1.add(new BarEntry(valAux, i));
                }

            }

            // A horizontal line at value 0 on the right axis; the same object is added, so
            // disabling dashes afterwards still applies.
            LimitLine ll = new LimitLine(0f);
            mChart.getAxisRight().addLimitLine(ll);
            ll.disableDashedLine();
            // create a dataset
            BarDataSet set1 = new BarDataSet(yVals1, titleLeyenda);
            // 35 percent spacing gives thinner bars than the 3 percent used by the workout and
            // detail charts.
            set1.setBarSpacePercent(35f);
            set1.setColor(context.getResources().getColor(R.color.bg_barras_grafica_pulsera));
            set1.setBarShadowColor(context.getResources().getColor(R.color.color_txt_title_menu_list_text));


            ArrayList<BarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(xVals, dataSets);
            data.setValueTextSize(0f);
            data.setValueTypeface(tradeGothic);
            data.setValueTextColor(context.getResources().getColor(R.color.color_txt_title_menu_list_text));


            mChart.setDrawBarShadow(false);
            mChart.setData(data);
            mChart.setClickable(false);
            mChart.setDrawMarkerViews(false);
            // Set after setData, but on the same object the chart now holds, so the flags still
            // take effect.
            data.setDrawValues(false);
            data.setHighlightEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    /**
     * Builds one label and one bar per string in fechasUltimosSieteDias. datos is read by the same
     * index, so it needs at least that many Model_Grafico_Workout items, or the catch ends the
     * call with no data set.
     */
    public void setDatosGraficaWorkout(Context context, BarChart mChart, String titleLeyenda, ArrayList datos, String[]fechasUltimosSieteDias) {
        try {
            Calendar calendarFecha = Calendar.getInstance();
            ArrayList<String> xVals = new ArrayList<>();
            for (int i = 0; i < fechasUltimosSieteDias.length; i++) {
                // A string not in yyyy-MM-dd form throws ParseException here and nothing is drawn.
                Date dateFecha = sdfFecha.parse(fechasUltimosSieteDias[i]);
                calendarFecha.setTime(dateFecha);
                // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday;
                // FuncionesTgBand.getDiaSemana turns it into the label text.
                int diaSemana = calendarFecha.get(Calendar.DAY_OF_WEEK);
                xVals.add(FuncionesTgBand.getDiaSemana(context,diaSemana));

            }


            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

            for (int i = 0; i < fechasUltimosSieteDias.length; i++) {

                Model_Grafico_Workout item = (Model_Grafico_Workout) datos.get(i);
                // An item counts if its date appears anywhere in fechasUltimosSieteDias, and its
                // value then goes at position i. An item whose date is absent gives a zero bar.
                if (Arrays.asList(fechasUltimosSieteDias).contains(item.getFecha())){
                    // duracion del entreno en minutos
                    int minutosEntreno = FuncionesTgBand.convertMiliToSecond(item.getNumeroHorasEntreno())/60;
                    yVals1.add(new BarEntry(minutosEntreno, i));
                }else{
                    yVals1.add(new BarEntry(0, i));
                }

            }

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

}
