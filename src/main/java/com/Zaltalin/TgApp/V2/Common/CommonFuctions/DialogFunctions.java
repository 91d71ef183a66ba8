package com.Zaltalin.TgApp.V2.Common.CommonFuctions;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

/**
 * The progress dialog shown while a screen waits for the server. One at a time: pDialog is the last one shown.
 */
public class DialogFunctions {

    public static Dialog pDialog;

    public static void showProgressDialogBasic(Activity activity) {
        pDialog = new ProgressDialog(activity);
        pDialog.setCancelable(false);
        pDialog.show();
    }
}
