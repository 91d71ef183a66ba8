/*
 * Renders the list of band types, where each row shows a main title, a secondary title and an
 * image taken from a Model_ListadoTipoPulsera. getView recycles rows: it inflates a row, then
 * looks up and styles its views, only when convertView is null. The ViewHolder stored as the
 * view's tag spares those lookups when the view is reused.
 */
package com.proyecto.tgband.lib.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;
import com.proyecto.tgband.lib.TabPulsera.Model_ListadoTipoPulsera;

import java.util.ArrayList;

public class Adapter_Listado_TipoPulsera extends ArrayAdapter<Model_ListadoTipoPulsera> {
    /**
     * Copy read by getView; the row count comes from ArrayAdapter's own list, the one passed to
     * super, and both hold the same entries at construction.
     */
    private ArrayList<Model_ListadoTipoPulsera> _items;
    private LayoutInflater vi;
    private Context context;

    public Adapter_Listado_TipoPulsera(Context context, ArrayList<Model_ListadoTipoPulsera> items) {

        super(context, 0, items);
        this.context = context;
        _items = new ArrayList<Model_ListadoTipoPulsera>();
        _items.addAll(items);
        this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {

            ViewHolder holder;

            Model_ListadoTipoPulsera row = _items.get(position);
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = this.vi.inflate(R.layout.row_item_listado_tipo_pulsera, null);

                /** Opcion tipo de pulsera **/
                holder.txt_tituloPrincipal = (TextView) convertView.findViewById(R.id.txt_titulo_principal);
                FuncionesTgBand.setFont(context, holder.txt_tituloPrincipal);

                holder.txt_tituloSecuendario = (TextView) convertView.findViewById(R.id.txt_titulo_secundario);
                FuncionesTgBand.setFont(context, holder.txt_tituloSecuendario);

                holder.img = (ImageView) convertView.findViewById(R.id.img);

                // The tag is the only link between a recycled view and its holder; the else branch
                // below relies on it having been set here.
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();

            }


            // Because views are recycled, every field must be set on each call; any setter that is
            // skipped would leave the previous row's value showing.
            try {

                holder.txt_tituloPrincipal.setText(row.getTituloPrincipal());
                holder.txt_tituloSecuendario.setText(row.getTituloSecundario());
                holder.img.setImageDrawable(row.getImg());

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }


    // ViewHolder Static class
    static class ViewHolder {

        // view listado tipo de pulsera
        TextView txt_tituloPrincipal;
        TextView txt_tituloSecuendario;
        ImageView img;

    }

}
