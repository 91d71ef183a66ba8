/*
 * Feeds an expandable list of daily activity rows from a header list and a map of DatosModel lists
 * keyed by header text. Each child row shows a title, a minutes value, a fixed activity icon, and
 * a star when the model's getPt() is above 30. Rows in group 0 show "HOY" with the tiempoA given
 * to the constructor, while rows in later groups show the model's day and month and its own
 * getPt() minutes.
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

public class AdapterExpandableTgBandActividad extends BaseExpandableListAdapter {
	/**
	 * AdapterExpandableTgBandActividad.
	 * Clase para el adapter de la clase de actividad.
	 */
	private Context _context;
	private List<String> _listDataHeader;

	private HashMap<String, List<DatosModel>> _listDataChild;

	/**
	 * Minutes shown on every group 0 row; later groups ignore it and use the model's value.
	 */
	private int tiempoA;

	/**
	 * Model bound by the latest getChildView call, overwritten on each call and read only inside
	 * it.
	 */
	private DatosModel dm;

	public AdapterExpandableTgBandActividad(Context context, List<String> listDataHeader,
	                                        HashMap<String, List<DatosModel>> datamodel, int tiempoA) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = datamodel;
		this.tiempoA = tiempoA;
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// Every header must have an entry in the map, or get returns null and size() throws.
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
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, and both ids are plain positions.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPositionG, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPositionG);
		// Only a missing header view is inflated; a recycled one just gets new text.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.item_list_group_pulsera, null);
		}
		TextView libHeader = (TextView) convertView.findViewById(R.id.txt_cabeceras_pulsera);
		libHeader.setText(headerTitle);
		return convertView;
	}

	static class ViewHolder {
		TextView txt_titulo_principal;
		TextView txt_valor;
		ImageView img;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_item_list_pulsera_tg_band, null);
		}
		// A new holder is built on every bind and not stored on the row, so the lookups repeat
		// each time.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.txt_titulo_principal = (TextView) rowView.findViewById(R.id.txt_titulo);
		viewHolder.txt_valor = (TextView) rowView.findViewById(R.id.txt_valor);
		viewHolder.img = (ImageView) rowView.findViewById(R.id.img);
		ImageView estrella = (ImageView) rowView.findViewById(R.id.icon_expand);

		dm = new DatosModel();
		// The new instance above is replaced at once by the child at this position.
		dm = (DatosModel) getChild(groupPosition, childPosition);
		viewHolder.txt_titulo_principal.setText("HOY");
		viewHolder.img.setImageDrawable(this._context.getResources().getDrawable(R.drawable.icon_actividad_diaria));
		viewHolder.txt_valor.setGravity(Gravity.CENTER);

		FuncionesTgBand.setFont(_context,viewHolder.txt_valor);
		FuncionesTgBand.setFont(_context,viewHolder.txt_titulo_principal);

		// The star test uses the model in every group, including group 0 whose text comes from
		// tiempoA: getPt() of 31 shows it, 30 hides it with GONE so it takes no space.
		if (dm.getPt() > 30) {
			estrella.setVisibility(View.VISIBLE);
		} else {
			estrella.setVisibility(View.GONE);
		}
		// Group 0 values are set first; the block below overwrites both texts for later groups.
		viewHolder.txt_valor.setText(String.valueOf(tiempoA) + " minutos");

		if (groupPosition > 0) {
			String mes = "";
			// Only the month is zero padded: day 5 month 3 becomes "5/03", day 12 month 11 becomes
			// "12/11".
			if (dm.getMes() < 10) mes = "0" + String.valueOf(dm.getMes());
			else mes = String.valueOf(dm.getMes());
			viewHolder.txt_titulo_principal.setText(String.valueOf(dm.getDia())
				+ "/" + mes);
			viewHolder.txt_valor.setText(String.valueOf(dm.getPt()) + " minutos");
		}

		return rowView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

}
