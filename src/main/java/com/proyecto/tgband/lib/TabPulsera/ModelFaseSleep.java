package com.proyecto.tgband.lib.TabPulsera;

/**
 * One sleep minute of a phase, as read from the day's readings. It is written out with Gson,
 * whose keys are the field names ("p" is what the night chart reads).
 */
public class ModelFaseSleep {

    private String mi;
    private String h;
    private String m;
    private String p;
    private String t;
    private String kD;
    private String numeroFase;

    public ModelFaseSleep(String mi, String h, String m, String p, String t, String kD, String numeroFase) {
        this.mi = mi;
        this.h = h;
        this.m = m;
        this.p = p;
        this.t = t;
        this.kD = kD;
        this.numeroFase = numeroFase;
    }

    public String getH() {
        return h;
    }

    public String getM() {
        return m;
    }

    public String getP() {
        return p;
    }

    public String getNumeroFase() {
        return numeroFase;
    }
}
