/*
 * Shows one wrapping number picker from 0 to the caller's "LIMIT_PICKER" value. The chosen number
 * goes back through onDialogFragmentSelectNumber together with the echoed picker id, EditSeries
 * and tag. onCreateDialog reads the arguments, and createDialogHours builds the view. setText
 * picks the title by matching the tag against four ContantsEditionSeries constants. If the
 * constructor gave no listener, it is looked up only when OK is pressed, trying the parent
 * fragment before the activity.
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
import com.Zaltalin.TgApp.V2.Training.Model.ContantsEditionSeries;

public class DialogFragmentSelectNumber extends DialogFragment {

    /**
     * The lower bound is fixed at 0; only the upper bound comes from the caller.
     */
    private int minLimitPicker = 0;

    /**
     * Set by the constructor or lazily on the first OK click, and may stay null.
     */
    onDialogFragmentSelectNumber listener;

    private Activity activity;

    public interface onDialogFragmentSelectNumber {
        void onOkButtonClickDialogNumber(int number, int idPickerSelect, EditSeries editSeries, String tag);
    }

    public DialogFragmentSelectNumber() {
    }

    public DialogFragmentSelectNumber(onDialogFragmentSelectNumber listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        int idPickerSelect = args.getInt("ID_PICKER_SELECT");
        EditSeries editSeries = args.getParcelable("ITEM_EDIT_SERIES");
        // getInt yields 0 when the key is absent, which leaves a picker whose only value is 0.
        int limitPicker = args.getInt("LIMIT_PICKER");
        String tag = args.getString("TAG");
        return createDialogHours(idPickerSelect, editSeries, limitPicker, tag);
    }

    public Dialog createDialogHours(final int idPickerSelect, final EditSeries editSeries, final int limitPicker,
                                    final String TAG) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View v = inflater.inflate(R.layout.dialog_fragment_select_number_v2, null);

        builder.setView(v);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Funciones.setFont(getActivity(), tv_title);
        // The tag must be non-null because setText calls TAG.equals. An unmatched tag keeps
        // whatever title the layout provides.
        setText(tv_title, TAG);

        final CustomNumberPicker picker_number = (CustomNumberPicker) v.findViewById(R.id.picker_number);

        Funciones.setDividerColor(picker_number);
        picker_number.setWrapSelectorWheel(true);
        picker_number.setMinValue(minLimitPicker);
        // For example, a limit of 20 offers the 21 values 0 through 20.
        picker_number.setMaxValue(limitPicker);
        
        ImageView btn_ok = (ImageView) v.findViewById(R.id.iv_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolved at click time rather than in onCreateDialog. The result is kept in the
                // field, and an injected listener skips the lookup entirely.
                if (listener == null && getParentFragment() instanceof onDialogFragmentSelectNumber) {
                    listener = (onDialogFragmentSelectNumber) getParentFragment();
                } else if (listener == null && getActivity() instanceof onDialogFragmentSelectNumber) {
                    listener = (onDialogFragmentSelectNumber) getActivity();
                }
                if (listener != null) {
                    listener.onOkButtonClickDialogNumber(picker_number.getValue(), idPickerSelect, editSeries, TAG);
                }
                // Dismisses even when no listener was found, so the value is then discarded.
                dismiss();
            }
        });

        return builder.create();
    }

    /**
     * Compares the tag against each constant in turn, and the first match sets the upper-cased
     * string resource as the title.
     */
    private void setText(TextView view, String TAG) {
        if (TAG.equals(ContantsEditionSeries.TAG_REPETITIONS)) {
            view.setText(getResources().getString(R.string.txt_titulo_repeticiones).toUpperCase());
        } else if (TAG.equals(ContantsEditionSeries.TAG_DISTANCE)) {
            view.setText(getResources().getString(R.string.txt_distance).toUpperCase());
        } else if (TAG.equals(ContantsEditionSeries.TAG_HEART)) {
            view.setText(getResources().getString(R.string.txt_leyenda_pulso).toUpperCase());
        } else if (TAG.equals(ContantsEditionSeries.TAG_LOAD)) {
            view.setText(getResources().getString(R.string.txt_titulo_carga).toUpperCase());
        }
    }
}
