/*
 * Feeds an expandable list of alarm rows from a list of header strings and a map from each header
 * to its alarm models, and binds each row's title, time text and toggle. Every group and child
 * lookup goes through the header at that position into the map. Binding a child clears the toggle
 * listener, sets the checked state from the model, then attaches a listener chosen by group
 * position 0, 1 or 2. Each listener re-reads the model when toggled, flips its activation flag and
 * writes the matching alarma keys to the "pulsera" shared preferences.
 */
package com.proyecto.tgband.lib.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.proyecto.tgband.lib.Funciones.FuncionesTgBand;
import com.proyecto.tgband.lib.R;
import com.proyecto.tgband.lib.TabPulsera.Model_Listado_Pulsera_Alarma;

import java.util.HashMap;
import java.util.List;

public class AdapterExpandableTgBand extends BaseExpandableListAdapter {
/**
 * AdapterExpandableTgBand
 * Adaptador para el metodo listado de la clase de alarmas de la pulsera.
 */
	private Context _context;
	private List<String> _listDataHeader;

	/**
	 * Children keyed by header text; getChildrenCount and getChild fetch the list by the header
	 * string at the given position, so a header with no entry here makes both calls fail on a null
	 * list.
	 */
	private HashMap<String, List<Model_Listado_Pulsera_Alarma>> _listDataChild;
	/**
	 * Preferences handle, assigned inside each toggle listener right before use rather than in the
	 * constructor.
	 */
	private SharedPreferences prefs;


	/**
	 * Model last bound or toggled, shared by every row and overwritten on each getChildView call
	 * and each toggle, which is why the listeners fetch their own model again instead of reading
	 * this field.
	 */
	private Model_Listado_Pulsera_Alarma mo;

	public AdapterExpandableTgBand(Context context, List<String> listDataHeader,
			HashMap<String, List<Model_Listado_Pulsera_Alarma>> listChildData) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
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
		// Ids are the raw positions and child ids restart at 0 in every group; with hasStableIds
		// reporting true, the list relies on them only while the header and child lists keep their
		// order.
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
	public View getGroupView(int groupPositionG, boolean isExpanded, View convertView,	ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPositionG);
		// A recycled header view is reused as is; only a missing one is inflated, and with a null
		// parent the layout root's params are not applied.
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
		EditText txt_valor;
		ToggleButton activado;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

		View rowView = convertView;

