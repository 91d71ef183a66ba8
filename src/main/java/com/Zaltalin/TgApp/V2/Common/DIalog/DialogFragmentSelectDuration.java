/*
 * Lets the user pick a duration on three wrapping pickers: hours 0–7, minutes 0–59 and seconds
 * 0–59. It hands the result to a listener together with values echoed from the arguments: the
 * caller's picker id, an EditSeries and a tag. onCreateDialog reads those three values and
 * resolves the listener. It uses the constructor's listener if given, else the parent fragment,
 * then the target fragment, then the activity. createDialogDuration builds the pickers and the
 * single OK image button. Because the echoed values come back unchanged, one host can route
 * results from several such dialogs.
 */
package com.Zaltalin.TgApp.V2.Common.DIalog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.CustomNumberPicker;
import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Training.Data.EditSeries;

public class DialogFragmentSelectDuration extends DialogFragment {

    /**
     * Bounds fed to the pickers, so the longest selectable duration is 7:59:59.
     */
    private int minHourValue = 0;
    private int maxHourValue = 7;
    private int minMinuteValue = 0;
    private int maxMinuteValue = 59;
    private int minSecondValue = 0;
    private int maxSecondValue = 59;

    private Activity activity;

    /**
     * May remain null when no host implements the interface; OK then just dismisses.
     */
    onDialogFragmentSelectDuration listener;

    public interface onDialogFragmentSelectDuration {
        /**
         * The last three parameters are returned exactly as they were read from the arguments,
         * letting the receiver tell which field and which series the duration belongs to.
         */
        void onOkButtonClickDialogDuration(int hours, int minutes, int seconds, int idPickerSelect, EditSeries editSeries, String TAG);
    }

    public DialogFragmentSelectDuration() {
    }

    public DialogFragmentSelectDuration(onDialogFragmentSelectDuration listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        int idPickerSelect = args.getInt("ID_PICKER_SELECT");
        // getParcelable returns null when the key is absent, and that null is passed through to
        // the callback as-is.
        EditSeries editSeries = args.getParcelable("ITEM_EDIT_SERIES");
        String tag = args.getString("TAG");
        // Lookup happens only if no listener was injected. The order is parent fragment, then
        // target fragment, then activity, and the first implementer found is used.
        if (listener == null) {
            if (getParentFragment() instanceof onDialogFragmentSelectDuration) {
                listener = (onDialogFragmentSelectDuration) getParentFragment();
            } else if (getTargetFragment() instanceof onDialogFragmentSelectDuration) {
                listener = (onDialogFragmentSelectDuration) getTargetFragment();
            } else if (getActivity() instanceof onDialogFragmentSelectDuration) {
                listener = (onDialogFragmentSelectDuration) getActivity();
            }
        }
        return createDialogDuration(idPickerSelect, editSeries, tag);
    }

    public Dialog createDialogDuration(final int idPickerSelect, final EditSeries editSeries, final String TAG) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_fragment_select_duration_v2, null);
        builder.setView(v);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Funciones.setFont(getActivity(), tv_title);

        final CustomNumberPicker picker_hours = (CustomNumberPicker) v.findViewById(R.id.picker_hours);
        final CustomNumberPicker picker_minutes = (CustomNumberPicker) v.findViewById(R.id.picker_minutes);
        final CustomNumberPicker picker_seconds = (CustomNumberPicker) v.findViewById(R.id.picker_seconds);

        Funciones.setDividerColor(picker_hours);
        // With wrapping on, scrolling past 59 minutes returns to 0 rather than stopping.
        picker_hours.setWrapSelectorWheel(true);

        Funciones.setDividerColor(picker_minutes);
        picker_minutes.setWrapSelectorWheel(true);

        Funciones.setDividerColor(picker_seconds);
        picker_seconds.setWrapSelectorWheel(true);

        picker_hours.setMinValue(minHourValue);
        picker_hours.setMaxValue(maxHourValue);

        picker_minutes.setMinValue(minMinuteValue);
        picker_minutes.setMaxValue(maxMinuteValue);

        picker_seconds.setMinValue(minSecondValue);
        picker_seconds.setMaxValue(maxSecondValue);

        ImageView btn_ok = (ImageView) v.findViewById(R.id.iv_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Values are read at click time, so they reflect the wheels' current
                    // positions.
                    listener.onOkButtonClickDialogDuration(picker_hours.getValue(), picker_minutes.getValue(), picker_seconds.getValue(), idPickerSelect, editSeries, TAG);
                }
                // Dismisses whether or not a listener received the result.
                dismiss();
            }
        });

        return builder.create();
    }
}
