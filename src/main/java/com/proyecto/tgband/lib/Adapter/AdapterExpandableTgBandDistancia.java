/*
 * Supplies rows for an expandable list of daily activity figures. Groups come from a list of
 * header strings, and each header keys its list of DatosModel children in a map. getGroupView
 * splits each header at its first dot into two text views. getChildView labels each child by day
 * and shows the one measure picked by the tipo given to the constructor. Both methods reuse the
 * convertView handed back by the list or inflate a new row, then apply FuncionesTgBand.setFont.
 */
package com.proyecto.tgband.lib.Adapter;

import android.content.Context;
import android.util.Log;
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

public class AdapterExpandableTgBandDistancia extends BaseExpandableListAdapter {

	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data keyed by header title
	private HashMap<String, List<DatosModel>> _listDataChild;
	
	private DatosModel dm;
	
	private int pasos;
	
	/**
	 * Picks which DatosModel field the row shows and which unit label goes with it; only 0, 1, 4,
	 * 5 and 6 are handled.
	 */
	private int tipo;

	public AdapterExpandableTgBandDistancia(Context context, List<String> listDataHeader,
			HashMap<String, List<DatosModel>> listChildData, int pasos, int tipo) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.pasos = pasos;
		this.tipo = tipo;
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each header must be a key in the child map; a missing key makes get return null and size
		// throw.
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
		
		// The header text is "title.total"
		int pos = headerTitle.indexOf(".");
		// The header must contain a dot, since with none indexOf gives -1 and substring(0, -1)
		// throws; for "Week.1200" the first view gets "Week" and the second "1200".
		TextView libHeader = (TextView) convertView.findViewById(R.id.txt_cabeceras_pulsera);
		TextView libHeader2 = (TextView) convertView.findViewById(R.id.txt_cabeceras_total);
		libHeader.setText(headerTitle.substring(0, pos));
		libHeader2.setText(headerTitle.substring(pos+1, headerTitle.length()));

		FuncionesTgBand.setFont(_context, libHeader);
		FuncionesTgBand.setFont(_context, libHeader2);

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
		TextView txt_col = (TextView) convertView.findViewById(R.id.txt_unidad);
		ImageView img = (ImageView) convertView.findViewById(R.id.img);
		ImageView star = (ImageView) convertView.findViewById(R.id.icon_expand);
		
		dm = new DatosModel();
		dm = (DatosModel)getChild(groupPosition, childPosition);
		
		// The icon is set and then hidden, so it still takes its space in the row but is not seen.
		img.setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.icon_pasos));
		img.setVisibility(View.INVISIBLE);
		
		txt_valor.setGravity(17); // Gravity.CENTER
		
			// The icon_expand view shows only when gettM exceeds 2000 (2500 shows it, 2000 hides
			// it); both branches set visibility so a reused row drops its earlier state.
			if(dm.gettM() > 2000){
				star.setVisibility(View.VISIBLE);
			}
			else{
				star.setVisibility(View.INVISIBLE);
			}
		
		// In the first group the first three children get the hoy, ayer and anteayer strings;
		// later children show day/month without padding, so day 5 month 3 gives "5/3".
		if(groupPosition == 0){
			if(childPosition == 0){
				txt_titulo.setText(_context.getResources().getString(R.string.hoy));
			}
			else if(childPosition == 1){
				txt_titulo.setText(_context.getResources().getString(R.string.ayer));
			}
			else if(childPosition == 2){
				txt_titulo.setText(_context.getResources().getString(R.string.anteayer));
			}
			else if(childPosition > 2){
				txt_titulo.setText(String.valueOf(dm.getDia()) + "/" + dm.getMes());
			}
		}
		
		// Later groups pad months below 10 with a zero, so day 5 month 3 gives "5/03"; the day
		// itself is never padded.
		if(groupPosition > 0){
			String mes;
			if(dm.getMes() < 10){
				mes = "0" + String.valueOf(dm.getMes());
			}
			else{
				mes = String.valueOf(dm.getMes());
			}
			
			String dia = String.valueOf(dm.getDia()) + "/" + mes;
			txt_titulo.setText(dia);
		}
		

		// A tipo outside 0, 1, 4, 5 and 6 sets neither unit nor value, so a reused row keeps what
		// it last showed.
		if(tipo == 0){
			txt_col.setText("pasos");
			txt_valor.setText(String.valueOf(dm.getPt()));
		}
		
		if(tipo == 1){
			txt_col.setText("metros");
			txt_valor.setText(String.valueOf(dm.gettM()));
		}
		
		if(tipo == 4){
			txt_col.setText("cal");
			// A null gettK is replaced by "0" in the model object itself, so the child in the map
			// keeps "0" afterwards.
			if(dm.gettK() == null){
				dm.settK("0");
				Log.e("dato null", "null");
			}
			txt_valor.setText(String.valueOf(dm.gettK()));
		}
		
		if(tipo == 5){
			txt_col.setText("mins");
			txt_valor.setText(String.valueOf(dm.gettA()));
		}
		
		if(tipo == 6){
			txt_col.setText("mins");
			txt_valor.setText(String.valueOf(dm.gettD()));
		}
		

		FuncionesTgBand.setFont(_context, txt_titulo);
		FuncionesTgBand.setFont(_context, txt_col);
		FuncionesTgBand.setFont(_context, txt_valor);
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {
		ImageView img;
		TextView txt_titulo_principal,txt_valor;
		TextView coletilla;
	}
	
}
