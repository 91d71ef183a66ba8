package com.Zaltalin.TgApp.V2.Common.CommonFuctions;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.Zaltalin.TgApp.R;

/**
 * The dialog shown last (pDialog): a loading dialog, or a server message with an OK button.
 */
public class DialogFunctions {

    public static Dialog pDialog;

    public static void showProgressDialogBasic(Activity activity) {
        pDialog = ProgressDialog.show(activity, null, activity.getString(R.string.txt_cargando), true, false);
    }

    public static void showReservationsProgressDialog(Activity activity, String message) {
        pDialog = new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
