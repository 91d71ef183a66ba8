/*
 * Holds one sleep summary for a list. It has total minutes, minutes in three sleep states, the
 * current-day and previous-day DatosModel records, a phase data string, and formatted start and
 * end times for both days. The short constructor sets only the four minute counts and leaves the
 * other fields null; the long one fills every field. Values are stored as given, with no check
 * that the parts add up to the total. As an ItemSeccion, it always reports itself as a non-section
 * item.
 */
package com.proyecto.tgband.lib.TabPulsera;

import com.proyecto.tgband.lib.BBDD.DatosModel;

public class ModelAdapterListadoSleep implements ItemSeccion {
    /**
     * Plain ints set only by the constructors or setters; zero and negative values are kept
     * unchanged.
     */
    private int minutosTotalesSleep;
    private int minutosSleepInquieto;
    private int minutosSleepProfundo;
    private int minutosSleepDespierto;
    /**
     * The records are kept by reference, so later changes to those objects show through these
     * getters.
     */
    private DatosModel itemDiaActual;
    private DatosModel itemDiaAnterior;
    /**
     * Phase data is kept as one string and never parsed here.
     */
    private String listDatosFaseSleep;
    /**
     * These four time strings are stored as already formatted text and never parsed here.
     */
    private String formatHoraInicioSleep;
    private String formatHoraFinSleep;
    private String formatHoraInicioSleepDiaAnterior;
    private String formatHoraFinSleepDiaAnterior;

    /**
     * Leaves the records, the phase string and the four time strings null, so callers must use the
     * setters before reading them.
     */
    public ModelAdapterListadoSleep(int minutosTotalesSleep, int minutosSleepInquieto, int minutosSleepProfundo, int minutosSleepDespierto) {
        this.minutosTotalesSleep = minutosTotalesSleep;
        this.minutosSleepInquieto = minutosSleepInquieto;
        this.minutosSleepProfundo = minutosSleepProfundo;
        this.minutosSleepDespierto = minutosSleepDespierto;
    }

    /**
     * Copies each argument into its matching field; nulls are accepted.
     */
    public ModelAdapterListadoSleep(int minutosTotalesSleep, int minutosSleepInquieto, int minutosSleepProfundo, int minutosSleepDespierto, DatosModel itemDiaActual, DatosModel itemDiaAnterior, String listDatosFaseSleep, String formatHoraInicioSleep, String formatHoraFinSleep, String formatHoraInicioSleepDiaAnterior, String formatHoraFinSleepDiaAnterior) {
        this.minutosTotalesSleep = minutosTotalesSleep;
        this.minutosSleepInquieto = minutosSleepInquieto;
        this.minutosSleepProfundo = minutosSleepProfundo;
        this.minutosSleepDespierto = minutosSleepDespierto;
        this.itemDiaActual = itemDiaActual;
        this.itemDiaAnterior = itemDiaAnterior;
        this.listDatosFaseSleep = listDatosFaseSleep;
        this.formatHoraInicioSleep = formatHoraInicioSleep;
        this.formatHoraFinSleep = formatHoraFinSleep;
        this.formatHoraInicioSleepDiaAnterior = formatHoraInicioSleepDiaAnterior;
        this.formatHoraFinSleepDiaAnterior = formatHoraFinSleepDiaAnterior;
    }

    /**
     * Returns the string exactly as stored, or null if the short constructor was used and no
     * setter ran.
     */
    public String getFormatHoraInicioSleep() {
        return formatHoraInicioSleep;
    }

    public void setFormatHoraInicioSleep(String formatHoraInicioSleep) {
        this.formatHoraInicioSleep = formatHoraInicioSleep;
    }

    public String getFormatHoraFinSleep() {
        return formatHoraFinSleep;
    }

    public void setFormatHoraFinSleep(String formatHoraFinSleep) {
        this.formatHoraFinSleep = formatHoraFinSleep;
    }

    public String getFormatHoraInicioSleepDiaAnterior() {
        return formatHoraInicioSleepDiaAnterior;
    }

    public void setFormatHoraInicioSleepDiaAnterior(String formatHoraInicioSleepDiaAnterior) {
        this.formatHoraInicioSleepDiaAnterior = formatHoraInicioSleepDiaAnterior;
    }

    public String getFormatHoraFinSleepDiaAnterior() {
        return formatHoraFinSleepDiaAnterior;
    }

    public void setFormatHoraFinSleepDiaAnterior(String formatHoraFinSleepDiaAnterior) {
        this.formatHoraFinSleepDiaAnterior = formatHoraFinSleepDiaAnterior;
    }

    public String getListDatosFaseSleep() {
        return listDatosFaseSleep;
    }

    public void setListDatosFaseSleep(String listDatosFaseSleep) {
        this.listDatosFaseSleep = listDatosFaseSleep;
    }

    public int getMinutosTotalesSleep() {
        return minutosTotalesSleep;
    }

    public void setMinutosTotalesSleep(int minutosTotalesSleep) {
        this.minutosTotalesSleep = minutosTotalesSleep;
    }

    public int getMinutosSleepInquieto() {
        return minutosSleepInquieto;
    }

    public void setMinutosSleepInquieto(int minutosSleepInquieto) {
        this.minutosSleepInquieto = minutosSleepInquieto;
    }

    public int getMinutosSleepProfundo() {
        return minutosSleepProfundo;
    }

    public void setMinutosSleepProfundo(int minutosSleepProfundo) {
        this.minutosSleepProfundo = minutosSleepProfundo;
    }

    public int getMinutosSleepDespierto() {
        return minutosSleepDespierto;
    }

    public void setMinutosSleepDespierto(int minutosSleepDespierto) {
        this.minutosSleepDespierto = minutosSleepDespierto;
    }

    public DatosModel getItemDiaActual() {
        return itemDiaActual;
    }

    public void setItemDiaActual(DatosModel itemDiaActual) {
        this.itemDiaActual = itemDiaActual;
    }

    public DatosModel getItemDiaAnterior() {
        return itemDiaAnterior;
    }

    public void setItemDiaAnterior(DatosModel itemDiaAnterior) {
        this.itemDiaAnterior = itemDiaAnterior;
    }

    /**
     * Returns false for every instance, so code that branches on isSecction treats this as a
     * non-section item.
     */
    @Override
    public boolean isSecction() {
        return false;
    }
}
