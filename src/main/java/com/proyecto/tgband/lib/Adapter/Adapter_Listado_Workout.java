/*
 * Builds a sectioned workout list from mixed ItemSeccion entries. Section entries become header
 * cards with a title and subtitle. The other entries become rows showing the date, step count and
 * time from a Model_Listado_Detalle_Workout. getView inflates the matching layout on every call,
 * fills a new ViewHolder through createViewHolderSeccion or createViewHolderBloque, and writes the
 * model's values into it. Count, item ids and data all come from a private copy of the
 * constructor's list.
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
import com.proyecto.tgband.lib.TabPulsera.CabeceraSeccion;
import com.proyecto.tgband.lib.TabPulsera.ItemSeccion;
import com.proyecto.tgband.lib.TabPulsera.Model_Listado_Detalle_Workout;

import java.util.ArrayList;

public class Adapter_Listado_Workout extends ArrayAdapter<ItemSeccion> {
	private ArrayList<ItemSeccion> _items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Shared field reassigned in each getView call; it refers only to the row built most recently.
	 */
	private ViewHolder holder;

	public Adapter_Listado_Workout(Context context, ArrayList<ItemSeccion> items) {
		super(context, 0, items);
		this.context = context;
		_items = new ArrayList<ItemSeccion>();
            _items.addAll(items);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return this._items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If the lookup or a cast throws, the catch returns v as it stands at that point:
		// convertView (possibly null), or the view already inflated.
		View v = convertView;
		try {

			ItemSeccion i = _items.get(position);

			if (i != null) {

				if (i.isSecction()) {

					CabeceraSeccion cabeceraSeccion = (CabeceraSeccion) i;
					v = inflater.inflate(R.layout.item_list_group_pulsera, null);

					// disable click selector
					v.setOnClickListener(null);
					v.setOnLongClickListener(null);
					v.setLongClickable(false);

					holder = this.createViewHolderSeccion(v);

					holder.txt_cabeceras_pulsera.setText(cabeceraSeccion.getTitulo());
					holder.txt_cabeceras_total.setText( cabeceraSeccion.getSubtitulo() );



				} else {

                    // Non-section entries are cast to Model_Listado_Detalle_Workout; any other
                    // type throws and ends in the catch below.
                    Model_Listado_Detalle_Workout modelListadoWorkout = (Model_Listado_Detalle_Workout) i;

					v = inflater.inflate(R.layout.row_item_list_pulsera_workout_final, null);

					holder = this.createViewHolderBloque(v);

					// Each value is written only when findViewById found its view, so a layout
					// that lacks one of these ids still shows the others.
					if ( holder.txt_fecha != null )
                        holder.txt_fecha.setText( modelListadoWorkout.getFecha() );

					// String.valueOf turns the step count into text; an int passed straight to
					// setText would be taken by TextView as a string resource id.
					if ( holder.txt_valorPasos != null )
                        holder.txt_valorPasos.setText( String.valueOf( modelListadoWorkout.getPasos() ) );

					if ( holder.txt_valorTiempo != null )
                        holder.txt_valorTiempo.setText( modelListadoWorkout.getTiempo() );

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}


	private ViewHolder createViewHolderSeccion(View v) {

		ViewHolder holder = new ViewHolder();

		try {

			/** Card encabezado **/
			holder.txt_cabeceras_pulsera = (TextView) v.findViewById(R.id.txt_cabeceras_pulsera);
			FuncionesTgBand.setFont(this.context,holder.txt_cabeceras_pulsera);


			holder.txt_cabeceras_total = (TextView) v.findViewById(R.id.txt_cabeceras_total);
			FuncionesTgBand.setFont(this.context,holder.txt_cabeceras_total);


		} catch (Exception e) {
			e.printStackTrace();
		}

		return holder;
	}

	private ViewHolder createViewHolderBloque(View v) {

		ViewHolder holder = new ViewHolder();

		try {


			/** Fila workout **/
			holder.txt_fecha = (TextView) v.findViewById(R.id.txt_fecha);
			FuncionesTgBand.setFont(this.context,holder.txt_fecha);

			// txt_pasos and txt_tiempo are only styled here; this adapter writes no text to them.
			holder.txt_pasos = (TextView) v.findViewById(R.id.txt_pasos);
			FuncionesTgBand.setFont(this.context,holder.txt_pasos);

			holder.txt_valorPasos = (TextView) v.findViewById(R.id.txt_valorPasos);
			FuncionesTgBand.setFont(this.context,holder.txt_valorPasos);

			holder.txt_tiempo = (TextView) v.findViewById(R.id.txt_tiempo);
			FuncionesTgBand.setFont(this.context,holder.txt_tiempo);


			holder.txt_valorTiempo = (TextView) v.findViewById(R.id.txt_valorTiempo);
			FuncionesTgBand.setFont(this.context,holder.txt_valorTiempo);


		} catch (Exception e) {
			e.printStackTrace();
		}

		return holder;
	}


	// Clase de apoyo que almacena las vistas.
	private static class ViewHolder {

		// cabecera
		TextView txt_cabeceras_pulsera;
		TextView txt_cabeceras_total;

		// Fila
		TextView txt_fecha;
		TextView txt_pasos;
		TextView txt_valorPasos;
		TextView txt_tiempo;
		TextView txt_valorTiempo;

	}
}
