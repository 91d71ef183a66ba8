package com.Zaltalin.TgApp.Reservas;

import android.content.Intent;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;

/**
 * The day's classes (url_disponibilidad, read from the Volley cache while ConfiguracionReservas has not dropped it).
 * A tap opens the class's booking screen: with the seat map when the class is booked by seat.
 */
public class Listado_Reservas_Diarias extends Listado_Reservas_Base<Model_Bloque_Reservas_Diarias> {

    private static final int[] ESTADOS = {R.string.txt_etiqueta_plazas_libres, R.string.txt_reservations_available,
            R.string.txt_reservations_reservered, R.string.txt_full_booking, R.string.txt_reservations_not_available};

    public Listado_Reservas_Diarias() {
        super(R.string.url_disponibilidad, "tareaDisponibilidad", Model_Bloque_Reservas_Diarias[].class);
    }

    @Override
    String fila(Model_Bloque_Reservas_Diarias c) {
        String estado = getString(ESTADOS[c.getBookingStateOnline()]).toUpperCase()
                + (c.getBookingStateOnline() == 0 ? " " + c.getPlazasLibres() : "");
        return c.getHorario() + "-" + Funciones.getHourEnd(c.getHoraFin()) + "  " + c.getNombre().toUpperCase()
                + "\n" + c.getSala() + " · " + c.getNombreCompletoMonitor() + " · " + estado;
    }

    @Override
    Intent ficha(Model_Bloque_Reservas_Diarias clase) {
        Intent intent = new Intent(this, clase.getPuestosActivos() == 1
                ? Ficha_Reserva_Con_Asientos.class : Ficha_Reserva_Sin_Asientos.class);
        intent.putExtra("Day", String.valueOf(clase.getDay()));
        intent.putExtra("Month", String.valueOf(clase.getMonth()));
        intent.putExtra("Year", String.valueOf(clase.getYear()));
        return intent;
    }
}
