package com.Zaltalin.TgApp.Funciones;

import android.app.Activity;
import android.app.ProgressDialog;

import com.Zaltalin.TgApp.R;

/**
 * Blocking "loading" dialog (pd) over an activity while a task runs; the task dismisses it.
 */
public class ModalCargandoGenerico {

    public static ProgressDialog pd;

    public static void modalCargandoActivityStop(Activity activity) {
        pd = ProgressDialog.show(activity, null, activity.getString(R.string.txt_cargando), true, false);
    }
}
