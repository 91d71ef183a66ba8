/*
 * Feeds an expandable list of burned calorie rows from a header list and a map of DatosModel lists
 * keyed by header text. Each child row shows a title, a calorie value, a fixed calorie icon, and a
 * star when the model's getPt() is above 30. Rows in group 0 show "HOY" with the calorias total
 * given to the constructor; rows in later groups show the model's day and zero padded month with
 * its own getPt() as calories. Header views reuse the same group layout as the alarm and activity
 * lists.
 */
package com.proyecto.tgband.lib.Adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.proyecto.tgband.lib.BBDD.DatosModel;
import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;

import java.util.HashMap;
import java.util.List;

public class AdapterExpandableTgBandCalorias extends BaseExpandableListAdapter{
    private Context _context;
    private List<String> _listDataHeader;

    private HashMap<String, List<DatosModel>> _listDataChild;

	/**
	 * Calories shown on every group 0 row; later groups show the model's getPt() instead.
	 */
	private int calorias;

	/**
	 * Model bound by the latest getChildView call, replaced on each call.
	 */
	private DatosModel dm;

    public AdapterExpandableTgBandCalorias(Context context, List<String> listDataHeader,
                                   HashMap<String,List<DatosModel>> datamodel, int calorias) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = datamodel;
		this.calorias=calorias;
    }


    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A header without an entry in the map yields a null list here and size() throws.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions, with child ids starting at 0 again in each
        // group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPositionG, boolean isExpanded, View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPositionG);
        // A recycled header view only gets its text replaced; a missing one is inflated first.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_list_group_pulsera, null);
        }
        TextView libHeader = (TextView) convertView.findViewById(R.id.txt_cabeceras_pulsera);
        libHeader.setText(headerTitle);
        return convertView;
    }


    static class ViewHolder{
        TextView txt_titulo_principal, txt_valor;
        ImageView img;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.row_item_list_pulsera_tg_band, null);
        }
        // Built fresh on each bind and never stored on the row, so every call repeats the three
        // lookups.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.txt_titulo_principal = (TextView) rowView.findViewById(R.id.txt_titulo);
        viewHolder.txt_valor = (TextView) rowView.findViewById(R.id.txt_valor);
        viewHolder.img= (ImageView) rowView.findViewById(R.id.img);
        ImageView estrella= (ImageView) rowView.findViewById(R.id.icon_expand);

        dm=new DatosModel();
        // The instance created above is discarded and the child at this position used instead.
        dm=(DatosModel)getChild(groupPosition, childPosition);
        viewHolder.txt_titulo_principal.setText("HOY");
        // The calorie icon is set as the ImageView's background, not as its image content.
        viewHolder.img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.icon_calorias_quemadas));
		viewHolder.txt_valor.setGravity(Gravity.CENTER);

		FuncionesTgBand.setFont(_context,viewHolder.txt_valor);
		FuncionesTgBand.setFont(_context,viewHolder.txt_titulo_principal);

        // The star is decided from the model even in group 0, where the text shows calorias:
        // getPt() of 45 shows it, 30 or less removes it with GONE.
        if(dm.getPt()>30)estrella.setVisibility(View.VISIBLE);
        else estrella.setVisibility(View.GONE);
        // Group 0 text is written first and overwritten below for any later group.
        viewHolder.txt_valor.setText(String.valueOf(calorias)+" calorias");


        if(groupPosition>0){
            String mes="";
            // String concatenation pads single digit months: month 7 of day 9 gives "9/07", month
            // 10 gives "9/10"; the day is never padded.
            if(dm.getMes()<10)mes=("0"+dm.getMes());
            else mes=String.valueOf(dm.getMes());
            viewHolder.txt_titulo_principal.setText(String.valueOf(dm.getDia())
                    + "/" + mes);
            viewHolder.txt_valor.setText(String.valueOf(dm.getPt())+" calorias");
        }

        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Every child reports itself selectable.
        return true;
    }

}
