/*
 * View for the AADD list: the presenter toggles its progress bar, gives it header and session
 * rows, flags load failures and opens a session's detail.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.View;

import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.ISecctionListView;

import java.util.ArrayList;

public interface IAADD {
    void setDataListViewAADD(ArrayList<ISecctionListView> itemsAADD);

    void setLoadingDataError();

    void navigateToAADDDetail(AADD aadd);

    void listener();

    void setToolbar();

    void showProgressBar();

    void hideProgressBar();

    void finishView();
}
