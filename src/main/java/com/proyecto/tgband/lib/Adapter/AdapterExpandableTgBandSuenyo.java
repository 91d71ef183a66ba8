/*
 * Supplies rows for an expandable list of sleep minutes, where each header string names a group
 * and keys its DatosModel children in a map. getGroupView writes the whole header into one text
 * view. getChildView fills a reused or newly inflated row with a title, a minutes figure, the
 * sleep icon and a star. Rows in the first group all get the fixed title "HOY" and the suenyo
 * value given to the constructor, while later groups show each child's own date and its getPt
 * value as minutes.
 */
package com.proyecto.tgband.lib.Adapter;

import android.content.Context;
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

public class AdapterExpandableTgBandSuenyo extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data keyed by header title
	private HashMap<String, List<DatosModel>> _listDataChild;
	private DatosModel dm;
	/**
	 * Minutes shown for every child of the first group, whichever child it is.
	 */
	private int suenyo;

	public AdapterExpandableTgBandSuenyo(Context context, List<String> listDataHeader,
			HashMap<String, List<DatosModel>> listChildData, int suenyo) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.suenyo = suenyo;
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each header must be a key in the child map, or get returns null and size throws.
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
		return childPosition;
	}

	@Override
    public boolean hasStableIds() {
        return true;
    }

	@Override
	public View getGroupView(int groupPositionG, boolean isExpanded, View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPositionG);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.item_list_group_pulsera, null);
		}

		TextView libHeader = (TextView) convertView.findViewById(R.id.txt_cabeceras_pulsera);
		libHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.row_item_list_pulsera_tg_band, null);
		}
		TextView txt_titulo = (TextView) convertView.findViewById(R.id.txt_titulo);
		TextView txt_valor = (TextView) convertView.findViewById(R.id.txt_valor);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		ImageView star = (ImageView) convertView.findViewById(R.id.icon_expand);
		
		dm = new DatosModel();
		dm = (DatosModel)getChild(groupPosition, childPosition);

		// These are the first-group defaults; for later groups the block below overwrites the
		// title and value.
		txt_titulo.setText("HOY");
		img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.icon_btn_sueno));
		txt_valor.setGravity(17); // Gravity.CENTER

		FuncionesTgBand.setFont(_context, txt_valor);
		FuncionesTgBand.setFont(_context, txt_titulo);
		
		
		
		// The star shows only when getPt exceeds 300 (301 shows it, 300 hides it); GONE frees the
		// row's space, and both branches run so a recycled row loses its old state.
		if(dm.getPt() > 300){
			star.setVisibility(View.VISIBLE);
		}
		else{
			star.setVisibility(View.GONE);
		}
		// Uses the constructor's suenyo rather than the child's getPt, so every first-group row
		// shows the same minutes.
		txt_valor.setText(String.valueOf(suenyo) + " minutos");
		
		if(groupPosition > 0){
			String mes;
			
			// Months below 10 get a leading zero, so day 7 month 4 gives "7/04"; the day is not
			// padded.
			if(dm.getMes() < 10){
				mes = "0" + String.valueOf(dm.getMes());
			}else{
				mes = String.valueOf(dm.getMes());
			}
			
			String dia = String.valueOf(dm.getDia()) + "/" + mes;
			txt_titulo.setText(dia);
			txt_valor.setText(String.valueOf(dm.getPt()) + " minutos");
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {
		ImageView img;
		TextView txt_titulo_principal,txt_valor;
	}
	
}
