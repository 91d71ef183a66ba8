/*
 * Builds an AlertDialog around a number picker that lists the AADD items passed in the bundle, one
 * text per item. Subclasses change the title, each entry's text and where the result goes by
 * overriding the four package-private hooks. onCreateDialog calls these hooks, and each button
 * notifies the host activity and then dismisses the dialog.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.Zaltalin.TgApp.Funciones.CustomNumberPicker;
import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;

import java.util.ArrayList;

/**
 * Picker of one of the AADD items in the argument ITEMS_AADD_FILTER (here: one per activity). The hosting
 * activity gets the 1-based position picked.
 */
public class DialogFragmentList extends DialogFragment {

    public interface OnDialogFragmentList {
        void onOkButtonClickDialogList(int positionSelectPicker, ArrayList<AADD> itemsAADD);

        void onCancelButtonClickDialogList();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments must hold ITEMS_AADD_FILTER; without it the list is null and the size call
        // below throws.
        final ArrayList<AADD> itemsAADD = getArguments().getParcelableArrayList("ITEMS_AADD_FILTER");
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_list_v2, null);

        TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
        Funciones.setFont(getActivity(), tv_title);
        tv_title.setText(getTitle());

        // The picker shows these strings in place of its numbers, one per item, in list order.
        String[] values = new String[itemsAADD.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = getItemText(itemsAADD.get(i));
        }
        final CustomNumberPicker picker_list = (CustomNumberPicker) v.findViewById(R.id.picker_list);
        Funciones.setDividerColor(picker_list);
        // Values run from 1 to the item count, so the value picked is the list index plus 1.
        // Picking the third item reports 3, and receivers subtract 1.
        picker_list.setMinValue(1);
        picker_list.setMaxValue(values.length);
        picker_list.setDisplayedValues(values);

        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Funciones.setFont(getActivity(), btn_cancel);
        Button btn_ok = (Button) v.findViewById(R.id.btn_ok);
        Funciones.setFont(getActivity(), btn_ok);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyCancel();
                dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes back the whole list with the 1-based position, so the receiver looks up
                // the picked item itself.
                notifyOk(picker_list.getValue(), itemsAADD);
                dismiss();
            }
        });
        return new AlertDialog.Builder(getActivity()).setView(v).create();
    }

    String getTitle() {
        return getString(R.string.txt_type_activity);
    }

    String getItemText(AADD aadd) {
        return aadd.getActividad();
    }

    /**
     * The default host contract is OnDialogFragmentList; the activity must implement it, or this
     * cast throws.
     */
    void notifyOk(int positionSelectPicker, ArrayList<AADD> itemsAADD) {
        ((OnDialogFragmentList) getActivity()).onOkButtonClickDialogList(positionSelectPicker, itemsAADD);
    }

    void notifyCancel() {
        ((OnDialogFragmentList) getActivity()).onCancelButtonClickDialogList();
    }
}
