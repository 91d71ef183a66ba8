package com.Zaltalin.TgApp.Reservas;

import android.content.Intent;

import com.Zaltalin.TgApp.R;

/**
 * The member's bookings (url_reservas_historial, read from the Volley cache while ConfiguracionReservas has not
 * dropped it). A tap opens the booking, where it can be cancelled.
 */
public class Listado_Historial_Reservas extends Listado_Reservas_Base<Model_Bloque_List_Historial_Reservas> {

    public Listado_Historial_Reservas() {
        super(R.string.url_reservas_historial, "tareaHistorial", Model_Bloque_List_Historial_Reservas[].class);
    }

    @Override
    String fila(Model_Bloque_List_Historial_Reservas r) {
        return r.getFecha() + "  " + r.getHora() + ":" + r.getMinutos() + "-" + r.getHoraFin() + ":" + r.getMinutosFin()
                + "  " + r.getNombre().toUpperCase() + "\n" + r.getSala() + " · " + r.getNombreCompletoMonitor();
    }

    @Override
    Intent ficha(Model_Bloque_List_Historial_Reservas r) {
        return new Intent(this, Ficha_Detalle_Cancelar_Reserva.class);
    }
}
