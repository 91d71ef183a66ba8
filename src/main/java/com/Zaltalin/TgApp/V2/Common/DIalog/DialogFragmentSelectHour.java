/*
 * Shows hour, minute and second pickers with OK and Cancel buttons. The same dialog serves a time
 * of day (hours 0–23) or a duration (hours 0–7), depending on the container id passed as
 * "ID_PICKER_SELECT". The listener comes only from onAttach, which requires the attaching context
 * to be an Activity implementing OnDialogFragmentSelectHour. There is no constructor injection and
 * no parent-fragment lookup. Since onAttach runs before onCreateDialog, the listener is set before
 * createDialogHours wires the buttons; each button calls it and then dismisses.
 */
package com.Zaltalin.TgApp.V2.Common.DIalog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.CustomNumberPicker;
import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;

public class DialogFragmentSelectHour extends DialogFragment {

    /**
     * Assigned in onAttach from the hosting activity.
     */
    OnDialogFragmentSelectHour listener;
    private Activity activity;

    /**
     * Has no initializer, so Java gives it 0; hours start at 0 in both modes.
     */
    private int minHourValue;
    /**
     * A time of day allows up to 23 hours, while a duration is limited to 7.
     */
    private int maxHourValueTime = 23;
    private int maxHourValueDuration = 7;
    private int minMinuteValue = 0;
    private int maxMinuteValue = 59;
    private int minSecondValue = 0;
    private int maxSecondValue = 59;

    private String[] dataExercises;
    private int minValue;
    private int maxValue;

    public interface OnDialogFragmentSelectHour {
        /**
         * idPickerSelect is echoed back so the host can tell a time-of-day result from a duration
         * result.
         */
        void onOkButtonClickDialogHours(int hours, int minutes, int seconds, int idPickerSelect);

        void onCancelButtonClickDialogHours();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        int idPickerSelect = args.getInt("ID_PICKER_SELECT");
        return createDialogHours(idPickerSelect);
    }

    public Dialog createDialogHours(final int idPickerSelect) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        View v = inflater.inflate(R.layout.dialog_picker_select_hour_v2, null);

        builder.setView(v);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Funciones.setFont(getActivity(), tv_title);

        final CustomNumberPicker picker_hours = (CustomNumberPicker) v.findViewById(R.id.picker_hours);
        final CustomNumberPicker picker_minutes = (CustomNumberPicker) v.findViewById(R.id.picker_minutes);
        final CustomNumberPicker picker_seconds = (CustomNumberPicker) v.findViewById(R.id.picker_seconds);

        Funciones.setDividerColor(picker_hours);
        picker_hours.setWrapSelectorWheel(true);

        Funciones.setDividerColor(picker_minutes);
        picker_minutes.setWrapSelectorWheel(true);

        Funciones.setDividerColor(picker_seconds);
        picker_seconds.setWrapSelectorWheel(true);

        picker_hours.setMinValue(minHourValue);

        // The id decides the hour ceiling: container_duration gives 7 and container_hour gives 23.
        // Any other id leaves setMaxValue for hours uncalled.
        if (idPickerSelect == R.id.container_duration) {
            picker_hours.setMaxValue(maxHourValueDuration);
        } else if (idPickerSelect == R.id.container_hour){
            picker_hours.setMaxValue(maxHourValueTime);
        }

        picker_minutes.setMinValue(minMinuteValue);
        picker_minutes.setMaxValue(maxMinuteValue);

        picker_seconds.setMinValue(minSecondValue);
        picker_seconds.setMaxValue(maxSecondValue);

        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Funciones.setFont(getActivity(), btn_cancel);
        Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
        Funciones.setFont(getActivity(), btn_ok);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is needed here: onAttach either assigned a non-null activity as
                // the listener or threw, so attachment could not complete without it.
                listener.onCancelButtonClickDialogHours();
                dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker id is forwarded so the host can store the value in the right field.
                listener.onOkButtonClickDialogHours(picker_hours.getValue(), picker_minutes.getValue(), picker_seconds.getValue(), idPickerSelect);
                dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Both casts must succeed. A context that is not an Activity, or one not implementing the
     * interface, ends attachment with an exception.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (Activity) context;
            listener = (OnDialogFragmentSelectHour) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " no implement? OnSimpleDialogListener");
        }
    }
}
