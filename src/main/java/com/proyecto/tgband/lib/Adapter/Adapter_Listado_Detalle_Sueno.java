/*
 * Shows a list of title and value pairs from Model_Listado_Detalle_Sueno items. Each getView call
 * inflates a fresh row_item_listado_detalle_sueno row without using convertView, sets the fonts
 * and writes the item's titulo and valor.
 */
package com.proyecto.tgband.lib.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;
import com.proyecto.tgband.lib.TabPulsera.Model_Listado_Detalle_Sueno;

import java.util.ArrayList;

public class Adapter_Listado_Detalle_Sueno extends ArrayAdapter<Model_Listado_Detalle_Sueno>{
	private ArrayList<Model_Listado_Detalle_Sueno> _items;
	private LayoutInflater vi;
	private Context context;
	
	public Adapter_Listado_Detalle_Sueno(Context context, ArrayList<Model_Listado_Detalle_Sueno> items) {
		super(context, 0, items);
		this.context = context;
		// The items are copied into a separate list that getView reads, while the row count comes
		// from the list passed to super.
		_items = new ArrayList<Model_Listado_Detalle_Sueno>();
		_items.addAll(items);
		vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			ViewHolder holder=new ViewHolder();
			Model_Listado_Detalle_Sueno row=_items.get(position);
			
			// A new row is inflated on every call, so recycled views are never reused.
			convertView = vi.inflate(R.layout.row_item_listado_detalle_sueno, null);
			
			holder.txt_titulo = (TextView)convertView.findViewById(R.id.txt_titulo);
			FuncionesTgBand.setFont(context, holder.txt_titulo);
			holder.txt_valor = (TextView)convertView.findViewById(R.id.txt_valor);
			FuncionesTgBand.setFont(context, holder.txt_valor);
			
			
			if(holder.txt_titulo != null){
				holder.txt_titulo.setText(row.getTitulo());
			}
			if(holder.txt_valor != null){
				holder.txt_valor.setText(row.getValor());
			}
			
		} catch (Exception e) {
			// On any exception the error is printed and the row is returned, possibly with text
			// left unset.
			e.printStackTrace();
		}
		return convertView;
	}
	
	static class ViewHolder{
		TextView txt_titulo,txt_valor;
	}

}
