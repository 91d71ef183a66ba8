/*
 * Stores the staff member's chosen language id in the StaffLogin preferences file through the
 * application context.
 */
package com.Zaltalin.TgApp.V2.Staff.common.data;

import android.content.Context;

import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

/**
 * The staff member's session settings.
 */
public class StaffLoginPreferences {

    public static void setIdIdoma(int idIdioma) {
        // commit writes to disk before returning, so the value is saved when this call ends, on
        // the calling thread.
        ClassApplication.getContext().getSharedPreferences("StaffLogin", Context.MODE_PRIVATE)
                .edit().putInt("IdIdioma", idIdioma).commit();
    }
}
