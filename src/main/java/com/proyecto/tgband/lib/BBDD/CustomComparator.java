/*
 * Sorts DatosModel items by ascending fecha; Long.compare avoids the overflow that subtracting two
 * longs could cause.
 */
package com.proyecto.tgband.lib.BBDD;

import java.util.Comparator;

public class CustomComparator implements Comparator<DatosModel> {
	@Override
	public int compare(DatosModel ob1, DatosModel ob2) {
		return Long.compare(ob1.getFecha(), ob2.getFecha());
	}
}
