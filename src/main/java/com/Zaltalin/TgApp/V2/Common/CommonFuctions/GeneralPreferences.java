package com.Zaltalin.TgApp.V2.Common.CommonFuctions;

import android.content.Context;

import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**
 * Removes the session's preferences (login tokens and what the server sent for the user). The first-access
 * flag, the device token and the stored accounts stay.
 */
public class GeneralPreferences {

    private static final String[] SESSION_FILES = {"PreferenciaLogin", "LOGIN_STAFF", "Token_UsuarioTgCustom",
            "DatosLoginEvo", "MenuApp", "InfoUsuario", "InfoEntreno", "InfoLopd", "InfoAccesoTgBand",
            "InfoOficinaVirtual", "InfoUnidadKg", "InfoUnidades", "TactilEntrenoSocio", "Encuesta",
            "PREFS_USER_PERMISSION_LOYALTY", "PREFS_STAFF_PERMISSION_LOYALTY", "StaffMenu", "InfoClienteAcademia",
            "TextosCentro", "InfoTerminosCondiciones", "PREF_TRAINING_INFORMATION_USER_TAB", "TYPE_LOGIN_SELECT",
            InfoMenuFile.NAME, "StaffLogin", "ValTipoSocio", "DatosCentro", "PREFS_INFO_PRECOR"};

    public static void removeAllPreferences() {
        Context context = ClassApplication.getContext();
        for (String file : SESSION_FILES) {
            context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /** The file of InfoMenuPreferences. */
    public static class InfoMenuFile {
        public static final String NAME = "InfoMenu";
    }
}
