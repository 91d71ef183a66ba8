/*
 * Reuses DialogFragmentList's picker and changes only its texts and callbacks. The title becomes
 * the hour label, each entry shows a session's start hour with its duration in brackets, and the
 * result goes to OnDialogFragmentHours.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Dialogs;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;

import java.util.ArrayList;

/**
 * Picker of one session (start hour and duration) of an AADD activity, from the argument ITEMS_AADD_FILTER.
 */
public class DialogFragmentHours extends DialogFragmentList {

    public interface OnDialogFragmentHours {
        void onOkButtonClickDialogHours(int positionSelectPicker, ArrayList<AADD> itemsAADD);

        void onCancelButtonClickDialogHours();
    }

    @Override
    String getTitle() {
        return getString(R.string.txt_hour);
    }

    @Override
    String getItemText(AADD aadd) {
        return aadd.gethInicio() + " (" + Funciones.formatTimer(aadd.getDuracion()) + ")";
    }

    /**
     * The hosting activity must implement OnDialogFragmentHours, because both callbacks cast to it
     * and throw ClassCastException otherwise.
     */
    @Override
    void notifyOk(int positionSelectPicker, ArrayList<AADD> itemsAADD) {
        ((OnDialogFragmentHours) getActivity()).onOkButtonClickDialogHours(positionSelectPicker, itemsAADD);
    }

    @Override
    void notifyCancel() {
        ((OnDialogFragmentHours) getActivity()).onCancelButtonClickDialogHours();
    }
}
