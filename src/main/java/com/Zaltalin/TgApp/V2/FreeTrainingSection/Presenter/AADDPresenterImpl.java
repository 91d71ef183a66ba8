/*
 * Presenter for the AADD session list. onResume shows the progress bar and asks the interactor for
 * the sessions. The answer arrives through onSuccessGetAADD or onError. Both hide the bar, then
 * either hand the view a flat row list or flag the load failure. A tap passes the session straight
 * to the view's detail navigation.
 */
package com.Zaltalin.TgApp.V2.FreeTrainingSection.Presenter;

import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.AADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Data.SeccionAADD;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.FreeTrainingInteractorImpl;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.IFreeTrainingInteractor;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.Model.ISecctionListView;
import com.Zaltalin.TgApp.V2.FreeTrainingSection.View.IAADD;

import java.util.ArrayList;

/**
 * Loads the centre's AADD sessions on each resume and lists them under a header per activity.
 */
public class AADDPresenterImpl implements IAADDPresenter, IFreeTrainingInteractor.onFinishedListener {

    private IAADD view;
    private final IFreeTrainingInteractor interactor = new FreeTrainingInteractorImpl();

    public AADDPresenterImpl(IAADD view) {
        this.view = view;
    }

    @Override
    public void onResume() {
        view.showProgressBar();
        interactor.getAADD(this);
    }

    @Override
    public void onItemClickListView(AADD aadd) {
        view.navigateToAADDDetail(aadd);
    }

    @Override
    public void onDestroy() {
        interactor.cancelRequests();
        view = null;
    }

    @Override
    public void onSuccessGetAADD(ArrayList<AADD> itemsAADD) {
        view.hideProgressBar();
        ArrayList<ISecctionListView> rows = new ArrayList<>();
        for (int i = 0; i < itemsAADD.size(); i++) {
            // A SeccionAADD header, titled with that session's getActividad, starts every run of
            // equal ids, so ids 3,3,5 give header,3,3,header,5. Equal ids must arrive next to each
            // other, or a repeated id gets a second header.
            if (i == 0 || itemsAADD.get(i - 1).getId() != itemsAADD.get(i).getId()) {
                rows.add(new SeccionAADD(itemsAADD.get(i).getActividad()));
            }
            rows.add(itemsAADD.get(i));
        }
        view.setDataListViewAADD(rows);
    }

    @Override
    public void onSuccessAddActivityAndSport() {
    }

    @Override
    public void onError(String message) {
        view.hideProgressBar();
        view.setLoadingDataError();
    }
}
