/*
 * Renders generic per-day rows, each with a day title, a lower-cased value and an icon whose
 * drawable depends on the row's view type and on whether the day has a record. Every getView call
 * inflates row_item_listado_generico afresh and looks up and styles its views into a new
 * ViewHolder. It then fills them from the item at the same position in a private copy of the
 * constructor's list. Errors are printed and swallowed, so a row whose data fails still returns
 * its inflated view.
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
import com.proyecto.tgband.lib.TabPulsera.Model_Listado_Vistas_Pulsera_Generico;

import java.util.ArrayList;

public class Adapter_Listado_Vistas_Pulsera_Generico extends ArrayAdapter<Model_Listado_Vistas_Pulsera_Generico> {
    /**
     * Constructor copy read by getView; the row count comes from the list passed to super, and
     * both hold the same entries at construction.
     */
    private ArrayList<Model_Listado_Vistas_Pulsera_Generico> _items;
    private LayoutInflater vi;
    private Context context;

    public Adapter_Listado_Vistas_Pulsera_Generico(Context context, ArrayList<Model_Listado_Vistas_Pulsera_Generico> items) {

        super(context, 0, items);
        this.context = context;
        _items = new ArrayList<Model_Listado_Vistas_Pulsera_Generico>();
        _items.addAll(items);
        this.vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {


            /** Fila del listado generico **/

            ViewHolder holder = new ViewHolder();


            // convertView is replaced on every call, so each row starts from the layout's default
            // image background rather than from a recycled row's icon.
            convertView = this.vi.inflate(R.layout.row_item_listado_generico, null);

            holder.txt_titulo = (TextView) convertView.findViewById(R.id.txt_titulo);
            FuncionesTgBand.setFont(context, holder.txt_titulo);

            holder.txt_valor = (TextView) convertView.findViewById(R.id.txt_valor);
            FuncionesTgBand.setFont(context, holder.txt_valor);

            holder.img = (ImageView) convertView.findViewById(R.id.img);

            try {

                Model_Listado_Vistas_Pulsera_Generico row = _items.get(position);
                holder.txt_titulo.setText(row.getTituloDia());
                // If getValor returns null, this line throws after the title has been set; the
                // inner catch then skips the icon logic, leaving the layout's default image.
                holder.txt_valor.setText(row.getValor().toLowerCase());


                /** Activar imagen segun el tipo de vista **/
                if (row.getIdVistaListado() == 1) {

                    if (row.isDiaRegistrado() == true) {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_selector_rojo_sueno));
                    } else {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_disabled));
                    }


                } else if (row.getIdVistaListado() == 2) {

                    if (row.isDiaRegistrado() == true) {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_actividad_diaria));
                    } else {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_disabled));
                    }


                } else if (row.getIdVistaListado() == 3) {

                    if (row.isDiaRegistrado() == true) {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_calorias_quemadas));
                    } else {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_disabled));
                    }

                } else if (row.getIdVistaListado() == 4) {

                    if (row.isDiaRegistrado() == true) {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_pasos));
                    } else {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_disabled));
                    }


                } else if (row.getIdVistaListado() == 5) {

                    if (row.isDiaRegistrado()) {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.icon_distancia));
                    } else {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_disabled));
                    }


                } else if (row.getIdVistaListado() == 6) {

                    // Id 6 sets a background only for unrecorded days; a recorded day with id 6,
                    // like any id outside 1 to 6, keeps the layout's default.
                    if (row.isDiaRegistrado() == false) {
                        holder.img.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_check_disabled));
                    }


                }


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

        // view listado generico
        TextView txt_titulo;
        TextView txt_valor;
        ImageView img;

    }

}
