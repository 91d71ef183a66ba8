/*
 * Lists Model_ListDispositivos items as rows with an image and a title, alternating between two
 * row layouts by position. getItemViewType tells the list which layout a position uses. A recycled
 * view handed to getView therefore has the layout of that position's parity.
 */
package com.proyecto.tgband.lib.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;
import com.proyecto.tgband.lib.TabPulsera.Model_ListDispositivos;

import java.util.ArrayList;

public class Adapter_Listado_Dispositivos extends BaseAdapter {
    private ArrayList<Model_ListDispositivos> _items;
    private LayoutInflater inflater;
    private Context context;

    public Adapter_Listado_Dispositivos(Context context, ArrayList<Model_ListDispositivos> _items) {
        this.context = context;
        // The list is copied, so adding or removing items in the caller's list later does not
        // change what this adapter shows.
        this._items = new ArrayList<Model_ListDispositivos>();
        this._items.addAll(_items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public Model_ListDispositivos getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType must return values from 0 to 1, which position % 2 does for non-negative
        // positions.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            // Even positions use row_item_list_dispositivos_impar and odd ones
            // row_item_lsit_dispositivos; position 3 gives 1 and so takes the second layout.
            if ((position % 2) == 0) {
                v = inflater.inflate(R.layout.row_item_list_dispositivos_impar, null);
            } else {
                v = inflater.inflate(R.layout.row_item_lsit_dispositivos, null);
            }
        }

        try {

            // The holder is not stored as a tag, so findViewById and setFont run again on every
            // bind.
            ViewHolder holder = new ViewHolder();

            Model_ListDispositivos row = getItem(position);

            holder.img = (ImageView) v.findViewById(R.id.img);
            holder.txt_titulo = (TextView) v.findViewById(R.id.txt_titulo);
            FuncionesTgBand.setFont(context, holder.txt_titulo);


            if (holder.img != null) {
                // The null checks skip a view whose id is missing from the layout instead of
                // throwing.
                holder.img.setImageDrawable(row.getImg());
            }

            if (holder.txt_titulo != null) {
                holder.txt_titulo.setText(row.getTitulo());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;

    }

    static class ViewHolder {
        TextView txt_titulo;
        ImageView img;
    }

}
