/*
 * View for an AADD session's detail: it shows the session and opens the session and hour pick
 * dialogs from lists the presenter supplies. It builds add-activity parameters from a chosen
 * session or its own fields, and shows progress, errors and closing.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.View;

import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.ParametersAddActivityAndSport;

import java.util.ArrayList;

public interface IAADDDetail {
    void setDataAADDDetail(AADD aadd);

    void setToolbar();

    void setFont();

    void listener();

    void createDialogAADD(ArrayList<AADD> itemsAADD);

    void createDialogHour(ArrayList<AADD> itemsAADD);

    void recoverDataItemsAADDHours(int idDialogSelect);

    void recoverAllDataItemsAADD();

    void onError(String message);

    ParametersAddActivityAndSport createParametersAddActivityAndSport(AADD aaddSelected);

    ParametersAddActivityAndSport loadParametersAddActivityAndSport();

    void showProgressDialog();

    void hideProgressDialog();

    void finishView();
}
