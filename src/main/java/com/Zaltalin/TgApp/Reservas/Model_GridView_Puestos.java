package com.Zaltalin.TgApp.Reservas;

/**
 * One cell of the seat map: numPuesto is the 0-based seat index, puestoSelect "true" on the chosen seat.
 */
public class Model_GridView_Puestos {

    private String aforo, plazasOnline, puestosOcupados, numPuesto, puestoSelect;

    public Model_GridView_Puestos(String aforo, String plazasOnline, String puestosOcupados, String numPuesto, String puestoSelect) {
        this.aforo = aforo;
        this.plazasOnline = plazasOnline;
        this.puestosOcupados = puestosOcupados;
        this.numPuesto = numPuesto;
        this.puestoSelect = puestoSelect;
    }

    public String getNumPuesto() { return numPuesto; }
    public String getPuestoSelect() { return puestoSelect; }
    public void setPuestoSelect(String puestoSelect) { this.puestoSelect = puestoSelect; }
}
