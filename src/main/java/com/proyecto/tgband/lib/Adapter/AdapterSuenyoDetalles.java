/*
 * Fills a list of sleep detail rows from ModelAdapterListadoSleep items, one row per item. Each
 * row shows four minute totals formatted by FuncionesTgBand.convertirMinutos. getView inflates
 * row_item_detalle_suenyo only when no row is recycled, builds a ViewHolder through
 * createViewHolderSeccion and stores it as the view's tag. A recycled row hands back that holder,
 * so view lookups and fonts run once per inflated row.
 */
package com.proyecto.tgband.lib.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;
import com.proyecto.tgband.lib.TabPulsera.ModelAdapterListadoSleep;

import java.util.ArrayList;

public class AdapterSuenyoDetalles extends BaseAdapter {
    private ArrayList<ModelAdapterListadoSleep> _items;
    private LayoutInflater inflater;
    private Context context;

    public AdapterSuenyoDetalles(Context context, ArrayList<ModelAdapterListadoSleep> _items) {
        this.context = context;
        // The list is kept by reference with no copy, so getCount and getView read whatever the
        // caller later puts in it.
        this._items = _items;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return _items.size();
    }

    @Override
    public Object getItem(int position) {
        return _items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            ViewHolder holder;

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.row_item_detalle_suenyo, null);
                holder = new ViewHolder();
                holder = createViewHolderSeccion(convertView);

                convertView.setTag(holder);
            } else {
                // A recycled row carries the holder stored as its tag when it was inflated, so no
                // lookup is repeated.
                holder = (ViewHolder) convertView.getTag();
            }

            // Each field is checked for null because findViewById gives null when the layout lacks
            // the id, and createViewHolderSeccion may return a partly filled holder after an
            // exception.
            if (holder.txt_valorTiempoDormido != null) {
                holder.txt_valorTiempoDormido.setText(FuncionesTgBand.convertirMinutos(context, _items.get(position).getMinutosTotalesSleep()));
            }

            if (holder.txt_valorTiempoProfundo != null) {
                holder.txt_valorTiempoProfundo.setText(FuncionesTgBand.convertirMinutos(context, _items.get(position).getMinutosSleepProfundo()));
            }

            if (holder.txt_valorTiempoInquieto != null) {
                holder.txt_valorTiempoInquieto.setText(FuncionesTgBand.convertirMinutos(context, _items.get(position).getMinutosSleepInquieto()));
            }

            if (holder.txt_valorTiempoDespierto != null) {
                holder.txt_valorTiempoDespierto.setText(FuncionesTgBand.convertirMinutos(context, _items.get(position).getMinutosSleepDespierto()));
            }

        } catch (Exception e) {
            // Any failure while binding is only printed and the row is still returned, possibly
            // showing values from its previous item.
            e.printStackTrace();
        }

        return convertView;

    }

    /**
     * Funcion encargada de crear el viewholder
     *
     * @param v vista del listado
     * @return viewholder con el contenido de la vista row_item_detalle_suenyo.xml
     */
    private ViewHolder createViewHolderSeccion(View v) {
        // Fonts are applied here, once per inflated row, rather than on every bind in getView.
        ViewHolder holder = new ViewHolder();

        try {

            holder.txt_valorTiempoDormido = (TextView) v.findViewById(R.id.txt_valorTiempoDormido);
            FuncionesTgBand.setFont(context, holder.txt_valorTiempoDormido);

            holder.txt_TiempoDormido = (TextView) v.findViewById(R.id.txt_TiempoDormido);
            FuncionesTgBand.setFont(context, holder.txt_TiempoDormido);

            holder.txt_valorTiempoProfundo = (TextView) v.findViewById(R.id.txt_valorTiempoProfundo);
            FuncionesTgBand.setFont(context, holder.txt_valorTiempoProfundo);

            holder.txt_TiempoProfundo = (TextView) v.findViewById(R.id.txt_TiempoProfundo);
            FuncionesTgBand.setFont(context, holder.txt_TiempoProfundo);

            holder.txt_valorTiempoInquieto = (TextView) v.findViewById(R.id.txt_valorTiempoInquieto);
            FuncionesTgBand.setFont(context, holder.txt_valorTiempoInquieto);

            holder.txt_TiempoInquieto = (TextView) v.findViewById(R.id.txt_TiempoInquieto);
            FuncionesTgBand.setFont(context, holder.txt_TiempoInquieto);

            holder.txt_valorTiempoDespierto = (TextView) v.findViewById(R.id.txt_valorTiempoDespierto);
            FuncionesTgBand.setFont(context, holder.txt_valorTiempoDespierto);

            holder.txt_TiempoDespierto = (TextView) v.findViewById(R.id.txt_TiempoDespierto);
            FuncionesTgBand.setFont(context, holder.txt_TiempoDespierto);

        } catch (Exception e) {
            // An exception stops filling at that point and leaves the remaining fields null;
            // getView's null checks skip those.
            e.printStackTrace();
        }

        return holder;
    }

    /**
     * ViewHolder:
     * Guarda las vistas de cada fila del listado.
     */
    private class ViewHolder {
        /**
         * The txt_Tiempo views without "valor" are looked up and given a font, but getView never
         * sets their text.
         */
        TextView txt_valorTiempoDormido, txt_TiempoDormido, txt_valorTiempoProfundo, txt_TiempoProfundo,
                txt_valorTiempoInquieto, txt_TiempoInquieto, txt_valorTiempoDespierto, txt_TiempoDespierto;
    }

}
