/*
 * Requests location and body sensor permissions for a fragment and reports the outcome through
 * ICallback. askPermissions checks location first, then sensors; a permission that needs a
 * rationale shows an explanation dialog and stops there, while the rest are batched into one
 * request. The owning fragment must pass its permission results to onRequestPermissionsResult,
 * which counts denials and asks again. The cycle repeats until both are granted, the dialog is
 * denied, or the denial count passes the threshold.
 */
package com.Zaltalin.TgApp.V2.MyActivity.Common;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;

import java.util.ArrayList;
import java.util.List;

public class GoogleFitPermissionsHelper {
    // Constants
    private static final short PERMISSIONS_REQUEST_CODE = 29786;
    /**
     * Compared with a strict greater-than, so the eleventh counted denial is the first that makes
     * askPermissions report failure.
     */
    private static final int PERMISSIONS_INSIST_THRESHOLD = 10;
    // Data
    private Fragment fragment;
    private ICallback callback;
    /**
     * Kept for the helper's lifetime and never reset, so denials add up over every request round.
     */
    private int deniedPermissionsCounter = 0;

    public GoogleFitPermissionsHelper(@NonNull ICallback callback, @NonNull Fragment fragment) {
        this.callback = callback;
        this.fragment = fragment;
    }

    public void askPermissions() {
        // Past the threshold no further prompt is shown, e.g. five result rounds each denying both
        // permissions give 10 and still ask, while a sixth gives 12 and reports denied.
        if (deniedPermissionsCounter > PERMISSIONS_INSIST_THRESHOLD) {
            callback.permissionsDenied();
        } else {
            List<String> permissionsToRequest = new ArrayList<>();
            if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Returning here means the sensors check waits until the dialog's accept button
                // sends a new request and its result re-enters askPermissions.
                if (shouldExplainPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    explainLocationPermission();
                    return;
                } else {
                    permissionsToRequest.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
            if (!hasPermission(Manifest.permission.BODY_SENSORS)) {
                if (shouldExplainPermission(Manifest.permission.BODY_SENSORS)) {
                    explainSensorsPermission();
                    return;
                } else {
                    permissionsToRequest.add(Manifest.permission.BODY_SENSORS);
                }
            }
            // An empty list means both permissions are already held, so success is reported
            // without any system prompt.
            if (permissionsToRequest.isEmpty()) {
                callback.permissionsGranted();
            } else {
                // The result arrives through the fragment and must be forwarded to
                // onRequestPermissionsResult; no callback fires until then.
                fragment.requestPermissions(permissionsToRequest.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE:
                // If request is cancelled, the result arrays are empty.
                for (int element : grantResults) {
                    if (element != PackageManager.PERMISSION_GRANTED) {
                        deniedPermissionsCounter++;
                    }
                }
                askPermissions();
                break;
        }
    }

    private boolean hasPermission(String permission) {
        // Uses the fragment's activity, so the fragment must be attached whenever permissions are
        // checked or explained.
        return ContextCompat.checkSelfPermission(fragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean shouldExplainPermission(String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    private void explainLocationPermission() {
        explainPermission(R.string.txt_ask_permission_location_title,
                R.string.txt_ask_permission_location_msg,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void explainSensorsPermission() {
        explainPermission(R.string.txt_ask_permission_sensors_title,
                R.string.txt_ask_permission_sensors_msg,
                Manifest.permission.BODY_SENSORS);
    }

    private void explainPermission(final @StringRes int titleResId,
                                   final @StringRes int msgResId,
                                   final String permission) {
        final Dialog dialog = new Dialog(fragment.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialoglayout = inflater.inflate(R.layout.custom_alert_dialog_explain_permissions, null);

        // Touching outside cannot dismiss the dialog, so the user must choose one of the two
        // buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(dialoglayout);
        final TextView txtTitle = (TextView) dialoglayout.findViewById(R.id.txt_title);
        Funciones.setFont(fragment.getActivity(), txtTitle);
        txtTitle.setText(titleResId);
        final TextView txtMsg = (TextView) dialoglayout.findViewById(R.id.txt_msg);
        Funciones.setFont(fragment.getActivity(), txtMsg);
        txtMsg.setText(msgResId);
        final Button btDeny = (Button) dialoglayout.findViewById(R.id.button_deny);
        Funciones.setFont(fragment.getActivity(), btDeny);
        final Button btAccept = (Button) dialoglayout.findViewById(R.id.button_accept);
        Funciones.setFont(fragment.getActivity(), btAccept);
        btAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Requests only the explained permission with the same code, so its result flows
                // back through onRequestPermissionsResult.
                fragment.requestPermissions(new String[]{permission}, PERMISSIONS_REQUEST_CODE);
            }
        });
        btDeny.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Denying in the dialog reports failure at once without changing
                // deniedPermissionsCounter.
                callback.permissionsDenied();
            }
        });
        dialog.show();
    }

    public interface ICallback {
        void permissionsGranted();

        void permissionsDenied();
    }

}
