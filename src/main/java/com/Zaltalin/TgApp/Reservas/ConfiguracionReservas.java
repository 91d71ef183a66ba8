/*
 * Clears cached responses for the reservation availability and history requests, so the next load
 * asks the server again. Each method builds the request URL from two string resources and removes
 * that URL's entry from the application's request-queue cache. Any failure is only logged.
 */
package com.Zaltalin.TgApp.Reservas;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**
 * Configuración de la sección de RESERVAS.
 *
 */
public class ConfiguracionReservas {

    // ---------------------------------------------------------------------------------------------
    // Variables
    // ---------------------------------------------------------------------------------------------
    public static boolean reservasVisible;

    public ConfiguracionReservas() {
    }

    /**
     * The cache key is the base URL followed directly by the availability path, with no separator.
     * It has to match exactly the URL the response was cached under, or nothing is removed.
     */
    public static void borrarCacheDisponibilidadReservas() {
        try {
            String urlReservas = ClassApplication.getContext().getResources().getString(R.string.url_base_reservas_tg) +
                    ClassApplication.getContext().getResources().getString(R.string.url_disponibilidad);
            ClassApplication.getInstance().getRequestQueue().getCache().remove(urlReservas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the key the same way, from the history path.
     */
    public static void borrarCacheHistorialReservas() {
        try {
            String urlReservas = ClassApplication.getContext().getResources().getString(R.string.url_base_reservas_tg) +
                    ClassApplication.getContext().getResources().getString(R.string.url_reservas_historial);
            ClassApplication.getInstance().getRequestQueue().getCache().remove(urlReservas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
