/*
 * Presenter contract for an AADD session's detail: it starts from the chosen session on resume,
 * routes taps by view id, loads sessions or hours for the pick dialogs and reacts to their OK and
 * cancel buttons.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter;

import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;

import java.util.ArrayList;

public interface IAADDDetailPresenter {
    void onResume(AADD aadd);

    void onDestroy();

    void onClickListener(int viewId);

    void recoverDataItemsAADDHours(int idAADD, int idDialogSelect);

    void recoverAllDataItemsAADD();

    void onOkButtonClikDialogList(int positionSelectPicker, ArrayList<AADD> itemsAADD);

    void onCancelButtonClickDialogList();

    void onOkButtonClickDialogHours(int positionSelectPicker, ArrayList<AADD> itemsAADD);

    void onCancelButtonClickDialogHours();
}
