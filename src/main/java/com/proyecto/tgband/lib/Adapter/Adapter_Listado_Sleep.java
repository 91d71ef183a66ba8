/*
 * Builds the rows of a sectioned sleep list from a mixed list of ItemSeccion entries. Entries
 * whose isSecction() is true are drawn as header cards with a title and subtitle. All other
 * entries become day rows showing a weekday name, day/month and total sleep time. getView picks
 * the layout for each entry and fills a fresh ViewHolder through createViewHolderSeccion or
 * createViewHolderBloque; for day rows it calls convertirDiaSemana to turn the entry's timestamp
 * into a localized weekday string. Count and data are read from a private copy of the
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
import com.proyecto.tgband.lib.TabPulsera.ModelAdapterListadoSleep;

import java.util.ArrayList;
import java.util.Calendar;

//  utilizado en el listado del detalle de sleep en la pestaña pulseras
public class Adapter_Listado_Sleep extends ArrayAdapter<ItemSeccion> {
	/**
	 * Private copy of the constructor's list; getCount and getView read only this copy, so the
	 * rows reflect the list as it was at construction.
	 */
	private ArrayList<ItemSeccion> _items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only holds the views of the row built most recently
	 * and belongs to no particular row.
	 */
	private ViewHolder holder;
    private int posicionBloque = 0;

	public Adapter_Listado_Sleep(Context context, ArrayList<ItemSeccion> items) {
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
		// The id of a row is its position; for example, the third row has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// If the item lookup or a cast throws, the catch returns v as it stands at that point:
		// convertView (possibly null), or the view already inflated.
		View v = convertView;
		try {

			ItemSeccion i = _items.get(position);

			if (i != null) {

				if (i.isSecction()) {

					CabeceraSeccion cabeceraSeccion = (CabeceraSeccion) i;
					// A new view is inflated on every call whatever convertView holds, so a header
					// layout is never handed back for a day row or the other way round.
					v = inflater.inflate(R.layout.item_list_group_pulsera,
							null);

					// disable click selector
					v.setOnClickListener(null);
					v.setOnLongClickListener(null);
					v.setLongClickable(false);

					holder = this.createViewHolderSeccion(v);

					holder.txt_cabeceras_pulsera.setText(cabeceraSeccion.getTitulo());
					holder.txt_cabeceras_total.setText( cabeceraSeccion.getSubtitulo() );

				} else {

                    // Any entry that is not a section is cast to ModelAdapterListadoSleep; another
                    // type throws ClassCastException, which the catch below prints.
                    ModelAdapterListadoSleep modelAdapterListadoSleep = (ModelAdapterListadoSleep) i;

					v = inflater.inflate(R.layout.row_item_list_pulsera_sleep, null);

					holder = this.createViewHolderBloque(v);

					// The title is the weekday name, a space, the day, a slash and the month; a
					// Monday with dia 3 and mes 5 reads as the lunes string followed by 3/5.
					holder.txt_titulo.setText( this.convertirDiaSemana(context, modelAdapterListadoSleep.getItemDiaActual().getFecha()) + " " + modelAdapterListadoSleep.getItemDiaActual().getDia() + "/" + modelAdapterListadoSleep.getItemDiaActual().getMes() );

					holder.txt_valor.setText( FuncionesTgBand.convertirMinutos(context,modelAdapterListadoSleep.getMinutosTotalesSleep()) );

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

			/** Card encabezado sueño **/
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


			/** Fila sueño **/
			holder.txt_titulo = (TextView) v.findViewById(R.id.txt_titulo);
			FuncionesTgBand.setFont(this.context,holder.txt_titulo);

			holder.txt_valor = (TextView) v.findViewById(R.id.txt_valor);
			FuncionesTgBand.setFont(this.context,holder.txt_valor);

			holder.txt_unidad = (TextView) v.findViewById(R.id.txt_unidad);
			FuncionesTgBand.setFont(this.context,holder.txt_unidad);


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
		TextView txt_titulo;
		TextView txt_valor;
		TextView txt_unidad;

	}

	/**
	 * Maps a millisecond timestamp to a localized weekday name, using the default time zone, so
	 * the same instant can fall on different days in different zones. Calendar numbers days from 1
	 * = Sunday to 7 = Saturday; a Wednesday timestamp gives 4 and R.string.miercoles. Returns an
	 * empty string if anything throws.
	 */
	private String convertirDiaSemana(Context context, long fecha) {

		String resultado = "";
		long startTime=fecha;

		try {
			Calendar calendar = Calendar.getInstance();        // gets a calendar using the default time zone and locale.
			calendar.setTimeInMillis(startTime);
			int diaSemana = calendar.get(Calendar.DAY_OF_WEEK);



			if (diaSemana == 1) {
				resultado = context.getResources().getString(R.string.domingo);
			} else if (diaSemana == 2) {
				resultado = context.getResources().getString(R.string.lunes);
			} else if (diaSemana == 3) {
				resultado = context.getResources().getString(R.string.martes);
			} else if (diaSemana == 4) {
				resultado = context.getResources().getString(R.string.miercoles);
			} else if (diaSemana == 5) {
				resultado = context.getResources().getString(R.string.jueves);
			} else if (diaSemana == 6) {
				resultado = context.getResources().getString(R.string.viernes);
			}else if (diaSemana == 7) {
				resultado = context.getResources().getString(R.string.sabado);
			}


		}catch(Exception e){
			e.printStackTrace();
		}

		return resultado;

	}
}