		// The recycled row is reused when given; otherwise the alarm row layout is inflated.
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.row_item_listado_pulsera_alarma, null);
		}
		// A new holder is filled on every bind and never attached to the row, so the three
		// findViewById lookups run each time.
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.txt_titulo_principal = (TextView) rowView.findViewById(R.id.txt_titulo_principal);
		viewHolder.txt_valor = (EditText) rowView.findViewById(R.id.editTxt_valor);
		viewHolder.activado = (ToggleButton) rowView.findViewById(R.id.toggleBtnAlarma1);

		mo = new Model_Listado_Pulsera_Alarma();
		// The instance created on the line above is replaced at once by the child at this
		// position.
		mo = (Model_Listado_Pulsera_Alarma) getChild(groupPosition, childPosition);
		boolean estado = mo.isActivada();
		viewHolder.txt_titulo_principal.setText(mo.getTitulo());
		viewHolder.txt_valor.setText(mo.getHora());
		// Clearing the listener before setChecked keeps the state restore on a recycled row from
		// firing the listener left by that row's previous binding and writing preferences for
		// another alarm.
		viewHolder.activado.setOnCheckedChangeListener(null);
		viewHolder.activado.setChecked(estado);
		viewHolder.txt_valor.setGravity(Gravity.CENTER);
		FuncionesTgBand.setFont(_context,viewHolder.txt_valor);
		FuncionesTgBand.setFont(_context,viewHolder.txt_titulo_principal);

		// Listener choice depends on group: group 1 handles children 0 to 2, group 0 children 0
		// and 1, group 2 only child 0; rows in other groups keep the null listener, and children
		// with no matching case still commit an empty edit.
		if (groupPosition == 1) {
			Log.e("ANTES D LISTTitulo1", mo.getTitulo());
			viewHolder.activado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Fetched again from the captured positions at toggle time, because the mo
					// field may by then hold the model of a row bound later.
					mo = (Model_Listado_Pulsera_Alarma) getChild(groupPosition, childPosition);
					Log.e("Titulo", mo.getTitulo());

					prefs = _context.getSharedPreferences("pulsera", _context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// Values are written only when the toggle differs from the model state.
					if (isChecked != mo.isActivada()) {
						// Child position picks the key set: child 0 writes the alarma1 keys, child
						// 1 the alarma2 keys, child 2 the alarma3 keys, each with the fixed ints
						// 13 and 44.
						switch (childPosition) {
							case 0:

								// The flag is flipped from the model rather than copied from
								// isChecked; after the guard above both give the same value, e.g.
								// model false with isChecked true stores true.
								if (mo.isActivada()) {
									mo.setActivada(false);
									editor.putBoolean("alarma1Activada", false);
									editor.putInt("alarma1Hora", 13);
									editor.putInt("alarma1Min", 44);
									Log.e("des1", "des1");
								} else {
									mo.setActivada(true);
									editor.putBoolean("alarma1Activada", true);
									editor.putInt("alarma1Hora", 13);
									editor.putInt("alarma1Min", 44);
									Log.e("act1", "act1");
								}
								break;
							case 1:

								if (mo.isActivada()) {
									mo.setActivada(false);
									editor.putBoolean("alarma2Activada", false);
									editor.putInt("alarma2Hora", 13);
									editor.putInt("alarma2Min", 44);
									Log.e("des2", "des2");

								} else {
									mo.setActivada(true);
									editor.putBoolean("alarma2Activada", true);
									editor.putInt("alarma2Hora", 13);
									editor.putInt("alarma2Min", 44);
									Log.e("act2", "act2");

								}
								break;
							case 2:

								if (mo.isActivada()) {
									mo.setActivada(false);
									editor.putBoolean("alarma3Activada", false);
									editor.putInt("alarma3Hora", 13);
									editor.putInt("alarma3Min", 44);
									Log.e("des3", "des3");

								} else {
									mo.setActivada(true);
									editor.putBoolean("alarma3Activada", true);
									editor.putInt("alarma3Hora", 13);
									editor.putInt("alarma3Min", 44);
									Log.e("ac3t", "act3");
								}
								break;
						}
					}
					// commit writes synchronously on the UI thread and runs on every event, even
					// when the guard skipped all puts.
					editor.commit();

				}
			});
		}

		if (groupPosition == 0) {
			Log.e("ANTES D LISTTitul 0", mo.getTitulo());
			viewHolder.activado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mo = (Model_Listado_Pulsera_Alarma) getChild(groupPosition, childPosition);
					Log.e("Titulo", mo.getTitulo());

					prefs = _context.getSharedPreferences("pulsera", _context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					// Same flow as the group 1 listener but with only two cases, so child 0 here
					// and child 0 of group 1 write the same alarma1 keys.
					if (isChecked != mo.isActivada()) {
						switch (childPosition) {
							case 0:

								if (mo.isActivada()) {
									mo.setActivada(false);

									editor.putBoolean("alarma1Activada", false);
									editor.putInt("alarma1Hora", 13);
									editor.putInt("alarma1Min", 44);
									Log.e("des1", "des1");

								} else {
									mo.setActivada(true);
									editor.putBoolean("alarma1Activada", true);
									editor.putInt("alarma1Hora", 13);
									editor.putInt("alarma1Min", 44);
									Log.e("act1", "act1");
								}
								break;
							case 1:
								if (mo.isActivada()) {
									mo.setActivada(false);
									editor.putBoolean("alarma2Activada", false);
									editor.putInt("alarma2Hora", 13);
									editor.putInt("alarma2Min", 44);
									Log.e("des2", "des2");
								} else {
									mo.setActivada(true);
									editor.putBoolean("alarma2Activada", true);
									editor.putInt("alarma2Hora", 13);
									editor.putInt("alarma2Min", 44);
									Log.e("act2", "act2");
								}
								break;
						}
					}
					editor.commit();
				}
			});
		}

		if (groupPosition == 2) {
			Log.e("ANTES D LISTTitulo2", mo.getTitulo());
			viewHolder.activado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					mo = (Model_Listado_Pulsera_Alarma) getChild(groupPosition, childPosition);
					Log.e("Titulo", mo.getTitulo());
					prefs = _context.getSharedPreferences("pulsera", _context.MODE_PRIVATE);
					SharedPreferences.Editor editor = prefs.edit();
					if (isChecked != mo.isActivada()) {
						// Only child 0 is handled in group 2, again writing the alarma1 keys
						// shared with groups 0 and 1.
						switch (childPosition) {
							case 0:

								if (mo.isActivada()) {
									mo.setActivada(false);
									editor.putBoolean("alarma1Activada", false);
									editor.putInt("alarma1Hora", 13);
									editor.putInt("alarma1Min", 44);
									Log.e("des1", "des1");

								} else {
									mo.setActivada(true);
									editor.putBoolean("alarma1Activada", true);
									editor.putInt("alarma1Hora", 13);
									editor.putInt("alarma1Min", 44);
									Log.e("act1", "act1");

								}

								break;

						}
					}
					editor.commit();
				}
			});
		}

		return rowView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every child reports itself selectable; preference writes come from the toggle listeners,
		// not from selection.
		return true;
	}
}
