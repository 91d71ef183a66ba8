/*
 * Feeds a GridView of seat cells from a list of Model_GridView_Puestos, drawing each one as a
 * centred TextView whose colour shows its state. getView adds one to each item's stored number
 * before showing it and comparing it, so the member's seat and the taken seats are both checked
 * against that 1-based number. setSelectedItem rewrites the selection flag of every item in the
 * shared list, but it does not redraw the grid.
 */
package com.Zaltalin.TgApp.Adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.Reservas.Model_GridView_Puestos;

import java.util.ArrayList;

/**
 * The seat map's cells (Model_GridView_Puestos), numbered from 1. Seats in puestosOcupados (1-based) are
 * taken and can't be chosen; puestoReservadoSocio is the member's own seat (0: none).
 */
public class Adapter_GridView_Reservas_Puestos extends BaseAdapter {

    private final Context context;
    private final ArrayList list;
    private final int[] puestosOcupados;
    private final int puestoReservadoSocio;

    public Adapter_GridView_Reservas_Puestos(Context context, ArrayList list, int[] puestosOcupados, int puestoReservadoSocio) {
        this.context = context;
        this.list = list;
        this.puestosOcupados = puestosOcupados;
        this.puestoReservadoSocio = puestoReservadoSocio;
    }

    /** Marks the free seat at this position as the chosen one (and no other). */
    public void setSelectedItem(int position) {
        // The position is 0-based and the taken seats are 1-based, hence the +1. Tapping a taken
        // seat leaves the current choice unchanged.
        if (isOcupado(position + 1)) return;
        for (int i = 0; i < list.size(); i++) {
            ((Model_GridView_Puestos) list.get(i)).setPuestoSelect(i == position ? "true" : "");
        }
    }

    private boolean isOcupado(int numPuesto) {
        for (int ocupado : puestosOcupados) if (ocupado == numPuesto) return true;
        return false;
    }

    @Override
    public int getCount() { return list.size(); }

    @Override
    public Object getItem(int position) { return list.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView, and its text, height and colour
        // are all set again below.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Model_GridView_Puestos item = (Model_GridView_Puestos) list.get(position);
        // The stored number is 0-based text, so "4" shows as seat 5. Non-numeric text throws
        // NumberFormatException.
        int numPuesto = Integer.parseInt(item.getNumPuesto()) + 1;
        cell.setGravity(Gravity.CENTER);
        cell.setHeight((int) context.getResources().getDimension(R.dimen.witdh_gridview));
        cell.setText(String.valueOf(numPuesto));
        // The order of the checks sets the precedence: the member's own seat beats taken, and
        // taken beats selected. A selection flag left on a taken seat therefore never shows.
        int color = numPuesto == puestoReservadoSocio ? R.color.puesto_socio : isOcupado(numPuesto) ? R.color.puesto_ocupado
                : "true".equals(item.getPuestoSelect()) ? R.color.puesto_seleccionado : R.color.puesto_libre;
        cell.setBackgroundColor(ContextCompat.getColor(context, color));
        return cell;
    }
}
