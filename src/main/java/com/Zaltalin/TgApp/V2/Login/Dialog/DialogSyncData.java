package com.Zaltalin.TgApp.V2.Login.Dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.Zaltalin.TgApp.R;

/**
 * Blocking "loading" dialog shown while a request to the server runs.
 */
public class DialogSyncData extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.txt_cargando));
        return dialog;
    }
}
