/*
 * Shows one flat list that mixes SeccionAADD headers with AADD sessions, telling them apart
 * through isSecction. Headers use the platform's one-line layout with bold upper-case text, and
 * sessions use the two-line layout. Header rows report themselves disabled, so list taps only
 * reach sessions.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.SeccionAADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.ISecctionListView;

import java.util.ArrayList;

/**
 * AADD list: an activity header, then a row per session (start hour and duration). Headers can't be tapped.
 */
public class ListAADDAdapter extends ArrayAdapter<ISecctionListView> {

    public ListAADDAdapter(Context context, ArrayList<ISecctionListView> items) {
        // Passes 0 as the layout resource because getView inflates every row itself.
        super(context, 0, items);
    }

    @Override
    public boolean isEnabled(int position) {
        return !getItem(position).isSecction();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ISecctionListView item = getItem(position);
        // convertView is ignored and a new row is inflated on each call, so a header's view is
        // never shown as a session row.
        View v = LayoutInflater.from(getContext()).inflate(item.isSecction()
                ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2, parent, false);
        TextView text1 = (TextView) v.findViewById(android.R.id.text1);
        Funciones.setFont(getContext(), text1);
        if (item.isSecction()) {
            text1.setText(((SeccionAADD) item).getTitulo().toUpperCase());
            text1.setTypeface(text1.getTypeface(), Typeface.BOLD);
        } else {
            // Any item that answers false to isSecction is cast to AADD, and any other row type
            // would fail here.
            AADD aadd = (AADD) item;
            text1.setText(aadd.gethInicio());
            ((TextView) v.findViewById(android.R.id.text2)).setText(Funciones.formatTimer(aadd.getDuracion()));
        }
        return v;
    }
}
